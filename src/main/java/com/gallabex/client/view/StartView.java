/*
 * Rebuilds the row of icons from scratch each time the level text changes.
 * NumberFormatUtils.levelIconIds turns the text into drawable ids, and one ImageView is added per
 * id, in order.
 */
package com.gallabex.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.NumberFormatUtils;

/**
 * Row of level icons (stars, diamonds, crowns) for a numeric level text, as
 * NumberFormatUtils.levelIconIds maps it. The four setters are one job.
 */
public class StartView extends LinearLayout {

    public StartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(String level) {
        // Clears the earlier icons, so a new level replaces the row rather than adding to it.
        removeAllViews();
        int[] icons = NumberFormatUtils.levelIconIds(level);
        // A null result leaves the row empty.
        if (icons != null) {
            for (int icon : icons) {
                ImageView iv = new ImageView(getContext());
                iv.setImageResource(icon);
                addView(iv);
            }
        }
    }

    public void setScore(String score) {
        setLevel(score);
    }

    public void setRating(String rating) {
        setLevel(rating);
    }

    public void setStar(String star) {
        setLevel(star);
    }
}
