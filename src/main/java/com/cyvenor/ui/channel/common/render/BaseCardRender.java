/*
 * Base for card-style renders: initializeUI applies the shared card style to the holder's item
 * view and returns false, leaving the rendering itself to subclasses. The style is applied only to
 * data that ModuleUtils accepts and that is not a combination card. That step runs inside the same
 * build-dependent error handling used by the other renders.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleUtils;
import com.cyvenor.ui.channel.widget.card.CardStyleHelper;

public abstract class BaseCardRender extends BaseRender {

    public static final int SCROLL_STATE_IDLE = 0;

    public BaseCardRender(@NonNull Context context, @NonNull CommonViewHolder viewHolder, @NonNull RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    @Override
    public boolean initializeUI() {
        // Returns false once the card is styled; a subclass that renders content supplies its own
        // result.
        setCardStyle(viewHolder, renderData);
        return false;
    }

    private static final void applyCardStyle(BaseCardRender mRender, @Nullable CommonViewHolder holder, @Nullable RenderData data) {
        // A null holder, data or page leaves the view unstyled.
        if (holder == null || data == null || data.data == null) {
            return;
        }

        View itemView = holder.getItemView();
        // Combination cards and rows that ModuleUtils rejects keep their own look.
        if (itemView != null && ModuleUtils.isValidData(data) && !data.data.isCombinationCard) {
            CardStyleHelper.applyStyle(itemView);
        }
    }

    @WithTryCatchRuntime
    protected void setCardStyle(@Nullable final CommonViewHolder holder, @Nullable final RenderData data) {
        // Overseas and debug builds let errors propagate; otherwise they are caught and reported
        if (AppBaseInfoUtil.isOverSea()) {
            applyCardStyle(this, holder, data);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                applyCardStyle(this, holder, data);
            } else {
                // In other builds, a failure while styling is printed and reported instead of
                // propagating, and the row stays unstyled.
                try {
                    applyCardStyle(this, holder, data);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e,
                            ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

}
