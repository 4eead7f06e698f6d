/*
 * Handles the second-step response of on-demand playback, which returns the actual play URL. A
 * usable URL gets device and session parameters appended and is stored as both model.mVideoUrl and
 * model.mVideoProxyUrl before twoStepSuccess runs. A missing URL posts error view type 2. Codes
 * 620 through 629 restart step one once, guarded by model.mIsFreeUrlReady, and report the error
 * the next time. Any other failure is mapped to an error action string and passed to
 * model.retryGetUrl.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowErrorViewEvent;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

class ChatPlayerModel$5 extends ImgoHttpCallBack<PlayerUrlEntity> {
    final ChatPlayerModel model;

    @Override
    public void previewCache(PlayerUrlEntity preview) {
    }

    ChatPlayerModel$5(ChatPlayerModel this$0) {
        model = this$0;
    }

    @Override
    public void success(PlayerUrlEntity urlEntity) {
        try {
            model.log("\u70b9\u64ad\u4e8c\u5c42success");
            // A null entity and an empty info string are treated alike, because info is the play
            // URL.
            if (urlEntity == null || TextUtils.isEmpty(urlEntity.info)) {
                ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(2));
            } else {
                PlayerSourceInfo sourceInfo = new PlayerSourceInfo();
                sourceInfo.requestTime = getTraceObject().getStepDuration(1);
                model.mUrlEntity = urlEntity;

                // Three parameters go into a map sized 2; a HashMap simply grows past its initial
                // capacity.
                Map<String, String> urlExtPramas = new HashMap<>(2);
                urlExtPramas.put("did", AppBaseInfoUtil.getDeviceId());
                urlExtPramas.put("oaid", AppBaseInfoUtil.getOAID());
                urlExtPramas.put("suuid", ReportParamsManager.getInstance().suuid);
                // The router timestamp is recorded just before the play URL is built.
                model.mVideoReportParams.setRouterTimeStamp(System.currentTimeMillis());
                // The proxy URL starts out identical to the direct URL.
                model.mVideoUrl = UrlUtil.addParams(urlEntity.info, urlExtPramas);
                model.mVideoProxyUrl = model.mVideoUrl;

                model.twoStepSuccess(sourceInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failed(final PlayerUrlEntity entity, final int httpStatus, final int code, final @Nullable String msg, final @Nullable Throwable localException) {
        try {
            model.log("\u70b9\u64ad\u4e8c\u5c42failed: httpStatus:" + httpStatus + " code:" + code + " msg:" + msg);

            PlayerSourceInfo info = new PlayerSourceInfo();
            info.requestTime = getTraceObject().getStepDuration(1);
            info.response = getTraceObject().getResponse();

            // codes 620-629: retry step one once, then report the error
            if (code >= 620 && code <= 629) {
                // The flag is set before requestPlayStepOne runs, so a second 620 to 629 failure
                // takes the else branch, shows error view 12 and stops retrying.
                if (!model.mIsFreeUrlReady) {
                    model.mIsFreeUrlReady = true;
                    // error
                    if (model.chatRoomCallback != null) {
                        // The last argument tells the callback whether this failure is final:
                        // false when step one will be retried, true when it will not.
                        model.chatRoomCallback.getPlayUrlFail(httpStatus, localException, info.requestTime, false);
                    }
                    model.requestPlayStepOne();
                } else {
                    if (model.chatRoomCallback != null) {
                        model.chatRoomCallback.getPlayUrlFail(httpStatus, localException, info.requestTime, true);
                    }
                    ChatMessageBus.getInstance().post(new PlayerShowErrorViewEvent(12, msg, String.valueOf(code)));
                }
            } else {
                // The default action is "201" followed by the HTTP status, so a 404 gives
                // "201404".
                String errEventAction = "201" + httpStatus;
                // A business error takes precedence over the exception type. Otherwise a timeout
                // gives "203000", a format exception gives "202000", and any other exception keeps
                // the status-based value.
                if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                    errEventAction = "204000";
                } else if (localException != null) {
                    if (localException instanceof SocketTimeoutException) {
                        errEventAction = "203000";
                    } else if (localException instanceof HttpFormatException) {
                        errEventAction = "202000";
                    }

                    localException.printStackTrace();
                    model.log("\u70b9\u64ad\u4e8c\u5c42\u9519\u8bef\u5806\u6808 entity:" + (entity != null ? entity.toString() : "") + ",localMsg:" + localException.getLocalizedMessage() + ",,msg:" + localException.getMessage());
                }
                // Every non-620 to 629 failure reaches retryGetUrl, which receives the chosen
                // action, the message and the timing info.
                model.retryGetUrl(errEventAction, msg, httpStatus, localException, info);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostExecute(HttpResponseObject httpReturn, Object object, Throwable t) {
        super.onPostExecute(httpReturn, object, t);
    }
}
