/*
 * Shows a non-cancelable notice on the context of webView, which must be set before run; the
 * confirm button only dismisses it.
 */
package com.dormetix.baobao.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 报备中提示弹窗
 */
class ReportingDialogRunnable implements Runnable {


  LiMaWebView webView;

  @Override
  public void run() {
    new AlertDialog.Builder(webView.getContext())
        .setTitle("报备中")
        .setMessage("您好，App正在报备中，暂时无法投保。")
        .setCancelable(false)
        .setPositiveButton("确认", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        }).show();
  }

}
