/*
 * Dialog with no title that shows a spinner above a centred message. The layout is built in code
 * in the constructor. The setters change the bar and text afterwards, and cancel handling is
 * switched on or off as a pair.
 */
package com.dormetix.limabase.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** A small dialog with a spinner and a message. */
public class LoadingDialog extends Dialog {
    /**
     * Both views are created once in the constructor and kept for the setters.
     */
    private final ProgressBar progressBar;
    private final TextView messageView;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        // The window feature has to be requested before setContentView, which comes last in this
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 24 dp converted with the screen density; at density 2.0 this gives 48 px on each side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        content.addView(progressBar);
        content.addView(messageView);
        setContentView(content);
    }

    /**
     * Returns this so calls can be chained before show().
     */
    public LoadingDialog setMessageText(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Sets the bar's upper bound and returns this for chaining.
     */
    public LoadingDialog setMaxProgress(int max) {
        progressBar.setMax(max);
        return this;
    }

    /**
     * Back-key cancel and cancel on touching outside are switched together.
     */
    public void setCancelEnabled(boolean enabled) {
        setCancelable(enabled);
        setCanceledOnTouchOutside(enabled);
    }
}
