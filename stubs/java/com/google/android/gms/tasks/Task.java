/*
 * Stand-in for Play services' Task: work that has already ended, successfully or not. Its
 * listeners run on the main thread.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final boolean successful;
    private final T result;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    /** Whether the work succeeded. */
    public boolean b() {
        return successful;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        if (successful) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }
}
