/*
 * Shows a result panel for red packets in one of three states: a won panel with a list of received
 * wards, a not-logged-in panel, and a no-prize panel. Callers attach a RedPacketManager, which
 * supplies the theme and orientation, fill the list with setData, and then call showRedPacketView
 * with the count and login flag. That call re-inflates the layout, reloads the themed backgrounds
 * through updateIcon, and fills the titles with themed text, highlighting the count wherever a
 * ${count} placeholder appears. setPortrait redraws from the stored count and login flag. Taps on
 * the close button, the action button or the no-prize panel are passed to the registered click
 * listener.
 */
package com.rallerel.imgo.redpacket.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.redpacket.adapter.RedPacketListAdapter;
import com.rallerel.imgo.redpacket.entity.RedPacketResultEntity;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.redpacket.manager.RedPacketSkinManger;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.res.R;

import java.util.ArrayList;
import java.util.List;

public class RedPacketResultView extends RelativeLayout implements View.OnClickListener {
    /**
     * The runtime class name, used as the log tag in every MLog.d call here.
     */
    final String TAG = getClass().getName();

    /**
     * Can stay null; every use checks it first and falls back to an empty theme string, a theme id
     * of 0, or portrait layout.
     */
    @Nullable
    RedPacketManager mRedPacketManager;
    private Context mContext;
    /**
     * The root of the current inflation; initView replaces it, and every view field below, on each
     * call.
     */
    private View view;
    private ImageView mRedPacketResultDialogGameoverClose;//关闭按钮
    private View mRedPacketResultDialogGameoverBg;//红包领取背景 有奖
    private View mRedPacketResultDialogNoLoginGameoverBg;//红包领取背景 无登陆
    private View mRedPacketResultDialogNoPrizeGameoverBg;//红包领取背景 无奖
    private MgFrescoImageView mRedPacketResultDialogGameoverBgIv;//红包领取背景 有奖
    private MgFrescoImageView mRedPacketResultDialogNoLoginGameoverBgIv;//红包领取背景 无登陆
    private MgFrescoImageView mRedPacketResultDialogNoPrizeGameoverBgIv;//红包领取背景 无奖
    private TextView mRedPacketResultDialogGameoverTitle;//结束页面标题
    private TextView mRedPacketResultDialogGameoverSubTitle;//结束页面子标题
    private MgFrescoImageView mRedPacketResultDialogGameoverButton;//结束页面按钮
    private RecyclerView mMgtvRedPacketItemRecycelerview;//红包领取展示Recyceview

    private TextView mRedPacketResultDialogNoLoginGameoverTitle;//结束页面标题
    private TextView mRedPacketResultDialogNoLoginGameoverSubTitle;//结束页面子标题

    private RedPacketListAdapter mRedPacketListAdapter;

    /**
     * Can be null, and then taps are silently dropped in onClick.
     */
    private RedPacketListener.OnRedPacketClick mOnRedPacketClick;

    /**
     * 已领取红包数据
     */
    public List<RedPacketResultEntity.RedWard> mRed_paper_list = new ArrayList<>();

    /**
     * The count and login flag from the last showRedPacketView call. setPortrait replays them, and
     * onClick reports the count.
     */
    public int mRedPacketCount;
    boolean mIsLogin;

    public RedPacketResultView(Context context) {
        super(context);
        init(context);
    }

    public RedPacketResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedPacketResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates once in portrait without loading images, so themed backgrounds first appear after
     * setRedPacketManager or showRedPacketView.
     */
    private void init(Context context) {
        mContext = context;

        initView(true, false);
    }

    @WithTryCatchRuntime
    private void initView(boolean isPortrait, boolean needUpdateIcon) {
        // Inflates with no parent; removeAllViews then addView below swap the whole subtree, so
        // views from an earlier call, and any height changes made to them, are dropped.
        view = inflate(mContext, R.layout.mgtv_red_packet_result_view, null);
        mRedPacketResultDialogGameoverClose = view.findViewById(R.id.red_packet_result_dialog_gameover_close);
        mRedPacketResultDialogGameoverBg = view.findViewById(R.id.red_packet_result_dialog_gameover_bg);
        mRedPacketResultDialogNoLoginGameoverBg = view.findViewById(R.id.red_packet_result_dialog_no_login_gameover_bg);
        mRedPacketResultDialogNoPrizeGameoverBg = view.findViewById(R.id.red_packet_result_dialog_no_prize_gameover_bg);
        mRedPacketResultDialogGameoverBgIv = view.findViewById(R.id.red_packet_result_dialog_gameover_bg_iv);
        mRedPacketResultDialogNoLoginGameoverBgIv = view.findViewById(R.id.red_packet_result_dialog_no_login_gameover_bg_iv);
        mRedPacketResultDialogNoPrizeGameoverBgIv = view.findViewById(R.id.red_packet_result_dialog_no_prize_gameover_bg_iv);
        mRedPacketResultDialogGameoverTitle = view.findViewById(R.id.red_packet_result_dialog_gameover_title);
        mRedPacketResultDialogGameoverSubTitle = view.findViewById(R.id.red_packet_result_dialog_gameover_content_center);
        mMgtvRedPacketItemRecycelerview = view.findViewById(R.id.mgtv_red_packet_item_recycelerview);
        mRedPacketResultDialogGameoverButton = view.findViewById(R.id.red_packet_result_dialog_gameover_button);
        mRedPacketResultDialogNoLoginGameoverTitle = view.findViewById(R.id.red_packet_result_dialog_no_login_gameover_content_center);
        mRedPacketResultDialogNoLoginGameoverSubTitle = view.findViewById(R.id.red_packet_result_dialog_no_login_gameover_bottom_content_center);

        mRedPacketResultDialogGameoverClose.setOnClickListener(this);
        mRedPacketResultDialogGameoverButton.setOnClickListener(this);
        // The no-prize background is itself clickable, so a tap anywhere on that panel reaches
        // onClick.
        mRedPacketResultDialogNoPrizeGameoverBg.setOnClickListener(this);

        mMgtvRedPacketItemRecycelerview.setLayoutManager(new LinearLayoutManager(mContext));
        // A new adapter is made on each inflation, but it wraps the same mRed_paper_list, so data
        // loaded by setData carries across re-inflations.
        mRedPacketListAdapter = new RedPacketListAdapter(mContext, mRed_paper_list);
        mMgtvRedPacketItemRecycelerview.setAdapter(mRedPacketListAdapter);

        removeAllViews();
        addView(view);
        if (needUpdateIcon) {
            updateIcon(isPortrait);
        }
    }

    /**
     * Stores the manager and loads the backgrounds at once for the given orientation, using the
     * manager's theme.
     */
    public void setRedPacketManager(RedPacketManager redPacketManager, boolean portrait) {
        mRedPacketManager = redPacketManager;
        updateIcon(portrait);
    }

    /**
     * 空数据
     */
    @WithTryCatchRuntime
    private void showEmptyRedPacketView() {
        // Shows the no-prize panel and then schedules an automatic hide. Each call posts its own
        // runnable.
        showHasRedPacketView(false);
        // The delay is 10 * 1000 ms, that is 10 seconds. The manager is read when the runnable
        // runs, so if it is null by then, nothing is hidden.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRedPacketManager != null) {
                    mRedPacketManager.hideRedPacketView(true);
                }
            }
        }, 10 * 1000);
    }

    /**
     * 未登录
     */
    @WithTryCatchRuntime
    private void showNoLoginRedPacketView(int redPacketCount) {
        // Fills both not-logged-in texts from the theme text keys notlogged_result_content_fst and
        // _snd. Without a manager, both stay empty and are cleared.
        MLog.d("260", TAG, "showNoLoginRedPacketView  redPacketCount:" + redPacketCount);
        String content_fst = "";//未登录引导登录提示语
        if (mRedPacketManager != null) {
            content_fst = RedPacketSkinManger.getInstance().getText(getContext(), mRedPacketManager.mTheme + "", "notlogged_result_content_fst");
        }
        if (TextUtils.isEmpty(content_fst)) {
            mRedPacketResultDialogNoLoginGameoverTitle.setText("");

        } else if (content_fst.contains("${count}")) {
            String redCount = String.valueOf(redPacketCount);
            String contentFst = content_fst.replace("${count}", redCount);
            //设置文字字体的大小和颜色
            int start = contentFst.indexOf(redCount);
            int end = start + redCount.length();
            SpannableString ss = new SpannableString(contentFst);
            ForegroundColorSpan foreSpan = new ForegroundColorSpan(Color.parseColor("#ffd66e"));
            ss.setSpan(foreSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan span = new RelativeSizeSpan(1.2f);
            ss.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mRedPacketResultDialogNoLoginGameoverTitle.setText(ss);

        } else {
            mRedPacketResultDialogNoLoginGameoverTitle.setText(content_fst);
        }

        // Follows the same three cases as the first line: empty text clears the view, a ${count}
        // template is highlighted, and any other text is shown as is.
        String content_snd = "";
        if (mRedPacketManager != null) {
            content_snd = RedPacketSkinManger.getInstance().getText(getContext(), mRedPacketManager.mTheme + "", "notlogged_result_content_snd");
        }
        //未登录引导登录提示语
        if (TextUtils.isEmpty(content_snd)) {
            mRedPacketResultDialogNoLoginGameoverSubTitle.setText("");

        } else if (content_snd.contains("${count}")) {
            String redCount = String.valueOf(redPacketCount);
            String contentSnd = content_snd.replace("${count}", redCount);
            //设置文字字体的大小和颜色
            int start = contentSnd.indexOf(redCount);
            int end = start + redCount.length();
            SpannableString ss = new SpannableString(contentSnd);
            ForegroundColorSpan foreSpan = new ForegroundColorSpan(Color.parseColor("#ffd66e"));
            ss.setSpan(foreSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan span = new RelativeSizeSpan(1.2f);
            ss.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mRedPacketResultDialogNoLoginGameoverSubTitle.setText(ss);

        } else {
            mRedPacketResultDialogNoLoginGameoverSubTitle.setText(content_snd);
        }

        // Only this panel and the button stay visible; the won and no-prize panels are hidden.
        mRedPacketResultDialogNoLoginGameoverBg.setVisibility(View.VISIBLE);
        mRedPacketResultDialogGameoverButton.setVisibility(View.VISIBLE);

        mRedPacketResultDialogGameoverBg.setVisibility(View.GONE);
        mRedPacketResultDialogNoPrizeGameoverBg.setVisibility(View.GONE);
    }

    @WithTryCatchRuntime
    public void setData(List<RedPacketResultEntity.RedWard> red_paper_list) {
        mRed_paper_list.clear();
        if (red_paper_list != null && !red_paper_list.isEmpty()) {
            mRed_paper_list.addAll(red_paper_list);
        }
        if (mRedPacketListAdapter != null) {
            mRedPacketListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * @param redPacketCount 红包数量
     * @param isLogin        是否已登录
     */
    @WithTryCatchRuntime
    public void showRedPacketView(int redPacketCount, boolean isLogin) {
        // With no manager this is false, so the layout is drawn in portrait.
        boolean isLand = mRedPacketManager != null && mRedPacketManager.isLandScreen();
        MLog.d("260", TAG, "showRedPacketView  redPacketCount:" + redPacketCount + " isLogin:" + isLogin + " isLand:" + isLand);
        // Re-inflates and reloads the images on every call, so the orientation and theme are
        // reapplied from scratch.
        initView(!isLand, true);
        mIsLogin = isLogin;
        mRedPacketCount = redPacketCount;

        // A count of zero always shows the no-prize panel, whatever the login flag. It then hides
        // itself through the timer in showEmptyRedPacketView.
        if (redPacketCount == 0) {
            //无红包
            showEmptyRedPacketView();

        } else {
            if (!isLogin) {
                //未登录
                RedPacketSkinManger.getInstance().loadImage(mRedPacketResultDialogGameoverButton, getContext(), mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "", "notlogged_btn.png");
                showNoLoginRedPacketView(redPacketCount);
            } else {
                //有领取记录
                RedPacketSkinManger.getInstance().loadImage(mRedPacketResultDialogGameoverButton, getContext(), mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "", "prize_btn");

                // The logged-in titles use the keys logged_result_content_fst and _snd, with the
                // same placeholder handling as the not-logged-in texts.
                String content_fst = RedPacketSkinManger.getInstance().getText(getContext(), mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "", "logged_result_content_fst");
                if (TextUtils.isEmpty(content_fst)) {
                    mRedPacketResultDialogGameoverTitle.setText("");

                } else if (content_fst.contains("${count}")) {
                    String red_count = String.valueOf(redPacketCount);
                    String contentFst = content_fst.replace("${count}", red_count);
                    //设置文字字体的大小和颜色
                    int start = contentFst.indexOf(red_count);
                    int end = start + red_count.length();
                    SpannableString ss = new SpannableString(contentFst);
                    ForegroundColorSpan foreSpan = new ForegroundColorSpan(Color.parseColor("#ffd66e"));
                    ss.setSpan(foreSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    RelativeSizeSpan span = new RelativeSizeSpan(1.2f);
                    ss.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mRedPacketResultDialogGameoverTitle.setText(ss);

                } else {
                    mRedPacketResultDialogGameoverTitle.setText(content_fst);
                }

                String content_snd = RedPacketSkinManger.getInstance().getText(getContext(), mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "", "logged_result_content_snd");
                if (TextUtils.isEmpty(content_snd)) {
                    mRedPacketResultDialogGameoverSubTitle.setText("");

                } else if (content_snd.contains("${count}")) {
                    String red_count = String.valueOf(redPacketCount);
                    String contentSnd = content_snd.replace("${count}", red_count);
                    //设置文字字体的大小和颜色
                    int start = contentSnd.indexOf(red_count);
                    int end = start + red_count.length();
                    SpannableString ss = new SpannableString(contentSnd);
                    ForegroundColorSpan foreSpan = new ForegroundColorSpan(Color.parseColor("#ffd66e"));
                    ss.setSpan(foreSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    RelativeSizeSpan span = new RelativeSizeSpan(1.2f);
                    ss.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mRedPacketResultDialogGameoverSubTitle.setText(ss);

                } else {
                    mRedPacketResultDialogGameoverSubTitle.setText(content_snd);
                }

                // Only a single-ward list gets a fixed height: dp_60 in landscape and dp_70 in
                // portrait. Other sizes keep the height from the freshly inflated layout.
                if (mRed_paper_list.size() == 1) {
                    if (isLand) {
                        mMgtvRedPacketItemRecycelerview.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dp_60);
                    } else {
                        mMgtvRedPacketItemRecycelerview.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dp_70);
                    }
                }
                showHasRedPacketView(true);
            }
        }
    }

    /**
     * 有领取记录时界面展示
     *
     * @param hasRedPackets
     */
    @WithTryCatchRuntime
    private void showHasRedPacketView(boolean hasRedPackets) {
        // The not-logged-in panel is hidden in both branches, so this method always leaves exactly
        // one of the won or no-prize panels visible.
        mRedPacketResultDialogNoLoginGameoverBg.setVisibility(View.GONE);
        if (hasRedPackets) {
            mRedPacketResultDialogNoPrizeGameoverBg.setVisibility(View.GONE);
            mRedPacketResultDialogGameoverBg.setVisibility(View.VISIBLE);
            mRedPacketResultDialogNoLoginGameoverBg.setVisibility(View.GONE);
            mRedPacketResultDialogGameoverButton.setVisibility(View.VISIBLE);
        } else {
            mRedPacketResultDialogNoPrizeGameoverBg.setVisibility(View.VISIBLE);
            mRedPacketResultDialogGameoverBg.setVisibility(View.GONE);
            mRedPacketResultDialogNoLoginGameoverBg.setVisibility(View.GONE);
            // The no-prize panel hides the action button, so a tap on the panel itself is the only
            // way to dismiss it.
            mRedPacketResultDialogGameoverButton.setVisibility(View.GONE);
        }
    }


    /**
     * 根据横竖屏调整页面数据
     *
     * @param portrait
     */
    @WithTryCatchRuntime
    public void setPortrait(final boolean portrait) {
        // The argument appears only in the logs. The redraw reads orientation from the manager's
        // isLandScreen inside showRedPacketView.
        MLog.d("260", TAG, "setPortrait  setPortrait:" + portrait);
        // Posting defers the redraw to a later pass of the view's message queue instead of running
        // it inside the caller.
        post(new Runnable() {
            @Override
            public void run() {
                MLog.d("260", TAG, "setPortrait  run :" + portrait);
                showRedPacketView(mRedPacketCount, mIsLogin);
            }
        });
    }

    /**
     * 根据横竖屏调整图片的大小以及参数
     *
     * @param portrait
     */
    @WithTryCatchRuntime
    private void updateIcon(boolean portrait) {
        // Loads all three backgrounds at once, whichever panel is visible, so that switching
        // panels needs no extra load.
        if (portrait) {
            //竖屏

            int fixWidth = ScreenUtil.dip2px(getContext(), 320);
            int fixHeight = ScreenUtil.dip2px(getContext(), 434);

            RedPacketSkinManger.getInstance().loadImage(mRedPacketResultDialogGameoverBgIv, fixWidth, fixHeight, null, getContext(), mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "", "logged_vertical");

            RedPacketSkinManger.getInstance().loadImage(mRedPacketResultDialogNoLoginGameoverBgIv, fixWidth, fixHeight, null, getContext(), mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "", "notlogged_vertical");

            RedPacketSkinManger.getInstance().loadImage(mRedPacketResultDialogNoPrizeGameoverBgIv, fixWidth, fixHeight, null, getContext(), mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "", "no_prize_vertical");

        } else {
            //横屏

            int fixWidth = ScreenUtil.dip2px(getContext(), 295);
            int fixHeight = ScreenUtil.dip2px(getContext(), 280);

            RedPacketSkinManger.getInstance().loadImage(mRedPacketResultDialogGameoverBgIv, fixWidth, fixHeight, null, getContext(), mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "", "logged_horizontal");

            RedPacketSkinManger.getInstance().loadImage(mRedPacketResultDialogNoLoginGameoverBgIv, fixWidth, fixHeight, null, getContext(), mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "", "notlogged_horizontal");

            RedPacketSkinManger.getInstance().loadImage(mRedPacketResultDialogNoPrizeGameoverBgIv, fixWidth, fixHeight, null, getContext(), mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "", "no_prize_horizontal");
        }
    }


    @WithTryCatchRuntime
    @Override
    public void onClick(View view) {
        MLog.d("260", TAG, "onClick " + this.getClass().getName());
        // Click codes sent to the listener: CLICK_RESULT_CLOSE for close, CLICK_KOWN_OR_LOGIN for
        // the button. The theme falls back to 0 without a manager, and the count is the last one
        // shown.
        if (view.getId() == R.id.red_packet_result_dialog_gameover_close) {
            //关闭
            if (mOnRedPacketClick != null) {
                mOnRedPacketClick.click(mRedPacketManager != null ? mRedPacketManager.mTheme : 0, RedPacketListener.CLICK_RESULT_CLOSE, mRedPacketCount);
            }

        } else if (view.getId() == R.id.red_packet_result_dialog_gameover_button) {
            //领取按钮
            if (mOnRedPacketClick != null) {
                mOnRedPacketClick.click(mRedPacketManager != null ? mRedPacketManager.mTheme : 0, RedPacketListener.CLICK_KOWN_OR_LOGIN, mRedPacketCount);
            }

        } else if (view.getId() == R.id.red_packet_result_dialog_no_prize_gameover_bg) {
            //无奖背景, 按关闭处理
            if (mOnRedPacketClick != null) {
                // A tap on the no-prize background is reported with the close code.
                mOnRedPacketClick.click(mRedPacketManager != null ? mRedPacketManager.mTheme : 0, RedPacketListener.CLICK_RESULT_CLOSE, mRedPacketCount);
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops all click reports.
     */
    public void setOnRedPacketClick(RedPacketListener.OnRedPacketClick onRedPacketClick) {
        this.mOnRedPacketClick = onRedPacketClick;
    }

    /**
     * A listener of taps on one ward of the result list. This list's rows take no taps, so only
     * the result's buttons (click) reach such a listener, and it ignores them by default.
     */
    public interface OnRedPacketClick extends RedPacketListener.OnRedPacketClick {
        void onRedPacketClick(RedPacketResultView redPacketResultView, RedPacketResultEntity.RedWard redWard);

        @Override
        default void click(int themeId, int type, int redPacketCount) {
        }
    }
}
