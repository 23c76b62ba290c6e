/*
 * An ImageView that shows a bitmap, starts centred in a RelativeLayout parent and is dragged by
 * adding the finger's movement to its translation. Selection is one static reference. Each
 * touch-down first clears the previous holder's tint through disableAll and then takes the place
 * itself, so at most one clip is marked at a time.
 */
package com.mitabex.glassphotoframes.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A text bitmap placed in the editor's image area. It starts centred, follows the finger, and the
 * one touched last is current and shows a tinted background until disableAll.
 */
public class ClipArt extends ImageView {
    public static ClipArt current;
    private float lastX, lastY;

    public ClipArt(Context context, Bitmap bitmap) {
        super(context);
        setImageBitmap(bitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT takes effect only inside a RelativeLayout. Translation is added on top
        // of this centred position, so a translation of 0,0 means the exact middle.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(params);
    }

    /**
     * Clears the selection mark and current.
     */
    public static void disableAll() {
        if (current != null) {
            current.setBackgroundColor(Color.TRANSPARENT);
            current = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action, including those not handled, claims the gesture so the
        // following MOVE events keep coming to this view.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                disableAll();
                current = this;
                setBackgroundColor(Color.parseColor("#551E88E5"));
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates, since the view itself moves under the finger.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        return true;
    }
}
