// Stand-in for the Leonids particle library (com.plattysoft.leonids, not served by Maven Central):
// one burst of copies of a drawable from the centre of a view, drawn in an overlay over the
// activity. Each particle gets a random speed, direction (within the angle range), scale and
// rotation speed, falls under the acceleration and fades out over its last milliseconds. The
// app's code uses a(min, max) for the scale range, b(min, max) for the speed range (pixels per
// millisecond), c(min, max) for the rotation speed (degrees per second) and b(view, count) for the
// burst.
package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private float minScale = 1f, maxScale = 1f;
    private float minSpeed, maxSpeed;
    private float minRotation, maxRotation;
    private float acceleration;
    private int accelerationAngle;
    private long fadeOutDuration;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, Drawable drawable, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = drawable;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem a(float min, float max) {
        minScale = min;
        maxScale = max;
        return this;
    }

    public ParticleSystem b(float min, float max) {
        minSpeed = min;
        maxSpeed = max;
        return this;
    }

    public ParticleSystem c(float min, float max) {
        minRotation = min;
        maxRotation = max;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    public ParticleSystem setFadeOut(long duration, Interpolator interpolator) {
        fadeOutDuration = duration;
        fadeOutInterpolator = interpolator;
        return this;
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    public void b(View emitter, int count) {
        if (drawable == null || emitter == null) {
            return;
        }
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        final float cx = location[0] + emitter.getWidth() / 2f;
        final float cy = location[1] + emitter.getHeight() / 2f;
        final List<float[]> particles = new ArrayList<>(); // vx, vy, scale, rotation speed
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            double angle = Math.toRadians(random.nextInt(360));
            float speed = between(minSpeed, maxSpeed);
            particles.add(new float[]{(float) (speed * Math.cos(angle)), (float) (speed * Math.sin(angle)),
                    between(minScale, maxScale), between(minRotation, maxRotation)});
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final float ax = (float) (acceleration * Math.cos(Math.toRadians(accelerationAngle)));
        final float ay = (float) (acceleration * Math.sin(Math.toRadians(accelerationAngle)));
        final Overlay overlay = new Overlay(activity, particles, cx, cy, ax, ay);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                overlay.time = (Float) animation.getAnimatedValue();
                overlay.invalidate();
                if (overlay.time >= timeToLive) {
                    root.removeView(overlay);
                }
            }
        });
        animator.start();
    }

    private final class Overlay extends View {
        final List<float[]> particles;
        final float cx, cy, ax, ay;
        float time;

        Overlay(Context context, List<float[]> particles, float cx, float cy, float ax, float ay) {
            super(context);
            this.particles = particles;
            this.cx = cx;
            this.cy = cy;
            this.ax = ax;
            this.ay = ay;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 24;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 24;
            float left = timeToLive - time;
            float alpha = fadeOutDuration > 0 && left < fadeOutDuration
                    ? 1 - fadeOutInterpolator.getInterpolation(1 - left / fadeOutDuration) : 1;
            drawable.setAlpha((int) (255 * Math.max(0, alpha)));
            for (float[] p : particles) {
                float x = cx + p[0] * time + ax * time * time / 2;
                float y = cy + p[1] * time + ay * time * time / 2;
                canvas.save();
                canvas.translate(x, y);
                canvas.rotate(p[3] * time / 1000f);
                canvas.scale(p[2], p[2]);
                drawable.setBounds(-w / 2, -h / 2, w / 2, h / 2);
                drawable.draw(canvas);
                canvas.restore();
            }
            drawable.setAlpha(255);
        }
    }
}
