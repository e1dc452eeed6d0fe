// Small working replacement of SmartRefreshLayout 1.0.4 (not served by any registry): a spinner drawable (twelve
// fading spokes turning while started) in one colour.
package com.scwang.smartrefresh.layout.internal;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Draws twelve spokes around the centre of the bounds, with alpha rising from 1/12 to 12/12 of the
 * paint's alpha. While it is running, run() reschedules itself every 80 ms and turns the pattern
 * one spoke (30 degrees), wrapping after 12 steps. start() ignores repeat calls.
 */
public class ProgressDrawable extends Drawable implements Animatable, Runnable {
    private static final int FRAME_MS = 80;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;
    private boolean running;

    public ProgressDrawable() {
        paint.setColor(0xffaaaaaa);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        if (r <= 0) return;
        int alpha = paint.getAlpha();
        paint.setStrokeWidth(r / 6);
        canvas.save();
        canvas.translate(b.centerX(), b.centerY());
        canvas.rotate(step * 30);
        for (int i = 0; i < 12; i++) {
            paint.setAlpha(alpha * (i + 1) / 12);
            canvas.drawLine(0, -r * 0.5f, 0, -r * 0.85f, paint);
            canvas.rotate(30);
        }
        canvas.restore();
        paint.setAlpha(alpha);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (20 * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** One animation frame: turn one spoke further. */
    @Override
    public void run() {
        if (!running) return;
        step = (step + 1) % 12;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
    }
}
