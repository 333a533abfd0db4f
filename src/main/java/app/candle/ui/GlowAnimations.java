/*
 * Builds Android property animators for a candle view: a one-shot entrance that scales the view in
 * and fades it out, and an endless flicker that sways and stretches the flame while pulsing a
 * separate glow view's alpha. The nested factory is reached through the shared FACTORY instance.
 * It draws random jitter when each animator is created, so every glow animator gets its own
 * keyframe shape, which then repeats unchanged. Horizontal offsets pass through getUnit, which
 * reads the class constant, so changing that constant scales every sway distance.
 */
package app.candle.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class GlowAnimations {

  // Multiplier applied to the horizontal flicker offsets
  public static final float TRANSLATION_UNIT = 1.0f;

  /**
   * Single shared factory; it has no fields, so any caller can reuse it.
   */
  public static final  Factory FACTORY = new Factory();

  public static final float getTranslationUnit() {
      return TRANSLATION_UNIT;
  }

   public static final class  Factory {

        public Factory() {
        }

        public final AnimatorSet createEntranceAnimator(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            AnimatorSet animatorSet = new AnimatorSet();
            // Four evenly spaced keyframes put full size at one third of the 1000 ms run, about
            // 333 ms, and then hold it.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{0.0f, 1.0f, 1.0f, 1.0f});
            scaleX.setDuration(1000);
            scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{0.0f, 1.0f, 1.0f, 1.0f});
            scaleY.setDuration(1000);
            scaleY.setInterpolator(new AccelerateDecelerateInterpolator());
            // Alpha runs twice as long as the scale: it rises from 0.4 to 1 by roughly 667 ms,
            // holds, then reaches 0 at 2000 ms, so the view ends invisible.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.4f, 1.0f, 1.0f, 0.0f});
            alpha.setDuration(2000);
            alpha.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.playTogether(new Animator[]{scaleX, scaleY, alpha});
            return animatorSet;
        }

        
        public final AnimatorSet createGlowAnimator(View view, View glowingView) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(glowingView, "glowingView");
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 0.34f, 0.68f, 1.0f});
            fadeIn.setDuration(800);
            fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
            // Random keyframes are drawn once, here. Each randomOffset lies in -9..9, so the
            // second value spans -18..18, randomOffset()-8 spans -17..1 and randomOffset()+16
            // spans 7..25, all times the unit.
            ObjectAnimator sway = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{((float) randomOffset()) * getUnit(), ((float) (randomOffset() + randomOffset())) * getUnit(), 10.0f * getUnit(), ((float) (randomOffset() - 8)) * getUnit(), -15.0f * getUnit(), getUnit() * 0.0f, 9.0f * getUnit(), ((float) (randomOffset() + 16)) * getUnit(), -2.0f * getUnit(), 8.0f * getUnit()});
            sway.setDuration(4000);
            // Reversed repeats play the keyframes forward and back with no jump at the loop.
            sway.setRepeatCount(ValueAnimator.INFINITE);
            sway.setRepeatMode(ValueAnimator.REVERSE);
            sway.setInterpolator(new LinearInterpolator());
            // Each randomScale adds -0.198..0.198, so the first keyframe falls between 0.822 and
            // 1.218.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{(randomScale() + 1.02f), randomScale() + 0.9f, 0.84f, 0.8f, randomScale() + 0.99f, 0.83f, 0.92f, 0.8f, randomScale() + 0.98f, 1.02f});
            scaleX.setDuration(4000);
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleX.setRepeatMode(ValueAnimator.REVERSE);
            scaleX.setInterpolator(new LinearInterpolator());
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1.04f, 0.95000005f, 0.96000004f, 1.04f, 0.93f, 1.05f, 0.97f, 1.06f, 0.94f, 1.04f});
            // 4000 >> 3 is 500 ms, so the vertical stretch completes eight passes for each pass of
            // the 4000 ms animators.
            scaleY.setDuration(4000 >> 3);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatMode(ValueAnimator.REVERSE);
            scaleY.setInterpolator(new LinearInterpolator());
            ObjectAnimator glowPulse = ObjectAnimator.ofFloat(glowingView, View.ALPHA, new float[]{0.3f, 0.7f, 0.45f, 0.69f, 0.39f, 0.58f});
            glowPulse.setDuration(4000);
            glowPulse.setRepeatCount(ValueAnimator.INFINITE);
            glowPulse.setRepeatMode(ValueAnimator.REVERSE);
            glowPulse.setInterpolator(new LinearInterpolator());
            Animator[] animatorArr = new Animator[5];
            animatorArr[0] = fadeIn;
            animatorArr[1] = sway;
            animatorArr[2] = scaleX;
            animatorArr[3] = scaleY;
            animatorArr[4] = glowPulse;
            // fadeIn ends after 800 ms, but the other four repeat forever, so the set never ends
            // unless it is cancelled.
            animatorSet.playTogether(animatorArr);
            return animatorSet;
        }

        public final float getUnit() {
            return GlowAnimations.getTranslationUnit();
        }

        public final int randomOffset() {
            Random random = new Random();
            // A fresh Random is created on each call; the difference of two draws from 0..9 gives
            // -9..9, with 0 the most likely result.
            return random.nextInt(10) - random.nextInt(10);
        }

        public final float randomScale() {
            Random random = new Random();
            // Each draw is 0..99 times 0.002, which is 0..0.198, so the difference lies in
            // -0.198..0.198.
            return ((float) random.nextInt(100)) * 0.002f - ((float) random.nextInt(100)) * 0.002f;
        }
    }
}
