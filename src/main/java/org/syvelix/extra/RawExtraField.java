/*
 * Keeps an extra field's bytes unparsed, next to a header id that is set from outside.
 */
package org.syvelix.extra;

public class RawExtraField implements ZipExtraField
{
	private ZipShort headerId;
	private byte[] data;

	/**
	 * Returns a fresh array with the same contents, or null for null, so this field never holds
	 * the caller's array.
	 */
	private static byte[] copyBytes(byte[] src)
	{
		byte[] dest = src != null ? new byte[src.length] : null;
		if (src != null)
			System.arraycopy(src, 0, dest, 0, dest.length);
		return dest;
	}

	public ZipShort getHeaderId()
	{
		return this.headerId;
	}

	public void setHeaderId(ZipShort headerId)
	{
		this.headerId = headerId;
	}

	public void setData(byte[] data)
	{
		this.data = copyBytes(data);
	}

	/**
	 * Copies length bytes starting at offset; a range outside data makes System.arraycopy throw.
	 */
	public void parseFromLocalFileData(byte[] data, int offset, int length)
	{
		byte[] currentData = new byte[length];
		System.arraycopy(data, offset, currentData, 0, length);
		setData(currentData);
	}
}
