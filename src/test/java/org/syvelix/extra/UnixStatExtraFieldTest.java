/*
 * Checks that UnixStatExtraField reads mode, link name and header id from raw extra-field bytes
 * and rejects corrupted data with ZipException. A helper builds those bytes by hand, little-endian
 * and with a CRC32 over the body, so each test controls the mode, link, declared link length and
 * CRC. parse then feeds them in past a two-byte prefix.
 */
package org.syvelix.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

import org.junit.Test;

public class UnixStatExtraFieldTest {

    /** A Unix-stat field's data after two bytes of padding: CRC, mode, link length, uid, gid, link. */
    private static byte[] field(int mode, String link, int linkLength, int crcError) {
        // The body is 2 (mode) + 4 (link length) + 2 (uid) + 2 (gid) = 10 bytes plus the link;
        // sizing by link.length() assumes one byte per character, so links must be ASCII.
        ByteBuffer body = ByteBuffer.allocate(10 + link.length()).order(ByteOrder.LITTLE_ENDIAN);
        body.putShort((short) mode).putInt(linkLength).putShort((short) 1000).putShort((short) 100).put(link.getBytes());
        CRC32 crc = new CRC32();
        // The CRC covers only the body, not the padding or the CRC slot itself.
        crc.update(body.array());
        ByteBuffer data = ByteBuffer.allocate(6 + body.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // Skipping two zero bytes makes the parser honour its offset argument of 2.
        data.position(2);
        // crcError shifts the stored CRC; 1 makes it one above the computed value, which must be
        // refused.
        data.putInt((int) crc.getValue() + crcError).put(body.array());
        return data.array();
    }

    private static UnixStatExtraField parse(int mode, String link) throws ZipException {
        UnixStatExtraField field = new UnixStatExtraField();
        byte[] data = field(mode, link, link.length(), 0);
        field.parseFromLocalFileData(data, 2, data.length - 2);
        return field;
    }

    @Test
    public void parsesRegularFilesDirectoriesAndLinks() throws ZipException {
        // The octal modes carry the standard Unix file-type bits: 0100000 regular file, 040000
        // directory, 0120000 symbolic link.
        UnixStatExtraField file = parse(0100644, "");
        assertEquals(0100644, file.getMode());
        assertFalse(file.isDirectory());
        assertFalse(file.hasLinkName());

        UnixStatExtraField directory = parse(040755, "");
        assertEquals(040755, directory.getMode());
        assertTrue(directory.isDirectory());

        UnixStatExtraField link = parse(0120777, "chapters/one.html");
        assertEquals(0120777, link.getMode());
        assertEquals("chapters/one.html", link.getLinkName());
        assertFalse(link.isDirectory());
        assertEquals(0x756e, link.getHeaderId().getValue());
    }

    @Test
    public void refusesABadCrcAndALinkLongerThanTheData() {
        byte[] badCrc = field(0100644, "", 0, 1);
        assertThrows(ZipException.class, () -> new UnixStatExtraField().parseFromLocalFileData(badCrc, 2, badCrc.length - 2));
        // Declares a 2-byte link but supplies only "a", so the declared length runs past the data.
        byte[] longLink = field(0120777, "a", 2, 0);
        assertThrows(ZipException.class, () -> new UnixStatExtraField().parseFromLocalFileData(longLink, 2, longLink.length - 2));
    }
}
