package com.oppo.oaps.ad;

/**
 * Shared key names used in the wrapper maps; several names share one value, so they refer to the
 * same entry.
 */
public class OapsKey {

    /**
     * id 对应的键
     */
    public static final String KEY_ID = "id";
    /**
     * tag 对应的键
     */
    public static final String KEY_TAG = "tag";
    /**
     * 外部模块key
     */
    public static final String KEY_EXT_MODULE = "Ext-Module";

    /**
     * Key for the entry id.
     */
    public static final String KEY_ENTER_ID = "enterId";

    /**
     * Key for the trace id.
     */
    public static final String KEY_TRACE_ID = "traceId";
    /**
     * KEY_ENTER_MODULE and KEY_ENTER_MODULE2 are distinct keys, "enterMod" and "enterMod2".
     */
    public static final String KEY_ENTER_MODULE = "enterMod";
    public static final String KEY_ENTER_MODULE2 = "enterMod2";

    /**
     * ids 对应的键
     */
    public static final String KEY_IDS = "ids";
    /**
     * name 对应的键
     */
    public static final String KEY_NAME = "name";
    /**
     * code 对应的键
     */
    public static final String KEY_CODE = "code";
    /**
     * content 对应的键
     */
    public static final String KEY_CONTENT = "content";
    /**
     * u 应键
     */
    public static final String KEY_URL = "u";
    /**
     * verid 对应的键
     */
    public static final String KEY_VERID = "vid";
    /**
     * u 应键
     */
    public static final String KEY_UEL = "u";
    /**
     * point 对应的键
     */
    public static final String KEY_POINT = "point";
    /**
     * p 对应的键
     */
    public static final String KEY_PAGE_PATH = "p";
    /**
     * m 对应的键
     */
    public static final String KEY_MODULE = "m";
    /**
     * from 对应的键
     */
    public static final String KEY_FROM = "from";
    /**
     * views 对应的键
     */
    public static final String KEY_VIEWS = "views";
    /**
     * params 对应的键
     */
    public static final String KEY_PARAMS = "params";
    /**
     * chpkg 对应的键
     */
    public static final String KEY_CHANEL_PKG = "chpkg";
    /**
     * pkg 对应的键
     */
    public static final String KEY_PKG = "pkg";
    /**
     * size 对应的键
     */
    public static final String KEY_SIZE = "size";
    /**
     * 下载数 对应的键
     */
    public static final String KEY_DOWNLOAD_COUNT = "dc";
    /**
     * spe 对应的键
     */
    public static final String KEY_SPECIAL = "spe";
    /**
     * keyword 对应的键
     */
    public static final String KEY_KEYWORD = "kw";
    /**
     * adid 对应的键
     */
    public static final String KEY_ADID = "adid";

    /**
     * sub id 对应的键
     */
    public static final String KEY_SUB_ID = "sid";

    /**
     * type 对应的键
     */
    public static final String KEY_TYPE = "tp";

    /**
     * adt 对应的键
     */
    public static final String KEY_ADAPTER_TYPE = "adt";

    /**
     * ad 对应的键
     */
    public static final String KEY_AUTODOWN = "ad";

    /**
     * ad 对应的键
     */
    public static final String KEY_ADAPTER = "ad";

    /**
     * add 对应的键
     */
    public static final String KEY_ADAPTER_DESC = "add";

    /**
     * dld 对应的键
     */
    public static final String KEY_DL_DESC = "dld";

    /**
     * atd 对应的键
     */
    public static final String KEY_AUTO_DOWN = "atd";

    /**
     * bg 对应的键
     */
    public static final String KEY_BG = "bg";

    /**
     * g 对应的键
     */
    public static final String KEY_GRADE = "g";

    /**
     * Key for a list of names, distinct from the single "name" key.
     */
    public static final String KEY_NAMES = "names";

    /**
     * Key for the source.
     */
    public static final String KEY_SRC = "src";

    /**
     * The three category-level keys run cl1 to cl3.
     */
    public static final String KEY_CAT_LEV_1 = "cl1";

    public static final String KEY_CAT_LEV_2 = "cl2";

    public static final String KEY_CAT_LEV_3 = "cl3";

    /**
     * 页面参数
     */
    public static final String KEY_PAGEKEY = "pk";

    /**
     * Key for the hybrid flag.
     */
    public static final String KEY_HYBRID = "hb";

    /**
     * Key for the go-back setting.
     */
    public static final String KEY_GOBACK = "goback";

    /**
     * 签名类型
     */
    public static final String KEY_SIGN_TYPE = "sgtp";

    /**
     * CK
     */
    public static final String KEY_CK = "ck";

    /**
     * t 对应的键
     */
    public static final String KEY_TITLE = "t";

    /**
     * Key for the icon URL.
     */
    public static final String KEY_ICON_UR = "iu";

    /**
     * adpos(广告位) 对应的键
     */
    public static final String KEY_ADPOS = "adpos";

    /**
     * adc(广告文案) 对应的键
     */
    public static final String KEY_ADCONTENT = "adc";

    /**
     * md5 对应的键
     */
    public static final String KEY_MD5 = "md5";
    /**
     * sat 对应的键
     */
    public static final String KEY_SEARCH_AD_TYPE = "sat";

    /**
     * checksum 对应的键
     */
    public static final String KEY_CHECKSUM = "cs";

    /**
     * aid 对应的键
     */
    public static final String KEY_APP_ID = "aid";

    /**
     * Same value as KEY_NAME, so the app name and the name share one map entry.
     */
    public static final String KEY_APP_NAME = "name";

    /**
     * Key for the app secret value.
     */
    public static final String KEY_APP_SECRET = "secret";

    /**
     * Key for the timestamp.
     */
    public static final String KEY_TS = "ts";

    /**
     * Same "ac" value that ActiveWrapper uses for its active code.
     */
    public static final String KEY_ACTIVE_CODE = "ac";
}
