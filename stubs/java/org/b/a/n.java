/*
 * Stand-in for a zip helper: unpacks a zip into a folder with zt-zip.
 */
package org.b.a;

import org.zeroturnaround.zip.ZipUtil;

import java.io.File;

public class n {
    public static void a(File zip, File directory) {
        ZipUtil.unpack(zip, directory);
    }
}
