// Stand-in for the ad service's SDK (the real one only works on a device and reaches the ad network).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Renders a native ad as a ready-made view. The stand-in's view is a plain panel in the
 * attributes' background colour.
 */
public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /**
     * nativeAd and type are ignored here, unlike in the SDK.
     */
    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        View view = new View(context);
        view.setBackgroundColor(attributes.backgroundColor);
        return view;
    }
}
