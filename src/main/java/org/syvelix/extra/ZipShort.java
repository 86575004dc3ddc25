/*
 * Immutable wrapper for a 16-bit value with equality by value, plus the little-endian reader that
 * the extra-field parsers use.
 */
package org.syvelix.extra;

public final class ZipShort
				implements Cloneable
{
	private final int value;

	public ZipShort(int value)
	{
		this.value = value;
	}

	public ZipShort(byte[] buffer, int offset)
	{
		this.value = readShort(buffer, offset);
	}

	public static int readShort(byte[] buffer, int offset)
	{
		// The bytes 0x34 0x12 read as 0x1234 (4660), and masking keeps every result between 0 and
		// 65535.
		return (buffer[offset + 1] << 8 & 0xFF00) + (buffer[offset] & 0xFF);
	}

	public int getValue()
	{
		return this.value;
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		} catch (CloneNotSupportedException cnfe) {
			throw new RuntimeException(cnfe);
		}
	}

	public boolean equals(Object o)
	{
		if ((o == null) || (!(o instanceof ZipShort))) {
			return false;
		}
		return this.value == ((ZipShort)o).getValue();
	}

	public int hashCode()
	{
		return this.value;
	}

	public String toString()
	{
		return "ZipShort value: " + this.value;
	}
}
