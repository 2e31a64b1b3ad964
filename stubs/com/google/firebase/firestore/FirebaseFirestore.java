// Stand-in for Firebase's FirebaseFirestore: an in-memory document store; the real service is not available here.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {

	private static final FirebaseFirestore instance = new FirebaseFirestore();
	// collection name -> document id -> fields
	private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

	public static FirebaseFirestore getInstance() {
		return instance;
	}

	// Stand-in only: empties the store (tests call it between cases).
	public static void reset() {
		instance.collections.clear();
	}

	public CollectionReference collection(String path) {
		return new CollectionReference(collections.computeIfAbsent(path, k -> new LinkedHashMap<>()));
	}
}
