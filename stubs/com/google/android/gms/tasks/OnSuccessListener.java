// Stands in for Play services' com.google.android.gms.tasks.OnSuccessListener (not served here): the face
// detector stand-in reports its results through it.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
