/*
 * Renders an auto-playing module row: initializeUI checks for page data and a non-empty module
 * list, binds the holder's view to the first module item, and then applies colours. A click on
 * that view jumps to the player for the first item, with report parameters taken from the page and
 * render data. Visibility changes are passed on to the view. destroy runs the base teardown, then
 * clears the view and drops it. playModuleView is assigned only in initData, so updateIndividualUI
 * relies on initData having run first.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.autoplay.AutoPlayModuleView;
import com.cyvenor.ui.channel.common.bean.RenderData;

import java.util.HashMap;

public class AutoPlayRender extends BaseRender {

    private AutoPlayModuleView playModuleView;
    /**
     * One listener serves every bind, and it reads the fields when the click happens, so it sees
     * whatever setRenderData stored last.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any missing piece of the data the jump needs turns the click into a no-op.
            if (moduleDataList == null || moduleDataList.isEmpty() || renderData == null || renderData.data == null || pageData == null) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("report_fpa", String.valueOf(pageData.dataModuleId));
            params.put("moduleid", String.valueOf(renderData.data.moduleId));
            params.put("datano", "");

            // Only the first module item is opened, whichever part of the view was clicked.
            Jumper.getInstance().jumpToPlayer(mContext, moduleDataList.get(0), params);
        }
    };

    public AutoPlayRender(Context context, CommonViewHolder viewHolder, RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    @Override
    public boolean initializeUI() {
        // Returns false without touching the view when there is no page or no module item, and
        // true after binding and colouring.
        if (pageData == null || moduleDataList == null || moduleDataList.isEmpty()) {
            return false;
        }

        // This order matters: initData assigns playModuleView, and updateIndividualUI uses it.
        initData();
        updateIndividualUI();

        return true;
    }

    private void initData() {
        if (moduleDataList == null || renderData == null) {
            return;
        }

        ChannelIndexEntity.DataBean.ModuleDataBean moduleData = moduleDataList.get(0);
        if (moduleData == null) {
            return;
        }

        // The view is looked up in the holder on each bind, so a recycled holder gets the new
        // data; the cast needs the view at that id to be an AutoPlayModuleView.
        playModuleView = (AutoPlayModuleView) viewHolder.getView(R.id.channelpersonality);
        playModuleView.setChannelCenter(channelCenter);
        playModuleView.setOnClickListener(mOnClickListener);
        playModuleView.updateDataView(pageData, renderData.isCache);
        playModuleView.setJumpId(moduleData.jumpId);
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        super.onVisibilityChanged(show);

        if (playModuleView != null) {
            playModuleView.onVisibilityChanged(show);
        }
    }

    @Override
    public void updateIndividualUI() {
        super.updateIndividualUI();

        // The base call has just set both colours, and they are non-empty only for an individual
        // channel whose two colours both pass the check. In that case the view takes them, and the
        // holder background becomes the parsed bg colour, or the skin's primary background if it
        // does not parse.
        if (!TextUtils.isEmpty(bgColor) && !TextUtils.isEmpty(highlightColor)) {
            playModuleView.updateColor(bgColor, highlightColor);
            int def = mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_bg_primary);
            int bgColorValue = parseColor(bgColor, def);
            viewHolder.setBackground(R.id.channelpersonality, bgColorValue);
            return;
        }

        // Otherwise the view gets the page's navbar colours and the holder background is cleared.
        if (pageData != null) {
            playModuleView.updateColor(pageData.navbarBgColor, pageData.navbarHlColor);
        }

        viewHolder.setBackground(R.id.channelpersonality, null);
    }

    @WithTryCatchRuntime
    @Override
    public void destroy() {
        // Overseas and debug builds let errors propagate; otherwise they are caught and reported
        if (AppBaseInfoUtil.isOverSea()) {
            releaseModuleView(this);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                releaseModuleView(this);
            } else {
                try {
                    releaseModuleView(this);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e,
                            ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    /**
     * The static helper needs this to run BaseRender.destroy, because calling destroy on the
     * instance would dispatch to this class's override again.
     */
    private void superDestroy() {
        super.destroy();
    }

    private static final void releaseModuleView(AutoPlayRender mRender) {
        // The base teardown comes first, then the view is cleared and nulled, so a second destroy
        // skips it.
        mRender.superDestroy();

        if (mRender.playModuleView != null) {
            mRender.playModuleView.clear();
            mRender.playModuleView = null;
        }
    }
}
