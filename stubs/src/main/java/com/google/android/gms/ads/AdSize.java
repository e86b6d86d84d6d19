/*
 * Stand-in for the Google Mobile Ads SDK (see AdListener): the banner size constant the app uses.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Has no width or height here, unlike the SDK's smart-banner size.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
