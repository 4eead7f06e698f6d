/*
 * Host contract for a web page screen. It receives the activity, loads URLs, and relays resume,
 * destroy and activity results. It also lets the page set the title, hide the status or title bar,
 * or close itself.
 */
package com.rallerel.imgo.h5.callback;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * Because this extends H5PageCallBack, every implementer must also handle page start, finish,
 * errors and URL loading.
 */
public interface H5LifeCycleCallback extends H5PageCallBack {

    void setActivity(@Nullable Activity activity);

    void loadUrl(String url);

    void setCloseActivity(boolean enable);

    void setH5PersonLineCallback(H5PersonLineCallback call);

    void setH5LifeCycleCallback(H5LifeCycleCallback call);

    void onResume();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data,
                          boolean isPayCallBack);

    /**
     * Returns a boolean decision for the given URL; the default implementation in H5LifeCycleImpl
     * returns false.
     */
    boolean loadCustomScheme(String iUrl);

    void onTitle(@Nullable String title);

    void onCloseH5();

    void closeEntrance();

    boolean isHalfWebview();

    void hideStatusBar(boolean hidden);

    void hideTitleBar(boolean hidden);

}
