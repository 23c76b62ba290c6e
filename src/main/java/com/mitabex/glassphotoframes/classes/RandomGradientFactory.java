/*
 * Each call builds a new shader with three fresh random colours drawn from one shared Random, so
 * repeated calls give different gradients. The point's x and y, stored at construction, set the
 * extent of each gradient. The context is not kept.
 */
package com.mitabex.glassphotoframes.classes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.Random;

/**
 * Makes shaders of three random colours over the point's width and height. The shaders mirror
 * outside that area, so they also cover text larger than the point.
 */
public class RandomGradientFactory {
    private Random random = new Random();
    private int width, height;

    public RandomGradientFactory(Context context, Point point) {
        width = point.x;
        height = point.y;
    }

    private int[] randomColors() {
        int[] colors = new int[3];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        return colors;
    }

    public Shader getRandomLinearGradient() {
        return new LinearGradient(0, 0, width, height, randomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomRadialGradient() {
        // The radius is half the larger side. For example, a 400x100 point gives a circle centred
        // at 200,50 with radius 200.
        return new RadialGradient(width / 2f, height / 2f, Math.max(width, height) / 2f, randomColors(), null,
                Shader.TileMode.MIRROR);
    }

    public Shader getRandomSweepGradient() {
        // A sweep gradient takes no tile mode: the three colours go once round the centre.
        return new SweepGradient(width / 2f, height / 2f, randomColors(), null);
    }
}
