/*
 * Response model for pet info: image, schema and view URL inside one DataBean. isPetAvailable() is
 * the check callers use before showing it.
 */
package com.rallerel.player.bean;

import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class YeahPetInfoEntity extends JsonEntity {
    private static final long serialVersionUID = -6717751957845813855L;
    public DataBean data;

    public boolean isPetAvailable() {
        // TextUtils.isEmpty treats both null and "" as empty, so this is true only when data
        // exists and both image and schema are non-empty. For example, image set with schema ""
        // gives false. view_url is not checked.
        return data != null && !TextUtils.isEmpty(data.image) && !TextUtils.isEmpty(data.schema);
    }

    @Override
    public String toString() {
        return "YeahPetInfoEntity{" +
                "data=" + data +
                '}';
    }

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -6648957669673318269L;
        public String image;
        public String schema;
        public String view_url;

        @Override
        public String toString() {
            return "DataBean{" +
                    "image='" + image + '\'' +
                    ", schema='" + schema + '\'' +
                    ", view_url='" + view_url + '\'' +
                    '}';
        }
    }
}
