/*
 * Serves location and picker data from static state: a city list parsed with fastjson from the
 * citys.json asset on first use, and a fixed array of "全部" followed by twelve zodiac sign names.
 * Province and per-province city lists are derived from the parsed CityModel list each time they
 * are requested.
 */
package com.rallerel.mglive.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.data.CityModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class LocationUtil {
    private static final String CITY_FILE_NAME ="citys.json";
    private static List<CityModel> cityModels;

    /**
     * Arrays.asList gives a fixed-size view backed by the same array that getXzs returns directly,
     * so writes through either one change the shared values.
     */
    public static List<String> getXzArray() {
        return Arrays.asList(xzs);
    }

    public static String[] getXzs() {
        return xzs;
    }

    private static String[] xzs = new String[]{"全部","水瓶座","双鱼座","白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座","摩羯座"};


    public static List<CityModel> getCitys(Context context){

        // The asset is parsed again whenever the cached list is null or empty, so an empty file or
        // a failed parse is retried on every call.
        if(cityModels == null || cityModels.size()==0){
            InputStream is = null;
            try {
                is = context.getResources().getAssets().open(CITY_FILE_NAME);
                int size = is.available();
                // Read the entire asset into a local byte buffer.
                byte[] buffer = new byte[size];
                is.read(buffer);
                String json = new String(buffer, "UTF-8");
                cityModels = JSON.parseArray(json, CityModel.class);
            } catch (IOException ex) {
                ex.printStackTrace();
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
        List<String> province = new ArrayList<String>();
        // One entry per CityModel, in file order; duplicate province names are kept.
        for(CityModel ct : citys){
            province.add(ct.getProvince());
        }
        return province;
    }

    public static List<String> getCitys(Context context , String province) {
        List<CityModel> allCitys = getCitys(context);
        List<String> citys = new ArrayList<String>();
        // An empty or unmatched province gives an empty list; only the first CityModel whose
        // province matches contributes its cities.
        if(!TextUtils.isEmpty(province)){
            for(CityModel ct : allCitys){
                if(province.equals(ct.getProvince())){
                    citys.addAll(ct.getCities());
                    break;
                }
            }
        }

        return citys;
    }
}
