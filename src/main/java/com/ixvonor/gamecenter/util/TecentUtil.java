/*
 * Opens QQ through custom-scheme intents to join a group or start a chat, substituting the class's
 * default constants when the caller passes no key or uin. The two non-throwing methods report
 * success as a boolean: true once startActivity returns without throwing, false once it throws.
 * The "WithThrow" variant lets the exception reach the caller.
 */
package com.ixvonor.gamecenter.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class TecentUtil {

    private static final String DEFAULT_QQ_NUM = "YOUR_QQ_NUMBER";

    private static final String DEFAULT_QQ_GROUP_KEY = "YOUR_QQ_GROUP_KEY";


    /**
     * 进行qq群的关注
     */
    public static boolean joinQQGroup(Context context, @Nullable String key) {
        Intent intent = new Intent();
        // A null or empty key is replaced by DEFAULT_QQ_GROUP_KEY, and the key is appended as the
        // last, already-encoded query value.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + (TextUtils.isEmpty(key) ? DEFAULT_QQ_GROUP_KEY : key)));
        try {
            // If no installed app handles the scheme, or the context is null, the exception is
            // swallowed without logging and false is returned.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 添加QQ好友
     */
    public static boolean addQQFriend(Context context, @Nullable String uin) {
        boolean state = false;
        try {
            // A null or empty uin falls back to DEFAULT_QQ_NUM before the chat URL is built.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + (TextUtils.isEmpty(uin) ? DEFAULT_QQ_NUM : uin);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            state = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }


    /**
     * 添加QQ好友(异常抛出)
     */
    public static boolean addQQFriendWithThrow(Context context, @Nullable String uin) throws Exception {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" +(TextUtils.isEmpty(uin) ? DEFAULT_QQ_NUM : uin);
        // Unlike addQQFriend, a failed startActivity propagates to the caller, so the method
        // either returns true or throws.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }

    @Deprecated
    public static void subscribeWeChatPublicNum(Context context) {
        // Every call throws, so callers must not invoke this method.
        throw new UnsupportedOperationException("暂不支持直接关注公众号");
    }

}
