/*
 * Hosts a two-pane Fantuan screen: a main page fixed in one container and a stack of secondary
 * pages shown one at a time in a second container. Child pages ask for navigation through the
 * shared FragmentCallback. navigateToPage records the page code in a global jump state and maps it
 * to an open method. Most open methods build the page, attach the bundle and the callback, and
 * push it. The list fragmentStack tracks pushed pages so TYPE_POP can reveal the previous one, and
 * a bundle flag can clear that history first. Opening a user home page runs through two aspects;
 * outside debug builds, exceptions raised while opening it are printed and reported to analytics
 * rather than thrown.
 */
package com.cyvenor.ui.fantuan.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.channel.colum.ColumArticleListActivity;
import com.cyvenor.ui.fantuan.caogao.FantuanCaogaoFragment;
import com.cyvenor.ui.fantuan.create.FantuanPublishFragment;
import com.cyvenor.ui.fantuan.create.FantuanSelectFragment;
import com.cyvenor.ui.fantuan.detail.FantuanDetailFragment;
import com.cyvenor.ui.fantuan.grade.FantuanMembersFragment;
import com.cyvenor.ui.fantuan.search.FantuanSearchFragment;
import com.cyvenor.ui.fantuan.square.activity.FantuanSquareActCenterFragment;
import com.cyvenor.ui.fantuan.square.activity.FantuanSquareStarFragment;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicDetailFragment;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicListFragment;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserFollowListFragment;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageFragment;
import com.cyvenor.ui.fantuan.vote.DescptionEditFragment;
import com.cyvenor.ui.fantuan.vote.FantuanVoteDetailFragment;
import com.cyvenor.ui.fantuan.vote.RequestNewFantuanFragment;
import com.cyvenor.ui.me.newmessage.MessageCenterNewFragment;
import com.cyvenor.ui.upgc.UpgcHomePageFragment;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

public class FoldFantuanMainFragment extends BaseFragment {

    /**
     * These are the page codes taken by navigateToPage. TYPE_POP goes back, and
     * TYPE_SEARCH_KEYWORD runs a search in the open search page instead of pushing a new one. A
     * code outside 0..18 matches no case and is ignored, apart from being recorded in the jump
     * state.
     */
    public static final int TYPE_POP = 0;
    public static final int TYPE_OPEN_SEARCH = 1;
    public static final int TYPE_MESSAGE_CENTER = 2;
    public static final int TYPE_WEB_VIEW = 3;
    public static final int TYPE_DETAIL = 4;
    public static final int TYPE_TOPIC_LIST = 5;
    public static final int TYPE_TOPIC_DETAIL = 6;
    public static final int TYPE_SQUARE_ACTIVITY = 7;
    public static final int TYPE_SQUARE_STAR = 8;
    public static final int TYPE_USER_HOME = 9;
    public static final int TYPE_VOTE_DETAIL = 10;
    public static final int TYPE_REQUEST_NEW = 11;
    public static final int TYPE_DESCRIPTION_EDIT = 12;
    public static final int TYPE_PUBLISH = 13;
    public static final int TYPE_SELECT = 14;
    public static final int TYPE_SEARCH_KEYWORD = 15;
    public static final int TYPE_CAOGAO = 16;
    public static final int TYPE_USER_FOLLOW_LIST = 17;
    public static final int TYPE_MEMBERS = 18;
    /**
     * This is the only request code onActivityResultRequested acts on; results with any other
     * request code are dropped.
     */
    public static final int REQUEST_PUBLISH_RESULT = 101;

    /**
     * Bundle boolean key read by handleClearList. When it is true, the page history is emptied
     * before the new page is pushed, so a later pop cannot return to pages opened earlier.
     */
    public static final String KEY_IS_CLEAR_LIST = "is_clear_list";

    /**
     * starHomepageFragment and publishFragment are reached later by closeStarWebDialog and
     * forwardActivityResult. Each of these fields holds only the most recently opened instance.
     */
    FantuanUserHomepageFragment userHomepageFragment;
    FantuanStarHomepageFragment starHomepageFragment;
    FantuanPublishFragment publishFragment;
    private FantuanMainFragment mainFragment;
    /**
     * Pages pushed into the vice_page container, oldest first; the last entry is the page on
     * screen. The main page is never added here.
     */
    private List<Fragment> fragmentStack = new ArrayList<>();
    /**
     * One callback instance is handed to the child pages, so navigation and result requests from
     * nested pages all come back through this host.
     */
    private FragmentCallback fragmentCallback = new FragmentCallback() {
        @Override
        public void onPageRequested(int requestedPage, Bundle bundle) {

            FoldFantuanMainFragment.this.navigateToPage(requestedPage, bundle);
        }

        @Override
        public void onActivityResultRequested(int requestCode, int resultCode, Intent data) {

            switch (requestCode) {
                case REQUEST_PUBLISH_RESULT:
                    FoldFantuanMainFragment.this.forwardActivityResult(resultCode, data);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The last search page opened. It stays null until a TYPE_OPEN_SEARCH request has been handled
     * once, and performSearch sends keywords only to it.
     */
    private FantuanSearchFragment searchFragment = null;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fold_fantuan_main;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // The main page and its callback are created once and reused when the view is rebuilt.
        // replace then reattaches that same instance to main_page each time the UI is initialised.
        if (mainFragment == null) {
            mainFragment = new FantuanMainFragment();
            mainFragment.setFragmentCallback(fragmentCallback);
        }

        ft.replace(R.id.main_page, mainFragment);

        // Commits even after the host's state has been saved, so the transaction is not rejected
        // at that point, though it may be missing if the host is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Passes the tab index to the main page, and does nothing before onInitializeUI has created
     * it.
     */
    public void setMainTab(int index) {
        if (mainFragment != null) {
            mainFragment.setMainTab(index);
        }
    }

    public void navigateToPage(int requestedPage, Bundle bundle) {

        // The code is recorded before dispatch, so the global state also holds codes that match no
        // case.
        com.rallerel.imgo.state.PageJumpState.getInstance().pageType = requestedPage;

        switch (requestedPage) {
            case TYPE_POP:
                popFragment();
                break;
            case TYPE_OPEN_SEARCH:
                openSearch(bundle);
                break;
            case TYPE_MESSAGE_CENTER:
                openMessageCenter(bundle);
                break;
            case TYPE_WEB_VIEW:
                openWebView(bundle);
                break;
            case TYPE_DETAIL:
                openDetail(bundle);
                break;
            case TYPE_TOPIC_LIST:
                openTopicList(bundle);
                break;
            case TYPE_TOPIC_DETAIL:
                openTopicDetail(bundle);
                break;
            case TYPE_SQUARE_ACTIVITY:
                openSquareActivity(bundle);
                break;
            case TYPE_SQUARE_STAR:
                openSquareStar(bundle);
                break;
            case TYPE_USER_HOME:
                gotoUserHomePage(bundle);
                break;
            case TYPE_VOTE_DETAIL:
                openVoteDetail(bundle);
                break;
            case TYPE_REQUEST_NEW:
                openRequestNew(bundle);
                break;
            case TYPE_DESCRIPTION_EDIT:
                openDescriptionEdit(bundle);
                break;
            case TYPE_PUBLISH:
                openPublish(bundle);
                break;
            case TYPE_SELECT:
                openSelect(bundle);
                break;
            case TYPE_SEARCH_KEYWORD:
                performSearch(bundle);
                break;
            case TYPE_CAOGAO:
                openCaogao(bundle);
                break;
            case TYPE_USER_FOLLOW_LIST:
                openUserFollowList(bundle);
                break;
            case TYPE_MEMBERS:
                openMembers(bundle);
                break;
        }
    }

    /**
     * Also stores any non-null bundle as the global page bundle. A null bundle leaves both the
     * stored bundle and the history unchanged.
     */
    private void handleClearList(Bundle bundle) {

        if (bundle != null) {
            com.rallerel.imgo.state.PageJumpState.getInstance().pageBundle = bundle;
            if (bundle.getBoolean(FoldFantuanMainFragment.KEY_IS_CLEAR_LIST, false)) {
                fragmentStack.clear();
            }
        }
    }

    public void popFragment() {

        int stackSize = fragmentStack.size();
        // With fewer than two entries nothing happens; the bottom page is never popped. Example:
        // stack [A,B,C] becomes [A] and B is pushed, making it [A,B].
        if (stackSize >= 2) {
            // The revealed page is read before either removal. The top entry is removed first so
            // that index size-2 still points at the revealed page when it is removed.
            Fragment lastFragment = fragmentStack.get(stackSize - 2);
            fragmentStack.remove(stackSize - 1);
            fragmentStack.remove(stackSize - 2);
            // pushFragment appends again, so the revealed fragment is taken off the stack
            // before it is pushed.
            pushFragment(lastFragment);
        }
    }

    public void openSearch(Bundle bundle) {

        handleClearList(bundle);
        // A new search page is created each time and overwrites the field, so performSearch
        // reaches only this latest one.
        searchFragment = new FantuanSearchFragment();
        if (bundle != null) {
            searchFragment.setArguments(bundle);
        }
        searchFragment.setFragmentCallback(fragmentCallback);
        pushFragment(searchFragment);
    }

    public void openMessageCenter(Bundle bundle) {

        handleClearList(bundle);
        MessageCenterNewFragment messageCenterNewFragment = new MessageCenterNewFragment();
        if (bundle != null) {
            messageCenterNewFragment.setArguments(bundle);
        }
        // The message center receives the same callback through its own listener setter, so its
        // jumps also end up in navigateToPage.
        messageCenterNewFragment.setLargeScreenClickJumpListener(fragmentCallback);
        pushFragment(messageCenterNewFragment);
    }

    public void openWebView(Bundle bundle) {

        handleClearList(bundle);
        // Unlike the other pages, no callback is attached here.
        WebViewFragment fragment = new WebViewFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        pushFragment(fragment);
    }

    public void openDetail(Bundle bundle) {

        handleClearList(bundle);
        FantuanDetailFragment fragment = new FantuanDetailFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.setFragmentCallback(fragmentCallback);
        pushFragment(fragment);
    }

    public void openTopicList(Bundle bundle) {

        handleClearList(bundle);
        FantuanTopicListFragment topicListFragment = new FantuanTopicListFragment();
        if (bundle != null) {
            topicListFragment.setArguments(bundle);
        }
        topicListFragment.setFragmentCallback(fragmentCallback);
        pushFragment(topicListFragment);
    }

    public void openTopicDetail(Bundle bundle) {

        handleClearList(bundle);
        FantuanTopicDetailFragment topicDetailFragment = new FantuanTopicDetailFragment();
        if (bundle != null) {
            topicDetailFragment.setArguments(bundle);
        }
        topicDetailFragment.setFragmentCallback(fragmentCallback);
        pushFragment(topicDetailFragment);
    }

    public void openSquareActivity(Bundle bundle) {

        handleClearList(bundle);
        FantuanSquareActCenterFragment fragment1 = new FantuanSquareActCenterFragment();
        if (bundle != null) {
            fragment1.setArguments(bundle);
        }
        fragment1.setFragmentCallback(fragmentCallback);
        pushFragment(fragment1);
    }

    public void openSquareStar(Bundle bundle) {

        handleClearList(bundle);
        FantuanSquareStarFragment fragment = new FantuanSquareStarFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.setFragmentCallback(fragmentCallback);
        pushFragment(fragment);
    }


    /**
     * 跳转用户主页
     */
    @WithTryCatchRuntime
    public void gotoUserHomePage(Bundle bundle) {
        // Builds a join point for this call and hands a closure over the body to the try/catch
        // aspect, which runs it. The static part used here is set up by the static initialiser
        // before any call.
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointGotoUserHome, this, this, bundle);
            LibTryCatchRuntimeAspect tryCatchAspect = LibTryCatchRuntimeAspect.aspectOf();
            // The closure state is ordered as fragment, bundle, join point.
            // GotoUserHomePageClosure.run unpacks it by those positions, so both places must
            // change together.
            ProceedingJoinPoint proceedingJoinPoint = new GotoUserHomePageClosure(new Object[]{this, bundle, joinPoint}).linkClosureAndJoinPoint(69648);
            tryCatchAspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable thrown) {
            // rethrow lets any throwable from the aspect, checked or not, leave this method
            // unchanged, even though the signature declares none.
            throw rethrow(thrown);
        }
    }

    // Entry point called by the woven closure; applies the MainAppAspect advice.
    static final void aroundGotoUserHomePage(FoldFantuanMainFragment target, Bundle bundle, JoinPoint thisJoinPoint) {

        checkDebugAndOpenUserHome(target, bundle, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    /**
     * In debug builds, or when the build channel is "debug", exceptions from opening the page
     * propagate to the caller. Otherwise they are printed, reported to analytics and swallowed.
     * The method always returns null.
     */
    private static final Object checkDebugAndOpenUserHome(FoldFantuanMainFragment target, Bundle bundle, JoinPoint thisJoinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint joinPoint) {

        if (com.rallerel.imgo.util.BuildUtil.isDebug()) {
            openUserHomePage(target, bundle, joinPoint);
        } else if ("debug".equals(com.rallerel.imgo.util.BuildUtil.getChannel())) {
            openUserHomePage(target, bundle, joinPoint);
        } else {
            try {
                openUserHomePage(target, bundle, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                MobclickAgent.reportError(ImgoApplication.getContext(), e);
            }
        }
        return null;
    }


    /**
     * 跳转主页
     */
    private static final void openUserHomePage(FoldFantuanMainFragment target, Bundle bundle, JoinPoint joinPoint) {
        // The history is cleared, if the bundle asks for it, before the UUID check, so a request
        // without KEY_UUID can still empty the stack while opening nothing. A null bundle passes
        // handleClearList but throws at getString; outside debug builds that exception is caught
        // and reported by the caller.
        target.handleClearList(bundle);
        if (!TextUtils.isEmpty(bundle.getString("KEY_UUID"))) {
            // accountType chooses the page. 1 opens the UPGC home page, 2 and 3 open the star home
            // page, and 6 starts an activity outside this stack. Any other value, including a
            // missing key (read as 0), opens the ordinary user home page.
            switch (bundle.getInt("accountType")) {
                case 1:
                    /**UPGC 主页*/
                    UpgcHomePageFragment upgcHomePageFragment = new UpgcHomePageFragment();
                    if (bundle != null) {
                        upgcHomePageFragment.setArguments(bundle);
                    }
                    upgcHomePageFragment.setArguments(bundle);
                    upgcHomePageFragment.setFragmentCallback(target.fragmentCallback);
                    target.pushFragment(upgcHomePageFragment);
                    break;
                case 2:
                case 3:
                    /**达人首页*/
                    target.starHomepageFragment = new FantuanStarHomepageFragment();
                    if (bundle != null) {
                        target.starHomepageFragment.setArguments(bundle);
                    }
                    target.starHomepageFragment.setFragmentCallback(target.fragmentCallback);
                    target.pushFragment(target.starHomepageFragment);
                    break;
                case 6:
                    /**专栏*/
                    ColumArticleListActivity.start(target.getContext(), bundle.getString("KEY_UUID"), "", "");
                    break;
                default:
                    /**普通用户*/
                    target.userHomepageFragment = new FantuanUserHomepageFragment();
                    if (bundle != null) {
                        target.userHomepageFragment.setArguments(bundle);
                    }
                    target.userHomepageFragment.setFragmentCallback(target.fragmentCallback);
                    target.pushFragment(target.userHomepageFragment);
                    break;
            }
        }

    }


    /**
     * Creates the static part that describes the execution of gotoUserHomePage; every call passes
     * it to Factory.makeJP. It runs once, from the static initialiser below.
     */
    private static void initJoinPoints() {

        Factory factory = new Factory("FoldFantuanMainFragment.java", FoldFantuanMainFragment.class);
        joinPointGotoUserHome = factory.makeSJP("method-execution", factory.makeMethodSig("1", "gotoUserHomePage", "com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment", "android.os.Bundle", "bundle", "", "void"), 337);
    }

    static {
        initJoinPoints();
    }

    /**
     * Set by initJoinPoints during class initialisation. Because this declaration has no
     * initialiser of its own, appearing after the static block does not reset the field.
     */
    private static JoinPoint.StaticPart joinPointGotoUserHome;

    /**
     * Runs gotoUserHomePage's body for the try/catch aspect; the state is {fragment, bundle, join point}.
     */
    static class GotoUserHomePageClosure extends AroundClosure {
        GotoUserHomePageClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            aroundGotoUserHomePage((FoldFantuanMainFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
            return null;
        }
    }


    public void openVoteDetail(Bundle bundle) {

        handleClearList(bundle);
        FantuanVoteDetailFragment fragment = new FantuanVoteDetailFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.setFragmentCallback(fragmentCallback);
        pushFragment(fragment);
    }

    public void openRequestNew(Bundle bundle) {

        handleClearList(bundle);
        RequestNewFantuanFragment fragment = new RequestNewFantuanFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.setFragmentCallback(fragmentCallback);
        pushFragment(fragment);
    }

    public void openDescriptionEdit(Bundle bundle) {

        handleClearList(bundle);
        DescptionEditFragment fragment = new DescptionEditFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.setFragmentCallback(fragmentCallback);
        pushFragment(fragment);
    }

    public void openPublish(Bundle bundle) {

        handleClearList(bundle);
        publishFragment = new FantuanPublishFragment();
        if (bundle != null) {
            publishFragment.setArguments(bundle);
        }
        publishFragment.setFragmentCallback(fragmentCallback);
        pushFragment(publishFragment);
    }

    public void openSelect(Bundle bundle) {

        handleClearList(bundle);
        FantuanSelectFragment fragment = new FantuanSelectFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.setFragmentCallback(fragmentCallback);
        pushFragment(fragment);
    }

    public void openCaogao(Bundle bundle) {

        handleClearList(bundle);
        FantuanCaogaoFragment fragment = new FantuanCaogaoFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.setFragmentCallback(fragmentCallback);
        pushFragment(fragment);
    }

    public void openUserFollowList(Bundle bundle) {

        handleClearList(bundle);
        FantuanUserFollowListFragment fragment = new FantuanUserFollowListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.setFragmentCallback(fragmentCallback);
        pushFragment(fragment);
    }

    public void openMembers(Bundle bundle) {

        handleClearList(bundle);
        FantuanMembersFragment fragment = new FantuanMembersFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.setFragmentCallback(fragmentCallback);
        pushFragment(fragment);
    }

    /**
     * When a search page exists, the bundle must be non-null, because searchKey and type are read
     * from it; a missing type key reads as 0. With no search page open, the request is dropped.
     */
    public void performSearch(Bundle bundle) {
        if (searchFragment != null) {
            String searchKey = bundle.getString("searchKey");
            int id = bundle.getInt("type");
            searchFragment.doSearch(searchKey, id);
        }
    }

    /**
     * Does nothing until a publish page has been opened. After that, only the latest publish page
     * receives the result.
     */
    public void forwardActivityResult(int resultCode, Intent data) {

        if (publishFragment != null) {
            publishFragment.onActivityResult(resultCode, -1, data);
        }
    }

    /**
     * Reaches only the most recently opened star home page, and does nothing if none has been
     * opened.
     */
    public void closeStarWebDialog() {
        if (starHomepageFragment != null) {
            starHomepageFragment.closeWebDialog();
        }
    }

    /**
     * Adds the page to the history and shows it by replacing whatever is in vice_page, so only the
     * top of the stack is attached. A null fragment is ignored and leaves the history unchanged.
     */
    private void pushFragment(Fragment fragment) {

        if (fragment != null) {
            fragmentStack.add(fragment);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.vice_page, fragment);

            ft.commitAllowingStateLoss();
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so nothing is checked at run time. The declared RuntimeException
        // return value is never produced; it only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    /**
     * Implemented once, by fragmentCallback. Child pages call onPageRequested with a TYPE_ code
     * and an optional bundle, and call onActivityResultRequested to pass results on by request
     * code.
     */
    public interface FragmentCallback {

        void onPageRequested(int requestedPage, Bundle bundle);

        void onActivityResultRequested(int requestCode, int resultCode, Intent data);
    }
}
