/* Stand-in for the Leonids particle system (not served on Maven Central; ParticleDrawable is in
 * the app's tree): a one-shot burst of particle images drawn over a parent view. Each particle
 * starts at the given point, flies off in a random direction at a speed from the speed range
 * (px per ms) while drifting to the target point, spins at a speed from the rotation range
 * (degrees per second), is scaled from the scale range, and fades out over its last moments. */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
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
    private final ViewGroup parentView;
    private final int maxParticles;
    private final ParticleDrawable[] drawables;
    private final long timeToLive;
    private final Random random = new Random();
    private float minScale = 1f, maxScale = 1f;
    private float minSpeed, maxSpeed;
    private float minRotationSpeed, maxRotationSpeed;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();
    private ValueAnimator animator;
    private Field field;

    public ParticleSystem(ViewGroup parentView, int maxParticles, ParticleDrawable[] drawables, long timeToLive) {
        this.parentView = parentView;
        this.maxParticles = maxParticles;
        this.drawables = drawables;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float min, float max) {
        minScale = min;
        maxScale = max;
        return this;
    }

    public ParticleSystem setSpeedRange(float min, float max) {
        minSpeed = min;
        maxSpeed = max;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float min, float max) {
        minRotationSpeed = min;
        maxRotationSpeed = max;
        return this;
    }

    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        fadeOutMillis = millis;
        fadeOutInterpolator = interpolator;
        return this;
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** Fires numParticles particles (at most maxParticles) from location towards moveToLocation. */
    public void oneShot(int[] location, int[] moveToLocation, int numParticles) {
        cancel();
        List<Particle> particles = new ArrayList<>();
        Context context = parentView.getContext();
        int wanted = Math.min(numParticles, maxParticles);
        for (ParticleDrawable pd : drawables) {
            for (int i = 0; i < pd.drawableCount && particles.size() < wanted; i++) {
                Drawable d = context.getResources().getDrawable(pd.drawableRedId, context.getTheme()).mutate();
                double angle = random.nextDouble() * 2 * Math.PI;
                float speed = between(minSpeed, maxSpeed);
                particles.add(new Particle(d, (float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed,
                        between(minRotationSpeed, maxRotationSpeed) / 1000f, between(minScale, maxScale)));
            }
        }
        field = new Field(context, particles, location, moveToLocation);
        parentView.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animator = ValueAnimator.ofFloat(0, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            field.time = (float) a.getAnimatedValue();
            field.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeField();
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        removeField();
    }

    private void removeField() {
        if (field != null) {
            parentView.removeView(field);
            field = null;
        }
    }

    private static final class Particle {
        final Drawable drawable;
        final float vx, vy, spin, scale;

        Particle(Drawable drawable, float vx, float vy, float spin, float scale) {
            this.drawable = drawable;
            this.vx = vx;
            this.vy = vy;
            this.spin = spin;
            this.scale = scale;
        }
    }

    private final class Field extends View {
        private final List<Particle> particles;
        private final int[] from, to;
        float time;

        Field(Context context, List<Particle> particles, int[] from, int[] to) {
            super(context);
            this.particles = particles;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float progress = time / timeToLive;
            float left = timeToLive - time;
            int alpha = fadeOutMillis > 0 && left < fadeOutMillis
                    ? (int) (255 * (1 - fadeOutInterpolator.getInterpolation(1 - left / fadeOutMillis))) : 255;
            for (Particle p : particles) {
                float x = from[0] + (to[0] - from[0]) * progress + p.vx * time;
                float y = from[1] + (to[1] - from[1]) * progress + p.vy * time;
                int w = p.drawable.getIntrinsicWidth() > 0 ? p.drawable.getIntrinsicWidth() : 20;
                int h = p.drawable.getIntrinsicHeight() > 0 ? p.drawable.getIntrinsicHeight() : 20;
                canvas.save();
                canvas.translate(x, y);
                canvas.rotate(p.spin * time);
                canvas.scale(p.scale, p.scale);
                p.drawable.setBounds(-w / 2, -h / 2, w / 2, h / 2);
                p.drawable.setAlpha(Math.max(0, Math.min(255, alpha)));
                p.drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
