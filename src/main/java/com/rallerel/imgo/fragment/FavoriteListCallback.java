/*
 * Applies a favorites list reply to FavoriteHistoryListFragment. A non-empty list replaces the
 * fragment's favorites and redraws it, and an empty or missing list hides the content. Error code
 * 10007 falls back to locally stored favorites. The optional loading footer is hidden when the
 * request finishes.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.Favorite;
import com.rallerel.imgo.net.entity.FavoriteData;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.util.ToastUtils;

class FavoriteListCallback extends ResponseCallback{
    
    final FavoriteHistoryListFragment   fragment;
    final LoadingFooter                 loadingCallback;
    FavoriteListCallback(FavoriteHistoryListFragment fragment,LoadingFooter loadingCallback){
        this.fragment = fragment;
        this.loadingCallback = loadingCallback;
    }

    public void handleFavoriteData(FavoriteData response) {
        // An empty reply only hides the content; the previous favorites list and the operable flag
        // are left as they were.
        if(response.data == null || response.data.isEmpty()){
            fragment.setContentVisible(false);
        } else {
            // Clearing before the reference is replaced also empties the old list object for
            // anything else still holding it.
            if(fragment.favorites != null)
                fragment.favorites.clear();
            fragment.operable = true;
            fragment.favorites = response.data;
            fragment.refreshList();
            // UserCenterFragment sets this true after login; it is reset here once a non-empty
            // list has been shown.
            fragment.refreshOnResume = false;
        }
    }
    
    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        if(code == 10007)
        {
            if(fragment.favorites != null)
                fragment.favorites.clear();
            // For code 10007 the list comes from Favorite.localFavoriteList instead of the server,
            // and the toast below still shows the server message.
            fragment.favorites = Favorite.localFavoriteList();
            fragment.refreshList();
        }
        ToastUtils.showToast(msg);
    }
    
    @Override
    public void onFailure(int code, String msg, Throwable e) {
        super.onFailure(code, msg, e);
        ToastUtils.showToast(msg);
    }
    
    @Override
    public void onFinish() {
        // loadingCallback may be null, so the footer is hidden only when one was passed in.
        if(loadingCallback != null)
            loadingCallback.hide();
        super.onFinish();
    }

    @Override
    public void onSuccess(JsonEntity response) {
        handleFavoriteData((FavoriteData) response);
        
    }
}
