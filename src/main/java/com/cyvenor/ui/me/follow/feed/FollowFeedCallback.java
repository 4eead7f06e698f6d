package com.cyvenor.ui.me.follow.feed;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;

/**
 * The follow feed's request callbacks.
 */
public final class FollowFeedCallback {

    private FollowFeedCallback() {
    }

    /** Hears how a praise (or its removal) on a dynamic ended. */
    public interface PraiseListener {
        void onPraiseResult(String dynamicId, boolean isAddPraise, boolean success);
    }

    /**
     * The answer to adding or removing a praise on a dynamic (whole response): the listener, when
     * there is one, hears whether it went through.
     */
    public static class ToggleDynamicPraiseReqCB extends ImgoHttpCallBack<JsonEntity> {
        @Nullable
        private final PraiseListener listener;
        private final boolean isAddPraise;
        private final String dynamicId;

        public ToggleDynamicPraiseReqCB(@Nullable PraiseListener listener, boolean isAddPraise, String dynamicId) {
            this.listener = listener;
            this.isAddPraise = isAddPraise;
            this.dynamicId = dynamicId;
        }

        @Override
        public void success(@Nullable JsonEntity result) {
            if (listener != null) {
                listener.onPraiseResult(dynamicId, isAddPraise, true);
            }
        }

        @Override
        public void failed(@Nullable JsonEntity result, int httpStatus, int code, @Nullable String info,
                           @Nullable Throwable e) {
            if (listener != null) {
                listener.onPraiseResult(dynamicId, isAddPraise, false);
            }
        }
    }
}
