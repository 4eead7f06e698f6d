/*
 * Lists gift packages for a single game by reusing the generic gift list and narrowing its request
 * to one app id. newInstance stores the id in the arguments, and getArgsFromBundle reads it back
 * under the same key. The three boolean and colour overrides tune the shared list layout. _fetch
 * builds the paged request and hands it to the presenter.
 */
package com.ixvonor.gamecenter.ui.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.session.MangoGamesSession;
import com.ixvonor.gamecenter.ui.gift.fragment.GiftListFragment;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * 详情 - 礼包
 */
public class GameDetailGiftFragment extends GiftListFragment {

    public static final String KEY_APP_ID = "key_app_id";
    private String mAppId;

    @NonNull
    public static GameDetailGiftFragment newInstance(String appId) {
        Bundle args = new Bundle();
        // The key must match the one read in getArgsFromBundle, or mAppId stays null.
        args.putString(KEY_APP_ID, appId);
        GameDetailGiftFragment fragment = new GameDetailGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getArgsFromBundle(@NonNull Bundle args) {
        super.getArgsFromBundle(args);
        // If the arguments lack the key, mAppId is null.
        mAppId = args.getString(KEY_APP_ID);
    }

    @Override
    protected boolean hideEmptyTopDivider() {
        return true;
    }

    @Override
    protected boolean marginTopRecyclerView() {
        return false;
    }

    @Override
    protected int updateRecyclerBackgroundColor() {
        return R.color.game_center_white;
    }

    @WithTryCatchRuntime
    @Override
    protected void _fetch() {
        // Without a presenter, nothing is sent and the loading state is never started.
        if (mPresenter != null) {
            beganLoading();
            ImgoHttpParams requestParams = new ImgoHttpParams();
            // The page size is fixed at 15. mPage comes from the base list and selects which page
            // to request.
            requestParams.put("pageSize", Integer.valueOf(15));
            requestParams.put("currPage", Integer.valueOf(mPage));
            requestParams.put("appid", mAppId);
            // uuid is added only for a logged-in user, so anonymous requests omit it.
            if(MangoGamesSession.isUserLogined()){
                requestParams.put("uuid", MangoGamesSession.getUserInfo().uuid);
            }
            mPresenter.fetchSingleGameGiftList(requestParams);
        }
    }
}
