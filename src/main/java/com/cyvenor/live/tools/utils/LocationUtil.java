/*
 * Supplies zodiac filter labels plus province and city lists parsed from the bundled citys.json
 * asset. getCitys(Context) reads and parses the asset, then caches the result in a static list.
 * The province and city helpers both build on that cached list, so the asset is read again only
 * while the cache is null or empty.
 */
package com.cyvenor.live.tools.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.data.CityModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationUtil {

    private static final String CITY_FILE_NAME = "citys.json";
    private static List<CityModel> cityModels;

    /**
     * Index 0 is the "all" option, followed by the twelve zodiac signs. getXzs returns this array
     * itself, so a write through it changes it for every caller.
     */
    private static String[] xzs = {"全部", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座"};

    public static String[] getXzs() {
        return xzs;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by xzs.
     */
    public static List<String> getXzArray(){
      return   Arrays.asList(xzs);
    }

    public static List<CityModel> getCitys(Context context) {
        // Reloads when the cache is null or empty, so an empty parse is retried on the next call.
        // If reading the asset throws, the stack trace is printed and the cache keeps its previous
        // value.
        if (cityModels == null || cityModels.size() == 0) {
            InputStream is = null;
            try {
                is = context.getResources().getAssets().open(CITY_FILE_NAME);
                // Sizes the buffer from available() and fills it with a single read before
                // decoding it as UTF-8 JSON.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                cityModels = JSON.parseArray(new String(buffer, "UTF-8"), CityModel.class);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return cityModels;
    }

    public static List<String> getProVinces(Context context) {
        List<CityModel> citys = getCitys(context);
        List<String> provinces = new ArrayList<>();
        for (CityModel model : citys) {
            provinces.add(model.getProvince());
        }
        return provinces;
    }

    public static List<String> getCitys(Context context, String province) {
        List<CityModel> citys = getCitys(context);
        List<String> cities = new ArrayList<>();
        // An empty province gives an empty list. Only the first entry whose province equals the
        // argument contributes its cities.
        if (!TextUtils.isEmpty(province)) {
            for (CityModel model : citys) {
                if (province.equals(model.getProvince())) {
                    cities.addAll(model.getCities());
                    break;
                }
            }
        }
        return cities;
    }

}
