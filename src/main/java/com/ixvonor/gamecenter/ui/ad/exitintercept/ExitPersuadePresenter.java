/*
 * Fetches the exit recommendation ad for a layer through the TaskStarter and keeps the result in
 * mAdEntity. On back press it fills ExitPersuadeDialog from that result, at most once per process
 * through ExitPersuadeManager. The activity is held only through a WeakReference. Until a fetch
 * succeeds, onBackPressed returns false and normal back handling goes on. The exit listener
 * dismisses the dialog and finishes the activity.
 */
package com.ixvonor.gamecenter.ui.ad.exitintercept;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.ixvonor.gamecenter.global.entity.AdEntity;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

import java.lang.ref.WeakReference;

/**
 * 全屏模式，点击退出时展示-劝退推荐
 */
public class ExitPersuadePresenter {
    private WeakReference<FragmentActivity> mActReferences;
    private ExitPersuadeDialog mDialog;
    private TaskStarter mTaskStarter;
    /**
     * Null until a fetch succeeds. It is set back to null on failure, which turns the
     * recommendation off.
     */
    private AdEntity mAdEntity;

    public ExitPersuadePresenter(TaskStarter taskStarter, FragmentActivity activity) {
        mActReferences = new WeakReference<>(activity);
        mTaskStarter = taskStarter;
    }

    public void fetchExitPersuade(int layer) {
        if (getTaskStarter() != null) {
            // The fixed endpoint with the layer appended, so layer 3 ends in "/3".
            final String path = buildUrl(layer);
            getTaskStarter().startTask(path, new ImgoHttpParams(), new HttpCallBack<AdEntity>() {
                @Override
                public void previewCache(AdEntity localContent) {
                }

                @Override
                public void success(AdEntity result) {
                    // A later fetch overwrites an earlier result. The dialog only reads this value
                    // when back is pressed.
                    mAdEntity = result;
                }

                @Override
                public void failed(@Nullable AdEntity localContent, int errorKind, int errorCode, @Nullable String errorMsg, @Nullable Throwable exception) {
                    super.failed(localContent, errorKind, errorCode, errorMsg, exception);
                    //出错不管
                    mAdEntity = null;
                }
            });
        }
    }

    /**
     * 尝试展示推荐页
     *
     * @return 如果展示则返回true.
     */
    @WithTryCatchRuntime
    public boolean onBackPressed() {
        if (shouldShowExitPersuade()) {
            // The dialog is already attached, so the back press is consumed without stacking a
            // second one.
            if (mDialog != null && mDialog.isAdded()) {
                return true;
            } else {
                // Replaces any earlier instance that never got attached.
                mDialog = new ExitPersuadeDialog();
                if (!mDialog.isAdded() && getActivity() != null && getActivity().getSupportFragmentManager() != null && !getActivity().isFinishing()) {
                    try {
                        if (mAdEntity != null) {
                            mDialog.setOnExitClickListener(new BasePersuadeDialog.OnExitClickListener() {
                                @Override
                                public void onExitClick(BasePersuadeDialog dialog) {
                                    ExitPersuadePresenter.this.exit(dialog);
                                }
                            });
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            mDialog.setBackgroundImage(mAdEntity.getImg());
                            mDialog.setCountDownSecond(mAdEntity.getShowTime());
                            // Background image, countdown seconds and list all come from the same
                            // cached AdEntity.
                            mDialog.setData(mAdEntity.getList());
                            mDialog.show(fm, ExitPersuadeDialog.TAG);
                            // The flag is set only after show returns. A missing ad, a finishing
                            // activity or an exception leaves later back presses still eligible.
                            setExitPersuadeShowed();
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    @WithTryCatchRuntime
    final void exit(final BasePersuadeDialog dialog) {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @WithTryCatchRuntime
    public void onDestroy() {
        if (mDialog != null && mDialog.isAdded()) {
            // Uses the state-loss variant because onDestroy can run after the activity has saved
            // its state.
            mDialog.dismissAllowingStateLoss();
            mDialog = null;
        }
        if (mActReferences != null) {
            // Clearing the reference makes getActivity return null from here on, so later back
            // presses or exit calls touch no activity.
            mActReferences.clear();
            mActReferences = null;
        }
    }

    private FragmentActivity getActivity() {
        return mActReferences == null ? null : mActReferences.get();
    }

    private TaskStarter getTaskStarter() {
        return mTaskStarter;
    }

    public boolean shouldShowExitPersuade() {
        return ExitPersuadeManager.shouldShowExitPersuade();
    }

    public void setExitPersuadeShowed() {
        ExitPersuadeManager.setExitPersuadeShowed();
    }

    private String buildUrl(int layer) {
        return "https://api.game-center.example/game/hall/ad/info/" + layer;
    }
}
