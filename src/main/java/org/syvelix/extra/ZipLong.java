/*
 * Immutable wrapper for a long value with equality by value, plus a reader for unsigned
 * little-endian 32-bit numbers.
 */
package org.syvelix.extra;

public final class ZipLong implements Cloneable {
	public static final ZipLong CFH_SIG = new ZipLong(33639248L);
	public static final ZipLong LFH_SIG = new ZipLong(67324752L);
	public static final ZipLong DD_SIG = new ZipLong(134695760L);

	static final ZipLong ZIP64_MAGIC = new ZipLong(4294967295L);

	private final long value;

	public ZipLong(long value) {
		this.value = value;
	}

	/**
	 * The byte at offset is least significant, and masking each shifted byte removes sign
	 * extension, so FF FF FF FF reads as 4294967295 instead of -1.
	 */
	public static long readLong(byte[] buffer, int offset) {
		return ((buffer[offset + 3] << 24) & 0xFF000000L) + ((buffer[offset + 2] << 16) & 0xFF0000) + ((buffer[offset + 1] << 8) & 0xFF00) + (buffer[offset] & 0xFF);
	}

	public long getValue() {
		return this.value;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException cnfe){
			throw new RuntimeException(cnfe);
		}
	}

	public boolean equals(Object o) {
		if ((o == null) || (!(o instanceof ZipLong))) {
			return false;
		}
		return this.value == ((ZipLong)o).getValue();
	}

	public int hashCode() {
		// Truncates to int, so equal values share a hash while values that differ by a multiple of
		// 2^32 collide.
		return (int)this.value;
	}

	public String toString() {
		return "ZipLong value: " + this.value;
	}
}
