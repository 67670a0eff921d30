/*
 * Checks how Gson maps the ads config JSON onto AdsConfigModel. Each top-level key fills the
 * native ad entry of one screen. A key left out of the JSON still yields an entry that is disabled
 * and has an empty ad unit id, rather than null.
 */
package com.norvozo.touchretouchremover.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;

import org.junit.Test;

/** Rules of the ads config JSON (plain JUnit: no Android involved). */
public class AdsConfigModelTest {

    @Test
    public void eachKeyFillsItsScreenAndAMissingKeyKeepsItsDefaultEntry() {
        // Key case differs from the getters: "HTUNative" feeds getHtuNative and "LangNative" feeds
        // getLangNative.
        String json = "{\"LangNative\":{\"adUnitId\":\"lang\"},\"HTUNative\":{\"adUnitId\":\"htu\"},"
                + "\"mainNative\":{\"adUnitId\":\"main\"},\"imgListNative\":{\"adUnitId\":\"list\"},"
                + "\"resizeNative\":{\"adUnitId\":\"resize\"},\"removeBGNative\":{\"adUnitId\":\"bg\"},"
                + "\"previewNative\":{\"adUnitId\":\"preview\"}}";
        AdsConfigModel config = new Gson().fromJson(json, AdsConfigModel.class);
        assertEquals("lang", config.getLangNative().getAdUnitId());
        assertEquals("htu", config.getHtuNative().getAdUnitId());
        assertEquals("main", config.getMainNative().getAdUnitId());
        assertEquals("list", config.getImgListNative().getAdUnitId());
        assertEquals("resize", config.getResizeNative().getAdUnitId());
        assertEquals("bg", config.getRemoveBGNative().getAdUnitId());
        assertEquals("preview", config.getPreviewNative().getAdUnitId());
        // recentNative is missing: its entry is there, off and without an ad unit
        assertFalse(config.getRecentNative().getEnabled());
        assertEquals("", config.getRecentNative().getAdUnitId());
    }
}
