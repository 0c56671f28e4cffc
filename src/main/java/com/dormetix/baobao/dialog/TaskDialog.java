/*
 * Non-cancelable dialog that shows a task's image, sized from the task's JSON parameters. It
 * closes either on a tap of the image, which then runs the confirm callback, or on the close icon.
 */
package com.dormetix.baobao.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dormetix.baobao.R;
import com.dormetix.baobao.mine.model.entity.TaskBean;
import com.dormetix.limabase.utils.DensityUtils;

public class TaskDialog extends AppCompatDialog {
    OnConfirmListener listener;

    public TaskDialog(Context context, TaskBean task, OnConfirmListener listener) {
        super(context, R.style.custom_dialog);
        View view = View.inflate(context, R.layout.dialog_check_task, null);
        TaskDialog dialog=this;

        // Scale the configured size from the 750x1334 design to the screen, else use the default size
        int width;
        int height;
        // Malformed JSON makes parseObject throw out of the constructor; a missing key reads as 0
        // and so falls through to the defaults.
        if (!TextUtils.isEmpty(task.getTaskParamJson())) {
            JSONObject jsonObject = JSON.parseObject(task.getTaskParamJson());
             width = jsonObject.getIntValue("width");
             height = jsonObject.getIntValue("height");
            // E.g. width 375, height 667 on a 1080x1920 screen: 375*1080/750 = 540 and
            // 667*1920/1334 = 960. Multiplying first keeps integer division from losing more.
            if (width > 0 && height > 0) {
                 width = width * DensityUtils.getScreenWidth(context) / 750;
                 height = height * DensityUtils.getScreenHeight(context) / 1334;
            }else {
                 width=285;
                 height=600;
            }
        }else {
             width=285;
             height=600;
        }


        ImageView iv_content=view.findViewById(R.id.iv_content);


        setViewSize(iv_content,width,height);
        setContentView(view);

        Glide.with(context).load(task.getTaskImageUrl()).into(iv_content);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.listener = listener;
        // The image tap dismisses first and then calls the listener, so the callback runs with the
        // dialog already dismissed; a null listener just closes it.
        iv_content.setOnClickListener(view1 -> dialog.handleConfirm(listener, view1));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
    }

    private void handleConfirm(OnConfirmListener confirmListener, View view) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onAction();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public interface OnConfirmListener {
        void onAction();
    }

    /**
     * The view's layout params must be LinearLayout.LayoutParams or the cast throws; they are
     * reassigned only when the size actually changes.
     */
    public static void setViewSize(View v,int width,int height){
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)v.getLayoutParams();
        if(layoutParams.height!=height||layoutParams.width!=width){
            layoutParams.width=width;
            layoutParams.height=height;
            v.setLayoutParams(layoutParams);

        }

    }
}
