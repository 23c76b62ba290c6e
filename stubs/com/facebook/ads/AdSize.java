// Stand-in for the ad service's SDK (the real one only works on a device and reaches the ad network).
package com.facebook.ads;

/**
 * A banner size; the height is in dp.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
