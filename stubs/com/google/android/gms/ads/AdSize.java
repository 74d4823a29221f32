// Stand-in for Google's ads SDK, not served here: a banner's height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Height only; the real BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
