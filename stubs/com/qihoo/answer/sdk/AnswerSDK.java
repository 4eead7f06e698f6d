// Stand-in for the quiz web SDK's core (com.qihoo.answer.sdk.AnswerSDK, not served): the host app's
// handlers and facts that the SDK's pages read. Nothing in this app registers login, share, invite
// or log handlers with the SDK, so none is set and the lists of login and share types are empty.
package com.qihoo.answer.sdk;

import com.qihoo.answer.sdk.export.IInviteCodeReceiver;
import com.qihoo.answer.sdk.export.ILoginInterface;
import com.qihoo.answer.sdk.export.ILoginWithExtraInterface;
import com.qihoo.answer.sdk.export.IShareInterface;
import com.qihoo.answer.sdk.export.LogInterceptor;
import com.qihoo.answer.sdk.utils.ContextUtils;

import android.provider.Settings;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

public class AnswerSDK {

    public static final int ANSWER_SDK_VERSION_CODE = 1;

    public static ILoginInterface getLoginInterface() {
        return null;
    }

    public static ILoginWithExtraInterface getLoginWithExtraInterface() {
        return null;
    }

    public static IShareInterface getShareInterface() {
        return null;
    }

    public static IInviteCodeReceiver getInviteCodeReceiver() {
        return null;
    }

    public static LogInterceptor getLogInterceptor() {
        return null;
    }

    public static List<String> getSupportLoginType() {
        return Collections.emptyList();
    }

    public static List<String> getSupportShareType() {
        return Collections.emptyList();
    }

    /** The host's device id (the Android id). */
    public static String getHostM2() {
        return Settings.Secure.getString(ContextUtils.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /** The host's channel: its package name. */
    public static String getHostCh() {
        return ContextUtils.getApplicationContext().getPackageName();
    }

    public static String safeEncode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
