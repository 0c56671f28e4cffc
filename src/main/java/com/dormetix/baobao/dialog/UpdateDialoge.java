/*
 * Non-cancelable dialog whose only action is the update button, which forwards to the
 * OnUpdateListener. Nothing here dismisses it, so the listener's owner decides when it closes.
 */
package com.dormetix.baobao.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.dormetix.baobao.R;

public class UpdateDialoge extends AppCompatDialog {
    OnUpdateListener listener;

    public UpdateDialoge(Context context, OnUpdateListener listener) {
        super(context, R.style.custom_dialog);
        View view = View.inflate(context, R.layout.dialog_check_update, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.listener=listener;
        view.findViewById(R.id.tv_update).setOnClickListener(view1 -> handleUpdateClick(listener, view1));
    }

    /**
     * Null-checked: with no listener the tap does nothing.
     */
    private static void handleUpdateClick(OnUpdateListener listener, View view) {
        if (listener!=null){
            listener.onClick();
        }
    }

    public interface OnUpdateListener {
        void onClick();
    }
}
