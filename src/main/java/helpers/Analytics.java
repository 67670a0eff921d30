/*
 * Static helpers that read the key and value pairs of the bundled remote_config_defaults XML into
 * a map, read values back from it, send Firebase Analytics events, and store and apply the app's
 * locale. setup must run before any config read, or the map is still empty and every lookup
 * returns the default.
 */
package helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import remove.unwanted.object.R;
import utils.AppPreferences;

/** Analytics events, the app's language, and the config values shipped in remote_config_defaults. */
public class Analytics {
    /** Config key to value, read from res/xml/remote_config_defaults.xml by setup. */
    public static final Map<String, String> config = new HashMap<>();

    public static void setup(Context context, String language) {
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.remote_config_defaults)) {
            // Each value is paired with the last key tag read before it; a value with no key
            // before it is stored under null.
            String key = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if (parser.getName().equals("key")) key = parser.nextText();
                else if (parser.getName().equals("value")) config.put(key, parser.nextText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setLocale(context, language);
    }

    /** The config value of key, or "" when it has none. */
    public static String getConfigValue(String key) {
        return config.getOrDefault(key, "");
    }

    public static long getNumber(String key) {
        String value = getConfigValue(key);
        // An absent key gives 0; a stored value of "30" gives 30.
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }

    public static void logScreen(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
    }

    public static void logEvent(Context context, String name) {
        FirebaseAnalytics.getInstance(context).logEvent(name, new Bundle());
    }

    /** Stores the language as "Language" and applies it. */
    public static void setLanguage(Context context, String language) {
        new AppPreferences(context).sharedPreferences.edit().putString("Language", language).apply();
        setLocale(context, language);
    }

    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Changes only the given context's resources; screens already drawn keep their text until
        // they load it again.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
