/*
 * Hosts the danmaku canvas inside a FrameLayout and links it to a BarrageController, a
 * BarragePlayerCallback, a slide switch, an edit control view and an add button. init creates the
 * canvas once and installs a draw callback that forwards to the controller, so bindPresenter must
 * run before drawing finishes. bindSwitch supplies the playerControl that danmaku taps and the
 * star panel rely on. Taps on the add button, star panel and comment panel go to the controller
 * when the user is logged in. Otherwise they pause the video, start login and set the editing flag
 * that the control view reads. The canvas height is a percentage saved under one preference key
 * and clamped between 42 dp and the available area minus 60 dp.
 */
package com.rallerel.player.barrage.mvp.player;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallerel.imgo.abroad.AbroadManager;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.imgo.util.ViewCaptureUtil;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.imgo.widget.CustomSlideSwitch;
import com.rallerel.player.R;
import com.rallerel.player.barrage.BarrageConfig;
import com.rallerel.player.barrage.entity.StarBarrageEntity;
import com.rallerel.player.barrage.mvp.BarrageViewFunc;
import com.rallerel.player.barrage.mvp.player.callback.BarragePlayerCallback;
import com.rallerel.player.barrage.parser.MgtvDanmakuItemList;
import com.rallerel.player.barrage.widget.BarrageCommentPanel;
import com.rallerel.player.barrage.widget.BarrageControlView;
import com.rallerel.player.barrage.widget.BarrageStarPanel;
import com.rallerel.player.control.LocalVideoController;
import com.rallerel.player.control.LocalVideoManager;
import com.rallerel.player.control.PlayerControlListener;
import com.rallerel.router.Router;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕交互主窗口（主要包含弹幕开关、弹幕编辑、弹幕View）
 *
 */
public class BarragePlayerView extends FrameLayout {

    private static final String TAG = BarragePlayerView.class.getSimpleName();

    /**
     * Created only by init. Most bridge methods skip their work while it is null, but
     * startDanmaku, stopDanmaku, seekDanmaku, insertDanmaku and setBarrageViewHeight do not check,
     * so they require init first.
     */
    private DanmakuView danmakuView;                       // 弹幕弹窗内容View

    /**
     * Set by init. The add-button path calls it without a check once no phone binding is needed.
     */
    private BarragePlayerCallback playerPresenter;         // Player回调接口
    /**
     * Set by bindPresenter. The switch listener checks it for null, but the draw callback, login
     * detours and panel actions call it directly.
     */
    private BarrageController presenter;                   // 弹幕控制核心
    private PlayerControlListener playerControl;           // 播放器Control
    private CustomSlideSwitch switchView;                  // 弹幕开关View
    private BarrageControlView controlView;                // 弹幕编辑View
    private ImageView addBarrageButton;                    // 弹幕加号按钮
    private CommonAlertDialog loginDialog;                 // 底部未绑定手机号弹窗
    private BarrageViewFunc viewFunc;                      // 弹幕View暴露的接口

    /**
     * Shorter screen side in pixels, captured once during init. Every height calculation scales
     * from it, and it stays 0 before init.
     */
    private int danmakuAreaHeight = 0;                     // 弹幕区域像素
    public boolean initialized = false;                    // 是否初始化标识
    public boolean stopped = false;                        // 是否stop标识
    /**
     * Becomes true whenever a login is started from the add button or a panel. The control view
     * reads and resets it through EditBarrageFunc.
     */
    private boolean editing = false;                       // 是否正处于继续播放
    public boolean switchOn;                               // 开关是否打开

    // 明星弹幕
    private BarrageStarPanel starPanel; // 明星弹幕窗口
    // 普通弹幕
    private BarrageCommentPanel commentPanel; // 弹幕评论窗口

    public BarragePlayerView(Context context) {
        this(context, null);
    }

    public BarragePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarragePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化入口
     */
    public void init(@NonNull BarragePlayerCallback playerPresenter) {
        // Repeat calls return here, so the canvas is added only once and the first callback passed
        // is kept.
        if (initialized) return;
        this.playerPresenter = playerPresenter;
        initDanmakuView();// 弹幕画布
        // Must follow initDanmakuView, because the callback is installed on the danmakuView that
        // call creates.
        initDanmakuCallback(); // 弹幕数据回调
        initialized = true;
    }


    /*****************************************************************************************/
    /*************************************** Public Method ********************************/
    /****************************************************************************************/

    public void bindSwitch(@NonNull CustomSlideSwitch switchView, PlayerControlListener playerControl) {
        this.playerControl = playerControl;
        this.switchView = switchView;
        // ui
        Resources resources = getResources();
        // All four bitmaps are decoded again on every bindSwitch call.
        Bitmap switchOffBitmap = BitmapFactory.decodeResource(resources, R.drawable.barrageswitch_off_bg);
        Bitmap switchOnBitmap = BitmapFactory.decodeResource(resources, R.drawable.barrageswitch_on_bg);
        Bitmap switchThumbOnBitmap = BitmapFactory.decodeResource(resources, R.drawable.barrageswitch_on_button);
        Bitmap switchThumbOffBitmap = BitmapFactory.decodeResource(resources, R.drawable.barrageswitch_off_button);
        this.switchView.setBitmap(switchOffBitmap, switchOnBitmap, switchThumbOnBitmap, switchThumbOffBitmap);
        // The switch starts from the saved config value, but switchOn is only set on a user toggle.
        final boolean barrageOn = BarrageConfig.getInstance().isSwitchOn();
        this.switchView.setChecked(barrageOn);
        this.switchView.setOnSwitchChangedListener(new CustomSlideSwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(CustomSlideSwitch slideSwitch, boolean checked) {
                // A toggle before bindPresenter is dropped, and switchOn keeps its previous value.
                if (presenter == null) return;
                if (checked) {
                    presenter.openBarrage();
                    switchOn = true;
                } else {
                    presenter.closeBarrage();
                    switchOn = false;
                }
            }
        });
    }


    public void setBarrageSwitchState(boolean isOn) {
        // Does nothing before bindSwitch has supplied the switch.
        if (ObjectUtil.isNotNull(switchView)) {
            switchView.setChecked(isOn);
        }
    }

    public void setScrollSpeedFactorByUser(float factor) {
        // The factor is dropped while no controller is bound.
        if (presenter != null) {
            presenter.setScrollSpeedFactor(factor);
        }
    }

    public void bindControlView(@NonNull BarrageControlView controlView) {
        this.controlView = controlView;
        // Exposes the editing flag so the control view can tell that a login detour paused
        // playback and can clear the flag later.
        this.controlView.setIEditBarrageFuc(new BarrageControlView.EditBarrageFunc() {
            @Override
            public boolean isAutoPlayPending() {
                return editing;
            }

            @Override
            public void setAutoPlayPending(boolean isEditing) {
                editing = isEditing;
            }
        });
    }

    public void bindAddButton(@NonNull ImageView addBarrageButton) {
        this.addBarrageButton = addBarrageButton;
        this.addBarrageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored until bindControlView has supplied a control view.
                if (controlView == null) return;

                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                // A logged-in user goes through showBindPhoneDialog, which may still open the
                // editor directly.
                if (userInfo != null && userInfo.isLogined()) {

                    // 已经登陆
                    // 底部弹窗提示
                    showBindPhoneDialog(userInfo);
                } else {
                    // 未登陆：暂停播放并跳转登录
                    LogWorkFlow.d("40", this.getClass().getName(), StringUtil.concat(new String[]{"attachAddBarrage ", "pauseVideo"}));
                    // Pauses before the login screen opens and sets editing, so isAutoPlayPending
                    // reports true to the control view afterwards.
                    presenter.pauseVideo();
                    LocalVideoController playerController = LocalVideoManager.getController();
                    if (playerController != null) {
                        playerController.startLogin(getContext(), 40);
                    }
                    editing = true;
                }
            }

            private void showBindPhoneDialog(UserInfo userInfo) {
                // A one-element array so the anonymous dialog callback can read the flag. It stays
                // false when there is no player controller.
                final boolean[] certificationResult = {false};
                LocalVideoController playerController = LocalVideoManager.getController();
                if (playerController != null) {
                    certificationResult[0] = playerController.isCertificationEnabled();
                }

                // Example: certification enabled and iscert 0 shows the dialog, while iscert 1 or
                // certification disabled opens the edit view straight away.
                boolean needBindPhone = certificationResult[0] && userInfo != null && userInfo.iscert != 1;
                if (needBindPhone) {
                    // The dialog is created once and reused, and each click sets its content and
                    // callback again.
                    if (loginDialog == null) {
                        loginDialog = new CommonAlertDialog(getContext());
                    }
                    loginDialog.setContent((CharSequence) getContext().getString(R.string.imgo_login_binding_phone_title))
                            .setLeftButton(R.string.imgo_login_binding_phone_left)
                            .setRightButton(R.string.imgo_login_binding_phone_right)
                            .setCancelable(true).setCanceledOnTouchOutside(true).setBackCancelable(true)
                            .setCallback(new CommonAlertDialog.DialogCallback(loginDialog) {
                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    loginDialog.dismiss();
                                }

                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    loginDialog.dismiss();

                                    String url = AbroadManager.getInstance().isAbroad() ? "https://app.example/passport/abroad/aphone/bindphone/index.html" :
                                            "https://app.example/passport/cn/aphone/bindphone/index.html";

                                    // The dialog only appears when certificationResult[0] is true,
                                    // so this appends isCertification=1 in practice.
                                    url += String.format("?isCertification=%s", certificationResult[0] ? 1 : 0);

                                    new Router.Builder()
                                            .setPath("/mgtv/WebActivity")
                                            .withString("url", url)
                                            .build().navigate();
                                }
                            });
                    loginDialog.showDialog();
                } else {
                    // No binding is needed, so the editor opens and the player callback is told.
                    // This relies on init having set playerPresenter.
                    controlView.showEditView();
                    playerPresenter.onAddBarrage();
                }
            }
        });
    }

    /****************************************************************************************/
    /****************************** Danmaku View Method *****************************/
    /****************************************************************************************/

    // 弹幕View初始化入口
    private void initDanmakuView() {
        danmakuView = new DanmakuView(getContext());
        // Captured before the layout params, because the stored-percentage branch below scales
        // from it.
        danmakuAreaHeight = getDanmakuAreaMostHeightInLandscape();
        FrameLayout.LayoutParams danmakuLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // A stored value above 0 shrinks the canvas. Any other value leaves it filling the parent.
        int tempHeightValue = PreferencesUtil.getInt("pref_barrage_view_height");

        if (tempHeightValue > 0) {
            // 弹幕高度（像素）：横屏弹幕区域高度取danmakuAreaHeight的9/16，再乘以保存的百分比tempHeightValue
            int barrageHeight = danmakuAreaHeight*9/16 * tempHeightValue / 100;
            //判断最小最大值
            if (barrageHeight < ScreenUtil.dip2px(getContext(), 42.0F)) {
                barrageHeight = ScreenUtil.dip2px(getContext(), 42.0F);
            } else if (barrageHeight > (danmakuAreaHeight *9/16) - ScreenUtil.dip2px(getContext(), 60.0F)) {
                barrageHeight = (danmakuAreaHeight * 9/16) - ScreenUtil.dip2px(getContext(), 60.0F);
            }
            danmakuLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    barrageHeight);
        }
        // The 50 dp bottom margin applies whether or not a stored height was used.
        danmakuLayoutParams.bottomMargin = ScreenUtil.dip2px(getContext(), 50.0F);
        addView(danmakuView, danmakuLayoutParams);
    }

    /**
     * Applies the stored percentage to the full short side, not its 9/16, and saves it back. It
     * then enables taps that open the star panel; resetDanmakuView undoes both.
     */
    public void initDanmakuClickListener() {
        if (danmakuView == null) return;
        int tempHeightValue = PreferencesUtil.getInt("pref_barrage_view_height");

        // Only negative values fall back to 40. A stored 0 passes through and clamps to the 42 dp
        // minimum.
        if (tempHeightValue < 0) {
            setBarrageViewHeightOnLandscape(40);
        } else {
            setBarrageViewHeightOnLandscape(tempHeightValue);
        }
        // The listener reads playerControl on each tap, so bindSwitch must have run before the
        // first tap arrives.
        danmakuView.setOnDanmakuClickListener(new master.flame.danmaku.controller.IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                boolean hasValuedDanmaku = false;
                // The two checks on size() together mean exactly one; only a single tapped danmaku
                // opens the star panel.
                if (playerControl.isStarBarrageEnabled() && danmakus.size() <= 1 && danmakus.size() >= 1) {
                    // 满足条件时显示明星弹幕面板
                    showBarrageStar(danmakus);
                    hasValuedDanmaku = true;
                }
                // True whenever the conditions held, even when showBarrageStar returned early
                // without opening a panel.
                return hasValuedDanmaku;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(master.flame.danmaku.controller.IDanmakuView view) {
                return false;
            }

        });
    }

    /**
     * Sizes the canvas back to 9/16 of the short side times the stored percentage, using 40 when
     * it is negative, and leaves the stored value as it is. It then closes both panels and removes
     * the tap listener.
     */
    public void resetDanmakuView() {
        if (danmakuView == null) return;
        int tempValue = PreferencesUtil.getInt("pref_barrage_view_height");
        if (tempValue < 0) {
            tempValue = 40;
        }
        // Same arithmetic and clamp as in initDanmakuView. With a 1080 px side and 40 percent:
        // 607*40/100 = 242 px.
        int danmakuHeight = danmakuAreaHeight*9/16 * tempValue / 100;
        //判断最小最大值
        if (danmakuHeight < ScreenUtil.dip2px(getContext(), 42.0F)) {
            danmakuHeight = ScreenUtil.dip2px(getContext(), 42.0F);
        } else if (danmakuHeight > (danmakuAreaHeight*9/16) - ScreenUtil.dip2px(getContext(), 60.0F)) {
            danmakuHeight = (danmakuAreaHeight*9/16) - ScreenUtil.dip2px(getContext(), 60.0F);
        }
        if (null != danmakuView && null != danmakuView.getView()) {
            ViewGroup.LayoutParams params = danmakuView.getView().getLayoutParams();
            params.height = danmakuHeight;
            danmakuView.getView().setLayoutParams(params);
        }
        hideStarPanel();
        hideCommentPanel();
        danmakuView.setOnDanmakuClickListener(null);
    }

    /**
     * 横屏下按百分比设置弹幕区域高度
     *
     */
    private void setBarrageViewHeightOnLandscape(int value) {
        // The raw percentage is saved before clamping, so the stored value can differ from the
        // height actually applied.
        PreferencesUtil.putInt("pref_barrage_view_height", value);
        // Example: a 1080 px short side at 40 percent gives 432 px, which lies inside the 42 dp to
        // 1080 px minus 60 dp range.
        int barrageHeight = danmakuAreaHeight * value / 100;
        //判断最小最大值
        if (barrageHeight < ScreenUtil.dip2px(getContext(), 42.0F)) {
            barrageHeight = ScreenUtil.dip2px(getContext(), 42.0F);
        } else if (barrageHeight > danmakuAreaHeight - ScreenUtil.dip2px(getContext(), 60.0F)) {
            barrageHeight = danmakuAreaHeight - ScreenUtil.dip2px(getContext(), 60.0F);
        }
        if (null != danmakuView && null != danmakuView.getView()) {
            ViewGroup.LayoutParams params = danmakuView.getView().getLayoutParams();
            params.height = barrageHeight;
            danmakuView.getView().setLayoutParams(params);
        }
    }

    /**
     * Same calculation as setBarrageViewHeightOnLandscape but without the null checks, so init
     * must have created the canvas.
     */
    public void setBarrageViewHeight(int value) {
        PreferencesUtil.putInt("pref_barrage_view_height", value);
        int barrageHeight = danmakuAreaHeight * value / 100;
        //判断最小最大值
        if (barrageHeight < ScreenUtil.dip2px(getContext(), 42.0F)) {
            barrageHeight = ScreenUtil.dip2px(getContext(), 42.0F);
        } else if (barrageHeight > danmakuAreaHeight - ScreenUtil.dip2px(getContext(), 60.0F)) {
            barrageHeight = danmakuAreaHeight - ScreenUtil.dip2px(getContext(), 60.0F);
        }
        ViewGroup.LayoutParams params = danmakuView.getView().getLayoutParams();
        params.height = barrageHeight;
        danmakuView.getView().setLayoutParams(params);
    }

    /**
     * Returns the smaller of screen width and height whatever the current orientation, so a 1080
     * by 2340 screen gives 1080.
     */
    private int getDanmakuAreaMostHeightInLandscape() {
        int width = ScreenUtil.getScreenWidth(getContext());
        int height = width > ScreenUtil.getScreenHeight(getContext()) ? ScreenUtil.getScreenHeight(getContext()) : width;
        return height;
    }

    // 初始化弹幕数据设置回调
    private void initDanmakuCallback() {
        danmakuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
            @Override
            public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer dtimer) {
                // do nothing
            }

            @Override
            public void prepared() {
                // do nothing
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                // do nothing
            }

            @Override
            public void drawingFinished() {
                // The only callback that acts. It calls the controller unchecked, so bindPresenter
                // must precede the first finished drawing.
                presenter.onDrawingFinished();
            }
        });
    }


    /****************************************************************************************/
    /**************************************** Barrage Star ********************************/
    /****************************************************************************************/

    private void showBarrageStar(IDanmakus danmakus) {
        // The control panel is hidden even when the canvas check below then stops the panel from
        // opening.
        if (playerControl.isControlPanelShowing()) {
            playerControl.hideControlPanel();
        }
        if (!danmakuView.isShown()) return;

        // Only the first item is read. The tap listener passes only sets of exactly one.
        BaseDanmaku[] barrage = danmakus.getCollection().toArray(new BaseDanmaku[0]);
        BaseDanmaku d = barrage[0];
        // The tag is expected to hold a StarBarrageEntity. A null tag ends the tap here with no
        // panel.
        final StarBarrageEntity entity = (StarBarrageEntity) d.tag;

        if (entity == null) return;
        // A new panel is created on every tap; any panel already open is removed first.
        hideStarPanel();
        starPanel = new BarrageStarPanel(getContext());
        addView(starPanel.getView()); // 添加明星panel到当前弹幕界面

        starPanel.setContent(entity.text);
        starPanel.setLighted(entity.lighted);
        // Type 3 disables commenting here, is lit with id 0 and entity.time, and is skipped in
        // onCommentClicked. Other types use entity.item for all of these.
        if (entity.type == 3) {
            starPanel.setCommentEnabled(false);
        } else {
            starPanel.setCommentEnabled(true);
        }
        starPanel.setListener(new BarrageStarPanel.StarPanelListener() {
            @Override
            public void onStarClicked() {
                hideStarPanel();
                playerControl.onBarrageStarAction(4);
            }

            @Override
            public void onLightClicked() {
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo != null && userInfo.isLogined()) {
                    // 已经登陆

                    // 用户未点亮时才点亮
                    if (entity.lighted) {
                        hideStarPanel();
                    } else {
                        entity.lighted = true;
                        starPanel.setLighted(true);
                        starPanel.removeFrom(BarragePlayerView.this);
                        // 点亮明星弹幕
                        if (entity.type == 3) {
                            presenter.lightStarBarrage(0L, entity.time);
                        } else {
                            presenter.lightStarBarrage(entity.item.id, entity.item.time);
                        }
                    }
                } else {
                    // Same login detour as the add button: pause, start login, then mark editing.
                    presenter.pauseVideo();
                    LocalVideoController playerController = LocalVideoManager.getController();
                    if (playerController != null) {
                        playerController.startLogin(getContext(), 40);
                    }
                    editing = true;
                }
            }

            @Override
            public void onCommentClicked() {
                hideStarPanel();
                if (entity.type != 3) {
                    showCommentPanel(entity.item);
                }
            }

        });
    }

    // 显示评论框
    private void showCommentPanel(final MgtvDanmakuItemList.Item item) {
        // Each call makes a new panel and overwrites commentPanel, so hideCommentPanel can only
        // remove the latest one.
        commentPanel = new BarrageCommentPanel(getContext());
        addView(commentPanel.getView()); // 添加评论panel到当前弹幕界面

        commentPanel.setContent(item.content);
        commentPanel.setListener(new BarrageCommentPanel.CommentPanelListener() {
            @Override
            public void onCancelClicked() {
                // 隐藏commentPanel
                commentPanel.removeFrom(BarragePlayerView.this);
            }

            @Override
            public void onSendClicked() {
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo != null && userInfo.isLogined()) { // 已经登陆
                    // 回复明星弹幕
                    presenter.replyBarrage(item);
                    // The panel is removed only after a logged-in send. The login branch leaves it
                    // on screen.
                    commentPanel.removeFrom(BarragePlayerView.this); // 隐藏commentPanel
                } else {
                    presenter.pauseVideo();
                    LocalVideoController playerController = LocalVideoManager.getController();
                    if (playerController != null) {
                        playerController.startLogin(getContext(), 40);
                    }
                    editing = true;
                }
            }
        });
    }

    public void hideStarPanel() {
        // Removes the view but keeps the reference, so calling it again just repeats removeView on
        // the same view.
        if (starPanel != null) removeView(starPanel.getView()); // 移除明星panel
    }

    public void hideCommentPanel() {
        if (commentPanel != null) removeView(commentPanel.getView()); // 移除评论panel
    }


    /****************************************************************************************/
    /*********************************** Bridge For Player Method *****************************/
    /***************************************************************************************/

    // 绑定弹幕控制核心（Presenter Binder）
    public void bindPresenter(BarrageController presenter) {
        this.presenter = presenter;
        // The new controller is initialised with this view's context every time one is bound.
        this.presenter.init(getContext());
    }

    /**
     * 弹幕已经添加且准备好
     */
    public boolean isPrepared() {
        // False before init, because no canvas exists yet.
        return danmakuView != null && danmakuView.a();
    }

    /**
     * 是否已经停止播放了
     */
    public boolean isStopped() {
        return stopped;
    }

    /**
     * This and the following pass-through methods do nothing before init has created the canvas.
     */
    public void pauseDanmaku() {
        if (danmakuView != null) {
            danmakuView.k();
        }
    }

    public void resumeDanmaku() {
        if (danmakuView != null) {
            danmakuView.l();
        }
    }

    public void hideDanmaku() {
        if (danmakuView != null) {
            danmakuView.g();
        }
    }

    public void showDanmaku() {
        if (danmakuView != null) {
            danmakuView.h();
        }
    }

    public void clearDanmaku() {
        if (danmakuView != null) {
            danmakuView.i();
        }
    }

    public void releaseDanmaku() {
        if (danmakuView != null) {
            danmakuView.e();
        }
    }


    /**
     * Has no null check, so init must have run. It hands mDataSource and mParser straight to the
     * canvas and then clears the stopped flag.
     */
    public void startDanmaku(master.flame.danmaku.danmaku.parser.BaseDanmakuParser mDataSource, DanmakuContext mParser) {
        danmakuView.a(mDataSource, mParser);
        stopped = false;
    }

    public void stopDanmaku(){
        // The flag is set before the canvas call, and startDanmaku clears it again; isStopped
        // reports it.
        stopped = true;
        danmakuView.i();
    }

    /**
     * 添加一条弹幕
     *
     * @param danmaku 弹幕数据实体
     */
    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmakuView != null) {
            danmakuView.a(danmaku);
        }
    }

    /**
     * 设置弹幕透明度
     */
    public void setDanmakuTranslucent(boolean translucent) {
        if (danmakuView != null) {
            danmakuView.c(translucent);
        }
    }

    /**
     * 返回弹幕当前播放的时间
     */
    public long getCurrentTime() {
        // Returns 0 before init.
        return danmakuView != null ? danmakuView.getCurrentTime() : 0;
    }

    public void seekDanmaku(long dTime) {
        // Has no null check, so this needs init to have run.
        danmakuView.a(dTime);
    }

    /**
     * 插入一条弹幕实体
     *
     * @param danmaku   弹幕实体
     * @param immediate 是否立即插入
     */
    public void insertDanmaku(BaseDanmaku danmaku, boolean immediate) {
        // Like seekDanmaku, this needs the canvas from init.
        danmakuView.a(danmaku, immediate);
    }

    public Bitmap getDanmakuViewShoot() {
        // Returns null only before init, since any non-null value of this field passes the type
        // check.
        if (danmakuView != null && danmakuView instanceof DanmakuView) {
            return ViewCaptureUtil.capture(danmakuView);
        }
        return null;
    }

    public void dismissLoginDialog() {
        // Does nothing if the bind-phone dialog was never created.
        if (loginDialog != null) loginDialog.dismiss();
    }

    public void setIBarrageViewFunc(BarrageViewFunc viewFunc) {
        this.viewFunc = viewFunc;
        // The function reaches the control view only if bindControlView ran first, because
        // bindControlView does not forward it later.
        if (controlView != null) controlView.setIBarrageViewFunc(viewFunc);
    }

    public CustomSlideSwitch getBtnSwitch() {
        return switchView;
    }

    public BarrageControlView getBarrageControlView() {
        return controlView;
    }
    public ImageView getAddBarrage() {
        return addBarrageButton;
    }

}
