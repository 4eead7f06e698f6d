package com.cyvenor.ui.fantuan.recommend;

import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.fantuan.FantuanToast;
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

    public FantuanAdapterItemClickAction(RootActivity activity, CommonRecyclerAdapter<FantuanRecommendItem> adapter, RecyclerView recyclerView) {
        mActivity = activity;
        mAdapter = adapter;
        mRecyclerView = recyclerView;
    }

    /** Only a feed that passed review (state 1) plays; -1 (rejected) and 0 (pending) say why not. */
    public MagnifierProvider magnifierVideo() {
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

    public MagnifierProvider magnifierC2a() {
        return null;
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
