// Stand-in for Play services' Task: an already finished result or failure, so listeners run at once.
package com.google.android.gms.tasks;

public class Task<T> {

	private final T result;
	private final Exception exception;

	public Task(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}

	public boolean isSuccessful() {
		return exception == null;
	}

	public T getResult() {
		return result;
	}

	public Exception getException() {
		return exception;
	}
}
