/*
 * Writes the rate-app flag to the default shared preferences under rate_app; apply changes the
 * in-memory value at once and saves to disk asynchronously.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public final class AppPreferences {
    public static final String KEY_RATE_APP = "rate_app";

    private AppPreferences() {
    }

    public static void setRateApp(Context context, boolean rated) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_RATE_APP, rated).apply();
    }
}
