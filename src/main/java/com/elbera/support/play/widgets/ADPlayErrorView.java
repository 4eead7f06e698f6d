/*
 * Error panel for a trial session. It inflates its layout from assets, finds its children by tag,
 * and shows a title, logo and prompt chosen by error type. setErrorType makes the panel visible,
 * stores the listener and type, and fills in the content. Prompt and download taps are forwarded
 * to that listener with the stored type, and the back tap is forwarded without one. setData and
 * refreshDownloadState push an app bean into the download button.
 */
package com.elbera.support.play.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbera.frame.bean.ADAppBean;
import com.elbera.frame.widgets.ADPlayDownloadView;
import com.elbera.support.net.ADNetworkStatus;
import com.elbera.support.util.ADFormatUtil;
import com.elbera.support.util.AssetsTool;

/**
 * 试玩错误界面
 */

public class ADPlayErrorView extends RelativeLayout implements View.OnClickListener {

    private TextView mTitle;
    private TextView mTip;
    private ImageView mLogo;
    private ADAppBean mInfo;
    private ADPlayDownloadView mDownload;
    private View mBack;

    private OnDownloadClickListener mListener;

    /**
     * Last type given to setErrorType, passed back in the prompt and download callbacks so the
     * listener knows which error was showing.
     */
    private int mErrorType;

    public static final int ERROR_TYPE_COMM = 1;
    public static final int ERROR_TYPE_TIMEOUT = 2;
    public static final int ERROR_TYPE_UNUSE = 3;
    public static final int ERROR_TYPE_CONNECT = 4;
    public static final int ERROR_TYPE_INIT = 5;
    /**
     * COMM, CONNECT, INIT and NOSUPPORT have no case of their own in setErrorType and take the
     * default branch.
     */
    public static final int ERROR_TYPE_NO_DATA = 7;
    public static final int ERROR_TYPE_NOSUPPORT = 6;

    public ADPlayErrorView(Context context) {
        super(context);
        init(context);
    }

    public ADPlayErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ADPlayErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        setBackgroundColor(Color.parseColor("#2C2B4B"));
        // The layout comes from an assets XML parser rather than from resources, so children are
        // found by tag strings. These tags must match the ones onClick compares against.
        LayoutInflater.from(context).inflate(AssetsTool.getLayoutXmlPullParser(getContext(), "layout_elbera_view_play_error"), this);
        mLogo = (ImageView) findViewWithTag("iv_play_error_logo");
        mTitle = (TextView) findViewWithTag("tv_play_error_title");
        mTip = (TextView) findViewWithTag("tv_play_error_tip");
        mBack = findViewWithTag("layout_back");
        mDownload = (ADPlayDownloadView) findViewWithTag("download");
        ((ImageView) findViewWithTag("back_iv")).setImageDrawable(AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_play_back.png"));
        // All three clickable children share this view as their listener, and onClick tells them
        // apart by tag.
        mTip.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mDownload.setOnClickListener(this);
    }


    /**
     * Keeps the bean and updates the button. A null bean is ignored, and the previous one stays in
     * place.
     */
    public void setData(ADAppBean data) {
        if (data != null) {
            mInfo = data;
            refreshDownloadState(data);
        }
    }

    public void refreshDownloadState(ADAppBean data) {
        if (data != null) {
            mDownload.setState(getContext(), data);
            mDownload.invalidate();
        }
    }

    /**
     * Visibility is set before setFullscreen because that method shows the download button and
     * back area only when this view is already visible.
     */
    public void setErrorType(int type, boolean isFull, OnDownloadClickListener listener) {
        mListener = listener;
        mErrorType = type;
        setVisibility(View.VISIBLE);
        setFullscreen(isFull);
        switch (type) {
            case ERROR_TYPE_UNUSE:
                setBackgroundColor(Color.parseColor("#E62C2B4B"));
                mLogo.setImageDrawable(AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_error_timeout.png"));
                mTitle.setText("空闲时间太长");
                break;
            case ERROR_TYPE_TIMEOUT:
                setBackgroundColor(Color.parseColor("#E62C2B4B"));
                mLogo.setImageDrawable(AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_error_timeout.png"));
                mTitle.setText("试玩已结束");
                break;
            // Returns before the tip text is set and without touching the background, so both keep
            // whatever they had from earlier.
            case ERROR_TYPE_NO_DATA:
                mTitle.setText("加载数据失败，请稍候再试");
                mLogo.setImageDrawable(AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_error_comm.png"));
                return;
            default:
                setBackgroundColor(Color.parseColor("#2C2B4B"));
                // In the default case the title depends on connectivity at call time: a no-network
                // message when disconnected, otherwise a too-many-players message.
                if (!ADNetworkStatus.getInstance(getContext()).isConnected()) {
                    mTitle.setText("网络未连接");
                } else {
                    mTitle.setText("当前试玩人数较多");
                }
                mLogo.setImageDrawable(AssetsTool.getDrawableFromAssets(getContext(), "ic_elbera_ad_play_error_comm.png"));
                break;
        }
        // The tip is built as an HTML string by ADFormatUtil and rendered with Html.fromHtml. The
        // highlight color is passed as a hex string.
        mTip.setText(Html.fromHtml(ADFormatUtil.formatHtml("", "下载完整版", "接着玩", "#FEE447")));
    }

    public void setFullscreen(boolean isFull) {
        // Both controls appear only when the panel is visible and in full screen. For example,
        // calling this while the panel is GONE hides them even when isFull is true.
        mDownload.setVisibility(getVisibility() == View.VISIBLE && isFull ? View.VISIBLE : View.GONE);
        mBack.setVisibility(getVisibility() == View.VISIBLE && isFull ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        final Object tag = v.getTag();
        // Each branch checks mListener, so clicks do nothing until setErrorType has supplied a
        // listener.
        if ("tv_play_error_tip".equals(tag)) {
            if (mListener != null) {
                mListener.onErrorDownloadTipClick(mErrorType);
            }
        } else if ("download".equals(tag)) {
            if (mListener != null) {
                mListener.onErrorDownloadButtonClick(mErrorType);
            }
        } else if ("layout_back".equals(tag)) {
            if (mListener != null) {
                mListener.onErrorBackClick();
            }
        }
    }

    public interface OnDownloadClickListener {

        void onErrorDownloadButtonClick(int type);

        void onErrorDownloadTipClick(int type);

        void onErrorBackClick();

    }
}
