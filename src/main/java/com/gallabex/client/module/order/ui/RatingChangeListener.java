package com.gallabex.client.module.order.ui;

import android.widget.RatingBar;
import android.widget.TextView;

class RatingChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener {
    final EvaluationActivity activity;
    private final TextView ratingView;

    RatingChangeListener(EvaluationActivity context, TextView view) {
        activity = context;
        ratingView = view;
    }

    @Override
    public void onRatingChanged(RatingBar ratingbar, float v, boolean flag) {
        // The cast drops the fraction, so a rating of 3.5 shows as 3.
        ratingView.setText(String.valueOf((int) v));
    }
}
