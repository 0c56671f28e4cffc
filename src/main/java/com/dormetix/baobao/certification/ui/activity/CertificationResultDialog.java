/*
 * Shows the result of a certification in one dialog layout, switching the icon, title and action
 * text between success and failure. Each show method attaches its own handler to the action view,
 * which tells the listener and then dismisses. A tap outside or the back key also closes the
 * dialog, without any listener call.
 */
package com.dormetix.baobao.certification.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetix.baobao.R;

public class CertificationResultDialog extends Dialog { // 认证结果dialog
    ImageView iconView;
    TextView titleView;
    TextView actionView;
    ResultListener listener;

    public CertificationResultDialog(Context context, ResultListener listener) {
        super(context, R.style.custom_dialog); // 调用自定义样式
        View root = View.inflate(context, R.layout.dialoge_check_identy, null);
        iconView = root.findViewById(R.id.iv_logo);
        titleView = root.findViewById(R.id.dialog_title_tv);
        actionView = root.findViewById(R.id.cancel_tv);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.listener = listener;
    }

    public void showSuccess(Context context) {
        iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_identy_check_success));
        titleView.setText("恭喜您认证成功");
        actionView.setText("去首页逛逛");
        // Replaces any earlier click listener, so a later showFailure on the same dialog turns the
        // same view into a retry action.
        actionView.setOnClickListener(view -> onConfirmClick(view));
        if (!isShowing()) show();
    }

    private void onConfirmClick(View view) {
        // listener may be null, and the dialog still closes.
        if (listener != null) listener.onGoHome();
        dismiss();
    }

    public void showFailure(Context context) {
        iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.certification_fail));
        titleView.setText("很抱歉认证失败");
        actionView.setText("重新认证");
        actionView.setOnClickListener(view -> onRetryClick(view));
        if (!isShowing()) show();
    }

    private void onRetryClick(View view) {
        // Same order as on success: the listener is told first, then the dialog is dismissed.
        if (listener != null) listener.onRetry();
        dismiss();
    }

    public interface ResultListener {
        void onGoHome();
        void onRetry();
    }
}
