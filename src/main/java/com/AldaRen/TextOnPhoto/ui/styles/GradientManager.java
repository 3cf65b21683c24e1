/*
 * Builds Android Shaders for an area whose size is fixed at construction, each with two to four
 * random colours.
 */
package com.AldaRen.TextOnPhoto.ui.styles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.Random;

/**
 * Random gradients of bright colours over an area of the given size.
 */
public class GradientManager {
    private final Random random = new Random();
    private final int width;
    private final int height;

    public GradientManager(Context context, Point size) {
        // Both sides are clamped to at least 1, so a 0x0 size still gives a valid 1x1 area.
        this.width = Math.max(1, size.x);
        this.height = Math.max(1, size.y);
    }

    private int[] randomColors() {
        // nextInt(3) gives 0 to 2, so each call makes two to four colours. Each colour has a
        // random hue from 0 to 359, saturation 0.8 and full brightness, and the null positions
        // spread the colours evenly.
        int[] colors = new int[2 + random.nextInt(3)];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{random.nextInt(360), 0.8f, 1f});
        }
        return colors;
    }

    public Shader getRandomLinearGradient() {
        // Runs from the top-left either diagonally to (width, height) or horizontally to (width,
        // 0), and is mirrored beyond that.
        return new LinearGradient(0, 0, width, random.nextBoolean() ? height : 0, randomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomRadialGradient() {
        // Centred, with a radius of half the longer side: a 300x100 area gives radius 150.
        return new RadialGradient(width / 2f, height / 2f, Math.max(width, height) / 2f, randomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomSweepGradient() {
        return new SweepGradient(width / 2f, height / 2f, randomColors(), null);
    }
}
