package com.rallerel.imgo.h5;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * An app link from a page, split by ImgoWebView.urlToJumpAction: the scheme, the rest of the
 * link (uri), its action and its parameters. It travels in intents (key_jump_action).
 */
public class JumpAction implements Parcelable {
    public String scheme;
    public String uri;
    public String action;
    public Map<String, String> params = new HashMap<>();

    public JumpAction() {
    }

    protected JumpAction(Parcel in) {
        scheme = in.readString();
        uri = in.readString();
        action = in.readString();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            params.put(in.readString(), in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scheme);
        dest.writeString(uri);
        dest.writeString(action);
        dest.writeInt(params.size());
        for (Map.Entry<String, String> param : params.entrySet()) {
            dest.writeString(param.getKey());
            dest.writeString(param.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JumpAction> CREATOR = new Creator<JumpAction>() {
        @Override
        public JumpAction createFromParcel(Parcel in) {
            return new JumpAction(in);
        }

        @Override
        public JumpAction[] newArray(int size) {
            return new JumpAction[size];
        }
    };
}
