/*
 * Keeps a purchase flag and an app run count in a private preferences file named AppPrefs,
 * separate from the default preferences.
 */
package core.common.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The older version's purchase flag and run count. */
public class AppPrefs {
    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    public void setPurchased(boolean purchased) {
        prefs.edit().putBoolean("purchased", purchased).apply();
    }

    public int getRunCount() {
        // A missing count reads as 0.
        return prefs.getInt("run_count", 0);
    }

    public void setRunCount(int count) {
        prefs.edit().putInt("run_count", count).apply();
    }
}
