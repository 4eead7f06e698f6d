/*
 * Models pet info for on-demand pages: a material type, an image, a link, and the address called
 * on close.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * 宠物信息实体
 *
 */
public final class VodPetInfoEntity extends JsonEntity {
    private static final long serialVersionUID = -8215822012328133158L;
    public DataEntity data;

    public static final class DataEntity implements JsonInterface {
        private static final long serialVersionUID = -8383752486754626341L;

        public int    mtype;         // 素材类型
        public String image;         // 图片地址
        public String link;          // 跳转链接
        /**
         * Holds the address to report to when the pet is closed, not a code callback.
         */
        public String closeCallback; // 上报地址
    }
}
