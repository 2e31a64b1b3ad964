// Stand-in for Firebase's DocumentSnapshot: a copy of a document of the in-memory store as it was when read.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {

	private final Map<String, Object> data;

	DocumentSnapshot(Map<String, Object> data) {
		this.data = data == null ? null : new HashMap<>(data);
	}

	public boolean exists() {
		return data != null;
	}

	public Map<String, Object> getData() {
		return data == null ? null : new HashMap<>(data);
	}
}
