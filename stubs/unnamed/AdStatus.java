package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad network's status: ads are always enabled, the state of an app whose ads
 * have not been paid away.
 */
public class AdStatus {
    private static final AdStatus INSTANCE = new AdStatus();

    public static AdStatus getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return true;
    }
}
