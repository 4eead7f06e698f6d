package com.cyvenor.ui.channel.selected;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.widget.RefreshableTab;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.feed.ChannelFeedView;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChannelIndexFragment extends RootFragment implements
        IRedPacketCallback, RefreshableTab, ChannelCenter, ChannelFeedView, ChannelDynamicListener {

    static class InnerOnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Held weakly so this listener does not keep the fragment alive. Once the fragment is
         * collected, only the base callbacks run.
         */
        private final WeakReference<ChannelIndexFragment> mReference;
        InnerOnScrollListener(ChannelIndexFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        private void doOnScrolled(RecyclerView recyclerView, int dx, int dy) throws Throwable {
            // The base callback runs first, even when the fragment is gone.
            super.onScrolled(recyclerView, dx, dy);
            ChannelIndexFragment fragment = mReference.get();
            if(fragment != null) {
                fragment.onScrolled(dy);
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            try {
                doOnScrolled(recyclerView, dx, dy);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private void doOnScrollStateChanged(RecyclerView recyclerView, int newState) throws Throwable {
            super.onScrollStateChanged(recyclerView, newState);
            ChannelIndexFragment fragment = mReference.get();
            if(fragment != null) {
                fragment.onScrollStateChanged(newState);
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            try {
                doOnScrollStateChanged(recyclerView, newState);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is unchecked and erased, so the original throwable is rethrown unchanged.
            // Callers infer T as RuntimeException, so checked throwables pass without a throws
            // clause. Nothing is ever returned; the return type only lets callers write "throw
            // sneakyThrow(...)".
            throw (T) thrown;
        }
    }

    static class InnerSessionChangedListener implements SessionManager.OnSessionChangedListener {
        /**
         * Held weakly; once the fragment is collected, session changes do nothing.
         */
        private WeakReference<ChannelIndexFragment> fragmentRef;

        private InnerSessionChangedListener(ChannelIndexFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        private void handleUserInfoChanged(UserInfo userInfo) throws Throwable {
            if (fragmentRef != null) {
                ChannelIndexFragment channelIndexFragment = fragmentRef.get();
                if (channelIndexFragment != null) {
                    // An active fragment only gets message 2. The state reset below happens only
                    // while inactive.
                    if (channelIndexFragment.isActive) {
                        channelIndexFragment.sendMessage(2);
                    } else {
                        // These match the field initializers, so the next load starts as on first
                        // creation.
                        channelIndexFragment.curPage.getAndSet(0);
                        channelIndexFragment.currentFocusIndex.getAndSet(-1);
                        channelIndexFragment.emptyPosition = 0;
                        channelIndexFragment.emptyFlag = true;
                        // Channel "74" is refreshed directly instead of being sent message 1.
                        if ("74".equals(channelIndexFragment.getChannelId())) {
                            channelIndexFragment.refreshChannel();
                        } else {
                            channelIndexFragment.sendMessage(1);
                        }
                    }
                }
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            try {
                handleUserInfoChanged(userInfo);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Starts at 0. The session listener resets it to 0 while setting currentFocusIndex back to -1.
     */
    AtomicInteger curPage = new AtomicInteger(0);
    private AtomicInteger currentFocusIndex = new AtomicInteger(-1);
    volatile boolean isActive = false;
    int emptyPosition = 0;//为空时view的位置
    boolean emptyFlag = true;


}
