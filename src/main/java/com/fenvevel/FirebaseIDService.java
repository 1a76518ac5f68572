package com.fenvevel;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Receives instance ID token refreshes.
 */
public class FirebaseIDService extends FirebaseInstanceIdService {

	private static final String TAG = "MyFirebaseIIDService";

	/**
	 * Runs whenever the token changes; only whether a token is present gets logged, never its
	 * value.
	 */
	@Override
	public void onTokenRefresh() {

		//Get hold of the registration token
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();

		//Log that a token arrived, without its value
		Log.e(TAG, "Refreshed token: " + (refreshedToken != null ? "[redacted]" : "null"));
	}
}
