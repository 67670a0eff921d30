// Stand-in for the native ad templates of Google Mobile Ads (not served by the registries): plain local work, no network.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/** Shows a native ad's headline, body and call to action. */
public class TemplateView extends FrameLayout {
    /** The colour string (e.g. "#8d6dff") the screens set; the call to action takes it. */
    public static String themeColor;

    private final TextView headline;
    private final TextView body;
    private final Button callToAction;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headline = new TextView(context);
        body = new TextView(context);
        callToAction = new Button(context);
        column.addView(headline);
        column.addView(body);
        column.addView(callToAction);
        addView(column);
    }

    public void setNativeAd(NativeAd ad) {
        headline.setText(ad.getHeadline());
        body.setText(ad.getBody());
        callToAction.setText(ad.getCallToAction());
        if (themeColor != null) callToAction.setBackgroundColor(Color.parseColor(themeColor));
    }
}
