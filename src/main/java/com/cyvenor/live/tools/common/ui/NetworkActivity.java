package com.cyvenor.live.tools.common.ui;

import android.text.TextUtils;

import com.cyvenor.live.R;
import com.cyvenor.live.mglive.network.BaseCallback;
import com.cyvenor.live.mglive.network.CallBack;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.network.cdn.CdnCache;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.user.UserInfoManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity form of NetworkFragment: sends HTTP requests through one callback that holds the
 * activity weakly. Answers reach onSuccess, onSuccessInError or onFailure only while the activity
 * is not finishing or destroyed.
 */
public abstract class NetworkActivity extends LoadingActivity implements CallBack {

    private final InnerCallback mInnerCallback = new InnerCallback(this);

    public void post(String url, Map<String, String> headers, Map<String, Object> params, Object tag) {
        HttpTaskManager.post(url, params, headers, mInnerCallback, mInnerCallback, false, tag);
    }

    public void post(String url, Map<String, Object> params) {
        // The current time serves as the request tag, so each call gets its own tag.
        post(url, null, params, System.currentTimeMillis());
    }

    public void post(String url, Map<String, String> headers, Map<String, Object> params, boolean needGzip, Object tag) {
        HttpTaskManager.post(url, params, headers, mInnerCallback, mInnerCallback, needGzip, tag);
    }

    public void get(String url, HashMap<String, String> headers, Map<String, Object> params, Object tag) {
        HttpTaskManager.get(url, params, headers, mInnerCallback, mInnerCallback, tag);
    }

    public void get(String url, Map<String, Object> params) {
        get(url, null, params, System.currentTimeMillis());
    }

    private boolean isGone() {
        return isFinishing() || isDestory();
    }

    /**
     * A static class holding a weak reference, so pending requests do not keep the activity alive.
     */
    private static final class InnerCallback extends BaseCallback {
        private final WeakReference<NetworkActivity> mWeakReference;

        InnerCallback(NetworkActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(RespResult result, MaxException e) {
            NetworkActivity activity = mWeakReference.get();
            if (activity != null && !activity.isGone()) {
                activity.onFailure(result, e);
            }
        }

        @Override
        public void onSuccess(RespResult result, ResultModel root) throws MaxException {
            if (root == null) {
                return;
            }
            NetworkActivity activity = mWeakReference.get();
            if (activity == null || activity.isGone()) {
                return;
            }
            String code = root.getCode();
            String errno = root.getErrno();
            String err_code = root.getErr_code();
            // Code 1301: the sign-in is no longer valid; the user is signed out and sent to login.
            if ("1301".equals(code)) {
                UserInfoManager.getInstance().logout(activity);
                RouterNavigation.navigationLoginActivity();
            } else if ("200".equals(code) || "0".equals(code) || (!TextUtils.isEmpty(errno) && "0".equals(errno)) ||
                    (!TextUtils.isEmpty(err_code) && "200".equals(err_code)) || (code == null && err_code == null && CdnCache.isCdn(result.getUrl()))) {
                activity.onSuccess(result, root);
            } else {
                activity.onSuccessInError(result, root);
            }
        }

        @Override
        protected Object innerPaser(String url, ResultModel root) throws MaxException {
            NetworkActivity activity = mWeakReference.get();
            if (activity == null) {
                return null;
            }
            if (root == null) {
                throw MaxException.newMaxException(new NullPointerException("url:" + url + "  " + activity.getString(R.string.no_result)));
            }
            return activity.parser(url, root);
        }
    }
}
