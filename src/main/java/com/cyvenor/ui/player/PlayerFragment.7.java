package com.cyvenor.ui.player;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.touping.view.DLNALayer;
import com.rallerel.player.touping.widget.DeviceListHorizontalPanel;
import com.rallerel.player.touping.widget.DeviceListVerticalPanel;
import com.rallerel.player.widget.VerticalPageView;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.ad.AdClickInfo;
import com.cyvenor.ui.ad.AdLayer;
import com.cyvenor.ui.download.FullScreenDownloadListFragment;
import com.cyvenor.ui.player.detail.feed.PlayerFeedManager;

public class PlayerFragment extends RootFragment implements PlayerCenter.ExternalMsgHandler,
        PlayerDetailCallback, FullScreenDownloadListFragment.RemoveListener {
	public PlayerCenter playerCenter;
	public PlayerLayer mPlayerLayer;
	public AdLayer adLayer;
	public VerticalPageView verticalPageView;
	PlayerInfoEntity.VideoInfo mVideoInfo;
	CommonExceptionDialog mDownloadDialog;


	@Override
	@WithTryCatchRuntime
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For both request codes, only RESULT_CODE_EXIT_PLAY closes the host activity. Other
		// results are ignored.
		switch (requestCode) {
			case PlayerConstants.REQUEST_CODE_DOWNLOAD:
				if (resultCode == PlayerConstants.RESULT_CODE_EXIT_PLAY) {
					mActivity.finish();
				}
				break;
			case PlayerConstants.REQUEST_CODE_CHANNEL_PK:
				if (resultCode == PlayerConstants.RESULT_CODE_EXIT_PLAY) {
					mActivity.finish();
				}
				break;
			default:
				break;
		}
	}

	@Override
	@WithTryCatchRuntime
	public void scroll(final LinearLayoutManagerWrapper manager, final int dy) {
	}

	@Override
	public void infoScroll() {
	}

	@Override
	public void dispatchTouch() {
	}

	@Override
	public void finishSelf() {
		// Closing delegates to the player center rather than finishing the activity directly.
		playerCenter.exit();
	}


	@WithTryCatchRuntime
	public void jumpByUrl(String url, String jumpAdUuid, int awayAppType) throws Throwable {
		// Nothing happens for an empty url, or when the fragment is detached or destroyed.
		if (TextUtils.isEmpty(url) || getActivity() == null || isDestroyed()) {
			return;
		}
		if (StringUtils.isMGSchemaType(url)) {
			MGRouter router = new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", url).build();
			router.open(getActivity());
		} else if (StringUtils.isCustomSchema(url)) {
			// A custom schema with no app to resolve it is dropped with no feedback.
			if (CommonUtil
					.getSchemaResolveInfo(url) != null) {
				// An awayAppType of 1 leaves immediately. Any other value asks the user first.
				if (awayAppType == 1) {
					// 第三方schema，直接跳走
					CommonUtil.jumThirdApp(getActivity(),
							url);
				} else {
					// 第三方schema，弹框提示用户
					try {
						final CommonExceptionDialog commonExceptionDialog = new CommonExceptionDialog(
								getActivity());
						commonExceptionDialog
								.setExceptionTitle(
										getActivity().getString(com.cyvenor.live.R.string.confim_leave_mgtv))
								.setLeftButton(
										com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
								.setRightButton(
										com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
								.setDialogCanceledOnTouchOutside(true)
								.setOnButtonClickedListener(
										new CommonExceptionDialog.OnButtonClickedListener() {

											@Override
											public void onRightButtonClicked() {
												CommonUtil
														.jumThirdApp(
																getActivity(),
																url);
												commonExceptionDialog
														.dismiss();
											}

											@Override
											public void onLeftButtonClicked() {
												commonExceptionDialog
														.dismiss();
											}

										});
						commonExceptionDialog.build();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (StringUtils.isApkSuffixUrl(url)) {
			showDownloadDialog(url, jumpAdUuid);
		} else {
			MGRouter router = new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url)
					.withString("adUUID", jumpAdUuid)
					.withInt("away_app_type", awayAppType)
					.withBoolean("isad", true).build();
			router.open(getActivity());
		}
	}

	@WithTryCatchRuntime
	private void showDownloadDialog(final String downloadUrl, final String jumpAdUuid) throws Throwable {
		// Only one download dialog is shown at a time. Because the listener dismisses through the
		// field, it always closes the latest dialog.
		if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
			mDownloadDialog.dismiss();
		}
		mDownloadDialog = new CommonExceptionDialog(getActivity());
		mDownloadDialog
				.setExceptionTitle(
						ImgoApplication.getContext().getString(com.cyvenor.live.R.string.confirm_download))
				.setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
				.setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
				.setDialogCanceledOnTouchOutside(true)
				.setOnButtonClickedListener(
						new CommonExceptionDialog.OnButtonClickedListener() {

							@Override
							public void onRightButtonClicked() {
								// If the file name cannot be taken from the url, the task is still
								// created with an empty name.
								String apkName = "";
								try {
									apkName = FileUtil.getFileFullNameFromURL(downloadUrl);
								} catch (Exception e) {


								}
								DownloadMgr.getInstance()
										.createTask(
												getContext(),
												Uri.parse(downloadUrl),
												apkName,
												jumpAdUuid,
												DownloadConstants.APP_TYPE_NORMAL);
								mDownloadDialog.dismiss();
							}

							@Override
							public void onLeftButtonClicked() {
								mDownloadDialog.dismiss();
							}

						});
		mDownloadDialog.build();
	}

	@Override
	@WithTryCatchRuntime
	public void handMsg(MsgEntity msg, MsgResponseCallback responseCallback) {
		// jumpByUrl declares Throwable. This catch lets handMsg keep its signature and passes any
		// failure on through rethrowUnchecked.
		try {
			switch (msg.id) {
				case "show_fullscreen_download":
					showFullScreenDownload();
					break;
				case "hide_fullscreen_download":
					removeDownloadFragment();
					break;
				case "update_size_by_screen_mode":
					handleScreenMode();
					break;
				case "portrait_video_change_fullscreen":
					// The portrait orientation is requested first. Fullscreen is posted so it runs
					// after that request instead of in the same call.
					if (msg.boolValue) {
						if (getActivity() != null) {
							getActivity().setRequestedOrientation(
									ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
						verticalPageView.post(new Runnable() {
							@Override
							public void run() {
								portraitVideoFullscreen();
							}
						});
					} else {
						// When offline without network, or in teenager mode, leaving fullscreen
						// exits the player instead of returning to half screen.
						if (mPlayerLayer.mPlayerData.isNoNetFromOffline || AgeDataModel.getInstance().isTeenagerMode()) {
							mPlayerLayer.mPlayerCenter.exit();
						} else {
							portraitVideoHalfScreen();
						}
					}
					break;
				case "hauwei_normal_video_change_fullscreen":
					{
						// The screen mode is applied for any host activity. The orientation change
						// only happens when the host is VodPlayerPageActivity.
						applyScreenMode(msg.boolValue);
						FragmentActivity activity = getActivity();
						if(activity instanceof VodPlayerPageActivity){
							int orientation = msg.boolValue ? Configuration.ORIENTATION_LANDSCAPE : Configuration
								.ORIENTATION_PORTRAIT;
							((VodPlayerPageActivity)activity).applyScreenOrientation(orientation);
						}
					}
					break;
				case "set_portrait_video_index_size":
					setPortraitVideoIndexAndSize(msg.intValue);
					break;
				case "video_info":
					if (msg.data instanceof PlayerInfoEntity.VideoInfo && getActivity() != null && !getActivity().isFinishing()) {
						((VodPlayerPageActivity) getActivity()).mVideoInfo = ((PlayerInfoEntity.VideoInfo) msg.data);
					}
					break;
				case "ad_click":
					if (msg.data instanceof AdClickInfo) {
						AdClickInfo adClickInfo = (AdClickInfo) msg.data;
						jumpByUrl(adClickInfo.url, adClickInfo.adUUID, adClickInfo.awayAppType);
					}
					break;
				case "show_dlna_vertical_panel":
					// The payload must be exactly two elements, the panel at index 0 and the DLNA
					// layer at index 1. Anything else is ignored.
					if (msg.dataArr != null && msg.dataArr.length == 2
							&& msg.dataArr[0] instanceof DeviceListVerticalPanel
							&& msg.dataArr[1] instanceof DLNALayer
							&& getActivity() != null) {
						((VodPlayerPageActivity) getActivity()).showDLNAVerticalPanelFragment(
								(DeviceListVerticalPanel) msg.dataArr[0],
								(DLNALayer) msg.dataArr[1]);
					}
					break;
				case "show_dlna_horizontal_panel":
					if (msg.dataArr != null && msg.dataArr.length == 2
							&& msg.dataArr[0] instanceof DeviceListHorizontalPanel
							&& msg.dataArr[1] instanceof DLNALayer) {
						showDLNAHorizontalPanelFragment(
								(DeviceListHorizontalPanel) msg.dataArr[0],
								(DLNALayer) msg.dataArr[1]);
					}
					break;
				case "hide_dlna_vertical_panel":
					if (getActivity() != null) {
						((VodPlayerPageActivity) getActivity()).hideDLNAVerticalPanelFragment();
					}
					break;
				case "hide_dlna_horizontal_panel":
					hideDLNAHorizontalPanelFragment();
					break;
				case "is_control_show":
					// This only adds FLAG_FULLSCREEN. Nothing in this handler clears it.
					if (getActivity() != null && mPlayerLayer.mPlayerData.isFullScreen && msg.boolValue) {
						getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}
					break;
				case "msg_enable_outside_auto_play":
					PlayerFeedManager.getInstance().changeAutoPlay(msg.boolValue);
					break;
				case "ad_click_fullscreen":
					unLockScreen(false);
					PlayerFeedManager.getInstance().changeAutoPlay(false);
					break;
				case "reset_data":
				case "ad_start":
				case "video_start":
					// These three messages reset the top-play state only in half screen, and keep
					// the player data and ad layer flags in step.
					if (!mPlayerLayer.mPlayerData.isFullScreen && getActivity() instanceof VodPlayerPageActivity) {
						((VodPlayerPageActivity) getActivity()).updateTopPlayStatusRightNow(false);
						mPlayerLayer.mPlayerData.isTopPlayShow = false;
						adLayer.isTopPlayShow = false;
					}
					break;
				case "activity_finish":
					releaseLayer();
					break;
				case "orientation_lock":
					lockScreen(false);
					break;
				case "orientation_unlock":
					unLockScreen(false);
					break;
				case "screen_lock":
					lockScreen(true);
					break;
				case "screen_unlock":
					unLockScreen(true);
					// 解锁显示锁屏按钮
					mPlayerLayer.mMsgDispatcher.msgScreenIconUnlock();
					break;
				case "screen_change":
					if(getActivity() instanceof VodPlayerPageActivity){
						((VodPlayerPageActivity)getActivity()).setPlaceHolderHeightByPost();
					}
					break;
				case "change_video_state_in_multi_window_mode":
					// 在多窗口模式下，记录当前状态；并且更新窗口视频大小
					MultiWindowManager.getInstance().setVideoState(msg.intValue);
					if(playerCenter.mRootView != null){
						MultiWindowManager.getInstance().changeVideoSize(playerCenter.mRootView);
						// 视频大小变化通知弹幕重新布局
						mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
					}
					break;
				default:
					break;
			}
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		// Half-screen player height is 16:9 of the shorter screen side, with integer math. A
		// 1080x1920 screen gives 1080 * 9 / 16 = 607. It is computed before the switch so the
		// posted runnables below capture a final value.
		final int playerHeight = Math.min(ScreenUtil
				.getScreenHeight(getContext()), ScreenUtil
				.getScreenWidth(getContext())) * 9 / 16;
		switch (msg.what) {
			case 1:
				if (getActivity() instanceof VodPlayerPageActivity) {
					if (mPlayerLayer.mPlayerData.isNoNetFromOffline || mPlayerLayer.mPlayerData.isFullScreen) {
						if (getActivity() != null) {
							getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							// The 100 ms delay lets the portrait request take effect first. The
							// isDestroyed check guards against the fragment going away during the
							// delay.
							verticalPageView.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (!isDestroyed()) {
										if (getActivity() instanceof VodPlayerPageActivity) {
											((VodPlayerPageActivity) getActivity()).hideScreenTips();
										}
										portraitVideoFullscreen();
									}
								}
							}, 100);
						}
					} else {
						unLockScreen(true);
						((VodPlayerPageActivity) getActivity()).hideScreenTips();
						portraitVideoHalfScreen();
					}
				}
				break;
			case 2:
				if (getActivity() instanceof VodPlayerPageActivity) {
					if (mPlayerLayer.mPlayerData.isNoNetFromOffline) {
						// sScreenMode 1 is set with applyScreenMode(true), and 0 with
						// applyScreenMode(false). The same pairing is kept in quitMultiWindow.
						PlayerCenter.sScreenMode = 1;
						applyScreenMode(true);
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						((VodPlayerPageActivity) getActivity()).hideScreenTips();
					} else if (mPlayerLayer.mPlayerData.isPFToNF) {
						// The lock state is read before unLockScreen(true) so that it reflects the
						// state from before this transition. It is restored below only if the
						// screen was locked.
						final boolean oldL = mPlayerLayer.mPlayerData.isScreenLocked;
						unLockScreen(true);
						verticalPageView.post(new Runnable() {
							@Override
							public void run() {
								if (!isDestroyed()) {
									playerCenter.mRootView.setLandScape();
									if (getActivity() instanceof VodPlayerPageActivity) {
										((VodPlayerPageActivity) getActivity()).hideScreenTips();

										((VodPlayerPageActivity) getActivity()).resetEmptyHeadHeight(playerHeight);
									}
									// The relock is posted a second time so it runs in a later
									// message-loop turn than setLandScape and the head-height
									// reset.
									verticalPageView.post(new Runnable() {
										@Override
										public void run() {
											if (!isDestroyed() && oldL) {
												lockScreen(true);
											}
										}
									});
								}
							}
						});
					} else if (mPlayerLayer.mPlayerData.isPHToNH) {
						PlayerCenter.sScreenMode = 0;
						unLockScreen(false);
						applyScreenMode(false);
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerCenter.mRootView.getLayoutParams();
						layoutParams.height = playerHeight;
						playerCenter.mRootView.setLayoutParams(layoutParams);
						mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
						playerCenter.mRootView.setScreenOrientationAutoMode();
						((VodPlayerPageActivity) getActivity()).resetEmptyHeadHeight(playerHeight);
						((VodPlayerPageActivity) getActivity()).hideScreenTips();
					}
					((VodPlayerPageActivity) getActivity()).setPlaceHolderHeight();
				}
				// These transition flags are cleared on every what == 2 message, even when the
				// host is not VodPlayerPageActivity, so each flag triggers at most one transition.
				mPlayerLayer.mPlayerData.isPFToNF = false;
				mPlayerLayer.mPlayerData.isPHToNH = false;
				break;
		}
	}


	//多窗口下处理各个状态切换
	@WithTryCatchRuntime
	private void quitMultiWindow() {
		// Both players' playing states are read before pausing. After the layout change only one
		// is restarted, and the main player takes precedence over the feed player.
		boolean isPlaying = mPlayerLayer.mImgoPlayer.isPlaying();
		mPlayerLayer.mImgoPlayer.pause();

		boolean isPreDownLoadPlaying = PlayerFeedManager.getInstance().isPlaying();
		PlayerFeedManager.getInstance().pause();
		switch (MultiWindowManager.getInstance().getVideoState()){
			case 4:
				// 分屏下竖向全屏状态，转为竖向全屏状态
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				portraitVideoFullscreen();
				break;
			case 3:
				// 分屏下竖向半屏状态，转为固定竖屏时的半屏竖向状态
				verticalPageView.setChildTranslateMode(false);
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				portraitVideoHalfScreen();
				break;
			case 2:
				// 分屏上的横向全屏状态，转为横向全屏状态
				verticalPageView.setChildTranslateMode(false);
				PlayerCenter.sScreenMode = 1;
				applyScreenMode(true);
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)playerCenter.mRootView.getLayoutParams();
				// In landscape fullscreen the root view fills its parent instead of using the 16:9
				// height.
				layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
				playerCenter.mRootView.setLayoutParams(layoutParams);
				((VodPlayerPageActivity)mActivity).hideScreenTips();
				break;
			default:
				verticalPageView.setChildTranslateMode(false);
				// 分屏上的竖向小窗状态，转为横向小窗口状态。
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				PlayerCenter.sScreenMode = 0;
				applyScreenMode(false);
				// 视频大小变化通知弹幕重新布局
				mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
				break;
		}
		// 重新设置占位头部
		((VodPlayerPageActivity)mActivity).setPlaceHolderHeight();

		if (isPlaying) {
			// The restart is delayed 100 ms so it runs after the orientation and layout changes
			// requested above.
			verticalPageView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPlayerLayer.mImgoPlayer.start();
				}
			}, 100);
		} else if (isPreDownLoadPlaying) {
			verticalPageView.postDelayed(new Runnable() {
				@Override
				public void run() {
					PlayerFeedManager.getInstance().resume();
				}
			}, 100);
		}

	}

}
