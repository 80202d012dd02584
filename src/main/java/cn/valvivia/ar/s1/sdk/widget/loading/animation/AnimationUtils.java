package cn.valvivia.ar.s1.sdk.widget.loading.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Result animations of the glass loading screen: the progress view fades out and the title
 * slides by offsetY (to the centre of its group). A failure also shakes the title sideways.
 */
public class AnimationUtils {

    private static final long DURATION = 300;
    private static final long SHAKE_DURATION = 400;

    public static void replaceSuccess(View title, View loading, float offsetY) {
        replace(title, loading, offsetY).start();
    }

    public static void replaceFaile(View title, View loading, float offsetY) {
        ObjectAnimator shake = ObjectAnimator.ofFloat(title, View.TRANSLATION_X,
                0f, -20f, 20f, -12f, 12f, -5f, 5f, 0f);
        shake.setDuration(SHAKE_DURATION);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(replace(title, loading, offsetY), shake);
        set.start();
    }

    private static Animator replace(View title, final View loading, float offsetY) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(loading, View.ALPHA, loading.getAlpha(), 0f);
        // Hidden but kept in the layout, so the offset measured before the animation stays right.
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loading.setVisibility(View.INVISIBLE);
            }
        });
        ObjectAnimator move = ObjectAnimator.ofFloat(title, View.TRANSLATION_Y,
                title.getTranslationY(), title.getTranslationY() + offsetY);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fade, move);
        set.setDuration(DURATION);
        return set;
    }
}
