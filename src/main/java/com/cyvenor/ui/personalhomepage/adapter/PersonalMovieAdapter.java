/*
 * Renders a personal page's product list as a mixed RecyclerView in which each entity's itemType
 * picks one of four layouts: blank, a title with a "watch more" button, a horizontal row of works,
 * or a single video card. Title rows forward button clicks to OnWatchMoreListener, list rows host
 * a nested horizontal RecyclerView fed by WorkRowAdapter, and video cards and works both send a
 * click report and then open the player through the router. The most recently bound nested list,
 * its layout manager and its rows are kept in fields, so the exposure report sent when that list
 * stops scrolling always covers the last list row bound. fantuanMode selects the page id used in
 * click and exposure reports, so it should be set before any user interaction.
 */
package com.cyvenor.ui.personalhomepage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.personalhomepage.entity.ProductVideoListEntity;
import com.cyvenor.ui.personalhomepage.entity.VodUPGCVideoEntity;
import com.cyvenor.ui.personalhomepage.entity.VodUPGCWorkEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalMovieAdapter extends CommonRecyclerAdapter<ProductVideoListEntity> {

    /**
     * These values double as view types and as itemType values: getItemViewType returns itemType
     * directly and obtainLayoutResourceID maps it to a layout.
     */
    public static final int TYPE_BLANK = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_VIDEO = 3;

    /**
     * May stay null, in which case clicks on the watch-more button do nothing.
     */
    public OnWatchMoreListener listener;
    private Context mContext;
    /**
     * Replaced on each bind of a list row; reportExposure reads this field together with
     * mRecyclerView and rowList, so they always describe the same nested list.
     */
    private LinearLayoutManagerWrapper layoutManager;
    private RecyclerView mRecyclerView;
    private List<VodUPGCWorkEntity.DataBean.RowsBean> rowList;
    /**
     * Defaults to false, which selects the non-fantuan page id in reports.
     */
    private boolean fantuanMode;

    public PersonalMovieAdapter(Context mContext, ArrayList<ProductVideoListEntity> datas) {
        super(datas);
        this.mContext = mContext;
    }

    public void setListener(OnWatchMoreListener listener) {
        this.listener = listener;

    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        switch (viewType){
            case TYPE_BLANK:
                return R.layout.item_layout_personalcenter_products_movies_blank;
            case TYPE_TITLE:
                return R.layout.item_layout_personalcenter_products_movies_bodan_title;
            case TYPE_LIST:
                return R.layout.item_layout_personalcenter_products_movies_bodan_list;
            case TYPE_VIDEO:
            // Any unknown itemType falls through to the video layout.
            default:
                return R.layout.item_layout_personalcenter_products_movies_video;
        }
    }

    @Override
    public void setUI(CommonViewHolder holder, int position, ProductVideoListEntity data, @NonNull List<Object> payload) {
        bindItem(holder,position,data,payload);
    }

    public void bindItem(CommonViewHolder holder,int position,ProductVideoListEntity entity,@NonNull List<Object> payload){
        // The type is read from mDatas by position, not from the entity argument. Blank items and
        // all other types reach bindVideoItem, which binds only
        // VodUPGCVideoEntity.DataBean.RowsBean entities.
        int itemType = mDatas.get(position).itemType;
        if (itemType == TYPE_TITLE){
            bindWatchMore(holder,entity);
        } else if (itemType == TYPE_LIST){
            bindVideoList(holder,entity);
        } else {
            bindVideoItem(position,holder,entity);
        }
    }

    private void bindWatchMore(CommonViewHolder holder,ProductVideoListEntity entity){
        ImageView packWatchMore = ((ImageView) holder.getView(R.id.packWatchMore));
        // The button appears only when there are 11 or more items in total; a count of exactly 10
        // hides it. Visibility is set in both branches because holders are reused.
        if (entity.totalCount > 10){
            packWatchMore.setVisibility(View.VISIBLE);
            packWatchMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onWatchMoreClick();
                    }
                }
            });
        } else {
            packWatchMore.setVisibility(View.GONE);
        }
    }

    private void bindVideoList(CommonViewHolder holder,ProductVideoListEntity entity){

        // 初始化列表
        layoutManager = new LinearLayoutManagerWrapper(mContext, RecyclerView.HORIZONTAL, false);
        // List-type entities must be VodUPGCWorkEntity.DataBean instances, or this cast throws
        // ClassCastException.
        VodUPGCWorkEntity.DataBean data = (VodUPGCWorkEntity.DataBean) entity;
        rowList = data.rows;
        // A new nested adapter and layout manager are made on each bind, and the same row list is
        // also kept in rowList for exposure reporting.
        WorkRowAdapter adapter = new WorkRowAdapter(data.rows,LayoutInflater.from(mContext),mContext);
        mRecyclerView = (RecyclerView) holder.getView(R.id.recycler);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);

        // Earlier listeners are cleared on every bind, so rebinding the same holder keeps only one.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported only once scrolling has settled, with show type "3", not on
                // each scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    // 列表滑动结束
                    sendShowEvent("3");
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    private void bindVideoItem(int position,CommonViewHolder holder,ProductVideoListEntity entity){
        if (entity != null && entity instanceof VodUPGCVideoEntity.DataBean.RowsBean){
            // Counts the leading non-video items; for itemTypes [0, 1, 2, 3, 3] the first video is
            // at index 3.
            int index = findFirstVideoIndex();
            ViewGroup.LayoutParams params = holder.getView(R.id.video_item).getLayoutParams();
            // The first video card is 85dp tall and shows top_blank, while the others are 70dp
            // tall and hide it. Both branches set the values because recycled holders keep earlier
            // settings.
            params.height = index == position ? ScreenUtil.dip2px(mContext,85f) : ScreenUtil.dip2px(mContext,70f);
            holder.getView(R.id.video_item).setLayoutParams(params);

            if (position == index){
                holder.getView(R.id.top_blank).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.top_blank).setVisibility(View.GONE);
            }

            final VodUPGCVideoEntity.DataBean.RowsBean row = (VodUPGCVideoEntity.DataBean.RowsBean) entity;
            // Clearing the drawable when there is no URL keeps a recycled holder from showing the
            // previous video's image.
            if (row.images != null && !TextUtils.isEmpty(row.images.normal)){
                ImageLoader.loadImage((ImageView) holder.getView(R.id.video_background), row.images.normal);
            } else {
                ((ImageView) holder.getView(R.id.video_background)).setImageDrawable(null);
            }

            if (row.duration > 0){
                // Duration is in seconds and shown as mm:ss, so 125 becomes "02:05". Minutes are
                // not capped, so 6000 becomes "100:00". If duration is 0 or less, the text is cleared.
                int minute = row.duration / 60;
                int second = row.duration % 60;
                String duration = minute > 9 ? minute + "" : "0" + minute;
                duration += ":";
                duration += second > 9 ? second + "" : "0" + second;
                holder.setText(R.id.video_time,duration);
            } else {
                holder.setText(R.id.video_time, "");
            }

            if (!TextUtils.isEmpty(row.title)){
                holder.setText(R.id.video_title, row.title);
            } else {
                holder.setText(R.id.video_title, "");
            }

            if (!TextUtils.isEmpty(row.desc)){
                holder.setText(R.id.video_date, row.desc);
            }

            if (!TextUtils.isEmpty(row.playNum)){
                holder.setText(R.id.video_play, row.playNum);
                holder.getView(R.id.video_play).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.video_play).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(row.commentNum)){
                holder.getView(R.id.video_comment).setVisibility(View.VISIBLE);
                holder.setText(R.id.video_comment, row.commentNum);
                TextView view = ((TextView) holder.getView(R.id.video_comment));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_comment_reply);
                // The bounds are raw pixels, 44 by 44, and are not scaled by density.
                drawable.setBounds(0,0,44,44);
                view.setCompoundDrawables(drawable,null,null,null);
            } else {
                holder.getView(R.id.video_comment).setVisibility(View.GONE);
            }

            holder.setOnClickListener(R.id.video_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventClickData eventClickData = new EventClickData();
                    // The click report's page id follows fantuanMode, the same choice
                    // reportExposure makes.
                    eventClickData.setCpid(fantuanMode ? "7252" : "7253");
                    eventClickData.setPos("139");
                    eventClickData.setAct("fantuan");
                    eventClickData.setValue(row.params == null ? "" : row.params);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);

                    // plid is empty without a playlist. clipId needs both a playlist and a clip,
                    // so a row with a clip but no playlist sends an empty clipId.
                    String plid = row.playlist == null ? "" : row.playlist.plId;
                    String clipId = row.playlist == null || row.clip == null ? "" : row.clip.clipId;
                    new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", row.videoId)
                            .withString("plid", plid)
                            .withString("clipid", clipId)
                            .build()
                            .open(mContext);
                }
            });
        }

    }

    /**
     * Returns the index of the first TYPE_VIDEO item, or the list size when there is none, in
     * which case no position matches and every card gets the shorter height.
     */
    private int findFirstVideoIndex(){
        int index = 0;
        for (ProductVideoListEntity data : mDatas){
            if (data.itemType != TYPE_VIDEO){
                index++;
            } else {
                break;
            }
        }
        return index;
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).itemType;
    }

    public void setFantuanMode(boolean fantuanMode) {
        this.fantuanMode = fantuanMode;
    }

    public interface OnWatchMoreListener{
        void onWatchMoreClick();
    }

    /**
     * Binds one work per cell of the nested horizontal list, using the single layout
     * item_personal_movie_pack_watch for every cell.
     */
    private class WorkRowAdapter extends CommonRecyclerAdapter<VodUPGCWorkEntity.DataBean.RowsBean> {

        private Context mContext;

        public WorkRowAdapter(List<VodUPGCWorkEntity.DataBean.RowsBean> mDatas, LayoutInflater mInflater, Context mContext) {
            super(mDatas, mInflater);
            this.mContext = mContext;
        }

        @Override
        public int obtainLayoutResourceID(int viewType) {
            return R.layout.item_personal_movie_pack_watch;
        }

        @Override
        public void setUI(CommonViewHolder holder, int position, VodUPGCWorkEntity.DataBean.RowsBean data, @NonNull List<Object> payload) {
            bindWorkRow(holder,position,data,payload);
        }

        public void bindWorkRow(CommonViewHolder holder, int position, final VodUPGCWorkEntity.DataBean.RowsBean row, @NonNull List<Object> payload){
            if (row != null){
                if (row.images != null && !TextUtils.isEmpty(row.images.normal)){
                    ImageLoader.loadImage((ImageView) holder.getView(R.id.imgVideo), row.images.normal);
                }
                // 根据播单id字段判断是播单还是单视频
                if (TextUtils.isEmpty(row.desc) || row.playlist == null || TextUtils.isEmpty(row.playlist.plId)){
                    // The count label is shown only when desc and plId are both non-empty, and
                    // desc is formatted into the offline_count_video string.
                    holder.getView(R.id.txtVideoCount).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.txtVideoCount).setVisibility(View.VISIBLE);
                    holder.setText(R.id.txtVideoCount, BaseApplication.getContext().getString(R.string.offline_count_video, String.valueOf(row.desc)));
                }

                if (!TextUtils.isEmpty(row.title)){
                    holder.setText(R.id.videoTitle, row.title);
                }

                holder.setOnClickListener(R.id.videoItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the same pos, act and value as the video card click but sets no
                        // page id, then opens the player with the same three route strings.
                        EventClickData eventClickData = new EventClickData();
                        eventClickData.setPos("139");
                        eventClickData.setAct("fantuan");
                        eventClickData.setValue(row.params == null ? "" : row.params);
                        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);

                        String plid = row.playlist == null ? "" : row.playlist.plId;
                        String clipId = row.playlist == null || row.clip == null ? "" : row.clip.clipId;
                        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                                .withString("videoid", row.videoId)
                                .withString("plid", plid)
                                .withString("clipid", clipId)
                                .build()
                                .open(WorkRowAdapter.this.mContext);
                    }
                });
            }
        }

    }

    /**
     * Does nothing until a list row has been bound with a non-empty row list, because the fields
     * it reads are set only by bindVideoList.
     */
    private void reportExposure(String showType){
        if (mContext == null || mRecyclerView == null || layoutManager == null || rowList == null || rowList.size() <= 0){
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        // The first position is -1 when nothing is laid out, and the last position can run past
        // rowList if the nested list was rebound, so both cases skip the report.
        if (first < 0 || last >= rowList.size()){
            return;
        }
        StringBuilder sb = new StringBuilder();
        int index = first;
        while (index <= last){
            final VodUPGCWorkEntity.DataBean.RowsBean row = rowList.get(index);
            if (row != null){
                if (sb.length() != 0){
                    sb.append(",");
                }
                // Visible rows become comma-joined segments, e.g. positions 0 and 1 with type "3"
                // give "&pos=0&stype=3&smod=27&sids=a,&pos=1&stype=3&smod=27&sids=b".
                sb.append("&pos=").append(index).append("&stype=").append(showType).append("&smod=27");
                if (row instanceof VodUPGCWorkEntity.DataBean.RowsBean){
                    // The id is picked in order videoId, then clipId, then plId, then empty. A row
                    // with no videoId but clip "c1" reports "c1".
                    String id = TextUtils.isEmpty(row.videoId) ?
                            (row.clip == null || TextUtils.isEmpty(row.clip.clipId)) ?
                                    (row.playlist == null || TextUtils.isEmpty(row.playlist.plId) ? "" : row.playlist.plId) :
                                    row.clip.clipId: row.videoId;
                    sb.append("&sids=" + id);
                }
            }
            index ++;
        }

        // Nothing is sent when every visible row was null.
        if (sb.length() != 0){
            String pageType = fantuanMode ? "7252" : "7253";
            ExposureEvent.createEvent(mContext)
                    .reportData(pageType, ReportParamsManager.getInstance().lastCpid, "","105", sb.toString());
        }
    }

    /**
     * Public entry for exposure reporting, so callers outside the scroll listener can report the
     * visible works with their own show type.
     */
    @WithTryCatchRuntime
    public void sendShowEvent(String showType){
        reportExposure(showType);
    }
}
