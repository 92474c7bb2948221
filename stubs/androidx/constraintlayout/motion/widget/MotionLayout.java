// Stand-in for androidx.constraintlayout.motion.widget.MotionLayout (ConstraintLayout 2.x), whose
// resources Debian's aapt cannot compile. It holds no MotionScene: starting it runs its one
// transition from start to end over DURATION_MS and reports each step to the TransitionListener.
package androidx.constraintlayout.motion.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MotionLayout extends ConstraintLayout {
    static final long DURATION_MS = 400;

    public interface TransitionListener {
        void onTransitionStarted(MotionLayout motionLayout, int startId, int endId);

        void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress);

        void onTransitionCompleted(MotionLayout motionLayout, int currentId);

        void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress);
    }

    private TransitionListener listener;
    private ValueAnimator animator;

    public MotionLayout(Context context) {
        super(context);
    }

    public MotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionListener(TransitionListener listener) {
        this.listener = listener;
    }

    /** Starting the layout animation runs the transition once; a running one is not restarted. */
    @Override
    public void startLayoutAnimation() {
        super.startLayoutAnimation();
        // animator is never cleared, so only the first call runs the transition; MotionLayout
        // itself can run its transition again.
        if (animator != null) {
            return;
        }
        // Without a MotionScene there are no ConstraintSet ids; the layout's own id names both states.
        final int state = getId();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_MS);
        animator.addUpdateListener(a -> {
            if (listener != null) {
                listener.onTransitionChange(this, state, state, (Float) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (listener != null) {
                    listener.onTransitionCompleted(MotionLayout.this, state);
                }
            }
        });
        if (listener != null) {
            listener.onTransitionStarted(this, state, state);
        }
        animator.start();
    }
}
