package fr.sylevel.g5markPro.viewComponents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator whose added rows slide down from one row height above their place while fading
 * in. Removals, moves and changes are DefaultItemAnimator's.
 */
public class SlideInDownAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        endAnimation(holder);
        view.setTranslationY(-view.getHeight());
        view.setAlpha(0f);
        dispatchAddStarting(holder);
        view.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(getAddDuration())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    view.setTranslationY(0f);
                    view.setAlpha(1f);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    view.animate().setListener(null);
                    dispatchAddFinished(holder);
                }
            })
            .start();
        // The animation is started here, so there is nothing pending for runPendingAnimations.
        return false;
    }
}
