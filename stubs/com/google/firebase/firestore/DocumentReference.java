// Stand-in for Firebase's DocumentReference: one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentReference {

	private final Map<String, Map<String, Object>> docs;
	private final String id;

	DocumentReference(Map<String, Map<String, Object>> docs, String id) {
		this.docs = docs;
		this.id = id;
	}

	public Task<DocumentSnapshot> get() {
		return new Task<>(new DocumentSnapshot(docs.get(id)), null);
	}

	// merge() is the only option, so only the given fields change.
	public Task<Void> set(Map<String, Object> data, SetOptions options) {
		Map<String, Object> doc = docs.computeIfAbsent(id, k -> new HashMap<>());
		for (Map.Entry<String, Object> e : data.entrySet())
			doc.put(e.getKey(), stored(e.getValue()));
		return new Task<>(null, null);
	}

	// Firestore keeps whole numbers as Long (in lists too).
	private static Object stored(Object v) {
		if (v instanceof Integer || v instanceof Short || v instanceof Byte)
			return ((Number) v).longValue();
		if (v instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object o : (List<?>) v)
				list.add(stored(o));
			return list;
		}
		return v;
	}
}
