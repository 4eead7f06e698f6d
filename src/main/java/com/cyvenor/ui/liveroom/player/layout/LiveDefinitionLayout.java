/*
 * Builds the list of live-stream definitions inside mContent, with one inflated row per source
 * entity, and highlights the row whose definition equals currentDefinition. Each row carries its
 * entity as a view tag, so the rendering, highlighting and click steps share state only through
 * those tags and currentDefinition. Clicks on rows and on the root view all reach handleItemClick
 * through onClick. A click on a new definition logs a click event, then either opens a VIP
 * purchase page or switches the definition and notifies the listener. Call showDefinition after
 * attachDefinition, because highlighting reads the tags that rendering sets.
 */
package com.cyvenor.ui.liveroom.player.layout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.base.R;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.utils.ViewUtil;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.utils.DrawableHelper;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;

import java.net.URLEncoder;

public class LiveDefinitionLayout extends BaseLayout implements View.OnClickListener {

    @BindView(R.id.content)
    LinearLayout mContent;

    /**
     * Supplied as non-null; it receives the chosen entity, or null for a root-view click, and it
     * provides the camera id for the VIP purchase URL.
     */
    private final DefinitionListener listener;

    /**
     * Starts null until setCurrentDefinition or a successful row click sets it; TextUtils.equals
     * lets a null value match only a null entity definition.
     */
    private String currentDefinition;

    public LiveDefinitionLayout(@NonNull Context context, @NonNull DefinitionListener listener) {
        super(context);
        this.listener = listener;
        // Clicks on the root view itself also go through onClick; handleItemClick tells them apart
        // from row clicks by identity and reports null to the listener.
        getView().setOnClickListener(this);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.live_definition_layout;
    }

    private void renderDefinitions(LiveSourceEntity liveSourceEntity) {
        // Null, a null source list, or an empty list leaves any earlier rows in place, because
        // removeAllViews only runs inside this branch.
        if (liveSourceEntity != null && liveSourceEntity.sources != null && !liveSourceEntity.sources.isEmpty()) {
            // Clearing first means a repeated attachDefinition replaces the rows instead of
            // appending duplicates.
            mContent.removeAllViews();
            for (LiveItemSourceEntity entity : liveSourceEntity.sources) {
                View view = View.inflate(mContext, com.rallerel.player.R.layout.layout_player_change_definition_item, null);
                TextView tvDefinition = (TextView) view.findViewById(com.cyvenor.live.R.id.tvDefinition);
                tvDefinition.setText(entity.name);
                // The tag is the only link back to the entity; refreshSelection and
                // handleItemClick both cast it back to LiveItemSourceEntity.
                view.setTag(entity);
                view.setOnClickListener(this);

                ViewUtil.addView(mContent, view);

                ImageView tvCorner = (ImageView) view.findViewById(com.rallerel.player.R.id.ivDefinitionCorner);
                // The corner badge appears only when cornerLabelStyle is present. Its tint comes
                // from the style's color string, and the v60 VIP color is passed as the default
                // for parsing.
                if (entity.cornerLabelStyle != null) {
                    int defaultColor = mContent.getResources().getColor(com.cyvenor.live.R.color.color_v60_vip);
                    int vipColor = MgtvColor.parseColor(entity.cornerLabelStyle.color, defaultColor);
                    Drawable cornerDrawable = mContent.getResources().getDrawable(com.rallerel.player.R.drawable.player_viphd_icon);
                    // Wrapping lets DrawableCompat tinting apply to the badge drawable.
                    cornerDrawable = DrawableCompat.wrap(cornerDrawable);
                    ColorStateList colorStateList = ColorStateList.valueOf(vipColor);
                    DrawableHelper.tintDrawable(tvCorner, cornerDrawable, colorStateList);
                    tvCorner.setVisibility(View.VISIBLE);
                } else {
                    tvCorner.setVisibility(View.GONE);
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void attachDefinition(@Nullable LiveSourceEntity liveSourceEntity) {
        // Overseas and debug builds let errors through; other builds report them instead of crashing.
        if (AppBaseInfoUtil.isOverSea()) {
            renderDefinitions(liveSourceEntity);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            renderDefinitions(liveSourceEntity);
        } else {
            try {
                renderDefinitions(liveSourceEntity);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }


    /**
     * Walks the existing rows without rebuilding them. Every row whose tagged definition equals
     * currentDefinition gets the ivDefinition mark and a selected label, and all other rows are
     * cleared, so two rows sharing a definition would both be marked.
     */
    private void refreshSelection() {
        int childCount = mContent.getChildCount();
        if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                View view = mContent.getChildAt(i);
                LiveItemSourceEntity entity = (LiveItemSourceEntity) view.getTag();

                // A row with no tag is treated as unselected rather than failing.
                if (entity != null && TextUtils.equals(currentDefinition, entity.definition)) {
                    view.findViewById(com.rallerel.player.R.id.ivDefinition).setVisibility(View.VISIBLE);
                    View tv = view.findViewById(com.cyvenor.live.R.id.tvDefinition);
                    tv.setSelected(true);
                } else {
                    view.findViewById(com.rallerel.player.R.id.ivDefinition).setVisibility(View.GONE);
                    View tv = view.findViewById(com.cyvenor.live.R.id.tvDefinition);
                    tv.setSelected(false);
                }
            }
        }
    }

    /**
     * Only refreshes the highlight state; it does not re-read any source list, so rows must
     * already exist.
     */
    @WithTryCatchRuntime
    public void showDefinition() {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshSelection();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshSelection();
        } else {
            try {
                refreshSelection();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void handleItemClick(View view) {
        if (view == getView()) {
            if (listener != null) {
                listener.clickDefinition(null);
            }
            return;
        } else {
            LiveItemSourceEntity entity = (LiveItemSourceEntity) view.getTag();
            // Tapping the definition already in use does nothing at all: no click event, no
            // listener call.
            if (TextUtils.equals(currentDefinition, entity.definition)) {
                return;
            }
            // Example: clicked "2" while current is "1" gives "curdef=2&refdef=1&pt=1", encoded
            // whole as "curdef%3D2%26refdef%3D1%26pt%3D1". A null current definition concatenates
            // as "refdef=null".
            String vvStr = "curdef=" + entity.definition;
            String stStr = "refdef=" + currentDefinition;
            String ptStr = "pt=" + "1";
            String value = vvStr + "&" + stStr + "&" + ptStr;
            String encoded = URLEncoder.encode(value);
            EventClickData eventClickData = new EventClickData("pfc", "75", encoded);
            ClickEvent.createEvent(BaseApplication.getContext()).reportData(eventClickData);

            // A paying definition for a non-VIP user only opens the purchase page.
            // currentDefinition stays unchanged and the listener is not told, so the highlight
            // does not move.
            if (isPayRequired(entity) && !SessionManager.isUserVIP()) {
                MppEvent mppEvent = MppEvent.createEvent(ImgoApplication.getContext());
                // The location code appends the current definition, not the clicked one.
                MppEvent.setAct_clocation("20416" + currentDefinition);
                // A null camera id is passed as an empty string in the URL parameters.
                String cameraId = listener.getCameraId();
                String orderTraces = mppEvent
                        .getMppOpenVipSplicingUrl(VipUrlConfig.getOpenVipUrl(), Constants.YF_OPEN, AppBaseInfoUtil.getUUId(),
                                AppBaseInfoUtil.getChannel(), "MH", "", "", "", "",
                                "", "", cameraId == null ? "" : cameraId, "vip", "0", currentDefinition, "");
                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", orderTraces).build().open(mContext);
            } else {
                // Updated before the listener call, so the listener sees the new value through
                // getCurrentDefinition.
                currentDefinition = entity.definition;
                if (listener != null) {
                    listener.clickDefinition(entity);
                }
                // A VIP user picking a paying definition still switches, and gets a toast
                // afterwards.
                if (isPayRequired(entity) && SessionManager.isUserVIP()) {
                    ToastUtil.showToastInCenter(com.rallerel.imgo.activity.R.string.live_vip_toast_def);
                }
            }
        }

    }

    /**
     * The single entry point for both row clicks and root-view clicks.
     */
    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleItemClick(v);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleItemClick(v);
        } else {
            try {
                handleItemClick(v);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Only the exact string "1" means payment is required; a null entity, a null value or any
     * other value counts as free.
     */
    private boolean isPayRequired(LiveItemSourceEntity entity) {
        if (entity == null) {
            return false;
        } else {
            return TextUtils.equals(entity.needPay, "1");
        }
    }

    /**
     * Does not update the highlighted row; call showDefinition afterwards to reflect the new code.
     */
    @WithTryCatchRuntime
    public void setCurrentDefinition(@NonNull String code) {
        if (AppBaseInfoUtil.isOverSea()) {
            currentDefinition = code;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            currentDefinition = code;
        } else {
            try {
                currentDefinition = code;
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Returns null until a definition has been set or chosen.
     */
    @Nullable
    @WithTryCatchRuntime
    public String getCurrentDefinition() {
        if (AppBaseInfoUtil.isOverSea()) {
            return currentDefinition;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return currentDefinition;
        } else {
            try {
                return currentDefinition;
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * clickDefinition gets null when the root view is tapped and the entity when a switch happens;
     * getCameraId is read only when building the VIP purchase URL.
     */
    public interface DefinitionListener {
        void clickDefinition(@Nullable LiveItemSourceEntity param);

        String getCameraId();
    }
}
