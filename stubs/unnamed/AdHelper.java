package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network, which is not rebuilt: a banner is a plain placeholder view, and
 * loading or showing a full-screen ad shows nothing. The flags and rateApp are the app's own logic.
 */
public class AdHelper {

    /** A grey placeholder, sized like a banner of the given height in dp, that says "Ad". */
    static View placeholder(Context context, int heightDp) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        int height = (int) (heightDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public View createBannerView(Context context) {
        return placeholder(context, 50);
    }

    public void prepareFullScreenAd(Activity activity) {
    }

    public void showFullScreenAd(Activity activity) {
    }

    public void loadFirstAd(Activity activity) {
    }

    public void loadSecondAd(Activity activity) {
    }

    /** A boolean kept in the default SharedPreferences; true until it is set. */
    public boolean getFlag(Context context, String name) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(name, true);
    }

    public void setFlag(Context context, String name, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(name, value).apply();
    }

    /** Opens the app's page in the store. */
    public void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
