/*
 * Shows a vertically scrolling, paged list of hot users, each with an avatar, nickname, signature
 * and a follow button. onInitializeUI builds the list and requests page 1. Each load-more callback
 * from the list posts message 1, and onHandleMessage turns that into the next page request.
 * loadHotUsers and onHandleMessage share the isLoading and hasMore flags, so only one page request
 * is in flight at a time and paging stops after a short or empty page. Follow taps send an add or
 * remove request, restyle the row on success and broadcast a UserFollowEvent on the event bus.
 */
package com.cyvenor.ui.channel.colum;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.UserFollowEvent;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.net.entity.ColumHotUpEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.personalhomepage.PersonalHomePageActivity;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HotUpActivity extends RootActivity {

  public static final int HOT_UP_TYPE = 0x01;

  /**
   * Backing list handed to the adapter; appendData grows it page by page and the adapter reads it
   * directly.
   */
  private List<ColumHotUpEntity.Data> mList = new ArrayList<>();
  private CommonRecyclerAdapter<ColumHotUpEntity.Data> mAdapter;
  private ClickEvent mClickEvent;

  /**
   * One-based page number sent as "page"; onHandleMessage increments it before each load-more
   * request.
   */
  private int mPage = 1;
  /**
   * Sent as "pagesize"; a response with fewer items than this ends paging.
   */
  private int pageSize = 10;
  /**
   * Set when a page request starts and cleared in both success and failed, so overlapping
   * load-more triggers are ignored.
   */
  private boolean isLoading = false;
  /**
   * Once false it is never set back, so no further pages are requested for the life of the screen.
   */
  private boolean hasMore = true;


  /**
   * One instance is shared by every row's click handlers: act is set once in onInitializeUI, and
   * pos is overwritten just before each report.
   */
  private EventClickData mEventClickData = new EventClickData();

  @Override
  protected int obtainLayoutResourceId() {
    return R.layout.activity_colum_hotup;
  }

  @WithTryCatchRuntime
  @Override
  protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
    super.onInitializeUI(savedInstanceState);
    mClickEvent = ClickEvent.createEvent(this);
    addFullScreenFlag();
    // 适配沉浸
    int barHeight = ScreenUtil.getStatusBarHeight(HotUpActivity.this);
    // The status bar is made transparent and content is laid out under it, so the title bar grows
    // by the bar height on top of 44dp; for example, a 50px bar at density 2 gives 50 + 88 =
    // 138px.
    if (barHeight > 0) {
      View rlTitle = findViewById(com.rallerel.player.R.id.rlTitle);
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
      params.height = barHeight + ScreenUtil.dip2px(HotUpActivity.this, 44.0F);
    }
    initAdapter();
    findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HotUpActivity.this.finish();
      }
    });
    // Starts with mPage at 1; later pages only come through onHandleMessage.
    loadHotUsers();
    mEventClickData.setAct("columnist");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Sends a page-view report on every resume, including on return from a profile screen opened
    // from this list.
    OldPvReportCompat.sendPVData("1027", "");
  }

  @WithTryCatchRuntime
  private void addFullScreenFlag() {
    // Transparent status bar colour and layout-under-status-bar need API 21; older devices skip
    // both.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.setStatusBarColor(Color.TRANSPARENT);
      View decorView = getWindow().getDecorView();
      // The flag is OR-ed into the current visibility flags so that flags already set stay in
      // effect.
      int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
    }
  }

  private void initAdapter() {
    MGRecyclerView recyclerView = (MGRecyclerView) findViewById(R.id.rvList);
    LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    mAdapter = new CommonRecyclerAdapter<ColumHotUpEntity.Data>(mList) {
      @Override
      public int obtainLayoutResourceID(int viewType) {
        return R.layout.item_colum_hotup;
      }

      @Override
      public void setUI(CommonViewHolder holder, int position, ColumHotUpEntity.Data data, @NonNull List<Object> payloads) {
        bindItemView(holder, position, data, payloads);
      }

      public void bindItemView(CommonViewHolder holder, int position, ColumHotUpEntity.Data data, @NonNull List<Object> payloads) {
        // Rows with no user object are not bound at all.
        if (data == null || data.user == null) {
          return;
        }
        // With a photo URL, the avatar loads as an animated circle with a default image, and
        // tapping it opens the profile and reports pos "3". Without one, a gray default is shown
        // and the click listener is cleared, so a recycled holder does not open the previous
        // user's profile.
        if (!TextUtils.isEmpty(data.user.photo)) {
          ImageLoader.loadStringRes((ImageView) holder.getView(R.id.ivHead), data.user.photo,
              ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG).setCircle(true).setAnimated(true)
                  .setDefaultImage(com.rallerel.player.R.drawable.icon_default_avatar_90).build(),
              new ImageLoadListener2() {
                @Override
                public void onSuccess() {
                  holder.setImageResource(R.id.ivHead, 0);
                }

                @Override
                public void onError() {
                }
              });
          holder.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              PersonalHomePageActivity.start(HotUpActivity.this, data.user.uuid, data.user.accountType, 2, null);
              mEventClickData.setPos("3");
              mClickEvent.reportDataNormal(mEventClickData);
            }
          });
        } else {
          ImageLoader.loadAvatar((ImageView) holder.getView(R.id.ivHead), "", R.drawable.icon_default_avatar_90_gray);
          holder.getView(R.id.ivHead).setOnClickListener(null);
        }
        holder.setText(R.id.tvNickName, TextUtils.isEmpty(data.user.nickName) ? "" : data.user.nickName);
        // Nickname and signature taps open the same profile as the avatar, but send no click
        // report.
        holder.setOnClickListener(R.id.tvNickName, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            PersonalHomePageActivity.start(HotUpActivity.this, data.user.uuid, data.user.accountType, 2, null);
          }
        });
        holder.setText(R.id.tvSign, TextUtils.isEmpty(data.user.sign) ? "" : data.user.sign);
        holder.setOnClickListener(R.id.tvSign, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            PersonalHomePageActivity.start(HotUpActivity.this, data.user.uuid, data.user.accountType, 2, null);
          }
        });
        // Only the value 1 counts as followed; any other value shows the unfollow styling and
        // sends a follow request when tapped.
        if (data.isFollow == 1) {
          holder.setText(R.id.tvFollow, HotUpActivity.this.getResources().getString(com.rallerel.player.R.string.channel_colum_followed));
          holder.setTextColor(R.id.tvFollow, Color.GRAY);
          holder.setBackground(R.id.tvFollow, HotUpActivity.this.getResources().getDrawable(com.rallerel.player.R.drawable.bg_player_send_comment));
        } else {
          holder.setText(R.id.tvFollow, HotUpActivity.this.getResources().getString(com.rallerel.player.R.string.channel_colum_unfollowed));
          holder.setTextColor(R.id.tvFollow, Color.WHITE);
          holder.setBackground(R.id.tvFollow, HotUpActivity.this.getResources().getDrawable(R.drawable.bg_colum_followed));
        }
        holder.setOnClickListener(R.id.tvFollow, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // When the network type is 2, a disconnected toast is shown and neither a report nor a
            // request is made.
            if (NetWorkObserver.getCurrentNetworkType() == 2) {
              ToastUtil.showToastShort(HotUpActivity.this.getResources().getString(com.rallerel.player.R.string.player_network_disconnected));
            } else {
              // The report is sent before the login check, so a tap is counted even when it only
              // leads to the login prompt: pos "5" for unfollow, "4" for follow.
              if (data.isFollow == 1) {
                mEventClickData.setPos("5");
                mClickEvent.reportDataNormal(mEventClickData);
              } else {
                mEventClickData.setPos("4");
                mClickEvent.reportDataNormal(mEventClickData);
              }
              // A logged-out user gets the login prompt and data.isFollow stays unchanged.
              if (!SessionManager.isUserLogined()) {
                LoginEntry.showLogin(0);
              } else {
                // 调接口 关注或取消关注
                HttpParams params = new HttpParams();
                params.put("uid", AppBaseInfoUtil.getUUId());
                params.put("token", AppBaseInfoUtil.getTicket());
                params.put("artistId", data.user.uuid);
                // The current isFollow picks the request; the value itself only flips in the
                // success callbacks.
                if (data.isFollow == 1) {
                  removeFavoriteRequest(params, holder, data);
                } else {
                  addFavoriteRequest(params, holder, data);
                }
              }
            }
          }
        });
      }
    };
    // Both the end-of-list and the antepenultimate-item triggers post message 1; the guards in
    // onHandleMessage drop any that arrive while a page is loading or after paging has ended.
    recyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
      @Override
      public void onLoadMore() {
        sendMessage(1);
      }

      @Override
      public void onLoadMoreFront() {

      }

      @Override
      public void onLoadMoreAntepenultimate() {
        sendMessage(1);
      }
    });
    recyclerView.setAdapter(mAdapter);
  }

  @WithTryCatchRuntime
  private void addFavoriteRequest(@NonNull HttpParams params, @NonNull final CommonViewHolder holder, @NonNull final ColumHotUpEntity.Data data) {
    // When there is no task starter, no request is sent and the row is left as it is.
    if (getTaskStarter() != null) {
      getTaskStarter().setHttpWithJson(true).startTask("https://feed.person.videosite.example/fans/addFollow", params, new ImgoHttpCallBackNoResult() {
        @Override
        public void success(JsonVoid result) {
          // Updates the model and restyles the bound holder the same way the followed branch of
          // bindItemView does, so a later rebind shows the same state.
          data.isFollow = 1;
          holder.setText(R.id.tvFollow, getResources().getString(com.rallerel.player.R.string.channel_colum_followed));
          holder.setTextColor(R.id.tvFollow, Color.GRAY);
          holder.setBackground(R.id.tvFollow, getResources().getDrawable(com.rallerel.player.R.drawable.bg_player_send_comment));
          // Publishes the followed user's uuid with isFollowed true to event bus listeners.
          UserFollowEvent event = new UserFollowEvent(5);
          event.uuid = data.user.uuid;
          event.isFollowed = true;
          // Inside the callback, hashCode() resolves to the callback object itself, not the
          // activity.
          event.eventSourceCode = hashCode();
          EventBusManager.notifyCommonEvent(event);
        }

        @Override
        public void failed(int errCode, int subCode, @Nullable String msg, @Nullable Throwable error) {
          super.failed(errCode, subCode, msg, error);
          // On failure, the server message is shown as a toast and data.isFollow keeps its old
          // value.
          ToastUtil.showToastShort(msg);
        }
      });
    }
  }


  @WithTryCatchRuntime
  private void removeFavoriteRequest(@NonNull HttpParams params, @NonNull final CommonViewHolder holder, @NonNull final ColumHotUpEntity.Data data) {
    if (getTaskStarter() != null) {
      getTaskStarter().setHttpWithJson(true).startTask("https://feed.person.videosite.example/fans/removeFollow", params, new ImgoHttpCallBackNoResult() {
        @Override
        public void success(JsonVoid result) {
          // Mirror of addFavoriteRequest: clears the follow flag, applies the unfollowed styling
          // of bindItemView and broadcasts isFollowed false.
          data.isFollow = 0;
          holder.setText(R.id.tvFollow, getResources().getString(com.rallerel.player.R.string.channel_colum_unfollowed));
          holder.setTextColor(R.id.tvFollow, Color.WHITE);
          holder.setBackground(R.id.tvFollow, getResources().getDrawable(R.drawable.bg_colum_followed));
          UserFollowEvent event = new UserFollowEvent(5);
          event.uuid = data.user.uuid;
          event.isFollowed = false;
          event.eventSourceCode = hashCode();
          EventBusManager.notifyCommonEvent(event);
        }

        @Override
        public void failed(int errCode, int subCode, @Nullable String msg, @Nullable Throwable error) {
          super.failed(errCode, subCode, msg, error);
          ToastUtil.showToastShort(msg);
        }
      });
    }
  }


  @Override
  protected void onHandleMessage(Message msg) {
    super.onHandleMessage(msg);
    // Only message 1 triggers paging. The page number is advanced here, before loadHotUsers runs
    // its own check of the same flags.
    if (msg.what == 1 && hasMore && !isLoading) {
      mPage++;
      loadHotUsers();
    }
  }

  private void loadHotUsers() {
    // The hasMore and isLoading check is repeated here because onInitializeUI calls this method
    // directly, without going through onHandleMessage.
    if (getTaskStarter() != null && hasMore && !isLoading) {
      isLoading = true;
      HttpParams params = new ImgoHttpParams();
      params.put("platform", "android");
      params.put("page", mPage);
      params.put("pagesize", pageSize);
      getTaskStarter().setHttpWithJson(true).startTask("http://zl.bz.videosite.example/user/hot", params, new ImgoHttpCallBack<ColumHotUpEntity>() {

        @Override
        public void previewCache(ColumHotUpEntity result) {
          // onPreview has an empty body, so cached results are never shown; only success adds
          // rows.
          onPreview(result);
        }

        @Override
        public void success(ColumHotUpEntity result) {
          // The flag is cleared before appending, so a load-more trigger fired while the new rows
          // are laid out can start the next page.
          isLoading = false;
          appendData(result);
        }

        @Override
        public void failed(int errCode, int subCode, @Nullable String msg, @Nullable Throwable error) {
          super.failed(errCode, subCode, msg, error);
          isLoading = false;
        }

        public void onPreview(ColumHotUpEntity result) {

        }

        public void appendData(ColumHotUpEntity columEntity) {
          if (columEntity != null && !ListUtils.isEmpty(columEntity.data)) {
            // The first page uses notifyDataSetChanged; later pages insert a range starting at the
            // old size. For example, with 10 rows, a second page of 10 gives
            // notifyItemRangeInserted(10, 10), and a third page of 4 gives (20, 4) and sets
            // hasMore to false.
            int startIndex = mList.size();
            mList.addAll(columEntity.data);
            if (startIndex > 0) {
              mAdapter.notifyItemRangeInserted(startIndex, columEntity.data.size());
            } else {
              mAdapter.notifyDataSetChanged();
            }
            if (columEntity.data.size() < pageSize) {
              hasMore = false;
            }
          } else {
            // A null response or an empty data list also ends paging.
            hasMore = false;
          }
        }
      });
    }
  }
}
