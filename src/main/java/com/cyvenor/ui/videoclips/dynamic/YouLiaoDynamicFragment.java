/*
 * Adapts the generic dynamic channel fragment for this feed. It installs a singleton style manager
 * on attach, turns off load-more and the channel title, and maps the ChannelFragmentActions
 * callbacks onto the parent's reload, scroll and night-mode methods. It also listens on an
 * app-wide event bus for refresh requests, registering the listener in onInitializeData and
 * removing it in onDestroy. One kind of banner event is filtered out before the parent sees it.
 */
package com.cyvenor.ui.videoclips.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.liveeventbus.core.LiveEventBus;
import com.rallerel.imgo.liveeventbus.core.MgObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.BannerRefreshEvent;
import com.cyvenor.noah.comp_play_list.ChannelFragmentActions;
import com.cyvenor.noah.datalib.event.YouLiaoEvent;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicFragment;

public class YouLiaoDynamicFragment extends ChannelDynamicFragment implements ChannelFragmentActions {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // styleManager
        styleManager = YouLiaoStyleManger.getInstance();
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);

        // register
        LiveEventBus.get(YouLiaoEvent.class).observe(this, observer);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Returning false turns off the parent's load-more behavior for this feed.
        return false;
    }

    @Override
    protected String getChannelTitle() {
        // Null means this channel supplies no title of its own.
        return null;
    }

    @Override
    public boolean onBack() {
        return super.onBack();
    }

    @Override
    public void refreshChannel() {
        reloadChannel();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
    }

    @Override
    public void applyNightMode() {
        // No night-mode argument is available through this action, so null is passed on to the
        // parent's handler.
        onNightModeChange(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregister
        LiveEventBus.get(YouLiaoEvent.class).removeObserver(observer);
    }

    /**
     * Created once per fragment instance; registration and removal must use this same object.
     */
    private MgObserver<YouLiaoEvent> observer = new MgObserver<YouLiaoEvent>() {
        @Override
        public void onChanged(@Nullable YouLiaoEvent event) {
            handleRefreshEvent(event);
        }

        public void handleRefreshEvent(@Nullable YouLiaoEvent event) {
            // Ignores null events and any action other than the exact refresh action string.
            if (event == null
                    || !TextUtils.equals("dsl_refresh", event.action)) {
                return;
            }

            // 强制刷新
            if (event.booValue) {
                refreshData(true, false);
            }
        }
    };

    /**
     * Drops a BannerRefreshEvent whose getEvent() is 6 and passes every other event, including
     * other banner events, to the parent unchanged.
     */
    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        // events of type 6 are not passed on to the channel
        if (event instanceof BannerRefreshEvent &&
                6 == ((BannerRefreshEvent) event).getEvent()) {
            return;
        }
        super.onEventMessage(event);
    }
}
