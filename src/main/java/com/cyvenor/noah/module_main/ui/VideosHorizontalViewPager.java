/*
 * A horizontal pager that hosts MainVideosFragment under its own play list key and turns paging on
 * or off from bus messages. The key is fixed per instance. The created fragment, the scroll switch
 * sent to PlayListManager and getKey all use the same key, which ties this pager to one play list.
 */
package com.cyvenor.noah.module_main.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cyvenor.noah.comp_play_list.ActionFragment;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.module_main.Page.base.BaseHorizontalViewPager;
import com.cyvenor.noah.module_main.Page.videos.MainVideosFragment;
import com.cyvenor.noah.pro_framework.service.message.BusMessage;

/**
 * <pre>
 *     Description : 带播放列表的ViewPager
 * </pre>
 */

public class VideosHorizontalViewPager extends BaseHorizontalViewPager {
    /**
     * The millisecond timestamp gives instances created at different moments different keys.
     */
    private String mKey = "video_list" + System.currentTimeMillis();

    public VideosHorizontalViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ActionFragment getFragment() {
        return MainVideosFragment.newInstance(mKey);
    }

    @Override
    protected void setScrollEnabled(boolean enable) {
        PlayListManager.getInstance().setScrollEnabled(mKey, enable);
    }

    @Override
    protected String[] getKey() {
        return new String[]{
                mKey
        };
    }

    @Override
    public void onEvent(Object message) {
        // The base class handles every message first. The two types here then turn no-scroll on
        // and off, and any other type reaches only the base class.
        super.onEvent(message);
        if (message instanceof BusMessage) {
            int type = ((BusMessage) message).getMessageType();
            if (type == 1076) {
                setNoScroll(true);
            } else if (type == 1077) {
                setNoScroll(false);
            }
        }
    }
}
