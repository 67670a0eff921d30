package utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The "ObjectPreference" preferences: the language ("Language") and onboarding done ("isChecked"). */
public class AppPreferences {
    public final SharedPreferences sharedPreferences;

    public AppPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("ObjectPreference", Context.MODE_PRIVATE);
    }

    public String currentLanguage() {
        return sharedPreferences.getString("Language", "en");
    }
}
