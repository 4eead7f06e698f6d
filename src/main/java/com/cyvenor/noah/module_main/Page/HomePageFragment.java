/*
 * Hosts a home screen with three tabs (recommend, follow and discover) that share one content
 * container and one tab bar. The recommend content is a play-list fragment that PlayListManager
 * creates and owns under the key "play_list". The follow and discover fragments are fields that
 * this class shows and hides itself. The string currentTab is the shared state: the showRecommend,
 * showFollow and showDiscover paths set it, and click handling, EventBus events, visibility
 * changes and the interface callbacks used by the child fragments all branch on it. Each switch
 * sets the page code, posts an event, hides every child, restyles the tab bar and shows one child.
 */
package com.cyvenor.noah.module_main.Page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.noah.comp_play_list.ActionFragment;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.player.factory.PlayListPageFactory;
import com.cyvenor.noah.compc_play.home.config.HomeLaunchConfig;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.news.MessageInfoModule;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.module_main.DiscoverFragment;
import com.cyvenor.noah.module_main.FollowFragment;
import com.cyvenor.noah.module_main.skin.SkinHelper;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.event.EventMessage;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;
import com.cyvenor.noah.pro_framework.service.lifecycle.PlayerLifecycle;
import com.cyvenor.noah.res.R;
import com.cyvenor.noah.toolslib.DensityUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页 描  述：包含"推荐"、"关注"、"发现"页
 */
public class HomePageFragment extends ActionFragment implements View.OnClickListener, FollowFragment.MessageInfoProvider {

    /**
     * currentTab is only ever set to one of these three constants and starts as null. Every
     * isXSelected check and both switch statements compare against them, so a renamed value must
     * change everywhere together.
     */
    private static final String RECOMMEND_TAB = "recommend"; //推荐
    private static final String POST_FOLLOW_TAB = "postFollow"; //关注
    private static final String DISCOVER_TAB = "discover"; //发现

    /**
     * Shown only while the follow tab is selected. Its height (status bar plus a converted 50) is
     * set in onCreateContentView.
     */
    private View        homeTabPlaceholder; // 占位视图
    private View        homeTabContainer; //tab视图
    private TextView    discoverTab, recommendTab, followTab; // 发现  推荐  关注
    private LinearLayout    discoverTabLayout, recommendTabLayout, followTabLayout; // tab视图

    private View         discoverPoint, recommendPoint, followPoint; // 分别是 发现  推荐  关注的圆点
    private ImageView   searchIcon, messageIcon, personalPageIcon; // 搜索  信息  个人图标
    private TextView         messageCount; // 消息个数

    private View        tabShadow; // 下拉阴影

    /**
     * Stays null until the first show call. It is assigned inside the showXContent methods, which
     * run last in each switch.
     */
    private String currentTab; // 当前选中的tab

    /**
     * Filled only by event 1037 when its data is a MessageInfoModule, so it is null until then.
     * FollowFragment reads it through getMessageInfo.
     */
    private MessageInfoModule messageInfo; // 消息信息模块
    /**
     * Both fragments are created once with this host and are final, so every switch shows or hides
     * the same instances. The play-list fragment is different: it is fetched from PlayListManager
     * each time.
     */
    private final FollowFragment followFragment = new FollowFragment(); // 关注frg
    private final DiscoverFragment discoverFragment = new DiscoverFragment(); // 发现frg

    /////////////////////// Android 生命周期
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player lifecycle is set up only when the fragment is attached to an activity;
        // otherwise the setup is skipped.
        if (getActivity() != null) {
            PlayerLifecycle.init(getActivity().getApplication());
            PlayerLifecycle.register(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the page code of the selected tab each time the fragment resumes, so
        // PlayListManager's current page matches currentTab.
        syncPlayListState();
    }

    /**
     * The page type codes 1, 2 and 4 are the ones that
     * showRecommend, showFollow and showDiscover set. If no tab is selected yet, the page type is left
     * unchanged.
     */
    private void syncPlayListState() { // 同步当前tab类型
        if (isRecommendSelected()) {
            PlayListManager.setCurrentPage(1);
        } else if (isFollowSelected()) {
            PlayListManager.setCurrentPage(2);
        } else if (isDiscoverSelected()) {
            PlayListManager.setCurrentPage(4);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_noah_base_home_page, container, false);

        LinearLayout homeTabs = root.findViewById(R.id.home_tabs);

        homeTabContainer = root.findViewById(R.id.fl_home_tab); //tab视图
        homeTabPlaceholder = root.findViewById(R.id.home_tab_placeholder); //占位视图

        //设置占位视图的高度
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) homeTabPlaceholder.getLayoutParams();
        // The cast assumes the placeholder's parent is a FrameLayout; any other parent throws
        // ClassCastException. The same holds for the title layout below, whose top margin equals
        // the status-bar height so the title sits below the status bar.
        frameParams.height = getStatusBarHeight(getContext()) + DensityUtil.dip2px(getContext(), 50.0F);

        //设置tab标题的Margin
        RelativeLayout titleLayout = root.findViewById(R.id.rl_home_title);
        ((FrameLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = getStatusBarHeight(getContext());

        homeTabs.setVisibility(View.VISIBLE); //设置tab标题显影
        discoverTabLayout = homeTabs.findViewById(R.id.ll_home_tab_discover); //发现
        recommendTabLayout = homeTabs.findViewById(R.id.ll_home_tab_recommend); //推荐
        followTabLayout = homeTabs.findViewById(R.id.ll_home_tab_follow); //关注
        discoverTab = homeTabs.findViewById(R.id.home_tab_discover); //发现文字
        recommendTab = homeTabs.findViewById(R.id.home_tab_recommend); //推荐文字
        followTab = homeTabs.findViewById(R.id.home_tab_follow); //关注文字

        discoverPoint = homeTabs.findViewById(R.id.discover_point); //发现的圆点
        recommendPoint = homeTabs.findViewById(R.id.recommend_poin); //推荐的圆点
        followPoint = homeTabs.findViewById(R.id.follow_point); //关注的圆点
        messageCount = root.findViewById(R.id.message_num); //消息个数数值

        searchIcon = root.findViewById(R.id.search_tab); //搜索的图标
        tabShadow = root.findViewById(R.id.view_tab_shadow); //Tab的阴影

        homeTabPlaceholder.setOnClickListener(this);
        searchIcon.setOnClickListener(this);

        discoverTabLayout.setOnClickListener(this);
        recommendTabLayout.setOnClickListener(this);
        followTabLayout.setOnClickListener(this);

        root.findViewById(R.id.message_action_layout).setOnClickListener(this);

        // These views must be assigned before the launch branch below. The show methods call
        // setTabColors, which styles searchIcon, messageIcon and personalPageIcon.
        messageIcon = root.findViewById(R.id.message_icon); // 消息图标
        initPersonalPage(root); // 初始化个人图标，是否显示
        // A link launch takes priority over the default-tab settings. The pending link is opened
        // once and then cleared to "", so a later view creation does not open it again.
        if (HomeLaunchConfig.isLaunchedByLink()) {
            restorePlayList();

            String shareUrl = HomeLaunchConfig.pendingLink;
            if (!TextUtils.isEmpty(shareUrl)) {
                PlayListManager.getInstance().openUrl(getActivity(), shareUrl);
                HomeLaunchConfig.pendingLink = "";
            }

        } else if (HomeLaunchConfig.isFollowDefault()) {
            showFollow();
        } else if (HomeLaunchConfig.isDiscoverDefault()) {
            showDiscover();
        } else {
            showRecommend();
        }

        // Runs after the tab has been chosen, so the skin codes apply on top of the colors that
        // setTabColors already set.
        applyTheme(); // 应用皮肤
        return root;
    }

    /**
     * If a play list already exists under "play_list", it is paused and reset before the recommend
     * tab is shown. If none exists, showRecommend creates one.
     */
    private void restorePlayList() {
        Fragment playListFragment = getPlayListFragment();
        if (playListFragment != null) {
            PlayListManager.getInstance().pause("play_list");
            PlayListManager.getInstance().reset("play_list");
        }

        showRecommend();
    }

    private void initPersonalPage(View root) {
        // When enabled, the two divider lines become INVISIBLE (keeping their space) and the icon
        // opens the personal page. When disabled, the icon's width is set to 0 so it takes no
        // room. This happens before the view is attached, so it takes effect at the first layout.
        personalPageIcon = root.findViewById(R.id.youliao_personal_page);
        if (HomeLaunchConfig.isPersonalPageEnabled()) {
            ImageView line1 = root.findViewById(R.id.iv_home_tab_line_01);
            ImageView line2 = root.findViewById(R.id.iv_home_tab_line_02);
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.INVISIBLE);

            personalPageIcon.setOnClickListener(new View.OnClickListener() { // 个人页图标
                @Override
                public void onClick(View v) {
                    PlayListManager.getInstance().openPersonalPage(getActivity());
                }
            });
        } else { // 不显示个人页图标
            personalPageIcon.getLayoutParams().width = 0;
        }
    }

    private void applyTheme() {
        // Only when skinning is enabled: the placeholder, the three icons and the three tab labels
        // each get a skin code, with one code shared by the icons and another by the labels.
        if (SkinHelper.isEnabled()) {
            SkinHelper.applySkin(homeTabPlaceholder, 1);

            SkinHelper.applySkin(searchIcon, 2005);
            SkinHelper.applySkin(messageIcon, 2005);
            SkinHelper.applySkin(personalPageIcon, 2005);

            SkinHelper.applySkin(discoverTab, 2002);
            SkinHelper.applySkin(recommendTab, 2002);
            SkinHelper.applySkin(followTab, 2002);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected neither pauses nor switches, because each
        // branch pauses only the other tabs and the show method's guard stops the rest. Leaving
        // recommend is not paused here: showFollowContent and showDiscoverContent call
        // setActive(false) on the play list instead.
        if (v.getId() == R.id.ll_home_tab_recommend) {
            // Only the tab being left is paused. Recommend has no pause here; its play list
            // is handled through showRecommend and PlayListManager.
            if (isFollowSelected()) { // 从 关注->推荐
                followFragment.pausePlayback();
            } else if (isDiscoverSelected()) {
                discoverFragment.onPagePaused();
            }
            showRecommend();
        } else if (v.getId() == R.id.ll_home_tab_follow) {
            if (isDiscoverSelected()) { // 从 发现->关注
                discoverFragment.onPagePaused();
            }
            showFollow();
        } else if (v.getId() == R.id.ll_home_tab_discover) {
            if (isFollowSelected()) { // 从 关注->发现
                followFragment.pausePlayback();
            }
            showDiscover();
        } else if (v.getId() == R.id.message_action_layout) {
            // A user who is not logged in is only sent to login; the message center opens only
            // once PlayListManager reports a login.
            if (!PlayListManager.getInstance().isLogin()) {
                PlayListManager.getInstance().login();
            } else {
                MediumApi.openMessageCenter();
            }
        } else if (v.getId() == R.id.search_tab) {
            // Search opens with an empty string as its argument.
            MediumApi.openSearch("");
        }
    }

    /////////////////////// 显示tab
    private void showRecommendTab() {
        // Each of the three helpers updates the dot first, then the label selection and colors,
        // for the same tab key.
        updatePointVisibility(RECOMMEND_TAB);  // 推荐 圆点显示
        updateTabSelection(RECOMMEND_TAB);
    }

    private void showFollowTab() {
        updatePointVisibility(POST_FOLLOW_TAB);
        updateTabSelection(POST_FOLLOW_TAB);
    }

    private void showDiscoverTab() {
        updatePointVisibility(DISCOVER_TAB);
        updateTabSelection(DISCOVER_TAB);
    }

    /**
     * Exactly one dot is VISIBLE. INVISIBLE keeps the others' space, so the labels do not shift. A
     * key outside the three constants changes nothing, because there is no default branch.
     */
    private void updatePointVisibility(String tab) {
        switch (tab) {
            case RECOMMEND_TAB:
                discoverPoint.setVisibility(View.INVISIBLE);
                recommendPoint.setVisibility(View.VISIBLE);
                followPoint.setVisibility(View.INVISIBLE);
                break;
            case POST_FOLLOW_TAB:
                discoverPoint.setVisibility(View.INVISIBLE);
                recommendPoint.setVisibility(View.INVISIBLE);
                followPoint.setVisibility(View.VISIBLE);
                break;
            case DISCOVER_TAB:
                discoverPoint.setVisibility(View.VISIBLE);
                recommendPoint.setVisibility(View.INVISIBLE);
                followPoint.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * The selected state lets the labels' color selectors mark the active tab. Only recommend
     * passes true to setTabColors; follow and discover both pass false.
     */
    private void updateTabSelection(String tab) {
        switch (tab) {
            case RECOMMEND_TAB:
                discoverTab.setSelected(false);
                recommendTab.setSelected(true);
                followTab.setSelected(false);
                setTabColors(true);
                break;

            case POST_FOLLOW_TAB:
                discoverTab.setSelected(false);
                recommendTab.setSelected(false);
                followTab.setSelected(true);

                setTabColors(false);
                break;

            case DISCOVER_TAB:
                discoverTab.setSelected(true);
                recommendTab.setSelected(false);
                followTab.setSelected(false);
                setTabColors(false);
                break;
        }
    }

    /**
     * With skinning disabled this does nothing, and the labels keep their layout colors. On
     * recommend, the labels get a fixed color state list and the icons a fixed color. On the other
     * tabs, the skin's text and icon colors are applied again.
     */
    private void setTabColors(boolean recommend) {
        if (SkinHelper.isEnabled()) {
            if (recommend) {
                discoverTab.setTextColor(getResources()
                        .getColorStateList(R.color.color_noah_recommend_tab));
                recommendTab.setTextColor(getResources()
                        .getColorStateList(R.color.color_noah_recommend_tab));
                followTab.setTextColor(getResources()
                        .getColorStateList(R.color.color_noah_recommend_tab));

                SkinHelper.setIconColor(searchIcon, -1);
                SkinHelper.setIconColor(messageIcon, -1);
                SkinHelper.setIconColor(personalPageIcon, -1);
            } else {
                SkinHelper.applyTextSkin(discoverTab);
                SkinHelper.applyTextSkin(recommendTab);
                SkinHelper.applyTextSkin(followTab);

                SkinHelper.applyIconSkin(searchIcon);
                SkinHelper.applyIconSkin(messageIcon);
                SkinHelper.applyIconSkin(personalPageIcon);
            }
        }
    }

    /////////////////////// 显示fragment
    private void hideTabFragments() { // 隐藏frg
        // Hides all three children before one is shown, so only the target stays visible. The
        // play-list fragment is looked up again here and may not exist before the first recommend
        // view.
        hideChildFragment(getPlayListFragment());
        hideChildFragment(getFollowFragment());
        hideChildFragment(getDiscoverFragment());
    }

    private void showRecommendContent() {
        currentTab = RECOMMEND_TAB; // 显示推荐frg
        // The first visit builds the play list through the factory. Later visits re-show the
        // fragment that PlayListManager already holds. The tab shadow is visible only on this tab.
        if (getPlayListFragment() == null) { // frg不存在
            createPlayListFragment(); // 创建
        } else {
            showChildFragment(R.id.home_page_content, getPlayListFragment());
        }

        tabShadow.setVisibility(View.VISIBLE); // 显示阴影
    }

    private void createPlayListFragment() {
        // The factory receives this fragment's child FragmentManager and home_page_content, so the
        // play list lands in the shared container. Registering it under "play_list" ties it to
        // every later PlayListManager call in this class.
        PlayListPageFactory contentAction = new PlayListPageFactory(
                getActivity(), getChildFragmentManager(), R.id.home_page_content,
                PlayListManager.getInstance().getConfig(), null);
        PlayListManager.getInstance().create("play_list", contentAction);
    }

    private void showFollowContent() {
        currentTab = POST_FOLLOW_TAB;
        // The play list is deactivated rather than paused while follow is shown.
        PlayListManager.getInstance().setActive("play_list", false); // 发现与关注 关闭播放list的内容
        showChildFragment(R.id.home_page_content, getFollowFragment());

        tabShadow.setVisibility(View.GONE); // 隐藏阴影
    }

    private void showDiscoverContent() {
        currentTab = DISCOVER_TAB;
        PlayListManager.getInstance().setActive("play_list", false); // 发现与关注 关闭播放list的内容
        showChildFragment(R.id.home_page_content, getDiscoverFragment());
        // Called after the fragment is shown, so the discover page is notified only once it is
        // visible.
        getDiscoverFragment().onPageSelected();

        tabShadow.setVisibility(View.GONE);
    }

    /////////////////////// 设置那个选项显示
    protected void showRecommend() {
        // The guard makes a repeated tap or event on the tab that is already shown a no-op.
        // Because currentTab starts as null, the first call from onCreateContentView always runs the full
        // switch.
        if (!TextUtils.equals(currentTab, RECOMMEND_TAB)) { //如果不是推荐界面
            // The order is: page code, event, hide all, tab styling, placeholder, then content.
            // Since currentTab changes last, inside showRecommendContent, any isXSelected check
            // made while the event is posted still reports the previous tab.
            PlayListManager.setCurrentPage(1);
            EventBus.getDefault().post(EventBuilder.create(1017,
                    null));
            hideTabFragments(); // 全部隐藏

            showRecommendTab(); // 显示推荐视图
            hidePlaceholder(); // 隐藏占位view
            showRecommendContent(); // 显示frg操作
        }
    }

    /**
     * Follow is the only tab that shows the placeholder. It posts its own event type, as each show
     * method does.
     */
    protected void showFollow() {
        if (!TextUtils.equals(currentTab, POST_FOLLOW_TAB)) {
            PlayListManager.setCurrentPage(2);
            EventBus.getDefault().post(EventBuilder.create(1018,
                    null));
            hideTabFragments();

            showFollowTab(); // 显示follow被选择
            showPlaceholder(); // 显示占位view
            showFollowContent(); // 显示关注frg操作
        }
    }

    /**
     * Same order as showRecommend. Discover hides the placeholder and announces itself with a
     * different event type.
     */
    protected void showDiscover() {
        if (!TextUtils.equals(currentTab, DISCOVER_TAB)) {
            PlayListManager.setCurrentPage(4);
            EventBus.getDefault().post(EventBuilder.create(1999,
                    null));
            hideTabFragments();
            showDiscoverTab();
            hidePlaceholder();
            showDiscoverContent();
        }
    }

    //////////////////////////////// 操作占位view
    protected void hidePlaceholder() {
        // GONE rather than INVISIBLE, so the placeholder gives up its space in the frame.
        homeTabPlaceholder.setVisibility(View.GONE);
    }

    protected void showPlaceholder() {
        homeTabPlaceholder.setVisibility(View.VISIBLE);
    }

    //////////////////////////////// EventBus 事件
    @Override
    @CallSuper
    protected void parseEvent(Object object) {
        // Two independent if-chains check each message. The first handles tab-bar visibility and
        // the message badge; the second handles tab switches and refresh.
        if (object instanceof EventMessage) {
            EventMessage message = (EventMessage) object;
            int messageType = message.getType();
            Object messageData = message.getData();
            if (messageType == 1033) {
                homeTabContainer.setVisibility(View.GONE);
            } else if (messageType == 1034) {
                homeTabContainer.setVisibility(View.VISIBLE);
            } else if (messageType == 1037) {
                if (messageData instanceof MessageInfoModule) {
                    messageInfo = (MessageInfoModule) messageData;
                    String count = messageInfo.getTotal();
                    // Only the exact string "0" hides the badge. Any other value, such as "5", is
                    // shown as the badge text and makes it visible.
                    if (TextUtils.equals(count, "0")) {
                        messageCount.setText("");
                        messageCount.setVisibility(View.GONE);
                    } else {
                        messageCount.setText(count);
                        messageCount.setVisibility(View.VISIBLE);
                    }
                }
            } else if (messageType == 1038) {
                if (messageInfo != null) {
                    // The stored total is set to "0" as well, so FollowFragment sees zero through
                    // getMessageInfo and not the old count.
                    messageInfo.setTotal("0");
                }

                messageCount.setText("");
                messageCount.setVisibility(View.GONE);
            }
            // Events 1002 and 1016 switch to recommend only while isPageInactive is false. If
            // recommend is already selected, the guard in showRecommend makes the switch a no-op.
            if (message.getType() == 1002) {
                if (!isPageInactive()) {
                    showRecommend();
                }
            } else if (message.getType() == 1016) {
                if (!isPageInactive()) {
                    showRecommend();
                }
            } else if (message.getType() == 1019) {
                refreshCurrentTab();
            }
        }
    }

    /**
     * With no tab selected yet, nothing is refreshed. This uses refresh on the play list and on
     * discover, whereas refreshChannel uses reload and refreshChannel.
     */
    private void refreshCurrentTab() {
        if (isRecommendSelected()) {
            PlayListManager.getInstance().refresh("play_list"); // 刷新播放列表
        } else if (isFollowSelected()) {
            getFollowFragment().reloadFirstPage(); // 刷新关注列表
        } else if (isDiscoverSelected()) {
            getDiscoverFragment().refresh();
        }
    }

    //////////////////////////////// 状态判断、获取
    public void setPlaceholderVisible(boolean isShow) {
        // Lets outside callers toggle the placeholder without going through a tab switch.
        if (isShow) {
            showPlaceholder();
        } else {
            hidePlaceholder();
        }
    }

    // 是否选择了发现、关注、推荐
    protected boolean isDiscoverSelected() {
        return TextUtils.equals(currentTab, DISCOVER_TAB);
    }

    protected boolean isFollowSelected() {
        return TextUtils.equals(currentTab, POST_FOLLOW_TAB);
    }

    protected boolean isRecommendSelected() {
        return TextUtils.equals(currentTab, RECOMMEND_TAB);
    }

    protected boolean isOverlayEnabled() {
        return true;
    }

    private Fragment getPlayListFragment() {
        // Returns whatever PlayListManager holds under "play_list", which may be null before
        // createPlayListFragment has run.
        return PlayListManager.getInstance().getFragment("play_list");
    }

    private FollowFragment getFollowFragment() {
        return followFragment;
    }

    private DiscoverFragment getDiscoverFragment() {
        return discoverFragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, all three contents are paused regardless of which tab is selected. When
        // shown again, only the selected one is resumed, and then the page code is re-synced; with
        // currentTab null, none is resumed.
        if (hidden) {
            PlayListManager.getInstance().pause("play_list");

            getFollowFragment().pausePlayback();
            getDiscoverFragment().onPagePaused();
        } else {
            if (isRecommendSelected()) {
                PlayListManager.getInstance().resume("play_list");
            } else if (isFollowSelected()) {
                getFollowFragment().checkExposure();
            } else if (isDiscoverSelected()) {
                getDiscoverFragment().onPageResumed();
            }

            syncPlayListState();
        }
    }

    //////////////////////////////// 实现 FollowFragment 与 DiscoverFragment 接口
    @Override
    public void pausePlay() { // 暂停播放列表
        // pausePlay and startPlay let the child fragments control the recommend play list through
        // the provider interface.
        PlayListManager.getInstance().pause("play_list");
    }

    @Override
    public void startPlay() {
        PlayListManager.getInstance().resume("play_list");
    }

    @Override
    public UpperInfo getUpperInfo() { // 获取播放列表当前的作者信息
        // getUpperInfo and getVideoInfo forward to the play list under "play_list", whatever tab
        // is selected.
        return PlayListManager.getInstance().getUpperInfo("play_list");
    }

    @Override
    public VideoInfo getVideoInfo() { // 获取当前视频信息
        return PlayListManager.getInstance().getVideoInfo("play_list");
    }

    @Override
    public boolean onBack() { // 是否响应返回操作
        // The play list gets the back press first. The follow fragment is asked only if the play
        // list returns false, and the discover fragment is never asked.
        return PlayListManager.getInstance().onBack("play_list") || getFollowFragment().onBack();
    }

    @Override
    public MessageInfoModule getMessageInfo() { // 当前的消息信息
        // May be null until the first message-count event arrives.
        return messageInfo;
    }

    @Override
    public void refreshChannel() { // 重载当前tab的列表
        // With no tab selected, nothing is reloaded. Follow reloads its first page here, the same
        // as in refreshCurrentTab.
        if (isRecommendSelected()) {
            PlayListManager.getInstance().reload("play_list");
        } else if (isDiscoverSelected()) {
            getDiscoverFragment().refreshChannel();
        } else if (isFollowSelected()) {
            getFollowFragment().reloadFirstPage();
        }
    }
}
