/*
 * Builds the home screen: a bottom tab bar where each tab shows one child page in the shared
 * home_page_content container. Each switchTo*Tab method returns early if its tab is already
 * current. Otherwise it reports a page number to PlayListManager, posts a bus event, hides every
 * child page, restyles the tabs and shows the target page, which sets currentTab last.
 * PlayListManager creates and holds the pages under the keys "play_list" and "audition_list".
 * Film, follow and mango pages are created lazily here, and the discover page is created with the
 * fragment. parseEvent reacts to bus events by updating the message badge, switching pages,
 * refreshing the current page or hiding the tab bar. onCreateContentView must run before any
 * switch, because the switch methods use the views it looks up.
 */
package com.cyvenor.noah.module_main.Page.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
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

import com.rallerel.imgo.nightmode.SkinModel;
import com.cyvenor.noah.comp_play_list.ActionFragment;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.news.NewsService;
import com.cyvenor.noah.compc_play.player.factory.PlayListPageFactory;
import com.cyvenor.noah.compc_play.player.state.PlayStateHelper;
import com.cyvenor.noah.compc_play.faq.manager.FaqManager;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.news.MessageInfoModule;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.datalib.setting.FilmConfigModule;
import com.cyvenor.noah.datalib.setting.PointModule;
import com.cyvenor.noah.module_main.DiscoverFragment;
import com.cyvenor.noah.module_main.Page.film.FilmChannelFragment;
import com.cyvenor.noah.module_main.Page.follow.YLFollowFragment;
import com.cyvenor.noah.module_main.Page.mango.MangoListFragment;
import com.cyvenor.noah.module_main.util.DeviceConfig;
import com.cyvenor.noah.module_main.helper.DiscoverHelper;
import com.cyvenor.noah.module_main.helper.DiscoverPointManager;
import com.cyvenor.noah.module_main.helper.FilmChannelHelper;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.bus.EventCenter;
import com.cyvenor.noah.pro_framework.service.event.Event;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;
import com.cyvenor.noah.pro_framework.service.config.ConfigCenter;
import com.cyvenor.noah.pro_framework.service.lifecycle.PlayerLifecycle;
import com.cyvenor.noah.toolslib.AppStateUtil;
import com.cyvenor.noah.toolslib.DensityUtil;
import com.cyvenor.noah.youliao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every tab, both placeholders and the message button, so all
 * clicks are routed through onClick by view id.
 */
public class YLHomePageFragment extends ActionFragment implements View.OnClickListener {
    private View statusPlaceholder; // 状态栏占位
    private View tabPlaceholder;
    private FrameLayout fullscreenLayout; // 全屏播放器所在的布局

    /**
     * Starts as null, so the first switchTo*Tab call always passes its equality guard and builds
     * the page. For example, TextUtils.equals(null, "mango") is false, so switchToMangoTab runs in
     * full.
     */
    private String currentTab; // 当前选中的Tab
    /**
     * The recommend and play keys have no entry in tabItems, so selecting either of them deselects
     * every tab container in highlightTab.
     */
    private static final String TAB_RECOMMEND = "recommend"; // 推荐
    private static final String TAB_FOLLOW = "follow";  // 关注
    private static final String TAB_PLAY = "play"; // 免费
    private static final String TAB_FILM = "film"; // 长视频
    private static final String TAB_DISCOVER = "discover"; // 发现
    private static final String TAB_MANGO = "mango"; // 芒果

    private FilmChannelFragment filmChannelFragment; // 长视频页面
    /**
     * Created eagerly with this fragment, unlike the film, follow and mango pages, which their
     * getters create on first use.
     */
    private final DiscoverFragment discoverFragment = new DiscoverFragment(); // 发现页面
    private YLFollowFragment followFragment; // 关注页面
    private MangoListFragment mangoFragment; // 芒果页面

    private FrameLayout mangoTab;
    private FrameLayout discoverTab;
    private FrameLayout filmTab;
    private FrameLayout microDramaTab; // 微短剧
    private FrameLayout followTab;
    private View tabShadow;

    private TextView discoverTabText;
    private TextView filmTabText;
    private TextView followTabText;
    private TextView mangoTabText;

    /**
     * Filled in onCreateContentView in the order discover, film, follow, mango. highlightTab,
     * applySkinToTabTexts and updateTabColors iterate this list, so only tabs added here take part
     * in selection and skinning.
     */
    private List<TabItem> tabItems = new ArrayList<>();

    private ImageView messageIcon; // 消息按钮
    private TextView messageNum; // 消息按钮上的数字
    private MessageInfoModule messageInfo; // 消息内容
    private TextView discoverTipPoint; // 发现页按钮上的小红点
    private View homeTabBar;
    // 消息服务：轮询未读消息，以1037通知消息按钮
    private final NewsService.MessageServiceConnection newsConnection = new NewsService.MessageServiceConnection();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup is skipped when the fragment is not attached to an activity. The managers are
        // given the Application context, while PlayerLifecycle registration and the news service
        // connection use the activity. onDestroy undoes the register, bind and connect calls.
        if (getActivity() != null) {
            PlayListManager.getInstance().init(getActivity().getApplication());
            PlayerLifecycle.init(getActivity().getApplication());
            PlayerLifecycle.register(getActivity());
            PlayerLifecycle.bind(getActivity());
            NewsService.connectNewsService(getActivity(), newsConnection);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the tab again on every resume, so PlayListManager's current page matches the
        // visible tab after returning from another screen.
        reportCurrentTab();
    }

    /**
     * Maps currentTab to the page number that PlayListManager expects, using the same numbers the
     * switchTo*Tab methods report: mango 7, film 5, discover 4, follow 6. The mango tab is checked
     * first. When no tab has been selected yet, currentTab is null and nothing is reported.
     */
    private void reportCurrentTab() {
        if (isMangoSelected()) {
            PlayListManager.setCurrentPage(7);
        } else if (isPlayListMode()) {
            PlayListManager.setCurrentPage(1);
        } else if (isPlaySelected()) {
            PlayListManager.setCurrentPage(2);
        } else if (isFilmSelected()) {
            PlayListManager.setCurrentPage(5);
        } else if (isDiscoverSelected()) {
            PlayListManager.setCurrentPage(4);
        } else if (isFollowSelected()) {
            PlayListManager.setCurrentPage(6);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mgtv_base_home_page, container, false);
        LinearLayout tabs = root.findViewById(R.id.home_tabs);
        homeTabBar = root.findViewById(R.id.fl_home_tab);
        tabPlaceholder = root.findViewById(R.id.home_tab_placeholder);
        statusPlaceholder = root.findViewById(R.id.home_status_placeholder);
        // Must run after statusPlaceholder is looked up on the line above, because it writes that
        // view's height and background.
        refreshStatusPlaceholder();

        fullscreenLayout = root.findViewById(R.id.youliao_fullscreen_layout);

        // 底部占位View
        int height = getStatusBarHeight(getContext());

        // This cast and the one for the title bar require both views to sit in a FrameLayout in
        // the layout; any other parent throws ClassCastException here.
        FrameLayout.LayoutParams tabLp = (FrameLayout.LayoutParams) tabPlaceholder.getLayoutParams();
        tabLp.height = DensityUtil.dp2px(getContext(), 50F) + height;

        RelativeLayout rlTitle = root.findViewById(R.id.rl_home_title);
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) rlTitle.getLayoutParams();
        fl.topMargin = height;

        tabs.setVisibility(View.VISIBLE);

        // 主Tab
        discoverTab = tabs.findViewById(R.id.fl_home_tab_discover); // 发现
        filmTab = tabs.findViewById(R.id.fl_home_tab_film); // 长视频
        followTab = tabs.findViewById(R.id.fl_home_tab_follow); // 关注
        mangoTab = tabs.findViewById(R.id.fl_home_tab_mango); // 芒果

        // Aliasing means updateMicroDramaEntry shows or hides the film tab itself.
        microDramaTab = filmTab; // 微短剧和长视频使用同一个Button

        discoverTabText = tabs.findViewById(R.id.home_tab_discover);
        filmTabText = tabs.findViewById(R.id.home_tab_film);
        followTabText = tabs.findViewById(R.id.home_tab_follow);
        mangoTabText = tabs.findViewById(R.id.home_tab_mango);

        // Each TabItem links the tab key used by selectTab to its container, which receives the
        // selected state, and its label, which receives the colours.
        tabItems.add(new TabItem(TAB_DISCOVER, discoverTab, discoverTabText));
        tabItems.add(new TabItem(TAB_FILM, filmTab, filmTabText));
        tabItems.add(new TabItem(TAB_FOLLOW, followTab, followTabText));
        tabItems.add(new TabItem(TAB_MANGO, mangoTab, mangoTabText));

        discoverTipPoint = root.findViewById(R.id.home_discover_tip_point);
        messageNum = root.findViewById(R.id.message_num);

        tabShadow = root.findViewById(R.id.view_tab_shadow);


        // The placeholders match no branch in onClick, so a click on them does nothing. Because
        // they are clickable, they still consume the touch.
        tabPlaceholder.setOnClickListener(this);
        statusPlaceholder.setOnClickListener(this);
        discoverTab.setOnClickListener(this);
        filmTab.setOnClickListener(this);
        followTab.setOnClickListener(this);
        mangoTab.setOnClickListener(this);
        root.findViewById(R.id.message_action_layout).setOnClickListener(this);

        messageIcon = root.findViewById(R.id.message_icon);

        // Must run after filmTabText is looked up, because it may replace that label with the
        // configured title.
        updateMicroDramaEntry();

        // Must come after all tab views and tabItems exist, because every switch path highlights
        // and colours tabs and toggles the placeholders and tabShadow.
        showInitialPage();
        applyNightModeToTabs();
        // The listener holds this fragment only weakly, so the DiscoverPointManager singleton does
        // not keep it alive. Results of requestPoint reach refreshDiscoverTip through that
        // listener.
        DiscoverPointManager.getInstance().setListener(new DiscoverTipListener(this));
        DiscoverPointManager.getInstance().requestPoint();
        return root;
    }

    /**
     * Marks only the container whose key equals tabValue as selected and clears the rest. A key
     * with no TabItem, such as recommend or play, leaves every container unselected.
     */
    private void highlightTab(String tabValue) {
        for (TabItem tabItem : tabItems) {
            if (TextUtils.equals(tabItem.tabKey, tabValue)) {
                tabItem.tabContainer.setSelected(true);
            } else {
                tabItem.tabContainer.setSelected(false);
            }
        }
    }

    /**
     * Changes nothing unless skinning and immersive mode are both on. In that case the placeholder
     * takes the status bar height and is filled opaque black in dark mode, or made fully
     * transparent otherwise.
     */
    private void refreshStatusPlaceholder() {
        if (DeviceConfig.isSkinEnabled() && DeviceConfig.isImmersive()) {
            statusPlaceholder.getLayoutParams().height = getStatusBarHeight(getContext());
            if (DeviceConfig.isDarkMode()) {
                statusPlaceholder.setBackgroundColor(0xFF000000);
            } else {
                statusPlaceholder.setBackgroundColor(0x00000000);
            }
        }
    }

    /**
     * 首次进入时显示的默认界面逻辑
     */
    private void showInitialPage() {
        // The first PlayStateHelper check that matches wins, with mango checked first, and mango
        // is also the fallback. The play-list and audition cases pause and reset any existing
        // list, then still land on the mango page through switchToDefaultPage.
        if (PlayStateHelper.isFromMango()) {
            // 上一次播放的是芒果内容
            switchToMangoTab();
        } else if (PlayStateHelper.isFromPlayList()) {
            // 播放的是免费内容
            showPlayListPage();
        } else if (PlayStateHelper.isFromAudition()) {
            // 播放的是中插内容
            showAuditionListPage();
        } else if (PlayStateHelper.isFromFilm()) {
            // 长视频
            switchToFilmTab();
        } else if (PlayStateHelper.isFromDiscover()) {
            // 发现
            switchToDiscoverTab();
        } else if (PlayStateHelper.isFromFollow()) {
            // 关注
            switchToFollowTab();
        } else {
            // 没有播放内容，展示芒果
            switchToMangoTab();
        }
    }

    /**
     * Used for event 1071. It differs from showInitialPage only in the play-list and audition
     * cases: there it switches to the default page and then resumes the list instead of resetting
     * it.
     */
    private void restorePlayListPage() {
        if (PlayStateHelper.isFromMango()) {
            // 上一次播放的是芒果内容
            switchToMangoTab();
        } else if (PlayStateHelper.isFromPlayList()) {
            // 播放的是免费内容
            switchToDefaultPage();
            PlayListManager.getInstance().resume("play_list");
        } else if (PlayStateHelper.isFromAudition()) {
            // 播放的是中插内容
            showDefaultAuditionPage();
            PlayListManager.getInstance().resume("audition_list");
        } else if (PlayStateHelper.isFromFilm()) {
            // 长视频
            switchToFilmTab();
        } else if (PlayStateHelper.isFromDiscover()) {
            // 发现
            switchToDiscoverTab();
        } else if (PlayStateHelper.isFromFollow()) {
            // 关注
            switchToFollowTab();
        } else {
            // 没有播放内容，展示芒果
            switchToMangoTab();
        }
    }

    /**
     * 发送当前播放的播放来源信息
     */
    private void sendPlaySourceEvent() {
        // A null or empty source posts nothing. Otherwise the source string is posted as event
        // 1043.
        String data = PlayStateHelper.getPlaySource();
        if (!TextUtils.isEmpty(data)) {
            EventCenter.getInstance().post(EventBuilder.create(1043, data));
        }
    }

    /**
     * Pause and reset are sent only when PlayListManager already holds a play-list fragment;
     * without one, only the page switch happens.
     */
    private void showPlayListPage() {
        if (getPlayListFragment() != null) {
            PlayListManager.getInstance().pause("play_list");
            PlayListManager.getInstance().reset("play_list");
        }
        switchToDefaultPage();
    }

    private void showAuditionListPage() {
        if (getAuditionFragment() != null) {
            PlayListManager.getInstance().pause("audition_list");
            PlayListManager.getInstance().reset("audition_list");
        }
        showDefaultAuditionPage();
    }

    /**
     * Skinning is applied only when DeviceConfig reports skinning enabled. The placeholder, the
     * message icon and every tab label in tabItems each get their skin code.
     */
    private void applyNightModeToTabs() {
        if (DeviceConfig.isSkinEnabled()) {
            DeviceConfig.applySkin(tabPlaceholder, 1);
            DeviceConfig.applySkin((View) messageIcon, 2005);
            applySkinToTabTexts();
        }
    }

    private void applySkinToTabTexts() {
        for (TabItem tabItem : tabItems) {
            DeviceConfig.applySkin(tabItem.tabText, 2002);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_home_tab_mango) { // 芒果
            if (isDiscoverSelected()) {
                discoverFragment.onPagePaused();
            }
            FaqManager.getInstance().hide();
            DiscoverPointManager.getInstance().onOtherTabClick();
            switchToMangoTab();
        } else if (v.getId() == R.id.fl_home_tab_film) { // 长视频
            if (isDiscoverSelected())
                discoverFragment.onPagePaused();
            FaqManager.getInstance().hide();
            DiscoverPointManager.getInstance().onOtherTabClick();
            switchToFilmTab();
        } else if (v.getId() == R.id.fl_home_tab_discover) { // 发现
            FaqManager.getInstance().hide();
            // isShown is true only if the dot and all its ancestors are visible, so the point is
            // cleared only when the user could actually see it.
            if (discoverTipPoint.isShown()) {
                discoverTipPoint.setVisibility(View.GONE);
                DiscoverPointManager.getInstance().clearPoint();
            }
            switchToDiscoverTab();
        } else if (v.getId() == R.id.fl_home_tab_follow) { // 关注
            if (isDiscoverSelected()) {
                discoverFragment.onPagePaused();
            }
            FaqManager.getInstance().hide();
            DiscoverPointManager.getInstance().onOtherTabClick();
            switchToFollowTab();
        } else if (v.getId() == R.id.message_action_layout) { // 消息按钮
            if (!PlayListManager.getInstance().isLogin()) {
                PlayListManager.getInstance().login();
            } else {
                MediumApi.openMessageCenter();
            }
        }
    }

    private void selectMangoTab() {
        selectTab(TAB_MANGO);
    }

    private void selectRecommendTab() {
        selectTab(TAB_RECOMMEND);
    }

    private void selectPlayTab() {
        selectTab(TAB_PLAY);
    }

    private void selectFilmTab() {
        selectTab(TAB_FILM);
    }

    private void selectDiscoverTab() {
        selectTab(TAB_DISCOVER);
    }

    private void selectFollowTab() {
        selectTab(TAB_FOLLOW);
    }


    /**
     * Highlighting sets the selected state on the containers, and the colour step then picks label
     * colours for the same key.
     */
    private void selectTab(String tab) {
        highlightTab(tab);
        updateTabColors(tab);
    }

    /**
     * 改变选中tab的样式
     */
    private void updateTabColors(String tab) {
        if (DeviceConfig.isSkinEnabled()) {
            if (TextUtils.equals(tab, TAB_RECOMMEND) || TextUtils.equals(tab, TAB_PLAY)) {
                discoverTabText.setTextColor(getResources().getColorStateList(R.color.color_noah_recommend_tab));
                filmTabText.setTextColor(getResources().getColorStateList(R.color.color_noah_recommend_tab));
                followTabText.setTextColor(getResources().getColorStateList(R.color.color_noah_recommend_tab));
                mangoTabText.setTextColor(getResources().getColorStateList(R.color.color_noah_recommend_tab));
                DeviceConfig.applySkin(messageIcon, -1);
            } else {
                for (TabItem tabItem : tabItems) {
                    DeviceConfig.resetSkin(tabItem.tabText);
                    if (TextUtils.equals(tab, tabItem.tabKey)) {
                        tabItem.tabText.setTextColor(getResources().getColorStateList(R.color.color_noah_recommend_tab));
                    }
                }
                DeviceConfig.resetSkin(messageIcon);
                if (AppStateUtil.isActive(getActivity())) {
                    discoverTabText.setTextColor(getResources().getColorStateList(R.color.color_noah_youliao_tab));
                    filmTabText.setTextColor(getResources().getColorStateList(R.color.color_noah_youliao_tab));
                    followTabText.setTextColor(getResources().getColorStateList(R.color.color_noah_youliao_tab));
                    mangoTabText.setTextColor(getResources().getColorStateList(R.color.color_noah_youliao_tab));
                }
            }
        }
    }

    /**
     * Hides every child page so the caller can show exactly one in the shared container. The film,
     * follow and mango getters create their fragments if needed, so the first call instantiates
     * all three.
     */
    private void detachAllPages() {
        Fragment fragment = PlayListManager.getInstance().getFragment("play_list");
        hideChildFragment(fragment);

        fragment = getAuditionFragment();
        hideChildFragment(fragment);

        fragment = getFilmFragment();
        hideChildFragment(fragment);

        fragment = getDiscoverFragment();
        hideChildFragment(fragment);

        fragment = getFollowFragment();
        hideChildFragment(fragment);

        fragment = getMangoFragment();
        hideChildFragment(fragment);
    }

    /**
     * Creates the play list through PlayListManager if none exists yet; otherwise it shows the
     * existing fragment in the content container. tabShadow is shown only for the list-style
     * pages.
     */
    private void showRecommendPage() {
        currentTab = TAB_RECOMMEND;
        Fragment fragment = getPlayListFragment();
        if (fragment == null) {
            createPlayListPage();
        } else {
            showChildFragment(R.id.home_page_content, fragment);
        }
        tabShadow.setVisibility(View.VISIBLE);
    }

    /**
     * The factory places the list's fragment into home_page_content using the child fragment
     * manager. PlayListManager owns the result under "play_list", which is how getPlayListFragment
     * finds it later.
     */
    private void createPlayListPage() {
        PlayListPageFactory factory = new PlayListPageFactory(getActivity(), getChildFragmentManager(),
                R.id.home_page_content, PlayListManager.getInstance().getConfig(), null, 36);
        PlayListManager.getInstance().create("play_list", factory);
    }

    /**
     * Deactivates the play list before showing or creating the audition list, so only the audition
     * list is active while this tab is up.
     */
    private void showPlayPage(String audtionToken) {
        currentTab = TAB_PLAY;
        PlayListManager.getInstance().setActive("play_list", false);

        Fragment fragment = getAuditionFragment();
        if (fragment == null) {
            createAuditionPage(audtionToken);
        } else {
            showChildFragment(R.id.home_page_content, fragment);
        }
        tabShadow.setVisibility(View.VISIBLE);
    }

    /**
     * Same factory setup as the play list, but registered under "audition_list" and given the
     * audition token.
     */
    private void createAuditionPage(String auditionToken) {
        PlayListPageFactory factory = new PlayListPageFactory(getActivity(), getChildFragmentManager(),
                R.id.home_page_content, PlayListManager.getInstance().getConfig(), null);
        PlayListManager.getInstance().create("audition_list", factory, auditionToken);
    }


    /**
     * currentTab is set first so that the isXSelected checks made during the page show already see
     * the new tab. The same pattern is used by the discover, follow and mango show methods, which
     * also deactivate the play list and hide tabShadow.
     */
    private void showFilmPage() {
        currentTab = TAB_FILM;
        PlayListManager.getInstance().setActive("play_list", false);
        FilmChannelHelper.onEnter();
        showChildFragment(R.id.home_page_content, getFilmFragment());
        tabShadow.setVisibility(View.GONE);
    }

    private void showDiscoverPage() {
        currentTab = TAB_DISCOVER;
        PlayListManager.getInstance().setActive("play_list", false);
        DiscoverHelper.onEnter();
        showChildFragment(R.id.home_page_content, getDiscoverFragment());
        tabShadow.setVisibility(View.GONE);
    }

    private void showFollowPage() {
        currentTab = TAB_FOLLOW;
        PlayListManager.getInstance().setActive("play_list", false);
        showChildFragment(R.id.home_page_content, getFollowFragment());
        tabShadow.setVisibility(View.GONE);
    }

    private void showMangoPage() {
        currentTab = TAB_MANGO;
        PlayListManager.getInstance().setActive("play_list", false);
        showChildFragment(R.id.home_page_content, getMangoFragment());
        tabShadow.setVisibility(View.GONE);
    }

    /**
     * 切换到芒果页面
     */
    protected void switchToDefaultPage() {
        switchToMangoTab();
    }

    /**
     * Passes an empty token and, through showDefaultPageFor, ends on the mango page.
     */
    protected void showDefaultAuditionPage() {
        showDefaultPageFor("");
    }

    private void showDefaultPageFor(String auditionToken) {
        // 切换到芒果页面
        switchToDefaultPage();
    }

    /**
     * Reselecting the current tab does nothing. Otherwise the steps run in order: report page 5,
     * post event 1997, hide all pages, restyle the tabs, show the placeholders, then show the film
     * page, which sets currentTab. The discover, follow and mango switches follow the same
     * sequence with their own numbers.
     */
    private void switchToFilmTab() {
        if (!TextUtils.equals(currentTab, TAB_FILM)) {
            PlayListManager.setCurrentPage(5);
            EventCenter.getInstance().post(EventBuilder.create(1997, null));
            detachAllPages();
            selectFilmTab();
            showTabPlaceholders();
            showFilmPage();
        }
    }

    protected void switchToDiscoverTab() {
        if (!TextUtils.equals(currentTab, TAB_DISCOVER)) {
            PlayListManager.setCurrentPage(4);
            EventCenter.getInstance().post(EventBuilder.create(1999, null));
            detachAllPages();
            selectDiscoverTab();
            showTabPlaceholders();
            showDiscoverPage();
        }
    }

    protected void switchToFollowTab() {
        if (!TextUtils.equals(currentTab, TAB_FOLLOW)) {
            PlayListManager.setCurrentPage(6);
            EventCenter.getInstance().post(EventBuilder.create(1995, null));
            detachAllPages();
            selectFollowTab();
            showTabPlaceholders();
            showFollowPage();
        }
    }

    protected void switchToMangoTab() {
        if (!TextUtils.equals(currentTab, TAB_MANGO)) {
            PlayListManager.setCurrentPage(7);
            EventCenter.getInstance().post(EventBuilder.create(1994, null));
            detachAllPages();
            selectMangoTab();
            showTabPlaceholders();
            showMangoPage();
        }
    }

    protected void hideTabPlaceholders() {
        tabPlaceholder.setVisibility(View.GONE);
        statusPlaceholder.setVisibility(View.GONE);
    }

    protected void showTabPlaceholders() {
        tabPlaceholder.setVisibility(View.VISIBLE);
        statusPlaceholder.setVisibility(View.VISIBLE);
    }

    @Override
    @CallSuper
    protected void parseEvent(Object data) {
        if (data instanceof Event) {
            Event event = (Event) data;
            int id = event.getType();
            Object obj = event.getData();

            if (id == 1037) {
                if (obj instanceof MessageInfoModule) {
                    messageInfo = (MessageInfoModule) obj;
                    String num = messageInfo.getTotal();
                    // Only the exact string "0" hides the badge. Any other total, including null
                    // or empty, makes it visible with that text; for example "12" shows 12.
                    if (TextUtils.equals(num, "0")) {
                        messageNum.setText("");
                        messageNum.setVisibility(View.GONE);
                    } else {
                        messageNum.setText(num);
                        messageNum.setVisibility(View.VISIBLE);
                    }
                }
            } else if (id == 1038) {
                // Clears the badge even if no 1037 event has arrived yet; the cached total is
                // reset only when one exists.
                if (messageInfo != null)
                    messageInfo.setTotal("0");
                messageNum.setText("");
                messageNum.setVisibility(View.GONE);
            }

            if (event.getType() == 1002) {
                // The page switch happens only while isPageInactive reports false; 1016, 1069,
                // 1082 and 1071 use the same check.
                if (!isPageInactive()) {
                    switchToDefaultPage();
                }
            } else if (event.getType() == 1016) {
                if (!isPageInactive()) {
                    switchToDefaultPage();
                }
            } else if (event.getType() == 1019) {
                // 通知当前子页面刷新
                refreshCurrentChild();
            } else if (event.getType() == 1069) {
                if (!isPageInactive()) {
                    // The token defaults to empty unless the event data is a String. When an
                    // audition page exists, the fragment switches to the default page and re-posts
                    // the token as event 1062.
                    String token = "";
                    if (obj instanceof String) {
                        token = (String) obj;
                    }
                    if (getAuditionFragment() != null) {
                        showDefaultAuditionPage();
                        EventCenter.getInstance().post(EventBuilder.create(1062, token));
                    } else {
                        showDefaultPageFor(token);
                    }
                }
            } else if (event.getType() == 1082) {
                if (!isPageInactive()) {
                    showDefaultAuditionPage();
                }
            } else if (event.getType() == 1071) {
                if (!isPageInactive()) {
                    // Restores the page first, then announces the play source, so listeners
                    // receive event 1043 after the page is in place.
                    restorePlayListPage();
                    sendPlaySourceEvent();
                }
            } else if (event.getType() == 5001) {
                // Reads the configuration again so the film tab's visibility and title follow the
                // latest micro drama settings.
                updateMicroDramaEntry();
            } else if (id == 1033) {
                // 1033 hides the whole tab bar and 1034 shows it again; nothing else is changed.
                homeTabBar.setVisibility(View.GONE);
            } else if (id == 1034) {
                homeTabBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks tabs in the same order as reportCurrentTab. List pages refresh through
     * PlayListManager by key, and the others refresh directly. With no tab selected, nothing
     * happens.
     */
    private void refreshCurrentChild() {
        if (isMangoSelected()) {
            getMangoFragment().refresh();
        } else if (isPlayListMode()) {
            PlayListManager.getInstance().refresh("play_list");
        } else if (isPlaySelected()) {
            PlayListManager.getInstance().refresh("audition_list");
        } else if (isFilmSelected()) {
            getFilmFragment().refresh();
        } else if (isDiscoverSelected()) {
            getDiscoverFragment().refresh();
        } else if (isFollowSelected()) {
            getFollowFragment().refresh();
        }
    }

    /**
     * These checks compare with TextUtils.equals, so they are null-safe and all false before the
     * first switch.
     */
    protected boolean isDiscoverSelected() {
        return TextUtils.equals(currentTab, TAB_DISCOVER);
    }

    protected boolean isPlaySelected() {
        return TextUtils.equals(currentTab, TAB_PLAY);
    }

    protected boolean isFilmSelected() {
        return TextUtils.equals(currentTab, TAB_FILM);
    }

    protected boolean isPlayListMode() {
        return false;
    }

    protected boolean isFollowSelected() {
        return TextUtils.equals(currentTab, TAB_FOLLOW);
    }

    protected boolean isMangoSelected() {
        return TextUtils.equals(currentTab, TAB_MANGO);
    }

    /**
     * Returns whatever PlayListManager holds under the key; it is null until the list has been
     * created.
     */
    private Fragment getPlayListFragment() {
        return PlayListManager.getInstance().getFragment("play_list");
    }

    private Fragment getAuditionFragment() {
        return PlayListManager.getInstance().getFragment("audition_list");
    }

    /**
     * Created on first request and reused for the life of this fragment, so state is kept across
     * tab switches.
     */
    private FilmChannelFragment getFilmFragment() {
        if (filmChannelFragment == null) {
            filmChannelFragment = new FilmChannelFragment();
        }
        return filmChannelFragment;
    }

    private DiscoverFragment getDiscoverFragment() {
        return discoverFragment;
    }

    private YLFollowFragment getFollowFragment() {
        if (followFragment == null) {
            followFragment = new YLFollowFragment();
        }
        return followFragment;
    }

    /**
     * fullscreenLayout is passed only at creation. If this getter runs before onCreateContentView,
     * the page receives null and never gets the layout later.
     */
    private MangoListFragment getMangoFragment() {
        if (mangoFragment == null) {
            mangoFragment = new MangoListFragment();
            mangoFragment.setFullscreenLayout(fullscreenLayout);
        }
        return mangoFragment;
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        if (hide) {
            PlayListManager.getInstance().pause("play_list");
            PlayListManager.getInstance().pause("audition_list");

            getMangoFragment().onPageHide();
            getDiscoverFragment().onPageHide();
            getFollowFragment().onPageHide();
        } else {
            if (isMangoSelected()) {
                getMangoFragment().onPageShow();
            } else if (isPlayListMode()) {
                PlayListManager.getInstance().resume("play_list");
            } else if (isPlaySelected()) {
                PlayListManager.getInstance().resume("audition_list");
            } else if (isDiscoverSelected()) {
                getDiscoverFragment().onPageShow();
            } else if (isFollowSelected()) {
                getFollowFragment().onPageShow();
            }
            reportCurrentTab();
        }
    }

    @Override
    public void pausePlay() {
        if (isPlayListMode()) {
            PlayListManager.getInstance().pause("play_list");
        } else {
            PlayListManager.getInstance().pause("audition_list");
        }
    }

    @Override
    public void startPlay() {
        if (isPlayListMode()) {
            PlayListManager.getInstance().resume("play_list");
        } else {
            PlayListManager.getInstance().resume("audition_list");
        }
    }

    @Override
    public UpperInfo getUpperInfo() {
        if (isPlayListMode()) {
            return PlayListManager.getInstance().getUpperInfo("play_list");
        } else {
            return PlayListManager.getInstance().getUpperInfo("audition_list");
        }
    }

    @Override
    public VideoInfo getVideoInfo() {
        if (isPlayListMode()) {
            return PlayListManager.getInstance().getVideoInfo("play_list");
        } else {
            return PlayListManager.getInstance().getVideoInfo("audition_list");
        }
    }

    @Override
    public boolean onBack() {
        // Checks run in order and stop at the first that consumes back. The mango page is asked
        // only when playback came from mango, then the play list, the audition list and finally
        // the follow page.
        return (PlayStateHelper.isFromMango() && getMangoFragment().onBack()) || PlayListManager.getInstance().onBack("play_list") ||
                PlayListManager.getInstance().onBack("audition_list") || getFollowFragment().onBack();
    }

    @Override
    public void performPageAction() {
        if (isMangoSelected()) {
            getMangoFragment().performPageAction();
        } else if (isPlayListMode()) {
            PlayListManager.getInstance().performPageAction("play_list");
        } else if (isPlaySelected()) {
            PlayListManager.getInstance().performPageAction("audition_list");
        } else if (isFilmSelected()) {
            getFilmFragment().performPageAction();
        } else if (isDiscoverSelected()) {
            discoverFragment.performPageAction();
        } else if (isFollowSelected()) {
            getFollowFragment().performPageAction();
        }
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    protected void onNightModeChange(SkinModel skinModel) {
        super.onNightModeChange(skinModel);
        // The check skips the refresh when a theme change arrives before onCreateContentView has
        // looked up the placeholder.
        if (statusPlaceholder != null) {
            refreshStatusPlaceholder();
        }
    }

    // 点发现按钮红点显示view，点击按钮后消除
    private static class DiscoverTipListener implements DiscoverPointManager.DiscoverPointListener {
        private WeakReference<YLHomePageFragment> fragmentRef;

        DiscoverTipListener(YLHomePageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPointChanged(PointModule pointModule) {
            YLHomePageFragment fragment = fragmentRef.get();
            if (fragment != null)
                fragment.refreshDiscoverTip(pointModule);
        }
    }

    /**
     * An empty title gives a bare 5dp dot, for example 15px square at density 3.0. A title gives a
     * label sized to its text with 2dp padding on each side. Either way the tip is made visible.
     * pointModule must not be null.
     */
    private void refreshDiscoverTip(PointModule pointModule) {
        ViewGroup.LayoutParams layoutParams = discoverTipPoint.getLayoutParams();
        if(TextUtils.isEmpty(pointModule.getTitle())){
            discoverTipPoint.setText("");
            discoverTipPoint.setPadding(0,0,0,0);
            layoutParams.width = DensityUtil.dp2px(getContext(), 5.0F);
            layoutParams.height = DensityUtil.dp2px(getContext(), 5.0F);
        } else{
            discoverTipPoint.setText(pointModule.getTitle());
            discoverTipPoint.setPadding(DensityUtil.dp2px(getContext(), 2.0F), 0, DensityUtil.dp2px(getContext(), 2.0F), 0);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        discoverTipPoint.setVisibility(View.VISIBLE);
    }

    /**
     * 根据配置更新微短剧入口按钮
     */
    private void updateMicroDramaEntry() {
        boolean openMicroDrama = false;
        FilmConfigModule filmConfigModule = ConfigCenter.getInstance().getConfig().getMicroDrama();
        if (filmConfigModule != null) {
            boolean isShow = filmConfigModule.getIsShow();
            if (isShow) {
                // 重新设置title名
                if (filmTabText != null) {
                    filmTabText.setText(filmConfigModule.getTitle());
                }
            }
            openMicroDrama = isShow;
        }
        if (microDramaTab != null) {
            microDramaTab.setVisibility(openMicroDrama ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerLifecycle.unregister(getActivity());
        PlayerLifecycle.unbind(getActivity());
        NewsService.disconnectNewsService(getActivity(), newsConnection);
        PlayListManager.getInstance().release();
    }

    /**
     * Holds one tab's key with its container, which takes the selected state, and its label, which
     * takes the colour changes.
     */
    private static class TabItem {
        @NonNull
        String tabKey;
        @NonNull
        ViewGroup tabContainer;
        @NonNull
        TextView tabText;

        private TabItem(@NonNull String key, @NonNull ViewGroup container, @NonNull TextView tabText) {
            this.tabKey = key;
            this.tabContainer = container;
            this.tabText = tabText;
        }
    }
}
