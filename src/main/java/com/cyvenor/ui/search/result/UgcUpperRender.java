/*
 * Fills a search-result row from the first ModuleData of renderData: avatar, optional corner
 * badge, name, level icon, medals, a description line, a subtitle and a follow button.
 * initializeUI reuses a ViewHolder cached in the item view's tag, binds the data and installs
 * click handlers that report statistics events. The follow button goes through toggleFollow, which
 * shows login for guests or sends an add or remove HTTP request through the TaskStarter built in
 * the constructor. On success the callback flips item.isFollow and repaints the button only while
 * it is still bound to the same item and attached.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.UgcBean;
import com.rallerel.player.widget.UgcMedalLayout;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

import java.util.ArrayList;

public class UgcUpperRender extends BaseSearchRender {

    /**
     * Request launcher used by every follow and unfollow call of this render; it is built once in
     * the constructor over the network executor service.
     */
    private final TaskStarter mStarter;

    public UgcUpperRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
        TaskManager taskManager = new TaskManager(ThreadManager.getNetWorkExecutorService(), false);
        mStarter = new TaskStarter(null, taskManager, null);
    }

    /**
     * Only data[0] is bound. With null or empty data, or a null first item, no view is touched and
     * no listener is set, so a recycled row keeps what it showed before. This always returns this.
     */
    @Override
    public @NonNull
    BaseSearchRender initializeUI() {
        if (renderData.data != null && renderData.data.length > 0) {
            final SearchResultRenderData.ModuleData item = renderData.data[0];
            UgcUpperRender.ViewHolder viewHolder;
            // The item view's tag caches the ViewHolder so a recycled row skips ButterKnife
            // binding. The cast assumes nothing else stores a different object in that tag.
            if (holder.getItemView().getTag() != null) {
                viewHolder = (UgcUpperRender.ViewHolder) holder.getItemView().getTag();
            } else {
                viewHolder = new UgcUpperRender.ViewHolder(holder.getItemView());
                holder.getItemView().setTag(viewHolder);
            }
            if (item != null) {
                ImageLoader.loadAvatar(viewHolder.ivProfile, item.img, R.drawable.icon_default_avatar_70);
                // The corner image and its background are shown or hidden together; only the
                // foreground gets an image loaded, with the default avatar as placeholder.
                if (TextUtils.isEmpty(item.imgCorner)) {
                    viewHolder.ivCorner.setVisibility(View.GONE);
                    viewHolder.ivCornerBg.setVisibility(View.GONE);
                } else {
                    viewHolder.ivCorner.setVisibility(View.VISIBLE);
                    viewHolder.ivCornerBg.setVisibility(View.VISIBLE);
                    ImageLoader.loadAvatar(viewHolder.ivCorner, item.imgCorner, R.drawable.icon_default_avatar_70);
                }
                final TextView followView = viewHolder.tvUpperFollow;
                // Tagging the follow button with this item, under its own id, lets the async
                // request callbacks check whether the button still shows this item after the row
                // was recycled.
                followView.setTag(R.id.tv_search_upper_follow, item);
                updateFollowView(item, followView);
                viewHolder.tvUpperName.setText(item.title);
                if (!TextUtils.isEmpty(item.ugcLevel)) {
                    viewHolder.ivUgcLevel.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(viewHolder.ivUgcLevel, item.ugcLevel);
                } else {
                    viewHolder.ivUgcLevel.setVisibility(View.GONE);
                }
                // Server medals are converted to UgcBean.MedalBean for the medal layout. With
                // none, updateMedals is still called with null rather than being skipped.
                if (null != item.medals && item.medals.size() > 0) {
                    ArrayList<UgcBean.MedalBean> ugcMedals = new ArrayList<>();
                    for (SearchResultRenderData.UgcMedal ugcMedal : item.medals) {
                        ugcMedals.add(ugcMedal.toUgcBean());
                    }
                    viewHolder.llUgcMedal.updateMedals(ugcMedals, item.uid, -1);
                } else {
                    viewHolder.llUgcMedal.updateMedals(null,item.uid,-1);
                }

                // Only the first two desc entries are shown. For ["A", "B", "C"] the text is "A /
                // B", and a single entry shows alone.
                if (null != item.desc && item.desc.size() > 0) {
                    String showDesc = item.desc.get(0);
                    if (item.desc.size() > 1) {
                        showDesc = showDesc + " / " + item.desc.get(1);
                    }
                    viewHolder.tvUpperTitle.setVisibility(View.VISIBLE);
                    viewHolder.tvUpperTitle.setText(showDesc);
                } else {
                    viewHolder.tvUpperTitle.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.subTitle)) {
                    viewHolder.tvUpperDesc.setVisibility(View.VISIBLE);
                    viewHolder.tvUpperDesc.setText(item.subTitle);
                } else {
                    viewHolder.tvUpperDesc.setVisibility(View.GONE);
                }

                // A row click reports a "so" event with code "2" and the item's sobody. It then
                // passes position 0 and the whole renderData to the listener, if one is set.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventClickData eventClickData = new EventClickData("so", "2", item.sobody);
                        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
                        if (listener != null) {
                            listener.onItemClicked(0, renderData);
                        }
                    }
                });
                // A medal click only reports code "3"; no navigation is triggered here.
                viewHolder.llUgcMedal.setOnClickReport(new UgcMedalLayout.OnClickReport() {
                    @Override
                    public void onReport() {
                        EventClickData eventClickData = new EventClickData("so", "3", item.sobody);
                        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
                    }
                });

                viewHolder.tvUpperFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The code comes from the state before the toggle: "4" when isFollow is 0,
                        // and "5" for any other value.
                        String event = "4";
                        if (item.isFollow != 0){
                            event = "5";
                        }
                        EventClickData eventClickData = new EventClickData("so", event, item.sobody);
                        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
                        toggleFollow(item, followView);
                    }
                });
            }
        }
        return this;
    }


    /**
     * Paints the followed look when isFollow is exactly 1 and the unfollowed look otherwise;
     * label, text color and background switch together. It returns silently on a null item or
     * view.
     */
    final void updateFollowView(SearchResultRenderData.ModuleData item, TextView followView) {
        if (item == null || followView == null) return;

        boolean isFollow = (item.isFollow == 1);
        followView.setText(BaseApplication.getContext().getString(isFollow ? com.rallerel.player.R.string.channel_colum_followed : com.rallerel.player.R.string.channel_colum_unfollowed));
        followView.setTextColor(BaseApplication.getContext().getResources().getColor(isFollow ? com.cyvenor.live.R.color.base_middle_gray : com.cyvenor.live.R.color.color_v60_mgtv));
        followView.setBackgroundResource(isFollow ? R.drawable.item_shape_unfollow_bg : R.drawable.item_shape_follow_bg);
    }

    /**
     * Does nothing without a starter, item, view or a non-empty uid. Guests get the login screen
     * and no request is sent; otherwise isFollow 0 sends an add and any other value a remove.
     * isFollow is changed only later, in the request callbacks.
     */
    private void toggleFollow(SearchResultRenderData.ModuleData item, TextView followView) {
        if (mStarter == null || item == null || followView == null || TextUtils.isEmpty(item.uid))
            return;

        if (!SessionManager.isUserLogined()) {//未登录
            LoginEntry.showLogin(0);
        } else if (item.isFollow == 0) {
            addFavoriteRequest(item, followView);
        } else {
            removeFavoriteRequest(item, followView);
        }
    }

    /**
     * 添加订阅
     */
    @WithTryCatchRuntime
    private void addFavoriteRequest(SearchResultRenderData.ModuleData item, TextView followView) {
        // Overseas builds and the "debug" channel call sendAddFollow directly, so its exceptions
        // propagate. Other builds catch any Throwable, print it and pass it to CrashReporter with
        // the activity stack, so a failure there does not leave this method.
        if (AppBaseInfoUtil.isOverSea()) {
            sendAddFollow(item, followView);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                sendAddFollow(item, followView);
            } else {
                try {
                    sendAddFollow(item, followView);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    private void sendAddFollow(SearchResultRenderData.ModuleData item, TextView followView) {
        // Sends the device UUID, the login ticket and the item's uid as artistId.
        HttpParams params = new HttpParams();
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("token", AppBaseInfoUtil.getTicket());
        params.put("artistId", item.uid);
        mStarter.configure(true).request("https://feed.person.example/fans/addFollow", params, new ImgoHttpCallBackNoResult() {

            @Override
            public void success(JsonVoid api) {
                // The model is updated even when the row is off screen, so the next bind shows the
                // new state. The view is repainted only while the row is still attached and bound
                // to this item.
                item.isFollow = 1;
                if (followView.getTag(R.id.tv_search_upper_follow) == item
                        && holder.getItemView() != null && holder.getItemView().isAttachedToWindow()) {
                    updateFollowView(item, followView);
                }
            }

            @Override
            public void failed(int errcode, int subcode, @Nullable String msg, @Nullable Throwable reason) {
                super.failed(errcode, subcode, msg, reason);
                // After the base failure handling, the server message is shown as a short toast;
                // isFollow and the button stay unchanged.
                ToastUtil.showToastShort(msg);
            }
        });
    }

    /**
     * 删除订阅
     */
    @WithTryCatchRuntime
    private void removeFavoriteRequest(SearchResultRenderData.ModuleData item, TextView followView) {
        // Same split as addFavoriteRequest: a direct call for overseas or debug builds, and a
        // caught and reported call for every other channel.
        if (AppBaseInfoUtil.isOverSea()) {
            sendRemoveFollow(item, followView);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                sendRemoveFollow(item, followView);
            } else {
                try {
                    sendRemoveFollow(item, followView);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

    }

    private void sendRemoveFollow(SearchResultRenderData.ModuleData item, TextView followView) {
        HttpParams params = new HttpParams();
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("token", AppBaseInfoUtil.getTicket());
        params.put("artistId", item.uid);
        mStarter.configure(true).request("https://feed.person.example/fans/removeFollow", params, new ImgoHttpCallBackNoResult() {

            @Override
            public void success(JsonVoid api) {
                // Mirrors the add callback. isFollow returns to 0 even when the row is off screen,
                // and the button is repainted only if it is still tagged with this item and the
                // row is attached.
                item.isFollow = 0;
                if (followView.getTag(R.id.tv_search_upper_follow) == item
                        && holder.getItemView() != null && holder.getItemView().isAttachedToWindow()) {
                    updateFollowView(item, followView);
                }
            }

            @Override
            public void failed(int errcode, int subcode, @Nullable String msg, @Nullable Throwable reason) {
                super.failed(errcode, subcode, msg, reason);
                ToastUtil.showToastShort(msg);
            }
        });
    }

    /**
     * Holds the row's child views, bound by ButterKnife in the constructor. One instance is stored
     * in the item view's tag and reused across binds.
     */
    static class ViewHolder {
        @BindView(R.id.iv_search_upper_profile)
        GlideCircleImageView ivProfile;
        @BindView(R.id.iv_search_upper_corner_bg)
        MgFrescoImageView ivCornerBg;
        @BindView(R.id.iv_search_upper_corner)
        MgFrescoImageView ivCorner;
        @BindView(R.id.tv_search_upper_name)
        TextView tvUpperName;
        @BindView(R.id.iv_search_upper_ugclevel)
        MgFrescoImageView ivUgcLevel;
        @BindView(R.id.ll_search_upper_ugcmedal)
        UgcMedalLayout llUgcMedal;
        @BindView(R.id.tv_search_upper_title)
        TextView tvUpperTitle;
        @BindView(R.id.tv_search_upper_desc)
        TextView tvUpperDesc;
        @BindView(R.id.tv_search_upper_follow)
        TextView tvUpperFollow;

        View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
