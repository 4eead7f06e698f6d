/*
 * The film detail page header. It shows the title, score, tips and collapsible info, plus
 * horizontal lists of formal episodes, video logs, actors and behind-the-scenes clips. An
 * in-header fixed bar is linked both ways with an external top fixed bar, and both share the
 * detail data and the listener. setTopFixedView must be called before setFilmDetailHeadListener
 * and bindDetail, because both of those dereference topFixedView. computeScrollState maps a scroll
 * offset to one of three states so the page can decide which fixed bar to show.
 */
package com.cyvenor.noah.module_main.ui.film;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.film.FilmDetailModule;
import com.cyvenor.noah.datalib.film.FilmFormalsBean;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.module_main.adapter.film.FilmActorAdapter;
import com.cyvenor.noah.module_main.adapter.film.FilmPositiveAdapter;
import com.cyvenor.noah.module_main.adapter.film.FilmSidelightsAdapter;
import com.cyvenor.noah.module_main.adapter.film.FilmVideoLogAdapter;
import com.cyvenor.noah.module_main.commom.FollowCallback;
import com.cyvenor.noah.module_main.util.FilmTextUtil;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.List;

/**
 * 头部控件
 */

public class FilmDetailHeadView extends FrameLayout implements View.OnClickListener, FilmActorAdapter.FollowListener, FilmPositiveAdapter.PositiveClickListener{

    /**
     * Results of computeScrollState: info area still visible, scrolled past the info area, or
     * scrolled past the all-comments label.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FIXED = 1;
    public static final int TYPE_SCROLLED = 2;

    private FilmDetailModule detail;
    private TextView mTvTitle;
    private TextView scoreText;
    private TextView tipsText;
    private TextView infoText;
    private ImageView expandIcon;
    private LinearLayout infoLayout;
    /**
     * headFixedView lives inside this header; topFixedView is supplied from outside through
     * setTopFixedView and linked back to it.
     */
    private FilmDetailTopFixedView topFixedView, headFixedView;
    private FilmDetailHeadListener listener;

    //------表头--------//
    private TextView positiveTitle;
    private TextView positiveTips;
    private RecyclerView positiveRecycler;
    private FilmPositiveAdapter positiveAdapter;
    private LinearLayout videoLogLayout;
    private TextView videoLogTitle;
    private FilmVideoLogAdapter videoLogAdapter;
    private LinearLayout actorLayout;
    private TextView actorTitle;
    private FilmActorAdapter actorAdapter;

    private LinearLayout sidelightsLayout;
    private TextView sidelightsTitle;
    private FilmSidelightsAdapter sidelightsAdapter;
    private TextView allCommentText;

    /**
     * Starts false, so the first tap on the expand icon shows the info text.
     */
    private boolean infoExpanded;
    private RelativeLayout commentEmptyLayout;

    public FilmDetailHeadView(@NonNull Context context) {
        this(context, null);
    }

    public FilmDetailHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilmDetailHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(ResourceIds.layout.layout_noah_film_detail_head, this, true);
        bindViews(rootView);
        setupLists(context, rootView);
    }

    private void bindViews(View rootView){
        infoLayout = (LinearLayout) rootView.findViewById(ResourceIds.id.ll_film_detail_head_info);
        mTvTitle = (TextView) rootView.findViewById(ResourceIds.id.tv_film_detail_title);
        scoreText = (TextView) rootView.findViewById(ResourceIds.id.tv_film_detail_score);
        tipsText = (TextView) rootView.findViewById(ResourceIds.id.tv_film_detail_tips);
        infoText = (TextView) rootView.findViewById(ResourceIds.id.tv_film_detail_info);
        expandIcon = (ImageView) rootView.findViewById(ResourceIds.id.iv_noah_film_expand_more);
        allCommentText = (TextView) rootView.findViewById(ResourceIds.id.tv_film_detail_all_comment);
        commentEmptyLayout = (RelativeLayout)rootView.findViewById(ResourceIds.id.fl_noah_film_comment_empty);
        expandIcon.setOnClickListener(this);
        headFixedView = (FilmDetailTopFixedView) rootView.findViewById(ResourceIds.id.fl_film_detail_head_fixed);
        // Marks the in-header copy as the non-top bar; the external bar is the top one.
        headFixedView.setFixedTop(false);
    }

    private void setupLists(Context context, View rootView){
        positiveTitle = (TextView) rootView.findViewById(ResourceIds.id.tv_film_detail_positive_title);
        positiveTips = (TextView)rootView.findViewById(ResourceIds.id.tv_film_detail_positive_tips);
        positiveRecycler = (RecyclerView) rootView.findViewById(ResourceIds.id.rv_film_detail_positive);
        positiveAdapter = new FilmPositiveAdapter();
        positiveAdapter.setOnItemClickListener(this);
        positiveRecycler.setLayoutManager(createLayoutManager(context));
        positiveRecycler.setAdapter(positiveAdapter);

        videoLogLayout = (LinearLayout)rootView.findViewById(ResourceIds.id.ll_film_detail_video_log);
        videoLogTitle = (TextView) rootView.findViewById(ResourceIds.id.tv_film_detail_video_log);
        LoadMoreRecycleView videoLogRecycler = (LoadMoreRecycleView) rootView.findViewById(ResourceIds.id.rv_film_detail_video_log);
        videoLogAdapter = new FilmVideoLogAdapter();
        videoLogRecycler.setLayoutManager(createLayoutManager(context));
        videoLogRecycler.setAdapter(videoLogAdapter);

        actorLayout = (LinearLayout)rootView.findViewById(ResourceIds.id.ll_film_detail_actor);
        actorTitle = (TextView) rootView.findViewById(ResourceIds.id.tv_film_detail_actor);
        LoadMoreRecycleView actorRecycler = (LoadMoreRecycleView) rootView.findViewById(ResourceIds.id.rv_film_detail_actor);
        actorAdapter = new FilmActorAdapter();
        actorAdapter.setFollowListener(this);
        actorRecycler.setLayoutManager(createLayoutManager(context));
        actorRecycler.setAdapter(actorAdapter);

        sidelightsLayout = (LinearLayout) rootView.findViewById(ResourceIds.id.ll_film_detail_sidelights);
        sidelightsTitle = (TextView)rootView.findViewById(ResourceIds.id.tv_film_detail_sidelights);
        LoadMoreRecycleView sidelightsRecycler = (LoadMoreRecycleView)rootView.findViewById(ResourceIds.id.rv_film_detail_sidelights);
        sidelightsAdapter = new FilmSidelightsAdapter();
        sidelightsRecycler.setLayoutManager(createLayoutManager(context));
        sidelightsRecycler.setAdapter(sidelightsAdapter);
    }

    private LinearLayoutManager createLayoutManager(Context context){
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * Links the two bars in both directions so each one can mirror the other.
     */
    public void setTopFixedView(FilmDetailTopFixedView topFixedView){
        this.topFixedView = topFixedView;
        this.topFixedView.setLinkFixedView(headFixedView);
        headFixedView.setLinkFixedView(this.topFixedView);
    }

    /**
     * Requires setTopFixedView first; otherwise topFixedView is null here.
     */
    public void setFilmDetailHeadListener(FilmDetailHeadListener listener){
        this.listener = listener;
        headFixedView.setFilmDetailHeadListener(listener);
        topFixedView.setFilmDetailHeadListener(listener);
    }


    /**
     * Null modules are ignored. The episode matching firstVid is selected and scrolled into view,
     * and the scroll is skipped when indexOfVid returns -1.
     */
    public void bindDetail(FilmDetailModule module, String firstVid){
        if (module != null){
            detail = module;
            String title = FilmTextUtil.buildTitle(module.getCate(), module.getTitle());
            mTvTitle.setText(title);
            scoreText.setText(module.getScore());
            String tips = FilmTextUtil.buildTips(module.getPlayTips(), module.getUpdateTips());
            tipsText.setText(tips);
            String info = FilmTextUtil.buildInfo(module.getDetail());
            infoText.setText(info);
            headFixedView.setDetailModule(module);
            topFixedView.setDetailModule(module);
            positiveAdapter.setData(module.getFormals());
            positiveAdapter.setSelectedVid(firstVid);
            int index = positiveAdapter.indexOfVid(firstVid);
            if (index != -1){
                positiveRecycler.scrollToPosition(index);
            }
            positiveTitle.setText(module.getFormalTitle());
            positiveTips.setText(module.getTips());
            videoLogTitle.setText(module.getVlogTitle());
            actorTitle.setText(module.getActorTitle());
            sidelightsTitle.setText(module.getBehindTheSeriesTitle());
            // The numeric msId is passed to both clip adapters as a String source id.
            videoLogAdapter.setSourceId(String.valueOf(module.getMsId()));
            sidelightsAdapter.setSourceId(String.valueOf(module.getMsId()));
        }
    }

    /**
     * The section is hidden for a null or empty list, but the adapter still receives the list, so
     * stale items are replaced.
     */
    public void setVideoLogs(List<VideoInfo> videoInfos) {
        if (isListEmpty(videoInfos)){
            videoLogLayout.setVisibility(GONE);
        }else {
            videoLogLayout.setVisibility(VISIBLE);
        }

        videoLogAdapter.setData(videoInfos);
    }

    public void setSidelights(List<VideoInfo> videoInfos){
        if (isListEmpty(videoInfos)){
            sidelightsLayout.setVisibility(GONE);
        }else {
            sidelightsLayout.setVisibility(VISIBLE);
        }

        sidelightsAdapter.setData(videoInfos);
    }

    public void setActors(List<UpperInfo> infos){
        if (isListEmpty(infos)){
            actorLayout.setVisibility(GONE);
        }else {
            actorLayout.setVisibility(VISIBLE);
        }

        actorAdapter.setData(infos);
    }

    public boolean isListEmpty(List<?> list){
        return list == null || list.isEmpty();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.id.iv_noah_film_expand_more){
            toggleInfo();
        }
    }

    private void toggleInfo(){
        infoExpanded = !infoExpanded;
        if (infoExpanded){
            expandIcon.setImageResource(ResourceIds.drawable.ic_noah_film_info_fold);
            infoText.setVisibility(VISIBLE);
        }else {
            expandIcon.setImageResource(ResourceIds.drawable.ic_noah_film_info_more);
            infoText.setVisibility(GONE);
        }
    }

    /**
     * 设置所有评论空数据页面
     */
    public void setCommentEmpty(boolean empty){
        if (empty){
            commentEmptyLayout.setVisibility(VISIBLE);
        }else {
            commentEmptyLayout.setVisibility(GONE);
        }
    }

//    ------adapter listener--------//
    @Override
    public void onItemClick(FilmFormalsBean item) {
        // Episode clicks are dropped while no listener is set.
        if (listener != null){
            listener.onItemClick(item);
        }
    }

    @Override
    public void updateFollow(String id, boolean status, FollowCallback callback) {
        if (listener != null){
            // The follow request and its callback go straight to the page listener; without one,
            // the callback is never invoked.
            listener.updateFollow(id, status, callback);
        }
    }

    /**
     * The absolute value makes the sign of scrollY irrelevant. commentTop is the all-comments
     * label's offset from the info area, minus top. Example: info height 300, label top 1200, info
     * top 0, top 100 gives commentTop 1100, so a scroll of 250 is NORMAL, 800 is FIXED and 1500 is
     * SCROLLED. If commentTop is not above topHeight, FIXED is never returned.
     */
    public int computeScrollState(int scrollY, int top){
        int topHeight = infoLayout.getHeight();
        int commentTop = allCommentText.getTop() - infoLayout.getTop() - top;
        int absRangeY = Math.abs(scrollY);
        if (absRangeY <= topHeight){
            return TYPE_NORMAL;
        }else if (absRangeY <= commentTop){
            return  TYPE_FIXED;
        }else {
            return TYPE_SCROLLED;
        }
    }
}
