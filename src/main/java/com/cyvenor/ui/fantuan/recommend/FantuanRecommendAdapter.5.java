package com.cyvenor.ui.fantuan.recommend;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import com.cyvenor.ui.fantuan.entity.FantuanRecommendBannerEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.voice.VoiceBinder;
import com.cyvenor.ui.fantuan.utils.ExpandTextView;
import com.cyvenor.widget.AutoScrollViewPager;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.cyvenor.widget.recyclerview.NestRecyclerView;
import java.util.ArrayList;
import java.util.List;

public class FantuanRecommendAdapter extends CommonRecyclerAdapter {

    /**
     * While true, bindings skip the max-line limits on title and description.
     */
    private boolean expandedText;

    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected FeedActionListener feedActionListener;
    protected FantuanItemClickListener itemClickListener;
    /**
     * banner当前页索引，绑定banner时重置为0
     */
    public int currentBannerIndex = 0;

    private static void bindVoteCard(final FantuanRecommendAdapter adapter,CommonViewHolder holder,final int position,final FantuanRecommendItem item){
        //投票区域点击
        LinearLayout tvTitleLayout = holder.getView(R.id.tvTitleLayout);
        // The title, each option and checkAll all report action 2. The title and checkAll pass
        // index 0, which is the same index the first option passes.
        tvTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != adapter.feedActionListener)
                    adapter.feedActionListener.onAction(2,position, item, 0, adapter);
            }
        });


        //投票参与人数
        TextView right_txt = holder.getView(R.id.right_txt);
        String participate_num_txt =  BaseApplication.getContext().getResources().getString(R.string.item_vote_jump_num_txt);
        // The total is placed directly before the resource text with no separator, e.g. 120
        // followed by the participant suffix.
        right_txt.setText(String.valueOf(item.voteEntity.data.voteTotalNum) + participate_num_txt);

        //投票选项列表
        MGRecyclerView mgRecyclerView = holder.getView(R.id.ivRecycler);
        LinearLayoutManagerWrapper linearLayoutManager =
                new LinearLayoutManagerWrapper(adapter.mActivity);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mgRecyclerView.setLayoutManager(linearLayoutManager);
        // 最多展示3个选项
        final int num = item.voteEntity.data.list.size() <= 3 ?item.voteEntity.data.list.size(): 3;
        mgRecyclerView.setAdapter(new CommonRecyclerAdapter<FantuanRecommendEntity.VoteItemEntity>(
                item.voteEntity.data.list, adapter.mLayoutInflater) {
            @Override
            public int getItemCount() {
                return num;
            }

            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.item_fantuan_vote_option;
            }

            @Override
            public void setUI(CommonViewHolder optionHolder, final int optionPosition,
                    FantuanRecommendEntity.VoteItemEntity option, @NonNull List<Object> payloads) {
                optionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != adapter.feedActionListener)
                            adapter.feedActionListener.onAction(2, position, item, optionPosition, adapter);
                    }
                });
            }
        });

        TextView checkAll = holder.getView(R.id.checkAll);
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多选项
                if(null != adapter.feedActionListener)
                    adapter.feedActionListener.onAction(2, position, item, 0, adapter);

            }
        });
    }

    /**
     * 投票信息
     */
    @WithTryCatchRuntime
    private void setVoteItem(CommonViewHolder holder, int position, FantuanRecommendItem item) throws Throwable {
        FantuanRecommendAdapter.bindVoteCard(this,holder,position,item);
    }

    private static void bindTopicCard(final FantuanRecommendAdapter adapter,CommonViewHolder holder,final int position,final FantuanRecommendItem item) {
        // Binds only when there is at least one topic. For a null item or an empty list nothing in
        // the holder is changed.
        if (item != null && item.topicEntity != null && item.topicEntity.data != null && item.topicEntity.data.list != null && item.topicEntity.data.list.size() > 0) {
            RelativeLayout rlTitleLayout = holder.getView(R.id.ivTitleLayout);
            rlTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != adapter.feedActionListener)
                        adapter.feedActionListener.onAction(0, position, item, 0, adapter);
                }
            });
            TextView title = holder.getView(R.id.ivTitle);
            title.setText(item.topicEntity.data.cardName);

            MGRecyclerView mgRecyclerView = holder.getView(R.id.ivRecycler);
            holder.setVisibility(R.id.ivRecycler, View.VISIBLE);
            LinearLayoutManagerWrapper linearLayoutManager =
                    new LinearLayoutManagerWrapper(adapter.mActivity);
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            mgRecyclerView.setLayoutManager(linearLayoutManager);

            mgRecyclerView.setAdapter(new CommonRecyclerAdapter<FantuanTopicListEntity.DataBean.TopicBean>(
                    item.topicEntity.data.list, adapter.mLayoutInflater) {
                @Override
                public int obtainLayoutResourceID(int viewType) {
                    return R.layout.item_fantuan_topic_card;
                }

                @Override
                public void setUI(CommonViewHolder topicHolder, final int topicPosition,
                        FantuanTopicListEntity.DataBean.TopicBean topic, @NonNull List<Object> payloads) {
                    // A topic click passes the topic's own index in the position argument, not the
                    // feed position, and always 0 as the index.
                    topicHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null != adapter.feedActionListener)
                                adapter.feedActionListener.onAction(0, topicPosition, item, 0, adapter);
                        }
                    });
                }
            });
            // The loader is a no-op, so the horizontal topic row never requests more pages.
            mgRecyclerView.setLoadingData(new MGRecyclerView.ILoadingData() {
                @Override
                public void load(Observer observer, int loadmode) {
                    // 横向话题列表不加载更多
                }
            });
        }
    }

    /**
     * 话题卡片列表
     */
    @WithTryCatchRuntime
    private void setTopicCardList(CommonViewHolder holder, final int position, final FantuanRecommendItem item) throws Throwable {
        FantuanRecommendAdapter.bindTopicCard(this,holder,position,item);
    }

    private static void bindBannerCard(final FantuanRecommendAdapter adapter,CommonViewHolder holder,final int position, final FantuanRecommendItem item){
        adapter.currentBannerIndex = 0;
        if (item.bannerEntity == null) {
            return;
        }
        final List<FantuanRecommendBannerEntity.DataBean> list = item.bannerEntity.data;
        if(list == null || list.size()==0){
            holder.setVisibility(R.id.rlBanner, View.GONE);
            return;
        }
        holder.setVisibility(R.id.rlBanner, View.VISIBLE);

        final RadioGroup rgIndicator = holder.getView(R.id.rgIndicator);
        // The indicator is rebuilt on every bind with one radio button per entry and the first
        // checked, so a recycled holder never keeps buttons from an earlier list.
        rgIndicator.removeAllViews();
        for (int i=0; i<list.size(); i++) {
            RadioButton view = (RadioButton) adapter.mLayoutInflater.inflate(R.layout.item_fantuan_banner_template_radio, rgIndicator, false);
            rgIndicator.addView(view);
            if (i == 0) {
                view.setChecked(true);
            }
        }

        final AutoScrollViewPager vp = holder.getView(R.id.vpPager);
        vp.removeAllViews();
        FantuanRecommendBannerAdapter bannerAdapter = new FantuanRecommendBannerAdapter(adapter.mActivity, item);
        bannerAdapter.setOnItemClickListener(adapter.itemClickListener);
        vp.setAdapter(bannerAdapter);
        // Pager positions can run past the entry count, so the indicator is chosen by position
        // modulo size: with 3 entries, page 4 checks indicator 1. currentBannerIndex keeps the raw
        // page position, not the modulo.
        vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                if (list != null) {
                    adapter.currentBannerIndex = position;
                    // Bounded by both list size and child count, so a mismatch between entries and
                    // indicator buttons cannot index past either.
                    for (int j = 0; j < list.size() && j < rgIndicator.getChildCount(); j++) {
                        ((RadioButton)rgIndicator.getChildAt(j)).setChecked(position % list.size() == j);
                    }
                }
            }
        });
        vp.setCurrentItem(0);
        // Auto scroll runs only when there is more than one entry. A single banner is kept still.
        if (list.size() > 1) {
            vp.startAutoScroll();
        } else {
            vp.stopAutoScroll();
        }

        // The close button is hidden, but its listener is still attached. It reports action 1 with
        // index -1.
        holder.getView(R.id.ivClose).setVisibility(View.GONE);
        holder.setOnClickListener(R.id.ivClose,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter.feedActionListener != null) {
                    adapter.feedActionListener.onAction(1, position, item, -1, adapter);
                }
            }
        });
    }

    /**
     * 推荐banner
     */
    @WithTryCatchRuntime
    protected void setBanner(CommonViewHolder holder, final int position, final FantuanRecommendItem item) throws Throwable {
        FantuanRecommendAdapter.bindBannerCard(this,holder,position,item);
    }

    private static void bindFollowCard(final FantuanRecommendAdapter adapter,CommonViewHolder holder,final int position, final FantuanRecommendItem item){
        // There are three states: logged in with no follows (prompt to add, action 3), logged in
        // with follows (list, action 4), and logged out (login prompt, action 5). ivMore is shown
        // only when logged in.
        if (SessionManager.isUserLogined()) {
            final FantuanFollowEntity.DataBean dataBean = (item==null || item.followEntity==null) ? null : item.followEntity.data;
            if (dataBean == null || dataBean.list == null || dataBean.list.isEmpty()) {
                holder.setVisibility(R.id.rlEmpty, View.VISIBLE);
                holder.setVisibility(R.id.rvList, View.GONE);
                holder.setVisibility(R.id.ivMore, View.VISIBLE);

                // 添加关注
                holder.setText(R.id.tvLogin, adapter.mActivity.getString(R.string.fantuan_add_follow));
                holder.setOnClickListener(R.id.tvLogin, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapter.feedActionListener != null) {
                            adapter.feedActionListener.onAction(3, position, item, -1, adapter);
                        }
                    }
                });
            } else {
                holder.setVisibility(R.id.rlEmpty, View.GONE);
                holder.setVisibility(R.id.rvList, View.VISIBLE);
                holder.setVisibility(R.id.ivMore, View.VISIBLE);

                NestRecyclerView recyclerView = holder.getView(R.id.rvList);
                LinearLayoutManagerWrapper linearLayoutManager =
                        new LinearLayoutManagerWrapper(adapter.mActivity);
                linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(new CommonRecyclerAdapter<FantuanFollowEntity.DataBean.ListBean>(
                        dataBean.list, adapter.mLayoutInflater) {
                    @Override
                    public int obtainLayoutResourceID(int viewType) {
                        return R.layout.item_fantuan_follow;
                    }

                    @Override
                    public void setUI(CommonViewHolder followHolder, final int followPosition,
                            FantuanFollowEntity.DataBean.ListBean follow, @NonNull List<Object> payloads) {
                        followHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(adapter.feedActionListener != null) {
                                    // Item clicks pass the follow index. A title click at 295
                                    // sends the same action 4 with -1, so -1 marks "whole card"
                                    // for the receiver.
                                    adapter.feedActionListener.onAction(4, position, item, followPosition, adapter);
                                }
                            }
                        });
                    }
                });
                holder.setOnClickListener(com.rallerel.player.R.id.rlTitle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapter.feedActionListener != null) {
                            adapter.feedActionListener.onAction(4, position, item, -1, adapter);
                        }
                    }
                });
            }
        } else {
            holder.setVisibility(R.id.rlEmpty, View.VISIBLE);
            holder.setVisibility(R.id.rvList, View.GONE);
            holder.setVisibility(R.id.ivMore, View.GONE);

            // 登录
            holder.setText(R.id.tvLogin, adapter.mActivity.getString(com.rallerel.player.R.string.me_login_nickname_logout));
            holder.setOnClickListener(R.id.tvLogin, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(adapter.feedActionListener != null) {
                        adapter.feedActionListener.onAction(5, position, item, -1, adapter);
                    }
                }
            });
        }
    }

    /**
     * 我的关注数据绑定
     */
    @WithTryCatchRuntime
    protected void setMyFollow(CommonViewHolder holder, final int position, final FantuanRecommendItem item) throws Throwable {
        FantuanRecommendAdapter.bindFollowCard(this,holder,position,item);
    }

    private static boolean applyFeedPayloads(final FantuanRecommendAdapter adapter,final CommonViewHolder holder,final int position,final FantuanRecommendItem item,List payloads) throws Throwable {
        boolean handled = false;
        // Every payload element must be a String. The unchecked cast fails on any other element
        // type.
        for (String payload : (List<String>) payloads){
            // feed_title and feed_context take the same path, so either payload re-renders both
            // title and description.
            if (TextUtils.equals("feed_title", payload) || TextUtils.equals("feed_context", payload)) {
                final FeedListBean feed = item.feedBean;
                // Item types 8 and 9 skip title and context refreshes and do not count as handled.
                if(item.itemType == 9 || item.itemType == 8){
                    continue;
                }
                // With no title, the description sits 11dp below the frame top and is limited to 3
                // lines unless text is expanded. With a title the gap is 5dp.
                if (TextUtils.isEmpty(feed.title)) {
                    holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.GONE);
                    holder.setVisibility(R.id.tvDesc, TextUtils.isEmpty(feed.content) ? View.GONE : View.VISIBLE);

                    TextView descTv = holder.getView(R.id.tvDesc);
                    FrameLayout descFrame = holder.getView(R.id.descFrame);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descFrame.getLayoutParams();
                    layoutParams.topMargin = ScreenUtil.dip2px(adapter.mActivity, 11);
                    descFrame.setLayoutParams(layoutParams);
                    if (!adapter.expandedText) {
                        descTv.setMaxLines(3);
                    }
                    adapter.handleSpecialText(descTv, feed.content, feed, 6, true);

                } else {
                    holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.VISIBLE);

                    final TextView tvTitle = holder.getView(com.cyvenor.live.R.id.tvTitle);
                    final TextView tvDesc = holder.getView(R.id.tvDesc);
                    FrameLayout descFrame = holder.getView(R.id.descFrame);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descFrame.getLayoutParams();
                    layoutParams.topMargin = ScreenUtil.dip2px(adapter.mActivity, 5);
                    descFrame.setLayoutParams(layoutParams);

                    adapter.handleSpecialText(tvTitle, feed.title, feed, 6, true);

                    if (!TextUtils.isEmpty(feed.content)) {
                        if (!adapter.expandedText) {
                            // getLineCount is only valid after layout, so the description limit is
                            // set on a posted task. A title of two or more lines leaves the
                            // description 2 lines, a single-line title leaves it 3. While
                            // expandedText is true no limit is applied.
                            tvTitle.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (tvTitle.getLineCount() > 1) {
                                        tvDesc.setMaxLines(2);
                                    } else {
                                        tvDesc.setMaxLines(3);
                                    }
                                }
                            });
                        }
                        adapter.handleSpecialText(tvDesc, feed.content, feed, 6, false);
                    } else {
                        tvDesc.setVisibility(View.GONE);
                        // Without content, the title alone gets the 3-line limit.
                        tvTitle.setMaxLines(3);
                    }
                }
                handled = true;
            } else if (TextUtils.equals(payload, "feed_show_comment")) {
                // Counts as handled only when the comment bar exists and was not yet visible. A
                // second show payload changes nothing and returns false for that payload.
                if (holder.getView(R.id.llSendComment) != null && holder.getView(R.id.llSendComment).getVisibility() != View.VISIBLE) {
                    holder.getView(R.id.llSendComment).setVisibility(View.VISIBLE);
                    MgFrescoImageView ivHead = holder.getView(R.id.ivHead);
                    // showComment mirrors the bar's visibility so later binds can restore it.
                    item.showComment = true;
                    // The avatar loads only when user info and its avatar are present. Otherwise
                    // ivHead keeps whatever image it had.
                    if (SessionManager.getInstance().getUserInfo() != null && SessionManager.getInstance().getUserInfo().avatar != null) {
                        ImageLoader.loadAvatar(ivHead, SessionManager.getInstance().getUserInfo().avatar.l, R.drawable.icon_default_avatar_70);
                    }
                    holder.getView(R.id.llSendComment).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adapter.feedActionListener != null) {
                                adapter.feedActionListener.onAction(6, position, item, -1, adapter);
                            }
                        }
                    });
                    handled = true;
                }
            } else if (TextUtils.equals(payload, "feed_hide_comment")) {
                holder.getView(R.id.llSendComment).setVisibility(View.GONE);
                item.showComment = false;
            } else {
                // Any other payload refreshes the reply text, and only for feeds that quote a
                // parent feed. Labels alone still show the view, and no labels with no content
                // hides it. This branch never sets handled.
                ExpandTextView tvReplyContent = holder.getView(R.id.lReplyContent);
                if (tvReplyContent != null) {
                    final FeedListBean feed = item.feedBean;
                    if(feed != null && feed.parentFeed != null){
                        if(TextUtils.isEmpty(feed.content)){
                            if(feed.label != null && feed.label.size() > 0){
                                tvReplyContent.setText(feed.label,"");
                                tvReplyContent.setVisibility(View.VISIBLE);
                            }else{
                                tvReplyContent.setVisibility(View.GONE);
                            }
                        }else{
                            tvReplyContent.setText(feed.label,feed.content);
                            tvReplyContent.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // True only if a title/context or show-comment payload was applied.
        return handled;
    }

    /**
     * 根据payload局部刷新feed
     */
    @WithTryCatchRuntime
    private boolean updateCommonDiffUI(CommonViewHolder holder, int position, FantuanRecommendItem item, @NonNull List<Object> payloads) throws Throwable {
        return applyFeedPayloads(this,holder,position,item,payloads);
    }

    protected void bindFeedWithoutPayloads(CommonViewHolder holder, int position, FantuanRecommendItem item){
        // Passes a fresh empty payload list to setFeedCommon.
        setFeedCommon(holder, position, item, new ArrayList<>());
    }

    private void bindVoiceComment(CommonViewHolder holder, int position, FantuanRecommendItem item){
        View audioTitleLayout = holder.getView(R.id.start_comment);
        if (audioTitleLayout != null) {
            // Hidden first so a recycled holder never shows voice UI for a feed without a loaded
            // voice reply.
            audioTitleLayout.setVisibility(View.GONE);
            if (item.feedBean != null && item.feedBean.voiceReply == 1) {
                // 0:未加载 1:加载中 2:已加载
                if (item.voiceLoadState == 2) {
                    if (item.voiceData != null && audioTitleLayout instanceof ViewGroup) {
                        ViewGroup voiceContainer = (ViewGroup) audioTitleLayout;
                        Object tag = voiceContainer.getTag();
                        // The VoiceBinder is cached in the container's tag, so rebinding a
                        // recycled view updates the existing binder instead of inflating again.
                        if (tag instanceof VoiceBinder) {
                            ((VoiceBinder) tag).update(FantuanRecommendAdapter.this, item);
                        } else {
                            VoiceBinder binder = new VoiceBinder(mLayoutInflater, voiceContainer);
                            binder.bind(FantuanRecommendAdapter.this, item);
                            voiceContainer.setTag(binder);
                        }

                        audioTitleLayout.setVisibility(View.VISIBLE);
                    }
                } else if (item.voiceLoadState == 0 && feedActionListener != null) {
                    // The state moves to 1 before the request so binds during loading do not
                    // request again. Without a listener the state stays 0 and a later bind
                    // retries.
                    item.voiceLoadState = 1;
                    feedActionListener.onAction(0, position, item, 0, FantuanRecommendAdapter.this);
                }
            }
        }
    }

    public void attachTopicAdapter(CommonRecyclerAdapter<FantuanTopicListEntity.DataBean.TopicBean> adapter){

    }

    public interface PositionListener {
        void notifyPosition(int position);
    }

}
