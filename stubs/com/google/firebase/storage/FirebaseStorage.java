// Stand-in for Firebase Storage (com.google.firebase.storage.FirebaseStorage): the bucket is a local folder, set by the system property "nonogram.storageDir" (default "stubs/storage" under the working directory).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    public static final String DIR_PROPERTY = "nonogram.storageDir";
    private static FirebaseStorage instance;

    private final File bucketDir;

    private FirebaseStorage(File bucketDir) {
        this.bucketDir = bucketDir;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(new File(System.getProperty(DIR_PROPERTY, "stubs/storage")));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(bucketDir, "");
    }
}
