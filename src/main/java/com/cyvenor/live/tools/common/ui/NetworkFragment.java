package com.cyvenor.live.tools.common.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.R;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.mglive.network.BaseCallback;
import com.cyvenor.live.mglive.network.CallBack;
import com.cyvenor.live.tools.network.cdn.CdnCache;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.user.UserInfoManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends HTTP requests through a single callback that holds this fragment weakly. Results reach
 * onSuccess, onSuccessInError or onFailure only while the view is still alive. (The live SDK's
 * copy of com.rallerel.mglive.common.ui.NetworkFragment, on this package's LoadingFragment and the
 * SDK's network classes.)
 */
public abstract class NetworkFragment extends LoadingFragment implements CallBack {

    private InnerCallback mInnerCallback;
    private static final int DELAY = 500;

    public NetworkFragment() {
        mInnerCallback = new InnerCallback(this);
    }

    @Override
    public void onAttach(Activity activity) {
        // The constructor already builds the callback; this check only covers the case where it
        // has been cleared.
        if (mInnerCallback == null) {
            mInnerCallback = new InnerCallback(this);
        }
        super.onAttach(activity);
    }

    public void post(final String url, final Map<String, String> headers, final Map<String, Object> params, final Object tag) {
        // Before the view exists, the request is posted once after 500 ms. It is not rechecked
        // then, so it is sent even if the view still does not exist.
        if (!isCreateView()) {
            Logger.d(TAG,"fragment not ceate");
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    HttpTaskManager.post(url, params, headers, mInnerCallback, mInnerCallback, false, tag);
                }
            }, DELAY);
        } else {
            HttpTaskManager.post(url, params, headers, mInnerCallback, mInnerCallback, false, tag);
        }
    }

    public void post(String url, Map<String, Object> params) {
        // The current time serves as the request tag, so each call gets its own tag.
        post(url, null, params, System.currentTimeMillis());
    }


    public void post(final String url, final Map<String, String> headers, final Map<String, Object> params, final boolean needGzip, final Object tag) {
        if (!isCreateView()) {
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    HttpTaskManager.post(url, params, headers, mInnerCallback, mInnerCallback, needGzip, tag);
                }
            }, DELAY);
        } else {
            HttpTaskManager.post(url, params, headers, mInnerCallback, mInnerCallback, needGzip, tag);
        }
    }

    public void get(final String url, final HashMap<String, String> headers, final Map<String, Object> params, final Object tag, boolean immeddate) {
        // Passing immeddate=true skips the view check and sends the request at once.
        if (!immeddate && !isCreateView()) {
            Logger.d(TAG, "fragment not ceate");
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    HttpTaskManager.get(url, params, headers, mInnerCallback, mInnerCallback, tag);
                }
            }, DELAY);

        } else {
            HttpTaskManager.get(url, params, headers, mInnerCallback, mInnerCallback, tag);
        }
    }

    public void get(String url, final Map<String, Object> params) {
        get(url, null, params, System.currentTimeMillis(), false);
    }

    public void get(String url, final Map<String, Object> params, boolean immeddate) {
        get(url, null, params, System.currentTimeMillis(), immeddate);
    }

    public void get(String url, final HashMap<String, String> headers, final Map<String, Object> params, final Object tag) {
        get(url, headers, params, tag, false);
    }

    /**
     * A static class holding a weak reference, so pending requests do not keep the fragment alive.
     */
    private static final class InnerCallback extends BaseCallback {
        private final WeakReference<NetworkFragment> mWeakReference;

        InnerCallback(NetworkFragment networkFragment) {
            mWeakReference = new WeakReference<>(networkFragment);
        }


        @Override
        public void onFailure(RespResult result, MaxException e) {
            NetworkFragment fragment = mWeakReference.get();
            // Failures are dropped once the fragment is collected or its view is destroyed.
            if (fragment != null && !fragment.isDestoryView()) {
                fragment.onFailure(result, e);
            }
        }

        @Override
        public void onSuccess(RespResult result, ResultModel root) throws MaxException {
            // A null root is ignored silently, so no callback fires for it.
            if (root == null) {
                return;
            }
            NetworkFragment fragment = mWeakReference.get();
            if (fragment == null || fragment.isDestoryView()) {
                return;
            }
            String code = root.getCode();
            String errno = root.getErrno();
            String err_code = root.getErr_code();
            // Code 1301 logs the user out and opens login; no fragment callback is made.
            if ("1301".equals(code)) {
                //当前登录状态错误，需要重新登录
                UserInfoManager.getInstance().logout(fragment.getActivity());
                RouterNavigation.navigationLoginActivity();
            } else if ("200".equals(code) || "0".equals(code) || (!TextUtils.isEmpty(errno) && "0".equals(errno)) ||
                    (!TextUtils.isEmpty(err_code) && "200".equals(err_code)) || (code == null && err_code == null && CdnCache.isCdn(result.getUrl()))) {
                fragment.onSuccess(result, root);
            } else {
                fragment.onSuccessInError(result, root);
            }
        }

        @Override
        protected Object innerPaser(String url, ResultModel root) throws MaxException {
            NetworkFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return null;
            }
            if (root == null) {
                throw MaxException.newMaxException(new NullPointerException("url:" + url + "  " + fragment.getString(R.string.no_result)));
            }
            return fragment.parser(url, root);
        }
    }
}
