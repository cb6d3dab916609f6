/*
 * getInstance builds a new detector on each call, holding the ConnectivityManager of the
 * application context. isConnected reads the active network at the moment it is called, so its
 * answer follows the current network state.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, through ConnectivityManager's active network.
 */
public class ConnectionDetector {
    private final ConnectivityManager connectivityManager;

    private ConnectionDetector(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static ConnectionDetector getInstance(Context context) {
        // The application context is used, so the detector holds no reference to the activity that
        // asked.
        return new ConnectionDetector(context.getApplicationContext());
    }

    public boolean isConnected() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network at all, as when offline, gives false rather than an exception.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
