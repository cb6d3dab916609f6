package unnamed;

import android.app.Activity;

/**
 * Base of every screen. No screen calls more than Activity has.
 */
public class BaseActivity extends Activity {
}
