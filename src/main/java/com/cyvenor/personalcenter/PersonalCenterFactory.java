package com.cyvenor.personalcenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.global.SessionManager;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.colum.ExtraZlFragment;
import com.cyvenor.ui.login.compat.LoginEntry;

/**
 * What the personal centre asks of the rest of the app: sign-in, the column page, jumps of the
 * cards' items and the VIP text.
 */
public class PersonalCenterFactory {
    private static final PersonalCenterFactory INSTANCE = new PersonalCenterFactory();

    /** What the app does for the personal centre; ComponentInstaller sets it at the start. */
    public interface UserSessionListener {
        void updateUserLogin(@Nullable UserLoginEntity loginEntity, boolean toLogin2Handler);

        void clearPlaybill();

        void syncUserCenter();

        void removeBreakPoint(int videoId);

        String getVipExpireDate();

        void showLogin(int jumpType);

        Fragment createExtraFragment();

        boolean isVideoDownloaded(int videoId);

        void jumpFromChannel(Context context, String jumpId, String jumpKind, String childId, String name, String subName, String pageUrl);
    }

    @Nullable
    private static UserSessionListener sListener;

    public static void setListener(@Nullable UserSessionListener listener) {
        sListener = listener;
    }

    @Nullable
    public static UserSessionListener getListener() {
        return sListener;
    }

    public static PersonalCenterFactory getInstance() {
        return INSTANCE;
    }

    /** Opens sign-in; from tells the sign-in page where it was asked for. */
    public void startLogin(int from) {
        if (sListener != null) {
            sListener.showLogin(from);
            return;
        }
        LoginEntry.showLogin(from);
    }

    public void jumpToLogin(int from) {
        startLogin(from);
    }

    /** A page that needs a signed-in user: signed out, sign-in opens first. */
    public void openPage(int from) {
        if (!SessionManager.isUserLogined()) {
            startLogin(from);
        }
    }

    /** The column page shown under the cards when the tab is slid open. */
    public Fragment createZlFragment() {
        if (sListener != null) {
            return sListener.createExtraFragment();
        }
        return new ExtraZlFragment();
    }

    /** Jumps as a channel module with the same jump id and kind does. */
    public void dispatchJump(Context context, String jumpId, String jumpKind, String childId, String name, String subName, String pageUrl) {
        if (sListener != null) {
            sListener.jumpFromChannel(context, jumpId, jumpKind, childId, name, subName, pageUrl);
            return;
        }
        ChannelIndexEntity.DataBean.ModuleDataBean bean = new ChannelIndexEntity.DataBean.ModuleDataBean();
        bean.jumpId = jumpId;
        bean.jumpKind = jumpKind;
        bean.childId = childId;
        bean.name = name;
        bean.subName = subName;
        bean.pageUrl = pageUrl;
        Jumper.getInstance().jumpFromChannel(context, bean, null);
    }

    /** The VIP entry's text for a VIP: until when the VIP lasts. */
    public String getVipTips() {
        String date = sListener != null ? sListener.getVipExpireDate()
                : SessionManager.getVipExpireDate(SessionManager.getInstance().getUserInfo());
        return TextUtils.isEmpty(date) ? "" : BaseApplication.getContext().getString(R.string.me_vip_expire_date, date);
    }

    /**
     * Local (signed-out) favourites were moved to the account and are about to be removed;
     * the personal centre keeps no copy of them, so there is nothing to drop here.
     */
    public void onRemoveAllLocalCollects() {
    }
}
