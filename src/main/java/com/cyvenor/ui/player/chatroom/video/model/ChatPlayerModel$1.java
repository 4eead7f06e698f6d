/*
 * Handles the first-step response of an on-demand playback request, the one that fetches the
 * source list and auth data. On success it applies the auth data to the shared ChatPlayerModel
 * and, unless the free-flow path is chosen, picks the decode mode for the current definition,
 * resolves the URL, reports auth success and the render filter, and posts GetSourceSuccessEvent.
 * On failure a business error is recorded in model.mSourceErrorEntity. A system error instead
 * advances model.mMobileHostIndex and calls requestPlayStepOne again until the last host is
 * reached. Both callbacks catch every Throwable, so a failure inside them is only printed.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.SourceErrorEntity;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.event.GetSourceSuccessEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowErrorViewEvent;

import java.util.List;

//一级回调：获取点播url
class ChatPlayerModel$1 extends ImgoHttpCallBack<PlayerSourceEntity> {
    long startTime;//一级
    final ChatPlayerModel model;
    /**
     * When true, success hands over to model.handleFree() and skips all source, URL and render
     * handling.
     */
    final boolean showFree;

    ChatPlayerModel$1(ChatPlayerModel model, boolean showFree_) {
        this.model = model;
        showFree = showFree_;
    }

    @Override
    public void previewCache(PlayerSourceEntity preview) {
    }

    @Override
    public void success(PlayerSourceEntity playerEntity) {
        try {
            model.log("\u70b9\u64ad\u4e00\u5c42success");

            model.checkSessionAvailable(playerEntity);
            final PlayerSourceInfo sourceInfo = new PlayerSourceInfo();
            // Step 1 of the trace is taken as this request's duration and passed along in
            // sourceInfo to the callbacks below.
            sourceInfo.requestTime = getTraceObject().getStepDuration(1);
            sourceInfo.finalUrl = getTraceObject().getFinalUrl();
            model.updateAuthData(playerEntity);
            if (!showFree) {
                // The source list comes from model.mGetSourceData, not from playerEntity, so a
                // null mGetSourceData is treated like an empty list and leads to the error view.
                List<PlayerSourceRouterEntity> videoSources = model.mGetSourceData == null ? null : model.mGetSourceData.videoSources;
                if (videoSources != null && videoSources.size() > 0) {
                    for (PlayerSourceRouterEntity ele : videoSources) {
                        // Each source whose definition equals mCurrentDefinition sets the decode
                        // mode, so if several match, the last one in the list decides.
                        if (ele.definition == model.mCurrentDefinition) {
                            // Only the exact strings "H265" and "h265" force the decode mode; any
                            // other format, including null, clears it.
                            if ("H265".equals(ele.videoFormat) || "h265".equals(ele.videoFormat)) {
                                model.mPresenter.getImgoPlayer().setForceDecodeMode(true);
                            } else {
                                model.mPresenter.getImgoPlayer().setForceDecodeMode(false);
                            }
                        }
                    }

                    // The URL must be resolved before getAuthRequestUrl is read below.
                    model.handlerUrl(false, false, false, false);

                    model.chatRoomCallback.setCurrentVideoDefinition(model.mCurrentDefinition);

                    String url = model.getAuthRequestUrl();
                    // The extra params are appended with "?", so the auth URL is expected to carry
                    // no query of its own; a null URL is passed on unchanged.
                    if (url != null && model.extraParams != null) {
                        url = url + "?" + model.extraParams.toString();
                    }
                    model.chatRoomCallback.authSuccess("", url, sourceInfo);
                } else {
                    model.log("sourceSuccess videoSources empty");
                    ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(1, BaseApplication.getContext().getResources().getString(R.string.player_request_formatexception), "1.105.200"));
                    model.chatRoomCallback.routerEmptyList(sourceInfo);
                }

                final PlayerSourceEntity playerSourceEntity = playerEntity;
                if (playerSourceEntity != null) {
                    // A qualityEnhanceFilter of 1 selects the unsharp-edge filter, and every other
                    // value resets it to normal.
                    if (playerSourceEntity.qualityEnhanceFilter == 1) {
                        model.mPresenter.getImgoPlayer().setRenderFilter(IVideoView.RenderFilter.UNSHARP_EDGE);
                    } else {
                        model.mPresenter.getImgoPlayer().setRenderFilter(IVideoView.RenderFilter.NORMAL);
                    }

                    model.chatRoomCallback.setVideoUrlData(playerSourceEntity);

                    if (model.chatRoomCallback != null) {
                        // videohall code 0 reports "0", code 1 reports "1", and a missing
                        // videohall or any other code reports "2".
                        if (playerSourceEntity.videohall != null && playerSourceEntity.videohall.code == 0) {
                            model.chatRoomCallback.playListItemClicked("pjr", "1", "0");
                        } else if (playerSourceEntity.videohall != null && playerSourceEntity.videohall.code == 1) {
                            model.chatRoomCallback.playListItemClicked("pjr", "1", "1");
                        } else {
                            model.chatRoomCallback.playListItemClicked("pjr", "1", "2");
                        }
                    }
                    ChatMessageBus.getInstance().post(new GetSourceSuccessEvent(playerSourceEntity));
                }
            } else {
                // The free-flow path ends here and skips the source, render and event handling
                // above.
                model.handleFree();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failed(final PlayerSourceEntity entity, final int httpStatus, final int code, final @Nullable String msg, final @Nullable Throwable t) {
        try {
            model.log("\u70b9\u64ad\u4e00\u5c42\u9274\u6743failed: httpStatus = " + httpStatus + ", code = " + code + ", info = " + msg);
            final int stepOneTimeConsuming = (int) (System.currentTimeMillis() - startTime);
            model.checkSessionAvailable(entity);

            final PlayerSourceInfo sourceInfo = new PlayerSourceInfo();
            sourceInfo.requestTime = getTraceObject().getStepDuration(1);
            sourceInfo.finalUrl = getTraceObject().getFinalUrl();
            // A business error means the server answered with an error result, so its auth data
            // and entity are still applied and recorded. Any other error type is handled as a
            // system failure.
            if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                model.updateAuthData(entity);
                model.mSourceErrorEntity = new SourceErrorEntity();
                model.mSourceErrorEntity.setErrCode(httpStatus).setErrorMsg(msg).
                        setEntity(entity).setVideoId(model.mGetSourceData != null ? model.mGetSourceData.videoId : "");

                model.chatRoomCallback.setVideoUrlData(entity);

                model.oneStepBusinessError(code, msg, sourceInfo, showFree, false);
            } else {
                // 访问流程切换到备用域名
                if (model.mMobileHostIndex < model.mMobileHosts.length - 1) {
                    // The flag is false while another host remains, so the error is reported as
                    // one that will be retried.
                    model.mHasResolvedUrl = false;
                    model.oneStepSystemError(httpStatus, code, msg, t, sourceInfo, false);
                    // The index is raised only after the error is reported, so the report names
                    // the host that failed before step one is requested again on the next host.
                    // With three hosts, failures on index 0 and index 1 retry, and a failure on
                    // index 2 ends the chain.
                    model.mMobileHostIndex++;
                    model.requestPlayStepOne();
                } else {
                    // The last host has failed, so the flag is set and the error is reported with
                    // no further retry.
                    model.mHasResolvedUrl = true;
                    model.oneStepSystemError(httpStatus, code, msg, t, sourceInfo, false);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
