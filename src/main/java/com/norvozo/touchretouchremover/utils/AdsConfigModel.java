/*
 * Holds the eight native ad settings that make up the app's ad configuration, each one mapped by
 * Gson to a JSON key. The no-arg constructor fills every slot with a new default NativeAdConfig.
 * Because Gson uses a no-arg constructor when one exists, keys missing from the JSON keep these
 * defaults. Gson writes the fields directly, so the null checks in the setters do not apply to
 * deserialized values.
 */
package com.norvozo.touchretouchremover.utils;

import config.NativeAdConfig;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AdsConfigModel {
    /**
     * These JSON keys, not the Java field names, must match the remote configuration, so renaming
     * a field is safe but changing a key is not.
     */
    @SerializedName("LangNative")
    private NativeAdConfig langNative;
    @SerializedName("HTUNative")
    private NativeAdConfig htuNative;
    @SerializedName("mainNative")
    private NativeAdConfig mainNative;
    @SerializedName("imgListNative")
    private NativeAdConfig imgListNative;
    @SerializedName("resizeNative")
    private NativeAdConfig resizeNative;
    @SerializedName("removeBGNative")
    private NativeAdConfig removeBGNative;
    @SerializedName("previewNative")
    private NativeAdConfig previewNative;
    @SerializedName("recentNative")
    private NativeAdConfig recentNative;

    /**
     * Each slot gets its own default instance, so changing one screen's config never affects
     * another.
     */
    public AdsConfigModel() {
        this(new NativeAdConfig(), new NativeAdConfig(), new NativeAdConfig(), new NativeAdConfig(), new NativeAdConfig(), new NativeAdConfig(), new NativeAdConfig(), new NativeAdConfig());
    }

    /**
     * Arguments are positional in field order: lang, htu, main, imgList, resize, removeBG,
     * preview, recent. Every argument must be non-null, or checkNotNullParameter throws a
     * NullPointerException naming that argument.
     */
    public AdsConfigModel(NativeAdConfig langNative,NativeAdConfig htuNative,NativeAdConfig mainNative, NativeAdConfig imgListNative, NativeAdConfig resizeNative, NativeAdConfig removeBGNative, NativeAdConfig previewNative, NativeAdConfig recentNative) {

        Intrinsics.checkNotNullParameter(langNative, "langNative");
        Intrinsics.checkNotNullParameter(htuNative, "htuNative");
        Intrinsics.checkNotNullParameter(mainNative, "mainNative");
        Intrinsics.checkNotNullParameter(imgListNative, "imgListNative");
        Intrinsics.checkNotNullParameter(resizeNative, "resizeNative");
        Intrinsics.checkNotNullParameter(removeBGNative, "removeBGNative");
        Intrinsics.checkNotNullParameter(previewNative, "previewNative");
        Intrinsics.checkNotNullParameter(recentNative, "recentNative");

        this.langNative = langNative;
        this.htuNative = htuNative;
        this.mainNative = mainNative;
        this.imgListNative = imgListNative;
        this.resizeNative = resizeNative;
        this.removeBGNative = removeBGNative;
        this.previewNative = previewNative;
        this.recentNative = recentNative;
    }

    /**
     * The getters return the stored instances themselves, so changes made through a returned
     * config are visible to every other reader of this model.
     */
    public final NativeAdConfig getLangNative() {
        return langNative;
    }

    public final NativeAdConfig getHtuNative() {
        return htuNative;
    }

    public final NativeAdConfig getMainNative() {
        return mainNative;
    }

    public final NativeAdConfig getImgListNative() {
        return imgListNative;
    }

    public final NativeAdConfig getRemoveBGNative() {
        return removeBGNative;
    }

    public final NativeAdConfig getPreviewNative() {
        return previewNative;
    }

    public final NativeAdConfig getRecentNative() {
        return recentNative;
    }

    public final NativeAdConfig getResizeNative() {
        return resizeNative;
    }

    /**
     * Each setter rejects null with a NullPointerException whose message uses the generic label
     * "<set-?>". This keeps every slot non-null after construction, unless Gson writes a null
     * directly.
     */
    public final void setLangNative(NativeAdConfig langNative) {
        Intrinsics.checkNotNullParameter(langNative, "<set-?>");
        this.langNative = langNative;
    }

    public final void setHtuNative(NativeAdConfig htuNative) {
        Intrinsics.checkNotNullParameter(htuNative, "<set-?>");
        this.htuNative = htuNative;
    }

    public final void setMainNative(NativeAdConfig mainNative) {
        Intrinsics.checkNotNullParameter(mainNative, "<set-?>");
        this.mainNative = mainNative;
    }

    public final void setImgListNative(NativeAdConfig imgListNative) {
        Intrinsics.checkNotNullParameter(imgListNative, "<set-?>");
        this.imgListNative = imgListNative;
    }

    public final void setResizeNative(NativeAdConfig resizeNative) {
        Intrinsics.checkNotNullParameter(resizeNative, "<set-?>");
        this.resizeNative = resizeNative;
    }

    public final void setRemoveBGNative(NativeAdConfig removeBGNative) {
        Intrinsics.checkNotNullParameter(removeBGNative, "<set-?>");
        this.removeBGNative = removeBGNative;
    }

    public final void setPreviewNative(NativeAdConfig previewNative) {
        Intrinsics.checkNotNullParameter(previewNative, "<set-?>");
        this.previewNative = previewNative;
    }

    public final void setRecentNative(NativeAdConfig recentNative) {
        Intrinsics.checkNotNullParameter(recentNative, "<set-?>");
        this.recentNative = recentNative;
    }
}
