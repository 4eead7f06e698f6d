/*
 * Fetches an ad group over HTTP and shows its first item in a HomeAdDialog at most once per day,
 * while the hosting fragment is visible. Both the fetch's success callback and a change to visible
 * call toggleAd. The dialog therefore appears on whichever of the two comes last, once all the
 * checks pass. The time of the last show is kept in preferences and compared with
 * TimestampUtil.pointTimeStamp(0, 0, 0), which the class comment treats as today's 0:00. onDestroy
 * dismisses the dialog, drops the fragment reference and cancels the request.
 */
package com.ixvonor.gamecenter.ui.ad.home;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ixvonor.gamecenter.global.entity.AdEntity;
import com.ixvonor.gamecenter.global.entity.ImgoADEntity;
import com.ixvonor.gamecenter.util.TimestampUtil;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;

import java.lang.ref.WeakReference;

/**
 * 根据策略返回一条广告或者空
 */
public class HomeAdDialogPresenter {

    public HomeAdDialogPresenter(TaskStarter taskStarter, Fragment fragment) {
        mFragmentRef = new WeakReference<>(fragment);
        mTaskStarter = taskStarter;
    }

    /**
     * 首页广告每天只展示一次：
     * 1. 记录下上次完成展示的日期，如果是空表示从来没有展示过。
     * 2. 当切换到首页时，请求一次广告接口。如果广告接口返回空，什么也不弹，下次广告不再弹。
     * 3. 如果返回一条广告，首先判断上次展示日期如果是空，页面已经可见，直接弹。
     * 4. 如果上次展示的 timestamp 小于今天 0 点，现在页面可见，弹出 dialog.
     * 5. 如果上次展示的 timestamp 大于今天 0 点，不弹。
     */
    private static final  String TAG = "HomeAdDialogPresenter";
    /**
     * Stores the epoch millis of the last show; DEFAULT_TIMESTAMP (-1) means the ad has never been
     * shown.
     */
    private static final String KEY_GAME_CENTER_HOME_AD_SHOW_TIME = "game_center_home_ad_show_time";
    private static final long DEFAULT_TIMESTAMP = -1L;
    private WeakReference<Fragment> mFragmentRef;
    private HomeAdDialog mDialog;
    private AdEntity mAdEntity;
    private TaskStarter mTaskStarter;
    /**
     * Handle returned by startTask, used only to cancel the request in onDestroy.
     */
    private HttpRequest mAdGroupTag;

    @Nullable
    @WithTryCatchRuntime
    private ImgoADEntity getFirstItem() {
        // Only the first list entry is ever shown; a null entity, null list or empty list all
        // yield null.
        return mAdEntity == null || mAdEntity.getList() == null || mAdEntity.getList().isEmpty()
                ? null : mAdEntity.getList().get(0);
    }

    public void onVisibleChanged(boolean isVisible) {
        // A change to hidden does nothing; each change to visible re-runs every check in toggleAd.
        if (isVisible) {
            toggleAd();
        }
    }

    @WithTryCatchRuntime
    public void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mFragmentRef != null) {
            mFragmentRef.clear();
            mFragmentRef = null;
        }
        // mTaskStarter is cleared only when a request was started; once it is null, fetchHomeAd
        // does nothing.
        if (mAdGroupTag != null && mTaskStarter != null) {
            mTaskStarter.cancel(mAdGroupTag);
            mTaskStarter = null;
        }
    }

    @WithTryCatchRuntime
    private void toggleAd() {
        Fragment fragment = getFragment();
        // All five conditions must hold. Once onDestroy has cleared mFragmentRef, getFragment
        // returns null and this returns early.
        if (fragment == null || fragment.isDetached() || !fragment.getUserVisibleHint()
                || !fragment.isVisible() || !shouldShowHomeAd()) {
            return;
        }

        if ((mDialog == null || !mDialog.isShowing())
                && getActivity() != null && !getActivity().isFinishing()) {
            // A new dialog is built whenever none is showing, even if no item turns out to be
            // available, in which case nothing is shown.
            mDialog = new HomeAdDialog(getActivity());
            try {
                ImgoADEntity item = getFirstItem();
                if (item != null) {
                    mDialog.setAd(item);
                    mDialog.show();
                    // Recording the time is what blocks further shows until the next threshold
                    // passes; the time is stored only after a successful show.
                    putThisShowTime(System.currentTimeMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void fetchHomeAd(int agroupId) {
        if (mTaskStarter != null) {
            String url = buildUrl(agroupId);
            // On success the response is stored and a show is attempted right away, in case the
            // fragment is already visible.
            mAdGroupTag = mTaskStarter.startTask(url, new ImgoHttpParams(), new HttpCallBack<AdEntity>() {
                @Override
                public void previewCache(AdEntity adEntity) {
                }

                @Override
                public void success(AdEntity adEntity) {
                    mAdEntity = adEntity;
                    toggleAd();
                }

                @Override
                public void failed(@Nullable AdEntity rs, int errorStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable tr) {
                    super.failed(rs, errorStatus, errorCode, errorMsg, tr);
                    // Clearing the entity makes getFirstItem return null, so an earlier successful
                    // response is not shown after a failed refetch.
                    mAdEntity = null;
                }
            });
        }
    }

    @Nullable
    private Fragment getFragment() {
        return mFragmentRef == null ? null : mFragmentRef.get();
    }

    @WithTryCatchRuntime
    private Activity getActivity() {
        Activity activity = null;
        if (mFragmentRef != null) {
            Fragment f = mFragmentRef.get();
            if (f != null) {
                activity = f.getActivity();
                // A finishing activity is reported as null, so callers treat it the same as a
                // detached fragment.
                if (activity != null && activity.isFinishing()) {
                    activity = null;
                }
            }
        }
        return activity;
    }

    private String buildUrl(int adId) {
        return "https://api.game-hall.example/game/hall/ad/info/" + adId;
    }

    private static boolean shouldShowHomeAd() {
        long lastShowTime = getLastShowTime();
        long targetTimestamp = targetTimestamp();
        // For example, with a threshold of today 00:00: a stored -1 gives true; a last show
        // yesterday at 22:00 is below the threshold, and now is after it, so true; a last show
        // today at 08:00 is not below the threshold, so false.
        return lastShowTime == DEFAULT_TIMESTAMP || (lastShowTime < targetTimestamp && System.currentTimeMillis() > targetTimestamp);
    }

    private static void putThisShowTime(final long timestamp) {
        PreferencesUtil.putLongAsyn(KEY_GAME_CENTER_HOME_AD_SHOW_TIME, timestamp);
    }

    public static long getLastShowTime() {
        return PreferencesUtil.getLong(KEY_GAME_CENTER_HOME_AD_SHOW_TIME, DEFAULT_TIMESTAMP);
    }

    private static long targetTimestamp() {
        return TimestampUtil.pointTimeStamp(0, 0, 0);
    }
}
