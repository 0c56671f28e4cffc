/*
 * Binds TabServiceBean items into item_tab_service cards. convert fills the text views, loads the
 * QR URL as a bitmap into iv_code with Glide and wires the save and copy buttons. Saving is
 * forwarded to the registered CardClickListener with the drawable currently shown. Copying puts
 * the wx_acount value on the system clipboard and shows a long toast.
 */
package com.dormetix.baobao.tabservice.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormetix.baobao.R;
import com.dormetix.baobao.tabservice.model.entity.TabServiceBean;
import com.dormetix.baobao.utiles.ToastHelper;

import java.util.List;

public class TabServiceAdapter extends BaseQuickAdapter<TabServiceBean, BaseViewHolder> {

    public TabServiceAdapter(int layoutResId, List<TabServiceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final TabServiceBean item) {
        // A null item returns before binding, so a recycled holder keeps its previous texts and
        // listeners.
        if (item == null) return;

        final String title = item.getTitle();
        final String weixin = item.getWx_acount();
        String qr_url = item.getWx_QR_url();
        final String desc = item.getWx_des();
        String time = item.getWork_time();
        // Glide loads asynchronously, so iv_code may not yet hold the image when save is tapped.
        Glide.with(getContext()).asBitmap().load(qr_url).into((ImageView) holder.getView(R.id.iv_code));
        holder.setText(R.id.tv_title, title);
        holder.setText(R.id.tv_desc, desc);
        holder.setText(R.id.tv_time, time);
        holder.setText(R.id.tv_name, weixin);
        // Listeners are reattached on every bind so they capture this item's holder and weixin
        // value rather than those of an earlier item.
        holder.getView(R.id.tv_save_code).setOnClickListener(v -> saveCode(holder, weixin, v));
        holder.getView(R.id.tv_copy).setOnClickListener(v -> copyToClipboard(weixin, v));


    }

    private void saveCode(BaseViewHolder holder, String weixin, View v) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_code);
        Drawable drawable = imageView.getDrawable();
        // Nothing happens if the image has not loaded yet or no listener is registered. The weixin
        // value becomes the file name passed to the listener.
        if (drawable != null && cardClickListener != null){
            cardClickListener.onSaveImage(drawable, weixin);
        }
    }

    /**
     * 复制到粘贴版
     */
    private void copyToClipboard(String weixin, View v){
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("demoapp", weixin);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastHelper.getInstance(getContext()).showLongToast("已复制到剪贴板");
    }

    /**
     * Null until setOnCardClickListener is called; the fragment sets it right after creating the
     * adapter.
     */
    private CardClickListener cardClickListener;

    /**
     * Callback through which a card hands its loaded QR drawable and a file name to the host for
     * saving.
     */
    interface CardClickListener{
        void onSaveImage(Drawable drawable, String fileName);
    }

    public void setOnCardClickListener(CardClickListener cardClickListener){
        this.cardClickListener = cardClickListener;
    }

}
