/*
 * Fading shortcut view offering lock or unlock, which attaches to its activity's decor view under
 * a fixed id so find can locate it. postShow sets a scene; InnerHandler runs show after 500 ms
 * (center, fade in, set icon and text), hide 1500 ms later (fade out), and remove 200 or 300 ms
 * after the fade ends (drop callback, clear messages, detach). Clicks go to ILockCallback first,
 * otherwise the view flips its scene. Each method builds a join point and hands
 * LibTryCatchRuntimeAspect a closure that calls the matching static ...Impl, using StaticPart
 * fields set in the static initializer.
 */
package com.rallerel.player.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.notch.DeviceHelper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.R;
import com.rallerel.player.control.view.MgFrameLayout;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description 屏幕锁快捷入口<br>
 */
public class ScreenLockShortcut extends MgFrameLayout {
  private static final String TAG = "ScreenLockShortcut";
  private ImageView mIvIcon;
  private TextView mTvTips;
  /**
   * Created in initViewsImpl and set to null by removeAllMessagesImpl, so every post method checks
   * it and does nothing once the view has been removed.
   */
  private InnerHandler mHandler;
  /**
   * Every constructor assigns this before initViews, because initViewsImpl inflates with it and
   * resolves the Activity from it.
   */
  private Context context;
  /**
   * Optional and cleared in removeImpl; when it is set and lock() returns true, the click leaves
   * the scene untouched.
   */
  ILockCallback mCallback;
  /**
   * Starts at 0 until postShow stores Scene.TO_LOCK or Scene.TO_UNLOCK; refreshUiImpl treats any
   * other value as unknown and schedules removal.
   */
  int mScene;

  public ScreenLockShortcut(@NonNull Context context) throws Throwable {
    super(context);
    this.context = context;
    // Must come after the context assignment above, since initViewsImpl reads shortcut.context.
    initViews();
  }

  public ScreenLockShortcut(@NonNull Context context, @Nullable AttributeSet attrs) throws Throwable {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  public ScreenLockShortcut(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) throws Throwable {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  /**
   * Shows the wrapper shape every method here shares: build a join point (null this and target
   * because the method is static), pack the arguments with it, and let excuteWithTryCatch run the
   * closure, whose body is findImpl.
   */
  @WithTryCatchRuntime
  @Nullable
  public static ScreenLockShortcut find(Context context) throws Throwable {
    JoinPoint joinPoint = Factory.makeJP(findJoinPoint, null, null, context);
    LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
    Object[] args = {context, joinPoint};
    // excuteWithTryCatch hands back an Object, so the result is cast; a null result passes the
    // cast.
    return (ScreenLockShortcut) aspect.excuteWithTryCatch(new FindClosure(args).linkClosureAndJoinPoint(65536));
  }

  /**
   * Filled once by initJoinPoints at class load; the other StaticPart fields below follow the same
   * rule.
   */
  private static JoinPoint.StaticPart findJoinPoint;
  static final ScreenLockShortcut findImpl(Context context, JoinPoint joinPoint) {
    // Searches the decor view for the fixed id that initViewsImpl assigns, so it finds only a
    // shortcut that was attached there; it returns null when no Activity resolves or the Activity
    // is finishing.
    Activity ac = AppBaseInfoUtil.getActivity(context);
    return ac == null || ac.isFinishing() ? null : (ScreenLockShortcut) ac.getWindow().getDecorView().findViewById(R.id.id_screen_lock_shortcut);
  }

  @WithTryCatchRuntime
  private void initViews() throws Throwable {
    JoinPoint joinPoint = Factory.makeJP(initViewsJoinPoint, this, this);
    LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
    Object[] args = {this, joinPoint};
    aspect.excuteWithTryCatch(new InitViewsClosure(args).linkClosureAndJoinPoint(69648));
  }

  private static JoinPoint.StaticPart initViewsJoinPoint;

  static final void initViewsImpl(ScreenLockShortcut shortcut, JoinPoint joinPoint) {
    // Inflates with attachToRoot true, so the layout's views become children of this view and the
    // two lookups below resolve.
    LayoutInflater.from(shortcut.context).inflate(R.layout.layout_screen_lock_shortcut, shortcut, true);
    shortcut.mIvIcon = shortcut.findViewById(R.id.iv_icon);
    shortcut.mTvTips = shortcut.findViewById(R.id.tv_tips);
    // Starts fully transparent; showImpl later animates alpha from 0 to 1.
    shortcut.setAlpha(0f);
    shortcut.mHandler = new InnerHandler(shortcut);
    // This id is what findImpl looks up.
    shortcut.setId(R.id.id_screen_lock_shortcut);
    Activity ac = AppBaseInfoUtil.getActivity(shortcut.context);
    // Width and height -2 are ViewGroup.LayoutParams.WRAP_CONTENT; when the Activity is missing or
    // finishing, the view stays detached. showImpl casts the params created here to
    // FrameLayout.LayoutParams.
    if (ac != null && !ac.isFinishing()) {
      ((ViewGroup) ac.getWindow().getDecorView()).addView(shortcut, -2, -2);
    }
    shortcut.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The callback receives true when the current scene is TO_LOCK; if it is absent or returns
        // false, the scene flips through 3 & ~scene, so 1 becomes 2 and 2 becomes 1, while 0
        // becomes 3, which refreshUi answers by scheduling removal.
        if (shortcut.mCallback == null || !shortcut.mCallback.lock(shortcut.mScene == Scene.TO_LOCK)) {
          // Toggles between TO_LOCK and TO_UNLOCK.
          shortcut.mScene = (Scene.TO_LOCK | Scene.TO_UNLOCK) & ~shortcut.mScene;
          shortcut.refreshUi();
          // Nothing in this class makes the view clickable again, so only one local toggle happens
          // per shortcut.
          shortcut.setClickable(false);
        }
      }
    });
  }

  /**
   * Both queries are false before postShow sets a scene.
   */
  public boolean isToLock() {
    return mScene == Scene.TO_LOCK;
  }

  public boolean isToUnlock() {
    return mScene == Scene.TO_UNLOCK;
  }

  /**
   * Each value is a single bit, so the click handler can flip between them by masking with their
   * union.
   */
  public static class Scene {
    public static final int TO_LOCK = 0x1;
    public static final int TO_UNLOCK = 0x2;
  }

  @WithTryCatchRuntime
  public void postShow(int scene) throws Throwable {
    // The scene is boxed with Conversions.intObject for the join point and for the closure state;
    // PostShowClosure unboxes it again.
    JoinPoint joinPoint = Factory.makeJP(postShowJoinPoint, this, this, Conversions.intObject(scene));
    LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
    Object[] args = {this, Conversions.intObject(scene), joinPoint};
    aspect.excuteWithTryCatch(new PostShowClosure(args).linkClosureAndJoinPoint(69648));
  }
  private static JoinPoint.StaticPart postShowJoinPoint;

  static final void postShowImpl(ScreenLockShortcut shortcut, int scene, JoinPoint joinPoint) {
    // The scene is stored at once, but text and icon change only in showImpl after the 500 ms
    // delay; calling this twice before then queues two MSG_SHOW messages.
    shortcut.mScene = scene;
    if (shortcut.mHandler != null) {
      shortcut.mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_SHOW, 500);
    }
  }

  @WithTryCatchRuntime
  private void postHide() throws Throwable {
    JoinPoint joinPoint = Factory.makeJP(postHideJoinPoint, this, this);
    LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
    Object[] args = {this, joinPoint};
    aspect.excuteWithTryCatch(new PostHideClosure(args).linkClosureAndJoinPoint(69648));
  }

  private static JoinPoint.StaticPart postHideJoinPoint;

  static final void postHideImpl(ScreenLockShortcut shortcut, JoinPoint joinPoint) {
    if (shortcut.mHandler != null) {
      // Counted from the start of showImpl, so with its 200 ms fade-in the view stays fully
      // visible for about 1300 ms.
      shortcut.mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_HIDE, 1500);
    }
  }

  @WithTryCatchRuntime
  public void postRemove() {
    // The public signature declares no checked exceptions, so any Throwable from the wrapper is
    // thrown on unchanged as unchecked.
    try {
      JoinPoint joinPoint = Factory.makeJP(postRemoveJoinPoint, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] args = {this, joinPoint};
      aspect.excuteWithTryCatch(new PostRemoveClosure(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private static JoinPoint.StaticPart postRemoveJoinPoint;

  static final void postRemoveImpl(ScreenLockShortcut shortcut, JoinPoint joinPoint) {
    if (shortcut.mHandler != null) {
      // Removal runs on a later handler message instead of directly inside the fade-out's end
      // callback; the delay is 300 ms when DeviceHelper.isLowVersion() is true, otherwise 200 ms.
      shortcut.mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_REMOVE, DeviceHelper.isLowVersion() ? 300 : 200);
    }
  }

  @WithTryCatchRuntime
  private void show() throws Throwable {
    JoinPoint joinPoint = Factory.makeJP(showJoinPoint, this, this);
    LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
    Object[] args = {this, joinPoint};
    aspect.excuteWithTryCatch(new ShowClosure(args).linkClosureAndJoinPoint(69648));
  }
  private static JoinPoint.StaticPart showJoinPoint;

  static final void showImpl(ScreenLockShortcut shortcut, JoinPoint joinPoint) throws Throwable {
    // Requires the view to be attached, because the params come from the decor view attach in
    // initViewsImpl; they are re-centred before the fade.
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) shortcut.getLayoutParams();
    lp.gravity = Gravity.CENTER;
    shortcut.setLayoutParams(lp);
    ObjectAnimator animator = ObjectAnimator.ofFloat(shortcut, "alpha", 0f, 1f);
    animator.setDuration(200).start();
    // The hide is queued before the refresh. For an unknown scene, refreshUi also queues a remove
    // after 200 or 300 ms, and removeImpl then drops the pending 1500 ms hide.
    shortcut.postHide();
    shortcut.refreshUi();
  }

  @WithTryCatchRuntime
  private void hide() throws Throwable {
    JoinPoint joinPoint = Factory.makeJP(hideJoinPoint, this, this);
    LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
    Object[] args = {this, joinPoint};
    aspect.excuteWithTryCatch(new HideClosure(args).linkClosureAndJoinPoint(69648));
  }
  private static JoinPoint.StaticPart hideJoinPoint;
  static final void hideImpl(ScreenLockShortcut shortcut, JoinPoint joinPoint) {
    // Fades from 1 to 0 over 200 ms, and removal is queued only from the animator's end callback.
    ObjectAnimator animator = ObjectAnimator.ofFloat(shortcut, "alpha", 1f, 0f);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        shortcut.postRemove();
      }
    });
    animator.setDuration(200).start();
  }

  @WithTryCatchRuntime
  private void remove() throws Throwable {
    JoinPoint joinPoint = Factory.makeJP(removeJoinPoint, this, this);
    LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
    Object[] args = {this, joinPoint};
    aspect.excuteWithTryCatch(new RemoveClosure(args).linkClosureAndJoinPoint(69648));
  }
  private static JoinPoint.StaticPart removeJoinPoint;

  static final void removeImpl(ScreenLockShortcut shortcut, JoinPoint joinPoint) throws Throwable {
    // The callback is dropped first, so later clicks fall back to the local toggle; then animation
    // and messages stop before the view is detached.
    shortcut.mCallback = null;
    shortcut.clearAnimation();
    // This also nulls mHandler, so later postShow, postHide and postRemove calls do nothing.
    shortcut.removeAllMessages();
    // The parent check lets remove run even when the view was never attached or has already been
    // removed.
    if (shortcut.getParent() != null) {
      ((ViewGroup) shortcut.getParent()).removeView(shortcut);
    }
  }

  @WithTryCatchRuntime
  final void refreshUi() {
    // Package-private and called from the click listener, so any Throwable is thrown on as
    // unchecked rather than declared.
    try {
      JoinPoint joinPoint = Factory.makeJP(refreshUiJoinPoint, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] args = {this, joinPoint};
      aspect.excuteWithTryCatch(new RefreshUiClosure(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  private static JoinPoint.StaticPart refreshUiJoinPoint;
  static final void refreshUiImpl(ScreenLockShortcut shortcut, JoinPoint joinPoint) {
    // Picks text and icon by scene; any other value, such as 0 before postShow or 3 after a toggle
    // from 0, schedules removal instead.
    switch (shortcut.mScene) {
      case Scene.TO_LOCK:
        shortcut.mTvTips.setText(R.string.text_lock_rotate);
        shortcut.mIvIcon.setImageResource(R.drawable.icon_shortcut_to_lock);
        break;
      case Scene.TO_UNLOCK:
        shortcut.mTvTips.setText(R.string.text_unlock_rotate);
        shortcut.mIvIcon.setImageResource(R.drawable.icon_shortcut_to_unlock);
        break;
      default:
        shortcut.postRemove();
        break;
    }
  }

  public interface ILockCallback {
    /**
     * @param isToLock true：点击时，当前是未锁定的，需要执行“锁屏”逻辑；否则，点击时，当前是锁屏的，需要执行“解屏”逻辑。
     * @return true：回调处理；否则，{@link ScreenLockShortcut} 内部处理。
     */
    boolean lock(boolean isToLock);
  }

  /**
   * Can be replaced or cleared with null at any time; removeImpl also sets it to null.
   */
  public void setCallback(ILockCallback cb) {
    this.mCallback = cb;
  }

  @WithTryCatchRuntime
  private void removeAllMessages() throws Throwable {
    JoinPoint joinPoint = Factory.makeJP(removeAllMessagesJoinPoint, this, this);
    LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
    Object[] args = {this, joinPoint};
    aspect.excuteWithTryCatch(new RemoveAllMessagesClosure(args).linkClosureAndJoinPoint(69648));
  }
  private static JoinPoint.StaticPart removeAllMessagesJoinPoint;
  static final void removeAllMessagesImpl(ScreenLockShortcut shortcut, JoinPoint joinPoint) {
    if (shortcut.mHandler != null) {
      // A null token removes every pending callback and message, so queued show, hide and remove
      // steps are all dropped; nulling the field then makes later posts no-ops.
      shortcut.mHandler.removeCallbacksAndMessages(null);
      shortcut.mHandler = null;
    }
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Callers write throw rethrow(t) to end the statement; the method always throws and never
    // returns its RuntimeException.
    throw (T) thrown;
  }

  /**
   * Built with Handler's no-arg constructor, so messages run on the Looper of the thread that
   * constructed the view.
   */
  public static class InnerHandler extends Handler {
    /**
     * These codes are queued by postShowImpl, postHideImpl and postRemoveImpl respectively.
     */
    private static final int MSG_SHOW = 1;
    private static final int MSG_HIDE = 2;
    private static final int MSG_REMOVE = 3;

    /**
     * Weak, so queued messages don't keep the view alive; handleMessageImpl drops messages once
     * the view has been collected.
     */
    WeakReference<ScreenLockShortcut> mWr;

    InnerHandler(ScreenLockShortcut shortcut) {
      mWr = new WeakReference<>(shortcut);
    }

    @Override
    @WithTryCatchRuntime
    public void handleMessage(@NonNull Message msg) {
      // Handler.handleMessage declares no checked exceptions, so any Throwable from the wrapper is
      // thrown on as unchecked.
      try {
        JoinPoint joinPoint = Factory.makeJP(handleMessageJoinPoint, this, this, msg);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, msg, joinPoint};
        aspect.excuteWithTryCatch(new HandleMessageClosure(args).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    }
    private static JoinPoint.StaticPart handleMessageJoinPoint;
    static final void handleMessageImpl(InnerHandler innerHandler, Message msg, JoinPoint joinPoint) throws Throwable {
      // A missing reference, a collected view or a missing or finishing Activity each drop the
      // message silently.
      if (innerHandler.mWr == null) {
        return;
      }
      ScreenLockShortcut shortcut = innerHandler.mWr.get();
      if (shortcut == null) {
        return;
      }
      Activity ac = AppBaseInfoUtil.getActivity(shortcut.context);
      if (ac == null || ac.isFinishing()) {
        return;
      }
      // Unknown codes are ignored.
      switch (msg.what) {
        case MSG_SHOW:
          shortcut.show();
          break;
        case MSG_HIDE:
          shortcut.hide();
          break;
        case MSG_REMOVE:
          shortcut.remove();
          break;
        default:
          break;
      }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

    static {
      // Runs at class load, so handleMessageJoinPoint is set before any message is handled.
      initJoinPoints();
    }

    private static void initJoinPoints() {
      Factory factory = new Factory("ScreenLockShortcut.java", InnerHandler.class);
      // The method's name, declaring type and parameters are given as literal strings; keep them
      // in step if handleMessage changes.
      handleMessageJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("1", "handleMessage", "com.rallerel.player.widget.ScreenLockShortcut$InnerHandler", "android.os.Message", "msg", "", "void"), 244);
    }
  }

  static {
    // Runs at class load, so every StaticPart field is set before any wrapped method builds its
    // join point.
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("ScreenLockShortcut.java", ScreenLockShortcut.class);
    // Each signature spells out the method's name, declaring type, parameter and return types as
    // strings; update the matching entry whenever a wrapped method is renamed or its parameters
    // change.
    findJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("9", "find", "com.rallerel.player.widget.ScreenLockShortcut", "android.content.Context", "context", "", "com.rallerel.player.widget.ScreenLockShortcut"), 72);
    initViewsJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "initViews", "com.rallerel.player.widget.ScreenLockShortcut", "", "", "", "void"), 81);
    postShowJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "postShow", "com.rallerel.player.widget.ScreenLockShortcut", "int", "scene", "", "void"), 120);
    postHideJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "postHide", "com.rallerel.player.widget.ScreenLockShortcut", "", "", "", "void"), 131);
    postRemoveJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "postRemove", "com.rallerel.player.widget.ScreenLockShortcut", "", "", "", "void"), 141);
    showJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "show", "com.rallerel.player.widget.ScreenLockShortcut", "", "", "", "void"), 151);
    hideJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "hide", "com.rallerel.player.widget.ScreenLockShortcut", "", "", "", "void"), 164);
    removeJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "remove", "com.rallerel.player.widget.ScreenLockShortcut", "", "", "", "void"), 176);
    refreshUiJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "refreshUi", "com.rallerel.player.widget.ScreenLockShortcut", "", "", "", "void"), 189);
    removeAllMessagesJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "removeAllMessages", "com.rallerel.player.widget.ScreenLockShortcut", "", "", "", "void"), 209);
  }
}
