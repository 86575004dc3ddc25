/*
 * Contract for a zip extra field: it reports a header id and parses itself from a byte range.
 */
package org.syvelix.extra;

import java.util.zip.ZipException;

public interface ZipExtraField
{
	ZipShort getHeaderId();

	void parseFromLocalFileData(byte[] data, int offset, int length)
					throws ZipException;
}
