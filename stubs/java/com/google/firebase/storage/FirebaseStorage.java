/*
 * Stand-in for Firebase Storage. The bucket is the local folder named by the system property
 * firebase.storage (default stubs/storage).
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage a() {
        return INSTANCE;
    }

    /** The root of the bucket at the gs:// URL. */
    public StorageReference a(String gsUrl) {
        return new StorageReference(new File(System.getProperty("firebase.storage", "stubs/storage")));
    }
}
