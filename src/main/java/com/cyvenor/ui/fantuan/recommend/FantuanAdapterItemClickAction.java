package com.cyvenor.ui.fantuan.recommend;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.List;


import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.fantuan.FantuanReportOptionAdapter;
import com.cyvenor.ui.fantuan.FantuanReportOptionDialog;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import com.cyvenor.ui.fantuan.entity.EmptyEntity;
import com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity;
import com.cyvenor.ui.fantuan.detail.FantuanDetailActivity;
import com.cyvenor.ui.fantuan.detailplay.FantuanDetailPlayActivity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.widget.CommonRecyclerAdapter;

/**
 * What a tap on each part of a fan-group feed row does (DefaultAdapterItemClickListener maps the
 * row's component ids to these). The video opens the feed's player, the text its detail page, the
 * author's name or avatar the author's page; the other parts do nothing unless a screen overrides
 * them. A handler answers the click-report action id, or null for no report.
 */
public class FantuanAdapterItemClickAction {

    /** The handler of one part of the row. */
    public interface MagnifierProvider {
        default String handleClick(int componentId, CommonViewHolder holder, int position, FantuanRecommendItem item, int childPosition) {
            return magnify(componentId, holder, position, item, childPosition);
        }

        default String magnify(int componentId, CommonViewHolder holder, int position, FantuanRecommendItem item, int childPosition) {
            return onVideoClick(componentId, holder, position, item, childPosition);
        }

        default String onVideoClick(int componentId, CommonViewHolder holder, int position, FantuanRecommendItem item, int childPosition) {
            return null;
        }
    }

    /** A handler that does nothing unless its methods are overridden. */
    public interface FunctionTemplate extends MagnifierProvider {
    }

    protected final RootActivity mActivity;
    protected final CommonRecyclerAdapter<FantuanRecommendItem> mAdapter;
    protected final RecyclerView mRecyclerView;
    /** The report reasons, once loaded (a screen may fill them itself). */
    protected List<FantuanReportOptionEntity.DataBean> reportOptions;

    static final String URL_REPORT_OPTIONS = "https://fantuan.service.example/feedback/reportOptions";
    static final String URL_REPORT_FEED = "https://fantuan.service.example/feedback/reportFeed";
    static final String URL_DELETE_FEED = "https://fantuan.service.example/feed/delete";

    public FantuanAdapterItemClickAction(RootActivity activity, CommonRecyclerAdapter<FantuanRecommendItem> adapter, RecyclerView recyclerView) {
        mActivity = activity;
        mAdapter = adapter;
        mRecyclerView = recyclerView;
    }

    public MagnifierProvider magnifierVideo() {
        return createFeedVideoProvider();
    }

    /**
     * The video's tap (a screen may play it in place instead). Only a feed that passed review
     * (state 1) plays; -1 (rejected) and 0 (pending) say why not.
     */
    public MagnifierProvider createFeedVideoProvider() {
        return new MagnifierProvider() {
            @Override
            public String magnify(int componentId, CommonViewHolder holder, int position, FantuanRecommendItem item, int childPosition) {
                FeedListBean feed = item.feed;
                if (feed == null) {
                    return null;
                }
                if (feed.state == 1) {
                    if (feed.video != null) {
                        FantuanDetailPlayActivity.start(mActivity, feed, 4096, -1);
                    }
                } else if (feed.state == -1) {
                    FantuanToast.showToastShort(R.string.fantuan_video_not_passed);
                } else if (feed.state == 0) {
                    FantuanToast.showToastShort(R.string.video_play_audit_not_pass);
                }
                return "7";
            }
        };
    }

    /** The feed's text opens its detail page. */
    public MagnifierProvider magnifierYiboText() {
        return new MagnifierProvider() {
            @Override
            public String magnify(int componentId, CommonViewHolder holder, int position, FantuanRecommendItem item, int childPosition) {
                FeedListBean feed = item.feed;
                if (feed != null) {
                    FantuanDetailActivity.start(mActivity, feed.feedId, feed.fantuan == null ? null : feed.fantuan.fantuanId, feed.type, componentId);
                }
                return null;
            }
        };
    }

    /** The author's avatar or name opens the author's page. */
    public MagnifierProvider magnifierUserInfo() {
        return new MagnifierProvider() {
            @Override
            public String magnify(int componentId, CommonViewHolder holder, int position, FantuanRecommendItem item, int childPosition) {
                FeedListBean feed = item.feed;
                if (feed != null && feed.user != null) {
                    FantuanUserHomepageActivity.startHomepageDefault(mActivity, feed.user.uuid, feed.user.accountType,
                            ReportParamsManager.getInstance().lastCpn);
                }
                return null;
            }
        };
    }

    public MagnifierProvider magnifierSinglePic() {
        return null;
    }

    public MagnifierProvider magnifierDoublePic() {
        return null;
    }

    public MagnifierProvider magnifierMkt() {
        return null;
    }

    public MagnifierProvider magnifierYiboExtra() {
        return null;
    }

    public MagnifierProvider magnifierHotNews() {
        return null;
    }

    public MagnifierProvider magnifierMultiPic() {
        return null;
    }

    public MagnifierProvider magnifierSeparatorDash() {
        return null;
    }

    public MagnifierProvider magnifierSeparatorSolid() {
        return null;
    }

    public MagnifierProvider magnifierSeparatorOther() {
        return null;
    }

    /** The row's "more" button: delete (own posts) or report. */
    public MagnifierProvider magnifierC2a() {
        return new MagnifierProvider() {
            @Override
            public String magnify(int componentId, CommonViewHolder holder, int position, final FantuanRecommendItem item, int childPosition) {
                if (item.feed == null || mActivity == null || mActivity.isFinishing()) {
                    return null;
                }
                MoreActionDialog dialog = new MoreActionDialog(mActivity);
                dialog.setOwner(item.feed.user != null && TextUtils.equals(item.feed.user.uuid, AppBaseInfoUtil.getUUId()));
                dialog.setOnMoreActionListener(new MoreActionDialog.onMoreActionListener() {
                    @Override
                    public void onDelete(int position, FeedListBean feed) {
                        deleteFeed(item);
                    }

                    @Override
                    public void delete(int position, FeedListBean feed) {
                        deleteFeed(item);
                    }

                    @Override
                    public void onReport(FeedListBean feed) {
                        requestReportOptions(item);
                    }
                });
                dialog.show();
                return "13";
            }
        };
    }

    /** The report reasons (loaded once), then the reasons dialog; the chosen one reports the post. */
    public void requestReportOptions(final FantuanRecommendItem data) {
        if (reportOptions != null && !reportOptions.isEmpty()) {
            showReportOptions(data);
            return;
        }
        mActivity.getTaskStarter().startTask(URL_REPORT_OPTIONS, new ImgoHttpParams(), new ImgoHttpCallBack<FantuanReportOptionEntity>() {
            @Override
            public void previewCache(FantuanReportOptionEntity entity) {
            }

            @Override
            public void success(FantuanReportOptionEntity entity) {
                if (entity != null && entity.isLegal()) {
                    reportOptions = entity.data;
                    showReportOptions(data);
                }
            }
        });
    }

    final void showReportOptions(final FantuanRecommendItem data) {
        if (data.feed == null || mActivity.isFinishing()) {
            return;
        }
        FantuanReportOptionDialog dialog = new FantuanReportOptionDialog(mActivity, reportOptions);
        dialog.setOnReportOptionSelectListener(new FantuanReportOptionAdapter.OnReportOptionSelectListener() {
            @Override
            public void onSelect(View v, String id, String content, int type, int count) {
                for (FantuanReportOptionEntity.DataBean option : reportOptions) {
                    if (option.type == type) {
                        reportFeed(data.feed, option);
                        return;
                    }
                }
            }
        });
        dialog.show();
    }

    public void reportFeed(FeedListBean item, FantuanReportOptionEntity.DataBean data) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("feedId", item.feedId);
        params.put("type", data.type);
        mActivity.getTaskStarter().startTask(URL_REPORT_FEED, params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void previewCache(EmptyEntity entity) {
            }

            @Override
            public void success(EmptyEntity entity) {
                FantuanToast.showToastShort(R.string.fantuan_feed_report_success_tip);
            }
        });
    }

    /** Deletes the post, then takes it out of the list. */
    public void deleteFeed(final FantuanRecommendItem item) {
        if (item.feed == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("feedId", item.feed.feedId);
        mActivity.getTaskStarter().startTask(URL_DELETE_FEED, params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void previewCache(EmptyEntity entity) {
            }

            @Override
            public void success(EmptyEntity entity) {
                List<FantuanRecommendItem> list = mAdapter.getDatas();
                int index = list == null ? -1 : list.indexOf(item);
                if (index >= 0) {
                    list.remove(index);
                    mAdapter.notifyItemRemoved(index + mAdapter.getHeaderCount());
                }
            }
        });
    }

    public MagnifierProvider magnifierAskPicList() {
        return null;
    }

    public MagnifierProvider magnifierAnswerEntrance() {
        return null;
    }

    public MagnifierProvider magnifierPikuEntrance() {
        return null;
    }

    public MagnifierProvider magnifierUnlockPlayerText() {
        return null;
    }

    public MagnifierProvider magnifierUnlockPlayerImage() {
        return null;
    }

    public MagnifierProvider magnifierActorBar() {
        return null;
    }

    public MagnifierProvider magnifierActorCard() {
        return null;
    }

    public MagnifierProvider magnifierActorTitle() {
        return null;
    }

    public MagnifierProvider magnifierTvGuideTitle() {
        return null;
    }
}
