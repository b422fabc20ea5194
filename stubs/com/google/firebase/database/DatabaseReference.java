// Stand-in for Firebase Realtime Database: a path into the JSON file named by the system property
// firebase.database.file.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A snapshot of this path, or a failed Task when no file is set or it can't be read. */
    public Task<DataSnapshot> get() {
        String file = System.getProperty("firebase.database.file");
        try {
            if (file == null) {
                throw new IllegalStateException("firebase.database.file is not set");
            }
            JSONObject root = new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), "UTF-8"));
            return Tasks.forResult(new DataSnapshot(root).child(path));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
