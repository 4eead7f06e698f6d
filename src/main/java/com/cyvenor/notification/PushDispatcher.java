/*
 * Turns a notification tap into a navigation request. dispatch checks an optional push entity
 * first, then an integer type taken from the tapping intent, and finally tells an optional
 * listener that it is done. Push payloads go through dispatchPush, which switches on the message
 * type, checks the fields that type needs and calls one enter method, falling back to the home
 * screen for most types when a required id is empty. Every enter method builds an explicit intent
 * for MainActivity with new-task and clear-top flags, an outside-boot flag, an integer jump type
 * and usually a Bundle of ids, then starts it. A finished-download tap may first close a
 * VodPlayerPageActivity on top, which needs isVodActivityTop to run before finishVodActivity
 * because the two share the vodActivity field.
 */
package com.cyvenor.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.push.domain.entity.PushMes;
import com.cyvenor.net.entity.PushOpenEntity;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.VodPlayerPageActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PushDispatcher {
    private static final String TAG = "PushDispatcher";
    /**
     * Set only by isVodActivityTop when the top activity is a VodPlayerPageActivity, and read by
     * finishVodActivity. It is never reset, so it keeps the last match found.
     */
    private Activity vodActivity = null;

    /**
     * Context that dispatch and the fallbacks start activities from. Because each intent carries
     * FLAG_ACTIVITY_NEW_TASK, it need not be an Activity.
     */
    Context mContext;
    /**
     * Optional callback. It stays null unless setJumpListener is called, and in that case dispatch
     * simply skips the notification.
     */
    private JumpCompletedListener jumpListener;

    public PushDispatcher(Context context) {
        mContext = context;
    }

    public void setJumpListener(JumpCompletedListener listener) {
        this.jumpListener = listener;
    }

    /**
     * Chooses the target in priority order. An entity with a non-null payload wins whatever type
     * is; otherwise type 3 handles a finished-download tap, type 2 calls enterCaching and any
     * other type opens the home screen. The listener is told on the same call afterwards, so in
     * the delayed local-player branch it fires before that player is actually started.
     */
    @WithTryCatchRuntime
    public void dispatch(Intent intent, int type, @Nullable PushOpenEntity pushOpenEntity) throws Throwable {
        if (pushOpenEntity != null && pushOpenEntity.payload != null) {
            dispatchPush(pushOpenEntity);
        } else if (type == 3) {
            //下载通知结束通知
            // 读被close的视频ID字段
            int vid = intent.getIntExtra("video_id", 0);
            // 查询该视频是否已经下载
            if (DownloaderManager.getInstance().existDownload(vid) != null) {
                // Reached only when DownloaderManager reports a record for vid, which is 0 when
                // the intent lacks video_id. isVodActivityTop must run before finishVodActivity,
                // because it is what stores the page in vodActivity.
                if (isVodActivityTop()) {
                    finishVodActivity();
                }

                //跳转到本地播放页面
                final String clipId = intent.getStringExtra("video_clip_id");
                // The extras are copied into final locals so the anonymous Runnable can capture
                // them. They are read at tap time, not when the Runnable runs.
                final String plId = intent.getStringExtra("video_pl_id");
                final int videoId = vid;
                final String videoName = intent.getStringExtra("video_name");
                final String videoPath = intent.getStringExtra("video_path");
                final int dataType = intent.getIntExtra("video_data_type", 0);
                final String seriesId = intent.getStringExtra("video_data_seriesid");
                final String playPriority = intent.getStringExtra("video_data_playPriority");
                // A Handler built with no Looper argument binds to the calling thread's Looper.
                // The local-player launch therefore runs on that thread 300 ms later, after
                // dispatch has returned and after finish() on the old player page has been
                // requested.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterLocalPlayer(mContext, clipId, plId, String.valueOf(videoId), videoName, videoPath, dataType, seriesId, playPriority);
                    }
                }, 300);
            } else {
                // No download record exists for vid, so the tap leads to enterDownload instead of
                // a player.
                enterDownload(mContext);
            }
        } else if (type == 2) {
            enterCaching(mContext);
        } else {
            enterApp(mContext);
        }
        if (jumpListener != null) {
            jumpListener.jumpCompleted();
        }

    }


    /**
     * 调度推送
     *
     * @param pushOpenEntity 推送打开实体
     */
    @WithTryCatchRuntime
    private void dispatchPush(PushOpenEntity pushOpenEntity) {
        if (pushOpenEntity == null) {
            return;
        }
        // Teenager mode is checked before the payload is read. In that mode every push type shows
        // the hint toast and lands on the home screen, whatever its target.
        if (AgeDataModel.getInstance().isTeenagerMode()) {
            ToastUtil.showToastShort(R.string.age_mode_jump_hint);
            enterApp(mContext);
            return;
        }
        // Each case reads only the fields its target needs. Most fall back to enterApp when the
        // required id is empty, while types 14, 15, 17, 19 and 20 just break, so no activity is
        // started for them.
        PushMes pushMsg = pushOpenEntity.payload;
        if (pushMsg == null) {
            return;
        }
        MLog.i("0", TAG, "NotificationTemp dispatch pushMsg then jump target page :: pushOpenEntity = " + pushOpenEntity);
        switch (pushMsg.getType()) {
            case 2: {
                try {
                    String webUrl = pushMsg.getContent();
                    if (TextUtils.isEmpty(webUrl)) {
                        enterApp(mContext);
                        return;
                    }
                    String url = URLDecoder.decode(webUrl, "utf-8");
                    // 只允许 http/https 链接
                    if (url.trim().startsWith("http://") || url.trim().startsWith("https://")) {
                        enterWeb(mContext, url);
                    } else {
                        enterApp(mContext);
                    }
                    break;
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                    enterApp(mContext);
                }
                break;
            }
            case 1: {
                // Type 1 needs a video id. The playlist and clip ids are passed as they are, even
                // when empty or null.
                if (TextUtils.isEmpty(pushMsg.getVideoId())) {
                    enterApp(mContext);
                    return;
                }
                enterVodPlayer(mContext, pushMsg.getVideoId(), pushMsg.getPlId(), pushMsg.getClipId());
                break;
            }
            case 5: {
                // Type 5 needs a room id. The activity and camera ids travel along unchecked.
                if (TextUtils.isEmpty(pushMsg.getRoomId())) {
                    enterApp(mContext);
                    return;
                }
                enterScene(mContext, pushMsg.getRoomId(), pushMsg.getActivityId(), pushMsg.getCameraId());
                break;
            }
            case 6: {
                // Type 6 needs an auid, which enterLive stores under jump_id.
                if (TextUtils.isEmpty(pushMsg.getAuid())) {
                    enterApp(mContext);
                    return;
                }
                enterLive(mContext, pushMsg.getAuid());
                break;
            }
            case 7: {
                // Type 7 needs a uid. The dynamic id is filtered later, inside enterUserSpace.
                if (TextUtils.isEmpty(pushMsg.getUid())) {
                    enterApp(mContext);
                    return;
                }
                enterUserSpace(mContext, pushMsg.getUid(), pushMsg.getDynamicId());
                break;
            }
            case 8: {
                try {
                    String webUrl = pushMsg.getContent();
                    if (TextUtils.isEmpty(webUrl)) {
                        enterApp(mContext);
                        return;
                    }
                    // Unlike type 2, type 8 hands the decoded value to enterH5 with no scheme
                    // check.
                    String url = URLDecoder.decode(webUrl, "utf-8");
                    enterH5(mContext, url);
                    break;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    enterApp(mContext);
                }
                break;
            }
            case 9: {
                // Type 9 needs a video id for the clip list page.
                if (TextUtils.isEmpty(pushMsg.getVideoId())) {
                    enterApp(mContext);
                    return;
                }
                enterVideoClips(mContext, pushMsg.getVideoId());
                break;
            }
            case 14: {
                // Type 14 prefers the feed detail. With a fantuan id and a feed id it opens the
                // detail page; with only an account type it opens the user page; with neither,
                // nothing is started.
                String fanTuanId = pushMsg.getFantuanId();
                if (TextUtils.isEmpty(fanTuanId)) {
                    break;
                }
                String feedID = pushMsg.getFeedId();
                if (!TextUtils.isEmpty(feedID)) {
                    enterFantuanDetail(mContext, fanTuanId, feedID);
                } else if (!TextUtils.isEmpty(pushMsg.getAccountType())) {
                    enterFantuanUser(mContext, fanTuanId, pushMsg.getAccountType());
                }
                break;
            }
            case 15: {
                String artistId = pushMsg.getArtistId();
                if (TextUtils.isEmpty(artistId)) {
                    break;
                }
                enterUserHomePage(mContext, artistId, pushMsg.getTab(), pushMsg.getPlayListType());
                break;
            }
            case 16: {
                // Type 16 checks its ids in order. An article id opens the play list, otherwise an
                // artist id opens the article list, otherwise the home screen opens.
                String articleId = pushMsg.getArticleId();
                if (!TextUtils.isEmpty(articleId)) {
                    enterChannelColumnPlayList(mContext, articleId);
                    break;
                }
                String artistId = pushMsg.getArtistId();
                if (!TextUtils.isEmpty(artistId)) {
                    enterChannelColumnArticleList(mContext, artistId);
                    break;
                }
                enterApp(mContext);
                break;
            }
            case 17: {
                // Type 17 starts the topic page only when a topic id is present.
                String topicId = pushMsg.getTopicId();
                if (!TextUtils.isEmpty(topicId)) {
                    enterFantuanTopic(mContext, topicId);
                }
                break;
            }
            case 19: {
                String subjectId = pushMsg.getSubjectId();
                // Type 19 needs a subject id for enterSecondChannel.
                if (TextUtils.isEmpty(subjectId)) {
                    break;
                }
                enterSecondChannel(mContext, subjectId);
                break;
            }
            case 20:
                // This case has no brace block, so vClassId stays in scope for the later cases;
                // none of them declares a variable of that name.
                String vClassId = pushMsg.getVclassId();
                if (TextUtils.isEmpty(vClassId)) {
                    break;
                }
                enterFirstChannel(mContext, vClassId);
                break;
            case 22: {
                // The ids are passed unchecked, because enterInteractVodPlayer falls back to the
                // home screen itself, and only when both are empty.
                enterInteractVodPlayer(mContext, pushMsg.getVideoId(), pushMsg.getClipId());
                break;
            }
            case 23: {
                // The raw content is passed without URL decoding, unlike types 2 and 8. Emptiness
                // is checked inside enterScheme.
                enterScheme(mContext, pushMsg.getContent());
                break;
            }
            case 24: {
                enterActivityPage(mContext, pushMsg.getActivityId());
                break;
            }
            default:
                // For an unknown type the home screen receives the type as a tag. For example,
                // type 99 sets extra_outside_jump_schema_type to push=99.
                enterApp(mContext, String.valueOf(pushMsg.getType()));
                break;
        }

    }

    /**
     * 跳转到app首页.
     */
    @WithTryCatchRuntime
    private void enterApp(Context context) {
        // Passing null skips the schema-type extra, because TextUtils.isEmpty treats null as
        // empty.
        enterApp(context, null);
    }

    /**
     * 跳转到app首页.
     *
     * @param msgType 消息类型
     */
    @WithTryCatchRuntime
    private void enterApp(Context context, String msgType) {
        MLog.i("0", TAG, "enterApp");
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity so that instance
        // receives the intent. NEW_TASK allows the start from a non-Activity context. Every enter
        // method sets both flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every intent built in this class sets extra_boot_outside to true. The targeted ones add
        // extra_outside_jump_type next to it, and that value is what tells the targets apart.
        intent.putExtra("extra_boot_outside", true);
        if (!TextUtils.isEmpty(msgType)) {
            intent.putExtra("extra_outside_jump_schema_type", "push=" + msgType);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转至下载中心
     */
    @WithTryCatchRuntime
    private void enterDownload(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        // No Bundle is added; the jump type alone selects this target.
        intent.putExtra("extra_outside_jump_type", 16);
        context.startActivity(intent);
    }


    /**
     * 跳转至缓存中心
     */
    @WithTryCatchRuntime
    private void enterCaching(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        // Same shape as enterDownload; only the jump type differs.
        intent.putExtra("extra_outside_jump_type", 17);
        context.startActivity(intent);
    }


    /**
     * 直接进入本地播放器
     */
    @WithTryCatchRuntime
    final void enterLocalPlayer(Context context, String clipId, String plId, String videoId, String videoName, String videoPath, int dataType, String seriesId, String playPriority) {
        // Package-visible and final rather than private. It is called from the delayed Runnable in
        // dispatch with values copied from the tapping intent.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 18);

        // 视频相关信息
        Bundle doPlayerInfo = new Bundle();
        // videoId arrives already converted by String.valueOf, so an int 42 from the intent is
        // stored as the string "42". dataType stays an int.
        doPlayerInfo.putString("jump_id", videoId);
        doPlayerInfo.putString("jump_cid", clipId);
        doPlayerInfo.putString("jump_pid", plId);
        doPlayerInfo.putString("jump_name", videoName);
        doPlayerInfo.putString("jump_path", videoPath);
        doPlayerInfo.putString("jump_data_seriesid", seriesId);
        doPlayerInfo.putString("jump_data_playPriority", playPriority);
        doPlayerInfo.putInt("jump_data_type", dataType);

        intent.putExtra("extra_outside_jump_data", doPlayerInfo);
        context.startActivity(intent);
    }


    /**
     * 直接进入点播播放器
     */
    @WithTryCatchRuntime
    private void enterVodPlayer(Context context, String videoId, String plId, String cid) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 19);

        // 视频相关信息
        Bundle doPlayerInfo = new Bundle();
        // The parameter order differs from the key order: cid goes to jump_cid and plId to
        // jump_pid. This matches dispatchPush, which passes the video, playlist and clip ids in
        // that order.
        doPlayerInfo.putString("jump_id", videoId);
        doPlayerInfo.putString("jump_cid", cid);
        doPlayerInfo.putString("jump_pid", plId);

        intent.putExtra("extra_outside_jump_data", doPlayerInfo);
        context.startActivity(intent);
    }

    /**
     * description ： 进入互动视频播放页
     */
    @WithTryCatchRuntime
    private void enterInteractVodPlayer(Context context, @Nullable String videoId, @Nullable String cid) {
        // The page launches when at least one id is present. For example, an empty video id with
        // clip id c1 still starts it, storing the empty string under jump_id.
        if (TextUtils.isEmpty(videoId) && TextUtils.isEmpty(cid)) {
            enterApp(mContext);
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 51);

        // 视频相关信息
        Bundle doPlayerInfo = new Bundle();
        doPlayerInfo.putString("jump_id", videoId);
        doPlayerInfo.putString("jump_cid", cid);

        intent.putExtra("extra_outside_jump_data", doPlayerInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转至视频联动列表页
     */
    @WithTryCatchRuntime
    private void enterVideoClips(Context context, String vid) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 32);

        // 视频相关信息
        Bundle doPlayerInfo = new Bundle();
        // Only the video id is sent, under jump_id.
        doPlayerInfo.putString("jump_id", vid);

        intent.putExtra("extra_outside_jump_data", doPlayerInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转至专栏热播片单
     */
    @WithTryCatchRuntime
    private void enterChannelColumnPlayList(Context context, String articleId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 34);

        // 热播片单相关信息
        Bundle doPlayerInfo = new Bundle();
        // The article id is stored under jump_articleid, while enterChannelColumnArticleList uses
        // jump_artistid, so the two list pages read different keys.
        doPlayerInfo.putString("jump_articleid", articleId);

        intent.putExtra("extra_outside_jump_data", doPlayerInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转至专栏页列表
     */
    @WithTryCatchRuntime
    private void enterChannelColumnArticleList(Context context, String artistId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 35);

        // 专栏列表相关信息
        Bundle doPlayerInfo = new Bundle();
        doPlayerInfo.putString("jump_artistid", artistId);

        intent.putExtra("extra_outside_jump_data", doPlayerInfo);
        context.startActivity(intent);
    }

    /**
     * 直接进入webView
     */
    @WithTryCatchRuntime
    private void enterWeb(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 20);

        // 相关信息
        Bundle doPlayerInfo = new Bundle();
        // The web address travels under jump_path, the same key enterLocalPlayer uses for a file
        // path; the jump type tells the two apart.
        doPlayerInfo.putString("jump_path", url);

        intent.putExtra("extra_outside_jump_data", doPlayerInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转至场次
     */
    @WithTryCatchRuntime
    private void enterScene(Context context, String roomId, String activityId, String cameraId) {
        // Logs all three ids before launching, since only roomId was checked by the caller.
        MLog.i("0", TAG, "NotificationTemp dispatch pushMsg enterScene roomId:" + roomId + ",activityId:" + activityId + ",cameraId:" + cameraId);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 21);

        // 场次相关信息
        Bundle doPlayerInfo = new Bundle();
        doPlayerInfo.putString("jump_id", roomId);
        // Inside the Bundle, the activity and camera ids use keys with the extra_outside_jump_
        // prefix, unlike the jump_ keys used elsewhere.
        doPlayerInfo.putString("extra_outside_jump_activity_id", activityId);
        doPlayerInfo.putString("extra_outside_jump_camera_id", cameraId);

        intent.putExtra("extra_outside_jump_data", doPlayerInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转至直播
     */
    @WithTryCatchRuntime
    private void enterLive(Context context, String auid) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 22);

        // 直播相关信息
        Bundle doPlayerInfo = new Bundle();
        // The auid goes under jump_id, the same key other targets use for their main id.
        doPlayerInfo.putString("jump_id", auid);

        intent.putExtra("extra_outside_jump_data", doPlayerInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转个人动态准备
     *
     * @param uId 用户uId
     */
    @WithTryCatchRuntime
    private void enterUserSpace(Context context, String uId, String dynamicId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 23);

        //个人动态详情
        Bundle data = new Bundle();
        // For example, a dynamicId of "123" is stored under jump_cid, while "0", "" or null leave
        // that key absent.
        data.putString("jump_id", uId);
        //动态id为空或为0时不传递动态id
        if (!TextUtils.isEmpty(dynamicId) && !"0".equals(dynamicId)) {
            data.putString("jump_cid", dynamicId);
        }
        intent.putExtra("extra_outside_jump_data", data);
        context.startActivity(intent);
    }

    /**
     * 跳转到H5活动页
     */
    @WithTryCatchRuntime
    private void enterH5(Context context, String hId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 24);

        Bundle data = new Bundle();
        // hId holds the decoded content of a type 8 push. It is stored under jump_path like
        // enterWeb, but with its own jump type.
        data.putString("jump_path", hId);
        intent.putExtra("extra_outside_jump_data", data);
        context.startActivity(intent);
    }

    /**
     * 跳转至个人主页
     */

    @WithTryCatchRuntime
    private void enterUserHomePage(Context context, String artistId, String tab, String playListTab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 36);

        //个人主页
        Bundle data = new Bundle();
        data.putString("jump_artistid", artistId);
        intent.putExtra("extra_outside_jump_data", data);
        context.startActivity(intent);
    }

    /**
     * 跳转饭团动态详情
     */
    @WithTryCatchRuntime
    private void enterFantuanDetail(Context context, String fantuanId, String feedId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 37);
        Bundle data = new Bundle();
        // dispatchPush has already checked that both ids are non-empty before calling here.
        data.putString("jump_fantuanid", fantuanId);
        data.putString("jump_feedid", feedId);
        intent.putExtra("extra_outside_jump_data", data);
        context.startActivity(intent);
    }

    /**
     * 跳转饭团用户页
     */
    @WithTryCatchRuntime
    private void enterFantuanUser(Context context, String fantuanId, String accountType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 39);
        Bundle data = new Bundle();
        // The account type is non-empty here, because dispatchPush only calls this method when it
        // is.
        data.putString("jump_fantuanid", fantuanId);
        data.putString("jump_accounttype", accountType);
        intent.putExtra("extra_outside_jump_data", data);
        context.startActivity(intent);
    }

    /**
     * 跳转饭团话题页
     */
    @WithTryCatchRuntime
    private void enterFantuanTopic(Context context, String topicId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 38);
        Bundle data = new Bundle();
        // The topic id is the only value sent, under jump_topicid.
        data.putString("jump_topicid", topicId);
        intent.putExtra("extra_outside_jump_data", data);
        context.startActivity(intent);
    }

    /**
     * 跳转某个一级频道
     */
    @WithTryCatchRuntime
    private void enterFirstChannel(Context context, String vClassId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 41);
        Bundle data = new Bundle();
        // First and second channel targets use separate jump types and keys: jump_vclassid here
        // and jump_subjectid in enterSecondChannel.
        data.putString("jump_vclassid", vClassId);
        intent.putExtra("extra_outside_jump_data", data);
        context.startActivity(intent);
    }

    /**
     * 跳转某个二级专题
     */
    @WithTryCatchRuntime
    private void enterSecondChannel(Context context, String subjectId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 40);
        Bundle data = new Bundle();
        data.putString("jump_subjectid", subjectId);
        intent.putExtra("extra_outside_jump_data", data);
        context.startActivity(intent);
    }

    /**
     * description ： scheme协议预留页面
     */
    @WithTryCatchRuntime
    private void enterScheme(Context context, String url) {
        // An empty or null scheme value falls back to the home screen.
        if (TextUtils.isEmpty(url)) {
            enterApp(mContext);
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 52);
        Bundle data = new Bundle();
        // The value is stored under jump_url exactly as it came from the push content.
        data.putString("jump_url", url);
        intent.putExtra("extra_outside_jump_data", data);
        context.startActivity(intent);
    }


    /**
     * 跳转到活动
     *
     * @param activityId 活动id
     */
    private void enterActivityPage(Context context, String activityId) {
        // An empty activity id falls back to the home screen; otherwise the id goes under jump_id.
        if (!TextUtils.isEmpty(activityId)) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_boot_outside", true);
            intent.putExtra("extra_outside_jump_type", 53);
            Bundle data = new Bundle();
            data.putString("jump_id", activityId);
            intent.putExtra("extra_outside_jump_data", data);
            context.startActivity(intent);
        } else {
            enterApp(mContext);
        }
    }

    /**
     * 是否在点播页面
     *
     * @return 是否在点播页面
     */
    @WithTryCatchRuntime
    private boolean isVodActivityTop() {
        // Any exception while asking the application for its top activity is printed and treated
        // as "not on top", so dispatch then skips finishing.
        try {
            Activity activity = ImgoApplication.getApplicationLike().getTopActivity();
            // instanceof is false for null, so when there is no top activity this returns false
            // and vodActivity keeps its previous value.
            if (activity instanceof VodPlayerPageActivity) {
                vodActivity = activity;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * finish 点播页面
     */
    @WithTryCatchRuntime
    private void finishVodActivity() {
        // Relies on vodActivity having been set by isVodActivityTop. Before any match it is null
        // and nothing is finished.
        if (vodActivity != null) {
            vodActivity.finish();
        }
    }


}
