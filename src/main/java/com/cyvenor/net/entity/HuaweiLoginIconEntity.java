package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * The remote config "huawei_login_icon": "1" shows the Huawei sign-in icon.
 */
public class HuaweiLoginIconEntity extends JsonEntity {

    private static final long serialVersionUID = 1L;

    public DataBean data;

    public static class DataBean implements JsonInterface {
        public String huawei_login_icon;
    }
}
