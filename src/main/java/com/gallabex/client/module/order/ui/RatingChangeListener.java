/*
 * Shows the rating bar's value as a whole number in a text view, truncating it, so 3.5 displays as
 * "3". Changes made in code update the text as well, because fromUser is not checked.
 */
package com.gallabex.client.module.order.ui;

import android.widget.RatingBar;
import android.widget.TextView;

class RatingChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener {
    final EvaluationActivity activity;
    private final TextView ratingView;

    RatingChangeListener(EvaluationActivity evaluationActivity, TextView view) {
        activity = evaluationActivity;
        ratingView = view;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        ratingView.setText(String.valueOf((int) rating));
    }
}
