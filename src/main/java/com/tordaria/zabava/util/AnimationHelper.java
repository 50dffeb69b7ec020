/*
 * Shows and hides views with slide animations taken from anim resources. show starts the
 * up_to_down animation and makes the view visible at once. hide plays down_to_up and sets the view
 * to GONE only when the animation ends. Both methods ignore a call while an earlier animation on
 * the view is still running.
 */
package com.tordaria.zabava.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tordaria.zabava.R;

public class AnimationHelper {

    private int getHideAnimationRes() {
        return R.anim.down_to_up;
    }

    /**
     * A hide that arrives during a show animation is dropped, not queued, so the view stays
     * visible.
     */
    private void hideWithAnimation(View view, int animId) {
        //do not animate, while it is being animating
        if (view.getAnimation() == null || view.getAnimation().hasEnded()) {
            final Animation anim = AnimationUtils.loadAnimation(view.getContext(), animId);
            view.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view stays visible while it animates out, and is only removed from
                    // layout once the animation has finished.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private int getShowAnimationRes() {
        return R.anim.up_to_down;
    }

    private void showWithAnimation(View view, int animId) {
        //do not animate, while it is being animating
        if (view.getAnimation() == null || view.getAnimation().hasEnded()) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animId));
            // Visibility is set right away so the incoming animation is drawn from its first
            // frame.
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide(View view) {
        hideWithAnimation(view, getHideAnimationRes());
    }

    public void show(View view) {
        showWithAnimation(view, getShowAnimationRes());
    }

}
