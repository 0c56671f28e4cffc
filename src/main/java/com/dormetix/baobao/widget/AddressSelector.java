/*
 * Drives a four-level area picker (province, city, county, street) shown in one ListView under a
 * row of tabs. Tapping a row records it, clears every lower level and requests the next level's
 * list. Each result arrives as a Handler message whose what value (0 to 3) names the level, and
 * the handler swaps in that level's adapter and advances currentLevel. When a requested lower
 * level comes back empty, or a street is tapped, the choices so far go to the AreaSelectListener.
 * The handler, the click listeners and the four adapters all share currentLevel, the four lists
 * and the checked indexes, and the adapters read those lists directly.
 */
package com.dormetix.baobao.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dormetix.baobao.R;
import com.dormetix.baobao.location.AddressDictManager;
import com.dormetix.baobao.location.AreaSelectListener;
import com.dormetix.baobao.location.PickerItem;
import com.dormetix.baobao.location.ProvinceBean;
import com.dormetix.baobao.utiles.ListUtils;

import java.util.List;

/**
 * 省/市/区县/街道四级地址选择器（逐级加载）
 */
public class AddressSelector
        implements AdapterView.OnItemClickListener, AddressDictManager.ProvenceDataCallback {
    /**
     * Row positions last tapped at each level, reported together to the position listener when a
     * street is chosen. Unlike the checked indexes, they are not reset when a higher level
     * changes.
     */
    public int selectedProvincePosition;
    public int selectedCityPosition;
    public int selectedCountyPosition;
    public int selectedStreetPosition;
    /**
     * Level on screen: 0 province, 1 city, 2 county, 3 street. It picks the branch in onItemClick
     * and the tab the indicator moves under.
     */
    private int currentLevel = 0;
    private Context context;
    /**
     * Index of the checked row in each level's list, or -1 for none. A pick resets every lower
     * index to -1, so an old position is not applied to a newly loaded list.
     */
    private int checkedProvinceIndex = -1;
    private int checkedCityIndex = -1;
    private int checkedCountyIndex = -1;
    private int checkedStreetIndex = -1;
    /**
     * Loaded list for each level. Null means not yet loaded or cleared by a higher pick; an empty
     * list means the chosen parent has no children.
     */
    private List<ProvinceBean> provinces;
    private List<ProvinceBean> cities;
    private List<ProvinceBean> counties;
    private List<PickerItem> streets;
    private View rootView;
    private TextView provinceTab, cityTab, countyTab, streetTab;
    private View indicatorView;
    private ListView listView;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private CountyAdapter countyAdapter;
    private StreetAdapter streetAdapter;
    private AreaSelectListener addressListener;
    private AddressDictManager dictManager;
    private LinearLayout tabLayout;
    private final LayoutInflater inflater;
    /**
     * Created without a Looper, so messages are handled on the thread that built the selector.
     * Loader callbacks post here, and every list and view update happens in handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Provinces are the top level, so currentLevel stays 0 and there is no empty
                // check.
                case 0:
                    //省份数据成功
                    provinces = (List<ProvinceBean>) msg.obj;
                    provinceAdapter.notifyDataSetChanged();
                    listView.setAdapter(provinceAdapter);
                    break;
                case 1:
                    //城市数据成功
                    cities = (List<ProvinceBean>) msg.obj;
                    cityAdapter.notifyDataSetChanged();
                    // An empty list means the chosen parent has no lower level, so selection ends
                    // here: the adapter and level stay as they are and the listener gets the
                    // choices so far. For example, a province with no cities reports (province,
                    // null, null, null).
                    if (ListUtils.isNotEmpty(cities)) {
                        listView.setAdapter(cityAdapter);
                        currentLevel = 1;
                    } else {
                        //数据为空，调用选中
                        notifySelectionChanged();
                    }
                    break;
                case 2:
                    //区县数据成功
                    counties = (List<ProvinceBean>) msg.obj;
                    // Mirrors the city case: an empty county list ends the selection at the city.
                    countyAdapter.notifyDataSetChanged();
                    if (ListUtils.isNotEmpty(counties)) {
                        listView.setAdapter(countyAdapter);
                        currentLevel = 2;
                    } else {
                        //数据为空，调用选中
                        notifySelectionChanged();
                    }
                    break;
                case 3:
                    //街道数据成功
                    streets = (List<PickerItem>) msg.obj;
                    // An empty street list ends the selection at the county.
                    streetAdapter.notifyDataSetChanged();
                    if (ListUtils.isNotEmpty(streets)) {
                        listView.setAdapter(streetAdapter);
                        currentLevel = 3;
                    } else {
                        //数据为空，调用选中
                        notifySelectionChanged();
                    }
                    break;
            }
            // Runs after every message, empty or not, so the tabs follow the lists just stored and
            // the spinner hides once the shown adapter has rows.
            updateTabVisibility();
            updateEmptyView();
            animateIndicatorToCurrentTab();
            return true;
        }
    });
    /**
     * Color resource ids passed to getColor. Tab colors are applied only when both are non-zero.
     */
    private int unselectedColor;
    private int selectedColor;
    private ProgressBar progressBar;

    private ImageView closeButton;

    private OnDialogCloseListener closeListener;

    private onSelectorAreaPositionListener areaPositionListener;
    /**
     * Order matters: views and adapters must exist before loadProvinces, because its result is
     * handled against provinceAdapter and listView.
     */
    public AddressSelector(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Loads each level and calls back through ProvenceDataCallback, which this class
        // implements.
        dictManager = new AddressDictManager(context);
        initViews();
        initAdapters();
        loadProvinces();
    }

    private void initViews() {
        // Inflated without a parent; the caller takes it from getRootView and places it.
        rootView = inflater.inflate(R.layout.public_address_selector, null);
        progressBar = rootView.findViewById(R.id.progressBar);
        closeButton = rootView.findViewById(R.id.iv_colse);
        listView = rootView.findViewById(R.id.listView);
        indicatorView = rootView.findViewById(R.id.indicator);
        tabLayout = rootView.findViewById(R.id.layout_tab);
        provinceTab = rootView.findViewById(R.id.textViewProvince);
        cityTab = rootView.findViewById(R.id.textViewCity);
        countyTab = rootView.findViewById(R.id.textViewCounty);
        streetTab = rootView.findViewById(R.id.textViewStreet);

        provinceTab.setOnClickListener(new OnProvinceTabClickListener());
        cityTab.setOnClickListener(new OnCityTabClickListener());
        countyTab.setOnClickListener(new onCountyTabClickListener());
        streetTab.setOnClickListener(new OnStreetTabClickListener());
        listView.setOnItemClickListener(this);
        closeButton.setOnClickListener(new onCloseClickListener());
        // First call, so the indicator settles under the province tab once layout is done.
        animateIndicatorToCurrentTab();
    }

    private void initAdapters() {
        provinceAdapter = new ProvinceAdapter();
        cityAdapter = new CityAdapter();
        countyAdapter = new CountyAdapter();
        streetAdapter = new StreetAdapter();
    }

    private void animateIndicatorToCurrentTab() {
        // Posted so the tab's X and measured width are read after layout, when they hold real
        // values.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                switch (currentLevel) {
                    case 0:
                        createIndicatorAnimator(provinceTab).start();
                        break;
                    case 1:
                        createIndicatorAnimator(cityTab).start();
                        break;
                    case 2:
                        createIndicatorAnimator(countyTab).start();
                        break;
                    case 3:
                        createIndicatorAnimator(streetTab).start();
                        break;
                }
            }
        });
    }

    private AnimatorSet createIndicatorAnimator(TextView currentView) {
        // Moves the indicator from its current X to the tab's X while its width runs from the
        // current layout width to the tab's measured width. Both animations play together on a
        // fast-out-slow-in curve.
        ObjectAnimator positionAnimator =
                ObjectAnimator.ofFloat(indicatorView, "X", indicatorView.getX(),
                                       currentView.getX());
        final ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
        ValueAnimator widthAnimator =
                ValueAnimator.ofInt(layoutParams.width, currentView.getMeasuredWidth());
        // Width is changed through layout params, so each frame writes the value and reassigns the
        // params to request a new layout.
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.width = (int) animation.getAnimatedValue();
                indicatorView.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(positionAnimator, widthAnimator);
        return animatorSet;
    }

    private void updateTabVisibility() {
        // A tab shows only while its level has a non-empty list, so clearing the lower lists on a
        // pick hides their tabs.
        provinceTab.setVisibility(ListUtils.isNotEmpty(provinces) ? View.VISIBLE : View.GONE);
        cityTab.setVisibility(ListUtils.isNotEmpty(cities) ? View.VISIBLE : View.GONE);
        countyTab.setVisibility(ListUtils.isNotEmpty(counties) ? View.VISIBLE : View.GONE);
        streetTab.setVisibility(ListUtils.isNotEmpty(streets) ? View.VISIBLE : View.GONE);

        // The current level's tab is disabled, so only the other tabs respond to taps.
        provinceTab.setEnabled(currentLevel != 0);
        cityTab.setEnabled(currentLevel != 1);
        countyTab.setEnabled(currentLevel != 2);
        streetTab.setEnabled(currentLevel != 3);

        if (unselectedColor != 0 && selectedColor != 0) {
            updateTabColors();
        }
    }

    /**
     * The current level's tab gets the selected color and the other three get the unselected
     * color.
     */
    private void updateTabColors() {
        if (currentLevel != 0) {
            provinceTab.setTextColor(context.getResources().getColor(unselectedColor));
        } else {
            provinceTab.setTextColor(context.getResources().getColor(selectedColor));
        }

        if (currentLevel != 1) {
            cityTab.setTextColor(context.getResources().getColor(unselectedColor));
        } else {
            cityTab.setTextColor(context.getResources().getColor(selectedColor));
        }
        if (currentLevel != 2) {
            countyTab.setTextColor(context.getResources().getColor(unselectedColor));
        } else {
            countyTab.setTextColor(context.getResources().getColor(selectedColor));
        }
        if (currentLevel != 3) {
            streetTab.setTextColor(context.getResources().getColor(unselectedColor));
        } else {
            streetTab.setTextColor(context.getResources().getColor(selectedColor));
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position is read from the list of currentLevel, which the handler and tab listeners set
        // together with the adapter.
        switch (currentLevel) {
            case 0:
                // getProvince reads provinces directly, so the click relies on the list the
                // adapter was drawn from.
                ProvinceBean province = provinceAdapter.getProvince(position);
                selectedProvincePosition = position;
                provinceTab.setText(province.getAreaName());
                cityTab.setText("请选择");
                countyTab.setText("请选择");
                streetTab.setText("请选择");

                // The area id must parse as an int, or Integer.parseInt throws
                // NumberFormatException. The new list reaches cities through a handler message,
                // not by assignment here.
                loadCities(Integer.parseInt(province.getAreaId()));

                // Drops the lower lists and refreshes their adapters, so old cities, counties and
                // streets disappear until the new list is handled.
                cities = null;
                counties = null;
                streets = null;
                cityAdapter.notifyDataSetChanged();
                countyAdapter.notifyDataSetChanged();
                streetAdapter.notifyDataSetChanged();

                // Moves the check to this province and sets every lower checked index to -1 to
                // match the emptied lists. Notifying provinceAdapter redraws the check mark.
                checkedProvinceIndex = position;
                checkedCityIndex = -1;
                checkedCountyIndex = -1;
                checkedStreetIndex = -1;
                provinceAdapter.notifyDataSetChanged();
                break;
            // Same steps one level down: the province pick and its check stay, while the county
            // and street levels are cleared.
            case 1:
                ProvinceBean city = cityAdapter.getCity(position);
                selectedCityPosition = position;
                cityTab.setText(city.getAreaName());
                countyTab.setText("请选择");
                streetTab.setText("请选择");

                loadCounties(Integer.parseInt(city.getAreaId()));

                counties = null;
                streets = null;
                countyAdapter.notifyDataSetChanged();
                streetAdapter.notifyDataSetChanged();

                checkedCityIndex = position;
                checkedCountyIndex = -1;
                checkedStreetIndex = -1;
                cityAdapter.notifyDataSetChanged();
                break;
            case 2:
                ProvinceBean couty = countyAdapter.getCounty(position);
                selectedCountyPosition = position;
                countyTab.setText(couty.getAreaName());
                streetTab.setText("请选择");

                // Streets come straight from getOptions, yet they are still applied through the
                // handler like the other levels.
                loadStreets(Integer.parseInt(couty.getAreaId()));

                streets = null;
                streetAdapter.notifyDataSetChanged();

                checkedCountyIndex = position;
                checkedStreetIndex = -1;
                countyAdapter.notifyDataSetChanged();
                break;
            // Street is the last level, so nothing more is loaded. The full selection is reported
            // first, then the positions of all four levels.
            case 3:
                PickerItem street = streetAdapter.getStreet(position);
                selectedStreetPosition = position;
                // Street items carry a label field instead of an area name.
                streetTab.setText(street.label);

                checkedStreetIndex = position;
                streetAdapter.notifyDataSetChanged();

                notifySelectionChanged();
                // Optional callback. It fires after the area listener, with the positions stored
                // as each level was picked.
                if (areaPositionListener != null) {
                    areaPositionListener.onAreaPositionSelected(selectedProvincePosition,
                                                                selectedCityPosition,
                                                                selectedCountyPosition,
                                                                selectedStreetPosition);
                }
                break;
        }
    }


    /**
     * An empty parent id with level 0 requests the top-level list. The spinner stays until a
     * handled list gives the shown adapter rows.
     */
    private void loadProvinces() {
        progressBar.setVisibility(View.VISIBLE);
        dictManager.loadAreas("", 0, this);
    }


    /**
     * Same as province loading, but with the province id as parent and level 1; loadCounties below
     * uses level 2.
     */
    private void loadCities(int provinceId) {
        progressBar.setVisibility(View.VISIBLE);
        dictManager.loadAreas(String.valueOf(provinceId), 1, this);
    }

    /**
     * Each loader callback reads the freshly loaded list from the manager and passes it to the
     * handler, with a message code equal to the level.
     */
    @Override
    public void onProvenceSuccess() {
        //省
        List<ProvinceBean> provinces = dictManager.getProvinces();
        handler.sendMessage(Message.obtain(handler, 0, provinces));
    }

    @Override
    public void onCitySuccess() {
        //市
        List<ProvinceBean> cities = dictManager.getCities();
        handler.sendMessage(Message.obtain(handler, 1, cities));
    }

    /**
     * Despite its name, this delivers the county list from getCountries as message 2.
     */
    @Override
    public void onCountrySuccess() {
        //区县
        List<ProvinceBean> countries = dictManager.getCountries();
        handler.sendMessage(Message.obtain(handler, 2, countries));
    }

    private void loadCounties(int cityId) {
        progressBar.setVisibility(View.VISIBLE);
        dictManager.loadAreas(String.valueOf(cityId), 2, this);
    }

    /**
     * If the street list is empty, the county adapter stays attached and updateEmptyView hides the
     * spinner because that adapter has rows.
     */
    private void loadStreets(int countyId) {
        progressBar.setVisibility(View.VISIBLE);
        List<PickerItem> options = dictManager.getOptions(countyId);
        handler.sendMessage(Message.obtain(handler, 3, options));
    }


    /**
     * Each level adds its checked item only when its list exists and has a checked index,
     * otherwise null. Stopping at county therefore gives (province, city, county, null).
     */
    private void notifySelectionChanged() {
        if (addressListener != null) {
            ProvinceBean p = null, c = null, d = null;
            PickerItem ps = null;

            // The index is checked against -1 but not against the list size; it relies on the
            // index having come from a row of this same list.
            if (provinces != null && checkedProvinceIndex != -1) {
                p = provinces.get(checkedProvinceIndex);
            }

            if (cities != null && checkedCityIndex != -1) {
                c = cities.get(checkedCityIndex);
            }

            if (counties != null && checkedCountyIndex != -1) {
                d = counties.get(checkedCountyIndex);
            }

            if (streets != null && checkedStreetIndex != -1) {
                ps = streets.get(checkedStreetIndex);
            }

            addressListener.onAreaSelected(p, c, d, ps);
        }
    }

    /**
     * Counts the adapter attached to the ListView, so when a lower level is empty the previous
     * level's adapter keeps the spinner hidden.
     */
    private void updateEmptyView() {
        int count = listView.getAdapter().getCount();
        progressBar.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * View to place in a container. All its listeners are attached, and it starts on the province
     * level.
     */
    public View getRootView() {
        return rootView;
    }

    public void setOnAddressSelectedListener(AreaSelectListener listener) {
        this.addressListener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnSelectorAreaPositionListener(onSelectorAreaPositionListener listener) {
        this.areaPositionListener = listener;
    }

    /**
     * Callback for the close button, called only when a listener is set.
     */
    public interface OnDialogCloseListener{
        void dialogclose();
    }

    /**
     * Receives the row positions of all four levels once a street is chosen.
     */
    public interface onSelectorAreaPositionListener {
        void onAreaPositionSelected(int provincePosition, int cityPosition, int countyPosition, int streetPosition);
    }
    // ========== Adapters ==========

    /**
     * 省份适配器
     */
    class ProvinceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero rows, which is how cleared lower levels show as empty.
            return provinces == null ? 0 : provinces.size();
        }

        public ProvinceBean getProvince(int position) {
            return provinces.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getProvince(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are the parsed area ids, so a non-numeric area id throws
            // NumberFormatException.
            return Long.parseLong(getProvince(position).getAreaId());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProvinceAdapter.Holder holder;
            // Rows are reused. A new row inflates the shared item layout and caches its two views
            // in a Holder tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.public_city_item_area, parent, false);
                holder = new ProvinceAdapter.Holder();
                holder.textView = convertView.findViewById(R.id.textView);
                holder.checkMark = convertView.findViewById(R.id.imageViewCheckMark);
                convertView.setTag(holder);
            } else {
                holder = (ProvinceAdapter.Holder) convertView.getTag();
            }

            ProvinceBean item = getProvince(position);
            holder.textView.setText(item.getAreaName());

            // A row is checked when its area id, compared as an int, equals the id of the item at
            // the checked index. The checked row's text is disabled and its check mark shown.
            boolean isChecked = checkedProvinceIndex != -1 && Integer.parseInt(provinces.get(checkedProvinceIndex).getAreaId()) ==
                    Integer.parseInt(item.getAreaId());
            holder.textView.setEnabled(!isChecked); // 当前选中时禁用点击
            holder.checkMark.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            return convertView;
        }

        /**
         * Caches the row's text and check mark so reused rows skip findViewById.
         */
        class Holder {
            TextView textView;
            ImageView checkMark;
        }
    }

    /**
     * 城市适配器
     */
    class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        public ProvinceBean getCity(int position) {
            return cities.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getCity(position);
        }

        @Override
        public long getItemId(int position) {
            return Long.parseLong(getCity(position).getAreaId());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityAdapter.Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.public_city_item_area, parent, false);
                holder = new CityAdapter.Holder();
                holder.textView = convertView.findViewById(R.id.textView);
                holder.checkMark = convertView.findViewById(R.id.imageViewCheckMark);
                convertView.setTag(holder);
            } else {
                holder = (CityAdapter.Holder) convertView.getTag();
            }

            ProvinceBean item = getCity(position);
            holder.textView.setText(item.getAreaName());

            boolean isChecked = checkedCityIndex != -1 && Integer.parseInt(cities.get(checkedCityIndex).getAreaId()) ==
                    Integer.parseInt(item.getAreaId());
            holder.textView.setEnabled(!isChecked); // 当前选中时禁用点击
            holder.checkMark.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            return convertView;
        }

        class Holder {
            TextView textView;
            ImageView checkMark;
        }
    }

    /**
     * 区县适配器
     */
    class CountyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return counties == null ? 0 : counties.size();
        }

        public ProvinceBean getCounty(int position) {
            return counties.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getCounty(position);
        }

        @Override
        public long getItemId(int position) {
            // Parses with Integer, not Long, so county ids must fit in an int.
            return Integer.parseInt(getCounty(position).getAreaId());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CountyAdapter.Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.public_city_item_area, parent, false);
                holder = new CountyAdapter.Holder();
                holder.textView = convertView.findViewById(R.id.textView);
                holder.checkMark = convertView.findViewById(R.id.imageViewCheckMark);
                convertView.setTag(holder);
            } else {
                holder = (CountyAdapter.Holder) convertView.getTag();
            }

            ProvinceBean item = getCounty(position);
            holder.textView.setText(item.getAreaName());

            boolean isChecked = checkedCountyIndex != -1 && Integer.parseInt(counties.get(checkedCountyIndex).getAreaId()) ==
                    Integer.parseInt(item.getAreaId());
            holder.textView.setEnabled(!isChecked); // 当前选中时禁用点击
            holder.checkMark.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            return convertView;
        }

        class Holder {
            TextView textView;
            ImageView checkMark;
        }
    }

    /**
     * 街道适配器
     */
    class StreetAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return streets == null ? 0 : streets.size();
        }

        public PickerItem getStreet(int position) {
            return streets.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getStreet(position);
        }

        @Override
        public long getItemId(int position) {
            // Street rows use the item's own index field both as the row id and as the key for the
            // check mark.
            return getStreet(position).index;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.public_city_item_area, parent, false);
                holder = new Holder();
                holder.textView = convertView.findViewById(R.id.textView);
                holder.checkMark = convertView.findViewById(R.id.imageViewCheckMark);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            PickerItem item = getStreet(position);
            holder.textView.setText(item.label);

            // Compares index fields, not positions, to find the checked row.
            boolean isChecked = checkedStreetIndex != -1 && streets.get(checkedStreetIndex).index == item.index;
            holder.textView.setEnabled(!isChecked); // 当前选中时禁用点击
            holder.checkMark.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            return convertView;
        }

        class Holder {
            TextView textView;
            ImageView checkMark;
        }
    }

    /**
     * Shows this level's stored list again without reloading and scrolls to its checked row. Lower
     * levels keep their lists, so the user can step back and pick again.
     */
    class OnProvinceTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            currentLevel = 0;
            // Reattaching the adapter redraws from the stored list. setSelection runs only when a
            // row was checked at this level.
            listView.setAdapter(provinceAdapter);
            if (checkedProvinceIndex != -1) {
                listView.setSelection(checkedProvinceIndex);
            }
            updateTabVisibility();
            animateIndicatorToCurrentTab();
        }
    }

    class OnCityTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            currentLevel = 1;
            listView.setAdapter(cityAdapter);
            if (checkedCityIndex != -1) {
                listView.setSelection(checkedCityIndex);
            }
            updateTabVisibility();
            animateIndicatorToCurrentTab();
        }
    }

    /**
     * Same as the province tab, for level 2.
     */
    class onCountyTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            currentLevel = 2;
            listView.setAdapter(countyAdapter);
            if (checkedCountyIndex != -1) {
                listView.setSelection(checkedCountyIndex);
            }
            updateTabVisibility();
            animateIndicatorToCurrentTab();
        }
    }

    class OnStreetTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This tab is visible only when streets is non-empty, so it shows a loaded street
            // list.
            currentLevel = 3;
            listView.setAdapter(streetAdapter);
            if (checkedStreetIndex != -1) {
                listView.setSelection(checkedStreetIndex);
            }
            updateTabVisibility();
            animateIndicatorToCurrentTab();
        }
    }

    /**
     * Only forwards the tap; closing is left to the listener.
     */
    class onCloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (closeListener!=null){
                closeListener.dialogclose();
            }
        }
    }
}
