/*
 * Base fragment that runs a fixed setup order and adds login gating, download callbacks, task
 * starters and visibility tracking. onCreate restores two saved flags, passes the arguments to
 * getArgsFromBundle and sets up a database config. onCreateView inflates layoutId() and calls
 * initializeUI, then onViewCreated calls attachPresenter before initializeData. Lifecycle, hint
 * and hidden-state changes all go through switchRealVisible, which checks this fragment and every
 * ancestor and calls onVisibleChanged only when the combined result flips. Login-gated actions
 * open an external auth activity, and onActivityResult routes a successful login to
 * onLoginActivityResult.
 */
package com.talvibex.reconfiguration.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.AppContextHolder;
import com.rallerel.imgo.activity.library.R;
import com.rallerel.imgo.util.NetworkUtils;
import com.lidroid.xutils.DbUtils;
import com.talvibex.account.GHUserInfo;
import com.talvibex.download.DataWatcher;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadService;
import com.talvibex.reconfiguration.statistics.Page;
import com.talvibex.reconfiguration.util.GHAccountHelper;
import com.talvibex.reconfiguration.util.MGLog;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 封装一些私有框架的集成
 */
public abstract class GHRfBaseFragment extends Fragment implements Page {

    private final static String TAG = "GHRfBaseFragment";

    private final static String KEY_PAGE_ID = "statistics_page_id";

    /**
     * Matched in onActivityResult to recognise the result of openLoginForResult.
     */
    private final static int LOGIN_REQUEST_CODE = 12;

    /**
     * Last hint passed to setUserVisibleHint. It starts as true, so a fragment that never gets a
     * hint counts as visible. isRealVisible reads it for every GHRfBaseFragment in the chain
     * instead of getUserVisibleHint, and it is kept across instance state.
     */
    private boolean mFixedUserVisibleHint = true;

    /**
     * Last result of isRealVisible; switchRealVisible compares against it to detect a change.
     */
    @SuppressLint("MissingSaveStateAnnotation")
    private boolean mRealVisible;
    //自定义定义响应事件
    protected boolean isOnVisibleChanged;

    /**
     * Created together with mSyncTaskStarter in getSyncTaskStarter.
     */
    private TaskManager mSyncTaskManager; //同步任务

    private TaskStarter mSyncTaskStarter;

    private TaskStarter mAsyncTaskStarter; //异步任务

    private View mContentView;

    /**
     * Kept so onPause removes the same instance that onResume registered.
     */
    private DataWatcher mDownloadObserver;

    /**
     * Two decimal places, e.g. 3.14159f gives "3.14" and 5f gives "5.00".
     */
    private DecimalFormat format = new DecimalFormat("##0.00");

    protected boolean isWithDownloadListen() {
        return false;
    }

    protected void getArgsFromBundle(Bundle arguments) {

    }

    protected abstract int layoutId();

    protected abstract void initializeUI();

    protected abstract void initializeData();

    protected void attachPresenter() {

    }

    protected void detachPresenter() {

    }

    protected void startService(Context context, Class<? extends Service> serviceClazz) {
        try {
            // When there is no network the service is not started and nothing is reported to the
            // caller.
            if (context != null && NetworkUtils.isNetworkAvailable(context)) {
                context.startService(new Intent(context, serviceClazz));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    protected void stopService(Context context, Class<? extends Service> serviceClazz) {
        try {
            if (context != null) {
                context.stopService(new Intent(context, serviceClazz));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mFixedUserVisibleHint = savedInstanceState.getBoolean("mFixedUserVisibleHint");
            isOnVisibleChanged = savedInstanceState.getBoolean("isOnVisibleChanged");
        }
        // Runs after the saved flags are restored, with the arguments possibly null.
        getArgsFromBundle(getArguments());

        initDb();
    }

    private void initDb() {
        // getContextSafety is getContext, so this depends on the fragment being attached, which
        // holds during onCreate.
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(getContextSafety());
        config.setDbName("xUtils-packageInfo");
        config.setDbVersion(1);
        DbUtils.create(config);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout params declared on the layout's root element are not
        // applied.
        mContentView = inflater.inflate(layoutId(), null);
        // mContentView is set first, so findViewById already works inside initializeUI.
        initializeUI();
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before initializeData, so data loading can use it.
        attachPresenter();
        initializeData();
    }

    @WithTryCatchRuntime
    @Override
    public void onResume() {
        super.onResume();
        // Becoming resumed can make the fragment really visible, which triggers
        // onVisibleChanged(true).
        switchRealVisible();
        if (isWithDownloadListen()) {
            // A new observer is created on each resume; the one from the previous resume was
            // removed in onPause.
            mDownloadObserver = new DataWatcher() {
                @Override
                public void notifyUpdate(GHDownloadInfo info) {
                    onDownload(info);
                }
            };
            GHDownloadService.getDownloadManager(getAppContext()).addObserver(mDownloadObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Visibility is re-evaluated here too, and any change is reported through
        // onVisibleChanged.
        switchRealVisible();
        if (isWithDownloadListen()) {
            if (mDownloadObserver != null)
                GHDownloadService.getDownloadManager(getAppContext()).removeObserver(mDownloadObserver);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the base class tears down, and the starters lose their
        // listeners but are kept.
        detachPresenter();
        super.onDestroy();

        if (mSyncTaskStarter != null) {
            mSyncTaskStarter.setListener(null);
        }
        if (mAsyncTaskStarter != null) {
            mAsyncTaskStarter.setListener(null);
        }
    }

    public Context getContextSafety() {
        return getContext();
    }

    public Activity getActivitySafety() {
        return getActivity();
    }

    protected Context getAppContext() {
        // Falls back to the holder's application context when the fragment is detached and
        // getContext returns null.
        return getContext() == null ? AppContextHolder.get().getApplicationContext() : getContext().getApplicationContext();
    }

    protected View getContentView() {
        return mContentView;
    }

    protected <T extends View> T findViewById(int viewId) {

        // Calling this before onCreateView, e.g. from onCreate or getArgsFromBundle, throws here.
        if (mContentView == null) {
            throw new NullPointerException("ContentView is null...");
        }

        // Unchecked cast; a mismatched type shows up as a ClassCastException where the result is
        // assigned.
        return (T) mContentView.findViewById(viewId);
    }

    protected void onDownload(GHDownloadInfo info) {

    }

    public boolean checkLogin() {
        if (isLogin()) {
            return true;
        } else {
            // Returns false at once while the login screen opens; the outcome arrives later in
            // onLoginActivityResult.
            openLoginForResult();
            return false;
        }
    }

    @WithTryCatchRuntime
    protected boolean isLogin() {
        return GHAccountHelper.isLogin(getAppContext());
    }

    protected void startActivityWithLogin(Intent intent) {
        // When logged out, the intent is dropped and the login screen opens instead, so the caller
        // must start it again after login.
        if (!isLogin()) {
            openLoginForResult();
        } else {
            startActivity(intent);
        }
    }

    protected void startActivityForResultWithLogin(Intent intent, int requestCode) {
        if (!isLogin()) {
            openLoginForResult();
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    @Nullable
    @WithTryCatchRuntime
    public GHUserInfo getRemoteUserInfo() {
        return GHAccountHelper.getUserInfoFormRemote(getAppContext());
    }

    protected void openLoginForResult() {
        MGLog.d(TAG, "openLoginForResult");
        try {
            Intent intent = new Intent();
            // Explicit component in another package; if it is not installed, the caught
            // ActivityNotFoundException means nothing opens.
            intent.setComponent(new ComponentName("com.rallerel.imgo.activity", "com.cyvenor.auth.AuthActivity"));
            intent.setData(Uri.parse("action=login"));
            startActivityForResult(intent, LOGIN_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MGLog.d(TAG, "resultCode : " + resultCode + "   requestCode  : " + requestCode);
        // resultCode is ignored; the hook runs only when the request code matches and the account
        // check passes now.
        if (requestCode == LOGIN_REQUEST_CODE && isLogin()) {
            onLoginActivityResult(data);
        }
    }

    protected void onLoginActivityResult(Intent data) {
        MGLog.d(TAG, "onLoginActivityResult");
    }

    @NonNull
    protected TaskStarter getSyncTaskStarter() {
        // Both objects are recreated if either is missing.
        if (mSyncTaskManager == null || mSyncTaskStarter == null) {
            mSyncTaskManager = new TaskManager(true);
            mSyncTaskStarter = new TaskStarter(getAppContext(), mSyncTaskManager, null);
        }
        return mSyncTaskStarter;
    }

    @NonNull
    protected TaskStarter getAsyncTaskStarter() {
        // Created lazily with the application context.
        if (mAsyncTaskStarter == null) {
            mAsyncTaskStarter = new TaskStarter(getAppContext());
        }
        // reset() is called on every fetch, not only on creation.
        mAsyncTaskStarter.reset();
        return mAsyncTaskStarter;
    }

    /**
     * 设置用户为当前fragment的可见状态，即fragment是否可以向用户展示内容
     *
     * @param isVisibleToUser true表示用户可以看到当前fragment的内容，否则表示不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before switchRealVisible so isRealVisible sees the new hint.
        mFixedUserVisibleHint = isVisibleToUser;
        // Child GHRfBaseFragments are re-evaluated only when this fragment's own visibility
        // flipped, because their result depends on the ancestor chain; other child types are
        // skipped.
        if (switchRealVisible()) {
            List<Fragment> fragments = null;
            try {
                fragments = getChildFragmentManager().getFragments();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    try {
                        if (fragment instanceof GHRfBaseFragment) {
                            ((GHRfBaseFragment) fragment).switchRealVisible();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike setUserVisibleHint, the hidden state is forwarded to every non-null child
        // unconditionally, which recurses into nested GHRfBaseFragments.
        switchRealVisible();
        List<Fragment> fragments = null;
        try {
            fragments = getChildFragmentManager().getFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    try {
                        fragment.onHiddenChanged(hidden);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * @param  isVisibleToUser true表示用户可以看到当前fragment的内容，否则表示不可见
     */
    public void onVisibleChanged(boolean  isVisibleToUser) {
        // Records the latest reported state, which is saved and restored with the instance state.
        isOnVisibleChanged = isVisibleToUser;
    }

    private boolean switchRealVisible() {
        // Returns true only on a change, e.g. false to true calls onVisibleChanged(true) and
        // returns true, while true to true returns false without a callback.
        boolean preRealVisible = mRealVisible;
        mRealVisible = isRealVisible();
        if (preRealVisible != mRealVisible) {
            onVisibleChanged(mRealVisible);
            return true;
        }
        return false;
    }

    /**
     * Visible only if this fragment and every ancestor are resumed and shown. Each fragment in
     * the chain is checked against its own user visible hint.
     */
    private boolean isRealVisible() {
        // Example: a resumed, shown child with a true hint still returns false if its parent's
        // hint is false.
        Fragment fragment = this;
        while (fragment != null) {
            boolean hint = fragment instanceof GHRfBaseFragment
                    ? ((GHRfBaseFragment) fragment).mFixedUserVisibleHint
                    : fragment.getUserVisibleHint();
            if (!fragment.isResumed() || !fragment.isVisible() || !hint) {
                return false;
            }
            fragment = fragment.getParentFragment();
        }
        return true;
    }

    protected boolean getRealVisible() {
        return mRealVisible;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as read back in onCreate and onViewStateRestored.
        outState.putBoolean("mFixedUserVisibleHint", mFixedUserVisibleHint);
        outState.putBoolean("isOnVisibleChanged", isOnVisibleChanged);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the same saved values onCreate already applied.
            mFixedUserVisibleHint = savedInstanceState.getBoolean("mFixedUserVisibleHint");
            isOnVisibleChanged = savedInstanceState.getBoolean("isOnVisibleChanged");
        }

    }

    protected String format(float value) {
        if (format == null) {
            return String.valueOf(value);
        }
        return format.format(value);
    }

    /*运行时权限*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 20; an empty result (an interrupted request) counts as denial, and only the
        // first permission is checked.
        if (requestCode == 20 && (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED)) {
            ToastUtil.show(getContextSafety(), R.string.gh_rf_request_permission);
        }
    }
}
