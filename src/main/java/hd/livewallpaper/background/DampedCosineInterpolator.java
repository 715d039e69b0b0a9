/*
 * Maps animation progress t to 1 − e^(−t/damping)·cos(frequency·t), a curve that overshoots and
 * settles at 1 like a spring.
 */
package hd.livewallpaper.background;

import android.view.animation.Interpolator;

public final class DampedCosineInterpolator implements Interpolator {

    private double damping = 1.0;
    private double frequency = 10.0;

    public DampedCosineInterpolator() {
        damping = 0.2;
        frequency = 20.0;
    }

    @Override
    public final float getInterpolation(float t) {
        // At t = 0 this gives 0; at t = 1 the factor e^−5 ≈ 0.0067 leaves a value near 1.
        return (float) (-1 * Math.pow(Math.E, -t / damping)
                * Math.cos(frequency * t) + 1);
    }
}
