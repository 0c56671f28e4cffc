/*
 * Fluent wrapper around a custom-layout Dialog with an optional title, message and up to two
 * buttons. build() must run first: it inflates the layout, finds every view and creates the
 * Dialog, and all setters dereference those views. Setters only record content and set the has*
 * flags; show() turns the flags into visibility and button backgrounds. Every button click runs
 * its listener and then dismisses.
 */
package com.dormetix.baobao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormetix.baobao.R;

public class AlertDialogBuilder {
    private Context context;
    private Dialog dialog;
    private Display display;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private ImageView dividerLine;
    private LinearLayout container;

    /**
     * Flags set by the setters and read by applyButtonVisibility; reset() clears them.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        // The Display is kept only to size the dialog width in build().
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialogBuilder build() {
        // Inflated with no parent; the dialog becomes its parent through setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.moduleweb_view_alert_dialog, null);
        container = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        dividerLine = (ImageView) view.findViewById(R.id.img_line);

        // Since container is now set, reset() hides every part here, and show() then reveals only
        // what was configured.
        reset();

        dialog = new Dialog(context, R.style.moduleweb_AlertDialogStyle);
        dialog.setContentView(view);

        // Content takes 75% of the display width, e.g. 1080 px gives (int)(1080 * 0.75) = 810,
        // with height wrapping the content.
        container.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }


    public AlertDialogBuilder reset() {
        // Views are touched only after build(); before it, only the flags are cleared.
        if (container != null) {
            titleView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }

        hasTitle = false;
        hasMessage = false;
        hasPositive = false;
        hasNegative = false;

        return this;
    }


    public AlertDialogBuilder setTitle(String title) {
        hasTitle = true;
        // An empty or null title falls back to a fixed default string rather than a blank title.
        if (TextUtils.isEmpty(title)) {
            titleView.setText("提示");
        } else {
            titleView.setText(title);
        }
        return this;
    }


    public AlertDialogBuilder setMessage(String message) {
        hasMessage = true;
        // Null becomes an empty string, but the message still counts as set and will be shown.
        if (TextUtils.isEmpty(message)) {
            messageView.setText("");
        } else {
            messageView.setText(message);
        }
        return this;
    }


    /**
     * Needs build() first, since dialog is created there.
     */
    public AlertDialogBuilder setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    /**
     * Lasts only until show(), which makes the title visible again when a title was set or when no
     * message was set.
     */
    public AlertDialogBuilder hideTitle() {
        titleView.setVisibility(View.GONE);
        return this;
    }


    public AlertDialogBuilder setPositiveButton(String text,
                                                final View.OnClickListener listener) {
        // -1 means the default blue color resource.
        return setPositiveButton(text, -1, listener);
    }


    public AlertDialogBuilder setPositiveButton(String text, int colorId,
                                                final View.OnClickListener listener) {
        hasPositive = true;

        if ("".equals(text)) {
            positiveButton.setText("");
        } else {
            positiveButton.setText(text);
        }

        // colorId is a color resource id resolved through ContextCompat; -1 selects the default.
        int id = colorId == -1 ? R.color.moduleweb_action_sheet_blue : colorId;
        int color = ContextCompat.getColor(context, id);

        positiveButton.setTextColor(color);
        // The caller's listener runs before the dismiss, so it sees the dialog still showing.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });

        return this;
    }


    public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
        return setNegativeButton(text, -1, listener);
    }


    public AlertDialogBuilder setNegativeButton(String text, int colorId, final android.view.View.OnClickListener listener) {
        hasNegative = true;
        if ("".equals(text)) {
            negativeButton.setText("");
        } else {
            negativeButton.setText(text);
        }

        int id = colorId == -1 ? R.color.moduleweb_action_sheet_blue : colorId;
        int color = ContextCompat.getColor(context, id);
        negativeButton.setTextColor(color);
        // Same click order as the positive button: listener first, then dismiss.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });

        return this;
    }

    public Activity getOwnerActivity() {
        return dialog.getOwnerActivity();
    }

    /**
     * Applies the has* flags. With neither title nor message, an empty title is made visible. With
     * no buttons, a blank positive button that only dismisses is shown. With both buttons, each
     * gets a side-specific background and the divider appears. With one button, that button gets
     * the single-button background.
     */
    private void applyButtonVisibility() {
        if (!hasTitle && !hasMessage) {
            titleView.setText("");
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }

        if (!hasPositive && !hasNegative) {
            positiveButton.setText("");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.moduleweb_alert_dialog_selector);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if (hasPositive && hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.moduleweb_alert_dialog_right_selector);

            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.moduleweb_alert_dialog_left_selector);

            dividerLine.setVisibility(View.VISIBLE);
        }

        if (hasPositive && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.moduleweb_alert_dialog_selector);
        }

        if (!hasPositive && hasNegative) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.moduleweb_alert_dialog_selector);
        }
    }

    public void show() {
        // Visibility is computed here, at show time, so setters can be called in any order before
        // it.
        applyButtonVisibility();
        dialog.show();
    }

    public boolean isShowing() {
        // Returns false rather than crashing when build() never ran.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
