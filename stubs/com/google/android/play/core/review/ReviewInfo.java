// Stand-in for Play Core's ReviewInfo: never handed out, as the review request here always fails.
package com.google.android.play.core.review;

public class ReviewInfo {

	private ReviewInfo() {
	}
}
