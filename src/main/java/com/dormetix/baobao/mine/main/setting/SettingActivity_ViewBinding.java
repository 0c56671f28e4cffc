/*
 * Binds SettingActivity's annotated view fields through ButterKnife. The constructor finds each
 * required view in the source root by id, assigns it to the matching field of the target, and
 * remembers the target. unbind then clears the target reference and sets every one of those fields
 * back to null.
 */
package com.dormetix.baobao.mine.main.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormetix.baobao.R;
import com.dormetix.baobao.widget.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, which is how unbind detects a
     * second call.
     */
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type, and the quoted field
        // name appears in the error, so every id must exist in mmine_activity_setting.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.llPasswd = Utils.findRequiredViewAsType(source, R.id.ll_passwd, "field 'llPasswd'", FrameLayout.class);
        target.llRegist = Utils.findRequiredViewAsType(source, R.id.ll_regist, "field 'llRegist'", FrameLayout.class);
        target.switch_card = Utils.findRequiredViewAsType(source, R.id.switch_card, "field 'switch_card'", SwitchButton.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        target.tvAppCurVer = Utils.findRequiredViewAsType(source, R.id.tv_app_cur_ver, "field 'tvAppCurVer'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvClearnCache = Utils.findRequiredViewAsType(source, R.id.tv_clearn_cache, "field 'tvClearnCache'", TextView.class);
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cachesize, "field 'tvCacheSize'", TextView.class);
        target.btnExit = Utils.findRequiredViewAsType(source, R.id.fl_exit, "field 'btnExit'", FrameLayout.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.locationBar = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'locationBar'", FrameLayout.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.barName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'barName'", FrameLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws instead of quietly running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's links to the views; any use of them after this
        // fails.
        target.tvPhone = null;
        target.llPasswd = null;
        target.llRegist = null;
        target.switch_card = null;
        target.tvAppVersion = null;
        target.tvAppCurVer = null;
        target.ivBack = null;
        target.tvClearnCache = null;
        target.tvCacheSize = null;
        target.btnExit = null;
        target.llRoot = null;
        target.locationBar = null;
        target.tvLocation = null;
        target.barName = null;
        target.tvName = null;
    }
}
