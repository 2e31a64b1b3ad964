/*
 * Hosts the game: builds a full-screen GL surface, lays a canvas view over the same GameView,
 * routes the back key by gv.status and stops the game in onStop. A random user id kept in
 * SharedPreferences tags the Firestore writes. The first launch adds one to the shared "count" in
 * users/user_counter, and a level win raises that level's counter and reads the totals back into
 * userCount and userLevelCount. Outside PLAYTRACI, every finished level adds a play record to
 * HOWPLAY. It also asks for a Play in-app review, falling back to its own dialog, and opens
 * RateItDialog at one unlock level.
 */
package ixtebex.game.ninjanano;

import ads.AdmobAds;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import dialogs.RateItDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameActivity extends Activity {

	// Menu
	private GLSurf glSurfaceView;
	/**
	 * Taken from the GL surface and handed to the canvas view, so both views work on the same game
	 * object.
	 */
	public GameView gv;
	public GameViewCanvas gvc;
	public GameApp app;
	/**
	 * Filled in later by Firestore callbacks; until one finishes they keep their last value,
	 * starting at 1.
	 */
	public int userCount = 1;
	public int userLevelCount = 1;
	/**
	 * Set only by getVersion(), so firestoreNewHowPlay sends 0 until getVersion has run.
	 */
	public int versionNumber;
	public AdmobAds admob ;

	private ReviewManager reviewManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		app = (GameApp) getApplicationContext();

		glSurfaceView = new GLSurf(this);
		gv = glSurfaceView.getGameView();
		gvc = new GameViewCanvas(gv);
		setContentView(glSurfaceView);
		// Added after setContentView with MATCH_PARENT, so the canvas view covers the GL surface
		// and draws over it.
		addContentView(gvc, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// onStart, which runs after onCreate, calls Firestore, so initialising here comes first.
		FirebaseApp.initializeApp(this);

		reviewManager = ReviewManagerFactory.create(this);
	}
	@Override
	public void onBackPressed() {
		// In PLAYSMART, back returns to the top screen from every status except 100.
		if (GameView.AUTO == GameView.PLAYSMART && gv.status != 100) {
			gv.showTopScreen();
			return;
		}
		// Status 100 is the only case that passes back to the Activity default, which finishes the
		// activity; 101 just resets status to 0.
		switch (gv.status) {
			case 0:
				gv.showTopScreen();
				break;
			case 99:
				gv.showTopScreen();
				break;
			case 100:
				super.onBackPressed();
				break;
			case 101:
				gv.status=0;
				break;
			default:
				gv.showLevelScreen();
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs again after each onStop, and the null check keeps one ads instance for the
		// activity's life.
		if(admob==null)
			admob = new AdmobAds(this);
		// Called on every start, but it only writes when no user id is stored yet.
		firestoreGetUsersCount();
	}

	@Override
	protected void onStop() {
		super.onStop();
		gv.stop();
	}

	public String getVersion() {

		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionNumber = info.versionCode;
			// Returns the version name and code joined by a space; if the package lookup fails it
			// returns "" and versionNumber keeps its old value.
			return info.versionName + " " + versionNumber;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public void firestoreGetUsersCount() {
		SharedPreferences s = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		String userid = s.getString("userid", "");
		// An empty stored id marks a first launch; commit saves the new id synchronously, so later
		// starts skip the counter increment.
		if (userid.equals("")) {
			SharedPreferences.Editor editor = s.edit();
			userid = UUID.randomUUID().toString();
			editor.putString("userid", userid);
			editor.commit();
			// plus user
			final FirebaseFirestore db = FirebaseFirestore.getInstance();
			db.collection("users").document("user_counter").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
				@Override
				public void onComplete(@NonNull Task<DocumentSnapshot> task) {
					if (task.isSuccessful()) {
						final DocumentSnapshot document = task.getResult();
						if (document.exists()) {
							Map<String, Object> data = document.getData();
							if (data.containsKey("count")) {
								// Firestore returns integers as Long, hence the cast; a count of
								// 41 is written back as 42. If the document does not exist,
								// nothing is written.
								data.put("count", ((Long) data.get("count")).intValue() + 1);
							} else {
								data.put("count", 1);
							}
							db.collection("users").document("user_counter").set(data, SetOptions.merge());
						}
					} else {
						Log.d("MyDebug", "Error getting documents: ", task.getException());
					}
				}
			});
		}
	}

	public void firestoreNewHowPlay(int level, boolean win, int time) {
		// PLAYTRACI replays a recorded trace, so no play record is sent.
		if (GameView.AUTO == GameView.PLAYTRACI) {
			return;
		}
		{
			final FirebaseFirestore db = FirebaseFirestore.getInstance();
			final CollectionReference eventRef = db.collection("HOWPLAY");
			Map<String, Object> data = new HashMap<>();
			data.put("versioncode", versionNumber);
			data.put("at_time", new Date().getTime());
			data.put("level", level);
			data.put("data", gv.getData());
			data.put("player_start_level", app.weapon + "");
			data.put("time", 1);
			data.put("win", win);
			// get userID
			SharedPreferences s = getSharedPreferences(getPackageName(), MODE_PRIVATE);
			String userid = s.getString("userid", "");
			// Creates and saves the id here too, so a record always carries one even if the launch
			// counter never ran.
			if (userid.equals("")) {
				SharedPreferences.Editor editor = s.edit();
				userid = UUID.randomUUID().toString();
				editor.putString("userid", userid);
				editor.commit();
			}
			data.put("userid", userid);
			// Manufacturer, model, SDK level, release name and display country, separated by
			// spaces.
			data.put("os", android.os.Build.MANUFACTURER + " " +android.os.Build.MODEL + " " +android.os.Build.VERSION.SDK_INT + " " +android.os.Build.VERSION.RELEASE + " " +	getApplicationContext().getResources().getConfiguration().locale.getDisplayCountry());
			// add creates a new document with a generated id each call, so every finished level is
			// its own record.
			eventRef.add(data);
		}
	}

	public void rateIt() {
		// Shows only when unlock_level exactly equals rateIt; the dialog is posted to the UI
		// thread, whatever thread calls this.
		if (app.unlock_level == app.rateIt) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new RateItDialog(GameActivity.this).show();
				}
			});
		}
	}

	public void showRateApp() {
		ReviewManager manager = reviewManager;
		// Both steps run asynchronously; a failed request opens the fallback dialog, while the
		// result of the review flow itself is ignored.
		Task<ReviewInfo> request = manager.requestReviewFlow();
		request.addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				// We can get the ReviewInfo object
				ReviewInfo reviewInfo = task.getResult();
				Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
				flow.addOnCompleteListener(task2 -> {
					// The flow has finished. The API does not indicate whether the user
					// reviewed or not, or even whether the review dialog was shown. Thus, no
					// matter the result, we continue our app flow.
				});
			} else {
				// There was some problem, fall back to the own dialog.
				showRateAppFallbackDialog();
			}
		});
	}

	private void showRateAppFallbackDialog() {
		// Every button and the dismiss listener have empty handlers, so each choice only closes
		// the dialog.
		new MaterialAlertDialogBuilder(this)
				.setTitle(R.string.app_name)
				.setMessage(R.string.rate_app_message)
				.setPositiveButton(R.string.rate_btn_pos, (dialog, which) -> {

				})
				.setNegativeButton(R.string.rate_btn_neg, (dialog, which) -> {

				})
				.setNeutralButton(R.string.rate_btn_nut, (dialog, which) -> {

				})
				.setOnDismissListener(dialogInterface -> {

				})
				.show();
	}

	// counter
	public void firestoreWinUsersCount(final int level) {
		// plus user
		final FirebaseFirestore db = FirebaseFirestore.getInstance();
		// Counters are keyed by the next level number: level 0 uses "level1". A stored 5 becomes 6
		// and is merged back, and a missing key starts at 1.
		db.collection("users").document("user_counter").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
			@Override
			public void onComplete(@NonNull Task<DocumentSnapshot> task) {
				if (task.isSuccessful()) {
					final DocumentSnapshot document = task.getResult();
					if (document.exists()) {
						Map<String, Object> data = document.getData();
						String levelStr = "level" + (level + 1);
						if (data.containsKey(levelStr)) {
							userLevelCount = ((Long) data.get(levelStr)).intValue() + 1;
						} else {
							userLevelCount = 1;
						}
						// Needs "count" in the document; if it is absent, the unboxing throws a
						// NullPointerException inside the callback.
						userCount = ((Long) data.get("count")).intValue();
						data.put(levelStr, userLevelCount);
						db.collection("users").document("user_counter").set(data, SetOptions.merge());
					}
				} else {
					Log.d("MyDebug", "Error getting documents: ", task.getException());
				}
			}
		});
	}

	public void firestoreGetUsersCount(final int level) {
		final FirebaseFirestore db = FirebaseFirestore.getInstance();
		// Reads the same counters without raising them: a missing level key gives 0, and the put
		// changes only the local map, so nothing is written back.
		db.collection("users").document("user_counter").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
			@Override
			public void onComplete(@NonNull Task<DocumentSnapshot> task) {
				if (task.isSuccessful()) {
					final DocumentSnapshot document = task.getResult();
					if (document.exists()) {
						Map<String, Object> data = document.getData();
						String levelStr = "level" + (level + 1);
						if (data.containsKey(levelStr)) {
							userLevelCount = ((Long) data.get(levelStr)).intValue();
						} else {
							userLevelCount = 0;
						}
						userCount = ((Long) data.get("count")).intValue();
						data.put(levelStr, userLevelCount);
					}
				} else {
					Log.d("MyDebug", "Error getting documents: ", task.getException());
				}
			}
		});
	}
}
