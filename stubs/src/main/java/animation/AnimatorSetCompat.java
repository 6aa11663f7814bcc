// Stand-in for the outside (NineOldAndroids-style) animator base class and its listener (not available);
// hands on to android.animation.Animator.
package animation;

import android.animation.Animator;

public abstract class AnimatorSetCompat {

    public interface AnimatorListenerCompat {
        void onAnimationStart(AnimatorSetCompat animation);

        void onAnimationEnd(AnimatorSetCompat animation);

        void onAnimationCancel(AnimatorSetCompat animation);

        void onAnimationRepeat(AnimatorSetCompat animation);
    }

    protected final Animator animator;

    protected AnimatorSetCompat(Animator animator) {
        this.animator = animator;
    }

    public void start() {
        animator.start();
    }

    public void addListener(final AnimatorListenerCompat listener) {
        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator a) {
                listener.onAnimationStart(AnimatorSetCompat.this);
            }

            public void onAnimationEnd(Animator a) {
                listener.onAnimationEnd(AnimatorSetCompat.this);
            }

            public void onAnimationCancel(Animator a) {
                listener.onAnimationCancel(AnimatorSetCompat.this);
            }

            public void onAnimationRepeat(Animator a) {
                listener.onAnimationRepeat(AnimatorSetCompat.this);
            }
        });
    }
}
