/*
 * Shows a dialog panel of barrage display settings: sliders for alpha, speed and view height, a
 * tick bar for font size, three filter toggles, a keyword entry, an optional mask switch and a
 * restore-defaults button. onCreateView inflates the layout, then initUI finds the views, loads
 * the saved values from PreferencesUtil and SettingsManager, and attaches listeners. Each user
 * change is sent to the ControlLayer's mMsgDispatch and reported through
 * ControlData.reportClickEvent. The font size is saved through SettingsManager and announced with
 * a LiveEventBus BarrageEvent. attachToLayer must be called before the user touches any control,
 * because every handler uses mControlLayer or mControlData.
 */
package com.rallerel.player.barrage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallerel.imgo.liveeventbus.core.LiveEventBus;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.entity.BarrageEvent;
import com.rallerel.player.barrage.entity.mgenum.font.FontSize;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.rallerel.player.barrage.ui.special.SpecialDanmakuManager;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.ControlData;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.widget.PlayerSeekBar;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.seekbar.SeekEvent;
import com.cyvenor.widget.seekbar.TickSeekBar;
import com.cyvenor.widget.seekbar.TickSeekListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

public class BarrageSettingsDialog extends DialogFragment {

    public static final String TAG_BARRAGE_SETTINGS = "com.rallerel.player.barrage.ui.BarrageSettingsDialog";

    /**
     * Offsets and maxima that turn slider progress into percent. Alpha and height use progress
     * 0..90 plus 10, giving 10%..100%. Speed uses progress 0..100 plus 50, giving 50%..150%.
     */
    private static final int MIN_50 = 50;
    private static final int MIN_10 = 10;
    private static final int RANGE_100 = 100;
    private static final int RANGE_90 = 90;
    /**
     * Turns a percent into a label, e.g. 40 becomes "40%".
     */
    private static final String FORMAT = "%d%%";

    private LinearLayout mLlContainer;

    TextView mTvBack;

    PlayerSeekBar mPsbAlpha; // 透明度

    TextView mTvAlphaValue;

    private TickSeekBar mTsbFont;

    private TextView mTvFontValue;

    PlayerSeekBar mPsbSpeed;

    TextView mTvSpeedValue;

    PlayerSeekBar mPsbHeight;

    TextView mTvHeightValue;

    LinearLayout mLlFilterFt;

    ImageView mIvFilterFt;

    TextView mTvFilterFt;

    LinearLayout mLlFilterFb;

    ImageView mIvFilterFb;

    TextView mTvFilterFb;

    LinearLayout mLlFilterColor;

    ImageView mIvFilterColor;

    TextView mTvFilterColor;

    private TextView mTvFilterKeyword;

    ImageView mIvFilterKeyword;

    TextView mTvRestoreSettings;

    /**
     * Font index, loaded from settings and then updated by the tick bar while seeking; it is saved
     * when the drag stops.
     */
    private int mCurFontSize;

    /**
     * Stays null until attachToLayer is called; the click and seek handlers dereference it.
     */
    ControlLayer mControlLayer;
    ControlData mControlData;
    /**
     * Set in onAttach and used for dp conversion and color lookup; onAttach runs before
     * onCreateView, so it is ready by then.
     */
    Context mContext;

    /**
     * Reads mControlData from the layer at call time, so a null layer throws here. Call this
     * before the dialog is shown.
     */
    public void attachToLayer(ControlLayer controlLayer){
        mControlLayer = controlLayer;
        mControlData = mControlLayer.mControlData;
    }

    public BarrageSettingsDialog() {
        // Required empty public constructor
    }


    @WithTryCatchRuntime
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @WithTryCatchRuntime
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // setStyle only takes effect when called before the dialog is created, which is why it is
        // in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MGTransparentDialog);
    }

    @WithTryCatchRuntime
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // getDialog() is used without a null check, so this fragment must be shown as a dialog and
        // not embedded as a plain fragment.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // Landscape playback slides the panel in from the right; any other orientation fades it
        // in.
        if (PlayerCenter.isLandscapeVideo()) {
            Objects.requireNonNull(getDialog().getWindow()).setWindowAnimations(R.style.dialog_right);
        } else {
            Objects.requireNonNull(getDialog().getWindow()).setWindowAnimations(R.style.dialog_fade);
        }
        View rootView = inflater.inflate(R.layout.layout_player_barrage_settings_view, container, false);
        initUI(rootView);
        // Runs after initUI so the views exist before the window is sized.
        configWindow();
        return rootView;
    }

    @WithTryCatchRuntime
    private void configWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (PlayerCenter.isLandscapeVideo()) {
                lp.gravity = Gravity.END;
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                lp.gravity = Gravity.CENTER;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = window.getDecorView();
            // ORs onto the current flags so any flags already set on the decor view are kept.
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Immersive sticky makes the bars reappear only briefly on a swipe, then hide again.
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // layoutInDisplayCutoutMode exists only from API 28, so older devices skip it and keep
            // their default cutout handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // 全面屏
                WindowManager.LayoutParams params = window.getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
            }
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @WithTryCatchRuntime
    private void initUI(View view) {
        findViews(view);
        initConfig();
        setListener();
        initOnSeekBarChangeListener();
    }

    @WithTryCatchRuntime
    private void findViews(View view) {
        mLlContainer = view.findViewById(R.id.ll_container);

        // 顶部后退
        mTvBack = view.findViewById(R.id.barrage_settings_tv_back);

        // 透明度
        mPsbAlpha = view.findViewById(R.id.barrage_settings_psb_alpha);
        mTvAlphaValue = view.findViewById(R.id.barrage_settings_tv_alpha_value);

        // 字号
        mTsbFont = view.findViewById(R.id.barrage_settings_tsb_font);
        mTvFontValue = view.findViewById(R.id.barrage_settings_tv_font_value);

        // 速度
        mPsbSpeed = view.findViewById(R.id.barrage_settings_psb_speed);
        mTvSpeedValue = view.findViewById(R.id.barrage_settings_tv_speed_value);

        // 高度
        mPsbHeight = view.findViewById(R.id.barrage_settings_psb_height);
        mTvHeightValue = view.findViewById(R.id.barrage_settings_tv_height_value);

        // 屏蔽顶部
        mLlFilterFt = view.findViewById(R.id.barrage_settings_ll_filter_ft);
        mIvFilterFt = view.findViewById(R.id.barrage_settings_iv_filter_ft);
        mTvFilterFt = view.findViewById(R.id.barrage_settings_tv_filter_ft);

        // 屏蔽底部
        mLlFilterFb = view.findViewById(R.id.barrage_settings_ll_filter_fb);
        mIvFilterFb = view.findViewById(R.id.barrage_settings_iv_filter_fb);
        mTvFilterFb = view.findViewById(R.id.barrage_settings_tv_filter_fb);

        // 屏蔽彩色
        mLlFilterColor = view.findViewById(R.id.barrage_settings_ll_filter_color);
        mIvFilterColor = view.findViewById(R.id.barrage_settings_iv_filter_color);
        mTvFilterColor = view.findViewById(R.id.barrage_settings_tv_filter_color);

        // 屏蔽关键字
        mTvFilterKeyword = view.findViewById(R.id.barrage_settings_tv_filter_keyword);
        mIvFilterKeyword = view.findViewById(R.id.barrage_settings_iv_filter_keyword);

        // 恢复默认设置
        mTvRestoreSettings = view.findViewById(R.id.barrage_settings_tv_restore_default_settings);

        //设置弹幕面板大小
        ViewGroup.LayoutParams lp = mLlContainer.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lp;
        if (PlayerCenter.isLandscapeVideo() && MgtvNotchHelper.Notch.sHasNotch){
            layoutParams.width = ScreenUtil.dip2px(mContext, 345.0F);
            layoutParams.rightMargin = ScreenUtil.dip2px(mContext, 5.0F);
        }
        if (PlayerCenter.isPortraitVideo()){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (MgtvNotchHelper.Notch.sHasNotch){
                layoutParams.topMargin = Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom);
            }
        }
        mLlContainer.setLayoutParams(layoutParams);

        // These maxima match the offsets above. Alpha and height top out at 90 (shown as 100%),
        // and speed at 100 (shown as 150%).
        mPsbAlpha.setMax(RANGE_90);
        mPsbHeight.setMax(RANGE_90);
        mPsbSpeed.setMax(RANGE_100);

        int fontSize = SettingsManager.getInstance().getFontSize();
        mCurFontSize = fontSize;
        // A font index is scaled by 25 to get the tick bar progress, e.g. index 2 becomes progress
        // 50, the same value restore uses.
        mTsbFont.setProgress(fontSize * 25);
        mTvFontValue.setText(FontSize.getDesc(SettingsManager.getInstance().getFontSize()));

        setMaskSwitchVisibility();
    }

    /**
     * Runs only when SettingsManager reports the real mask enabled; otherwise rl_mask keeps the
     * visibility set in its layout. A toggle saves the user choice and reports event 100 with
     * status=1 or status=0.
     */
    public void setMaskSwitchVisibility(){
        if(SettingsManager.getInstance().isRealApiMaskOn()){
            mLlContainer.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
            SwitchCompat maskSwitch = mLlContainer.findViewById(R.id.barrage_settings_switch_mask);
            // The switch is checked before its listener is attached, so setting the initial state
            // neither saves nor reports anything.
            maskSwitch.setChecked(SettingsManager.getInstance().isUserMaskOn());
            maskSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SettingsManager.getInstance().setUserMaskOn(isChecked);
                    mControlData.reportClickEvent(100, "status=" + (isChecked ? 1 : 0));
                }
            });
        }
    }

    @SuppressLint("DefaultLocale")
    @WithTryCatchRuntime
    private void initConfig() {
        // Preferences store percents, and the slider gets percent minus offset. Default alpha 100
        // gives progress 90, default speed 100 gives progress 50, and default height 40 gives
        // progress 30. The label shows the stored percent directly.
        int pref = PreferencesUtil.getInt("pref_barrage_alpha", 100);
        mPsbAlpha.setProgress( pref - MIN_10);
        mTvAlphaValue.setText(String.format(FORMAT, pref));
        pref = PreferencesUtil.getInt("pref_barrage_speed", 100);
        mPsbSpeed.setProgress(pref - MIN_50);
        mTvSpeedValue.setText(String.format(FORMAT, pref));
        pref = PreferencesUtil.getInt("pref_barrage_view_height", 40);
        mPsbHeight.setProgress(pref - MIN_10);
        mTvHeightValue.setText(String.format(FORMAT, pref));

        // 顶部弹幕
        boolean fixTopBarrage = PreferencesUtil.getBoolean("pref_barrage_shield_fix_top", false);
        mIvFilterFt.setSelected(fixTopBarrage);
        mTvFilterFt.setText(fixTopBarrage ? R.string.barrage_shield_ft_selected : R.string.barrage_shield_ft);
        // Context.getColor(int) exists only from API 23; older devices go through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvFilterFt.setTextColor(mContext.getColor(fixTopBarrage ? R.color.color_FF4500 : R.color.color_FFFFFF));
        } else {
            mTvFilterFt.setTextColor(mContext.getResources().getColor(fixTopBarrage ? R.color.color_FF4500 : R.color.color_FFFFFF));
        }

        // 底部弹幕
        boolean fixBottomBarrage = PreferencesUtil.getBoolean("pref_barrage_shield_fix_bottom", false);
        mIvFilterFb.setSelected(fixBottomBarrage);
        mTvFilterFb.setText(fixBottomBarrage ? R.string.barrage_shield_fb_selected : R.string.barrage_shield_fb);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvFilterFb.setTextColor(mContext.getColor(fixBottomBarrage ? R.color.color_FF4500 : R.color.color_FFFFFF));
        } else {
            mTvFilterFb.setTextColor(mContext.getResources().getColor(fixBottomBarrage ? R.color.color_FF4500 : R.color.color_FFFFFF));
        }

        // 彩色弹幕
        boolean colorfulBarrage = PreferencesUtil.getBoolean("pref_barrage_shield_colorful", false);
        mIvFilterColor.setSelected(colorfulBarrage);
        mTvFilterColor.setText(colorfulBarrage ? R.string.barrage_shield_color_selected : R.string.barrage_shield_color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvFilterColor.setTextColor(mContext.getColor(colorfulBarrage ? R.color.color_FF4500 : R.color.color_FFFFFF));
        } else {
            mTvFilterColor.setTextColor(mContext.getResources().getColor(colorfulBarrage ? R.color.color_FF4500 : R.color.color_FFFFFF));
        }

        // The keyword hint shows only when there are no keywords. If SettingsManager has none yet,
        // it is seeded from the saved preference string and checked again; an empty or missing
        // string leaves the hint visible.
        if(SettingsManager.getInstance().getKeywordsSize() > 0) {
            mTvFilterKeyword.setVisibility(View.GONE);
        } else {
            String keywords = PreferencesUtil.getString("pref_barrage_shield_keyword", null);
            if (TextUtils.isEmpty(keywords)) {
                mTvFilterKeyword.setVisibility(View.VISIBLE);
            } else {
                SettingsManager.getInstance().initKeywords(keywords);
                if (SettingsManager.getInstance().getKeywordsSize() > 0) {
                    mTvFilterKeyword.setVisibility(View.GONE);
                } else {
                    mTvFilterKeyword.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void initOnSeekBarChangeListener() {
        // One listener serves all three sliders and tells them apart by identity.
        // onProgressChanged ignores fromUser and rewrites the label for any change, including
        // setProgress calls from restore. onStopTrackingTouch runs only after a touch, so
        // programmatic changes are never dispatched or reported here.
        SeekBar.OnSeekBarChangeListener dialogSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            @SuppressLint("DefaultLocale")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(seekBar == mPsbAlpha) {
                    // Example: alpha progress 30 shows "40%".
                    mTvAlphaValue.setText(String.format(FORMAT,progress + MIN_10));
                } else if (seekBar == mPsbSpeed) {
                    mTvSpeedValue.setText(String.format(FORMAT,progress + MIN_50));
                } else if (seekBar == mPsbHeight) {
                    mTvHeightValue.setText(String.format(FORMAT,progress + MIN_10));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the percent, not the raw progress. For example, speed progress 0 sends 50
                // and reports "num=50%".
                int progress = seekBar.getProgress();
                if (seekBar == mPsbAlpha) {
                    mControlLayer.mMsgDispatch.msgChangeBarrageAlpha(progress + MIN_10);
                    mControlData.reportClickEvent(59, "num=" + (progress + MIN_10) + "%");
                } else if (seekBar == mPsbSpeed) {
                    mControlLayer.mMsgDispatch.msgChangeBarrageSpeedByUser(progress + MIN_50);
                    mControlData.reportClickEvent(60, "num=" + (progress + MIN_50) + "%");
                } else if (seekBar == mPsbHeight) {
                    mControlLayer.mMsgDispatch.msgBarrageViewHeightChange(progress + MIN_10);
                    mControlData.reportClickEvent(61, "num=" + (progress + MIN_10) + "%");
                    // A height change alters how many lines of special items fit, so the maximum
                    // is recalculated after the new height is dispatched.
                    SpecialDanmakuManager.getInstance().calculateMaxLinesOnFontSizeOrHeightChanged(mContext);
                }
            }
        };
        mPsbAlpha.setOnSeekBarChangeListener(dialogSeekBarChangeListener);
        mPsbSpeed.setOnSeekBarChangeListener(dialogSeekBarChangeListener);
        mPsbHeight.setOnSeekBarChangeListener(dialogSeekBarChangeListener);
        // While seeking, only the index and label change; the size is saved and broadcast once,
        // when the drag stops.
        mTsbFont.setOnSeekChangeListener(new TickSeekListener() {
            @Override
            public void onSeeking(SeekEvent seekEvent) {
                onTsbSeeking(seekEvent.thumbPosition);
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                onChangeFontSize();
            }
        });
    }

    /**
     * Takes the tick position as the font index with no range check; the next onChangeFontSize
     * saves whatever was stored here.
     */
    final void onTsbSeeking(int seekIndex) {
        mCurFontSize = seekIndex;
        mTvFontValue.setText(FontSize.getDesc(seekIndex));
    }

    /**
     * Saves mCurFontSize, the loaded index or the last one passed to onTsbSeeking. The event is
     * posted after saving, so receivers that read SettingsManager see the new size.
     */
    final void onChangeFontSize() {
        SettingsManager.getInstance().saveFontSize(mCurFontSize);
        // The line limit is recalculated before the event is posted, so receivers see limits that
        // match the new size.
        SpecialDanmakuManager.getInstance().calculateMaxLinesOnFontSizeOrHeightChanged(mContext);

        LiveEventBus.get(BarrageEvent.class).post(new BarrageEvent("action_update_font_size"));

        // The report uses a 1-based size, so index 2 gives "size=3", which URL-encodes to
        // "size%3D3".
        String reportStr = "size=" + (mCurFontSize + 1);
        // UTF-8 is a standard charset, so the catch only logs. If it ever ran, the finally block
        // would still report the unencoded string.
        try {
            reportStr = URLEncoder.encode(reportStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            final String message = e.getMessage();
            BarrageHelper.saveLog(message);
        } finally {
            mControlData.reportClickEvent(107, reportStr);
        }
    }

    @WithTryCatchRuntime
    private void setListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mTvBack) {
                    dismiss();
                    mControlLayer.showSettingsPanelView();
                } else if (v == mLlFilterFt) {
                    // With no layer or dispatcher attached, the click is ignored before the icon
                    // is touched, so the shown state cannot drift from what was sent.
                    if(mControlLayer == null || mControlLayer.mMsgDispatch == null) return;
                    // 屏蔽顶部弹幕
                    boolean selected = !mIvFilterFt.isSelected();
                    mIvFilterFt.setSelected(selected);
                    mTvFilterFt.setText(selected ? R.string.barrage_shield_ft_selected : R.string.barrage_shield_ft);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mTvFilterFt.setTextColor(mContext.getColor(selected ? R.color.color_FF4500 : R.color.color_FFFFFF));
                    } else {
                        mTvFilterFt.setTextColor(mContext.getResources().getColor(selected ? R.color.color_FF4500 : R.color.color_FFFFFF));
                    }
                    // The new state goes to the dispatcher; this handler writes no preference
                    // itself.
                    mControlLayer.mMsgDispatch.msgFilterFixTopBarrage(selected);
                    mControlData.reportClickEvent(62);
                } else if (v == mLlFilterFb) {
                    if(mControlLayer == null || mControlLayer.mMsgDispatch == null) return;
                    // 屏蔽底部弹幕
                    boolean selected = !mIvFilterFb.isSelected();
                    mIvFilterFb.setSelected(selected);
                    mTvFilterFb.setText(selected ? R.string.barrage_shield_fb_selected : R.string.barrage_shield_fb);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mTvFilterFb.setTextColor(mContext.getColor(selected ? R.color.color_FF4500 : R.color.color_FFFFFF));
                    } else {
                        mTvFilterFb.setTextColor(mContext.getResources().getColor(selected ? R.color.color_FF4500 : R.color.color_FFFFFF));
                    }
                    mControlLayer.mMsgDispatch.msgFilterFixBottomBarrage(selected);
                    mControlData.reportClickEvent(63);
                } else if (v == mLlFilterColor) {
                    if(mControlLayer == null || mControlLayer.mMsgDispatch == null) return;
                    // 屏蔽彩色弹幕
                    boolean selected = !mIvFilterColor.isSelected();
                    mIvFilterColor.setSelected(selected);
                    mTvFilterColor.setText(selected ? R.string.barrage_shield_color_selected : R.string.barrage_shield_color);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mTvFilterColor.setTextColor(mContext.getColor(selected ? R.color.color_FF4500 : R.color.color_FFFFFF));
                    } else {
                        mTvFilterColor.setTextColor(mContext.getResources().getColor(selected ? R.color.color_FF4500 : R.color.color_FFFFFF));
                    }
                    mControlLayer.mMsgDispatch.msgFilterColorfulBarrage(selected);
                    mControlData.reportClickEvent(64);
                } else if (v == mIvFilterKeyword) {
                    dismiss();
                    mControlLayer.showBarrageKeywordsDialog();
                } else if (v == mTvRestoreSettings) {
                    restore();
                    // The restore-defaults report is sent after restore, which also sends its own
                    // font-size report 107 through onChangeFontSize.
                    mControlData.reportClickEvent(66);
                }
            }
        };

        mTvBack.setOnClickListener(onClickListener);
        mLlFilterFt.setOnClickListener(onClickListener);
        mLlFilterFb.setOnClickListener(onClickListener);
        mLlFilterColor.setOnClickListener(onClickListener);
        mIvFilterKeyword.setOnClickListener(onClickListener);
        mTvRestoreSettings.setOnClickListener(onClickListener);
    }

    @SuppressLint("DefaultLocale")
    final void restore() {
        PreferencesUtil.putIntAsync("pref_barrage_alpha" ,RANGE_100);
        // setProgress runs onProgressChanged, which writes the same label text again; the explicit
        // setText keeps the label right even without a listener.
        mPsbAlpha.setProgress(RANGE_90);
        mTvAlphaValue.setText(String.format(FORMAT, RANGE_100));
        mControlLayer.mMsgDispatch.msgChangeBarrageAlpha(100);

        PreferencesUtil.putIntAsync("pref_barrage_speed", RANGE_100);
        mPsbSpeed.setProgress(MIN_50);
        mTvSpeedValue.setText(String.format(FORMAT, RANGE_100));
        mControlLayer.mMsgDispatch.msgChangeBarrageSpeedByUser(100);

        PreferencesUtil.putIntAsync("pref_barrage_view_height", 40);
        mPsbHeight.setProgress(30);
        mTvHeightValue.setText(String.format(FORMAT, 40));
        mControlLayer.mMsgDispatch.msgBarrageViewHeightChange(40);

        mIvFilterFt.setSelected(false);
        mTvFilterFt.setText( R.string.barrage_shield_ft);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvFilterFt.setTextColor(mContext.getColor(R.color.color_FFFFFF));
        } else {
            mTvFilterFt.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        }
        mControlLayer.mMsgDispatch.msgFilterFixTopBarrage(false);

        mIvFilterFb.setSelected(false);
        mTvFilterFb.setText(R.string.barrage_shield_fb);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvFilterFb.setTextColor(mContext.getColor(R.color.color_FFFFFF));
        } else {
            mTvFilterFb.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        }
        mControlLayer.mMsgDispatch.msgFilterFixBottomBarrage(false);

        mIvFilterColor.setSelected(false);
        mTvFilterColor.setText(R.string.barrage_shield_color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvFilterColor.setTextColor(mContext.getColor(R.color.color_FFFFFF));
        } else {
            mTvFilterColor.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        }
        mControlLayer.mMsgDispatch.msgFilterColorfulBarrage(false);

        // The tick bar is moved to 50 (index 2 × 25), then onTsbSeeking sets mCurFontSize and the
        // label. onChangeFontSize must come after it, or it would save the old index.
        mTsbFont.setProgress(50.0F);
        onTsbSeeking(2);
        onChangeFontSize();
    }
}
