/*
 * Uses postDelayed on the button itself to step down once a second, writing the seconds left into
 * its label.
 */
package com.gallabex.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * "Get code" button: after a code is sent it stays disabled and counts down the seconds until a
 * new code may be asked for, then shows its own text again.
 */
public class RegetCodeButton extends Button implements Runnable {
    private static final int SECONDS = 60;
    private CharSequence normalText;
    private int left;
    private boolean counting;

    public RegetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        // Drops any pending step, so starting again during a countdown restarts it at 60 rather
        // than running two countdowns.
        removeCallbacks(this);
        if (!counting) {
            // Saves the label only when no countdown is running, so a restart does not save the
            // countdown text as the normal label.
            normalText = getText();
        }
        counting = true;
        left = SECONDS;
        super.setEnabled(false);
        run();
    }

    public void startCountdown() {
        startCountDown();
    }

    @Override
    public void run() {
        if (left > 0) {
            setText(left + "秒后重新获取");
            left--;
            // The label first shows 60. After 60 steps, one second apart, left reaches 0, and the
            // next run restores the label and enables the button.
            postDelayed(this, 1000);
        } else {
            counting = false;
            setText(normalText);
            super.setEnabled(true);
        }
    }

    /** Stays disabled while counting down. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled && !counting);
    }
}
