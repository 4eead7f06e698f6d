package com.rallerel.imgo.liveeventbus.core;

import android.arch.lifecycle.Observer;

/** An observer of one {@link LiveEventBus} channel. */
public interface MgObserver<T> extends Observer<T> {
}
