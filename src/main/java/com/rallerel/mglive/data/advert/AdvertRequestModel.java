package com.rallerel.mglive.data.advert;

/**
 * 广告发送实体类模型
 */
public class AdvertRequestModel {

    /**
     * Sections u, c and m are created eagerly, so a new request never holds null sections.
     */
    public String _v;//版本号

    //用户信息
    public U u = new U();

    //设备信息
    public C c = new C();

    //杂项
    public M m = new M();

    /**
     * Nested classes are inner (non-static), so each needs an enclosing AdvertRequestModel
     * instance; the field initialisers above supply one.
     */
    public class U{
        public int id;
    }

    public class C{
        public String brand;//品牌
        public String mcc;
        public int type;//设备类型
        public String mn;//手机型号
        public int net;//网络类型
        public String operator;//运营商名称
        public String version;//系统版本信息
        public String os;//系统名称
        public String rs;//屏幕分辨率
        public long ts;//时间戳
        public String idfa;
        public String aaid;
        public int lt;
    }

    public class M{
        public int init; //是否第一次请求
        public int p;
        public int aid;
    }
}
