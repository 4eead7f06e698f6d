/*
 * Loads the room configuration for the activity id passed in the arguments, then builds a one-page
 * pager of host comments whose tab title comes from the response. The page title and host info
 * come from the first "host" tab with a non-empty name, and a default string title is used if
 * there is none or the request fails. initTabs runs only from the request callback, so the pager
 * exists only after a response arrives. Event code 21 opens a comment detail page in the
 * activity's fragment manager. The close listener, back press and onDestroy each remove that page
 * and clear commentDetailFragment.
 */
package com.cyvenor.ui.fantuan.livehistory.host;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.ui.fantuan.livehistory.bean.RoomConfigEntity;
import com.cyvenor.ui.fantuan.livehistory.host.conment.FantuanLiveHistoryHostCommentDetailFragment;
import com.cyvenor.ui.fantuan.livehistory.host.conment.FantuanLiveHistoryHostCommentFragment;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩回顾-场控消息
 */

public class FantuanLiveHistoryHostFragment extends RootFragment {
    @BindView(R.id.viewPager)
    public MgViewPager mMgViewPager;
    @BindView(com.rallerel.player.R.id.indicatorLayout)
    public SmartTabLayout mSmartTabLayout;


    /**
     * Backs the pager adapter. initViewPager clears and refills it with a single host comment
     * page.
     */
    public List<RootFragment> mFragments = new ArrayList<>();
    private FantuanLiveHistoryHostTabProvider tabProvider;
    /**
     * Read from the arguments and sent unchanged in the config request and in every child bundle;
     * it stays null when there are no arguments.
     */
    private String activityId;
    /**
     * Stays null unless a successful response contains a usable "host" tab. It is passed to the
     * comment page as a serializable extra.
     */
    private LiveConfigEntity.TabsBean hostTab;
    /**
     * Non-null only while a detail page opened by showCommentDetail has not yet been closed,
     * backed out of or destroyed.
     */
    FantuanLiveHistoryHostCommentDetailFragment commentDetailFragment;
    /**
     * Tab titles, filled only when null or empty, so a later initTabs call keeps the first title
     * it was given.
     */
    private List<String> mList;


    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_livehistory_host;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle arguments) {
        super.onInitializeData(arguments);
        if (getArguments() != null) {
            activityId = getArguments().getString("fantuan_live_history_activityid");
        }

        // All the tabs and pages are built from this request's callback, not here.
        loadRoomConfig();
    }

    private void loadRoomConfig() {
        ImgoHttpParams lp = new ImgoHttpParams();
        lp.put("activityId", activityId);
        String url = "https://api.live.example/room/config";
        // previewCache does nothing with cached data. Only success and failure reach initTabs, so
        // the pager is built once per completed response.
        getTaskStarter().startTask(url, lp, new HttpCallBack<RoomConfigEntity>() {
            @Override
            public void failed(@Nullable RoomConfigEntity o, int httpStatus, int errorCode, @Nullable String errMsg, @Nullable Throwable throwable) {
                handleFailure(o, httpStatus,errorCode, errMsg, throwable);
            }

            @Override
            public void previewCache(RoomConfigEntity response) {
                handlePreview(response);
            }

            @Override
            public void success(RoomConfigEntity roomConfigEntity) {
                handleSuccess(roomConfigEntity);
            }

            public void handlePreview(@Nullable RoomConfigEntity response) {

            }

            public void handleSuccess(@Nullable RoomConfigEntity roomConfigEntity) {
                // Takes the first tab whose key is "host" and whose name is non-empty. For tabs
                // [chat, host "场控"], hostTab is copied from the second entry and the title is
                // "场控". With no match, the default title is used and hostTab keeps its earlier
                // value.
                if(roomConfigEntity != null && roomConfigEntity.tabs != null && roomConfigEntity.tabs.size() > 0){
                    for(int i =0; i <roomConfigEntity.tabs.size();i++){
                        String key = roomConfigEntity.tabs.get(i).key;
                        String name = roomConfigEntity.tabs.get(i).name;
                        if("host".equals(key) && !TextUtils.isEmpty(name)){
                            hostTab = new LiveConfigEntity.TabsBean();
                            hostTab.desc = roomConfigEntity.tabs.get(i).desc;
                            hostTab.avatar = roomConfigEntity.tabs.get(i).avatar;
                            hostTab.uuid = roomConfigEntity.tabs.get(i).uuid;
                            // hostTab is set before initTabs because initViewPager copies it into
                            // the comment page's bundle.
                            initTabs(name);
                            return;
                        }
                    }
                }
                initTabs(getString(R.string.fantuan_livehistory_host));
            }

            public void handleFailure(@Nullable RoomConfigEntity o, int httpStatus, int errorCode, @Nullable String errMsg, @Nullable Throwable throwable) {
                // Runs the callback's default failure handling first, then still builds the tabs
                // with the default title.
                super.failed(o, httpStatus, errorCode, errMsg, throwable);
                initTabs(getString(R.string.fantuan_livehistory_host));
            }


        });
    }

    @WithTryCatchRuntime
    public void initTabs(String name) {
        try {
            // The pager and its adapter are created before the activity check, so they are set up
            // even when the tab strip is skipped.
            initViewPager();
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if(mList == null || ListUtils.isEmpty(mList)) {
                mList = new ArrayList<>();
                mList.add(name);
            }
            tabProvider = new FantuanLiveHistoryHostTabProvider(getActivity(), mList);
            mSmartTabLayout.setCustomTabView(tabProvider);
            // The custom tab provider is installed before the pager is attached, so the strip
            // builds its tabs through the provider.
            mSmartTabLayout.setViewPager(mMgViewPager);
            mMgViewPager.setCurrentItem(0);
            tabProvider.refreshView(0);
        } catch (Throwable throwable) {
            // initViewPager declares Throwable. sneakyThrow rethrows it unchanged as if unchecked,
            // and the throw keyword lets the compiler treat the catch block as never completing.
            throw sneakyThrow(throwable);
        }
    }

    @WithTryCatchRuntime
    public void initViewPager() throws Throwable {
        if (mMgViewPager != null) {
            // Clearing first keeps repeated calls from adding duplicate pages.
            mFragments.clear();
            Bundle bundle = new Bundle();
            bundle.putString("fantuan_live_history_activityid", activityId);
            bundle.putSerializable("fantuan_live_history_hostinfo", hostTab);
            FantuanLiveHistoryHostCommentFragment hostCommentFragment = new FantuanLiveHistoryHostCommentFragment();
            hostCommentFragment.setArguments(bundle);
            mFragments.add(hostCommentFragment);
            // The limit equals the page count (1 here), so the adapter never has to drop a page.
            mMgViewPager.setOffscreenPageLimit(mFragments.size());
            // The adapter reads mFragments on each call and uses the child manager, so the pages
            // are tied to this fragment's lifecycle.
            mMgViewPager.setAdapter(new MGFragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }

                @Override
                public int getCount() {
                    return mFragments.size();
                }
            });

        }
    }


    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        int eventCode = event.getEvent();
        if (event instanceof CommentEvent2) {
            CommentEvent2 commentEvent2 = (CommentEvent2) event;
            // Only CommentEvent2 instances are checked, and only code 21 leads to any action here.
            switch (eventCode) {
                // open the comment detail page
                case 21:
                    showCommentDetail(commentEvent2.commentId);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 显示评论详情页。
     *
     * @param commentId 评论Id
     */
    @WithTryCatchRuntime
    private void showCommentDetail(final long commentId) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        // The detail page goes into the activity's flFragment container, not this fragment's view,
        // so it is not removed automatically with this fragment.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A new page is created on every event, and the field points only at the latest one.
        commentDetailFragment = new FantuanLiveHistoryHostCommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fantuan_live_history_activityid", activityId);
        bundle.putLong("fantuan_live_history_commentid", commentId);
        commentDetailFragment.setArguments(bundle);
        commentDetailFragment.setCloseListener(new FantuanLiveHistoryHostCommentDetailFragment.CloseListener() {

            @Override
            public void onClose() {
                // hideFragment removes the page only while it is visible and the activity is
                // alive; the reference is cleared in either case.
                hideFragment(commentDetailFragment);
                commentDetailFragment = null;
            }
        });
        ft.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        ft.replace(R.id.flFragment, commentDetailFragment);
        // Allowing state loss lets the page open even after the activity has saved its state, but
        // the change may not survive a restore.
        ft.commitAllowingStateLoss();
    }

    public void replyToComment(CommentEntity.Data.Comment mComment, String content) {
        // Code 23 carries the target comment and reply text to event subscribers. The reply is not
        // sent from this fragment.
        CommentEvent2 commentEvent = new CommentEvent2(23);
        commentEvent.mComment = mComment;
        commentEvent.content = content;
        sendEventMessage(commentEvent);
    }


    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        if (commentDetailFragment != null) {
            // The detail page belongs to the activity's manager, so it is not torn down with this
            // fragment; it is removed from that manager here and the reference dropped.
            if (getActivity() != null && !commentDetailFragment.isDestroyed()) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .remove(commentDetailFragment).commitAllowingStateLoss();
            }
            commentDetailFragment = null;
        }
    }


    /**
     * 移除评论详情
     */
    @WithTryCatchRuntime
    public boolean doBackPressed() throws Throwable {
        // The return value tells the caller whether the back press was used to close the detail
        // page.
        return hideCommentDetailIfVisible();
    }

    /**
     * 如果评论详情页打开，则关闭，否则什么也不做
     */
    private boolean hideCommentDetailIfVisible() {
        // An open but hidden page is not removed, and its reference is kept.
        if (commentDetailFragment != null && commentDetailFragment.isVisible()) {
            hideFragment(commentDetailFragment);
            commentDetailFragment = null;
            return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    final void hideFragment(@Nullable RootFragment fragment) {
        // Removal needs a live, visible fragment and an activity that is not finishing; otherwise
        // the call does nothing.
        if (fragment != null && !fragment.isDestroyed()
                && fragment.isVisible() && (getActivity() != null && !getActivity().isFinishing())) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast performs no check, and the call site infers T as unchecked,
        // letting a checked exception propagate undeclared.
        throw (T) thrown;
    }
}
