package ch.velrenex.android.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ch.velrenex.android.activity.BaseActivity;

/**
 * Connectivity check against the current activity's ConnectivityManager.
 */
public class NetworkHelper {

    /**
     * True only if there is an active network and it is connected.
     */
    public static boolean isNetworkAvailable() {

        // Reads the service from BaseActivity.currentActivity, so it throws if that is null; no
        // network is checked in that case.
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseActivity.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
