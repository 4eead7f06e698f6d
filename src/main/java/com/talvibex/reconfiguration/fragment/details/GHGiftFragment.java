/*
 * Shows the gift list for one game inside the game details screen and handles opening a gift,
 * exchanging its code and jumping to the gift center. newInstance stores the app id in the
 * arguments, and getArgsFromBundle reads it back. initializeData asks the presenter for the list
 * after a short delay. The presenter answers through onListPreviewCache, onListSuccess or
 * onListFailure, and each of these hands the same list to the adapter. Row clicks arrive in
 * onAction. An exchange records its row in mNeedRefreshPosition so that onExchangeSuccess can mark
 * that row. A login result, or an OK result from the gift detail screen, reloads the list.
 */
package com.talvibex.reconfiguration.fragment.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import com.talvibex.reconfiguration.activity.details.bean.GiftCodeBean;
import com.talvibex.reconfiguration.activity.details.bean.GiftInfoBean;
import com.talvibex.reconfiguration.activity.details.gift.GiftPresenter;
import com.talvibex.reconfiguration.activity.details.gift.GiftView;
import com.talvibex.reconfiguration.activity.gift.GiftDetailActivity;
import com.talvibex.reconfiguration.activity.giftcenter.GHGiftCenterActivity;
import com.talvibex.reconfiguration.adapter.details.GiftAdapter;
import com.talvibex.reconfiguration.adapter.details.OnActionListener;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.util.SystemUtil;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.widget.EmptyView;
import com.talvibex.reconfiguration.widget.recyclerview.divider.VerticalLayoutDivider;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * Acts both as the presenter's GiftView, receiving list and exchange callbacks, and as the
 * adapter's OnActionListener, receiving row clicks.
 */
public class GHGiftFragment extends GHRfBaseFragment implements GiftView, OnActionListener {

  private String mAppId;
  private GiftPresenter mPresenter;
  private RecyclerView mGiftRecyclerView;
  private LinearLayoutManager mGiftLayoutManager;
  private GiftAdapter mGiftAdapter;
  private EmptyView mEmptyView;
  /**
   * The list last delivered by the presenter, which is the same reference the adapter displays.
   * Adapter positions index into it, and it stays null until the first callback.
   */
  private List<GiftInfoBean> mGiftInfos;
  /**
   * Set only when the host is a GHGameDetailsActivity; it supplies the package name and the game
   * info needed for exchanges.
   */
  private GHGameDetailsActivity mHost;

  /**
   * Row waiting for an exchange result, with -1 meaning none. exchange sets it, onExchangeFailure
   * resets it, and onExchangeSuccess leaves it unchanged.
   */
  private  int mNeedRefreshPosition = -1;
  private static final String tag="detailGHGiftFragment";

  /**
   * Lets onActivityResult pick out results coming back from GiftDetailActivity.
   */
  private static final int REQUEST_CODE_TO_GIFT_DETAIL = 10;

  /**
   * The id is stored under "appId", the key getArgsFromBundle reads.
   */
  public static GHGiftFragment newInstance(String appId) {
    Bundle bundle = new Bundle();
    GHGiftFragment fragment = new GHGiftFragment();
    bundle.putString("appId", appId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int layoutId() {
    return R.layout.gh_rf_fragment_gift;
  }

  @WithTryCatchRuntime
  @Override
  protected void initializeUI() {
    mEmptyView = (EmptyView) findViewById(R.id.id_ev_gift_emptyView);

    mGiftRecyclerView = (RecyclerView) findViewById(R.id.id_rv_gift_giftRecycler);
    mGiftLayoutManager = new LinearLayoutManager(getContextSafety());
    // The following line turns off change animations, so notifyItemChanged after an exchange
    // redraws the row in place without a cross-fade.
    mGiftRecyclerView.setLayoutManager(mGiftLayoutManager);

    ((SimpleItemAnimator)mGiftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    mGiftAdapter = new GiftAdapter(getContextSafety());
    // The adapter reports clicks to onAction with the row position and an action type.
    mGiftAdapter.setOnActionListener(GHGiftFragment.this);
    mGiftRecyclerView.setAdapter(mGiftAdapter);


    mGiftRecyclerView.addItemDecoration(new VerticalLayoutDivider(getContextSafety(), 1, getResources().getColor(R.color.gh_rf_list_inner_divider_color)));

    // The empty view's "more" link does the same as action type 3: it reports a click and opens
    // the gift center.
    mEmptyView.setOnMoreClickListener(new EmptyView.OnMoreClickListener() {
      @Override
      public void onMoreClick() {
        ClickEventDataReporter.Builder.createButtonClickEvent("","2").report();
        Intent intent = new Intent(getContextSafety(), GHGiftCenterActivity.class);
        startActivity(intent);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // With any other host mHost stays null, so the package name extra and the exchange request are
    // both skipped.
    if(activity instanceof GHGameDetailsActivity){
      mHost = (GHGameDetailsActivity) activity;
    }
  }

  @Override
  protected void getArgsFromBundle(@Nullable Bundle args) {
    // With no arguments mAppId stays null, and that null is what gets passed to listGift.
    if (args != null) {
      mAppId = args.getString("appId");
    }
  }

  @Override
  protected void initializeData() {
    // The request runs 200 ms later, so the runnable first checks that the activity still exists
    // and is not finishing. It sends the user's uuid when logged in and an empty string otherwise.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (getActivity() != null && !getActivity().isFinishing()) {
          if (mPresenter != null) {
            if (isLogin() && getRemoteUserInfo() != null) {
              mPresenter.listGift(mAppId, getRemoteUserInfo().getUuid());
            } else {
              mPresenter.listGift(mAppId, "");
            }
          }
        }
      }
    }, 200);

  }

  @Override
  protected void attachPresenter() {
    super.attachPresenter();
    mPresenter = new GiftPresenter(getAsyncTaskStarter());
    mPresenter.attachView(this);
  }

  @Override
  protected void detachPresenter() {
    super.detachPresenter();
    if (mPresenter != null) {
      mPresenter.detachView();
    }
  }


  @Override
  protected void onLoginActivityResult(Intent data) {
    super.onLoginActivityResult(data);
    if (mPresenter != null) {
      // After logging in, the list is reloaded with the user's uuid. A pending exchange is not
      // retried here.
      mPresenter.listGift(mAppId, getRemoteUserInfo().getUuid());
    }
  }

  @Override
  public void onAction(int position, int actionType) {
    // Action types: 1 opens the gift detail, 2 exchanges the code and 3 opens the gift center. Any
    // other value is ignored.
    switch (actionType){
      case 1:
        // Guards against positions outside a list that may have been replaced or emptied.
        if(mGiftInfos != null
            && position >= 0
            && position < mGiftInfos.size()
            && mGiftInfos.get(position) !=null ){
          Intent intent = new Intent(getContextSafety(), GiftDetailActivity.class);
          intent.putExtra("giftInfo", mGiftInfos.get(position));
          if(mHost != null && !mHost.isFinishing()){
            intent.putExtra("packageName", mHost.getGameInfo().packageName);
          }
          // Passes true when codeStatus is 1, the value onExchangeSuccess writes after a code is
          // obtained.
          intent.putExtra("exchangeStatus", mGiftInfos.get(position).getCodeStatus() ==1 );
          startActivityForResult(intent, REQUEST_CODE_TO_GIFT_DETAIL);
        }
        break;
      case 2:
        ClickEventDataReporter.Builder.createButtonClickEvent("","2").report();
        exchange(position);
        break;
      case 3:
        ClickEventDataReporter.Builder.createButtonClickEvent("","2").report();
        Intent intent = new Intent(getContextSafety(),GHGiftCenterActivity.class);
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  @Override
  public Context getViewContext() {
    return getContextSafety();
  }

  @WithTryCatchRuntime
  @Override
  public void onExchangeSuccess(GiftCodeBean data) {
    ToastUtil.show(getContextSafety(),R.string.gh_rf_exchange_success);
    // The toast is shown every time, but the row is updated only when an exchange is pending and
    // data arrived. For example, an exchange on row 3 sets the position to 3. Success then copies
    // the code to the clipboard, sets row 3's codeStatus to 1 and calls notifyItemChanged(3).
    if(mNeedRefreshPosition != -1 && data != null){
      SystemUtil.putTextIntoClip(getContextSafety(),data.getGifBagCode());
      mGiftInfos.get(mNeedRefreshPosition).setCodeStatus(1);
      mGiftAdapter.notifyItemChanged(mNeedRefreshPosition);
    }
  }

  @WithTryCatchRuntime
  @Override
  public void onExchangeFailure(int code, String msg) {
    // Clears the pending row so a failed exchange marks nothing.
    mNeedRefreshPosition = -1;
    if(!TextUtils.isEmpty(msg))
      ToastUtil.show(getContextSafety(),msg);

  }

  @WithTryCatchRuntime
  @Override
  public void onListSuccess(List<GiftInfoBean> data) {
    // Views may already be gone if the result arrives after the fragment's UI has been torn down.
    if (mGiftAdapter==null || mEmptyView==null || mGiftRecyclerView == null){
      return;
    }

    // Sharing this reference with the adapter means setCodeStatus changes appear once
    // notifyItemChanged runs.
    mGiftInfos = data;

    mGiftAdapter.setDatas(mGiftInfos);

    // A null or empty list shows the empty view and hides the list.
    if(mGiftInfos != null && mGiftInfos.size() > 0){
      mEmptyView.setVisibility(View.GONE);
      mGiftRecyclerView.setVisibility(View.VISIBLE);
    }else{
      mEmptyView.setVisibility(View.VISIBLE);
      mGiftRecyclerView.setVisibility(View.GONE);
    }
  }

  @WithTryCatchRuntime
  @Override
  public void onListFailure(int code, String msg) {
    if (mEmptyView==null || mGiftRecyclerView == null) {
      return;
    }
    // A failed reload keeps any list already shown, and the empty view appears only when nothing
    // has been loaded yet.
    if (mGiftInfos != null && mGiftInfos.size() > 0) {
      mEmptyView.setVisibility(View.GONE);
      mGiftRecyclerView.setVisibility(View.VISIBLE);
    } else {
      mEmptyView.setVisibility(View.VISIBLE);
      mGiftRecyclerView.setVisibility(View.GONE);
    }
  }

  @WithTryCatchRuntime
  @Override
  public void onListPreviewCache(List<GiftInfoBean> data) {
    if (mGiftAdapter==null || mEmptyView==null || mGiftRecyclerView == null){
      return;
    }
    // Cached data fills the adapter but leaves visibility alone until onListSuccess or
    // onListFailure decides it.
    mGiftInfos = data;
    mGiftAdapter.setDatas(mGiftInfos);
  }

  @WithTryCatchRuntime
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(requestCode==REQUEST_CODE_TO_GIFT_DETAIL){
      // An OK result from the detail screen means the gift may have changed, so the list is
      // fetched again with the user's uuid.
      if(resultCode == Activity.RESULT_OK && mPresenter !=null){
        mPresenter.listGift(mAppId, getRemoteUserInfo().getUuid());
      }
    }

  }

  // Remembers the position so the item can be refreshed once the exchange succeeds
  @WithTryCatchRuntime
  private void exchange(int position){

    mNeedRefreshPosition = position;
    // When logged out, the login screen opens instead of exchanging, and the position stays
    // recorded.
    if (!isLogin()) {
      openLoginForResult();
    } else {
      if(mHost != null && !mHost.isFinishing()){
        // The request needs the host's game info, a presenter and a non-null gift at the clicked
        // row.
        if(mHost.getGameInfo() != null
            && mPresenter != null
            && mGiftInfos.get(position) != null){
          mNeedRefreshPosition = position;
          // Asks for the code by user uuid and gift id. The answer comes back through
          // onExchangeSuccess or onExchangeFailure.
          mPresenter.exchange(getRemoteUserInfo().getUuid(), mGiftInfos.get(position).getId());
        }
      }
    }
  }

}
