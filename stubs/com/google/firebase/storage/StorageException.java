// Stand-in for Firebase Storage (com.google.firebase.storage.StorageException).
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    StorageException(String message) {
        super(message);
    }
}
