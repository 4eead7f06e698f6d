/*
 * Title bar layout that binds its back button, title and progress bar once its children are
 * inflated, then routes clicks and progress updates to them. Clicking the back button finishes the
 * host Activity unless custom back handling is on, and each back or title click is then passed to
 * an optional listener. Setters only take effect after inflation, because the child views are
 * looked up in onFinishInflate.
 */
package com.qihoo.answer.sdk.lightsky.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.answer.sdk.res.ResourceIds;

/**
 * 通用的头部标题栏
 */
public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {
    /**
     * 左侧返回按钮
     */
    private ImageView leftBackButton;

    /**
     * 标题
     */
    private TextView titleView;

    private ProgressBar progressBar;

    /**
     * 自定义返回事件, true=自定义
     */
    private boolean customLeftBackClick = false;

    private View titleBar;

    private OnClickListener titleBarListener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When true, the back button no longer finishes the Activity, but the click still reaches the
     * title bar listener.
     */
    public void setCustomLeftBackClick(boolean customLeftBackClick) {
        this.customLeftBackClick = customLeftBackClick;
    }

    public void setTitleBarListener(OnClickListener titleBarListener) {
        this.titleBarListener = titleBarListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so they are resolved here; a bar built in code
        // without inflated children keeps these fields null and setTitle does nothing.
        initViews();
    }

    /**
     * 控件点击事件
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Finishing needs an Activity context that is not already finishing; any other context
        // skips this step.
        if (!customLeftBackClick && ResourceIds.title_bar_left_back == id && getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
            ((Activity) getContext()).finish();
        }

        // Runs after the default back handling, for both back and title clicks.
        if (titleBarListener != null) {
            titleBarListener.onClick(v);
        }
    }

    /**
     * 设置头部的标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        titleBar = findViewById(ResourceIds.common_title_bar);
        leftBackButton = (ImageView) findViewById(ResourceIds.title_bar_left_back);
        titleView = (TextView) findViewById(ResourceIds.title_bar_title);
        // Both views are used without a null check, so the inflated layout must contain them.
        leftBackButton.setOnClickListener(this);
        titleView.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(ResourceIds.webview_progressbar);
    }

    public void updateProgress(int progress) {
        if (progressBar != null) {
            // Values below 100 show the bar at that value, for example 42; 100 or more hides it.
            if (progress < 100) {
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
