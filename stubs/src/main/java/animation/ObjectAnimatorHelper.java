// Stand-in for the outside (NineOldAndroids-style) ObjectAnimator (not available); hands on to android.animation.ObjectAnimator.
package animation;

import android.animation.ObjectAnimator;

public class ObjectAnimatorHelper extends AnimatorSetCompat {

    private ObjectAnimatorHelper(ObjectAnimator animator) {
        super(animator);
    }

    public static ObjectAnimatorHelper ofFloat(Object target, String propertyName, float... values) {
        return new ObjectAnimatorHelper(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public ObjectAnimatorHelper setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }
}
