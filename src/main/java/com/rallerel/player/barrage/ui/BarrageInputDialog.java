/*
 * Bottom-anchored, full-screen dialog fragment for writing a barrage message. It holds a text
 * field, color and role pickers, and three display-position buttons, and it reads and writes their
 * state through shared singleton managers. onAttach captures the context and input service,
 * onCreateView inflates the layout, initViews wires every section in order, and configWindow makes
 * the window transparent and immersive. Layout changes go through InnerHandler: relayout and
 * openTab post messages, handleRelayout and handleOpenTab apply them later, and onDismiss drops
 * any that are still pending. Many methods run their bodies through a closure handed to the
 * try-catch aspect.
 */
package com.rallerel.player.barrage.ui;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.notch.DeviceHelper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;
import com.rallerel.player.barrage.layer.BarrageLayer;
import com.rallerel.player.barrage.layer.BarragePresenter;
import com.rallerel.player.barrage.manager.ColorManager;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.barrage.manager.PosManager;
import com.rallerel.player.barrage.manager.RoleManager;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.rallerel.player.barrage.manager.SoftInputHelper;
import com.rallerel.player.barrage.ui.grid.BarrageColorAdapter;
import com.rallerel.player.barrage.ui.grid.BarrageGridLayoutManager;
import com.rallerel.player.barrage.ui.grid.BarragePagerAdapter;
import com.rallerel.player.barrage.ui.grid.BarrageRoleAdapter;
import com.rallerel.player.barrage.ui.BarrageInputDialog$1;
import com.rallerel.player.barrage.ui.BarrageInputDialog$2;
import com.rallerel.player.barrage.ui.BarrageInputDialog$4;
import com.rallerel.player.barrage.ui.BarrageInputDialog$5;
import com.rallerel.player.barrage.ui.BarrageInputDialog$6;
import com.rallerel.player.barrage.ui.BarrageInputDialog$7;
import com.rallerel.player.barrage.ui.BarrageInputDialog$8;
import com.rallerel.player.barrage.ui.BarrageInputDialog$9;
import com.rallerel.player.barrage.ui.BarrageInputDialog$10;
import com.rallerel.player.barrage.ui.BarrageInputDialog$11;
import com.rallerel.player.barrage.ui.BarrageInputDialog$12;
import com.rallerel.player.barrage.ui.BarrageInputDialog$13;
import com.rallerel.player.barrage.ui.BarrageInputDialog$14;
import com.rallerel.player.barrage.ui.praise.NavigationBarHelper;
import com.rallerel.player.center.PlayerCenter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.widget.IndicatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BarrageInputDialog extends DialogFragment {

    // ---- weaving: the woven methods run their bodies through their closures and the try-catch aspect
    private static final Factory AJC$FACTORY = new Factory("BarrageInputDialog.java", BarrageInputDialog.class);
    /**
     * Cache of join-point static parts, keyed only by method name, so each name builds its part
     * once and then reuses it.
     */
    private static final java.util.Map<String, JoinPoint.StaticPart> AJC$STATIC_PARTS = new java.util.HashMap<>();

    /**
     * Looks up or lazily creates the static part for a method name; synchronized so two threads
     * never build and store separate parts for the same name. Every part is built with this class
     * as the declaring type and void as the return type, whatever name is passed.
     */
    static synchronized JoinPoint.StaticPart ajc$sjp(String method) {
        JoinPoint.StaticPart part = AJC$STATIC_PARTS.get(method);
        if (part == null) {
            part = AJC$FACTORY.makeSJP("method-execution", AJC$FACTORY.makeMethodSig("1", method,
                    "com.rallerel.player.barrage.ui.BarrageInputDialog", "", "", "", "void"), 0);
            AJC$STATIC_PARTS.put(method, part);
        }
        return part;
    }

    /**
     * Hands the closure to the try-catch aspect and returns whatever it yields. Runtime exceptions
     * and errors pass through unchanged. Any other throwable is wrapped in RuntimeException so the
     * void wrappers that call this need no throws clause.
     */
    static Object ajc$weave(AroundClosure closure) {
        try {
            return LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Log tag passed to MLog.d and MLog.e in this class.
     */
    private static final String                              TAG               = "BarrageInputDialog";
    /**
     * Also used as the preference key recording that showUserGuide has already run, so changing it
     * would make the guide appear again for every user.
     */
    public static final  String                              TAG_INPUT_DIALOG  = "com.rallerel.player.barrage.ui.BarrageInputDialog";

    /**
     * Set only by attachToLayer; initColorTab and initColorTabPortrait pass it to their adapters,
     * so the layer should be attached before the view is built.
     */
    private              BarrageLayer                        mBarrageLayer;
    /**
     * Presenter taken from the attached layer; used for click reports in changeBarrageType and
     * handleOpenTab and handed to the landscape role adapters.
     */
    BarragePresenter                         mBarrageData;
    Context                                  mContext;
    /**
     * Obtained in onAttach; hideSoftInput calls it without a null check, so it relies on onAttach
     * having run.
     */
    InputMethodManager                       mInputManager;
    View                                     mRootView;
    LinearLayout                             mLlContainer;
    ImageView                                mIvColorBtn;
    ImageView                                mIvRoleBtn;
    ImageView                                mIvRoleAvatar;
    ColorfulStyleEditText                    mEtEdit;
    TextView                                 mTvCharCount;
    TextView                                 mTvCharCountPortrait;
    TextView                                 mTvSend;
    RelativeLayout                           mRlUserGuide;

    private FrameLayout                      mFlSelectorContainer;
    private LinearLayout                     mLlColorTab;
    private RelativeLayout                   mRlColorContainer;
    private LinearLayout                     mLlColorContainerPortrait;
    private RecyclerView                     mRvColorPortrait;
    private RelativeLayout                   mRlRoleContainer;
    private NestedScrollView                 mNsvRoleContainerPortrait;
    private RecyclerView                     mRvRolePortrait;
    RelativeLayout                           mRlPosRlBtn;
    private ImageView                        mIvPosRlPic;
    private TextView                         mTvPosRlDesc;
    RelativeLayout                           mRlPosFtBtn;
    private ImageView                        mIvPosFtPic;
    private TextView                         mTvPosFtDesc;
    RelativeLayout                           mRlPosFbBtn;
    private ImageView                        mIvPosFbPic;
    private TextView                         mTvPosFbDesc;
    private TextView                         mTvFtFlag;
    private TextView                         mTvFbFlag;
    private ViewPager                        mVpColorPager;
    IndicatorLayout                          mStlColorIndicator;
    private RelativeLayout                   mRlRoleTab;
    private ViewPager                        mVpRolePager;
    IndicatorLayout                          mStlRoleIndicator;
    private ImageView                        mIvUgColorEntry;
    private ImageView                        mIvUgColorStar;
    private LinearLayout                     mLlUgTips;
    /**
     * Kept as a field because onDestroyView must remove exactly the instance that onCreateView
     * registered.
     */
    private                                  ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    /**
     * Span from ColorManager for the edit text; refreshed in initEditText and again in
     * updateEditText before the text is replaced.
     */
    private ColorManager.LinearGradientFontSpan mFontSpan;

    /**
     * Set in onCreateView to the cached keyboard height for the current orientation; it stays 0
     * when no height is known.
     */
    int                                mKeyboardHeight;
    int                                mDynamicHeight;
    /**
     * Allocated once in onCreateView before the global layout listener is registered.
     */
    Rect mOutRect;
    /**
     * When true, handleRelayout clears the selected state of both tab buttons before resizing the
     * panel.
     */
    boolean                                    isKeyboardShowed  = false;

    /**
     * The handler holds the dialog only weakly, so queued messages do not keep a closed dialog
     * reachable. It is bound to the looper of the thread that constructs the fragment.
     */
    private InnerHandler mHandler = new InnerHandler(this);

    /**
     * Optional; null is allowed, and onDismiss checks for it before notifying.
     */
    ICallback mCallback;

    /**
     * Host hooks; only onDismiss is invoked in the code shown here.
     */
    public interface ICallback {
        void send();
        void onDismiss();
    }

    /**
     * Dispatches the two message kinds back to the dialog and silently ignores them once the
     * dialog has been collected.
     */
    private static class InnerHandler extends Handler {

        private static final int MSG_RELAYOUT    = 1;
        private static final int MSG_OPEN_TAB    = 2;

        /**
         * Used by openTab when the caller passes a negative delay.
         */
        private static final int DEFAULT_DELAY = 150;

        WeakReference<BarrageInputDialog> mWeakRef;

        InnerHandler(BarrageInputDialog dialog) {
            this.mWeakRef = new WeakReference<>(dialog);
        }

        /**
         * arg1 carries the height for MSG_RELAYOUT and obj carries the clicked tab view for
         * MSG_OPEN_TAB; any other message code is ignored.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            BarrageInputDialog dialog = mWeakRef.get();
            if (dialog == null) {
                return;
            }
            switch (msg.what) {
                case MSG_RELAYOUT:
                    dialog.handleRelayout(msg.arg1);
                    break;
                case MSG_OPEN_TAB:
                    dialog.handleOpenTab((View) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @WithTryCatchRuntime
    public void attachToLayer(BarrageLayer layer) {
        // Pattern shared by every woven method: it packs this, the arguments and a fresh join
        // point into an Object array, and ajc$weave runs the closure, which ends in the matching
        // aroundBody method.
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure1(new Object[]{this, layer, Factory.makeJP(BarrageInputDialog.ajc$sjp("attachToLayer"), this, this, new Object[]{layer})}));
    }

    /**
     * Unpacked entry point reached from the closure; it only forwards to the real body.
     */
    static final void attachToLayer_aroundBody0(BarrageInputDialog ajc$this, BarrageLayer layer, JoinPoint joinPoint) {
        ajc$this.attachToLayer$body(layer);
    }

    /**
     * Stores the layer and caches its presenter at once, so a later layer change requires calling
     * this again.
     */
    private void attachToLayer$body(BarrageLayer layer) {
        this.mBarrageLayer = layer;
        this.mBarrageData = layer.getData();
    }

    @Override
    @WithTryCatchRuntime
    public void onAttach(Context context) {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure3(new Object[]{this, context, Factory.makeJP(BarrageInputDialog.ajc$sjp("onAttach"), this, this, new Object[]{context})}));
    }

    static final void onAttach_aroundBody2(BarrageInputDialog ajc$this, Context context, JoinPoint joinPoint) {
        ajc$this.onAttach$body(context);
    }

    /**
     * super.onAttach must run first. The context is kept for the dialog's lifetime and used for
     * inflation, resources and the input method service.
     */
    private void onAttach$body(Context context) {
        super.onAttach(context);
        mContext = context;
        mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    @WithTryCatchRuntime
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Frameless style with a transparent dialog theme; configWindow then sets the remaining
        // window attributes itself.
        setStyle(STYLE_NO_FRAME, R.style.MGTransparentDialog);
    }

    @Nullable
    @Override
    @WithTryCatchRuntime
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tapping outside the dialog or pressing back dismisses it, which in turn triggers
        // onDismiss and the host callback.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnShowListener(new BarrageInputDialog$1(this));
        // Inflated without attaching to container; initViews must follow at once because every
        // later step uses the fields it fills.
        mRootView = inflater.inflate(R.layout.player_input_barrage_layout, container, false);
        initViews(mRootView);
        // Keyboard heights are cached statically per orientation with -1 meaning unknown, so one
        // measurement serves every later dialog instance. For example, on the first landscape open
        // the cache is -1, so getSoftInputHeight is asked; if it still returns -1 no relayout is
        // posted and mKeyboardHeight stays 0.
        if (PlayerCenter.isLandscapeVideo()) {
            if (SoftInputHelper.sSoftInputHeightLandscape == -1) {
                SoftInputHelper.sSoftInputHeightLandscape = SoftInputHelper.getSoftInputHeight(Configuration.ORIENTATION_LANDSCAPE);
            }
            if (SoftInputHelper.sSoftInputHeightLandscape != -1) {
                // relayout only posts a message, so the panel height is applied after this method
                // returns the view.
                relayout(SoftInputHelper.sSoftInputHeightLandscape);
                mKeyboardHeight = SoftInputHelper.sSoftInputHeightLandscape;
            }
        } else {
            if (SoftInputHelper.sSoftInputHeightPortrait == -1) {
                SoftInputHelper.sSoftInputHeightPortrait = SoftInputHelper.getSoftInputHeight(Configuration.ORIENTATION_PORTRAIT);
            }
            if (SoftInputHelper.sSoftInputHeightPortrait != -1) {
                relayout(SoftInputHelper.sSoftInputHeightPortrait);
                mKeyboardHeight = SoftInputHelper.sSoftInputHeightPortrait;
            }
        }
        mOutRect = new Rect();
        mOnGlobalLayoutListener = new BarrageInputDialog$2(this);
        // requireNonNull throws if the dialog has no window yet; the listener is registered on the
        // decor view so onDestroyView can remove it from the same observer.
        Objects.requireNonNull(getDialog().getWindow()).getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        // Window attributes are applied here and again after every handleRelayout, so later
        // resizes keep the immersive flags.
        configWindow();
        return mRootView;
    }

    /**
     * Shows the color-picker guide at most once per install and skips it when ConfigManager
     * reports the old version. It opens the color tab after 300 ms and sizes the selector panel to
     * the cached keyboard height. It then raises the guide entry icon, star and tips by the same
     * amount so they sit just above the panel. For example, with a 600 px height and a density of
     * 3, the star's bottom margin becomes 600 + 60 = 660 px.
     */
    @WithTryCatchRuntime
    final void showUserGuide() {
        if (ConfigManager.getInstance().isOldVersion()) {
            return;
        }
        if (PreferencesUtil.getBoolean(BarrageInputDialog.TAG_INPUT_DIALOG, false)) {
            // 之前曾示过，不再示
            return;
        }
        // 弹幕排色引导
        openTab(mIvColorBtn, 300);
        // The guide overlay has the shared click listener, so tapping it is handled in
        // BarrageInputDialog$13.
        mRlUserGuide.setVisibility(View.VISIBLE);
        int realHeight;
        if (PlayerCenter.isLandscapeVideo()) {
            realHeight = SoftInputHelper.sSoftInputHeightLandscape;
        } else {
            realHeight = SoftInputHelper.sSoftInputHeightPortrait;
        }
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) mFlSelectorContainer.getLayoutParams();
        containerParams.height = realHeight;
        mFlSelectorContainer.setLayoutParams(containerParams);
        RelativeLayout.LayoutParams colorTabParams = (RelativeLayout.LayoutParams) mIvUgColorEntry.getLayoutParams();
        colorTabParams.bottomMargin = realHeight;
        mIvUgColorEntry.setLayoutParams(colorTabParams);
        RelativeLayout.LayoutParams colorStarParams = (RelativeLayout.LayoutParams) mIvUgColorStar.getLayoutParams();
        colorStarParams.bottomMargin = realHeight + ScreenUtil.dip2px(mContext, 20);
        mIvUgColorStar.setLayoutParams(colorStarParams);
        RelativeLayout.LayoutParams colorTipsParams = (RelativeLayout.LayoutParams) mLlUgTips.getLayoutParams();
        colorTipsParams.bottomMargin = realHeight;
        mLlUgTips.setLayoutParams(colorTipsParams);
        // Written asynchronously once the guide has been laid out; showUserGuide checks this flag
        // before doing anything.
        PreferencesUtil.putBooleanAsync(TAG_INPUT_DIALOG, true);
    }

    @WithTryCatchRuntime
    private void configWindow() {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure11(new Object[]{this, Factory.makeJP(BarrageInputDialog.ajc$sjp("configWindow"), this, this, new Object[]{})}));
    }

    static final void configWindow_aroundBody10(BarrageInputDialog ajc$this, JoinPoint joinPoint) {
        ajc$this.configWindow$body();
    }

    /**
     * Makes the window fill the screen, anchors it to the bottom and removes the default padding.
     * It also hides the status and navigation bars with sticky immersive mode so the dialog covers
     * the full video area.
     */
    private void configWindow$body() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decor = window.getDecorView();
            int systemUiVisibility = decor.getSystemUiVisibility();
            int flags = 0;
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // Display-cutout mode exists only from API 28; on those versions the content may
            // extend into the cutout along the short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(wlp);
            }
            // The new flags are ORed onto the current visibility, so any flags already set on the
            // decor view are kept.
            systemUiVisibility |= flags;
            decor.setSystemUiVisibility(systemUiVisibility);
        }
    }

    @WithTryCatchRuntime
    private void initViews(View rootView) {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure13(new Object[]{this, rootView, Factory.makeJP(BarrageInputDialog.ajc$sjp("initViews"), this, this, new Object[]{rootView})}));
    }

    static final void initViews_aroundBody12(BarrageInputDialog ajc$this, View rootView, JoinPoint joinPoint) {
        ajc$this.initViews$body(rootView);
    }

    /**
     * Order matters: findViews fills every view field used later, and initOrientation decides
     * which landscape or portrait container is visible before the tab setup methods check
     * orientation themselves. setListener runs last so every view it touches already exists.
     */
    private void initViews$body(View rootView) {
        findViews(rootView);
        initOrientation();
        initEditText();
        initEntry();
        initColorTab();
        initColorTabPortrait();
        initRoleTab();
        initRoleTabPortrait();
        setListener();
        // 15 dp converted to pixels, captured for the navigation-bar callback below.
        final int softKeyBarHeight = ScreenUtil.dip2px(mContext, 15);
        NavigationBarHelper.isNavigationBarExist(mContext, getDialog().getWindow(), new NavigationBarHelper.ICallback() {
            @Override
            public void onHasNav(boolean isShowing) {
                MLog.d("00", TAG, "isNavigationBarExist=" + isShowing);
                if (isShowing) {
                    // The bottom margin is applied only when the navigation bar is reported as
                    // showing and the SDK is below Honeycomb; otherwise the callback only logs.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlSelectorContainer.getLayoutParams();
                        layoutParams.bottomMargin = softKeyBarHeight;
                        mFlSelectorContainer.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    @WithTryCatchRuntime
    private void findViews(View rootView) {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure15(new Object[]{this, rootView, Factory.makeJP(BarrageInputDialog.ajc$sjp("findViews"), this, this, new Object[]{rootView})}));
    }

    static final void findViews_aroundBody14(BarrageInputDialog ajc$this, View rootView, JoinPoint joinPoint) {
        ajc$this.findViews$body(rootView);
    }

    /**
     * Looks up both the landscape and the portrait variants of each picker whatever the current
     * orientation, so every field is non-null as long as the layout defines the id.
     */
    private void findViews$body(View rootView) {
        mLlContainer = rootView.findViewById(R.id.ll_input_barrage_container);
        mIvColorBtn = rootView.findViewById(R.id.iv_input_barrage_color_btn);
        mIvRoleBtn = rootView.findViewById(R.id.iv_input_barrage_role_btn);
        mIvRoleAvatar = rootView.findViewById(R.id.iv_input_barrage_role_avatar_in_edit);
        mEtEdit = rootView.findViewById(R.id.dt_input_barrage_edit);
        mTvCharCount = rootView.findViewById(R.id.tv_input_barrage_char_count_in_edit);
        mTvCharCountPortrait = rootView.findViewById(R.id.tv_input_barrage_char_count_in_edit_portrait);
        mTvSend = rootView.findViewById(R.id.tv_input_barrage_send_btn);
        mFlSelectorContainer = rootView.findViewById(R.id.fl_input_barrage_selector_container);
        mLlColorTab = rootView.findViewById(R.id.ll_input_barrage_color_selector_tab);
        mRlColorContainer = rootView.findViewById(R.id.rl_input_barrage_color_container);
        mLlColorContainerPortrait = rootView.findViewById(R.id.ll_input_barrage_color_container_portrait);
        mRvColorPortrait = rootView.findViewById(R.id.rv_input_barrage_grid_recycle_portrait);
        mRlRoleContainer = rootView.findViewById(R.id.rl_input_barrage_role_container);
        mNsvRoleContainerPortrait = rootView.findViewById(R.id.nsv_input_barrage_role_container_portrait);
        mRvRolePortrait = rootView.findViewById(R.id.rv_input_barrage_role_portrait);
        mRlPosRlBtn = rootView.findViewById(R.id.rl_input_barrage_pos_rl_btn);
        mIvPosRlPic = rootView.findViewById(R.id.iv_input_barrage_pos_rl_pic);
        mTvPosRlDesc = rootView.findViewById(R.id.tv_input_barrage_pos_rl_desc);
        mRlPosFtBtn = rootView.findViewById(R.id.rl_input_barrage_pos_ft_btn);
        mIvPosFtPic = rootView.findViewById(R.id.iv_input_barrage_pos_ft_pic);
        mTvPosFtDesc = rootView.findViewById(R.id.tv_input_barrage_pos_ft_desc);
        mRlPosFbBtn = rootView.findViewById(R.id.rl_input_barrage_pos_fb_btn);
        mIvPosFbPic = rootView.findViewById(R.id.iv_input_barrage_pos_fb_pic);
        mTvPosFbDesc = rootView.findViewById(R.id.tv_input_barrage_pos_fb_desc);
        mTvFtFlag = rootView.findViewById(R.id.tv_input_barrage_fix_top_price_flag);
        mTvFbFlag = rootView.findViewById(R.id.tv_input_barrage_fix_bottom_price_flag);
        mVpColorPager = rootView.findViewById(R.id.vp_input_barrage_color_pager);
        mStlColorIndicator = rootView.findViewById(R.id.stl_input_barrage_color_indicator);
        mRlRoleTab = rootView.findViewById(R.id.rl_input_barrage_role_selector_tab);
        mVpRolePager = rootView.findViewById(R.id.vp_input_barrage_role_pager);
        mStlRoleIndicator = rootView.findViewById(R.id.stl_input_barrage_role_indicator);

        mRlUserGuide = rootView.findViewById(R.id.rl_input_barrage_user_guide);
        mIvUgColorEntry = rootView.findViewById(R.id.iv_input_barrage_user_guide_color_entry);
        mIvUgColorStar = rootView.findViewById(R.id.iv_input_barrage_user_guide_color_star);
        mLlUgTips = rootView.findViewById(R.id.ll_input_barrage_user_guide_color_tips);
    }

    @WithTryCatchRuntime
    private void initOrientation() {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure17(new Object[]{this, Factory.makeJP(BarrageInputDialog.ajc$sjp("initOrientation"), this, this, new Object[]{})}));
    }

    static final void initOrientation_aroundBody16(BarrageInputDialog ajc$this, JoinPoint joinPoint) {
        ajc$this.initOrientation$body();
    }

    /**
     * Landscape and portrait are two separate PlayerCenter queries; when neither is true, both
     * variants of each container and counter are hidden.
     */
    private void initOrientation$body() {
        mRlColorContainer.setVisibility(PlayerCenter.isLandscapeVideo() ? View.VISIBLE : View.GONE);
        mLlColorContainerPortrait.setVisibility(PlayerCenter.isPortraitVideo() ? View.VISIBLE : View.GONE);
        mRlRoleContainer.setVisibility(PlayerCenter.isLandscapeVideo() ? View.VISIBLE : View.GONE);
        mNsvRoleContainerPortrait.setVisibility(PlayerCenter.isPortraitVideo() ? View.VISIBLE : View.GONE);
        mTvCharCount.setVisibility(PlayerCenter.isLandscapeVideo() ? View.VISIBLE : View.GONE);
        mTvCharCountPortrait.setVisibility(PlayerCenter.isPortraitVideo() ? View.VISIBLE : View.GONE);
    }

    @WithTryCatchRuntime
    private void initEditText() {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure19(new Object[]{this, Factory.makeJP(BarrageInputDialog.ajc$sjp("initEditText"), this, this, new Object[]{})}));
    }

    static final void initEditText_aroundBody18(BarrageInputDialog ajc$this, JoinPoint joinPoint) {
        ajc$this.initEditText$body();
    }

    /**
     * Applies the configured hint only when it is non-empty, restores the saved draft from
     * SettingsManager and then places the cursor at its end. With a role chosen the text reads
     * name:content; for a role named Hero and the draft hi, the text is Hero:hi and the cursor
     * goes to 7. An out-of-range index is caught and logged instead of crashing.
     */
    private void initEditText$body() {
        String initText = ConfigManager.getInstance().getDefaultHint();
        if (!TextUtils.isEmpty(initText)) {
            mEtEdit.setHint(initText);
        }
        mFontSpan = ColorManager.getInstance().getFontSpan(mEtEdit);
        mEtEdit.addTextChangedListener(new BarrageInputDialog$4(this));
        mEtEdit.setOnKeyListener(new BarrageInputDialog$5(this));
        mEtEdit.setOnSelectionChangedListener(new BarrageInputDialog$6(this));
        String content = SettingsManager.getInstance().getContent();
        updateEditText(content);
        if (RoleManager.getInstance().getRoleId() == 0) {
            if (!TextUtils.isEmpty(content)) {
                try {
                    mEtEdit.setSelection(content.length());
                } catch (IndexOutOfBoundsException e) {
                    MLog.e("00",TAG, "editable=" + mEtEdit.getText() + ", content=" + content + "\n" + e.getMessage());
                }
            }
        } else {
            String text = String.format("%s:%s", RoleManager.getInstance().getRole().role_name, content);
            try {
                mEtEdit.setSelection(text.length());
            } catch (IndexOutOfBoundsException e) {
                MLog.e("00",TAG, "editable=" + mEtEdit.getText() + ", text=" + text + "\n" + e.getMessage());
            }
        }
    }

    @WithTryCatchRuntime
    final void updateEditText(String content) {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure21(new Object[]{this, content, Factory.makeJP(BarrageInputDialog.ajc$sjp("updateEditText"), this, this, new Object[]{content})}));
    }

    static final void updateEditText_aroundBody20(BarrageInputDialog ajc$this, String content, JoinPoint joinPoint) {
        ajc$this.updateEditText$body(content);
    }

    /**
     * Role id 0 means no role: the avatar is hidden and the content is shown as is. Otherwise the
     * avatar is loaded with a default placeholder and the role name is prefixed to the content.
     * The span is set before setText so the new text picks up the current color style.
     */
    private void updateEditText$body(String content) {
        if (RoleManager.getInstance().getRoleId() == 0) {
            mIvRoleAvatar.setVisibility(View.GONE);
        } else {
            mIvRoleAvatar.setVisibility(View.VISIBLE);
            ImageLoader.loadAvatar(mIvRoleAvatar, RoleManager.getInstance().getRole().role_avatar, R.drawable.icon_default_avatar_70);
        }
        mFontSpan = ColorManager.getInstance().getFontSpan(mEtEdit);
        mEtEdit.setCharacterStyle(mFontSpan);
        if (RoleManager.getInstance().getRoleId() == 0) {
            mEtEdit.setText(content);
        } else {
            mEtEdit.setText(String.format("%s:%s", RoleManager.getInstance().getRole().role_name, content));
        }
        Editable editText = mEtEdit.getText();
        // getText can be null, so the cursor is moved to the end only when there is text.
        if (editText != null) {
            mEtEdit.setSelection(editText.length());
        }
    }

    @WithTryCatchRuntime
    private void initEntry() {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure23(new Object[]{this, Factory.makeJP(BarrageInputDialog.ajc$sjp("initEntry"), this, this, new Object[]{})}));
    }

    static final void initEntry_aroundBody22(BarrageInputDialog ajc$this, JoinPoint joinPoint) {
        ajc$this.initEntry$body();
    }

    /**
     * Entry buttons show only when their manager allows it, then the three position buttons are
     * synced to PosManager's current type.
     */
    private void initEntry$body() {
        mIvRoleBtn.setVisibility(RoleManager.getInstance().isShowRoleEntry() ? View.VISIBLE : View.GONE);
        mIvColorBtn.setVisibility(ColorManager.getInstance().isShowColorEntry() ? View.VISIBLE : View.GONE);
        initRl();
        initFt();
        initFb();
    }

    @WithTryCatchRuntime
    private void initRl() {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure25(new Object[]{this, Factory.makeJP(BarrageInputDialog.ajc$sjp("initRl"), this, this, new Object[]{})}));
    }

    static final void initRl_aroundBody24(BarrageInputDialog ajc$this, JoinPoint joinPoint) {
        ajc$this.initRl$body();
    }

    /**
     * Position type 0 is the scrolling position. Its icon is selected and its label highlighted
     * when current, and grey otherwise. Context.getColor exists only from API 23, so older devices
     * use Resources.getColor.
     */
    private void initRl$body() {
        boolean isChecked = PosManager.getInstance().getCurPosType() == 0;
        mIvPosRlPic.setSelected(isChecked);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvPosRlDesc.setTextColor(mContext.getColor(isChecked ? R.color.color_FF4500 : R.color.color_888888));
        } else {
            mTvPosRlDesc.setTextColor(mContext.getResources().getColor(isChecked ? R.color.color_FF4500 : R.color.color_888888));
        }
    }

    @WithTryCatchRuntime
    private void initFt() {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure27(new Object[]{this, Factory.makeJP(BarrageInputDialog.ajc$sjp("initFt"), this, this, new Object[]{})}));
    }

    static final void initFt_aroundBody26(BarrageInputDialog ajc$this, JoinPoint joinPoint) {
        ajc$this.initFt$body();
    }

    /**
     * Type 1 is the fixed-top position. The button hides when PosManager disallows it. The price
     * badge shows a formatted credit amount for credit pricing, or a VIP label for VIP pricing: an
     * amount of 1 or less gives VIP and 3 gives V3. Any other price type, a missing entry or a
     * disabled flag hides the badge.
     */
    private void initFt$body() {
        mRlPosFtBtn.setVisibility(PosManager.getInstance().isShowFixTop() ? View.VISIBLE : View.GONE);
        boolean isChecked = PosManager.getInstance().getCurPosType() == 1;
        mIvPosFtPic.setSelected(isChecked);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvPosFtDesc.setTextColor(mContext.getColor(isChecked ? R.color.color_FF4500 : R.color.color_888888));
        } else {
            mTvPosFtDesc.setTextColor(mContext.getResources().getColor(isChecked ? R.color.color_FF4500 : R.color.color_888888));
        }
        if (PosManager.getInstance().isShowFixTopFlag()) {
            BarrageApiConfigEntity.Data.Pos fixTopData = PosManager.getInstance().getPosDataByType(PosManager.TYPE_FIX_TOP);
            if (fixTopData != null) {
                switch (fixTopData.price_type) {
                    case SettingsManager.PRICE_TYPE_CREDITS:
                        mTvFtFlag.setVisibility(View.VISIBLE);
                        mTvFtFlag.setText(String.format(mContext.getString(R.string.barrage_superscript_credits), fixTopData.price_amount));
                        mTvFtFlag.setBackgroundResource(R.drawable.shape_rectangle_c_ff5f00_r_10);
                        break;
                    case SettingsManager.PRICE_TYPE_VIP:
                        mTvFtFlag.setVisibility(View.VISIBLE);
                        String vipLevelName = fixTopData.price_amount <= 1 ? "VIP" : "V" + fixTopData.price_amount;
                        mTvFtFlag.setText(vipLevelName);
                        mTvFtFlag.setBackgroundResource(R.drawable.shape_rectangle_c_e3b967_r_10);
                        break;
                    default:
                        mTvFtFlag.setVisibility(View.GONE);
                        break;
                }
            } else {
                mTvFtFlag.setVisibility(View.GONE);
            }
        } else {
            mTvFtFlag.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    private void initFb() {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure29(new Object[]{this, Factory.makeJP(BarrageInputDialog.ajc$sjp("initFb"), this, this, new Object[]{})}));
    }

    static final void initFb_aroundBody28(BarrageInputDialog ajc$this, JoinPoint joinPoint) {
        ajc$this.initFb$body();
    }

    /**
     * Same rules as initFt, for type 2, the fixed-bottom position, with its own button, icon,
     * label and price badge.
     */
    private void initFb$body() {
        mRlPosFbBtn.setVisibility(PosManager.getInstance().isShowFixBottom() ? View.VISIBLE : View.GONE);
        boolean isChecked = PosManager.getInstance().getCurPosType() == 2;
        mIvPosFbPic.setSelected(isChecked);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvPosFbDesc.setTextColor(mContext.getColor(isChecked ? R.color.color_FF4500 : R.color.color_888888));
        } else {
            mTvPosFbDesc.setTextColor(mContext.getResources().getColor(isChecked ? R.color.color_FF4500 : R.color.color_888888));
        }
        if (PosManager.getInstance().isShowFixBottomFlag()) {
            BarrageApiConfigEntity.Data.Pos fixBottomData = PosManager.getInstance().getPosDataByType(PosManager.TYPE_FIX_BOTTOM);
            if (fixBottomData != null) {
                switch (fixBottomData.price_type) {
                    case SettingsManager.PRICE_TYPE_CREDITS:
                        mTvFbFlag.setVisibility(View.VISIBLE);
                        mTvFbFlag.setText(String.format(mContext.getString(R.string.barrage_superscript_credits), fixBottomData.price_amount));
                        mTvFbFlag.setBackgroundResource(R.drawable.shape_rectangle_c_ff5f00_r_10);
                        break;
                    case SettingsManager.PRICE_TYPE_VIP:
                        mTvFbFlag.setVisibility(View.VISIBLE);
                        String vipLevelName = fixBottomData.price_amount <= 1 ? "VIP" : "V" + fixBottomData.price_amount;
                        mTvFbFlag.setText(vipLevelName);
                        mTvFbFlag.setBackgroundResource(R.drawable.shape_rectangle_c_e3b967_r_10);
                        break;
                    default:
                        mTvFbFlag.setVisibility(View.GONE);
                        break;
                }
            } else {
                mTvFbFlag.setVisibility(View.GONE);
            }
        } else {
            mTvFbFlag.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    private void initColorTab() {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure31(new Object[]{this, Factory.makeJP(BarrageInputDialog.ajc$sjp("initColorTab"), this, this, new Object[]{})}));
    }

    static final void initColorTab_aroundBody30(BarrageInputDialog ajc$this, JoinPoint joinPoint) {
        ajc$this.initColorTab$body();
    }

    /**
     * Landscape only. It builds one pager page per color page from ColorManager; a count of 0 or
     * less leaves the pager empty. Each page gets its own RecyclerView grid with 5 passed to the
     * layout manager and its own adapter. Every page's callback receives the whole adapter array,
     * so one callback can reach the adapters on the other pages.
     */
    private void initColorTab$body() {
        if (PlayerCenter.isPortraitVideo()) {
            return;
        }
        if (!ColorManager.getInstance().isShowColorEntry()) {
            return;
        }
        int page = ColorManager.getInstance().getPageCount();
        if (page <= 0) {
            return;
        }
        List<View> colorGrid = new ArrayList<>(page);
        final BarrageColorAdapter[] colorAdapters = new BarrageColorAdapter[page];
        for (int i = 0; i < page; i++) {
            View grid = LayoutInflater.from(mContext).inflate(R.layout.player_input_barrage_grid_layout, null);
            RecyclerView rvColorGrid = grid.findViewById(R.id.rv_input_barrage_grid_recycle);
            rvColorGrid.setLayoutManager(new BarrageGridLayoutManager(mContext, 5, BarrageGridLayoutManager.VERTICAL, false));
            rvColorGrid.setHasFixedSize(true);
            colorAdapters[i] = new BarrageColorAdapter(ColorManager.getInstance().getWriteColorPageData(i), mContext, mBarrageLayer);
            colorAdapters[i].setCallback(new BarrageInputDialog$7(this, colorAdapters));
            rvColorGrid.setAdapter(colorAdapters[i]);
            colorGrid.add(grid);
        }
        // The indicator count matches the number of pages built, so it equals page whenever the
        // loop completes.
        mVpColorPager.setAdapter(new BarragePagerAdapter(colorGrid));
        mVpColorPager.addOnPageChangeListener(new BarrageInputDialog$8(this));
        mStlColorIndicator.setIndicatorCount(colorGrid.size());
    }

    @WithTryCatchRuntime
    private void initColorTabPortrait() {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure33(new Object[]{this, Factory.makeJP(BarrageInputDialog.ajc$sjp("initColorTabPortrait"), this, this, new Object[]{})}));
    }

    static final void initColorTabPortrait_aroundBody32(BarrageInputDialog ajc$this, JoinPoint joinPoint) {
        ajc$this.initColorTabPortrait$body();
    }

    /**
     * Portrait only. It shows the full source color list in one grid with 5 passed to the layout
     * manager instead of a pager.
     */
    private void initColorTabPortrait$body() {
        if (PlayerCenter.isLandscapeVideo()) {
            return;
        }
        if (!ColorManager.getInstance().isShowColorEntry()) {
            return;
        }
        BarrageGridLayoutManager colorGridLayoutManagerPortrait = new BarrageGridLayoutManager(mContext, 5, BarrageGridLayoutManager.VERTICAL, false);
        mRvColorPortrait.setLayoutManager(colorGridLayoutManagerPortrait);
        mRvColorPortrait.setHasFixedSize(true);
        final BarrageColorAdapter colorAdapterPortrait = new BarrageColorAdapter(ColorManager.getInstance().getSrcColor(), mContext, mBarrageLayer);
        colorAdapterPortrait.setCallback(new BarrageInputDialog$9(this, colorAdapterPortrait));
        mRvColorPortrait.setAdapter(colorAdapterPortrait);
    }

    @WithTryCatchRuntime
    private void initRoleTab() {
        BarrageInputDialog.ajc$weave(new BarrageInputDialog$AjcClosure35(new Object[]{this, Factory.makeJP(BarrageInputDialog.ajc$sjp("initRoleTab"), this, this, new Object[]{})}));
    }

    static final void initRoleTab_aroundBody34(BarrageInputDialog ajc$this, JoinPoint joinPoint) {
        ajc$this.initRoleTab$body();
    }

    /**
     * Landscape role picker, paged like initColorTab but passing 9 to the grid layout manager.
     * Each page adapter also receives the presenter through setBarrageData, and every callback
     * gets the whole adapter array.
     */
    private void initRoleTab$body() {
        if (PlayerCenter.isPortraitVideo()) {
            return;
        }
        if (!RoleManager.getInstance().isShowRoleEntry()) {
            return;
        }
        int page = RoleManager.getInstance().getPageCount();
        if (page <= 0) {
            return;
        }
        List<View> roleGrid = new ArrayList<>(page);
        final BarrageRoleAdapter[] roleAdapters = new BarrageRoleAdapter[page];
        for (int i = 0; i < page; i++) {
            View grid = LayoutInflater.from(mContext).inflate(R.layout.player_input_barrage_grid_layout, null);
            RecyclerView rvColorGrid = grid.findViewById(R.id.rv_input_barrage_grid_recycle);
            rvColorGrid.setLayoutManager(new BarrageGridLayoutManager(mContext, 9, BarrageGridLayoutManager.VERTICAL, false));
            rvColorGrid.setHasFixedSize(true);
            roleAdapters[i] = new BarrageRoleAdapter(RoleManager.getInstance().getRolePageData(i), mContext);
            roleAdapters[i].setBarrageData(mBarrageData);
            roleAdapters[i].setCallback(new BarrageInputDialog$10(this, roleAdapters));
            rvColorGrid.setAdapter(roleAdapters[i]);
            roleGrid.add(grid);
        }
        mVpRolePager.setAdapter(new BarragePagerAdapter(roleGrid));
        mVpRolePager.addOnPageChangeListener(new BarrageInputDialog$11(this));
        mStlRoleIndicator.setIndicatorCount(roleGrid.size());
    }

    /**
     * Portrait role picker: a single grid over the full source role list, with 5 passed to the
     * layout manager. Unlike the landscape adapters, this one is not given the presenter.
     */
    @WithTryCatchRuntime
    private void initRoleTabPortrait() {
        if (PlayerCenter.isLandscapeVideo()) {
            return;
        }
        if (!RoleManager.getInstance().isShowRoleEntry()) {
            return;
        }
        BarrageGridLayoutManager colorGridLayoutManagerPortrait = new BarrageGridLayoutManager(mContext, 5, BarrageGridLayoutManager.VERTICAL, false);
        mRvRolePortrait.setLayoutManager(colorGridLayoutManagerPortrait);
        mRvRolePortrait.setHasFixedSize(true);
        final BarrageRoleAdapter roleAdapterPortrait = new BarrageRoleAdapter(RoleManager.getInstance().getSrcRole(), mContext);
        roleAdapterPortrait.setCallback(new BarrageInputDialog$12(this, roleAdapterPortrait));
        mRvRolePortrait.setAdapter(roleAdapterPortrait);
    }

    /**
     * A single listener instance serves all eight views, including the root view and the guide
     * overlay, so it must tell them apart by identity.
     */
    @WithTryCatchRuntime
    private void setListener() {
        View.OnClickListener onClickListener = new BarrageInputDialog$13(this);
        mRootView.setOnClickListener(onClickListener);
        mIvColorBtn.setOnClickListener(onClickListener);
        mIvRoleBtn.setOnClickListener(onClickListener);
        mTvSend.setOnClickListener(onClickListener);
        mRlPosRlBtn.setOnClickListener(onClickListener);
        mRlPosFtBtn.setOnClickListener(onClickListener);
        mRlPosFbBtn.setOnClickListener(onClickListener);
        mRlUserGuide.setOnClickListener(onClickListener);
    }

    /**
     * Treats the three position buttons as one radio group. Clicking the already selected position
     * does nothing and reports nothing. Costs are updated before setCurPosType so getCurPosCredits
     * still returns the previous position's price. The fixed positions change only if
     * checkPosition allows it; otherwise an upgrade or credits alert is shown.
     */
    @WithTryCatchRuntime
    final void changeBarrageType(@NonNull View view) {
        if (view == mRlPosRlBtn) {
            if (!mIvPosRlPic.isSelected()) {
                mIvPosRlPic.setSelected(true);
                mIvPosFtPic.setSelected(false);
                mIvPosFbPic.setSelected(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mTvPosRlDesc.setTextColor(mContext.getColor(R.color.color_FF4500));
                    mTvPosFtDesc.setTextColor(mContext.getColor(R.color.color_888888));
                    mTvPosFbDesc.setTextColor(mContext.getColor(R.color.color_888888));
                } else {
                    mTvPosRlDesc.setTextColor(mContext.getResources().getColor(R.color.color_FF4500));
                    mTvPosFtDesc.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                    mTvPosFbDesc.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                }
                SettingsManager.getInstance().updateCostCredits(PosManager.getInstance().getClickedPosCredits(PosManager.TYPE_SCROLL),
                        PosManager.getInstance().getCurPosCredits());
                PosManager.getInstance().setCurPosType(PosManager.TYPE_SCROLL);
                // The num value records which position was clicked: 1 scroll, 2 fixed top, 3 fixed
                // bottom.
                mBarrageData.reportClickEvent(69, "num=1");
            }
        } else if (view == mRlPosFtBtn) {
            if (!mIvPosFtPic.isSelected()) {
                // A passed check selects fixed top; a failed one leaves the selection unchanged
                // and goes to the alert branch.
                if (PosManager.getInstance().checkPosition(PosManager.TYPE_FIX_TOP)) {
                    mIvPosRlPic.setSelected(false);
                    mIvPosFtPic.setSelected(true);
                    mIvPosFbPic.setSelected(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mTvPosRlDesc.setTextColor(mContext.getColor(R.color.color_888888));
                        mTvPosFtDesc.setTextColor(mContext.getColor(R.color.color_FF4500));
                        mTvPosFbDesc.setTextColor(mContext.getColor(R.color.color_888888));
                    } else {
                        mTvPosRlDesc.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                        mTvPosFtDesc.setTextColor(mContext.getResources().getColor(R.color.color_FF4500));
                        mTvPosFbDesc.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                    }
                    SettingsManager.getInstance().updateCostCredits(PosManager.getInstance().getClickedPosCredits(PosManager.TYPE_FIX_TOP),
                            PosManager.getInstance().getCurPosCredits());
                    PosManager.getInstance().setCurPosType(PosManager.TYPE_FIX_TOP);
                } else {
                    // fixType is MAKE_CREDITS for a credit price, OPEN_VIP for VIP level 1 or less,
                    // UPGRADE_VIP_LEVEL for a higher VIP level, and 0 otherwise.
                    int fixType = 0;
                    if (PosManager.getInstance().getPosDataByType(PosManager.TYPE_FIX_TOP).price_type == SettingsManager.PRICE_TYPE_CREDITS) {
                        fixType = BarrageIdentityAlertDialog.ALERT_TYPE_MAKE_CREDITS;
                    } else if (PosManager.getInstance().getPosDataByType(PosManager.TYPE_FIX_TOP).price_type == SettingsManager.PRICE_TYPE_VIP) {
                        if (PosManager.getInstance().getPosDataByType(PosManager.TYPE_FIX_TOP).price_amount <= 1) {
                            fixType = BarrageIdentityAlertDialog.ALERT_TYPE_OPEN_VIP;
                        } else {
                            fixType = BarrageIdentityAlertDialog.ALERT_TYPE_UPGRADE_VIP_LEVEL;
                        }
                    }
                    // Without an AppCompatActivity the method returns early, so the click report
                    // below is skipped as well.
                    AppCompatActivity activity = AppBaseInfoUtil.getAppCompatActivity(mContext);
                    if (activity == null) {
                        return;
                    }
                    // An alert already held under the same tag ends the method, so repeated taps
                    // do not stack alerts and are not reported again.
                    BarrageIdentityAlertDialog dialog = (BarrageIdentityAlertDialog)
                            activity.getSupportFragmentManager().findFragmentByTag("com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog");
                    if (dialog != null) {
                        return;
                    }
                    dialog = new BarrageIdentityAlertDialog();
                    dialog.initData(fixType, BarrageIdentityAlertDialog.REPORT_TYPE_POSITION);
                    // Shown only while the activity is still alive, because adding a fragment to a
                    // finishing activity is not allowed.
                    if (!activity.isFinishing() && !dialog.isAdded()) {
                        dialog.show(activity.getSupportFragmentManager(), "com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog");
                    }
                }
                // Reached both when fixed top is applied and when the alert path shows an alert.
                mBarrageData.reportClickEvent(69, "num=2");
            }
        } else if (view == mRlPosFbBtn) {
            if (!mIvPosFbPic.isSelected()) {
                // Mirrors the fixed-top branch for the fixed-bottom position, with the same alert
                // rules and early returns.
                if (PosManager.getInstance().checkPosition(PosManager.TYPE_FIX_BOTTOM)) {
                    mIvPosRlPic.setSelected(false);
                    mIvPosFtPic.setSelected(false);
                    mIvPosFbPic.setSelected(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mTvPosRlDesc.setTextColor(mContext.getColor(R.color.color_888888));
                        mTvPosFtDesc.setTextColor(mContext.getColor(R.color.color_888888));
                        mTvPosFbDesc.setTextColor(mContext.getColor(R.color.color_FF4500));
                    } else {
                        mTvPosRlDesc.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                        mTvPosFtDesc.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                        mTvPosFbDesc.setTextColor(mContext.getResources().getColor(R.color.color_FF4500));
                    }
                    SettingsManager.getInstance().updateCostCredits(PosManager.getInstance().getClickedPosCredits(PosManager.TYPE_FIX_BOTTOM),
                            PosManager.getInstance().getCurPosCredits());
                    PosManager.getInstance().setCurPosType(PosManager.TYPE_FIX_BOTTOM);
                } else {
                    // fixType follows the same mapping as the fixed-top branch: credits, VIP level
                    // 1 or less, higher VIP level, else 0.
                    int fixType = 0;
                    if (PosManager.getInstance().getPosDataByType(PosManager.TYPE_FIX_BOTTOM).price_type == SettingsManager.PRICE_TYPE_CREDITS) {
                        fixType = BarrageIdentityAlertDialog.ALERT_TYPE_MAKE_CREDITS;
                    } else if (PosManager.getInstance().getPosDataByType(PosManager.TYPE_FIX_BOTTOM).price_type == SettingsManager.PRICE_TYPE_VIP) {
                        if (PosManager.getInstance().getPosDataByType(PosManager.TYPE_FIX_BOTTOM).price_amount <= 1) {
                            fixType = BarrageIdentityAlertDialog.ALERT_TYPE_OPEN_VIP;
                        } else {
                            fixType = BarrageIdentityAlertDialog.ALERT_TYPE_UPGRADE_VIP_LEVEL;
                        }
                    }
                    AppCompatActivity activity = AppBaseInfoUtil.getAppCompatActivity(mContext);
                    if (activity == null) {
                        return;
                    }
                    BarrageIdentityAlertDialog dialog = (BarrageIdentityAlertDialog)
                            activity.getSupportFragmentManager().findFragmentByTag("com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog");
                    if (dialog != null) {
                        return;
                    }
                    dialog = new BarrageIdentityAlertDialog();
                    dialog.initData(fixType, BarrageIdentityAlertDialog.REPORT_TYPE_POSITION);
                    if (!activity.isFinishing() && !dialog.isAdded()) {
                        dialog.show(activity.getSupportFragmentManager(), "com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog");
                    }
                }
                mBarrageData.reportClickEvent(69, "num=3");
            }
        }
    }

    /**
     * Removes any relayout still queued so only the latest height is applied. For example, calls
     * with 500 and then 620 before the handler runs result in one resize to 620.
     */
    @WithTryCatchRuntime
    final void relayout(int height) {
        mHandler.removeMessages(InnerHandler.MSG_RELAYOUT);
        Message message = Message.obtain(mHandler);
        message.what = InnerHandler.MSG_RELAYOUT;
        message.arg1 = height;
        message.sendToTarget();
    }

    /**
     * Runs on the handler's thread. It sets the selector panel to the given height so the panel
     * takes the keyboard's place, then reapplies the window settings.
     */
    @WithTryCatchRuntime
    private void handleRelayout(int height) {
        if (isKeyboardShowed) {
            mIvColorBtn.setSelected(false);
            mIvRoleBtn.setSelected(false);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlSelectorContainer.getLayoutParams();
        layoutParams.height = height;
        mFlSelectorContainer.setLayoutParams(layoutParams);
        configWindow();
    }

    /**
     * Hides the keyboard first and shows the tab only after a delay, so the panel opens once the
     * keyboard has gone. A negative delay falls back to 150 ms, and one specific device model
     * always uses 300 ms. Earlier open-tab messages are not removed.
     */
    @WithTryCatchRuntime
    final void openTab(@NonNull View view, int delay) {
        hideSoftInput();
        Message message = Message.obtain(mHandler);
        message.what = InnerHandler.MSG_OPEN_TAB;
        message.obj = view;
        // OPPO PBDM00 固定使用300ms延迟
        if (DeviceHelper.isOppo() && "PBDM00".equals(Build.MODEL)) {
            delay = 300;
        }
        // A delay of 0 is kept as 0; only values below 0 are replaced.
        mHandler.sendMessageDelayed(message, delay >= 0 ? delay : InnerHandler.DEFAULT_DELAY);
    }

    /**
     * Color and role tabs are exclusive: one becomes selected and visible, the other deselected
     * and hidden, and a click event is reported. Any other view skips that part. In every case the
     * panel is then resized to the cached keyboard height for the current orientation.
     */
    @WithTryCatchRuntime
    private void handleOpenTab(@NonNull View view) {
        if (view == mIvColorBtn) {
            mIvColorBtn.setSelected(true);
            mIvRoleBtn.setSelected(false);
            mLlColorTab.setVisibility(View.VISIBLE);
            mRlRoleTab.setVisibility(View.GONE);
            mBarrageData.reportClickEvent(58);
        } else if (view == mIvRoleBtn) {
            mIvColorBtn.setSelected(false);
            mIvRoleBtn.setSelected(true);
            mLlColorTab.setVisibility(View.GONE);
            mRlRoleTab.setVisibility(View.VISIBLE);
            mBarrageData.reportClickEvent(54);
        }
        relayout(PlayerCenter.isLandscapeVideo() ? SoftInputHelper.sSoftInputHeightLandscape : SoftInputHelper.sSoftInputHeightPortrait);
    }

    /**
     * Focus is needed before the input method will attach to or detach from the field; a null
     * field is skipped.
     */
    @WithTryCatchRuntime
    private void requestFocus() {
        if (mEtEdit != null) {
            mEtEdit.setFocusable(true);
            mEtEdit.setFocusableInTouchMode(true);
            mEtEdit.requestFocus();
        }
    }

    /**
     * Requests focus now and posts BarrageInputDialog$14 after 200 ms so it runs once the field
     * has settled in the window.
     */
    @WithTryCatchRuntime
    final void showSoftInput() {
        requestFocus();
        if (mEtEdit != null) {
            mEtEdit.postDelayed(new BarrageInputDialog$14(this), 200);
        }
    }

    /**
     * A field that is not yet in a window has no token, and in that case nothing is hidden.
     */
    @WithTryCatchRuntime
    public void hideSoftInput() {
        requestFocus();
        IBinder windowToken = mEtEdit.getWindowToken();
        if (windowToken != null) {
            mInputManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Pending relayout and open-tab messages are cleared first so none act on views after
     * dismissal; the host callback then runs before the fragment's own dismiss handling.
     */
    @Override
    @WithTryCatchRuntime
    public void onDismiss(DialogInterface dialog) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCallback != null) {
            mCallback.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroyView() {
        // Must remove the same listener instance that onCreateView added, while the dialog window
        // still exists, which is why this runs before super. After dismiss() the dialog (and the
        // listener with its window) is already gone.
        if (getDialog() != null) {
            Objects.requireNonNull(getDialog().getWindow()).getDecorView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDestroyView();
    }

    /**
     * Replaces any previous callback; pass null to stop receiving notifications.
     */
    public void setCallback(ICallback callback) {
        mCallback = callback;
    }
}
