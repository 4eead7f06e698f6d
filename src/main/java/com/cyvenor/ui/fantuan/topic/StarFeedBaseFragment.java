/*
 * Provides the shared base for star feed pages: recommend, converge and topic. Subclasses must
 * implement tab selection, scroll-to-top and refresh. The base reads the page type and ids from
 * the fragment arguments during UI setup, holds a StarFeedListener that subclasses report refresh,
 * load-more and expand events to, and sets a destroyed flag once the view is gone. It also adjusts
 * praise-count strings.
 */
package com.cyvenor.ui.fantuan.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.base.RootFragment;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;

/**
 * 推荐、汇流、话题等动态页面的基类
 */

public abstract class StarFeedBaseFragment extends RootFragment {

    public static final String STARINFO_DATAS = "starinfo_datas";
    public static final String KEY_STARINFO = "starinfo_key";
    public static final String KEY_PAGE_TYPE = "page_type";
    public static final String KEY_FEED_ID = "feed_id";
    public static final String KEY_TOPIC_ID = "topic_id";
    public static final String KEY_NICK_NAME = "nick_name";

    /**
     * Values expected under KEY_PAGE_TYPE, which onInitializeUI copies into pageType.
     */
    public static final int TYPE_RECOMMEND = 16;
    public static final int TYPE_CONVERGE = 17;
    public static final int TYPE_TOPIC = 18;

    public int pageType;
    protected String topicId;
    protected String mFeedId;
    protected String mFantuanId;
    /**
     * Set true in onDestroyView and never reset here, so callers can check it before touching
     * views once they are gone.
     */
    public boolean isDestroyed = false;

    public abstract void selectTab(int position);

    public abstract void scrollToTop();

    public abstract void refresh();
    public StarFeedListener listener;

    public void setListener(StarFeedListener listener){
        this.listener = listener;
    };

    @Override
    protected void onInitializeUI(View content, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(content, savedInstanceState);
        // Arguments are optional. Without them, or without a key, pageType stays 0 and the ids
        // stay null, since Bundle.getInt defaults to 0 and getString to null.
        Bundle bundle = getArguments();
        if(bundle != null) {
            pageType = bundle.getInt(KEY_PAGE_TYPE);
            mFantuanId = bundle.getString(KEY_STARINFO);
            topicId = bundle.getString(KEY_TOPIC_ID);
            mFeedId = bundle.getString(KEY_FEED_ID);
        }
    }

    public interface StarFeedListener {
        void onRefreshResult(boolean result);
        void onLoadMore(int currentNum);
        void setExpanded(boolean isExpanded);
    }

    public void setRootActivity(RootActivity activity){};

    public void onStarFeedsList(boolean isRefreshList,TopicFeedEntity topicFeedEntity, boolean isLoadMore) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyed = true;
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Returns the count after one like or unlike, with zero or less shown as an empty string. For
     * example, "5" with a like gives "6", "1" with an unlike gives "", and an empty count gives
     * "1" for a like or "" for an unlike. A non-numeric value such as "1.2w" fails to parse and
     * comes back unchanged.
     */
    protected String handlerPraiseNum(String praiseNum, boolean isLike) {
        if (!TextUtils.isEmpty(praiseNum)) {
            try {
                int count = Integer.parseInt(praiseNum);
                if (isLike) {
                    count++;
                } else {
                    count--;
                }
                if (count <= 0) {
                    praiseNum = "";
                } else {
                    praiseNum = String.valueOf(count);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            if (isLike) {
                praiseNum = "1";
            } else {
                praiseNum = "";
            }
        }
        return praiseNum;
    }
}
