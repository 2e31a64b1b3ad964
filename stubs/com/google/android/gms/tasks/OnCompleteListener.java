// Stand-in for Play services' OnCompleteListener: called when a Task has finished.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<T> {

	void onComplete(@NonNull Task<T> task);
}
