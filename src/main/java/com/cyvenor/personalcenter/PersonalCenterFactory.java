package com.cyvenor.personalcenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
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

    public static PersonalCenterFactory getInstance() {
        return INSTANCE;
    }

    /** Opens sign-in; from tells the sign-in page where it was asked for. */
    public void startLogin(int from) {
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
        return new ExtraZlFragment();
    }

    /** Jumps as a channel module with the same jump id and kind does. */
    public void dispatchJump(Context context, String jumpId, String jumpKind, String childId, String name, String subName, String pageUrl) {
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
        String date = SessionManager.getVipExpireDate(SessionManager.getInstance().getUserInfo());
        return TextUtils.isEmpty(date) ? "" : BaseApplication.getContext().getString(R.string.me_vip_expire_date, date);
    }

    /**
     * Local (signed-out) favourites were moved to the account and are about to be removed;
     * the personal centre keeps no copy of them, so there is nothing to drop here.
     */
    public void onRemoveAllLocalCollects() {
    }
}
