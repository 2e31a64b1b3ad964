// Stand-in for Firebase's SetOptions: only merge(), which is how DocumentReference.set always writes.
package com.google.firebase.firestore;

public class SetOptions {

	private SetOptions() {
	}

	public static SetOptions merge() {
		return new SetOptions();
	}
}
