package com.cyvenor.ui.live.hall.callback;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.ui.live.hall.entity.LiveHallOnlineCntEntity;

/**
 * Hands a scene's online count to the presenter as message {@code what}, tagged with the scene's
 * childId.
 */
public final class OnlineCountCallback extends ReferenceHttpCallback<LiveHallOnlineCntEntity, BasePresenter2> {

    private final int mWhat;
    @Nullable
    private final String mChildId;

    public OnlineCountCallback(@Nullable BasePresenter2 presenter, int what, @Nullable String childId) {
        super(presenter);
        mWhat = what;
        mChildId = childId;
    }

    @Override
    public void finish(@NonNull Result<LiveHallOnlineCntEntity> result) {
        LiveHallOnlineCntEntity entity = result.getEntity();
        if (entity != null) {
            entity.setID(mChildId);
        }
        BasePresenter2 presenter = getReferenceObj();
        if (presenter != null && presenter.getMainHandler() != null) {
            Message.obtain(presenter.getMainHandler(), mWhat, result).sendToTarget();
        }
    }
}
