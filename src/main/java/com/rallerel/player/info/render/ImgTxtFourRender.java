/*
 * Renders a player info section as a list of at most four video items, with a "show more" control
 * when there are more. buildDisplayList first uses reList(); if that is empty, it takes a
 * four-item window from videoList around the video whose id matches videoInfo.videoId. It also
 * decides whether the show-more control is visible and clickable. init() passes the resulting list
 * to an adapter whose bindItem fills each row. A click on show-more removes incomplete series
 * entries from videoInfo.series, then hands the title, series, full list and series adapter to the
 * registered ShowMoreListener.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.ColorUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.CommonViewHolder;
import com.rallerel.player.widget.ListItemAdapter;
import com.rallerel.player.widget.SeriesView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * <b>描述</b>：
 * 图文列表，最多显示四项
 * <br/>
 * </p>
 */

public class ImgTxtFourRender extends PlayerRender implements View.OnClickListener {

    /**
     * Must be set with setShowMoreListener before a show-more click arrives, because onClick calls
     * it without a null check.
     */
    private ShowMoreListener showMoreListener;
    private SeriesView.SeriesAdapter seriesAdapter;
    /**
     * Items to display, built by buildDisplayList during init and returned by getList; it stays
     * null until init has run with valid data.
     */
    private List list;

    public ImgTxtFourRender(@NonNull Context context, @NonNull CommonViewHolder holders, PlayerInfoEntity.VideoInfo info, CategoryBean categoryBean, List<PlayerVideoBean> videos, Communicator communicator) {
        super(context, holders, info, categoryBean, videos, communicator);
    }

    @Override
    @WithTryCatchRuntime
    public void init() {
        // When the data check fails, list is never built and no adapter is attached.
        if (isInitDataValid()) {

            buildDisplayList();

            // The adapter is built over the same list object that getList returns.
            inner(1, new ListItemAdapter(list) {

                @Override
                public void setUI(@NonNull CommonViewHolder holder, int position, Object item, @NonNull List payloads) {
                    bindItem(holder, position, (PlayerVideoBean) item, payloads);
                }

                @Override
                public int getLayoutId(int type) {
                    return R.layout.player_imgtxt_port_item;
                }

                // Several fields are reset on every bind, such as description visibility,
                // selection and title lines, so a recycled row does not keep the previous item's
                // state.
                public void bindItem(@NonNull CommonViewHolder holder, int position, PlayerVideoBean data, @NonNull List payloads) {
                    holder.setImageByUrl(ImgTxtFourRender.this.context,
                            R.id.ivImage, data.image, R.drawable.shape_placeholder);

                    // The description starts hidden and is shown only below for type 1 or 3 items
                    // that have non-empty desc text.
                    holder.setVisibility(R.id.tvDesc, View.GONE);

                    // Types 1 and 3 hide the play-count overlay and may show a description. Type 2
                    // shows the overlay with plcount. Any other type leaves the overlay unchanged.
                    if (data.type == 1 || data.type == 3) {
                        holder.setVisibility(R.id.rlPlFloat, View.GONE);
                        if (!TextUtils.isEmpty(data.desc)) {
                            holder.setVisibility(R.id.tvDesc, View.VISIBLE);
                            holder.setText(R.id.tvDesc, data.desc);
                        }
                    } else if (data.type == 2) {
                        holder.setVisibility(R.id.rlPlFloat, View.VISIBLE);
                        holder.setText(R.id.tvPlNum, String.valueOf(data.plcount));
                    }
                    // With no corner style, the colour is parsed from an empty string with 0 as
                    // the fallback, and the font text is empty.
                    holder.setCornerIcon(R.id.tvIconStyle, ColorUtil.parseColor(data.cornerLabelStyle == null ? "" : data.cornerLabelStyle.color, 0), data.cornerLabelStyle == null ? "" : data.cornerLabelStyle.font);

                    // The name is highlighted for both the selected and the related item, but the
                    // playing icon appears only on the selected one.
                    holder.setSelected(R.id.tvName, data.selected || data.related);
                    holder.setVisibility(R.id.ivPlayingIcon, data.selected ? View.VISIBLE : View.GONE);

                    // With no subtitle the name may use two lines. With a subtitle the name and
                    // subtitle get one line each.
                    if (TextUtils.isEmpty(data.ntitle)) {
                        ((TextView) holder.getView(R.id.tvName)).setMaxLines(2);
                        holder.getView(R.id.tvTitle).setVisibility(View.GONE);
                    } else {
                        ((TextView) holder.getView(R.id.tvName)).setMaxLines(1);
                        holder.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.tvTitle)).setMaxLines(1);
                        holder.setText(R.id.tvTitle, data.ntitle);
                    }

                    holder.setText(R.id.tvName, data.name);
                    holder.setText(R.id.tvInfo, data.info);

                    // For a marked video the mark goes on the first non-empty visible line:
                    // subtitle, then info. If neither qualifies, the subtitle is forced visible
                    // and shows the mark on empty text.
                    if (PlayerUtil.isMarkedVideo(data.videoId)) {
                        if (holder.getView(R.id.tvTitle).getVisibility() == View.VISIBLE && !TextUtils.isEmpty(data.ntitle)) {
                            holder.setText(R.id.tvTitle, ImgTxtFourRender.this.markText(data.ntitle));
                        } else if (holder.getView(R.id.tvInfo).getVisibility() == View.VISIBLE && !TextUtils.isEmpty(data.info)) {
                            holder.setText(R.id.tvInfo, ImgTxtFourRender.this.markText(data.info));
                        } else {
                            holder.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tvTitle, ImgTxtFourRender.this.markText(""));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the show-more view is handled here; clicks on any other view are ignored.
        if (v.getId() == R.id.rlShowMore) {
            if (!CollectionUtil.isEmpty(videoInfo.series)) {
                // remove invalid items
                Iterator<PlayerInfoEntity.VideoInfo.SeriesBean> ite = videoInfo.series.iterator();
                // Removes entries from videoInfo.series in place, so the filtering is also seen by
                // everything else that holds that list.
                while (ite.hasNext()) {
                    PlayerInfoEntity.VideoInfo.SeriesBean bean = ite.next();
                    // An entry is dropped if it is null or if its title or clipId is empty.
                    if (bean == null || TextUtils.isEmpty(bean.title) || TextUtils.isEmpty(bean.clipId)) {
                        ite.remove();
                    }
                }

            }
            // Series are passed only when the category's dataType is 1, otherwise null. videoList
            // is passed in full, not the trimmed list. seriesAdapter is null unless
            // setSeriesAdapter was called.
            showMoreListener.onShowMore(categoryBean.mtitle, categoryBean.dataType == 1 ? videoInfo.series : null, videoList, seriesAdapter);
        }
    }

    public void setShowMoreListener(ShowMoreListener showMoreListener) {
        this.showMoreListener = showMoreListener;
    }

    @Override
    public List getList() {
        return list;
    }

    public void setSeriesAdapter(SeriesView.SeriesAdapter seriesAdapter) {
        this.seriesAdapter = seriesAdapter;
    }

    /**
     * reList() is tried first; if it gives a non-empty list, that list is used as is and the
     * show-more view is not touched.
     */
    private void buildDisplayList() {
        list = reList();

        if (CollectionUtil.isEmpty(list)) {
            list = new ArrayList();
            int id = -1;
            // The loop runs to the end, so if several items match, the last match decides id.
            // indexOf then gives the first position equal to that item.
            for (Object obj : videoList) {
                if (obj instanceof PlayerVideoBean
                        && !TextUtils.isEmpty(videoInfo.videoId)
                        && videoInfo.videoId.equals(((PlayerVideoBean) obj).videoId)) {
                    id = videoList.indexOf(obj);
                }
            }
            if (id != -1) {
                // With more than four videos, a four-item window is chosen around id and show-more
                // is enabled. With four or fewer, every video is shown and show-more is hidden.
                if (videoList.size() > 4) {
                    if (id < videoList.size() - 2) {
                        // Example with 10 videos: id 5 gives items 4 to 7, with one item before
                        // the current one; id 0, 1 or 2 gives items 0 to 3.
                        if (id > 2) {
                            list.add(videoList.get(id - 1));
                            list.add(videoList.get(id));
                            list.add(videoList.get(id + 1));
                            list.add(videoList.get(id + 2));
                        } else {
                            list.add(videoList.get(0));
                            list.add(videoList.get(1));
                            list.add(videoList.get(2));
                            list.add(videoList.get(3));
                        }
                    } else if (id == videoList.size() - 1) {
                        // The current video is last in the list, so the window is the last four,
                        // e.g. id 9 of 10 gives items 6 to 9.
                        list.add(videoList.get(id - 3));
                        list.add(videoList.get(id - 2));
                        list.add(videoList.get(id - 1));
                        list.add(videoList.get(id));
                    } else if (id == videoList.size() - 2) {
                        // The current video is second to last, so the window is again the last
                        // four, e.g. id 8 of 10 gives items 6 to 9.
                        list.add(videoList.get(id - 2));
                        list.add(videoList.get(id - 1));
                        list.add(videoList.get(id));
                        list.add(videoList.get(id + 1));
                    }
                    // The null check allows layouts without a show-more view; in that case only
                    // the list is built.
                    if (viewHolder.getView(R.id.rlShowMore) != null) {
                        viewHolder.getView(R.id.rlShowMore).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.rlShowMore).setOnClickListener(this);
                    }
                } else {
                    for (Object item : videoList) {
                        list.add(item);
                    }
                    if (viewHolder.getView(R.id.rlShowMore) != null) {
                        viewHolder.getView(R.id.rlShowMore).setVisibility(View.GONE);
                    }
                }
            } else {
                // No video matched the current id, so the first four are shown and show-more is
                // enabled when there are more than four.
                if (videoList.size() > 4) {
                    list.add(videoList.get(0));
                    list.add(videoList.get(1));
                    list.add(videoList.get(2));
                    list.add(videoList.get(3));
                    if (viewHolder.getView(R.id.rlShowMore) != null) {
                        viewHolder.getView(R.id.rlShowMore).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.rlShowMore).setOnClickListener(this);
                    }
                } else {
                    // Four or fewer videos and no match: all are listed and show-more is hidden.
                    for (Object item : videoList) {
                        list.add(item);
                    }
                    if (viewHolder.getView(R.id.rlShowMore) != null) {
                        viewHolder.getView(R.id.rlShowMore).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Receives the section title, the filtered series (or null), the full video list and the
     * series adapter when the user asks to see the whole section.
     */
    public interface ShowMoreListener {
        void onShowMore(String title, List<PlayerInfoEntity.VideoInfo.SeriesBean> series, List data, SeriesView.SeriesAdapter adapter);
    }
}
