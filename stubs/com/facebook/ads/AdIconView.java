// Stand-in for the ad service's SDK (the real one only works on a device and reaches the ad network).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Where a native ad's icon goes; the stand-in has no icon, so it shows its background.
 */
public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
