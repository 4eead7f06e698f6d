package com.rallerel.imgo.global;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.login.MeLoginCache;
import com.cyvenor.ui.login.compat.LoginEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user: read from the login cache at first use, replaced by
 * {@link #updateUserInfo(UserInfo)} (which saves it), and handed to the listeners on each change.
 */
public class SessionManager {

    /** Set when the user has followed the up-owners that the guide proposes. */
    public static boolean guideFollowUpgc;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile SessionManager sInstance;

    private final List<OnSessionChangedListener> mSessionListeners = new ArrayList<>();
    private final List<OnUserInfoChangedListener> mUserInfoListeners = new ArrayList<>();
    @Nullable
    private UserInfo mUserInfo;
    private int mBalance;

    private SessionManager() {
        mUserInfo = MeLoginCache.create();
    }

    public static SessionManager getInstance() {
        if (sInstance == null) {
            synchronized (SessionManager.class) {
                if (sInstance == null) {
                    sInstance = new SessionManager();
                }
            }
        }
        return sInstance;
    }

    @Nullable
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Saves the user and tells the listeners; a user that has logged out stays as the session's
     * user but counts as not logged in.
     */
    public void updateUserInfo(@Nullable UserInfo userInfo) {
        mUserInfo = userInfo;
        MeLoginCache.save(userInfo);
        final UserInfo info = userInfo;
        post(new Runnable() {
            @Override
            public void run() {
                for (OnSessionChangedListener l : new ArrayList<>(mSessionListeners)) {
                    l.onUserInfoChanged(info);
                }
                for (OnUserInfoChangedListener l : new ArrayList<>(mUserInfoListeners)) {
                    l.onUserInfoChanged(info);
                }
            }
        });
    }

    /** Forgets the user (as a logout does) and tells the listeners. */
    public void clear() {
        mBalance = 0;
        updateUserInfo(null);
    }

    public void setBalance(int balance) {
        mBalance = balance;
    }

    public int getBalance() {
        return mBalance;
    }

    public void addOnSessionChangedListener(OnSessionChangedListener listener) {
        if (listener != null && !mSessionListeners.contains(listener)) {
            mSessionListeners.add(listener);
        }
    }

    public void removeOnSessionChangedListener(OnSessionChangedListener listener) {
        mSessionListeners.remove(listener);
    }

    public void addUserInfoListener(OnUserInfoChangedListener listener) {
        if (listener != null && !mUserInfoListeners.contains(listener)) {
            mUserInfoListeners.add(listener);
        }
    }

    public void removeUserInfoListener(OnUserInfoChangedListener listener) {
        mUserInfoListeners.remove(listener);
    }

    public static boolean isUserLogined() {
        UserInfo info = getInstance().getUserInfo();
        return info != null && info.isLogined();
    }

    public static boolean isLogin() {
        return isUserLogined();
    }

    public static boolean isLoggedIn() {
        return isUserLogined();
    }

    public static boolean isUserVIP() {
        UserInfo info = getInstance().getUserInfo();
        return info != null && info.isLogined() && info.isVIP();
    }

    /** A signed-in user is needed for what the caller is about to do and there is none. */
    public static boolean isNeedAlwaysLogin(Context context) {
        return !isUserLogined();
    }

    public static void notifyAndOpenLogin(RootActivity activity) {
        LoginEntry.showLogin(activity, 0);
    }

    public static String getVipExpireDate(@Nullable UserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.vipExpireDate)) {
            return "";
        }
        return userInfo.vipExpireDate;
    }

    /** Runs the task on the main thread. */
    public static void post(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public interface OnSessionChangedListener {
        void onUserInfoChanged(@Nullable UserInfo userInfo);
    }

    public interface OnUserInfoChangedListener {
        void onUserInfoChanged(@Nullable UserInfo userInfo);
    }

    public interface OnLoginChangedListener {
        void onLoginChanged(@Nullable UserInfo info);
    }
}
