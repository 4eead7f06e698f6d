/*
 * Builds a vertical detail list for a video clip with three fixed slots: index 0 holds intro data
 * (dataType 1), index 1 recommended clips (dataType 2) and index 2 comments (dataType 3), all
 * drawn by one DetailAdapter over dataList. initData first fills the slots with empty placeholders
 * so that updateIntro, updateRecommend, setCommentData and their append variants can replace or
 * extend a known index. When scrolling settles, recommended clips that are visible on screen are
 * reported through VideoClipsStatistics, and reaching the end of the outer list sends code 19 to
 * the click listener. Comment and reply edits change the slot-2 data in place and then refresh the
 * adapter.
 */
package com.cyvenor.ui.videoclips.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.videoclips.adapter.DetailAdapter;
import com.cyvenor.ui.videoclips.bean.BaseVideoClipsBean;
import com.cyvenor.ui.videoclips.bean.VideoClipsCommentBean;
import com.cyvenor.ui.videoclips.bean.VideoClipsIntroBean;
import com.cyvenor.ui.videoclips.bean.VideoClipsRecommentBean;
import com.cyvenor.ui.videoclips.report.VideoClipsStatistics;
import com.cyvenor.ui.videoclips.utils.FastScrollManger;
import com.cyvenor.ui.videoclips.utils.VideoClipsClickListener;
import com.cyvenor.ui.videoclips.viewholder.VideoDetailRecyclerViewHolder;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VideoClipsDetailFragment extends BaseFragment {
    @BindView(R.id.recycler_fragment)
    public MGRecyclerView mRecyclerView;

    /**
     * Update methods index this list directly (1 for recommend, 2 for comments) and cast by
     * position, relying on the order initData sets up.
     */
    List<BaseVideoClipsBean> dataList = new ArrayList<>();
    private DetailAdapter detailAdapter;
    private VideoClipsClickListener clickListener;
    /**
     * Default target for refreshRecyclerViewPosition: the first row of the list.
     */
    public final static int DEFAULT_TYPE = 0;

    public void setClickListener(VideoClipsClickListener clickListener) {
        // The adapter only receives the listener inside initData, so setting it later reaches the
        // bottom-reached callback here but not DetailAdapter.
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videoclips_detail;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initData();
    }

    /**
     * On a second call the three slots already exist, so their current data is kept, but a new
     * adapter is built and another scroll listener is registered.
     */
    public void initData() {

        // Placeholder intro marked isEmpty; updateIntro later replaces slot 0.
        VideoClipsEntity empty = new VideoClipsEntity();
        empty.isEmpty = true;
        VideoClipsIntroBean clipsIntroBean = new VideoClipsIntroBean(empty);
        clipsIntroBean.dataType = 1;
        // Each add is guarded by size < 3: on a first run the list grows 0→1→2→3, and on a rerun
        // with three slots all three adds are skipped.
        if (dataList.size() < 3) {
            dataList.add(clipsIntroBean);
        }
        ArrayList<VideoClipsEntity> videoClipsEntities = new ArrayList<>();
        VideoClipsRecommentBean recommentBean = new VideoClipsRecommentBean(videoClipsEntities);
        recommentBean.dataType = 2;
        if (dataList.size() < 3) {
            dataList.add(recommentBean);
        }
        // The comment placeholder starts with non-null empty lists so addNewComment,
        // appendCommentData and addReply can add to them directly.
        ArrayList<CommentListBean> list = new ArrayList<>();
        ArrayList<CommentListBean> topicList = new ArrayList<>();
        VideoClipsCommentEntity.DataBean dataBean = new VideoClipsCommentEntity.DataBean();
        dataBean.commentList = list;
        dataBean.topComments = topicList;
        VideoClipsCommentBean clipsCommentBean = new VideoClipsCommentBean(dataBean);
        clipsCommentBean.dataType = 3;
        if (dataList.size() < 3) {
            dataList.add(clipsCommentBean);
        }
        // The adapter receives dataList itself; every later slot change goes through this list
        // followed by a notify call.
        detailAdapter = new DetailAdapter(mContext, dataList);
        detailAdapter.setClickListener(clickListener);
        mRecyclerView.setLayoutManager(new FastScrollManger(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(detailAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                // Exposure reporting runs only once scrolling settles, so rows passed over during
                // a fling are not reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    int first = -1;
                    int end = -1;
                    try {
                        if (manager instanceof LinearLayoutManager) {
                            first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                            end = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                            // first is -1 when nothing is visible; end is clamped to the last
                            // slot, e.g. end 4 with three slots becomes 2, so get(p) stays in
                            // range.
                            if (first >= 0) {
                                end = dataList.size() > end ? end : dataList.size() - 1;
                                for (int p = first; p <= end; p++) {
                                    BaseVideoClipsBean baseVideoClipsBean = dataList.get(p);
                                    // Only the recommend slot is examined, and only when its obj
                                    // field holds a VideoDetailRecyclerViewHolder with an inner
                                    // RecyclerView.
                                    if (dataList.get(p).dataType == 2) {
                                        Object obj = baseVideoClipsBean.obj;
                                        if (obj != null && obj instanceof VideoDetailRecyclerViewHolder) {
                                            VideoDetailRecyclerViewHolder holder = (VideoDetailRecyclerViewHolder) obj;
                                            if (holder != null && holder.recyclerView != null) {
                                                RecyclerView.LayoutManager managers = holder.recyclerView.getLayoutManager();
                                                if (managers instanceof LinearLayoutManager) {
                                                    int holderFirst = ((LinearLayoutManager) managers).findFirstVisibleItemPosition();
                                                    int holderEnd = ((LinearLayoutManager) managers).findLastVisibleItemPosition();
                                                    // With no visible inner item, return ends the whole
                                                    // callback, not just this slot.
                                                    if (holderFirst < 0) {
                                                        return;
                                                    }
                                                    // A dataType of 2 is taken to mean a
                                                    // VideoClipsRecommentBean, as initData,
                                                    // updateRecommend and appendRecommend create it.
                                                    VideoClipsRecommentBean recomment = (VideoClipsRecommentBean) baseVideoClipsBean;

                                                    List<VideoClipsEntity> recommentList = recomment.recommendEntityList;
                                                    if (recommentList != null && recommentList.size() > 0) {
                                                        if (recommentList.size() <= holderEnd) {
                                                            // 结果未被使用，循环仍以 holderEnd 为上界
                                                            int lastIndex = recommentList.size() - 1;
                                                        }
                                                        // Walks the visible range of the inner list, whose
                                                        // positions index recommentList one to one.
                                                        for (int h = holderFirst; h <= holderEnd; h++) {
                                                            // h is an adapter position, so the view is looked up
                                                            // by position rather than by child index.
                                                            View view = ((LinearLayoutManager) managers).findViewByPosition(h);
                                                            if (view != null) {
                                                                Rect rect = new Rect();
                                                                view.getGlobalVisibleRect(rect);
                                                                int[] pos = new int[2];
                                                                view.getLocationOnScreen(pos);
                                                                // A view counts as exposed when its visible
                                                                // rectangle has positive top and bottom and its
                                                                // on-screen top lies above the screen height minus
                                                                // the R.dimen.dp_50 dimension; e.g. if that
                                                                // dimension is 150px on a 1920px-tall screen, only
                                                                // tops under 1770 qualify.
                                                                float height = ScreenUtil.getScreenHeight();
                                                                float mShadowHeight = ImgoApplication.getContext().getResources().getDimension(R.dimen.dp_50);
                                                                height = height - mShadowHeight;
                                                                if (rect.top > 0 && rect.bottom > 0 && pos[1] < height) {
                                                                    VideoClipsEntity videoClipsEntity = recommentList.get(h);
                                                                    // Reports id, sid, the string "2" and rdata; a clip
                                                                    // is reported again each time scrolling settles with
                                                                    // it in view.
                                                                    VideoClipsStatistics.getInstance().report(videoClipsEntity.id, videoClipsEntity.sid, "2", videoClipsEntity.rdata);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }


                                        }
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        // Any exception thrown during measuring or reporting is printed here and
                        // goes no further than the listener.
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sends code 19 on each scroll event that leaves the outer list unable to move
                // further down; it reads the clickListener field, so a listener set after initData
                // is used here.
                if (!mRecyclerView.canScrollVertically(1) && clickListener != null) {
                    clickListener.onItemClick(19, null);
                }
            }

        });

    }

    /**
     * Both update methods depend on initData having created all three slots; before the views are set up
     * they do nothing.
     */
    public void updateIntro(VideoClipsEntity videoClipsEntity) {
        // Replaces slot 0 with a new bean instead of changing the placeholder.
        if (detailAdapter != null) {
            VideoClipsIntroBean clipsIntroBean = new VideoClipsIntroBean(videoClipsEntity);
            clipsIntroBean.dataType = 1;
            dataList.set(0, clipsIntroBean);
            detailAdapter.notifyDataSetChanged();
        }
    }

    public void updateRecommend(List<VideoClipsEntity> videoClipsEntities) {
        if (detailAdapter != null) {
            // The passed list becomes the backing list that appendRecommend later adds to in
            // place.
            VideoClipsRecommentBean recommentBean = new VideoClipsRecommentBean(videoClipsEntities);
            recommentBean.dataType = 2;
            dataList.set(1, recommentBean);
            detailAdapter.notifyDataSetChanged();
        }
    }

    public void appendRecommend(List<VideoClipsEntity> videoClipsEntities) {
        // size() >= 2 makes index 1 available; entries are added to the existing list object, then
        // slot 1 gets a new bean wrapping that same list and only row 1 is notified.
        if (detailAdapter != null && dataList.size() >= 2) {
            VideoClipsRecommentBean videoClipsRecommentBean = (VideoClipsRecommentBean) dataList.get(1);
            for (int i = 0; i < videoClipsEntities.size(); i++) {
                videoClipsRecommentBean.recommendEntityList.add(videoClipsEntities.get(i));
            }
            VideoClipsRecommentBean recommentBean = new VideoClipsRecommentBean(videoClipsRecommentBean.recommendEntityList);
            recommentBean.dataType = 2;
            dataList.set(1, recommentBean);
            detailAdapter.notifyItemChanged(1);
        }
    }

    public void setLoading(boolean loading) {
        // Passes the loading flag to the adapter; ignored before initData.
        if (detailAdapter != null) {
            detailAdapter.setLoading(loading);
        }
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * 列表共三项时平滑滚动到第三项
     */
    public void scrollToRecommend() {
        // getAdapter() is set by initData; position 2 is the comment slot, and with any other item
        // count nothing happens.
        if (mRecyclerView != null && mRecyclerView.getAdapter().getItemCount() == 3) {
            mRecyclerView.smoothScrollToPosition(2);
        }
    }

    //重置视频详情列表位置
    public void refreshRecyclerViewPosition() {
        if (mRecyclerView == null) {
            LogUtil.log(TAG, "refreshRecyclerViewPosition mRecyclerView is null.");
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // The target is the first row (0) unless the first visible row is already 0, in which case
        // it becomes the comment slot 2; so at the top this jumps to comments, and anywhere else
        // it goes back to the top.
        int index = DEFAULT_TYPE;
        if (firstVisibleItem == 0) {
            index = 2;
        }
        // A target at or above the first visible row is scrolled to directly; one on screen is
        // aligned to the top by scrolling by its child's top offset (first 0, target 2 uses child
        // 2); one below the screen is brought in with scrollToPosition.
        if (index <= firstVisibleItem) {
            mRecyclerView.scrollToPosition(index);
        } else if (index <= lastVisibleItem) {
            int top = mRecyclerView.getChildAt(index - firstVisibleItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(index);
        }
    }

    /**
     * Changes the comment data in place and bumps the count by one; detailAdapter is not checked,
     * so this must run after the views are set up.
     */
    public void addNewComment(CommentListBean comment) {
        // Slot 2 is cast to VideoClipsCommentBean, and its commentList must be non-null, as
        // initData and setCommentData make it; e.g. a commentCount of 10 becomes 11.
        if (dataList.size() >= 3) {
            VideoClipsCommentBean videoClipsCommentBean = (VideoClipsCommentBean) dataList.get(2);
            if (videoClipsCommentBean != null && videoClipsCommentBean.dataBean != null) {
                videoClipsCommentBean.dataBean.commentList.add(0, comment);
                videoClipsCommentBean.dataBean.commentCount = videoClipsCommentBean.dataBean.commentCount + 1;
                detailAdapter.refreshComments();
            }
        }

    }

    public void setCommentData(VideoClipsCommentEntity.DataBean dataBean) {
        // A null commentList is replaced with an empty list and a null topComments with an empty
        // list, so slot 2 never holds null lists; a null dataBean or no adapter leaves slot 2
        // unchanged.
        if (detailAdapter != null && dataBean != null && dataBean.commentList != null) {
            if (null == dataBean.topComments) {
                dataBean.topComments = new ArrayList<>();
            }
            VideoClipsCommentBean videoClipsCommentBean = new VideoClipsCommentBean(dataBean);
            videoClipsCommentBean.dataType = 3;
            dataList.set(2, videoClipsCommentBean);
            detailAdapter.notifyDataSetChanged();
        } else if (detailAdapter != null && dataBean != null && dataBean.commentList == null) {
            ArrayList<CommentListBean> list = new ArrayList<>();
            ArrayList<CommentListBean> topicList = new ArrayList<>();
            dataBean.commentList = list;
            if (null == dataBean.topComments) {
                dataBean.topComments = topicList;
            }
            VideoClipsCommentBean videoClipsCommentBean = new VideoClipsCommentBean(dataBean);
            videoClipsCommentBean.dataType = 3;
            dataList.set(2, videoClipsCommentBean);
            detailAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The comment list of the new page must be non-null, or addAll throws.
     */
    public void appendCommentData(VideoClipsCommentEntity.DataBean dataBean) {
        // Merges the page into the existing DataBean's lists, then wraps that same DataBean in a
        // new bean at slot 2; its topComments must be non-null when the page has top comments,
        // which initData and setCommentData provide.
        if (detailAdapter != null && dataList.size() >= 3) {
            VideoClipsCommentBean videoClipsCommentBean = (VideoClipsCommentBean) dataList.get(2);
            videoClipsCommentBean.dataBean.commentList.addAll(dataBean.commentList);
            if (dataBean.topComments != null) {
                videoClipsCommentBean.dataBean.topComments.addAll(dataBean.topComments);
            }
            VideoClipsCommentBean bean = new VideoClipsCommentBean(videoClipsCommentBean.dataBean);
            bean.dataType = 3;
            dataList.set(2, bean);
            detailAdapter.notifyDataSetChanged();
        }
    }

    public void refreshCommentList() {
        // Asks the adapter to redraw the comment section; ignored before initData.
        if (detailAdapter != null) {
            detailAdapter.refreshComments();
        }

    }

    public void addReply(String commentId, CommentListBean replyBean) {
        // Searches commentList and topComments separately, adding the reply to each comment whose
        // commentId equals the given id and raising its replyCount by one; each commentId must be
        // non-null for equals.
        if (dataList.size() >= 3) {
            VideoClipsCommentBean videoClipsCommentBean = (VideoClipsCommentBean) dataList.get(2);
            if (videoClipsCommentBean != null && videoClipsCommentBean.dataBean != null) {
                if (videoClipsCommentBean.dataBean.commentList != null) {
                    for (CommentListBean comment : videoClipsCommentBean.dataBean.commentList) {
                        if (comment != null) {
                            if (comment.commentId.equals(commentId)) {
                                if (comment.replyList == null) {
                                    comment.replyList = new ArrayList<>();
                                }
                                // Only content, commentBy and commentId are copied from replyBean
                                // into the new ReplyListBean.
                                CommentListBean.ReplyListBean replyListBean = new CommentListBean.ReplyListBean();
                                replyListBean.content = replyBean.content;
                                replyListBean.commentBy = replyBean.commentBy;
                                replyListBean.commentId = replyBean.commentId;
                                comment.replyList.add(replyListBean);
                                comment.replyCount = comment.replyCount + 1;
                            }
                        }
                    }
                }

                if (videoClipsCommentBean.dataBean.topComments != null) {
                    for (CommentListBean comment : videoClipsCommentBean.dataBean.topComments) {
                        if (comment != null) {
                            if (comment.commentId.equals(commentId)) {
                                if (comment.replyList == null) {
                                    comment.replyList = new ArrayList<>();
                                }
                                CommentListBean.ReplyListBean replyListBean = new CommentListBean.ReplyListBean();
                                replyListBean.content = replyBean.content;
                                replyListBean.commentBy = replyBean.commentBy;
                                replyListBean.commentId = replyBean.commentId;
                                comment.replyList.add(replyListBean);
                                comment.replyCount = comment.replyCount + 1;
                            }
                        }
                    }
                }
                // Notifies even when no comment matched; detailAdapter is used without a null
                // check, so initData must have run.
                detailAdapter.notifyDataSetChanged();
            }
        }
    }


}
