// Stand-in for Play Core's ReviewManager: there is no Play Store here, so a review request always fails.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class ReviewManager {

	ReviewManager() {
	}

	public Task<ReviewInfo> requestReviewFlow() {
		return new Task<>(null, new Exception("No Play Store: in-app review is not available"));
	}

	public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
		return new Task<>(null, null);
	}
}
