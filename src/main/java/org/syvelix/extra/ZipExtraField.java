package org.syvelix.extra;

import java.util.zip.ZipException;

public abstract interface ZipExtraField
{
	public abstract ZipShort getHeaderId();

	public abstract void parseFromLocalFileData(byte[] data, int offset, int length)
					throws ZipException;
}
