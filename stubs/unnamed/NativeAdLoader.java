package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad network's native ads: loading fetches nothing, and the ad is a plain
 * placeholder view.
 */
public class NativeAdLoader {

    public void load(Activity activity, String placement) {
    }

    public View getAdView(Activity activity) {
        return AdHelper.placeholder(activity, 120);
    }
}
