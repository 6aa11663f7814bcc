// Stand-in for the outside (NineOldAndroids-style) ViewPropertyAnimator (not available); hands on to android.view.ViewPropertyAnimator.
package viewanimation;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class ViewPropertyAnimatorHelper {
    private final ViewPropertyAnimator animator;

    private ViewPropertyAnimatorHelper(View view) {
        animator = view.animate();
    }

    public static ViewPropertyAnimatorHelper animate(View view) {
        return new ViewPropertyAnimatorHelper(view);
    }

    public ViewPropertyAnimatorHelper translationYBy(float value) {
        animator.translationYBy(value);
        return this;
    }

    public ViewPropertyAnimatorHelper setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void start() {
        animator.start();
    }
}
