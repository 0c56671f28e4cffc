/*
 * Fetches area lists from the network one level at a time and caches them in a single AddressDict,
 * notifying a callback as each level arrives. loadAreas runs the request on an IO thread and
 * handles the result on the main thread, storing it by level 0, 1 or 2. The getters read the
 * cached lists and return null for a level not yet loaded, so a level must be loaded before it is
 * read.
 */
package com.dormetix.baobao.location;

import android.content.Context;
import android.util.Log;

import com.dormetix.baobao.network.BaseResponse;
import com.dormetix.baobao.utiles.LocationApiUtils;

import java.util.Iterator;
import java.util.List;

public class AddressDictManager {

    /**
     * Shared cache for all loads: each level is overwritten by its latest response, except
     * provinces, which are kept once set.
     */
    AddressDict addressDict = new AddressDict();

    public AddressDictManager(Context context) {
    }

    /**
     * code selects the parent area for the request and level decides where the result is stored; a
     * level other than 0, 1 or 2 is fetched but discarded.
     */
    public void loadAreas(String code, final int level, final ProvenceDataCallback dataCallback) {
        LocationApiUtils.getProvinceList(code).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<BaseResponse<List<ProvinceBean>>>() {
            @Override
            public void accept(BaseResponse<List<ProvinceBean>> listBaseResponse) throws Exception {
                // Logs the list size, treating missing data as an empty list.
                Log.d("kali", "mlb" + (listBaseResponse.getData() == null ? 0 : listBaseResponse.getData().size()));
                //地区为0
                if (level == 0) {
                    // Provinces are stored only once, so a later level-0 response is dropped and
                    // no callback fires for it.
                    if (addressDict != null && addressDict.getProvince() == null) {
                        addressDict.setProvince(listBaseResponse.getData());
                        if (dataCallback != null) {
                            dataCallback.onProvenceSuccess();
                        }
                    }

                } else if (level == 1) {
                    if (addressDict != null) {
                        if (listBaseResponse != null && listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0) {
                            // 去掉名为"县"的条目
                            for (Iterator<ProvinceBean> iterator = listBaseResponse.getData().iterator(); iterator.hasNext(); ) {
                                if (iterator.next().getAreaName().equals("县")) {
                                    iterator.remove();
                                }
                            }
                        }
                        // The city list is replaced and onCitySuccess fires even when the response
                        // carries no data, in which case the stored list becomes null.
                        addressDict.setCity(listBaseResponse.getData());

                        if (dataCallback != null) {
                            dataCallback.onCitySuccess();
                        }
                    }
                } else if (level == 2) {
                    if (addressDict != null) {
                        addressDict.setCountry(listBaseResponse.getData());
                        if (dataCallback != null) {
                            dataCallback.onCountrySuccess();
                        }
                    }
                }

            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            // Failures are only logged and no callback method is called, so a caller waiting on
            // one gets no signal.
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.d("kali", "mlb" + throwable.toString());
            }
        });
    }

    public List<ProvinceBean> getProvinces() {
        if (addressDict != null && addressDict.getProvince() != null) {
            return addressDict.getProvince();
        }
        return null;
    }

    public List<ProvinceBean> getCities() {
        if (addressDict != null && addressDict.getCity() != null) {
            return addressDict.getCity();
        }
        return null;
    }

    public List<ProvinceBean> getCountries() {
        if (addressDict != null && addressDict.getCountry() != null) {
            return addressDict.getCountry();
        }
        return null;
    }


    public List<PickerItem> getOptions(int level) {


        return null;
    }


    public interface ProvenceDataCallback {
        void onProvenceSuccess();

        void onCitySuccess();

        void onCountrySuccess();
    }

    ;


}
