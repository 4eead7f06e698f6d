/*
 * Is a pager view holding a single action fragment, wiring it to a bus subscription, a play-list
 * listener and page-change handling. setFragmentManager must run before page selection, onBack or
 * getVideoInfo is used. It registers the listener under the subclass's keys, creates the fragment
 * through getFragment and installs the adapter. Selecting a page pauses or resumes the fragment's
 * playback and toggles scrolling through the subclass hook, after onPageChanged reports whether
 * the current video is a film. The bus subscription made in the constructor is dropped when the
 * view leaves the window.
 */
package com.cyvenor.noah.module_main.Page.base;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.cyvenor.noah.comp_play_list.ActionFragment;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.helper.internal.PlayListener;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.module_main.adapter.NormalFragmentPagerAdapter;
import com.cyvenor.noah.pro_framework.service.bus.BusSubscriber;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.bus.MessageListener;
import com.cyvenor.noah.viewlib.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHorizontalViewPager extends NoScrollViewPager implements MessageListener {

    protected abstract String[] getKey();

    protected abstract ActionFragment getFragment();


    protected abstract void setScrollEnabled(boolean scrollEnabled);

    /**
     * Null until setFragmentManager runs. onPageSelected, onBack and getVideoInfo dereference it
     * directly, while scrollToTop checks it first.
     */
    private ActionFragment actionFragment;

    public BaseHorizontalViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        busReceiver = new BusSubscriber(this);
        EventBus.getInstance().register(busReceiver);
        // Swiping is left enabled from construction.
        setNoScroll(false);
        initView();
    }

    private void initView() {
        addOnPageChangeListener(mOnPageChangeListener);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // When the fragment has no video info, isFilm is passed as false.
            VideoInfo videoInfo = actionFragment.getVideoInfo();
            // onPageChanged runs before the pause or resume below, so subclasses see the new
            // position before playback changes.
            onPageChanged(position, videoInfo != null && videoInfo.isFilmVideo());

            if (position == 1) {//真正选择了第二页
                setScrollEnabled(false);
                actionFragment.pausePlay();//选择第二页时暂停播放第一页
            } else {
                setScrollEnabled(true);
                actionFragment.startPlay();//选择第一页时恢复播放第一页
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Forwarded only when a listener is set; otherwise scroll state changes are dropped.
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(state);
            }
        }
    };

    /** Hears the pager's scroll state (ViewPager.SCROLL_STATE_*). */
    public interface OnScrollStateListener {
        void onScrollStateChanged(int state);
    }

    private OnScrollStateListener scrollListener;

    public void setScrollListener(OnScrollStateListener listener) {
        this.scrollListener = listener;
    }

    /**
     * 页面变化
     */
    protected void onPageChanged(int position, boolean isFilm) {

    }

    private BusSubscriber busReceiver;

    /**
     * Each call registers the play listener again and builds a fresh single-page adapter around a
     * new fragment from getFragment.
     */
    public void setFragmentManager(FragmentManager fm) {
        registerActionListener();
        List<Fragment> list = new ArrayList<>();
        actionFragment = getFragment();
        list.add(actionFragment);

        NormalFragmentPagerAdapter adapter = new NormalFragmentPagerAdapter(fm, list);
        setAdapter(adapter);
    }

    private void registerActionListener() {
        PlayListManager.getInstance().registerListener(getKey(), actionListener);
    }

    private PlayListener actionListener = new PlayListener() {
        @Override
        public void onOwnerClick(VideoInfo videoInfo) {
            // Opens the user page of the video's owner; videoInfo is used without a null check.
            PlayListManager.getInstance().openUserPage(getContext(), videoInfo.getOwnerId());
        }
    };


    /**
     * Subclasses overriding this must call super, as CallSuper marks; the base does nothing with
     * events.
     */
    @Override
    @CallSuper
    public void onEvent(Object event) {

    }

    public boolean onBack() {
        return actionFragment.onBack();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This unregister pairs with the registration in init, which runs only from the
        // constructor, so a view reattached after detach is not registered again.
        EventBus.getInstance().unregister(busReceiver);
    }

    public VideoInfo getVideoInfo() {
        return actionFragment.getVideoInfo();
    }

    public void scrollToTop() {
        if (actionFragment != null) {
            actionFragment.scrollToTop();
        }
    }
}
