package com.cyvenor.ui.live.hall.callback;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.ui.live.hall.entity.LiveHallModuleListEntity;

/**
 * Hands the live hall's module list to its presenter's main thread as message {@code what}.
 */
public final class ModuleListCallback extends ReferenceHttpCallback<LiveHallModuleListEntity, BasePresenter2> {

    private final int mWhat;

    public ModuleListCallback(@Nullable BasePresenter2 presenter, int what) {
        super(presenter);
        mWhat = what;
    }

    @Override
    public void finish(@NonNull Result<LiveHallModuleListEntity> result) {
        BasePresenter2 presenter = getReferenceObj();
        if (presenter != null && presenter.getMainHandler() != null) {
            Message.obtain(presenter.getMainHandler(), mWhat, result).sendToTarget();
        }
    }
}
