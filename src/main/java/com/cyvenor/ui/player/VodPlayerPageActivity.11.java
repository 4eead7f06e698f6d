package com.cyvenor.ui.player;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.info.pop.ReplyCommentFragment;
import com.rallerel.player.info.pop.SendCommentFragment;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.utils.PlayerUtil;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.detail.render.InfoRender;
import com.cyvenor.widget.magnifier.MagnifierPagerSingleAdapter;
import com.cyvenor.widget.magnifier.MagnifierPhotoFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 点播播放页面
 */
@FrameDetectAnnotation(reportId = "40")
@Route(path = "/mgtv/VodPlayerPageActivity")
public class VodPlayerPageActivity extends RootActivity implements VipEntryRender.VipEntryCallBack,
        IDownloader, PlayerCallback, DownloadListFragment.DownloadListCallback,
        PlayerDetailHost, InfoRender.InfoRenderCallback {

    CommonExceptionDialog exceptionDialog;                                        //公共异常框

    //tab fragment
    @SaveState public PlayerFragment playerFragment;           //播放fragment
    private DownloadListFragment downloadListFragment;          //离线下载列表
    @SaveState public PlayerInfoFragment playerInfoFragment;   //详情，剧集fragment

    /**
     * Despite its name, this holds the last download params from the detail page; it is null until
     * onDownloadItemClicked runs.
     */
    private InfoRender.DownloadInputParams infoRenderCallback;  //详情传递回来的信息

    private WebViewFragment webViewFragment;

    /**
     * 评论相关
     **/
    SendCommentFragment sendCommentFragment;                //发送评论、回复fragment
    ReplyCommentFragment replyCommentFragment;

    private FrameLayout mFlPlayerContainer;
    private Fragment currentFragment;                       //当前弹出层fragment

    public VodReportProxy mVodReportProxy;                     //pv上报


    /**
     * 用户信息变化时通知页面
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        /**
         * Held weakly so the session listener does not keep a destroyed activity alive. Once the
         * activity is collected, callbacks do nothing.
         */
        private WeakReference<VodPlayerPageActivity> activityRef;

        SessionChangeListener(VodPlayerPageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo info) {
            if (activityRef != null) {
                VodPlayerPageActivity ac = activityRef.get();
                if (ac != null) {
                    ac.sendMessage(17);
                }
            }
        }
    }

    private static class BrightnessObserver extends ContentObserver {
        /**
         * Weak reference so the registered observer does not keep the activity alive.
         */
        private WeakReference<VodPlayerPageActivity> activityRef;

        BrightnessObserver(VodPlayerPageActivity activity) {
            // The Handler binds to the looper of the thread creating the observer, so onChange is
            // delivered on that thread.
            super(new Handler());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (activityRef != null) {
                VodPlayerPageActivity ac = activityRef.get();
                if (ac == null) return;
                // Changes this app made itself are ignored; only outside brightness changes are
                // mirrored.
                if (selfChange) return;

                // Any failure here, including a null playerFragment, is caught so a settings
                // change cannot crash the page.
                try {
                    float brightness = ScreenUtil.getScreenBrightness(ac);
                    // Applies the same system brightness to the player and to the window so the
                    // two stay in step.
                    ac.playerFragment.setScreenBright(brightness);          //更改播放器亮度
                    ScreenUtil.setWindowBrightness(ac, brightness);         //同步改变Activity亮度
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static class DownloadStateListener implements DownloadListener2 {
        /**
         * Weak so download callbacks do not hold the activity.
         */
        private WeakReference<VodPlayerPageActivity> activityRef;

        DownloadStateListener(VodPlayerPageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadClick(DownloadModel downloadModel) {
            if (activityRef != null) {
                VodPlayerPageActivity ac = activityRef.get();
                if (ac == null) return;
                // Both report proxies are flagged so the next report counts the download click.
                // Each one is null-checked on its own.
                if (ac.mVodReportProxy != null) {
                    ac.mVodReportProxy.setDownloadClick(true);
                }

                if (ac.mAdReportProxy != null) {
                    ac.mAdReportProxy.setDownloadClick(true);
                }
            }
        }

        @Override
        public void onDownloadError(DownloadModel downloadModel) {

        }

        @Override
        public void onDownloadPause(DownloadModel downloadModel) {

        }

        @Override
        public void onDownloadCancel(DownloadModel downloadModel) {

        }
    }

    @WithTryCatchRuntime
    final void showSendCommentFragment(String parentCommentId, String callbackId, boolean bTitle, boolean fromPlayer) {
        if (!checkAccountCertification()) return;

        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        sendCommentFragment = new SendCommentFragment();

        Bundle bundle = new Bundle();
        // parentCommentId may be null, which is how popSendCommentFragment(String, boolean)
        // callers pass no parent.
        bundle.putSerializable("parent_comment_id", parentCommentId);
        bundle.putBoolean("show_title", bTitle);
        bundle.putBoolean("from_player", fromPlayer);
        sendCommentFragment.setArguments(bundle);

        sendCommentFragment.setCommentCallBack(new SendCommentFragment.CommentCallBack() {
            @Override
            public void onCloseContainer() {
                hideFloatFragment();
            }

            @Override
            public void onCommentSuccess(CommentEntity.Data.Comment commentModel) {
                hideFloatFragment();
            }

            @Override
            public void onCommentFailed(String errorCode) {

            }
        });

        ftTransaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        ftTransaction.replace(R.id.flCommentContainer, sendCommentFragment);
        // Lets the commit run after the state has been saved instead of throwing. The change may
        // then be missing if the activity is restored.
        ftTransaction.commitAllowingStateLoss();

        // Only the most recently shown overlay is tracked. Showing another one overwrites this
        // reference, and hideFloatFragment then removes only the newest.
        currentFragment = sendCommentFragment;
        if(playerInfoFragment != null){
            // Kept set while the comment panel is open; hideFragment clears it.
            playerInfoFragment.mgKidSuppressed = true;
        }
    }

    @WithTryCatchRuntime
    private void showReplyCommentFragment(String parentCommentId, CommentEntity.Data.Comment parent, final int refreshItem) {
        if (!checkAccountCertification()) return;

        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        replyCommentFragment = new ReplyCommentFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("parent_comment", parent);
        replyCommentFragment.setArguments(bundle);
        replyCommentFragment.setCallBack(new ReplyCommentFragment.CallBack() {
            @Override
            public void onCloseContainer() {
                hideFloatFragment();
            }

			@Override
			public void onReplySuccess() {
				hideFloatFragment();
			}

            @Override
            public void onReplyFailed(String errorCode) {

            }
        });
        ftTransaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);

        ftTransaction.replace(R.id.flCommentContainer, replyCommentFragment);
        ftTransaction.commitAllowingStateLoss();

        currentFragment = replyCommentFragment;
        if(playerInfoFragment != null){
			playerInfoFragment.mgKidSuppressed = true;
		}
    }

    /**
     * 显示点评图片fragment
     */
    @WithTryCatchRuntime
    private void showCommentPicFragment(ArrayList<String> originImages, int position) {
        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        // The viewer closes itself: when the image view detaches from the window, the overlay is
        // removed through hideFloatFragment.
        final MagnifierPhotoFragment mMagnifierPhotoFragment =
                MagnifierPhotoFragment.newInstance(originImages, position);

        mMagnifierPhotoFragment.setAdapterListener(new MagnifierPagerSingleAdapter.ItemClickListener() {

            @Override
            public void onAttachToWindow(View imageThumb, int imageThumbPosition) {

            }

            @Override
            public void onDetachFromWindow(View imageThumb, int imageThumbPosition) {
                hideFloatFragment();
            }
        });
        ftTransaction.setCustomAnimations(R.anim.scale_center_to_edge, R.anim.scale_edge_to_center);
        ftTransaction.replace(R.id.flCommentContainer, mMagnifierPhotoFragment);
        ftTransaction.commitAllowingStateLoss();

        currentFragment = mMagnifierPhotoFragment;
    }

    /**
     * 隐藏指定fragment
     */
    @WithTryCatchRuntime
    final void hideFragment(final Fragment removeCurrentFragment) {
        // Returns early when the fragment is null, detached, not visible, or the activity is
        // finishing. In that case currentFragment is left as it was, so a later hideFloatFragment
        // retries the same fragment.
        if (removeCurrentFragment == null || removeCurrentFragment.isDetached() || !removeCurrentFragment.isVisible() || isFinishing())
            return;
        // Showing a comment panel sets mgKidSuppressed; it is cleared and the kid view shown again
        // only when one of those two panel types is removed. The picture viewer never touches the
        // flag.
        if (removeCurrentFragment instanceof SendCommentFragment || removeCurrentFragment instanceof ReplyCommentFragment) {
          	if(playerInfoFragment != null){
				playerInfoFragment.mgKidSuppressed = false;
				playerInfoFragment.showMgKid();
			}
        } else if (removeCurrentFragment instanceof DownloadListFragment) {
            if (mVodReportProxy != null) {
                // Restores the PV source after the download list switched it to "60". Uses "40"
                // when there is no player fragment.
                mVodReportProxy.sendPVsource(playerFragment != null ? playerFragment.mCpn : "40");
                mVodReportProxy.setShowFragmentDownloadList(false);
            }
            PlayerUtil.findLocalVideoIdList();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        fragmentTransaction.remove(removeCurrentFragment);
        fragmentTransaction.commitAllowingStateLoss();

        currentFragment = null;
    }

    /**
     * 隐藏当前悬浮fragment
     */
    @WithTryCatchRuntime
    public void hideFloatFragment() {
        hideFragment(currentFragment);
    }

    @WithTryCatchRuntime
    public void popSendCommentFragment(String parentCommentId, boolean isPlayer) {
        // Opens the panel immediately, without a title.
        showSendCommentFragment(parentCommentId, null, false, isPlayer);
    }

    @WithTryCatchRuntime
    public void popSendCommentFragment(final String parentCommentId, final String callbackId,
                                       final boolean isPlayer) {
        // Posted to the container so the panel is shown on a later pass of the main loop, not
        // inside the caller. This variant always shows the title.
        mFlPlayerContainer.post(new Runnable() {
            @Override
            public void run() {
                showSendCommentFragment(parentCommentId, callbackId, true, isPlayer);
            }
        });
    }

    @WithTryCatchRuntime
    public void popReplyCommentFragment(String parentCommentId, CommentEntity.Data.Comment parentComment, final int refreshItem) {
        showReplyCommentFragment(parentCommentId, parentComment, refreshItem);
    }

    @WithTryCatchRuntime
    public void popCommentPicFragment(ArrayList<String> data, int position) {
        showCommentPicFragment(data, position);
    }

    @WithTryCatchRuntime
    public boolean checkAccountCertification() {
        if (SessionManager.isUserLogined()) {                     // 已登录
            if (!ImgoLoginDataProvider.getCheckAccountCertification())
                return true;
            if (SessionManager.getInstance().getUserInfo() == null || SessionManager.getInstance().getUserInfo().iscert == 1)
                return true;
            // Dismisses any earlier dialog first so repeated taps do not stack several dialogs.
            UserInterfaceHelper.dismiss(exceptionDialog);
            exceptionDialog = new CommonExceptionDialog(this);
            exceptionDialog.setExceptionTitle(getString(R.string.imgo_login_binding_phone_title))
                    .setLeftButton(R.string.imgo_login_binding_phone_left)
                    .setRightButton(R.string.imgo_login_binding_phone_right)
                    .setDialogCanceledOnTouchOutside(true)
                    .setOnButtonClickedListener(new CommonExceptionDialog.SimpleNoticeDialogListener() {
                        @Override
                        public void onDialogLeftButtonClicked(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogRightButtonClicked(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
            exceptionDialog.build();
        } else {                                  //未登录，进登录
            LoginEntry.showLogin(23);
        }
        return false;
    }

    /**
     * 显示离线下载列表
     */
    @WithTryCatchRuntime
    private void showDownloadListFragment() {
        // Needs the params stored by onDownloadItemClicked; does nothing until they arrive.
        if (infoRenderCallback == null) return;
        setPlaceHolderHeight();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_from_vod", true);
        bundle.putInt("extra_index", infoRenderCallback.pageCount);
        bundle.putInt("extra_type", infoRenderCallback.dataType);
        bundle.putString("extra_videoid", infoRenderCallback.videoId);
        bundle.putString("extra_clipId", infoRenderCallback.clipId);
        bundle.putString("extra_plId", infoRenderCallback.plId);
        bundle.putString("extra_play_priority", infoRenderCallback.playPriority);
        bundle.putString("extra_fstlvlId", infoRenderCallback.fstlvlId);
        // The root id is clipId for type 1 and plId for type 3. Other types send no extra_rootid.
        if (infoRenderCallback.dataType == 1) {
            bundle.putString("extra_rootid", infoRenderCallback.clipId);
        } else if (infoRenderCallback.dataType == 3) {
            bundle.putString("extra_rootid", infoRenderCallback.plId);
        }
        downloadListFragment = new DownloadListFragment();
        // A displayType of 2 selects the grid layout; any other value gives a list.
        downloadListFragment.useGridLayout = infoRenderCallback.displayType == 2;
        downloadListFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        // Uses the float container, unlike the comment and picture panels, which share
        // flCommentContainer.
        fragmentTransaction.replace(R.id.flFloatContainer, downloadListFragment);
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = downloadListFragment;

        // Marks the list as shown and reports PV source "60" while it is open. hideFragment
        // reverses both when this fragment is removed.
        if (mVodReportProxy != null) {
            mVodReportProxy.setShowFragmentDownloadList(true);
            mVodReportProxy.sendPVsource("60");
        }
        ReportManager.getInstance().reportCv("c_huancunliebiao", "v_play", null);
    }

    @Override
    @WithTryCatchRuntime
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.i("00","VodPlayerPageActivity","onActivityResult");
        // The result is forwarded to each fragment that may have started the request; fragments
        // not yet created are skipped.
        if (webViewFragment != null) webViewFragment.onActivityResult(requestCode, resultCode, data);
        if (playerFragment != null) playerFragment.onActivityResult(requestCode, resultCode, data);
        if (sendCommentFragment != null) sendCommentFragment.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    @WithTryCatchRuntime
    public void onCloseDownloadList() {
        hideFragment(downloadListFragment);
    }

    @Override
    @WithTryCatchRuntime
    public void onDownloadItemClicked(InfoRender.DownloadInputParams downloadInputParams) {
        // Stored before the message is sent, because showDownloadListFragment reads these params.
        infoRenderCallback = downloadInputParams;
        sendMessage(1);
    }

    @Override
    @WithTryCatchRuntime
    public void onShareItemClicked() {
        sendMessage(2);
    }
}
