/*
 * Shows the user's barrage filter keywords from SettingsManager in a dialog, with a counter out of
 * ten, an add button and a hint shown when there are none. onCreateView builds the content through
 * findViews, initKeywords, setListener and initAdapter in that order, then sizes and styles the
 * window by video orientation. Adding goes through a BarrageAddKeywordsDialog callback and
 * removing through the KeywordsAdapter callback. Both write to SettingsManager, refresh the
 * adapter and recompute the counter and visibility from the new size. attachToLayer must be called
 * before the back or add button is used, since those handlers rely on the control layer and its
 * data.
 */
package com.rallerel.player.barrage.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.rallerel.player.barrage.ui.grid.BarrageGridLayoutManager;
import com.rallerel.player.barrage.ui.grid.KeywordsAdapter;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.ControlData;
import com.rallerel.player.control.ControlLayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.Locale;
import java.util.Objects;

public class BarrageKeywordsDialog extends DialogFragment {

    public static final String TAG_KEYWORDS_VIEW = "com.rallerel.player.barrage.ui.BarrageKeywordsDialog";

    /**
     * Set only by attachToLayer. The back handler reopens the settings dialog through the layer
     * and the add handler reports through mControlData, so both are null until attachToLayer runs.
     */
    ControlLayer mControlLayer;
    ControlData  mControlData;

    private RelativeLayout mRlContainer;
    TextView mTvBack;
    TextView mTvCount;
    TextView mTvAddBtn;
    TextView mTvTips;

    RecyclerView           mRvKeywords;
    KeywordsAdapter mAdapter;

    /**
     * Set in onAttach and used to build the grid layout manager, the adapter and the add-keyword
     * dialog.
     */
    Context mContext;

    @WithTryCatchRuntime
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public void attachToLayer(ControlLayer layer) {
        this.mControlLayer = layer;
        // The data reference is read once here, so a later reassignment of layer.mControlData is
        // not seen by this dialog.
        this.mControlData = layer.mControlData;
    }

    @WithTryCatchRuntime
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate so that it takes effect before the dialog is built.
        // STYLE_NO_FRAME drops the frame and the transparent theme supplies the look.
        setCancelable(true);
        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = R.style.MGTransparentDialog;
        setStyle(style, theme);
    }

    @Nullable
    @Override
    @WithTryCatchRuntime
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back-press and outside-touch cancels only dismiss this dialog and do not reopen the
        // settings dialog, unlike the back text in the header.
        this.getDialog().setCancelable(true);
        this.getDialog().setCanceledOnTouchOutside(true);

        // For landscape video the panel slides in from the right, matching the END gravity set in
        // configWindow; otherwise it fades.
        if (PlayerCenter.isLandscapeVideo()) {
            Objects.requireNonNull(this.getDialog().getWindow()).setWindowAnimations(R.style.dialog_right);
        } else {
            Objects.requireNonNull(this.getDialog().getWindow()).setWindowAnimations(R.style.dialog_fade);
        }
        // The view is inflated with attachToRoot false because the fragment attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.layout_player_barrage_keywords_view, container, false);
        initUI(view);
        configWindow();
        return view;
    }

    @WithTryCatchRuntime
    private void configWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (PlayerCenter.isLandscapeVideo()) {
                // In landscape the dialog is a side panel pinned to the end edge and only as wide
                // as its content; otherwise it spans the full width. Height is full in both cases.
                attributes.gravity = Gravity.END;
                attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                attributes.gravity = Gravity.CENTER | Gravity.CENTER;
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            //设置全屏模式
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = window.getDecorView();
            //隐藏导航栏和状态栏
            int uiOptions = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            //添加模式在刘海屏or水滴屏机型设置嵌入模式：
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android 9.0开始提供的刘海屏、水滴屏、挖孔屏全面屏方案--设置全屏显示FLAG,延伸到刘海区显示
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
            // The visibility flags are ORed onto the decor view's current value, so bits that are
            // already set are kept.
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @WithTryCatchRuntime
    private void initUI(View rootView) {
        findViews(rootView);
        initKeywords();
        setListener();
        // initKeywords sets the visibility before the list has an adapter. Both steps read the
        // same SettingsManager store.
        initAdapter();
    }

    @WithTryCatchRuntime
    private void findViews(View rootView) {
        mRlContainer = rootView.findViewById(R.id.rl_container);
        mTvBack = rootView.findViewById(R.id.barrage_keywords_tv_back);
        mTvCount = rootView.findViewById(R.id.barrage_keywords_tv_count);
        mTvAddBtn = rootView.findViewById(R.id.barrage_keywords_tv_add_btn);
        mTvTips = rootView.findViewById(R.id.barrage_keywords_tv_tips);
        mRvKeywords = rootView.findViewById(R.id.barrage_keywords_rv_keywords);

        //定制刘海屏适配
        LinearLayout.LayoutParams layoutParams;
        //竖屏配置
        if (PlayerCenter.isPortraitVideo()) {
            // The cast requires rl_container's parent in the layout to be a LinearLayout; any
            // other parent type throws ClassCastException.
            layoutParams = (LinearLayout.LayoutParams) mRlContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (MgtvNotchHelper.Notch.sHasNotch) {
                // With a notch, the top margin takes the larger of the top and bottom insets, for
                // example top 80 and bottom 0 gives 80.
                layoutParams.topMargin = Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom);
            }
            mRlContainer.setLayoutParams(layoutParams);
        }
    }

    @SuppressLint("DefaultLocale")
    @WithTryCatchRuntime
    private void initKeywords() {
        int size = SettingsManager.getInstance().getKeywordsSize();
        // The counter shows the stored size against a fixed cap of ten, for example 3 stored
        // keywords give "(3/10)".
        mTvCount.setText(String.format("(%d/10)", size));
        // A size of 0 shows the add button and the tip and hides the list. Sizes 1 to 9 show the
        // add button and the list. Ten or more show only the list, so nothing more can be added
        // from here.
        if (size <= 0) { //没有屏蔽词
            mTvAddBtn.setVisibility(View.VISIBLE);
            mTvTips.setVisibility(View.VISIBLE);
            mRvKeywords.setVisibility(View.GONE);
        } else if (size < 10) { //屏蔽词小于10个
            mTvAddBtn.setVisibility(View.VISIBLE);
            mTvTips.setVisibility(View.GONE);
            mRvKeywords.setVisibility(View.VISIBLE);
        } else { //屏蔽词达到10个
            mTvAddBtn.setVisibility(View.GONE);
            mTvTips.setVisibility(View.GONE);
            mRvKeywords.setVisibility(View.VISIBLE);
        }
    }

    @WithTryCatchRuntime
    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                // Back dismisses this dialog and then asks the layer to show the settings dialog,
                // which needs mControlLayer from attachToLayer.
                if (v == mTvBack) {
                    dismiss();
                    mControlLayer.showBarrageSettingsDialog(false);
                } else if (v == mTvAddBtn) {
                    // No add dialog is created when there is no context or the hosting activity is
                    // finishing.
                    if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
                        return;
                    }
                    final BarrageAddKeywordsDialog dialog = new BarrageAddKeywordsDialog(mContext);
                    dialog.setCallback(new BarrageAddKeywordsDialog.ICallback() {
                        @Override
                        @WithTryCatchRuntime
                        public void add(String keywords) {
                            // The input dialog is dismissed first, so it closes even when the
                            // input is rejected below.
                            dialog.dismiss();
                            if (keywords == null || TextUtils.isEmpty(keywords.trim())) {
                                ToastUtil.showToastShort(R.string.barrage_char_count_empty);
                                return;
                            }
                            // Null, zero-length and whitespace-only input is rejected above; the
                            // stored keyword is trimmed.
                            keywords = keywords.trim();
                            SettingsManager.getInstance().addKeyword(keywords);
                            if (BarrageKeywordsDialog.this.mAdapter != null) {
                                BarrageKeywordsDialog.this.mAdapter.notifyDataSetChanged();
                            }

                            // The size is read again after adding rather than incremented, so the
                            // counter reflects whatever addKeyword actually stored.
                            int size = SettingsManager.getInstance().getKeywordsSize();
                            BarrageKeywordsDialog.this.mTvCount.setText(String.format(Locale.CHINA, "(%d/10)", size));
                            // Only nonzero sizes change visibility. For example, going from 9 to
                            // 10 hides the add button, while a first keyword (0 to 1) hides the
                            // tip and shows the list.
                            if (size > 0 && size < 10) {
                                BarrageKeywordsDialog.this.mTvAddBtn.setVisibility(View.VISIBLE);
                                BarrageKeywordsDialog.this.mTvTips.setVisibility(View.GONE);
                                BarrageKeywordsDialog.this.mRvKeywords.setVisibility(View.VISIBLE);
                            } else if (size >= 10) {
                                BarrageKeywordsDialog.this.mTvAddBtn.setVisibility(View.GONE);
                                BarrageKeywordsDialog.this.mTvTips.setVisibility(View.GONE);
                                BarrageKeywordsDialog.this.mRvKeywords.setVisibility(View.VISIBLE);
                            }
                            // Reports the click event with the trimmed keyword as the kw
                            // parameter.
                            BarrageKeywordsDialog.this.mControlData.reportClickEvent(65, "kw=" + keywords);
                        }
                    });
                    dialog.show();
                }
            }
        };
        // One listener serves both buttons and tells them apart by view identity.
        mTvBack.setOnClickListener(listener);
        mTvAddBtn.setOnClickListener(listener);
    }

    @WithTryCatchRuntime
    private void initAdapter() {
        // The keywords are laid out in a two-column vertical grid.
        BarrageGridLayoutManager manager = new BarrageGridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        mRvKeywords.setLayoutManager(manager);
        mRvKeywords.setHasFixedSize(true);

        // The adapter receives the list from getKeywords once. The notifyDataSetChanged calls in
        // both callbacks rely on SettingsManager changes being visible through that same list.
        mAdapter = new KeywordsAdapter(SettingsManager.getInstance().getKeywords(), mContext);
        mAdapter.setCallback(new KeywordsAdapter.ICallback() {
            @Override
            @SuppressLint("DefaultLocale")
            @WithTryCatchRuntime
            public void remove(int position) {
                // Removal is by adapter position, so adapter order must match the SettingsManager
                // order.
                SettingsManager.getInstance().removeKeyword(position);
                mAdapter.notifyDataSetChanged();
                int size = SettingsManager.getInstance().getKeywordsSize();
                mTvCount.setText(String.format("(%d/10)", size));
                // Dropping below ten shows the add button again. The tip returns only at zero, and
                // the list itself is not hidden when it becomes empty.
                if (size < 10 && mTvAddBtn.getVisibility() != View.VISIBLE) {
                    mTvAddBtn.setVisibility(View.VISIBLE);
                }
                if (size == 0) {
                    mTvTips.setVisibility(View.VISIBLE);
                }
            }
        });
        mRvKeywords.setAdapter(mAdapter);
    }
}
