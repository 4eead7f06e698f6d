/*
 * Shows one rank entry taken from the first element of mData: its rank name, its position written
 * as "NO." followed by the number, and a click on the whole item. The click reports a click event
 * and opens the rank URL through the router's web page route. getList returns mData unchanged.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.MangoRankBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class MangoRankRender extends PlayerRender {

    public MangoRankRender(Context context,
                           PlayerRecyclerViewHolder holder,
                           PlayerInfoEntity.VideoInfo videoInfo,
                           CategoryBean defaultCategoryBean,
                           List list,
                           RenderCallback callback) throws Throwable {
        super(context, holder, videoInfo, defaultCategoryBean, list, callback);
    }

    @WithTryCatchRuntime
    @Override
    protected void init() {
        // mData must hold a MangoRankBean at index 0; any other type there fails the cast.
        final MangoRankBean mMangoRankBean = (MangoRankBean) mData.get(0);
        final MangoRankBean.RankInfo rankInfo = mMangoRankBean.rankInfo;
        // With no rankInfo, neither text is set and no click listener is installed.
        if (rankInfo != null) {
            mHolder.setText(R.id.tv_player_mango_rank_name, rankInfo.rankName);
            // For example, a rankNo of 3 is shown as "NO.3".
            mHolder.setText(R.id.tv_player_mango_rank_num, "NO." + mMangoRankBean.rankNo);
            // The URL is captured when init runs, so a later click uses the value from that bind.
            final String rankUrl = rankInfo.rankUrl;
            ((PlayerRecyclerViewHolder) mHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty URL makes the click do nothing, including no event report.
                    if (!TextUtils.isEmpty(rankUrl)) {
                        EventClickData data = new EventClickData("pfc", String.valueOf(91), "");
                        ClickEvent.createEvent(mContext).reportData(data);
                        // Opens the "/mgtv/WebActivity" route with the rank URL passed as the
                        // "url" string extra.
                        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", rankUrl).build().open(mContext);
                    }
                }
            });
        }
    }

    @Override
    public List getList() {
        return mData;
    }
}
