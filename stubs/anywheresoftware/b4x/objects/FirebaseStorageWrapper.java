// Stand-in for Firebase Storage (no server here): the bucket is a folder on this machine, named by the
// Java system property firebase.bucket.dir (default: the folder firebase-bucket in the app's files dir).
package anywheresoftware.b4x.objects;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FirebaseStorageWrapper {
    private String eventName;

    /**
     * This stub ignores bucketUrl, while the Firebase Storage library uses it to choose the
     * bucket.
     */
    public void Initialize(String eventName, String bucketUrl) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    private static File bucket() {
        return new File(System.getProperty("firebase.bucket.dir", new File(BA.applicationContext.getFilesDir(), "firebase-bucket").getPath()));
    }

    public void DownloadFile(BA ba, String serverPath, String dir, String fileName) {
        copy(ba, "_downloadcompleted", serverPath, new File(bucket(), serverPath), new File(dir, fileName));
    }

    public void UploadFile(BA ba, String dir, String fileName, String serverPath) {
        copy(ba, "_uploadcompleted", serverPath, new File(dir, fileName), new File(bucket(), serverPath));
    }

    /** Copies, then raises the Completed event later; a missing source leaves the target untouched. */
    private void copy(final BA ba, String event, final String serverPath, File from, File to) {
        boolean success = from.isFile();
        if (success) {
            try {
                to.getParentFile().mkdirs();
                Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                to.delete();
                success = false;
            }
        }
        final String name = eventName + event;
        final boolean result = success;
        BA.handler.post(() -> ba.raiseEvent(this, name, serverPath, result));
    }
}
