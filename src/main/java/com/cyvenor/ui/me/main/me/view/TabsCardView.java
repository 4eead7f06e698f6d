/*
 * Builds the grid of service tabs for the "me" page from the module list in CardDataCache,
 * ignoring the data passed to bindData. Each non-"more" module becomes an inflated tab with an
 * icon, a title and an optional badge, added to a VerticalFlexLayout at a quarter of the screen
 * width. The module is stored as the tab's tag, and onClick opens the skin list for one kind of
 * card and hands every other to MeJumper. The tab built for itemId "39" is also kept for
 * getSkinEntryView.
 */
package com.cyvenor.ui.me.main.me.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.DisplayUtils;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.helper.CardDataCache;
import com.cyvenor.personalcenter.main.me.helper.MeJumper;
import com.cyvenor.personalcenter.main.me.helper.MeReporter;
import com.cyvenor.ui.skin.SkinListActivity;
import com.cyvenor.widget.PopupHelper;
import com.cyvenor.widget.flex.VerticalFlexLayout;

import java.util.List;

/**
 * "我的"服务项（取自 {@link ServiceCardStore}），不含"更多"项
 */
public class TabsCardView extends BaseCardView {

    private static final String[] skinNames = ImgoApp.getInstance().getResources().getStringArray(R.array.me_my_skins);

    /**
     * Tabs per row; each column is the screen width divided by this, e.g. 1080 px gives 270 px.
     */
    public static final int COLUMN_COUNT = 4;
    private PopupHelper popupHelper;
    @BindView(R.id.lllayout)
    VerticalFlexLayout mLllayout;

    public TabsCardView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_main_me_services, null);
    }

    @Override
    public void bindData(CardData.CardDataBean data) {
        // Reads the cached module list rather than the argument; a null or empty list leaves the
        // existing tabs untouched.
        List<CardData.CardModuleData> modules = CardDataCache.getInstance().getModuleData();
        if (modules != null && !modules.isEmpty()) {
            // Cleared first so a rebind rebuilds the grid rather than appending to it.
            mLllayout.removeAllViews();
            // One params object is shared by all real tabs.
            LinearLayout.LayoutParams columnLp = createColumnParams();
            // shown starts at the full count and drops by one for each "more" module, which gets
            // no tab, e.g. 7 modules with one "more" give 6.
            int shown = modules.size();
            for (CardData.CardModuleData module : modules) {
                if (module.isMore()) {
                    shown--;
                } else if ("39".equals(module.itemId)) {
                    skinEntryView = createTabItem(module);
                    mLllayout.addFlexView(skinEntryView, columnLp);
                } else {
                    mLllayout.addFlexView(createTabItem(module), columnLp);
                }
            }
            // Counts the empty slots the last row lacks, e.g. 6 shown items give 2 and 8 give none.
            // addFlexView ignores a null child, so no filler is actually added.
            int mod = (COLUMN_COUNT - shown % COLUMN_COUNT) % COLUMN_COUNT;
            for (int i = 0; i < mod; i++) {
                mLllayout.addFlexView(null, createColumnParams());
            }
        }
    }

    private View createTabItem(CardData.CardModuleData module) {
        View tabItem = LayoutInflater.from(mContext).inflate(R.layout.item_main_me_tab_service, null);
        if (module != null) {
            ImageView ivIcon = (ImageView) tabItem.findViewById(com.facebook.R.id.icon);
            TextView tvTitle = (TextView) tabItem.findViewById(com.facebook.R.id.title);
            TextView newText = (TextView) tabItem.findViewById(R.id.newText);
            // The text badge needs all three: showPoint set, a non-empty subName and a
            // more-service card. Otherwise showPoint alone gets the plain new icon with no text at
            // the normal position, and without showPoint the badge is hidden.
            if (!module.isShowPoint() || TextUtils.isEmpty(module.subName) || !MeJumper.isMoreServiceCard(module)) {
                if (module.isShowPoint()) {
                    newText.setVisibility(View.VISIBLE);
                    newText.setBackgroundResource(R.drawable.my_icon_new);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newText.getLayoutParams();
                    params.leftMargin = 0;
                    newText.setLayoutParams(params);
                    newText.setText("");
                } else {
                    newText.setVisibility(View.GONE);//隐藏
                }
            } else {
                // 显示带提示小红点
                newText.setVisibility(View.VISIBLE);
                newText.setText(module.subName);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newText.getLayoutParams();
                // Shifts the text badge 20 dp to the left, e.g. 60 px at density 3.
                params.leftMargin = -DisplayUtils.dp2px(mContext, 20);
                newText.setLayoutParams(params);
                newText.setBackgroundResource(R.drawable.mgtv_bg_rectangle);
            }
            // The not-loaded icon shows until the loader delivers the image.
            ivIcon.setImageResource(R.drawable.my_icon_not_loaded);
            ImageLoader.display(ivIcon, module.image, ImageRequest2.create(ImageLoader.DEFAULT)
                    .setSmallStorage(ImgoApplication.isDeviceInSmallInternalStorageState)
                    .placeholder(R.drawable.my_icon_not_loaded).build(), new ImageLoadCallback() {
                @Override
                public void onSuccess() {
                    ivIcon.setImageResource(0);
                }

                @Override
                public void onError() {
                }
            });
            tvTitle.setText(module.name);
            // The tag is what onClick reads back to decide where to go.
            tabItem.setTag(module);
            tabItem.setOnClickListener(this);
        }
        return tabItem;
    }

    /**
     * Each call returns a new params object, with width screen/COLUMN_COUNT and full height.
     */
    private LinearLayout.LayoutParams createColumnParams() {
        int width = DisplayUtils.getScreenWidth(mContext) / COLUMN_COUNT;
        return new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View view) {
        CardData.CardModuleData tag = (CardData.CardModuleData) view.getTag();
        // Views without a module tag are ignored.
        if (tag != null) {
            if (MeJumper.isJumpId12Card(tag)) {
                MeReporter.reportItemClick(tag.itemId, false);
                SkinListActivity.start(mContext);
            } else {
                MeJumper.jump(mContext, (CardData.CardModuleData) view.getTag());
            }
        }
    }

    /**
     * Set by bindData to the tab built for itemId "39"; null until such a module has been bound.
     */
    private View skinEntryView = null;

    public View getSkinEntryView() {
        return skinEntryView;
    }
}
