/*
 * One static bitmap with no copy or lock, so whoever assigns it last decides what every reader
 * sees.
 */
package com.mitabex.glassphotoframes.classes;

import android.graphics.Bitmap;

/**
 * The photo the editor shows, shared between its set-up and its camera and gallery results.
 */
public class SharedImageHolder {
    public static Bitmap bitmap;
}
