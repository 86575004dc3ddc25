/*
 * Stand-in for Firebase Storage's FileDownloadTask.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class FileDownloadTask extends Task<FileDownloadTask.TaskSnapshot> {

    /**
     * Outcome is fixed when built, unlike Firebase, whose download tasks complete asynchronously.
     */
    FileDownloadTask(boolean successful) {
        super(successful, new TaskSnapshot());
    }

    public static class TaskSnapshot {
    }
}
