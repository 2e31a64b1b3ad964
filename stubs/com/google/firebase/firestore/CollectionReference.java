// Stand-in for Firebase's CollectionReference: the documents of one collection in the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CollectionReference {

	private final Map<String, Map<String, Object>> docs;

	CollectionReference(Map<String, Map<String, Object>> docs) {
		this.docs = docs;
	}

	public DocumentReference document(String id) {
		return new DocumentReference(docs, id);
	}

	// Stores the data as a new document with an auto id.
	public Task<DocumentReference> add(Map<String, Object> data) {
		DocumentReference doc = document(UUID.randomUUID().toString());
		doc.set(data, SetOptions.merge());
		return new Task<>(doc, null);
	}

	// Stand-in only (the real API reads a collection through a query): snapshots of all its documents.
	public List<DocumentSnapshot> getDocuments() {
		List<DocumentSnapshot> list = new ArrayList<>();
		for (Map<String, Object> d : docs.values())
			list.add(new DocumentSnapshot(d));
		return list;
	}
}
