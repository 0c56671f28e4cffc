/*
 * Creates a title-less dialog whose content is an AddressSelector's root view, placed at the
 * bottom edge at full width and content height. The selector's close callback dismisses the
 * dialog, and the address listener is passed straight through to the selector.
 */
package com.dormetix.baobao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dormetix.baobao.location.AreaSelectListener;

/**
 * A dialog at the bottom of the screen holding the address picker; its close button dismisses it.
 */
public class BottomDialog extends Dialog {

    private final AddressSelector selector;

    public BottomDialog(Context context) {
        super(context);
        // This must come before setContentView, because the platform rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        selector = new AddressSelector(context);
        selector.setOnDialogCloseListener(this::dismiss);
        setContentView(selector.getRootView());
        Window window = getWindow();
        // When getWindow returns null, the dialog keeps the default position and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnAddressSelectedListener(AreaSelectListener listener) {
        selector.setOnAddressSelectedListener(listener);
    }
}
