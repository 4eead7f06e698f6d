/*
 * Handles the clicks raised by the player info list on behalf of the owning PlayerInfoData,
 * reading and changing that object's fields and calling its helpers. A video item click records
 * the click, may send the user to immersive or VIP play, and otherwise hands the category, list
 * and chosen video to the detail callback for playback. An account item click builds a report
 * value, sets report fields by account type, sends a click event and opens a homepage. Feed items
 * with display type 16 either fetch share info or show it. Watch-film and preview clicks are
 * passed on to an HTTP task and to the owner.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.VodPfcFantuanValue;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerAccountBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.info.render.PlayerRender;
import com.rallerel.player.widget.PlayerInfoItemRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.personalhomepage.PersonalHomePageActivity;

import java.util.List;

class PlayerInfoData$4 implements PlayerRender.RenderCallback {
    /**
     * The owning PlayerInfoData. All four callbacks work through its state, so this object keeps
     * none of its own.
     */
    final PlayerInfoData owner;

    PlayerInfoData$4(PlayerInfoData playerInfoData) {
        this.owner = playerInfoData;
    }

    @Override // com.rallerel.player.info.render.PlayerRender.RenderCallback
    @WithTryCatchRuntime
    public void innerClick(JsonInterface jsonInterface, @NonNull List list, CategoryBean categoryBean) {
        // A click needs the clicked item, its category and a non-empty list, or it does nothing.
        if (jsonInterface != null && categoryBean != null && !CollectionUtil.isEmpty(list)) {
            // A nonzero objectType leads to the video branch and 0 leads to the account branch.
            // Any other bean type in either branch is ignored.
            if (categoryBean.objectType != 0) {
                if (jsonInterface instanceof PlayerVideoBean) {
                    PlayerVideoBean playerVideoBean = (PlayerVideoBean) jsonInterface;
                    MLog.i("00", "PlayerInfoData", "innerClick databean vid=" + playerVideoBean.videoId + " cid=" + playerVideoBean.clipId + " pId=" + playerVideoBean.plId + " pid=" + playerVideoBean.plid);
                    // The reported position is the first index of the item in the list. The click
                    // is recorded before the jump checks, so it is sent even when the click is
                    // diverted or the video is already selected.
                    this.owner.reportClick(playerVideoBean, categoryBean.dataType, list.indexOf(jsonInterface));
                    // The immersive jump is tried first, and the VIP jump only if it returns
                    // false. An already selected video also stops here, so clicking the current
                    // item again does not restart playback.
                    if (this.owner.jumpToImmersivePlay(playerVideoBean, categoryBean) || this.owner.jumpToVipInteract(playerVideoBean, categoryBean) || playerVideoBean.selected) {
                        return;
                    }
                    // The category and the whole list are handed over before doPlayNext below, so
                    // the callback already holds them when playback of this item is asked for.
                    this.owner.detailCallback.currentList(categoryBean, list);
                    if (categoryBean.dataType == 8) {
                        // Selection handling uses lastIndexOf, so with duplicate entries the last
                        // one is used, unlike the first-index position reported above.
                        this.owner.handleSelectionClick(categoryBean, playerVideoBean, list.lastIndexOf(playerVideoBean));
                    }
                    if (this.owner.skipAdCallback != null) {
                        // The skip-ad callback gets the category's dataType as text, so dataType 8
                        // gives "8".
                        this.owner.skipAdCallback.onClickItemSkipAd(Integer.toString(categoryBean.dataType));
                    }
                    // true only when both clip ids are known and differ
                    boolean z = playerVideoBean.clipId != null && this.owner.mClipId != null && !playerVideoBean.clipId.equals(this.owner.mClipId);
                    // The flag is false when either id is null, so clipId "a" with a null mClipId
                    // gives false, the same as equal ids.
                    this.owner.detailCallback.doPlayNext(categoryBean, playerVideoBean, z);
                    if (this.owner.mList == null || this.owner.mList.isEmpty()) {
                        return;
                    }
                    for (CategoryMappedBean categoryMappedBean : this.owner.mList) {
                        if (this.owner.isMappedCategoryValid(categoryMappedBean)) {
                            return;
                        }
                    }
                    return;
                }
                return;
            } else if (jsonInterface instanceof PlayerAccountBean) {
                final PlayerAccountBean playerAccountBean = (PlayerAccountBean) jsonInterface;
                // The report value is keyed by fantuanId. istag is 1 when the account has
                // non-empty right-corner text and 0 otherwise.
                VodPfcFantuanValue vodPfcFantuanValue = new VodPfcFantuanValue(playerAccountBean.fantuanId);
                if (playerAccountBean.rightCorner != null && !TextUtils.isEmpty(playerAccountBean.rightCorner.text)) {
                    vodPfcFantuanValue.setIstag(1);
                } else {
                    vodPfcFantuanValue.setIstag(0);
                }
                // Type 1 opens the personal homepage and sets isAutoPlay. Types 2 and 3 only set
                // report fields. Every type, including unmatched ones, still sends the click event,
                // and every type other than 1 opens the fantuan homepage below.
                if (playerAccountBean.accountType == 1) {
                    this.owner.isAutoPlay = true;
                    PersonalHomePageActivity.start(this.owner.mActivity.get(), playerAccountBean.fantuanId, playerAccountBean.accountType, 0, "");
                } else if (playerAccountBean.accountType == 2) {
                    vodPfcFantuanValue.setFtype("2");
                    if (this.owner.mVodReportProxy != null) {
                        this.owner.mVodReportProxy.setReportFpa("5");
                    }
                    if (this.owner.skipAdCallback != null) {
                        this.owner.skipAdCallback.onClickItemSkipAd("5");
                    }
                    // Types 2 and 3 both set the page-view fpa to "200". They differ in the fpa
                    // given to the report proxy and to the skip-ad callback, "5" for type 2 and
                    // "4" for type 3, and only type 2 sets ftype.
                    ReportParamsManager.getInstance().setPvFpa("200");
                } else if (playerAccountBean.accountType == 3) {
                    if (this.owner.mVodReportProxy != null) {
                        this.owner.mVodReportProxy.setReportFpa("4");
                    }
                    if (this.owner.skipAdCallback != null) {
                        this.owner.skipAdCallback.onClickItemSkipAd("4");
                    }
                    ReportParamsManager.getInstance().setPvFpa("200");
                }
                // The value is serialised with Gson into the event payload. The event is tagged
                // "pfc" and "74" and carries the current video id as cpid.
                String json = new Gson().toJson(vodPfcFantuanValue);
                EventClickData eventClickData = new EventClickData("pfc", String.valueOf(74), json);
                eventClickData.setCpid(this.owner.mVideoId);
                ClickEvent.createEvent(BaseApplication.getContext()).reportData(eventClickData);
                if (playerAccountBean.accountType != 1) {
                    // fantuanId is preferred. uid is used when fantuanId is null or empty, since
                    // TextUtils.isEmpty treats null as empty.
                    FantuanUserHomepageActivity.startHomepageDefault(this.owner.mActivity.get(), TextUtils.isEmpty(playerAccountBean.fantuanId) ? playerAccountBean.uid : playerAccountBean.fantuanId, playerAccountBean.accountType, "native-external");
                }
            } else {
                return;
            }
        }
    }

    @Override // com.rallerel.player.info.render.PlayerRender.RenderCallback
    @WithTryCatchRuntime
    public void onItemClicked(@NonNull CategoryMappedBean categoryMappedBean, int i, JsonInterface jsonInterface, int i2, int i3) {
        // Only display type 16 with a non-empty list is handled. Just the first element is used,
        // and it is cast to PlayerVideoBean, so the list must hold that type.
        if (categoryMappedBean.displayType != 16 || CollectionUtil.isEmpty(categoryMappedBean.list)) {
            return;
        }
        PlayerVideoBean playerVideoBean = (PlayerVideoBean) categoryMappedBean.list.get(0);
        if (playerVideoBean != null) {
            // If share info has not been loaded yet, the owner requests it. Otherwise the share
            // view is shown at once.
            if (playerVideoBean.shareInfo == null) {
                this.owner.requestFeedInfo(playerVideoBean, categoryMappedBean);
            } else {
                this.owner.showFeedShare(playerVideoBean, categoryMappedBean);
            }
        }
    }

    @Override // com.rallerel.player.info.render.PlayerRender.RenderCallback
    @WithTryCatchRuntime
    public void clickWatchFilm(PlayerRecyclerViewHolder playerRecyclerViewHolder, CategoryBean categoryBean, List<PlayerVideoBean> list, PlayerInfoItemRecyclerView playerInfoItemRecyclerView) {
        // A task starter, holder, category, view, non-empty list and category url are all required
        // before a request is made.
        if (this.owner.mTaskStarter == null || playerRecyclerViewHolder == null || categoryBean == null || playerInfoItemRecyclerView == null || CollectionUtil.isEmpty(list) || TextUtils.isEmpty(categoryBean.url)) {
            return;
        }
        HttpParams imgoHttpParams = new ImgoHttpParams();
        // The request carries the current video's clipId and plId with pageCount 1. The reply goes
        // to PlayerInfoData$4$1 along with the category, list and view.
        imgoHttpParams.put("clipId", this.owner.mVideoInfo.clipId);
        imgoHttpParams.put("plId", this.owner.mVideoInfo.plId);
        imgoHttpParams.put("pageCount", 1);
        this.owner.mTaskStarter.startTask(categoryBean.url, imgoHttpParams, new PlayerInfoData$4$1(this, categoryBean, list, playerInfoItemRecyclerView));
    }

    @Override // com.rallerel.player.info.render.PlayerRender.RenderCallback
    public void previewClick(JsonInterface jsonInterface, List list, CategoryBean categoryBean) {
        // The preview click is passed on unchanged.
        this.owner.showPreviewList(jsonInterface, list, categoryBean);
    }
}
