// Stand-in for Firebase's FirebaseApp: nothing to set up, as the Firestore stand-in keeps its data in memory.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

	public static FirebaseApp initializeApp(Context context) {
		return new FirebaseApp();
	}
}
