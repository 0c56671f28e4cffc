/*
 * Sets up the RecyclerView grids of a video list screen and builds the Intents that open the
 * player and search screens. The two video adapter builders configure a two-column grid and return
 * a CommonAdapter without attaching it, so the caller must assign it to the RecyclerView.
 * setupMenuGrid differs: it configures a four-column grid and attaches its adapter itself. Each
 * row click passes the row's bean to one of the two listener interfaces declared here. The Intent
 * builders wrap a bean in a Bundle that is nested under a single shared extra key.
 */
package com.dormetix.baobao.videolist.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dormetix.baobao.R
import com.dormetix.baobao.utiles.CommonUtils
import com.dormetix.baobao.video.ui.activity.VideoPlayerActivity
import com.dormetix.baobao.homepager.widget.adapters.VideoSimilarSpaceDecoration
import com.dormetix.baobao.videolist.di.module.entity.ItemBean
import com.dormetix.baobao.videolist.model.entity.VideoListBean
import com.dormetix.baobao.videosearch.ui.activity.VideoSearchActivity
import com.dormetix.limabase.utils.DensityUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Holds no state; every method works only on its arguments.
 */
class VideoListViewFactory {

    /**
     * Receives the VideoListBean of the row tapped in either video grid.
     */
    interface OnVideoClickListener {
        fun onItemClick(videoListBean: VideoListBean)
    }

    /**
     * Receives the ItemBean of the menu cell tapped in the grid built by setupMenuGrid.
     */
    interface OnMenuItemClickListener {
        fun onClickMenu(itemBean: ItemBean)
    }

    /**
     * Returns the adapter without setting it, so nothing is shown until the caller assigns it to
     * similarProductRecyclerView.
     */
    fun createRecommendAdapter(similarProductRecyclerView: RecyclerView,
                               context: Context,
                               recommends: List<VideoListBean>,
                               onGalleyItemClickListenerr: OnVideoClickListener
                               ): CommonAdapter<VideoListBean> {
        // Two columns, so a list of 5 beans fills three rows, with the last row holding one item.
        similarProductRecyclerView.layoutManager = GridLayoutManager(context, 2)
        // Item spacing is 6 units converted to pixels by AutoSizeUtils.mm2px for the current
        // context.
        similarProductRecyclerView.addItemDecoration(VideoSimilarSpaceDecoration(AutoSizeUtils.mm2px(context, 6f)))
        // With nested scrolling off, the grid does not dispatch nested scroll events to a
        // scrolling parent.
        similarProductRecyclerView.isNestedScrollingEnabled = false
        return object : CommonAdapter<VideoListBean>(context, R.layout.item_similar_product_layout, recommends) {
            private val recommendList: List<VideoListBean> = recommends

            /**
             * Runs on every bind, including when a recycled row is rebound, so both the text and
             * the click target follow the bean now at this position.
             */
            override fun convert(holder: ViewHolder, recommendBean: VideoListBean, position: Int) {
                holder.setText(R.id.tv_name, recommendBean.videoTitle)
                val videoPreImgUrl = recommendBean.videoPreImgUrl
                // Loads the preview URL with 6dp rounded corners and no margin, and caches both
                // the source and the transformed image on disk; dontAnimate stops a fade as
                // recycled rows get new images.
                Glide.with(holder.itemView)
                        .load(videoPreImgUrl)
                        .apply(RequestOptions.bitmapTransform(jp.wasabeef.glide.transformations.RoundedCornersTransformation(CommonUtils.dpToPxSystem(6), 0)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(holder.getView<View>(R.id.iv_rec_banner) as ImageView)

                // A new listener replaces the one from the row's previous bind, so a tap always
                // reports the current bean.
                holder.itemView.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(view: View) {
                        onGalleyItemClickListenerr?.onItemClick(recommendBean)

                    }
                })
            }
        }
    }

    /**
     * Same setup and row binding as createRecommendAdapter, over the choices list; the caller must
     * also attach the returned adapter.
     */
    fun createChoiceAdapter(similarProductRecyclerView: RecyclerView,
                            context: Context,
                            choices: List<VideoListBean>,
                            onGalleyItemClickListenerr: OnVideoClickListener
    ): CommonAdapter<VideoListBean> {
        similarProductRecyclerView.layoutManager = GridLayoutManager(context, 2)
        similarProductRecyclerView.addItemDecoration(VideoSimilarSpaceDecoration(AutoSizeUtils.mm2px(context, 6f)))
        similarProductRecyclerView.isNestedScrollingEnabled = false
        return object : CommonAdapter<VideoListBean>(context, R.layout.item_similar_product_layout, choices) {
            override fun convert(holder: ViewHolder, choiceBean: VideoListBean, position: Int) {
                val videoPreImgUrl = choiceBean.videoPreImgUrl
                holder.setText(R.id.tv_name, choiceBean.videoTitle)
                Glide.with(holder.itemView)
                        .load(videoPreImgUrl)
                        .apply(RequestOptions.bitmapTransform(jp.wasabeef.glide.transformations.RoundedCornersTransformation(CommonUtils.dpToPxSystem(6), 0)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(holder.getView<View>(R.id.iv_rec_banner) as ImageView)

                holder.itemView.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(view: View) {
                        onGalleyItemClickListenerr?.onItemClick(choiceBean)
                    }
                })
            }
        }
    }


    /**
     * Unlike the video builders, this sets the adapter on the RecyclerView directly and returns
     * nothing.
     */
    fun setupMenuGrid(similarProductRecycView: RecyclerView, context: Context,
                      gridList: List<ItemBean>,
                      onMenuItemClickListenerr: OnMenuItemClickListener ) {
        similarProductRecycView.layoutManager = GridLayoutManager(context, 4)
        val decoration =
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The divider drawable replaces the default one that DividerItemDecoration would otherwise
        // use.
        decoration.setDrawable(DensityUtils.getResources(context).getDrawable(R.drawable.divider_video_line))
        similarProductRecycView.addItemDecoration(decoration)
        similarProductRecycView.isNestedScrollingEnabled = false
        similarProductRecycView.adapter = object :CommonAdapter<ItemBean>(context, R.layout.item_menu_layout, gridList){
            override fun convert(holder: ViewHolder, itemBean: ItemBean, position: Int) {
                holder.setText(R.id.tv_title, itemBean.text)
                // imgId must be a valid drawable resource id, because it is passed directly as the
                // image resource.
                holder.setImageResource(R.id.iv_logo, itemBean.imgId)

                holder.itemView.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(view: View) {
                        onMenuItemClickListenerr?.onClickMenu(itemBean)
                    }
                })
            }
        }
    }

    /**
     * The bean is wrapped twice, so the receiving screen must first read the Bundle extra and then
     * the serializable entry inside it.
     */
    fun buildVideoPlayerIntent(context: Context,videoBean: VideoListBean): Intent {
        val intent = Intent(context, VideoPlayerActivity::class.java)
        val bundle: Bundle = Bundle()
        bundle.putSerializable("key_video_video",videoBean)
        // Both Intent builders use this same outer key, and only the inner key tells a video bean
        // from an ItemBean.
        intent.putExtra("key_video_bundle", bundle)
        return intent
    }

    fun buildVideoSearchIntent(context: Context,
                               itemBean: ItemBean): Intent {
        val intent = Intent(context, VideoSearchActivity::class.java)
        val bundle : Bundle = Bundle()
        // ItemBean implements Serializable, which lets it be stored in the Bundle without any
        // conversion.
        bundle.putSerializable("key_video_itembean",itemBean)
        intent.putExtra("key_video_bundle", bundle)
        return intent
    }
}
