/*
 * Hosts a home screen with up to three tabs, each showing one child fragment inside
 * home_page_content. Two of the pages are list pages that PlayListManager creates and keeps under
 * the keys "play_list" and "audition_list"; the third is a FilmChannelFragment built on first use.
 * The currentTab string is the state that the switch methods, click handler, event parser and
 * playback overrides read to decide which page key to act on. When the view is built, remote
 * config sets the third tab's visibility, PlayStateHelper picks the starting tab, and any pending
 * URL is opened. Bus events then update the message badge, force tab switches, refresh pages or
 * hide the tab bar.
 */
package com.cyvenor.noah.module_main.Page.home;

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
import com.cyvenor.noah.compc_play.player.AuditionPlayerManager;
import com.cyvenor.noah.compc_play.player.factory.PlayListPageFactory;
import com.cyvenor.noah.compc_play.player.state.PlayStateHelper;
import com.cyvenor.noah.compc_play.faq.manager.FaqManager;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.news.MessageInfoModule;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.datalib.setting.FilmConfigModule;
import com.cyvenor.noah.module_main.Page.film.FilmChannelFragment;
import com.cyvenor.noah.module_main.helper.FilmChannelHelper;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.event.Event;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;
import com.cyvenor.noah.pro_framework.service.config.ConfigCenter;
import com.cyvenor.noah.pro_framework.service.lifecycle.PlayerLifecycle;
import com.cyvenor.noah.toolslib.DensityUtil;
import com.cyvenor.noah.youliao.R;

public class QZHomePageFragment extends ActionFragment implements View.OnClickListener {

    private View homeTabContainer;
    private View homeTabPlaceholder;
    private TextView recommendTabView;
    private TextView auditionTabView;
    private TextView filmTabView;
    private TextView messageNumText;
    private ImageView messageIconView;
    private LinearLayout filmTabLayout;

    private View recommendPointView;
    private View auditionPointView;
    private View filmPointView;
    private View tabShadowView;

    /**
     * Stays null until the first switch. TextUtils.equals never matches null against a tab key, so
     * that first switch always runs. The playback overrides below treat any value other than
     * RECOMMEND_TAB, null included, as the audition list.
     */
    private String currentTab;
    /**
     * Created once by getFilmFragment and then reused, so leaving and re-entering the film tab
     * shows the same instance.
     */
    private FilmChannelFragment filmChannelFragment;
    /**
     * These keys serve both as the values of currentTab and as the case labels in updateTabPoints
     * and updateTabSelection, so the two must stay in step.
     */
    private static final String RECOMMEND_TAB = "recommend";
    private static final String AUDITION_TAB = "audition";
    private static final String FILM_TAB = "film";

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Both the manager and PlayerLifecycle.init get the application as context. Only
            // register gets the activity itself, which onDestroy later unregisters.
            PlayListManager.getInstance().init(getActivity().getApplication());
            // 与 onDestroy 中的 unregister 对应
            PlayerLifecycle.init(getActivity().getApplication());
            PlayerLifecycle.register(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the current tab's page number again on every resume. If no tab has been chosen
        // yet, nothing is set.
        applyTabPlayMode();
    }

    /**
     * Maps the tab to a page number: recommend gives 1, audition gives 2 and film gives 5. These
     * are the same numbers the switch methods pass to AuditionPlayerManager.switchMode.
     */
    private void applyTabPlayMode() {
        if (isRecommendTab()) {
            PlayListManager.setCurrentPage(1);
        } else if (isAuditionTab()) {
            PlayListManager.setCurrentPage(2);
        } else if (isFilmTab()) {
            PlayListManager.setCurrentPage(5);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_noah_base_home_page, container, false);
        LinearLayout homeTabs = (LinearLayout) rootView.findViewById(R.id.home_tabs);
        homeTabContainer = rootView.findViewById(R.id.fl_home_tab);
        homeTabPlaceholder = rootView.findViewById(R.id.home_tab_placeholder);
        FrameLayout.LayoutParams tabPlaceholderLayoutParams = (FrameLayout.LayoutParams) homeTabPlaceholder.getLayoutParams();
        // The placeholder's height is the status bar height plus 50dp converted to pixels, so it
        // spans the status bar and the title row. The title row is pushed down by the same
        // status-bar height on the next lines.
        tabPlaceholderLayoutParams.height = getStatusBarHeight(getContext()) + DensityUtil.dip2px(getContext(), 50.0F);
        RelativeLayout rl_home_title = (RelativeLayout) rootView.findViewById(R.id.rl_home_title);
        FrameLayout.LayoutParams title_layoutParams = (FrameLayout.LayoutParams) rl_home_title.getLayoutParams();
        // Moves the title row below the status bar so it does not sit under it.
        title_layoutParams.topMargin = getStatusBarHeight(getContext());
        homeTabs.setVisibility(View.VISIBLE);
        LinearLayout recommendTabLayout = (LinearLayout) homeTabs.findViewById(R.id.ll_home_tab_recommend);
        LinearLayout auditionTabLayoug = (LinearLayout) homeTabs.findViewById(R.id.ll_home_tab_audition);
        filmTabLayout = (LinearLayout) homeTabs.findViewById(R.id.ll_home_tab_film);
        recommendTabView = (TextView) homeTabs.findViewById(R.id.home_tab_recommend);
        auditionTabView = (TextView) homeTabs.findViewById(R.id.home_tab_audition);
        filmTabView = (TextView) homeTabs.findViewById(R.id.home_tab_film);

        recommendPointView = homeTabs.findViewById(R.id.recommend_point);
        auditionPointView = homeTabs.findViewById(R.id.audition_point);
        filmPointView = homeTabs.findViewById(R.id.film_point);
        messageNumText = (TextView) rootView.findViewById(R.id.message_num);
        tabShadowView = rootView.findViewById(R.id.view_tab_shadow);
        // Registering a listener makes the placeholder clickable, so it takes the touches in its
        // area. onClick has no branch for its id, so those clicks do nothing.
        homeTabPlaceholder.setOnClickListener(this);
        recommendTabLayout.setOnClickListener(this);
        auditionTabLayoug.setOnClickListener(this);
        filmTabLayout.setOnClickListener(this);
        rootView.findViewById(R.id.message_action_layout).setOnClickListener(this);
        messageIconView = (ImageView) rootView.findViewById(R.id.message_icon);

        // Order matters here. The film tab's visibility and title are settled first, then a tab is
        // selected and its page shown, and only then is a pending URL opened.
        updateMicroDramaTab();
        selectInitialTab();
        consumePendingMessage();
        return rootView;
    }

    private void updateMicroDramaTab() {

        // Starts as false, so a missing micro-drama config hides the film tab. The tab title is
        // replaced only when the switch is on.
        boolean isMicroDramaSwitchOpen = false;
        final FilmConfigModule paySeasonShow = ConfigCenter.getInstance().getConfig().getMicroDrama();
        if (paySeasonShow != null) {
            isMicroDramaSwitchOpen = paySeasonShow.getIsShow();
            if (isMicroDramaSwitchOpen && filmTabView != null) {
                filmTabView.setText(paySeasonShow.getTitle());
            }
        }
        // The null check is needed because event 5001 also calls this method, and it can arrive
        // before the view fields exist.
        if (filmTabLayout != null) {
            filmTabLayout.setVisibility(isMicroDramaSwitchOpen ? View.VISIBLE : View.GONE);
        }


    }

    /**
     * Reads the static pending URL, opens it once and clears it to "" so later view creations skip
     * it. Null or empty values are skipped by TextUtils.isEmpty.
     */
    private void consumePendingMessage() {
        final String message = PlayStateHelper.pendingMessage;
        if (!TextUtils.isEmpty(message)) {
            PlayListManager.getInstance().openUrl(getActivity(), message);
            PlayStateHelper.pendingMessage = "";
        }
    }

    /**
     * The checks run in order, so audition wins if several source flags are set. Audition is also
     * the fallback when none is set, so the home screen opens on the audition tab by default.
     */
    private void selectInitialTab() {
        if (PlayStateHelper.isFromAudition()) {
            resumeAuditionTab();
        } else if (PlayStateHelper.isFromPlayList()) {
            resumePlayListTab();
        } else if (PlayStateHelper.isFromFilm()) {
            switchToFilmTab();
        } else {
            resumeAuditionTab();
        }
    }

    private void resumePlayListTab() {
        // A list page that already exists from an earlier visit is paused and reset before the tab
        // is shown again.
        if (getPlayListFragment() != null) {
            PlayListManager.getInstance().pause("play_list");
            PlayListManager.getInstance().reset("play_list");
        }
        switchToRecommendTab();
    }

    private void resumeAuditionTab() {
        if (getAuditionFragment() != null) {
            PlayListManager.getInstance().pause("audition_list");
            PlayListManager.getInstance().reset("audition_list");
        }
        switchToAuditionTab();
    }

    @Override
    public void onClick(View view) {
        // Each tab click hides the FAQ overlay before switching. The message button opens the
        // login flow when logged out and the message center otherwise.
        if (view.getId() == R.id.ll_home_tab_recommend) {
            FaqManager.getInstance().hide();
            switchToRecommendTab();
        } else if (view.getId() == R.id.ll_home_tab_audition) {
            FaqManager.getInstance().hide();
            switchToAuditionTab();
        } else if (view.getId() == R.id.ll_home_tab_film) {
            FaqManager.getInstance().hide();
            switchToFilmTab();
        } else if (view.getId() == R.id.message_action_layout) {
            if (!PlayListManager.getInstance().isLogin()) {
                PlayListManager.getInstance().login();
            } else {
                MediumApi.openMessageCenter();
            }
        }
    }

    private void updateRecommendTabUi() {
        updateTabPoints(RECOMMEND_TAB);
        updateTabSelection(RECOMMEND_TAB);
    }

    private void updateAuditionTabUi() {
        updateTabPoints(AUDITION_TAB);
        updateTabSelection(AUDITION_TAB);
    }

    private void updateFilmTabUi() {
        updateTabPoints(FILM_TAB);
        updateTabSelection(FILM_TAB);
    }

    /**
     * Leaves exactly one dot visible. The other two are INVISIBLE rather than GONE, so the tab
     * layout keeps its spacing. An unknown key changes nothing.
     */
    private void updateTabPoints(String currentTab) {
        switch (currentTab) {
            case RECOMMEND_TAB:
                recommendPointView.setVisibility(View.VISIBLE);
                auditionPointView.setVisibility(View.INVISIBLE);
                filmPointView.setVisibility(View.INVISIBLE);
                break;
            case AUDITION_TAB:
                recommendPointView.setVisibility(View.INVISIBLE);
                auditionPointView.setVisibility(View.VISIBLE);
                filmPointView.setVisibility(View.INVISIBLE);
                break;
            case FILM_TAB:
                recommendPointView.setVisibility(View.INVISIBLE);
                auditionPointView.setVisibility(View.INVISIBLE);
                filmPointView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Marks exactly one tab label as selected and clears the other two. An unknown key leaves all
     * labels as they are.
     */
    private void updateTabSelection(String currentTab) {
        switch (currentTab) {
            case RECOMMEND_TAB:
                recommendTabView.setSelected(true);
                auditionTabView.setSelected(false);
                filmTabView.setSelected(false);
                break;
            case AUDITION_TAB:
                recommendTabView.setSelected(false);
                auditionTabView.setSelected(true);
                filmTabView.setSelected(false);
                break;
            case FILM_TAB:
                recommendTabView.setSelected(false);
                auditionTabView.setSelected(false);
                filmTabView.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Hides every tab page before one is shown. getFilmFragment builds the film fragment here if
     * it does not exist yet, so the first switch to any tab creates it.
     */
    private void hideAllTabs() {
        hideChildFragment(PlayListManager.getInstance().getFragment("play_list"));
        hideChildFragment(PlayListManager.getInstance().getFragment("audition_list"));
        hideChildFragment(getFilmFragment());
    }

    private void showRecommendTab() {
        currentTab = RECOMMEND_TAB;
        // Marks the other list page inactive so that only the visible list is active.
        PlayListManager.getInstance().setActive("audition_list", false);
        // On the first visit the manager creates the page through the factory; later visits only
        // show the existing fragment again.
        if (getPlayListFragment() == null) {
            createPlayListFragment();
        } else {
            showChildFragment(R.id.home_page_content, getPlayListFragment());
        }
        tabShadowView.setVisibility(View.VISIBLE);
    }

    private void createPlayListFragment() {
        // The factory is bound to the child fragment manager and to home_page_content, the same
        // container that showChildFragment uses. This keeps created and re-shown pages in one
        // place.
        final PlayListPageFactory pageFactory = new PlayListPageFactory(getActivity(), getChildFragmentManager(), R.id.home_page_content, PlayListManager.getInstance().getConfig(), null);
        PlayListManager.getInstance().create("play_list", pageFactory);
    }

    private void showAuditionTab() {
        currentTab = AUDITION_TAB;
        // Mirrors showRecommendTab: it deactivates the recommend list, then creates or re-shows
        // the audition page.
        PlayListManager.getInstance().setActive("play_list", false);
        if (getAuditionFragment() == null) {
            createAuditionFragment();
        } else {
            showChildFragment(R.id.home_page_content, getAuditionFragment());
        }
        tabShadowView.setVisibility(View.VISIBLE);
    }

    private void createAuditionFragment() {
        final PlayListPageFactory pageFactory = new PlayListPageFactory(getActivity(), getChildFragmentManager(), R.id.home_page_content, PlayListManager.getInstance().getConfig(), null);
        PlayListManager.getInstance().create("audition_list", pageFactory);
    }

    /**
     * Calls FilmChannelHelper.onEnter on every entry to the film tab. Unlike the list tabs, it
     * hides the tab shadow.
     */
    private void showFilmTab() {
        currentTab = FILM_TAB;
        FilmChannelHelper.onEnter();
        showChildFragment(R.id.home_page_content, getFilmFragment());
        tabShadowView.setVisibility(View.GONE);
    }

    protected void switchToRecommendTab() {
        // The guard makes clicks or events on the tab already shown do nothing, so the mode change
        // and the bus event happen once per real change. The steps then run in order: set the
        // mode, post the event, hide all pages, update the dots and labels, hide the placeholder,
        // and show the page.
        if (!TextUtils.equals(currentTab, RECOMMEND_TAB)) {
            AuditionPlayerManager.switchMode(1);
            EventBus.getInstance().post(EventBuilder.build(1017, null));
            hideAllTabs();
            updateRecommendTabUi();
            hideTabPlaceholder();
            showRecommendTab();
        }
    }

    /***
     * 切换试听模式
     */
    protected void switchToAuditionTab() {
        if (!TextUtils.equals(currentTab, AUDITION_TAB)) {
            AuditionPlayerManager.switchMode(2);
            EventBus.getInstance().post(EventBuilder.build(1018, null));
            hideAllTabs();
            updateAuditionTabUi();
            hideTabPlaceholder();
            showAuditionTab();
        }
    }

    protected void switchToFilmTab() {
        if (!TextUtils.equals(currentTab, FILM_TAB)) {
            // Follows the same steps as the other switches, except that it shows the tab
            // placeholder where the list tabs hide it.
            AuditionPlayerManager.switchMode(5);
            EventBus.getInstance().post(EventBuilder.build(1997, null));
            hideAllTabs();
            updateFilmTabUi();
            showTabPlaceholder();
            showFilmTab();
        }
    }

    /***
     * 隐藏点击TAB切换的占位
     */
    protected void hideTabPlaceholder() {
        homeTabPlaceholder.setVisibility(View.GONE);
    }

    /***
     * 显示点击TAB切换的占位
     */
    protected void showTabPlaceholder() {
        homeTabPlaceholder.setVisibility(View.VISIBLE);
    }

    @Override
    @CallSuper
    protected void parseEvent(Object object) {
        // Two separate if-chains run for every event: the first keeps the message badge up to
        // date, the second handles tab switches and visibility.
        if (object instanceof Event) {
            final Event event = (Event) object;
            final int eventType = event.getType();
            final Object eventData = event.getData();
            if (eventType == 1037) {
                if (eventData instanceof MessageInfoModule) {
                    String messageNum = ((MessageInfoModule) eventData).getTotal();
                    // A total of "0" clears and hides the badge; any other string, such as "3", is
                    // shown as is.
                    if (TextUtils.equals(messageNum, "0")) {
                        messageNumText.setText("");
                        messageNumText.setVisibility(View.GONE);
                    } else {
                        messageNumText.setText(messageNum);
                        messageNumText.setVisibility(View.VISIBLE);
                    }
                }
            } else if (eventType == 1038) {
                messageNumText.setText("");
                messageNumText.setVisibility(View.GONE);
            }
            // Events that force a tab switch are ignored while isPageInactive is true. The
            // refresh, config and tab-bar events apply regardless.
            if (event.getType() == 1002) {
                if (!isPageInactive()) {
                    switchToRecommendTab();
                }
            } else if (event.getType() == 1016) {
                if (!isPageInactive()) {
                    switchToRecommendTab();
                }
            } else if (event.getType() == 1019) {
                refreshCurrentTab();
            } else if (event.getType() == 1063) {
                if (!isPageInactive()) {
                    switchToAuditionTab();
                }
            } else if (event.getType() == 1067) {
                if (!isPageInactive()) {
                    switchToRecommendTab();
                }
            } else if (event.getType() == 1062) {
                if (!isPageInactive()) {
                    switchToAuditionTab();
                }
            } else if (event.getType() == 5001) {
                // Re-reads the config, which may show, hide or rename the film tab while the
                // screen is up.
                updateMicroDramaTab();
            } else if (eventType == 1033) {
                // Hides or shows the whole tab bar container, not just the tab row.
                homeTabContainer.setVisibility(View.GONE);
            } else if (eventType == 1034) {
                homeTabContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshes only the page of the current tab. The film branch cannot hit null because
     * getFilmFragment always returns an instance.
     */
    private void refreshCurrentTab() {
        if (isRecommendTab()) {
            PlayListManager.getInstance().refresh("play_list");
        } else if (isAuditionTab()) {
            PlayListManager.getInstance().refresh("audition_list");
        } else if (isFilmTab()) {
            getFilmFragment().refresh();
        }
    }

    protected boolean isAuditionTab() {
        return TextUtils.equals(currentTab, AUDITION_TAB);
    }

    protected boolean isRecommendTab() {
        return TextUtils.equals(currentTab, RECOMMEND_TAB);
    }

    protected boolean isFilmTab() {
        return TextUtils.equals(currentTab, FILM_TAB);
    }

    private Fragment getPlayListFragment() {
        return PlayListManager.getInstance().getFragment("play_list");
    }

    private Fragment getAuditionFragment() {
        return PlayListManager.getInstance().getFragment("audition_list");
    }

    /**
     * Lazy creation: the fragment is made the first time any caller asks for it.
     */
    private FilmChannelFragment getFilmFragment() {
        if (filmChannelFragment == null) {
            filmChannelFragment = new FilmChannelFragment();
        }
        return filmChannelFragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses both lists whatever the current tab is. Showing resumes only the current
        // tab's list, since the film tab has no resume call here, and then sends the page number
        // and the tab event again.
        if (hidden) {
            PlayListManager.getInstance().pause("play_list");
            PlayListManager.getInstance().pause("audition_list");
        } else {
            if (isRecommendTab()) {
                PlayListManager.getInstance().resume("play_list");
            } else if (isAuditionTab()) {
                PlayListManager.getInstance().resume("audition_list");
            }
            applyTabPlayMode();
            reportTabPageView();
        }
    }

    @Override
    public void pausePlay() {
        // Any tab other than recommend, film included, pauses the audition list.
        if (isRecommendTab()) {
            PlayListManager.getInstance().pause("play_list");
        } else {
            PlayListManager.getInstance().pause("audition_list");
        }
    }

    @Override
    public void startPlay() {
        // Same rule as pausePlay: any tab other than recommend, film included, resumes the
        // audition list.
        if (isRecommendTab()) {
            PlayListManager.getInstance().resume("play_list");
        } else {
            PlayListManager.getInstance().resume("audition_list");
        }
    }

    @Override
    public UpperInfo getUpperInfo() {
        // Uses the same fallback: every tab except recommend reads from the audition list.
        return isRecommendTab()
                ? PlayListManager.getInstance().getUpperInfo("play_list") : PlayListManager.getInstance().getUpperInfo("audition_list");
    }

    @Override
    public VideoInfo getVideoInfo() {
        // Reads video info with the same rule, falling back to the audition list for every tab
        // except recommend.
        return isRecommendTab()
                ? PlayListManager.getInstance().getVideoInfo("play_list") : PlayListManager.getInstance().getVideoInfo("audition_list");
    }

    @Override
    public boolean onBack() {
        // The || stops early, so the audition list is asked only when the recommend list did not
        // handle the back press.
        return PlayListManager.getInstance().onBack("play_list") || PlayListManager.getInstance().onBack("audition_list");
    }

    @Override
    public void refreshChannel() {
        // Calls reload on the lists, whereas the bus-driven refreshCurrentTab calls refresh. The
        // film tab is passed on to its fragment's refreshChannel.
        if (isRecommendTab()) {
            PlayListManager.getInstance().reload("play_list");
        } else if (isAuditionTab()) {
            PlayListManager.getInstance().reload("audition_list");
        } else if (isFilmTab()) {
            getFilmFragment().refreshChannel();
        }
    }

    /***
     * 上报tab pv
     */
    public void reportTabPageView() {
        // Posts the same per-tab event as the switch methods but without changing tabs.
        // onHiddenChanged calls it when the fragment is shown again.
        if (isRecommendTab()) {
            EventBus.getInstance().post(EventBuilder.build(1017, null));
        } else if (isAuditionTab()) {
            EventBus.getInstance().post(EventBuilder.build(1018, null));
        } else if (isFilmTab()) {
            EventBus.getInstance().post(EventBuilder.build(1997, null));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate.
        PlayerLifecycle.unregister(getActivity());
    }
}
