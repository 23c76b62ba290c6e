/*
 * Renders a hue strip with white and black overlays into an off-screen bitmap whenever the view's
 * size changes. It then draws that bitmap and samples it on touch. The sampled colour is written
 * straight into EditingActivity's static preview view and default colour field, so the picker has
 * no listener. It depends on those static fields being set when it is touched.
 */
package com.mitabex.glassphotoframes.colorPicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.mitabex.glassphotoframes.activity.EditingActivity;

/**
 * The hues from left to right, fading to white at the top and to black at the bottom. Touching it
 * picks the colour under the finger for the text preview and for the text bitmap.
 */
public class ColorPicker extends View {
    private Bitmap palette;

    public ColorPicker(Context context) {
        super(context);
    }

    /**
     * The palette is drawn once per size into a bitmap, so a touch reads back the exact pixel.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        palette = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(palette);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, width, 0,
                new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED},
                null, Shader.TileMode.CLAMP));
        // The first pass paints the full hue sweep, which ends on red again so the left and right
        // edges match.
        canvas.drawRect(0, 0, width, height, paint);
        // The second pass overlays white that fades out over the top half and black that fades in
        // over the bottom half. The two stops at 0.5 leave the middle row as the pure hue.
        paint.setShader(new LinearGradient(0, 0, 0, height,
                new int[]{Color.WHITE, 0x00FFFFFF, 0x00000000, Color.BLACK},
                new float[]{0f, 0.5f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(palette, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamping keeps getPixel inside the bitmap when the finger drags past an edge. For
        // example, an x of -20 becomes 0, and an x of width+5 becomes width-1.
        int x = (int) Math.min(Math.max(event.getX(), 0), getWidth() - 1);
        int y = (int) Math.min(Math.max(event.getY(), 0), getHeight() - 1);
        int color = palette.getPixel(x, y);
        EditingActivity.textPreview.setTextColor(color);
        EditingActivity.defaultTextColor = color;
        return true;
    }
}
