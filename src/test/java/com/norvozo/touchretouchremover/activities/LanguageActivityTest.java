/*
 * Checks the language screen. The list marks the saved language and a tap moves the mark. The next
 * button saves the choice, applies it as the default Locale and moves to onboarding, or to
 * MainActivity once onboarding is done. Keys in Analytics.config choose where the next button sits
 * and how large the native ad is. Static state (the premium flag, the AdManager instance and the
 * default Locale) is reset after each test so it does not leak into the next one.
 */
package com.norvozo.touchretouchremover.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.AppStarter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import helpers.AdManager;
import helpers.Analytics;
import remove.unwanted.object.R;
import testing.AppTest;
import utils.AppPreferences;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LanguageActivityTest extends AppTest {
    /**
     * The same ObjectPreference file the screen reads, so tests can seed and check Language and
     * isChecked.
     */
    private final SharedPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication()).sharedPreferences;

    @After
    public void reset() {
        AppStarter.isPremium = false;
        AdManager.instance = null;
        Locale.setDefault(Locale.US);
    }

    /**
     * Reads a child view rather than an adapter position; the two match here because all five rows
     * are children.
     */
    private static boolean checked(RecyclerView list, int row) {
        return ((RadioButton) list.getChildAt(row).findViewById(R.id.radioSelected)).isChecked();
    }

    @Test
    public void tappedLanguageIsSavedAndOnboardingOpens() {
        prefs.edit().putString("Language", "es").apply();
        LanguageActivity language = open(LanguageActivity.class);
        RecyclerView list = language.findViewById(R.id.recyclerView);
        assertEquals(5, list.getChildCount());
        // The saved es sits at row 1 and starts checked.
        assertTrue(checked(list, 1));
        ImageView flag = list.getChildAt(3).findViewById(R.id.imgFlag);
        assertEquals(R.drawable.german, shadowOf(flag.getDrawable()).getCreatedFromResId());
        // Row 3 shows the German flag; tapping it moves the check off row 1.
        list.getChildAt(3).performClick();
        idle(100);
        assertTrue(checked(list, 3));
        assertFalse(checked(list, 1));
        // With no placement key set, cardNext is the next action and txtNext stays hidden.
        assertEquals(View.GONE, language.findViewById(R.id.txtNext).getVisibility());
        // Next saves de, makes it the default Locale, opens onboarding and closes this screen.
        language.findViewById(R.id.cardNext).performClick();
        assertEquals("de", prefs.getString("Language", null));
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals(OnBoardingActivity.class.getName(), screen(nextStarted()));
        assertTrue(language.isFinishing());
    }

    @Test
    public void afterOnboardingBottomNextGoesToMain() {
        // bottom moves the next action to txtNext, and isChecked true marks onboarding done, so
        // next goes to MainActivity instead.
        Analytics.config.put("lang_next_placement", "bottom");
        prefs.edit().putBoolean("isChecked", true).apply();
        LanguageActivity language = open(LanguageActivity.class);
        assertEquals(View.GONE, language.findViewById(R.id.cardNext).getVisibility());
        language.findViewById(R.id.txtNext).performClick();
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
        assertTrue(language.isFinishing());
    }

    @Test
    public void backGoesOnWithCurrentLanguage() {
        prefs.edit().putString("Language", "pt").apply();
        LanguageActivity language = open(LanguageActivity.class);
        // Back applies the saved pt and continues to onboarding, just as next would.
        language.onBackPressed();
        assertEquals("pt", Locale.getDefault().getLanguage());
        assertEquals(OnBoardingActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void smallNativeAdShows() {
        // small shows the small template and hides the large ad area.
        Analytics.config.put("lang_native_size", "small");
        LanguageActivity language = open(LanguageActivity.class);
        assertEquals(View.GONE, language.findViewById(R.id.layoutShimmer).getVisibility());
        assertEquals(View.VISIBLE, language.findViewById(R.id.adTemplate).getVisibility());
        assertEquals(View.GONE, language.findViewById(R.id.layoutAdLarge).getVisibility());
    }

    @Test
    public void unknownNativeSizeGivesLargeAd() {
        // Any size other than small, here medium, falls back to the large ad.
        Analytics.config.put("lang_native_size", "medium");
        LanguageActivity language = open(LanguageActivity.class);
        assertEquals(View.GONE, language.findViewById(R.id.layoutShimmerLarge).getVisibility());
        assertEquals(View.VISIBLE, language.findViewById(R.id.adTemplateLarge).getVisibility());
        assertEquals(View.GONE, language.findViewById(R.id.layoutAd).getVisibility());
    }

    @Test
    public void nativeAdHiddenWhenFailedPremiumOrOffline() {
        // The unit id is restored afterwards because adsConfig is shared with later tests.
        String adUnitId = AppStarter.adsConfig.getLangNative().getAdUnitId();
        // An empty unit id hides the large ad area, the default size.
        AppStarter.adsConfig.getLangNative().setAdUnitId("");
        assertEquals(View.GONE, open(LanguageActivity.class).findViewById(R.id.layoutAdLarge).getVisibility());
        AppStarter.adsConfig.getLangNative().setAdUnitId(adUnitId);
        // Premium hides the small ad area.
        AppStarter.isPremium = true;
        Analytics.config.put("lang_native_size", "small");
        assertEquals(View.GONE, open(LanguageActivity.class).findViewById(R.id.layoutAd).getVisibility());
        AppStarter.isPremium = false;
        // With the network off, the ad area is hidden too.
        network(false);
        assertEquals(View.GONE, open(LanguageActivity.class).findViewById(R.id.layoutAd).getVisibility());
    }
}
