/*
 * Static wrapper that loads an animation resource through the platform's AnimationUtils.
 */
package com.gallabex.client.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationHelper {

    public static Animation loadAnimation(Context context, int animRes) {
        return AnimationUtils.loadAnimation(context, animRes);
    }
}
