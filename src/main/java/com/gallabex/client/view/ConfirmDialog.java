/*
 * Dialog built from the dialog_confirm layout. Its title, texts, flags and body view are kept in
 * fields and pushed into the views by update. Every setter stores its value and then calls update.
 * Until onCreate has found the views, update does nothing; onCreate ends by calling update, so
 * values set before show() still appear. The dialog itself handles clicks on the confirm, cancel
 * and close views and sends each to the stored listener, to dismiss or to cancel.
 */
package com.gallabex.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gallabex.client.R;

/** Message dialog: title, message or body view, close icon, up to two buttons; setters work before show(). */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private CharSequence title, message, positiveText, negativeText;
    private View.OnClickListener positiveListener, negativeListener;
    /**
     * All default to true: the dialog closes on confirm, and the close icon, the button row and
     * the cancel button are all shown.
     */
    private boolean dismissOnPositive = true, showClose = true, showButtons = true, cancelVisible = true;
    private View bodyView;
    private TextView titleView, messageView;
    private Button positiveButton, negativeButton;

    public ConfirmDialog(Context context) {
        this(context, R.style.dialog_custom);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        messageView = (TextView) findViewById(R.id.tv_dialog_message);
        positiveButton = (Button) findViewById(R.id.btn_confirm);
        negativeButton = (Button) findViewById(R.id.btn_cancel);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        findViewById(R.id.iv_dialog_close).setOnClickListener(this);
        // Applies every value a setter stored before show().
        update();
    }

    private void update() {
        // The views exist only after onCreate; until then, settings are only stored.
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_dialog_close).setVisibility(showClose ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_dialog_buttons).setVisibility(showButtons ? View.VISIBLE : View.GONE);
        // An empty or null positive text keeps the layout's own label. The negative text, by
        // contrast, is always written.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        }
        negativeButton.setText(negativeText);
        // The cancel button shows only if cancelVisible is true and a negative text was set. An
        // empty string still counts as set.
        negativeButton.setVisibility(cancelVisible && negativeText != null ? View.VISIBLE : View.GONE);
        ViewGroup body = (ViewGroup) findViewById(R.id.layout_dialog_body);
        // If the body view is already inside the body container, it is left alone, so repeated
        // update calls don't re-add it. A different view replaces all children of the container.
        if (bodyView != null && bodyView.getParent() != body) {
            body.removeAllViews();
            body.addView(bodyView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
            // The listener always runs first. With setConfirmButton, the dialog then stays open.
            if (dismissOnPositive) {
                dismiss();
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
            // The cancel button always dismisses, after its listener has run.
            dismiss();
        } else {
            // Only the close icon reaches this branch. It cancels rather than dismisses, so any
            // cancel listener on the dialog fires as well.
            cancel();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        update();
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        update();
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        dismissOnPositive = true;
        update();
        return this;
    }

    /** The confirm button (id btn_confirm) without dismissing; an empty text keeps the default. */
    public ConfirmDialog setConfirmButton(String text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
        // This must follow setPositiveButton, which resets dismissOnPositive to true.
        dismissOnPositive = false;
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        update();
        return this;
    }

    public ConfirmDialog setCancelButtonVisible(boolean visible) {
        cancelVisible = visible;
        update();
        return this;
    }

    public ConfirmDialog setShowClose(boolean show) {
        showClose = show;
        update();
        return this;
    }

    public ConfirmDialog setShowButtons(boolean show) {
        showButtons = show;
        update();
        return this;
    }

    public ConfirmDialog setBodyView(View view) {
        bodyView = view;
        update();
        return this;
    }

    /** Back key and outside touches close the dialog only when cancelable. */
    public ConfirmDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }
}
