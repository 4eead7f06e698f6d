/*
 * Base activity that wraps the inherited content fragment with a top title bar and with loading,
 * no-data and no-network overlays. initContent finds every view, pushes the title bar down by the
 * status bar height and wires the reload button. Only then does it call the parent initContent,
 * which creates the fragment and shows it in fragment_content. setup wires the back area and takes
 * an optional title from the bundle. The other public methods restyle the bar, window and status
 * bar, or choose which overlay is visible, and most of them null-check each view before use.
 */
package com.belnono.common.config.common;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnono.app.res.ResourceIds;
import com.belnono.base.lib.BaseFragment;
import com.belnono.base.lib.utils.LogEx;
import com.belnono.base.lib.utils.StatusBarUtils;
import com.belnono.common.view.MgTypeFacesButton;

/**
 *
 * 带顶部标题栏的Activity基类
 */
public abstract class TopTitleContentActivity<V extends BaseFragment> extends ContentActivity {

    /**
     * Values for applyTitleTheme (light, dark) and applyStatusBarStyle (white, black); any other
     * string changes nothing.
     */
    public static final String THEME_LIGHT = "light";
    public static final String THEME_DARK = "dark";
    public static final String THEME_WHITE = "white";
    public static final String THEME_BLACK = "black";

    /**
     * getSimpleName runs on the runtime class, so the tag is the concrete subclass's name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * 根布局
     */
    public LinearLayout rootLayout;

    /**
     * 中间TITLE
     */
    public TextView titleView;

    /**
     * 左侧返回
     */
    public TextView backIcon;

    /**
     * 右侧标题
     */
    public TextView rightTitleView;

    /**
     * 右侧ICON
     */
    public TextView rightIcon;

    /**
     * 左侧ICON
     */
    public TextView leftIcon;

    /**
     * 返回层
     */
    public LinearLayout backLayout;

    /**
     * TITLE
     */
    public RelativeLayout titleLayout;

    /**
     * 重新加载按钮
     */
    public MgTypeFacesButton loadButton;

    /**
     * 加载中
     */
    private RelativeLayout loadingLayout;

    /**
     * 无数据
     */
    private RelativeLayout noDataLayout;

    /**
     * 无数据主标题
     */
    private TextView tipsTitleView;

    /**
     * 无数据副标题
     */
    private TextView tipsDescView;

    /**
     * 无网
     */
    private RelativeLayout noNetLayout;

    /**
     * 内容区域
     */
    private FrameLayout fragmentContainer;


    /**
     * Container used by ContentActivity.showFragment; it is the same view that initContent stores
     * in fragmentContainer.
     */
    @Override
    public int getContainerId() {
        return ResourceIds.id.fragment_content;
    }

    /**
     * initContent dereferences titleLayout and loadButton without null checks, so this layout must
     * contain those ids.
     */
    @Override
    public int getLayoutId() {
        return ResourceIds.layout.mgtb_activity_top_title_content;
    }


    @Override
    public void initContent() {
        LogEx.i(TAG, "findView");
        rootLayout = (LinearLayout) findViewById(ResourceIds.id.ll_root);
        titleView = (TextView) findViewById(ResourceIds.id.top_center_title);
        backIcon = (TextView) findViewById(ResourceIds.id.top_icon_back);
        rightTitleView = (TextView) findViewById(ResourceIds.id.top_right_title);
        rightIcon = (TextView) findViewById(ResourceIds.id.top_right_icon);
        leftIcon = (TextView) findViewById(ResourceIds.id.top_left_icon);
        backLayout = (LinearLayout) findViewById(ResourceIds.id.ll_top_back);
        titleLayout = (RelativeLayout) findViewById(ResourceIds.id.rl_top_title);

        fragmentContainer = (FrameLayout) findViewById(ResourceIds.id.fragment_content);

        loadingLayout = (RelativeLayout) findViewById(ResourceIds.id.loading_content);

        noDataLayout = (RelativeLayout) findViewById(ResourceIds.id.llt_no_data);
        tipsTitleView = (TextView) findViewById(ResourceIds.id.tv_tips_title);
        tipsDescView = (TextView) findViewById(ResourceIds.id.tv_tips_desc);

        noNetLayout = (RelativeLayout) findViewById(ResourceIds.id.llt_no_net);
        loadButton = (MgTypeFacesButton) findViewById(ResourceIds.id.bt_load);

        // 标题栏下移状态栏的高度
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        // Only LinearLayout and RelativeLayout parents are handled; under any other parent the top
        // margin stays as laid out. applyStatusBarStyle sets SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
        // which lets content draw under the status bar, and this margin keeps the bar clear of it.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams mRLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            mRLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
            // Setting the params back makes the view request a layout with the new margin.
            titleLayout.setLayoutParams(mRLayoutParams);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams mRLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            mRLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
            titleLayout.setLayoutParams(mRLayoutParams);
        }

        // Reload calls the activity's loadData and then the fragment's. The fragment step is
        // skipped while contentFragment is null.
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogEx.i(TAG, "LOADING");
                loadData();
                if (contentFragment != null)
                    contentFragment.loadData();
            }
        });

        // Called last, so the fragment is created and shown only after every view, including
        // fragment_content, has been found.
        super.initContent();
    }


    @Override
    public void setup() {
        LogEx.i(TAG, "setup");
        // The back area first runs the onBackClick hook, then normal back handling.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
                onBackPressed();
            }
        });
        // A non-empty "title" in the bundle replaces the layout's title. This sets the text
        // directly, so unlike setTitle it does not skip values that start with "http".
        if (getBundle() != null && !TextUtils.isEmpty(getBundle().getString("title"))) {
            titleView.setText(getBundle().getString("title"));
        }
    }


    /**
     * This overloads Activity.setTitle(CharSequence), so calls that pass a String land here and
     * change the bar text, not the window title. Null, empty and "http"-prefixed titles leave the
     * current text unchanged. titleView is not null-checked, so initContent must have run.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (title.startsWith("http")) {
                return;
            }
            titleView.setText(title);
        }
    }

    /**
     * light applies the plain back, close and menu drawables; dark applies their _white variants
     * and white title text. Views that are still null are skipped.
     */
    public void applyTitleTheme(String theme) {
        if (!TextUtils.isEmpty(theme)) {
            if (THEME_LIGHT.equals(theme)) {
                if (backIcon != null) {
                    backIcon.setBackground(getResources().getDrawable(ResourceIds.drawable.mgtb_icon_title_back));
                }
                if (leftIcon != null) {
                    leftIcon.setBackground(getResources().getDrawable(ResourceIds.drawable.mgtb_icon_window_close));
                }
                if (rightIcon != null) {
                    rightIcon.setBackground(getResources().getDrawable(ResourceIds.drawable.mgtb_icon_title_menu));
                }
                if (titleView != null) {
                    titleView.setTextColor(getResources().getColor(ResourceIds.color.mx_color_222222));
                }
            } else if (THEME_DARK.equals(theme)) {
                if (backIcon != null) {
                    backIcon.setBackground(getResources().getDrawable(ResourceIds.drawable.mgtb_icon_title_back_white));
                }
                if (leftIcon != null) {
                    leftIcon.setBackground(getResources().getDrawable(ResourceIds.drawable.mgtb_icon_window_close_white));
                }
                if (rightIcon != null) {
                    rightIcon.setBackground(getResources().getDrawable(ResourceIds.drawable.mgtb_icon_title_menu_white));
                }
                if (titleView != null) {
                    titleView.setTextColor(getResources().getColor(ResourceIds.color.mx_white));
                }
            }
        }
    }

    /**
     * Every step parses the same string, so a null or malformed color throws on the first parse
     * and nothing is recoloured; the catch only prints the trace. For example, "#FF0000" paints
     * the status bar (API 21 and up only, where setStatusBarColor exists), the title bar, the root
     * and the container.
     */
    public void applyThemeColor(String color) {
        try {
            // 设置状态栏颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(Color.parseColor(color));
            }

            if (titleLayout != null) {
                titleLayout.setBackgroundColor(Color.parseColor(color));
            }

            if (rootLayout != null) {
                rootLayout.setBackgroundColor(Color.parseColor(color));
            }

            if (fragmentContainer != null) {
                fragmentContainer.setBackgroundColor(Color.parseColor(color));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both options replace all earlier system UI flags. white adds the light-status-bar flag,
     * which gives dark status icons from API 23; black sets only layout-fullscreen.
     */
    public void applyStatusBarStyle(String theme) {
        if (!TextUtils.isEmpty(theme)) {

            View decor = getWindow().getDecorView();
            if (THEME_WHITE.equals(theme)) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else if (THEME_BLACK.equals(theme)) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * Hiding uses GONE, so the icon also gives up its space in the bar.
     */
    public void setLeftIconVisible(boolean visible) {
        if (visible) {
            if (leftIcon != null) {
                leftIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (leftIcon != null) {
                leftIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The overlays are exclusive: showLoading, showNoData and showNoNet each show one overlay and
     * hide the other two, and hideLoading hides all three.
     */
    public void showLoading() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.VISIBLE);

        if (noNetLayout != null)
            noNetLayout.setVisibility(View.GONE);

        if (noDataLayout != null)
            noDataLayout.setVisibility(View.GONE);


    }

    public void hideLoading() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);

        if (noNetLayout != null)
            noNetLayout.setVisibility(View.GONE);

        if (noDataLayout != null)
            noDataLayout.setVisibility(View.GONE);
    }

    /**
     * An empty title or desc keeps the text already in that view; for example, showNoData(null,
     * "x") updates only the description.
     */
    public void showNoData(String title, String desc) {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);

        if (noNetLayout != null)
            noNetLayout.setVisibility(View.GONE);

        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(title) && tipsTitleView != null) {
                tipsTitleView.setText(title);
            }

            if (!TextUtils.isEmpty(desc) && tipsDescView != null) {
                tipsDescView.setText(desc);
            }
        }
    }

    public void showNoNet() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);

        if (noNetLayout != null)
            noNetLayout.setVisibility(View.VISIBLE);

        if (noDataLayout != null)
            noDataLayout.setVisibility(View.GONE);
    }
}
