/*
 * Reads the zip archive named by the first argument, entry by entry, and walks each entry's
 * extra-field bytes as a chain of records. Each record is a two-byte header id, a two-byte data
 * length, then that many data bytes. Records whose id equals the Unix-stat field's id are printed
 * with mode, link name and directory flag; any other record is parsed as a raw field and only its
 * id is printed in hex.
 */
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.syvelix.extra.RawExtraField;
import org.syvelix.extra.UnixStatExtraField;
import org.syvelix.extra.ZipShort;

/**
 * Prints each entry of a zip with its extra fields: the mode, link name and directory flag of a
 * Unix-stat field, or the header id of any other field.
 * Run: java -cp target/classes examples/PrintExtraFields.java some.zip
 */
public class PrintExtraFields {

    public static void main(String[] args) throws IOException {
        // The id is taken once from a fresh instance and compared against every record.
        ZipShort unixStat = new UnixStatExtraField().getHeaderId();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                byte[] extra = entry.getExtra();
                // A null extra skips the entry, and fewer than four remaining bytes end the walk,
                // so a trailing partial header is ignored.
                for (int offset = 0; extra != null && offset + 4 <= extra.length; ) {
                    ZipShort headerId = new ZipShort(extra, offset);
                    int length = ZipShort.readShort(extra, offset + 2);
                    if (headerId.equals(unixStat)) {
                        UnixStatExtraField field = new UnixStatExtraField();
                        field.parseFromLocalFileData(extra, offset + 4, length);
                        System.out.printf("%s: mode %o, link name '%s', directory %b%n", entry.getName(),
                                field.getMode(), field.getLinkName(), field.isDirectory());
                    } else {
                        RawExtraField field = new RawExtraField();
                        field.setHeaderId(headerId);
                        field.parseFromLocalFileData(extra, offset + 4, length);
                        System.out.printf("%s: extra field 0x%04x%n", entry.getName(), field.getHeaderId().getValue());
                    }
                    // A record of length 5 at offset 0 spans bytes 0 to 8, so the next header id
                    // is read at offset 9.
                    offset += 4 + length;
                }
            }
        }
    }
}
