/*
 * Keeps one process-wide copy of a server config map and reads the boolean 'card' flag from it.
 * loadConfig and setCardEnabled each call ConfigService on the io scheduler and, on a successful
 * response with data, replace the whole map with the returned one. Until loadConfig's response
 * lands or setCardEnabled writes locally, isCardEnabled answers false.
 */
package com.dormetix.baobao.utiles;

import android.content.Context;

import com.dormetix.limabase.base.ConfigService;
import com.dormetix.limabase.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class CardConfig {

    private static Map<String,Object> configData;

    private static String cachedString;

    private static String surveyUrl = "https://www.wjx.top/jq/00000000.aspx";

    public static void loadConfig(Context context) {
        // Asynchronous: the method returns before the request finishes, so reads right after it
        // still see the previous map.
        DensityUtils.getAppComponent(context.getApplicationContext())
                .repositoryManager().obtainService(ConfigService.class)
                .getConfig()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((BBResponse<Map<String,Object>>) o);
                    }

                    public void onResponse(BBResponse<Map<String,Object>> response) throws Exception {
                        // A failed or empty response leaves the current map untouched rather than
                        // clearing it.
                        if (!response.isSucc()) {
                            return;
                        }

                        if (response.getData() == null) {
                            return;
                        }
                        configData = response.getData();
                    }
                });
    }

    public static boolean isCardEnabled() {
        if (configData == null) {
            return false;
        }
        if (configData.containsKey("card")) {
            // The stored value is cast to boolean, so it must be a Boolean; a present key with a
            // null value fails the unboxing with a NullPointerException.
            return (boolean) configData.get("card");
        }
        return false;
    }

    public static void setCardEnabled(Context context,boolean flag) {
        // Starts an empty map if loadConfig has not stored one yet.
        if (configData == null) {
            configData = new HashMap<>();
        }
        // The local map changes at once, so isCardEnabled reflects the new flag before the server
        // answers; the request carries only the 'card' key.
        configData.put("card",flag);
        Map<String,Object> params = new HashMap<>();
        params.put("card",flag);
        DensityUtils.getAppComponent(context.getApplicationContext())
                .repositoryManager()
                .obtainService(ConfigService.class)
                .updateConfig(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((BBResponse<Map<String, Object>>) o);
                    }
                    public void onResponse(BBResponse<Map<String, Object>> response) throws Exception {
                        if (!response.isSucc()) {
                            return ;
                        }
                        if (response.getData() == null) {
                            return;
                        }
                        // The server's map replaces everything, including the local write made
                        // above.
                        configData = response.getData();
                    }
                });
    }


}
