// Stand-in for the AdMob SDK's AdSize (an ad service, not rebuilt): a banner 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(50);
    }

    public int getHeightInPixels(Context context) {
        return (int) (height * context.getResources().getDisplayMetrics().density);
    }
}
