/*
 * Builds a UipEntity from a JSON string by hand: err_code, err_msg, and a Uip holding title, url,
 * province and uip. A missing err_code becomes 0 and missing strings become empty. A non-object
 * top level, or a missing or non-object data key, throws inside the try; the exception is printed
 * and the partly filled entity is still returned.
 */
package com.rallerel.imgo.net.entity;

import org.json.JSONObject;
import org.json.JSONTokener;

public class UipEntity extends JsonEntity {
    public static UipEntity getFromJson(String json) {
        JSONTokener jsonParser = new JSONTokener(json);
        UipEntity entity = null;

        try {
            entity = new UipEntity();
            JSONObject paraData = (JSONObject) jsonParser.nextValue();

            entity.err_code = paraData.optInt("err_code");
            entity.err_msg = paraData.optString("err_msg", "");

            entity.data = new Uip();
            // getJSONObject throws when data is absent. entity.data is then an empty Uip, not
            // null.
            JSONObject data = paraData.getJSONObject("data");
            entity.data.title = data.optString("title");
            entity.data.url = data.optString("url");
            entity.data.province = data.optString("province");
            entity.data.uip = data.optString("uip");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }


    public Uip data;

    public static class Uip {
        public String title;
        public String url;
        public String province;
        public String uip;

        @Override
        public String toString() {
            return "Uip{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", province='" + province + '\'' +
                    ", uip='" + uip + '\'' +
                    '}';
        }
    }

}
