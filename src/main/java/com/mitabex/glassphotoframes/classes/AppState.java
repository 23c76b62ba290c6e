/*
 * Static fields with no accessors: any screen may set or read them, and each value stays until
 * some code overwrites it, as FinalScreenActivity does with the mode.
 */
package com.mitabex.glassphotoframes.classes;

import android.net.Uri;

/**
 * State shared between the screens: the camera photo's URI, how the final screen was reached
 * (1 = just saved from the editor) and whether a text gradient has been chosen.
 */
public class AppState {
    public static Uri imageUri;
    public static int finalScreenMode;
    public static boolean gradientApplied;
}
