/*
 * Stand-in for the ad network, which the code does not name and which is not rebuilt: a plain
 * placeholder banner, and an interstitial that never has an ad loaded.
 */
package com.drarorix.fbvideos.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.drarorix.fbvideos.R;

public final class AdStandIn {
    private AdStandIn() {
    }

    public static View createBanner(Context context) {
        TextView banner = new TextView(context);
        banner.setText(R.string.ad_placeholder);
        banner.setGravity(Gravity.CENTER);
        banner.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.ad_height));
        banner.setBackgroundResource(R.color.ad_background);
        banner.setTextColor(context.getResources().getColor(R.color.ad_text));
        return banner;
    }

    /**
     * No interstitial is ever loaded, so the action that follows it runs at once.
     */
    public static void showInterstitial(Runnable afterAd) {
        afterAd.run();
    }
}
