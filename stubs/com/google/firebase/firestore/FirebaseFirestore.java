// Stand-in for Firebase's FirebaseFirestore: an in-memory document store; the real service is not available here.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {

	private static final FirebaseFirestore instance = new FirebaseFirestore();
	// collection name -> document id -> fields
	private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

	static {
		reset();
	}

	public static FirebaseFirestore getInstance() {
		return instance;
	}

	// Stand-in only: puts the store back as the live one starts, with users/user_counter at count 0
	// (tests call it between cases).
	public static void reset() {
		instance.collections.clear();
		Map<String, Object> counter = new HashMap<>();
		counter.put("count", 0);
		instance.collection("users").document("user_counter").set(counter, SetOptions.merge());
	}

	public CollectionReference collection(String path) {
		return new CollectionReference(collections.computeIfAbsent(path, k -> new LinkedHashMap<>()));
	}
}
