// Stand-in for Google Play services tasks (com.google.android.gms.tasks.OnCompleteListener).
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
