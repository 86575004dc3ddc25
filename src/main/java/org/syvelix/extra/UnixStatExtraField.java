/*
 * Parses and holds a Unix-style stat record from a zip extra field: mode bits, uid, gid and a
 * symbolic link name, guarded by a CRC32 checksum. parseFromLocalFileData checks the checksum and
 * reads the fields. It then calls setDirectory before setMode, so computeMode already sees the
 * directory flag when it picks the file-type bits. A non-empty link name takes precedence over the
 * directory flag in both computeMode and isDirectory.
 */
package org.syvelix.extra;

import java.util.zip.CRC32;
import java.util.zip.ZipException;

public class UnixStatExtraField implements Cloneable, ZipExtraField
{
	private static final ZipShort HEADER_ID = new ZipShort(30062);

	final int MODE_MASK = 4095;
	final int MODE_LINK = 40960;
	final int MODE_REG = 32768;
	final int MODE_DIR = 16384;

	final int PERM_MASK_ALL = 511;
	final int DEFAULT_DIR_PERM = 493;
	final int DEFAULT_FILE_PERM = 420;

	private int mode = 0;
	private int uid = 0;
	private int gid = 0;
	private String linkName = "";
	private boolean directory = false;
	/**
	 * Reused and reset on every parse; clone gives each copy its own instance.
	 */
	private CRC32 crc = new CRC32();

	public ZipShort getHeaderId()
	{
		return HEADER_ID;
	}

	public void setMode(int mode)
	{
		this.mode = computeMode(mode);
	}

	public void setDirectory(boolean b)
	{
		this.directory = b;
		this.mode = computeMode(this.mode);
	}

	public void parseFromLocalFileData(byte[] data, int offset, int length)
					throws ZipException
	{
		// The first four bytes hold the stored CRC, which is compared against a CRC32 of the
		// remaining length-4 bytes; a mismatch throws ZipException.
		long rawCrc = ZipLong.readLong(data, offset);
		byte[] rawData = new byte[length - 4];
		System.arraycopy(data, offset + 4, rawData, 0, length - 4);
		this.crc.reset();
		this.crc.update(rawData);
		long realCrc = this.crc.getValue();
		if (rawCrc != realCrc)
			throw new ZipException( "bad CRC checksum " + Long.toHexString(rawCrc) + " instead of " + Long.toHexString(realCrc));

		// after the CRC: mode (2), link name length (4), uid (2), gid (2), link name
		int off = 0;
		int mode = ZipShort.readShort(rawData, off); off += 2;
		long linkLength = ZipLong.readLong(rawData, off);
		// The ten fixed bytes for mode, length, uid and gid are subtracted, so 16 bytes after the
		// CRC allow a link name of at most 6 bytes.
		if (linkLength > rawData.length - 10)
			throw new ZipException("bad symbolic link name length " + linkLength + " with " + (rawData.length - 10) + " bytes remaining");
		byte[] symlinkNameBytes = new byte[(int)linkLength];
		off += 4;
		this.uid = ZipShort.readShort(rawData, off); off += 2;
		this.gid = ZipShort.readShort(rawData, off); off += 2;
		if (symlinkNameBytes.length == 0)
		{
			this.linkName = "";
		}
		else
		{
			System.arraycopy(rawData, off, symlinkNameBytes, 0, symlinkNameBytes.length);
			// Decoded with the platform default charset.
			this.linkName = new String(symlinkNameBytes);
		}
		setDirectory((mode & this.MODE_DIR) != 0);
		// setMode keeps only the MODE_MASK bits of the mode read from the data and derives the
		// type bits again.
		setMode(mode);
	}

	/**
	 * Starts from MODE_REG, switches to MODE_LINK when a link name exists or else to MODE_DIR when
	 * isDirectory holds, then ORs in the bits of mode kept by MODE_MASK; type bits outside the
	 * mask are dropped and rebuilt.
	 */
	protected int computeMode(int mode)
	{
		int ret = this.MODE_REG;
		if (hasLinkName())
			ret = this.MODE_LINK;
		else if (isDirectory())
		{
			ret = this.MODE_DIR;
		}
		ret |= mode & this.MODE_MASK;
		return ret;
	}

	public String getLinkName()
	{
		return this.linkName;
	}

	public boolean hasLinkName()
	{
		return getLinkName().length() != 0;
	}

	public Object clone()
	{
		try
		{
			// super.clone copies fields shallowly, and a new CRC32 keeps the two objects from
			// resetting each other's checksum state.
			UnixStatExtraField s = (UnixStatExtraField)super.clone();
			s.crc = new CRC32();
			return s;
		} catch (CloneNotSupportedException ex) {
			throw new RuntimeException(ex);
		}
	}

	public int getMode()
	{
		return this.mode;
	}

	public boolean isDirectory()
	{
		return (this.directory && !hasLinkName());
	}
}
