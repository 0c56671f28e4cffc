/*
 * A text watcher reformats the field after every edit. It strips spaces, regroups the digits 3-4-4
 * and writes the text back only when it changed. Then it reports the bare digits and
 * CommonUtils.isValidPhone's verdict to the listener. The formatting flag stops the rewrite from
 * reformatting itself.
 */
package com.dormetix.baobao.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dormetix.baobao.utiles.CommonUtils;

/**
 * Phone number input shown as "138 0000 0000". getPhoneText returns the digits without the
 * spaces; the listener gets them on every change together with whether they form a valid number.
 */
public class PhoneEditText extends AppCompatEditText {

    public interface OnPhoneEditTextChangeListener {
        void onPhoneTextChanged(String phoneText, boolean isValid);
    }

    private OnPhoneEditTextChangeListener phoneListener;
    /**
     * True only while the watcher replaces the text, so the nested afterTextChanged that the
     * replace triggers returns at once instead of looping.
     */
    private boolean formatting;

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Only spaces are removed; any other characters pass through to format and to the
                // validity check.
                String digits = s.toString().replace(" ", "");
                String formatted = format(digits);
                // Text that is already grouped is not rewritten, which avoids a second trip
                // through the watcher.
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    // replace triggers afterTextChanged again synchronously. The flag makes that
                    // inner call return, so the listener is notified once, by this outer call.
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
                if (phoneListener != null) {
                    phoneListener.onPhoneTextChanged(digits, CommonUtils.isValidPhone(digits));
                }
            }
        });
    }

    /**
     * The later space is inserted first so it does not shift the earlier index. For example,
     * 13800000000 becomes 1380000 0000 and then 138 0000 0000. Seven digits give 138 0000, and
     * three or fewer get no space. Longer input is not capped.
     */
    private static String format(String digits) {
        StringBuilder sb = new StringBuilder(digits);
        if (sb.length() > 7) {
            sb.insert(7, ' ');
        }
        if (sb.length() > 3) {
            sb.insert(3, ' ');
        }
        return sb.toString();
    }

    public String getPhoneText() {
        // A null text gives an empty string; otherwise the display spaces are stripped to return
        // the bare digits.
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    public void setOnPhoneEditTextChangeListener(OnPhoneEditTextChangeListener listener) {
        this.phoneListener = listener;
    }
}
