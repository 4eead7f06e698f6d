// Stand-in for the Sina Weibo SDK (sign-in and share), a closed vendor SDK that no registry serves.
// A Weibo user as the users API answers it (JSON); parse gives null for text that is no JSON object.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String idstr;
    public String screen_name;
    public String gender;
    public String avatar_large;

    public static User parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            User user = new User();
            user.idstr = object.optString("idstr", "");
            user.screen_name = object.optString("screen_name", "");
            user.gender = object.optString("gender", "");
            user.avatar_large = object.optString("avatar_large", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
