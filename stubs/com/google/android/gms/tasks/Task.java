// Stand-in for Google Play services tasks (com.google.android.gms.tasks.Task): the result of an
// asynchronous operation; only the members used in this project.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
