/*
 * Stand-in for the Google Mobile Ads SDK (see AdListener): a full-screen ad that never shows.
 * loadAd reports onAdLoaded on the main thread after the current message, so a listener set
 * right after loadAd still hears it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Calls no listener method, while the SDK's show reports onAdOpened and onAdClosed.
     */
    public void show() {
    }
}
