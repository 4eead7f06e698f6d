/*
 * Drives the VIP page of the "me" section. It builds a default item list, follows the user's VIP
 * state through SessionManager, and fetches the pay config, the coupon list and the VIP library in
 * parallel. Every result, whether it comes from the session listener or from a network callback,
 * is turned into a Message and handled in onHandleMessage, which passes it to the view when one is
 * attached. Three in-flight flags stop duplicate requests and together decide whether loading
 * shows. onCreate registers the session listener and starts the requests, and onDestroy
 * unregisters it.
 */
package com.cyvenor.ui.me.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ConditionChecker;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.common.utils.MGLiveReportUtil;
import com.cyvenor.net.entity.CouponListEntity;
import com.cyvenor.net.entity.MobileListV5Entity;
import com.cyvenor.net.entity.PayConfigEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.MVPBasePresenter;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.me.login.MeLoginUtil;
import com.cyvenor.ui.me.vip.couponlist.MeVIPCouponActivity;
import com.cyvenor.ui.player.VodPlayerPageActivity;

import java.util.ArrayList;
import java.util.List;

final class MeVIPPresenter extends MVPBasePresenter<MeVIPView> implements SessionManager.OnSessionChangedListener {

    /**
     * Request code for the pay web page; onActivityResult matches it to refresh the coupons after
     * paying.
     */
    private static final int REQUEST_CODE_PAY = 0x1111;     // 付款

    private static final byte MSG_INIT = 0x01;
    private static final byte MSG_VIP_CHANGED = 0x02;
    private static final byte MSG_VIP_EXPIRED = 0x03;
    /**
     * Protected so the listeners in MeVIPRequestListener, in the same package, can tag their
     * messages with these IDs.
     */
    protected static final byte MSG_PAY_CONFIG = 0x04;
    protected static final byte MSG_COUPON_LIST = 0x05;
    protected static final byte MSG_VIP_LIBRARY = 0x06;

    /**
     * Last VIP state sent to the view, so a change message goes out only when the state flips.
     */
    private boolean mLastVIP;

    /**
     * Each of these flags is true while its request is in flight; it is set when the request is
     * issued and cleared in its handler, including on a null result.
     */
    private boolean mRequestPayConfig;

    private boolean mRequestCouponList;

    private boolean mRequestVIPLibrary;

    /**
     * Last coupon reply, kept for the coupon page opened from an item click; it is null before the
     * first reply, after onDestroy, or after a null reply.
     */
    private MeVIPRequestListener.CouponListResult mCacheCouponListResult;

    public MeVIPPresenter(MeVIPView v) {
        super(v);
    }

    public void onCreate() {
        // When a cached picture URL exists it is set on the first item and the pay config request
        // below is skipped.
        final String picURL = MeVIPConfig.getPayPicURL();

        // 1. 默认支付按钮(以初始化之后网络请求返回为准)
        List<MeVIPItem> items = new ArrayList<>();
        MeVIPItem item = new MeVIPItem(2, (byte) 1);
        if (!TextUtils.isEmpty(picURL)) {
            item.setImageURL(picURL);
        }
        items.add(item);
        items.add(new MeVIPItem(1, (byte) 4));
        items.add(new MeVIPItem(6));
        items.add(new MeVIPItem(1, (byte) 5));
        items.add(new MeVIPItem(5));
        items.add(new MeVIPItem(1, (byte) 6));
        items.add(new MeVIPItem(6));

        // The default list is sent before the VIP state message, which is built next.
        final Message msg = obtainMessage(MSG_INIT);
        msg.obj = items;
        sendMessage(msg);

        final SessionManager sessionMgr = SessionManager.getInstance();
        // Registered before the user info is read, so mLastVIP starts from the current session and
        // later changes arrive through onUserInfoChanged.
        sessionMgr.addOnSessionChangedListener(this);
        final UserInfo userInfo = sessionMgr.getUserInfo();
        mLastVIP = userInfo != null && userInfo.isVIP();
        {
            // VIP状态改变消息
            final Message changeMsg = obtainMessage(MSG_VIP_CHANGED);
            changeMsg.obj = mLastVIP;
            sendMessage(changeMsg);
        }

        if (TextUtils.isEmpty(picURL)) { // 没有图片链接的获取一次支付配置
            this.requestPayConfig();
        }
        // The coupon list and the VIP library are requested on every create, unlike the pay
        // config.
        this.requestCouponList();       // 请求优惠券列表

        this.requestVIPLibrary();       // 请求VIP片库
    }

    /**
     * Dispatches on the item's ID; IDs outside the handled cases do nothing, and a null activity
     * or item returns at once.
     */
    public void onItemClicked(Activity act, MeVIPItem item) {
        if (act == null || item == null) return;
        byte buttonID = item.getID();
        switch (buttonID) {
            case 2:
            case 3:
                // Opened for result so onActivityResult can refresh the coupon count once the pay
                // page closes.
                WebActivity.openWebForResult(act, MeVIPConfig.getPayURL(), REQUEST_CODE_PAY);
                //统计 MPP
                MppEvent.setAct_clocation("101");
                final MppEvent event = MppEvent.createEvent(act);
                event.sendMppOpenVipData(Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(),
                        "U", "", "", "", "", "",
                        "", "vip", "0", "", "");
                break;
            case 4:
                // Falls back to null when no coupon reply is cached, so the coupon page opens
                // without data.
                final CouponListEntity entity = mCacheCouponListResult == null ? null : mCacheCouponListResult.getEntity();
                MeVIPCouponActivity.showCoupon(act, entity);
                break;
            case 5:
                MeVIPCouponActivity.showOrder(act);
                break;
            case 6:
                Jumper.getInstance().jumpToLibrary(act, "88","");
                PVSourceEvent.createEvent(ImgoApplication.getContext()).sendPVData("24", "", "");
                // 统计
                MGLiveReportUtil.undateFromModule();
                break;
            case 7:
                final List<MobileListV5Entity.HitDocEntity> list = item.getVIPLibraryEntityList();
                if (!ConditionChecker.isEmpty(list)) {
                    MobileListV5Entity.HitDocEntity videoEntity = null;
                    try {
                        // An index outside the list throws, the exception is swallowed, and
                        // videoEntity stays null, so nothing plays; for example, index 3 on a
                        // two-entry list.
                        videoEntity = list.get(item.getVIPLibraryCurClickedIndex());
                    } catch (Exception e) {
                    }

                    if (videoEntity != null) {
                        VodPlayerPageActivity.playVod(act, videoEntity.playPartId, null, videoEntity.clipId, null);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate so the session manager stops calling this
        // presenter; the cached coupon reply is dropped as well.
        SessionManager.getInstance().removeOnSessionChangedListener(this);
        mCacheCouponListResult = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so any result code triggers the refresh; the call does
        // nothing while a coupon request is still in flight.
        if (REQUEST_CODE_PAY == requestCode) {
            // 支付成功之后需要请求优惠券列表
            this.requestCouponList();
        }
    }

    /**
     * A null user counts as non-VIP. While the user is VIP, the expiry date is resent on every
     * call, even when the state did not flip.
     */
    @Override
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        // VIP状态变化自动处理刷新View
        final boolean curVIP = userInfo != null && userInfo.isVIP();
        if (mLastVIP != curVIP) {
            // 如果是VIP状态变化则需要刷新VIP按钮状态
            mLastVIP = curVIP;
            // VIP状态改变消息
            final Message changeMsg = obtainMessage(MSG_VIP_CHANGED);
            changeMsg.obj = curVIP;
            sendMessage(changeMsg);
        }
        if (curVIP) { // VIP状态下自动更新有效期
            // 非VIP则什么也不做
            final Message expiredMsg = obtainMessage(MSG_VIP_EXPIRED);
            expiredMsg.obj = MeLoginUtil.getVipExpireDate(userInfo);
            sendMessage(expiredMsg);
        }
    }

    /**
     * Unpacks each message's obj as the type its sender stored; a null obj becomes null, or false
     * for the VIP state, and unknown message IDs are ignored.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT:
                this.handleInit(msg.obj != null ? (List<MeVIPItem>) msg.obj : null);
                break;
            case MSG_VIP_CHANGED:
                this.handleVIPChanged(msg.obj != null ? (boolean) msg.obj : false);
                break;
            case MSG_VIP_EXPIRED:
                this.handleVIPExpired(msg.obj != null ? (String) msg.obj : null);
                break;
            case MSG_PAY_CONFIG:
                this.handlePayConfig(msg.obj != null ? (MeVIPRequestListener.PayConfigResult)msg.obj : null);
                break;
            case MSG_COUPON_LIST:
                this.handleCouponList(msg.obj != null ? (MeVIPRequestListener.CouponListResult)msg.obj : null);
                break;
            case MSG_VIP_LIBRARY:
                this.handleVIPLibrary(msg.obj != null ? (MeVIPRequestListener.VIPLibraryResult)msg.obj : null);
                break;
        }
    }

    /**
     * Toasts are suppressed for users who are not logged in.
     */
    @Override
    protected void showToast(String msg, boolean longDuration) {
        if (SessionManager.isUserLogined()) {
            super.showToast(msg, longDuration);
        }
    }

    /**
     * Returns true when a request is already pending or has just been issued, and false when there
     * is no requester; the flag is set after the call and the loading view is refreshed.
     */
    private boolean requestPayConfig() {
        if (mRequestPayConfig) return true;
        if (null == mRequester) return false;
        final RequestParams params = RequestParamsGenerator.generateWithBaseParams();
        final String url = "https://mobile.api.videoapp.example/user/payConfig";
        this.mRequester.getCompatible(VOLLEY_RQ_TAG, false, url, params, PayConfigEntity.class, new MeVIPRequestListener.PayConfigRequestListener(this));
        this.mRequestPayConfig = true;
        this.checkLoadingView();
        return mRequestPayConfig;
    }

    /**
     * Same pattern as requestPayConfig; onActivityResult calls it again after payment.
     */
    private boolean requestCouponList() {
        if (mRequestCouponList) return true;
        if (null == mRequester) return false;
        final RequestParams params = RequestParamsGenerator.generateWithBaseParams();
        final String url = "https://mobile.api.videoapp.example/user/couponList";
        this.mRequester.getCompatible(VOLLEY_RQ_TAG, false, url, params, CouponListEntity.class, new MeVIPRequestListener.CouponListRequestListener(this));
        this.mRequestCouponList = true;
        this.checkLoadingView();
        return mRequestCouponList;
    }

    /**
     * Unlike the other two, this one sets its flag before issuing the request and uses get with a
     * plain listener, matching VIPLibraryRequestListener's base class; the query parameters are
     * fixed.
     */
    private boolean requestVIPLibrary() {
        if (mRequestVIPLibrary) return true;
        if (null == mRequester) return false;
        final RequestParams params = RequestParamsGenerator.generateWithBaseParams();
        params.put("ty", 3);
        params.put("ic", 1);
        params.put("chargeInfo", "b2");
        params.put("sort", 1);
        mRequestVIPLibrary = true;
        this.checkLoadingView();
        this.mRequester.get(VOLLEY_RQ_TAG, false, "http://s5.videoapp.example/v5/list/mobile", params, MobileListV5Entity.class,
                new MeVIPRequestListener.VIPLibraryRequestListener(this));
        return mRequestVIPLibrary;
    }

    private void handleInit(List<MeVIPItem> items) {
        final MeVIPView v = getView();
        if (v != null) {
            v.onInit(items);
        }
    }

    /**
     * Builds a fresh list for the state. A VIP user gets three items, one titled with the expiry
     * date and subtitled with validity text; anyone else gets a single pay button.
     */
    private void handleVIPChanged(boolean isVIP) {
        final MeVIPView v = getView();
        if (v != null) {
            final Context context = ImgoApplication.getContext();

            final List<MeVIPItem> list = new ArrayList<>();
            if (isVIP) {
                // 会员有效期
                final MeVIPItem item = new MeVIPItem(1, (byte) 3);
                item.setTitle(MeLoginUtil.getVipExpireDate(/* no User Info */null));
                item.setSubTitle(context.getString(R.string.me_vip_item_validity_subtitle));
                list.add(new MeVIPItem(5));
                list.add(item);
                list.add(new MeVIPItem(6));
            } else {
                // 立即支付
                final MeVIPItem item = new MeVIPItem(3, (byte) 2);
                item.setTitle(context.getString(R.string.me_vip_item_btn_pay));
                list.add(item);
            }
            v.onVIPChanged(list);
        }
    }

    private void handleVIPExpired(String expired) {
        final MeVIPView v = getView();
        if (v != null) {
            v.updateVIPExpiredTime(expired);
        }
    }

    /**
     * A null result only clears the flag. The finally block also clears it when the entity or its
     * data is missing, so loading cannot stay visible after a bad reply.
     */
    private void handlePayConfig(MeVIPRequestListener.PayConfigResult result) {
        if (result == null) {
            mRequestPayConfig = false;
            checkLoadingView();
            return;
        }
        try {
            final PayConfigEntity entity = result.getEntity();
            if (entity == null || entity.data == null) return;
            MeVIPConfig.setPayHost(entity.data.redirectUrl);
            // onCreate skips the pay config request whenever MeVIPConfig.getPayPicURL() is
            // non-empty.
            MeVIPConfig.setPayPicURL(entity.data.picUrl);

            final MeVIPView v = getView();
            if (v != null) {
                v.onUpdateImageURL(entity.data.picUrl);
            }
        } finally {
            mRequestPayConfig = false;
            checkLoadingView();
        }
    }

    /**
     * The result is cached before any check, so a null reply replaces an earlier good one; the
     * count reaches the view only when both the entity and its data exist.
     */
    private void handleCouponList(MeVIPRequestListener.CouponListResult result) {
        try {
            mCacheCouponListResult = result;
            if (result == null) return;
            final CouponListEntity entity = result.getEntity();
            if (entity == null || entity.data == null) return;
            final MeVIPView v = getView();
            if (v != null) {
                v.onUpdateCouponCount(entity.data.ticketCount);
            }
        } finally {
            mRequestCouponList = false;
            checkLoadingView();
        }
    }

    /**
     * Null, missing or empty replies clear the flag without touching the view. Null entries are
     * dropped from the copy, so hitDocs [a, null, b] reaches the view as [a, b].
     */
    private void handleVIPLibrary(MeVIPRequestListener.VIPLibraryResult result) {
        if (result == null) {
            mRequestVIPLibrary = false;
            this.checkLoadingView();
            return;
        }

        try {
            final MobileListV5Entity entity = result.getEntity();
            if (entity == null || entity.data == null || ConditionChecker.isEmpty(entity.data.hitDocs)) return;
            final MeVIPView v = getView();
            if (v == null) return;

            // 重新拷贝一份List以保证不会被改变
            final List<MobileListV5Entity.HitDocEntity> list = new ArrayList<>();
            for (MobileListV5Entity.HitDocEntity item : entity.data.hitDocs) {
                if (item == null) continue;

                list.add(item);
            }

            v.onVIPLibrary(list);
        } finally {
            mRequestVIPLibrary = false;
            this.checkLoadingView();
        }
    }

    /**
     * Loading shows while any of the three requests is pending. For example, after the pay config
     * returns but the coupon list has not, it stays visible; without a view, nothing happens.
     */
    private void checkLoadingView() {
        final MeVIPView v = getView();
        if (v != null) {
            if (mRequestPayConfig || mRequestCouponList || mRequestVIPLibrary) {
                v.showLoading();
            } else {
                v.hideLoading();
            }
        }
    }

}
