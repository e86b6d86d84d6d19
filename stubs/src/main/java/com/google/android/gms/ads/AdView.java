/*
 * Stand-in for the Google Mobile Ads SDK (see AdListener): a banner view that stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Fetches nothing here, while the SDK's loadAd requests a banner and shows it.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
