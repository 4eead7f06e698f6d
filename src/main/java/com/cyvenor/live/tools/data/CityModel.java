package com.cyvenor.live.tools.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;
import java.util.List;

/**
 * A province and its cities.
 */
public class CityModel implements IProguard {

    @JSONField(name = "province")
    private String mProvince;
    @JSONField(name = "cities")
    private List<String> mCities;

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public List<String> getCities() {
        return mCities;
    }

    public void setCities(List<String> cities) {
        mCities = cities;
    }
}
