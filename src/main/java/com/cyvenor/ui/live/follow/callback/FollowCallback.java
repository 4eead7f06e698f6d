package com.cyvenor.ui.live.follow.callback;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.ui.live.follow.model.FollowResult;

/**
 * Hands a follow or unfollow answer to the presenter as a FollowResult in message {@code what}.
 */
public final class FollowCallback extends ReferenceHttpCallback<JsonEntity, BasePresenter2> {

    private final int mWhat;
    @Nullable
    private final String mArtistId;
    private final int mOperation;

    public FollowCallback(@Nullable BasePresenter2 presenter, int what, @Nullable String artistId, int operation) {
        super(presenter);
        mWhat = what;
        mArtistId = artistId;
        mOperation = operation;
    }

    @Override
    public void finish(@NonNull Result<JsonEntity> result) {
        BasePresenter2 presenter = getReferenceObj();
        if (presenter != null && presenter.getMainHandler() != null) {
            FollowResult follow = new FollowResult(mArtistId, mOperation, result.isSuccess());
            Message.obtain(presenter.getMainHandler(), mWhat, follow).sendToTarget();
        }
    }
}
