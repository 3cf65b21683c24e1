// Stand-in for com.google.android.gms.tasks.Task (Play services tasks, not served here): a task
// that is already complete; a listener added to it is called at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {

    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // The listener runs before this returns, unlike the real Task, which posts it to the main
        // thread.
        listener.onComplete(this);
        return this;
    }
}
