/*
 * Keeps its own matrix plus a copy saved at the start of each gesture. Every move rebuilds the
 * transform from that copy plus the total offset or scale since the gesture began, rather than
 * adding up small steps. The mode field decides per event whether to drag, zoom or do nothing, and
 * every event ends by writing the matrix back to the view. One instance holds one transform, so
 * sharing it between views would mix their matrices.
 */
package com.mitabex.glassphotoframes.classes;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the photo with one finger and scales it with two, through the ImageView's matrix. On the
 * first touch the view's current image matrix is taken over and the scale type becomes MATRIX, so
 * the photo starts where the layout put it.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDistance = 1f;
    private int mode = NONE;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(imageView.getImageMatrix());
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                // The saved copy is the base for the whole drag. For example, a touch-down at
                // 100,100 followed by a move to 130,150 posts a translate of 30,50 onto it. A
                // further move to 140,150 posts 40,50 onto the same base, not 10,0 onto the last
                // result.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Fingers closer than 10 px give no usable distance to scale from.
                oldDistance = spacing(event);
                if (oldDistance > 10f) {
                    savedMatrix.set(matrix);
                    // The pivot is the midpoint of the first two pointers at the moment zoom
                    // starts, and it stays fixed for the whole gesture.
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float newDistance = spacing(event);
                    if (newDistance > 10f) {
                        // The scale is relative to the spacing at pointer-down. For example,
                        // fingers 100 px apart that move to 200 px give a scale of 2, applied to
                        // the saved matrix, so the photo doubles in size about the midpoint.
                        float scale = newDistance / oldDistance;
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }
        imageView.setImageMatrix(matrix);
        return true;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
