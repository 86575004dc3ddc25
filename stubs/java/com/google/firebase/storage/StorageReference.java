/*
 * Stand-in for Firebase Storage's StorageReference: a file in the local bucket folder.
 */
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference a(String child) {
        return new StorageReference(new File(file, child));
    }

    /** Downloads the object to the destination; the task fails when the object is missing. */
    public FileDownloadTask getFile(File destination) {
        try {
            Files.copy(file.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask(true);
        } catch (IOException e) {
            return new FileDownloadTask(false);
        }
    }
}
