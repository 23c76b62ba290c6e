// Stand-in for the ad service's SDK (the real one only works on a device and reaches the ad network).
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * The ad-choices mark shown beside a native ad.
 */
public class AdOptionsView extends TextView {
    /**
     * Both ad arguments are ignored in this stub.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setText("Ad");
    }
}
