/*
 * Drives a list screen with two modes chosen by the intent's "type" extra: 0 loads order records,
 * 1 shows coupons with three fixed rows, a header and a pay line. parseIntent must run before
 * onCreate, which sets the title and calls resetData. resetData shows any cached entity and
 * otherwise starts a request. Replies come back through the listener classes as handler messages,
 * which onHandleMessage routes to handleCouponList or handleUserInfo. Two in-flight flags are
 * shared by the request methods, the handlers and checkLoadingView, which keeps the loading view
 * up while either flag is set.
 */
package com.cyvenor.ui.me.vip.couponlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ConditionChecker;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.cyvenor.net.entity.CouponListEntity;
import com.cyvenor.net.entity.UserLoginEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.MVPBasePresenter;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.me.login.MeLoginUtil;
import com.cyvenor.ui.me.vip.MeVIPConfig;
import com.cyvenor.ui.me.vip.MeVIPConstants;

import java.util.ArrayList;
import java.util.List;

final class MeVIPCouponPresenter extends MVPBasePresenter<MeVIPCouponView> {
    /**
     * Message codes posted by MeVIPCouponRequestListener and dispatched in onHandleMessage, so
     * each value must stay distinct.
     */
    protected static final byte MSG_COUPON_LIST = 0x01;
    protected static final byte MSG_USER_INFO = 0x02;
    
    /**
     * Request code for the pay page opened from item 2; onActivityResult reacts only to this code
     * combined with RESULT_OK.
     */
    private static final int REQUEST_CODE_PAY = 8738;
    
    /**
     * Entity passed in through the intent, or null. For type 1, resetData shows it without a
     * network request, so it is cleared whenever a fresh list is needed.
     */
    @Nullable
    private CouponListEntity mEntity;
    /**
     * In-flight flags, set when a request is issued and cleared by the matching handler. They
     * block duplicate requests and drive checkLoadingView.
     */
    private boolean mRequestCouponList;
    private boolean mRequestUserInfo;
    
    /**
     * -1 means no type read yet; only 0 and 1 set a title, choose a URL or build rows.
     */
    private int mType = -1;
    
    public MeVIPCouponPresenter(MeVIPCouponView view) {
        super(view);
    }
    
    @Override
    public void onDestroy() {
        mType = -1;
        mEntity = null;
        super.onDestroy();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cached entity is cleared before resetData so that type 1 requests a fresh list
        // instead of redrawing stale data after payment; the user info is refreshed in parallel.
        if (REQUEST_CODE_PAY == requestCode && Activity.RESULT_OK == resultCode) {
            requestUserInfo();
            mEntity = null;
            resetData();
        }
    }
    
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_COUPON_LIST: {
                // A message without obj passes null, which handleCouponList reports as a failed
                // request.
                handleCouponList(null == msg.obj ? null : (MeVIPCouponRequestListener.CouponListResult)msg.obj);
                break;
            }
            
            case MSG_USER_INFO: {
                handleUserInfo();
                break;
            }
            
            default:
                break;
        }
    }
    
    @Override
    protected void showToast(String message, boolean longToast) {
        // Toasts show only for a logged-in user, so request failures while logged out stay silent.
        if (SessionManager.isUserLogined()) {
            super.showToast(message, longToast);
        }
    }
    
    public boolean parseIntent(Intent intent) {
        boolean result = false;
        if (null != intent) {
            // mType is stored even when invalid; the entity is read and true returned only when
            // isValid accepts the type.
            mType = intent.getIntExtra("type", -1);
            if (MeVIPConstants.CouponType.isValid(mType)) {
                mEntity = null;
                // A failed cast or read is swallowed and leaves mEntity null, so resetData falls
                // back to a network request.
                try {
                    mEntity = (CouponListEntity)intent.getSerializableExtra("entity");
                }
                catch (Exception e) {
                }
                
                result = true;
            }
        }
        
        return result;
    }
    
    public int getType() {
        return mType;
    }
    
    public void onCreate() {
        MeVIPCouponView view = getView();
        if (null != view) {
            // Any other type keeps the default title, and resetData then does nothing for it.
            if (0 == mType) {
                view.setTitle(R.string.me_vip_coupon_title_order);
            }
            else if (1 == mType) {
                view.setTitle(R.string.me_vip_coupon_title_coupon);
            }
            
            resetData();
        }
    }
    
    /**
     * Null arguments are ignored, and only item ID 2 does anything: it opens the pay page for a
     * result and sends a VIP-open statistics event.
     */
    public void onItemClicked(final Activity act, MeVIPCounponItem item) {
        if (null == act || null == item) {
        } else {
            switch (item.getID()) {                
                case 2: {
                    //视频日志  会员卡 埋点
                    WebActivity.openWebForResult(act, MeVIPConfig.getPayURL(), REQUEST_CODE_PAY);
                    MppEvent.setAct_clocation("102");
                    MppEvent event = MppEvent.createEvent(act);
                    event.sendMppOpenVipData(Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "U", "", "", "", "", "", "", "vip", "0", "", "");
                    
                    break;
                } 
                default:
                    break;
            }
        }
    }

    private boolean requestCouponList() {
        boolean result = false;
        // A request already in flight counts as success and is not repeated; a null mRequester
        // gives false.
        if (mRequestCouponList) {
            result = true;
        }
        else if (null != mRequester) {
            String url;
            // The URL depends on the type; for any other type the method returns false before the
            // flag is set, so no loading view appears.
            if (0 == mType) {
                url = "https://order.videoapp.example/my/getVIPRecord";
            }
            else if (1 == mType) {
                url = "https://mobile.api.videoapp.example/user/couponList";
            }
            else {
                // 未知类型不作处理
                return result;
            }
            
            RequestParams params = RequestParamsGenerator.generateWithBaseParams();
            mRequester.getCompatible(VOLLEY_RQ_TAG, false, url, params, CouponListEntity.class, new MeVIPCouponRequestListener.CouponListRequestListener(this));
            
            // The flag is set before checkLoadingView so that the loading view is shown.
            mRequestCouponList = true;
            checkLoadingView();
            result = mRequestCouponList;
        }
        
        return result;
    }
    
    private boolean requestUserInfo() {
        boolean result = false;
        if (mRequestUserInfo) {
            result = true;
        }
        else if (null != mRequester) {
            // The reply goes to UserInfoRequestListener, which updates the login data before
            // posting MSG_USER_INFO.
            RequestParams params = RequestParamsGenerator.generateWithBaseParams();
            mRequester.getCompatible(VOLLEY_RQ_TAG, false, "https://mobile.api.videoapp.example/user/getUserInfo", params, UserLoginEntity.class, new MeVIPCouponRequestListener.UserInfoRequestListener(this));
            
            mRequestUserInfo = true;
            checkLoadingView();
            result = mRequestUserInfo;
        }
        
        return result;
    }
    
    /**
     * Clears the in-flight flag first so a new request can be made even if the view is gone. The
     * finally block updates loading even on an unknown type's early return, keeping it visible
     * while a user-info request is still running.
     */
    private void handleCouponList(MeVIPCouponRequestListener.CouponListResult result) {
        mRequestCouponList = false;
        MeVIPCouponView view = getView();
        if (null != view) {
            try {
                int toastResID;
                if (0 == mType) {
                    toastResID = R.string.me_vip_coupon_toast_request_order_failure;
                }
                else if (1 == mType) {
                    toastResID = R.string.me_vip_coupon_toast_request_coupon_failure;
                }
                else {
                    // 未知类型不作处理
                    return;
                }                
                
                // A null result gives a short toast. A result without an entity or data gives a
                // long toast that adds the status code and the error message.
                if (null == result) {
                    showToast(toastResID, false);
                }
                else {
                    CouponListEntity entity = result.getEntity();
                    if (null == entity || null == entity.data) {
                        Context appCtx = ImgoApplication.getContext();
                        showToast(appCtx.getString(R.string.toast_request_failure_detail, appCtx.getString(toastResID), String.valueOf(result.getStatusCode()), result.getErrorMessage()), true);
                    }
                    else {
                        // Replaces the list, since createList already includes the fixed rows.
                        view.resetData(createList(entity));
                        // Only the coupon type has a header and a pay line to refresh alongside
                        // the list.
                        if (1 == mType) {
                            view.updateCouponHeader(entity.data.ticketCount, entity.data.lastExpirdTime);
                            view.updateCouponPay(MeLoginUtil.getVipExpireDate(null));
                        }
                    }
                }
            }
            finally {
                checkLoadingView();
            }
        }
    }
    
    private void handleUserInfo() {
        // The flag is cleared even if the view is gone; loading hides only once the coupon list
        // request is also finished.
        mRequestUserInfo = false;
        checkLoadingView();
    }
    
    private void resetData() {
        MeVIPCouponView view = getView();
        if (null != view) {
            // Type 0 always clears the list and requests it. Type 1 first shows the fixed rows
            // plus any cached entries and requests only when no cached data exists. Example: with
            // mEntity null, the header shows 0 and null, a request starts, and handleCouponList
            // later replaces the rows.
            if (0 == mType) {
                view.resetData(null);
                requestCouponList();
            }
            else if (1 == mType) {
                List<MeVIPCounponItem> list = createList(mEntity);
                view.resetData(list);
                
                int couponCount = 0;
                String couponDesc = null;
                if (null != mEntity && null != mEntity.data) {
                    couponCount = mEntity.data.ticketCount;
                    couponDesc = mEntity.data.lastExpirdTime;
                }
                else {
                    requestCouponList();
                }
                
                view.updateCouponHeader(couponCount, couponDesc);
                view.updateCouponPay(MeLoginUtil.getVipExpireDate(null));
            }
        }
    }
    
    /**
     * Type 1 starts with three fixed rows (IDs 1, 4, 2). Each non-null entry adds an ID 4 row,
     * then an ID 3 row holding the entry, and one closing ID 4 row follows a non-empty list.
     * Example: type 1 with entries [a, null, b] gives 3 + 2 + 2 + 1 = 8 rows; type 0 with no
     * entries gives an empty list.
     */
    @NonNull
    private List<MeVIPCounponItem> createList(CouponListEntity entity) {
        List<MeVIPCounponItem> list = new ArrayList<MeVIPCounponItem>();
        if (1 == mType) {        
            list.add(new MeVIPCounponItem(1, (byte) 1));
            list.add(new MeVIPCounponItem(4));
            list.add(new MeVIPCounponItem(2, (byte) 2));
        }
        
        if (null != entity && null != entity.data && !ConditionChecker.isEmpty(entity.data.list)) {
            for (CouponListEntity.DataEntity.ListEntity temp : entity.data.list) {
                if (null != temp) {
                    list.add(new MeVIPCounponItem(4));
                    MeVIPCounponItem item = new MeVIPCounponItem(3);
                    item.setEntity(temp);
                    list.add(item);
                }
            }
            
            list.add(new MeVIPCounponItem(4));
        }
        
        return list;
    }
    
    private void checkLoadingView() {
        MeVIPCouponView view = getView();
        if (null != view) {
            // Loading stays visible while either request is outstanding.
            if (!mRequestCouponList && !mRequestUserInfo) {
                view.hideLoading();
            }
            else {
                view.showLoading();
            }
        }
    }
}
