/*
 * Holds a skin-change configuration reply: top-level fields carry request metadata, and DataBean
 * carries the pushed skin id, a URL, four tab icon strings for normal and dark modes, and the
 * withdrawn skin ids. DataBean.isSame lets a caller compare a stored config with a newly received
 * one and act only when something differs.
 */
package com.cyvenor.ui.main.entity;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonInterface;

/**
 * 换肤配置
 */
public class SkinConfigResponse extends JsonEntity {
    private static final long serialVersionUID = -1817667726445204748L;
    public String frequency;
    public String seqid;
    public int timestamp;
    public int serverTime;
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 1446277809064081155L;
        //标识首页包提示换肤的包皮肤ID
        public String pushSkinId;
        public String url;
        // 标准模式
        // 首页icon
        public String menubar_iCON03_normal;
        // 首页选中icon
        public String menubar_iCON03_seleted;
        // 深色模式
        public String menubar_iCON03_normal_deep;
        public String menubar_iCON03_seleted_deep;
        //下架包皮肤ID
        public String[] forbidSkinId;

        /**
         * Returns true only when newData is non-null, the six strings match pairwise via
         * TextUtils.equals (two nulls count as equal), and both forbidSkinId arrays match element
         * by element; a null newData always gives false.
         */
        @WithTryCatchRuntime
        public boolean isSame(@Nullable DataBean newData) {
            boolean isSame = false;
            if (newData != null) {
                isSame = TextUtils.equals(pushSkinId, newData.pushSkinId)
                        && TextUtils.equals(menubar_iCON03_normal, newData.menubar_iCON03_normal)
                        && TextUtils.equals(menubar_iCON03_seleted, newData.menubar_iCON03_seleted)
                        && TextUtils.equals(url, newData.url)
                        && TextUtils.equals(menubar_iCON03_normal_deep, newData.menubar_iCON03_normal_deep)
                        && TextUtils.equals(menubar_iCON03_seleted_deep, newData.menubar_iCON03_seleted_deep);
                if (isSame) {
                    // Unlike the strings, a null array on either side, even on both, makes the
                    // configs differ, and order matters: ["a","b"] against ["b","a"] fails at
                    // index 0.
                    if (forbidSkinId != null && newData.forbidSkinId != null && forbidSkinId.length == newData.forbidSkinId.length) {
                        for (int i = 0; i < forbidSkinId.length; i++) {
                            if (!TextUtils.equals(forbidSkinId[i], newData.forbidSkinId[i])) {
                                isSame = false;
                                break;
                            }
                        }
                    } else {
                        isSame = false;
                    }
                }
            }
            return isSame;
        }
    }
}
