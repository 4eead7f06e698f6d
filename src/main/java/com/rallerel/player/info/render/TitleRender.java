/*
 * Builds a module's title row: it shows the title, fills or clears the right-hand tip text, and
 * decides whether the "more" icon and its click handler appear. init reads the inherited mModule,
 * mInfo and mData. A click always sends one report, then goes to a web page, the UGC listener or
 * the series popup, chosen by displayType. The three listener fields are set through their setters
 * and read only when the click runs, so they may be set after init. getList returns null, so this
 * row gives no item list.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.UgcBean;
import com.rallerel.player.widget.PlayerInfoSeriesDialog;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.Iterator;
import java.util.List;

public class TitleRender extends PlayerRender<Object> {
    /**
     * Opens the "more" popup. The series list is mInfo.series only for DATA_TYPE_FILM and null
     * otherwise, and ugcList is the module's whole mData.
     */
    public interface PopShowMore {
        /**
         * 弹出展示
         *
         * @param ltitle         标题
         * @param videoBeanList  视频列表
         */
        void showMore(String ltitle, List<PlayerInfoEntity.VideoInfo.SeriesBean> videoBeanList,
                      List ugcList, PlayerInfoSeriesDialog.SeriesChoose seriesChooseListener);
    }

    /**
     * When this is null, a click on a non-FANTUAN, non-UGC row only sends the first report and
     * opens nothing.
     */
    PopShowMore mPopShowMoreListener;

    /**
     * Passed unchanged to showMore, so the popup can report which series entry was chosen.
     */
    PlayerInfoSeriesDialog.SeriesChoose mSeriesChooseListener;

    /**
     * Used only for DISPLAY_TYPE_MANGO_UGC rows. It receives mModule.mtitle and all of mData.
     */
    public interface OnUgcMoreListener {
        void showMoreUgc(String title, List<UgcBean> ugcBeanList);
    }

    OnUgcMoreListener mOnUgcMoreListener;


    /**
     * Only forwards to PlayerRender. Because it declares Throwable, callers must catch or rethrow
     * it.
     */
    public TitleRender(Context context,
                       PlayerRecyclerViewHolder holder,
                       PlayerInfoEntity.VideoInfo info,
                       CategoryBean cb, List data,
                       PlayerRender.RenderCallback callback) throws Throwable {
        super(context, holder, info, cb, data, callback);
    }

    @WithTryCatchRuntime
    @Override
    public void init() {
        // With no holder or no title root view, the row is left exactly as it was.
        if (mHolder == null || mHolder.getView(R.id.titleRootView) == null) {
            return;
        }
        mHolder.setText(R.id.tvTitle, TextUtils.isEmpty(mModule.ltitle) ? "" : mModule.ltitle);

        CategoryBean.RtitleTips rtitleTips = mModule.rtitleTips;
        final TextView tvMore = (TextView) mHolder.getView(R.id.tvRtitle);
        final RelativeLayout.LayoutParams lpRlMore = (RelativeLayout.LayoutParams) tvMore.getLayoutParams();
        if (rtitleTips != null) {
            boolean lightUp = !TextUtils.isEmpty(rtitleTips.font);
            if (lightUp) {
                tvMore.setText(rtitleTips.font);
                // Only a non-empty font puts text in tvRtitle and places it left of the more icon.
                // If rtitleTips is present but its font is empty, the text is cleared.
                lpRlMore.addRule(RelativeLayout.LEFT_OF, R.id.ivMoreIcon);
            } else {
                tvMore.setText("");
            }
        } else {
            tvMore.setText("");
        }
        // The listener is cleared first so a reused row keeps no earlier handler when the branch
        // below is skipped.
        mHolder.setOnClickListener(R.id.rlRtitle, null);

        // isMore == 1 enables the "more" entry, except for DISPLAY_TYPE_XYT_BANNER.
        if (mModule.isMore == 1 && mModule.displayType != CategoryBean.DISPLAY_TYPE_XYT_BANNER) {
            mHolder.setVisibility(R.id.ivMoreIcon, View.VISIBLE);
            mHolder.setOnClickListener(R.id.rlRtitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This report (code 7, the module's dataType) is sent on every click, before
                    // any branch is chosen.
                    EventClickData eventClickData = new EventClickData("pfc",
                            String.valueOf(7), String.valueOf(mModule.dataType));
                    ClickEvent.createEvent(BaseApplication.getContext()).reportData(eventClickData);
                    // Entries that are null or lack a title or clipId are removed in place from
                    // mInfo.series, so the popup gets only complete entries. The iterator's remove
                    // is used because removing inside a for-each loop would throw
                    // ConcurrentModificationException.
                    if (!CollectionUtil.isEmpty(mInfo.series)) {
                        Iterator<PlayerInfoEntity.VideoInfo.SeriesBean> iterator = mInfo.series.iterator();
                        while (iterator.hasNext()) {
                            PlayerInfoEntity.VideoInfo.SeriesBean temp = iterator.next();
                            if (temp == null || TextUtils.isEmpty(temp.title) || TextUtils.isEmpty(temp.clipId)) {
                                iterator.remove();
                            }
                        }
                    }
                    // DISPLAY_TYPE_FANTUAN opens rtitleTips.url in a web page. MANGO_UGC hands the
                    // module's data to the UGC listener. Any other type opens the series popup.
                    if (mModule.displayType == CategoryBean.DISPLAY_TYPE_FANTUAN
                            && rtitleTips != null) {
                        // With an empty url nothing opens and only a log line is written, but the
                        // code 73 report below is still sent.
                        if (!TextUtils.isEmpty(rtitleTips.url)) {
                            new MGRouter.Builder().create("/mgtv/WebActivity")
                                    .withString("url", rtitleTips.url)
                                    .build().open(mContext);
                        } else {
                            MLog.i("00", "VodPlay-TitleRender", "Related Fantuan url null.");
                        }
                        // FANTUAN clicks add a second report, code 73, that carries the video id
                        // as cpid.
                        EventClickData moreData = new EventClickData("pfc",
                                String.valueOf(73), String.valueOf(mModule.dataType));
                        moreData.setCpid(mInfo.videoId);
                        ClickEvent.createEvent(mContext).reportData(moreData);
                    } else if (mModule.displayType == CategoryBean.DISPLAY_TYPE_MANGO_UGC) {
                        if (mOnUgcMoreListener != null) {
                            // The raw mData list is passed where List<UgcBean> is declared, so its
                            // element type is not checked here.
                            List ugcList = mData;
                            mOnUgcMoreListener.showMoreUgc(mModule.mtitle, ugcList);
                        }
                    } else if (mPopShowMoreListener != null) {
                        mPopShowMoreListener.showMore(mModule.mtitle,
                                mModule.dataType == CategoryBean.DATA_TYPE_FILM ? mInfo.series : null, mData,
                                mSeriesChooseListener);
                        // The popup path sends a second code 7 report, this time with the video id
                        // as cpid, which the first report lacks.
                        EventClickData moreData = new EventClickData("pfc",
                                String.valueOf(7), String.valueOf(mModule.dataType));
                        moreData.setCpid(mInfo.videoId);
                        ClickEvent.createEvent(mContext).reportData(moreData);
                    }
                }
            });
            // For DISPLAY_TYPE_MANGO_UGC the count replaces any rtitleTips font. With 12 items, the
            // string is filled with "12"; with null data, it is filled with "0".
            if (mModule.displayType == CategoryBean.DISPLAY_TYPE_MANGO_UGC) {
                int totalCount = mData != null ? mData.size() : 0;
                tvMore.setText(mContext.getString(R.string.player_info_ugc_count,
                        String.valueOf(totalCount)));
            }
            // The fallback label applies when nothing above set text, e.g. rtitleTips is null and
            // the row is not UGC.
            if (TextUtils.isEmpty(tvMore.getText())) {
                tvMore.setText(mContext.getResources().getString(R.string.more));
            }
        } else {
            // With the icon gone, any tip text is aligned to the parent's right edge. An empty tip
            // gets no rule.
            mHolder.setVisibility(R.id.ivMoreIcon, View.GONE);
            if (!TextUtils.isEmpty(tvMore.getText())) {
                lpRlMore.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        }
    }

    /**
     * A title row has no items of its own.
     */
    @Override
    public List getList() {
        return null;
    }

    public void setPopShowMoreListener(PopShowMore mPopShowMoreListener) {
        this.mPopShowMoreListener = mPopShowMoreListener;
    }

    /**
     * Overrides PlayerRender's hook and only stores the listener for the popup call in init.
     */
    @Override
    public void setSeriesChooseListener(PlayerInfoSeriesDialog.SeriesChoose seriesChooseListener) {
        mSeriesChooseListener = seriesChooseListener;
    }

    public void setOnUgcMoreListener(OnUgcMoreListener onUgcMoreListener) {
        this.mOnUgcMoreListener = onUgcMoreListener;
    }
}
