/*
 * Links the fields of BBSearchHolder to the views of one inflated row and later clears them. The
 * constructor looks up each of the thirteen views by id under the given root and casts it to the
 * field's type. Utils.findRequiredViewAsType throws when a view is missing or of another type,
 * naming the field in its message. unbind sets each field back to null and drops the holder
 * reference, so it may run only once.
 */
package com.dormetix.baobao.search.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormetix.baobao.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BBSearchHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null is how a second unbind is detected.
     */
    private BBSearchHolder target;

    /**
     * Marked to run on the UI thread; ButterKnife.bind in the holder's constructor creates this
     * object.
     */
    @UiThread
    public BBSearchHolder_ViewBinding(BBSearchHolder target, View source) {
        this.target = target;

        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productName'", TextView.class);
        target.detailContainer = Utils.findRequiredViewAsType(source, R.id.detailContainer, "field 'detailContainer'", LinearLayout.class);
        target.authTv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'authTv'", TextView.class);
        target.priceTV = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTV'", TextView.class);
        target.productTagContainer = Utils.findRequiredViewAsType(source, R.id.tagContainer, "field 'productTagContainer'", TagFlowLayout.class);
        target.tuiTV = Utils.findRequiredViewAsType(source, R.id.tag_tui_tv, "field 'tuiTV'", TextView.class);
        target.jiangTV = Utils.findRequiredViewAsType(source, R.id.tag_jiang_tv, "field 'jiangTV'", TextView.class);
        target.subsidyTV = Utils.findRequiredViewAsType(source, R.id.tag_bu_tv, "field 'subsidyTV'", TextView.class);
        target.llCommission = Utils.findRequiredViewAsType(source, R.id.ll_commission, "field 'llCommission'", LinearLayoutCompat.class);
        target.insuranceIcon = Utils.findRequiredViewAsType(source, R.id.insurance_icon, "field 'insuranceIcon'", ImageView.class);
        target.insuranceName = Utils.findRequiredViewAsType(source, R.id.insurance_company_name, "field 'insuranceName'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        // The ids and field names here must match the @BindView annotations in BBSearchHolder; the
        // string argument is used only in the error message.
        target.iconIV = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iconIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared before the holder's fields are.
        BBSearchHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, any holder method that touches a view field throws NullPointerException.
        target.productName = null;
        target.detailContainer = null;
        target.authTv = null;
        target.priceTV = null;
        target.productTagContainer = null;
        target.tuiTV = null;
        target.jiangTV = null;
        target.subsidyTV = null;
        target.llCommission = null;
        target.insuranceIcon = null;
        target.insuranceName = null;
        target.ivArrow = null;
        target.iconIV = null;
    }
}
