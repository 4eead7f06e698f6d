package com.cyvenor.ui.live.follow.callback;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.ui.live.follow.entity.LiveShortcutArtistWrapperEntity;

/**
 * Hands the followed artists' shortcut list to the presenter as message {@code what}.
 */
public final class ShortcutArtistCallback extends ReferenceHttpCallback<LiveShortcutArtistWrapperEntity, BasePresenter2> {

    private final int mWhat;

    public ShortcutArtistCallback(@Nullable BasePresenter2 presenter, int what) {
        super(presenter);
        mWhat = what;
    }

    @Override
    public void finish(@NonNull Result<LiveShortcutArtistWrapperEntity> result) {
        BasePresenter2 presenter = getReferenceObj();
        if (presenter != null && presenter.getMainHandler() != null) {
            Message.obtain(presenter.getMainHandler(), mWhat, result).sendToTarget();
        }
    }
}
