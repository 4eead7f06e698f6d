/*
 * Hosts the message centre, where five tab TextViews, each paired with a MessageFragment and a
 * point view, share the news_content container. A tab click goes through onClick to one show
 * method. That method hides the other four fragments, shows its own and calls selectTab, which
 * marks only that tab selected and leaves only its point view visible. The page opens on the
 * all-messages tab with the refresh spinner already running. Pull-to-refresh asks the fragments to
 * refresh, and a bus message of type 1038 received in parseEvent stops the spinner; the activity
 * registers with ServiceRegistry in onCreate and unregisters in onDestroy.
 */
package com.cyvenor.noah.module_main;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.module_main.Page.base.MessageFragment;
import com.cyvenor.noah.module_main.Page.news.AllMessageFragment;
import com.cyvenor.noah.module_main.Page.news.CommentFragment;
import com.cyvenor.noah.module_main.Page.news.ContestMessageFragment;
import com.cyvenor.noah.module_main.Page.news.FansFragment;
import com.cyvenor.noah.module_main.Page.news.LikeFragment;
import com.cyvenor.noah.pro_framework.medium.activity.BaseActivity;
import com.cyvenor.noah.pro_framework.service.message.BusMessage;
import com.cyvenor.noah.pro_framework.service.registry.ServiceRegistry;

/**
 * 消息列表
 */
@Route(path = "/youliao/newsPage")
public class NewsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created once with the activity and final, so every tab switch hides or shows these same
     * instances rather than new ones.
     */
    private final MessageFragment allMessageFragment = new AllMessageFragment();
    private final MessageFragment commentFragment = new CommentFragment();
    private final MessageFragment likeFragment = new LikeFragment();
    private final MessageFragment fansFragment = new FansFragment();
    private final MessageFragment contestFragment = new ContestMessageFragment();
    /**
     * Looked up in initView; onClick compares the clicked view against these references to pick a
     * tab.
     */
    private TextView allMessageTab;
    private TextView commentTab;
    private TextView likeTab;
    private TextView fansTab;
    private TextView contestTab;
    /**
     * Tab type codes shared by setTabSelected and setTabPointVisible; a value outside 1 to 5
     * matches no case and changes nothing.
     */
    private final static int TYPE_ALL = 1;
    private final static int TYPE_COMMENT = 2;
    private final static int TYPE_LIKE = 3;
    private final static int TYPE_FANS = 4;
    private final static int TYPE_CONTEST = 5;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Point views pair one to one with the tabs; setTabPointVisible leaves only the selected tab's
     * point visible.
     */
    private View allMessagePointView;
    private View commentPointView;
    private View fansPointView;
    private View likePointView;
    private View contestPointView;
    private View contestTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the layout is set; onDestroy undoes this.
        ServiceRegistry.register(this);

        setContentView(ResourceIds.layout.activity_noah_news);
        // initView must run before showAllMessages, because selecting a tab touches the views it
        // looks up.
        initView();
        showAllMessages();
    }

    private void initView() {
        contestTabView = findViewById(ResourceIds.id.news_contest_tab);
        refreshLayout = findViewById(ResourceIds.id.news_refresh);
        // The spinner is switched on at once; in this activity only parseEvent turns it off.
        refreshLayout.setRefreshing(true);
        // The progress circle's start and end offsets are 60dp and 120dp, converted to pixels for
        // this screen.
        refreshLayout.setProgressViewOffset(false, ScreenUtil.dip2px(this, 60), ScreenUtil.dip2px(this, 120));
        refreshLayout.setOnRefreshListener(refreshListener);
        allMessageTab = findViewById(ResourceIds.id.news_tab_all_message);
        allMessagePointView = findViewById(ResourceIds.id.all_message_point);
        commentTab = findViewById(ResourceIds.id.news_tab_comment);
        commentPointView = findViewById(ResourceIds.id.comment_point);
        likeTab = findViewById(ResourceIds.id.news_tab_like);
        likePointView = findViewById(ResourceIds.id.like_point);
        fansTab = findViewById(ResourceIds.id.news_tab_fans);
        fansPointView = findViewById(ResourceIds.id.fans_point);
        contestTab = findViewById(ResourceIds.id.news_tab_contest);
        contestPointView = findViewById(ResourceIds.id.contest_point);
        allMessageTab.setOnClickListener(this);
        commentTab.setOnClickListener(this);
        likeTab.setOnClickListener(this);
        // The contest tab gets a click listener here, so the contest branch in onClick is
        // reached when it is tapped.
        contestTab.setOnClickListener(this);
        fansTab.setOnClickListener(this);
    }

    /**
     * A pull calls refresh on the all, comment, like and fans fragments. The spinner keeps running
     * until the bus message handled in parseEvent arrives.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            allMessageFragment.refresh();
            commentFragment.refresh();
            likeFragment.refresh();
            fansFragment.refresh();
        }
    };

    /**
     * Public with a single View parameter, which is the shape Android needs for a handler named in
     * a layout's onClick attribute.
     */
    public void onBack(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference; a click from any other view falls through every branch
        // and does nothing.
        if (v == allMessageTab) {
            showAllMessages();
        } else if (v == commentTab) {
            showComments();
        } else if (v == likeTab) {
            showLikes();
        } else if (v == fansTab) {
            showFans();
        } else if (v == contestTab) {
            showContest();
        }
    }

    /**
     * 显示所有消息
     */
    private void showAllMessages() {
        // Every show method follows the same order: hide the other four fragments, show its own in
        // news_content, then update the tab row.
        hideFragment(commentFragment);
        hideFragment(likeFragment);
        hideFragment(fansFragment);
        hideFragment(contestFragment);
        // Every show method uses the same container id, so all five fragments share news_content.
        showFragment(ResourceIds.id.news_content, allMessageFragment);
        selectAllTab();

    }

    /**
     * 显示评论信息
     */
    private void showComments() {
        hideFragment(allMessageFragment);
        hideFragment(likeFragment);
        hideFragment(fansFragment);
        hideFragment(contestFragment);
        showFragment(ResourceIds.id.news_content, commentFragment);
        selectCommentTab();
    }

    /**
     * 点击显示赞信息
     */
    private void showLikes() {
        hideFragment(allMessageFragment);
        hideFragment(commentFragment);
        hideFragment(fansFragment);
        hideFragment(contestFragment);
        showFragment(ResourceIds.id.news_content, likeFragment);
        selectLikeTab();
    }

    /**
     * 显示粉丝信息
     */
    private void showFans() {
        hideFragment(allMessageFragment);
        hideFragment(commentFragment);
        hideFragment(likeFragment);
        hideFragment(contestFragment);
        showFragment(ResourceIds.id.news_content, fansFragment);
        selectFansTab();
    }

    /**
     * 显示比赛消息
     */
    private void showContest() {
        hideFragment(allMessageFragment);
        hideFragment(commentFragment);
        hideFragment(fansFragment);
        hideFragment(likeFragment);
        showFragment(ResourceIds.id.news_content, contestFragment);
        selectContestTab();
    }

    private void selectAllTab() {
        selectTab(TYPE_ALL);
    }

    private void selectCommentTab() {
        selectTab(TYPE_COMMENT);
    }

    private void selectLikeTab() {
        selectTab(TYPE_LIKE);
    }

    private void selectFansTab() {
        selectTab(TYPE_FANS);
    }

    private void selectContestTab() {
        selectTab(TYPE_CONTEST);
    }

    /**
     * Selection state and point visibility are keyed by the same type and are set only here, so
     * they always change together.
     */
    private void selectTab(int type) {
        setTabSelected(type);
        setTabPointVisible(type);
    }

    private void setTabSelected(int type) {
        // Each case sets all five tabs with exactly one selected, so the result does not depend on
        // which tab was selected before.
        switch (type) {
            case TYPE_ALL:
                allMessageTab.setSelected(true);
                commentTab.setSelected(false);
                likeTab.setSelected(false);
                fansTab.setSelected(false);
                contestTab.setSelected(false);
                break;
            case TYPE_COMMENT:
                allMessageTab.setSelected(false);
                commentTab.setSelected(true);
                likeTab.setSelected(false);
                fansTab.setSelected(false);
                contestTab.setSelected(false);
                break;
            case TYPE_LIKE:
                allMessageTab.setSelected(false);
                commentTab.setSelected(false);
                likeTab.setSelected(true);
                fansTab.setSelected(false);
                contestTab.setSelected(false);
                break;
            case TYPE_FANS:
                allMessageTab.setSelected(false);
                commentTab.setSelected(false);
                likeTab.setSelected(false);
                fansTab.setSelected(true);
                contestTab.setSelected(false);
                break;
            case TYPE_CONTEST:
                allMessageTab.setSelected(false);
                commentTab.setSelected(false);
                likeTab.setSelected(false);
                fansTab.setSelected(false);
                contestTab.setSelected(true);
                break;
        }
    }

    private void setTabTextColor(TextView textView, int colorId) {
        textView.setTextColor(ContextCompat.getColor(this, colorId));
    }

    private void setTabPointVisible(int type) {
        switch (type) {
            case TYPE_ALL:
                // GONE rather than INVISIBLE, so hidden points take no layout space.
                allMessagePointView.setVisibility(View.VISIBLE);
                commentPointView.setVisibility(View.GONE);
                likePointView.setVisibility(View.GONE);
                fansPointView.setVisibility(View.GONE);
                contestPointView.setVisibility(View.GONE);
                break;
            case TYPE_COMMENT:
                allMessagePointView.setVisibility(View.GONE);
                commentPointView.setVisibility(View.VISIBLE);
                likePointView.setVisibility(View.GONE);
                fansPointView.setVisibility(View.GONE);
                contestPointView.setVisibility(View.GONE);
                break;
            case TYPE_LIKE:
                allMessagePointView.setVisibility(View.GONE);
                commentPointView.setVisibility(View.GONE);
                likePointView.setVisibility(View.VISIBLE);
                fansPointView.setVisibility(View.GONE);
                contestPointView.setVisibility(View.GONE);
                break;
            case TYPE_FANS:
                allMessagePointView.setVisibility(View.GONE);
                commentPointView.setVisibility(View.GONE);
                likePointView.setVisibility(View.GONE);
                fansPointView.setVisibility(View.VISIBLE);
                contestPointView.setVisibility(View.GONE);
                break;
            case TYPE_CONTEST:
                allMessagePointView.setVisibility(View.GONE);
                commentPointView.setVisibility(View.GONE);
                likePointView.setVisibility(View.GONE);
                fansPointView.setVisibility(View.GONE);
                contestPointView.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void parseEvent(Object eventType) {
        // The base activity's event handling runs first; this override only adds the check below.
        super.parseEvent(eventType);
        if (eventType instanceof BusMessage) {
            BusMessage msg = (BusMessage) eventType;
            // Other BusMessage types and events that are not BusMessage pass through without
            // effect here.
            if (msg.getMessageType() == 1038) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        ServiceRegistry.unregister(this);
    }
}
