/*
 * Slides a tip banner down from the top of the current activity's decor view, with a cached icon
 * when one is available, and slides it back up and removes it after five seconds. Each new
 * instance first tears down any toast already attached under the same id. It then attaches itself
 * at alpha 0. show() chooses the text by scene: the ad scene uses play_tips, while the definition
 * scene uses a suite matched to the requested definition, and only for paid definitions and VIP
 * users. Drawing runs through InnerHandler messages: SHOW, or LOCATION then SHOW, followed by a
 * delayed HIDE. Icons are read only from the static LRU cache that loadAvatars fills ahead of
 * time.
 */
package com.rallerel.player.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.notch.StatusBarHelper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.control.MarqueeTextView;
import com.rallerel.player.control.view.MgFrameLayout;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.task.TaskStarter;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 播放器优享浮层
 */
public class DropToast extends MgFrameLayout {

	private static final String TAG = "DropToast";

	/**
	 * Holds the toast through a weak reference, so a queued message does not keep a removed toast
	 * reachable; messages arriving after it is collected are ignored.
	 */
	public static class InnerHandler extends Handler {

		static final int MSG_SHOW = 1;
		static final int MSG_HIDE = 2;
		static final int MSG_LOCATION = 3;
		static final int MSG_RELAYOUT = 4;

		WeakReference<DropToast> mWr;

		InnerHandler(DropToast toast) {
			mWr = new WeakReference<DropToast>(toast);
		}

		@WithTryCatchRuntime
		@Override
		public void handleMessage(@NonNull Message msg) {
			if (mWr == null) {
				return;
			}
			DropToast toast = mWr.get();
			if (toast == null) {
				return;
			}
			AppBaseInfoUtil.getActivity(toast.context);
			switch (msg.what) {
			case MSG_SHOW:
				toast.show();
				break;
			case MSG_HIDE:
				toast.hide();
				break;
			// LOCATION carries the icon URL as its obj; any other payload is ignored.
			case MSG_LOCATION:
				if (msg.obj instanceof String) {
					toast.locate((String) msg.obj);
				}
				break;
			case MSG_RELAYOUT:
				toast.relayout();
				break;
			default:
				break;
			}
		}
	}

	public static class ToastStatus {
		public static final int GONE = 2;
		public static final int VISIBLE = 1;
		public static final int LAYOUT = 3;
	}

	public static class Scene {
		/** 贴片中 */
		public static final int SCENE_AD = 1;
		/** 切换清晰度 */
		public static final int SCENE_DEF = 2;
	}

	public interface ICallback {
		void onHide();
	}

	/**
	 * def is compared with Suite.def, name replaces "#def#" in the tip text, before picks
	 * entry_text over finish_text, and paid picks the branch in show.
	 */
	public static class UserDef {

		private int def;
		private String name;
		private boolean before;
		private boolean paid;

		public UserDef(int def, String name, boolean before, boolean paid) {
			this.def = def;
			this.name = name;
			this.before = before;
			this.paid = paid;
			// Every construction overwrites this static flag, which is shared by all toasts, with
			// the latest before value.
			sFromChangedDefinition = before;
		}
	}

	private static final int MAX_CACHE_SIZE = 16;
	/**
	 * Icons are requested as 30dp squares, converted to pixels once when the class loads.
	 */
	private static final int RADIUS_30 = ScreenUtil.dip2px(BaseApplication.getContext(), 30);
	/**
	 * Capacity is in KB, a sixteenth of the maximum heap: with a 256 MB heap that is 262144 / 16 =
	 * 16384 KB; sizeOf also returns KB, so a 90x90 ARGB_8888 bitmap counts 360 * 90 / 1024 = 31.
	 */
	static LruCache<String, Bitmap> sAvatarPool = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024) / MAX_CACHE_SIZE) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight() / 1024;
		}
	};
	private InnerHandler mHandler;
	private ImageView mIvIcon;
	private ImageView mIvAvatar;
	MarqueeTextView mTvTips;
	ICallback mCallback;
	private Context context;
	public static boolean sFromChangedDefinition;

	/**
	 * 预先加载提示图标到内存缓存中。
	 */
	@WithTryCatchRuntime
	public static void loadAvatars(final PlayerSourceEntity.AuthInfo authInfo) {
		// Without interests_info nothing is preloaded.
		if (authInfo == null || authInfo.interests_info == null) {
			return;
		}
		if (authInfo.interests_info.play_tips != null
				&& !TextUtils.isEmpty(authInfo.interests_info.play_tips.icon)) {
			// A URL already in the cache is not requested again.
			Bitmap bitmap = sAvatarPool.get(authInfo.interests_info.play_tips.icon);
			if (bitmap != null) {
				return;
			}
			// The load is asynchronous; postShow can use the bitmap only after onResourceReady has
			// put it in the cache, and a show issued earlier falls back to the plain icon.
			Glide.with(BaseApplication.getContext())
					.load(authInfo.interests_info.play_tips.icon)
					.asBitmap()
					.dontAnimate()
					.diskCacheStrategy(DiskPolicy.RESULT.getStrategy())
					.override(RADIUS_30, RADIUS_30)
					.into(new SimpleTarget<Bitmap>() {
						@WithTryCatchRuntime
						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            sAvatarPool.put(authInfo.interests_info.play_tips.icon, resource);
                        }

						@Override
						public void onLoadFailed(Exception e, Drawable errorDrawable) {
							super.onLoadFailed(e, errorDrawable);
						}
					});
		}
		// Preloads the icon of every suite, so whichever suite checkShowDropToastInDefScene picks
		// later can find its icon cached.
		if (authInfo.interests_info.def_tips != null && authInfo.interests_info.def_tips.suites != null
				&& authInfo.interests_info.def_tips.suites.size() > 0) {
			for (int i = 0; i < authInfo.interests_info.def_tips.suites.size(); i++) {
				final PlayerSourceEntity.AuthInfo.InterestsInfo.DefTips.Suite suite = authInfo
						.interests_info.def_tips.suites.get(i);
				if (suite != null && !TextUtils.isEmpty(suite.icon)) {
					Bitmap bitmap = sAvatarPool.get(suite.icon);
					if (bitmap != null) {
						continue;
					}
					Glide.with(BaseApplication.getContext())
							.load(suite.icon)
							.asBitmap()
							.dontAnimate()
							.diskCacheStrategy(DiskPolicy.RESULT.getStrategy())
							.override(RADIUS_30, RADIUS_30)
							.into(new SimpleTarget<Bitmap>() {
								@WithTryCatchRuntime
								@Override
								public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    sAvatarPool.put(suite.icon, resource);
                                }

								@Override
								public void onLoadFailed(Exception e, Drawable errorDrawable) {
									super.onLoadFailed(e, errorDrawable);
								}
							});
				}
			}
		}
	}

	public DropToast(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Must be set before initViews, which resolves the activity from it.
		this.context = context;
		initViews();
	}

	public DropToast(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public DropToast(@NonNull Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * Finds the toast attached to the activity's decor view by the id each toast gives itself;
	 * returns null when the context maps to no live activity.
	 */
	@Nullable
	@WithTryCatchRuntime
	public static DropToast findToast(Context context) {
		Activity activity = AppBaseInfoUtil.getActivity(context);
		if (activity == null || activity.isFinishing()) {
			return null;
		}
		return	(DropToast) activity.getWindow().getDecorView().findViewById(R.id.id_drop_toast);
	}

	@WithTryCatchRuntime
	private void initViews() {
		// Keeps one toast per activity: an existing one loses its pending messages, is detached
		// and has its callback fired before this one is attached.
		DropToast toast = findToast(context);
		if (toast != null) {
			toast.removeAllMessages();
			if (toast.getParent() != null) {
				((ViewGroup) toast.getParent()).removeView(toast);
			}
			if (toast.mCallback != null) {
				toast.mCallback.onHide();
				toast.mCallback = null;
			}
		}
		LayoutInflater.from(context).inflate(R.layout.layout_drop_toast, this, true);
		mIvIcon = (ImageView) findViewById(R.id.iv_icon);
		mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
		mTvTips = (MarqueeTextView) findViewById(R.id.tv_tips);
		mTvTips.setSelected(true);
		LinearLayout llToast = (LinearLayout) findViewById(R.id.ll_toast);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llToast.getLayoutParams();
		// Places the banner 18dp below the status bar.
		lp.topMargin = StatusBarHelper.getStatusBarHeight(context) + ScreenUtil.dip2px(context, 18);
		llToast.setLayoutParams(lp);
		mHandler = new InnerHandler(this);
		// Starts fully transparent; show() animates alpha to 1, so the attached view stays
		// invisible until a SHOW message runs.
		setAlpha(0.0f);
		// findToast, and the next toast built for this activity, locate this instance by this id.
		setId(R.id.id_drop_toast);
		Activity act = AppBaseInfoUtil.getActivity(context);
		// Without a live activity the toast stays unattached.
		if (act != null && !act.isFinishing()) {
			((ViewGroup) act.getWindow().getDecorView()).addView(this, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * 显示
	 * 
	 * @param authInfo
	 *          显示信息
	 * @param scene
	 *          使用场景
	 * @param userDef
	 *          当前用户请求的清晰度
	 * @param callback
	 *          回调
	 */
	@WithTryCatchRuntime
	public void show(@Nullable PlayerSourceEntity.AuthInfo authInfo, int scene, @Nullable UserDef userDef,
			@Nullable ICallback callback) {
		// A null callback keeps any callback set earlier instead of clearing it.
		if (callback != null) {
			mCallback = callback;
		}
		show(authInfo, scene, userDef);
	}

	/**
	 * 显示
	 * 
	 * @param authInfo
	 *          显示信息
	 * @param scene
	 *          使用场景
	 */
	@WithTryCatchRuntime
	public void show(@Nullable PlayerSourceEntity.AuthInfo authInfo, int scene, @Nullable UserDef userDef) {
		switch (scene) {
		case Scene.SCENE_AD:
			// The ad scene needs only non-empty play_tips text: the tip is shown, its report URL
			// is hit, and the hide is scheduled.
			if (checkShowDropToastInAdScene(authInfo)) {
				postShow(authInfo.interests_info.play_tips.icon, authInfo.interests_info.play_tips.text);
				report(authInfo.interests_info.play_tips.report);
				postHide();
			}
			break;
		case Scene.SCENE_DEF:
			/**
			 * 情况略复杂， 这里先说明一下各种情况下的展示逻辑
			 * 不是vip用户，不展示
			 * 有值， 展示；
			 *
			 * */
			if (userDef == null) {
				break;
			}
			// Free definition: no banner. When before is true, a system toast confirms the switch
			// and this toast is torn down at once, firing its callback. Otherwise nothing happens
			// and the toast stays attached at alpha 0.
			if (!userDef.paid) { // 免费
				if (userDef.before) {
					String hint = String.format(Locale.CHINA, context.getString(R.string.player_toast_definition_change_success), userDef.name);
					ToastUtil.showToastShort(hint);
					removeAllMessages();
					if (getParent() != null) {
						((ViewGroup) getParent()).removeView(this);
					}
					if (mCallback != null) {
						mCallback.onHide();
						mCallback = null;
					}
				}
			} else {
				UserInfo userInfo = SessionManager.getInstance().getUserInfo();
				// Without user info nothing is shown; the same holds for a non-VIP user below.
				if (userInfo == null) { // 非VIP用户不做展示区分
					break;
				}
				if (userInfo.isVIP()) {
					PlayerSourceEntity.AuthInfo.InterestsInfo.DefTips.Suite suite = checkShowDropToastInDefScene(authInfo, userDef);
					// A missing suite, or one lacking either text, falls back to the same
					// system-toast teardown as a free definition.
					if (suite == null || TextUtils.isEmpty(suite.entry_text) || TextUtils.isEmpty(suite.finish_text)) {
						if (userDef.before) {
							String hint = String.format(Locale.CHINA, context.getString(R.string.player_toast_definition_change_success), userDef.name);
							ToastUtil.showToastShort(hint);
							removeAllMessages();
							if (getParent() != null) {
								((ViewGroup) getParent()).removeView(this);
							}
							if (mCallback != null) {
								mCallback.onHide();
								mCallback = null;
							}
						}
						break;
					}
					// before picks entry_text, otherwise finish_text. "#def#" becomes the
					// definition name, so "Switching to #def#" with name "1080P" gives "Switching
					// to 1080P".
					if (userDef.before) {
						if (suite.entry_text.contains("#def#")) {
							postShow(suite.icon, suite.entry_text.replace("#def#", userDef.name));
						} else {
							postShow(suite.icon, suite.entry_text);
						}
					} else {
						if (suite.finish_text.contains("#def#")) {
							postShow(suite.icon, suite.finish_text.replace("#def#", userDef.name));
						} else {
							postShow(suite.icon, suite.finish_text);
						}
					}
					report(suite.report);
					postHide();
				}
			}

			break;
		default:
			break;
		}
	}

	@WithTryCatchRuntime
	private boolean checkShowDropToastInAdScene(PlayerSourceEntity.AuthInfo authInfo) {
		// The icon is not checked here; postShow falls back to the plain icon when it is empty or
		// not cached.
		return authInfo != null && authInfo.interests_info != null && authInfo.interests_info.play_tips != null
				&& !TextUtils.isEmpty(authInfo.interests_info.play_tips.text);
	}

	@WithTryCatchRuntime
	private PlayerSourceEntity.AuthInfo.InterestsInfo.DefTips.Suite checkShowDropToastInDefScene(PlayerSourceEntity.AuthInfo authInfo, @NonNull UserDef userDef) {
		PlayerSourceEntity.AuthInfo.InterestsInfo.DefTips.Suite defTips = null;
		if (authInfo != null && authInfo.interests_info != null && authInfo.interests_info.def_tips != null
				&& authInfo.interests_info.def_tips.suites != null
				&& authInfo.interests_info.def_tips.suites.size() > 0) {
			PlayerSourceEntity.AuthInfo.InterestsInfo.DefTips.Suite tmp = null;
			PlayerSourceEntity.AuthInfo.InterestsInfo.DefTips.Suite def = null;
			for (int i = 0; i < authInfo.interests_info.def_tips.suites.size(); i++) {
				PlayerSourceEntity.AuthInfo.InterestsInfo.DefTips.Suite suite = authInfo.interests_info.def_tips.suites.get(i);
				if (suite.def == userDef.def) {
					tmp = suite;
				}
				// -1 表示为默认值
				if (suite.def == -1) {
					def = suite;
				}
			}
			defTips = tmp == null ? def : tmp;
		}
		return defTips;
	}

	@WithTryCatchRuntime
	private void postShow(@Nullable String iconUrl, @NonNull String tips) {
		// A cached icon goes through LOCATION, which places the avatar before SHOW, and the plain
		// icon is made INVISIBLE so it keeps its space. Without one, the plain icon is shown and
		// SHOW is sent directly.
		Bitmap bitmap = TextUtils.isEmpty(iconUrl) ? null : sAvatarPool.get(iconUrl);
		if (bitmap == null) {
			mIvIcon.setVisibility(View.VISIBLE);
			mIvAvatar.setVisibility(View.GONE);
			mHandler.sendEmptyMessage(InnerHandler.MSG_SHOW);
		} else {
			mIvIcon.setVisibility(View.INVISIBLE);
			Message msg = mHandler.obtainMessage(InnerHandler.MSG_LOCATION, iconUrl);
			mHandler.sendMessage(msg);
		}
		// The text is set now, before the queued message starts the slide-in.
		mTvTips.setText(tips);
	}

	@WithTryCatchRuntime
	private void postHide() {
		// The 5000 ms runs from this call, so it includes the 300 ms slide-in.
		mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_HIDE, 5000);
	}

	@WithTryCatchRuntime
	public void postRelayout() {
		// The avatar's x is set absolutely from the icon's parent, so it only needs repositioning
		// while the avatar is shown.
		if (mIvAvatar.getVisibility() == View.VISIBLE) {
			mHandler.sendEmptyMessage(InnerHandler.MSG_RELAYOUT);
		}
	}

	@WithTryCatchRuntime
	private void relayout() {
		ViewGroup vg = (ViewGroup) mIvIcon.getParent();
		// Puts the avatar 7dp right of the icon container's x, over the slot kept by the INVISIBLE
		// icon.
		float x = vg.getX() + ScreenUtil.dip2px(context, 7);
		mIvAvatar.setX(x);
	}

	@WithTryCatchRuntime
	private void locate(@NonNull String iconUrl) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTvTips.getLayoutParams();
		// Gives the text a 10dp margin, both as start and as left, when the avatar replaces the
		// icon.
		lp.setMarginStart(ScreenUtil.dip2px(context, 10));
		lp.leftMargin = ScreenUtil.dip2px(context, 10);
		mTvTips.setLayoutParams(lp);
		ViewGroup vg = (ViewGroup) mIvIcon.getParent();
		float x = vg.getX() + ScreenUtil.dip2px(context, 7);
		mIvAvatar.setX(x);
		mIvAvatar.setImageBitmap(sAvatarPool.get(iconUrl));
		mIvAvatar.setVisibility(View.VISIBLE);
		// SHOW is sent only after the avatar is placed, so the slide-in starts with it in
		// position.
		mHandler.sendEmptyMessage(InnerHandler.MSG_SHOW);
	}

	@WithTryCatchRuntime
	private void show() {
		// Slides in from one own height above while fading in over 300 ms, and the marquee starts
		// when the slide ends. If the view is not yet laid out, the height is 0 and only the fade
		// shows.
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(this,
				PropertyValuesHolder.ofFloat("translationY", -getHeight(), 0),
				PropertyValuesHolder.ofFloat("alpha", 0f, 1.0f));
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mTvTips.startScroll();
			}
		});
		anim.setDuration(300).start();
	}

	@WithTryCatchRuntime
	private void hide() {
		// Slides up by its own height without fading; HideAnimationListener then detaches the
		// toast and fires the callback.
		ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", 0, -getHeight());
		anim.addListener(new HideAnimationListener(this));
		anim.setDuration(300).start();
	}

	@WithTryCatchRuntime
	private void report(String url) {
		// A null context or empty URL skips the report; otherwise the request runs and its result
		// is discarded.
		if (context == null || TextUtils.isEmpty(url)) {
			return;
		}
		new TaskStarter(context).start(url, new ImgoHttpParams(), new ImgoHttpCallBackNoResult());
	}

	/**
	 * Drops every pending SHOW, HIDE, LOCATION and RELAYOUT message, so a delayed HIDE cannot run
	 * on a torn-down toast.
	 */
	final void removeAllMessages() {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		cancelAndClearAnim();
	}

	/**
	 * Cancels the view's property animator and clears any view animation.
	 */
	private void cancelAndClearAnim() {
		animate().cancel();
		clearAnimation();
	}
}
