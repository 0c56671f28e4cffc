/*
 * Shows the full statement text as a borderless full-screen dialog whose back icon and bottom
 * button both simply dismiss it. All setup is in onCreate, which Dialog runs on the first show, so
 * the views exist only once the dialog is shown.
 */
package com.dormetix.baobao.certification.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormetix.baobao.R;

public class AgreementDialog extends Dialog {
    public AgreementDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView or the window throws, so the title bar is
        // removed first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialoge_full_statement, null);
        setContentView(view);
        // A transparent background with a MATCH_PARENT layout lets the content fill the screen
        // without the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = view.findViewById(R.id.iv_back);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgreementDialog.this.dismiss();
            }
        });
        // The layout's login_btn_TV acts only as a close button here and submits nothing.
        TextView btn = view.findViewById(R.id.login_btn_TV);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgreementDialog.this.dismiss();
            }
        });
    }
}
