// Stand-in for Firebase Storage (com.google.firebase.storage.StorageReference): a path in the local bucket folder.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final File bucketDir;
    private final String path;

    StorageReference(File bucketDir, String path) {
        this.bucketDir = bucketDir;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+", "").replaceAll("/+$", "");
        return new StorageReference(bucketDir, path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * Copies the object into the file, off the calling thread.
     */
    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(new File(bucketDir, path), destinationFile);
    }
}
