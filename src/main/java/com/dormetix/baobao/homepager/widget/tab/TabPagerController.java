/*
 * Drives a tabbed product pager. init finds the ViewPager and MagicIndicator under a root view;
 * setupTabs builds the tab titles and line indicator from a list of TabInfoDataBean and binds them
 * to the pager; updateFragments fills the pager with one ListFragmentHorziontal per tab. init must
 * run first with a non-null view, because the other methods use the views and fragment list it
 * sets. The category of the last selected page is kept across calls, so a rebuilt tab bar reopens
 * it. Touch handling on the pager switches off pull-to-refresh on a SmartRefreshLayout while the
 * finger moves mostly sideways.
 */
package com.dormetix.baobao.homepager.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dormetix.baobao.R;
import com.dormetix.baobao.homepager.fragment.ListFragmentHorziontal;
import com.dormetix.baobao.homepager.model.entity.TabInfoDataBean;
import com.dormetix.baobao.widget.ViewPagerAdapter;
import com.dormetix.baobao.homepager.widget.listener.HorizontalListListener;
import com.dormetix.baobao.utiles.Logger;
import com.dormetix.limabase.utils.DensityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TabPagerController {
    /**
     * Touch-down coordinates, stored on ACTION_DOWN and compared against each ACTION_MOVE in
     * handleTouch.
     */
    float downX;
    float downY;

    /**
     * Created by the first updateFragments call and reused by later ones.
     */
    ViewPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private MagicIndicator magicIndicator;
    private List<Fragment> fragments;

    private HorizontalListListener listener;

    private View rootView;

    /**
     * Category ID of the last selected page; it stays empty until a page is selected, which makes
     * findSelectedIndex return 0.
     */
    String selectedCategoryId= "";

    public void init(View view, HorizontalListListener rListener) {
        // With a null view nothing is stored, yet setupTabs and updateFragments rely on the views
        // and list set here.
        if (view != null) {
            listener = rListener;
            rootView = view;
            viewPager = view.findViewById(R.id.content_vp);
            magicIndicator = view.findViewById(R.id.magic_indicator);
            fragments = new ArrayList<>();

        }
    }

    /**
     * Can be called again with a new list; the tab bar is rebuilt and the page whose category was
     * last selected is selected again.
     */
    public void setupTabs(final List<TabInfoDataBean> tabInfoList) {
        CommonNavigator commonNavigator = new CommonNavigator(rootView.getContext());

        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields no tabs.
                return tabInfoList == null ? 0 : tabInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(rootView.getContext());
                // The title size uses TypedValue's millimetre unit.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_MM, 16);
                colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#238AFF"));
                colorTransitionPagerTitleView.setText(tabInfoList.get(index).getCategoryName()); // 标题
                // Tapping a title moves the pager to that index, and ViewPagerHelper.bind below
                // carries the pager's scrolling back to the indicator.
                colorTransitionPagerTitleView.setOnClickListener(view -> onTitleClick(index, view));

                colorTransitionPagerTitleView.setPadding(AutoSizeUtils.mm2px(context,15),0,(AutoSizeUtils.mm2px(context,17)),0);
                return colorTransitionPagerTitleView;
            }

            private void onTitleClick(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(DensityUtils.dp2px(rootView.getContext(), 2));
                indicator.setColors(Color.parseColor("#238AFF"));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);

        // Replaces the listener from the previous call, so only one stays on the pager.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The bounds check ignores positions that have no entry in the current tab list.
                if (tabInfoList != null && tabInfoList.size() > 0 && tabInfoList.size() > position) {
                    String categoryId = tabInfoList.get(position).getCategoryId();
                    // Remembered so that the next setupTabs call, through findSelectedIndex,
                    // reopens this category.
                    selectedCategoryId = categoryId;
                    Map<String, Object> extMap = new HashMap<>();
                    extMap.put("moduleId",tabInfoList.get(position).getModuleId());
                    extMap.put("moduleSort",tabInfoList.get(position).getModuleSort());
                    extMap.put("categoryId",tabInfoList.get(position).getCategoryId());
                    extMap.put("categoryName",tabInfoList.get(position).getCategoryName());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        int selectedIndex = findSelectedIndex(tabInfoList);

        // Both the pager and the indicator are moved, so the indicator highlights the title even
        // when the pager is already on that index and fires no selection.
        viewPager.setCurrentItem(selectedIndex);
        magicIndicator.onPageSelected(selectedIndex);

    }

    /**
     * Returns the index of the tab whose category ID equals selectedCategoryId, or 0 for a null or
     * empty list, an empty selection or no match. With IDs [a, b, c] and selection b it returns 1,
     * and if IDs repeat, the last match wins.
     */
    private int findSelectedIndex(List<TabInfoDataBean> tabInfoList) {
        int selectedIndex = 0;
        if (tabInfoList != null && tabInfoList.size() > 0) {
            if (!TextUtils.isEmpty(this.selectedCategoryId)) {
                for (int i = 0; i < tabInfoList.size(); i++) {
                    if (tabInfoList.get(i).getCategoryId() != null &&  tabInfoList.get(i).getCategoryId().equals(this.selectedCategoryId)) {
                        selectedIndex = i;
                    }
                }
            }
        }
        return selectedIndex;
    }

    /**
     * Does nothing unless the pager exists and the list has entries. A non-empty fragment list
     * means the adapter already exists, so the adapter is given the new fragments. Otherwise this
     * is the first filling call: it creates the adapter and attaches the touch handler, so the
     * handler is bound only once.
     */
    public void updateFragments(List<TabInfoDataBean> tabInfoList, FragmentManager childFragmentManager, SmartRefreshLayout refreshLayout) {
        if (viewPager != null && tabInfoList != null && tabInfoList.size() > 0) {
            if (this.fragments != null && this.fragments.size() > 0) {
                this.fragments.clear();
                for (int i = 0; i < tabInfoList.size(); i++) {
                    Fragment fragment;
                    if (i == 0) {
                        TabInfoDataBean tabInfoDataBean =tabInfoList.get(i);
                        // Only the first tab is flagged as the hot-product tab before its fragment
                        // is created, and this changes the caller's bean.
                        tabInfoDataBean.setHotProduct(true);
                        fragment = ListFragmentHorziontal.newInstance(tabInfoDataBean);
                        // The listener is passed to each fragment only when init received one.
                        if (listener != null) {
                            ((ListFragmentHorziontal) fragment).setListener(listener);
                        }
                    } else {
                        fragment = ListFragmentHorziontal.newInstance(tabInfoList.get(i));
                        if (listener != null) {
                            ((ListFragmentHorziontal) fragment).setListener(listener);
                        }
                    }
                    this.fragments.add(fragment);
                }
                // The limit equals the page count, so every tab's fragment stays attached instead
                // of being rebuilt on swipe.
                viewPager.setOffscreenPageLimit(this.fragments.size());
                if (pagerAdapter != null) {
                    pagerAdapter.setFragments(this.fragments);
                    pagerAdapter.notifyDataSetChanged();
                }
            } else {

                for (int i = 0; i < tabInfoList.size(); i++) {
                    Fragment fragment;
                    if (i == 0) {
                        TabInfoDataBean tabInfoDataBean =tabInfoList.get(i);
                        tabInfoDataBean.setHotProduct(true);
                        fragment = ListFragmentHorziontal.newInstance(tabInfoDataBean);
                        if (listener != null) {
                            ((ListFragmentHorziontal) fragment).setListener(listener);
                        }
                    } else {
                        fragment = ListFragmentHorziontal.newInstance(tabInfoList.get(i));
                        if (listener != null) {
                            ((ListFragmentHorziontal) fragment).setListener(listener);
                        }
                    }
                    this.fragments.add(fragment);
                }
                viewPager.setOffscreenPageLimit(this.fragments.size());
                // Pages are managed by the caller's child fragment manager.
                pagerAdapter = new ViewPagerAdapter(childFragmentManager, this.fragments);
                viewPager.setAdapter(pagerAdapter);
                bindTouchListener(viewPager, refreshLayout);
            }

        }
    }

    private void bindTouchListener(ViewPager viewPager, final SmartRefreshLayout refreshLayout) {
        viewPager.setOnTouchListener((v, event) -> handleTouch(refreshLayout, v, event));
    }

    /**
     * Returns false so that the pager still receives and handles every event. For example, a down
     * at (100,100) and a move to (140,110) give a horizontal change of 40 against a vertical 10,
     * so refresh is disabled; it is enabled again on ACTION_UP or ACTION_CANCEL.
     */
    private boolean handleTouch(final SmartRefreshLayout refreshLayout, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                float x = event.getX();
                // 判断滑动方向
                if (Math.abs(x - downX) > Math.abs(y - downY)) {
                    //左右滑动,禁止下拉刷新
                    if (refreshLayout != null) {
                        refreshLayout.setEnableRefresh(false);
                    }
                    Logger.logInfo("kali", "cant swipefresh" );
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshLayout != null) {
                    refreshLayout.setEnableRefresh(true);
                }
                break;
        }
        return false;
    }
}
