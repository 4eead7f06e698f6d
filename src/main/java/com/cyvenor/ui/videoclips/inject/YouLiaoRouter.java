/*
 * Routes jump requests, each a JumpAction with an action string and a string parameter map, to
 * pages opened through MediumApi, PlayListManager or an Intent to MainActivity. Each public entry
 * point delegates to a private helper. isOutsideJump and doJump recognise the same eight action
 * names: one answers whether a name is known, the other runs its handler. Every opener first calls
 * the YouLiaoInjecter singleton's init and only then opens its page. Parameters come from
 * action.params, and some are passed through CommonUtils.safeString while others are passed as
 * they are.
 */
package com.cyvenor.ui.videoclips.inject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.h5.JumpAction;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.event.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.ui.videoclips.main.YouLiaoInjecter;

// 各跳转入口的异常由 @WithTryCatchRuntime 切面统一捕获
public class YouLiaoRouter {

    /**
     * These names are compared to JumpAction.action with exact, case-sensitive equals in both
     * matchesNoahAction and dispatchAction. A new name must be added to both chains, or
     * isOutsideJump and doJump will disagree.
     */
    private static final String RELATIONS_ACTION = "noahrelations";// 粉丝关注页
    private static final String HOME_ACTION = "noahhome";// 首页
    private static final String PROFILE_ACTION = "noahprofile";// 个人主页
    private static final String SEARCH_ACTION = "noahsearch";// 搜索结果页
    private static final String MUSIC_ACTION = "noahmusic";// 音乐页
    private static final String MSG_ACTION = "noahmsg";// 消息中心
    private static final String VIDEO_ACTION = "noahvideo";// 视频详情页
    private static final String LIST_ACTION = "noahlist";// 标签列表页

    private static final void openVideoPageImpl(String vid, String fpn, String fpid) {
        initYouLiaoInjecter();
        MediumApi.openVideoPage(vid,fpn,fpid);
    }

    /**
     * This runs on every jump, not once, because each opener calls it before its MediumApi or
     * PlayListManager call.
     */
    private static void initYouLiaoInjecter() {
        YouLiaoInjecter.getInstance().init();
    }


    /**
     * For example, params {vid:"v1", episodeType:"2"} lead to openEpisodeVideo("v1","2","8","").
     * If episodeType is absent, the call becomes openVideoPage(safeString(vid),"8",""). In the
     * episode branch vid is passed without safeString.
     */
    private static final void playEpisodeVideo(JumpAction action) {
        initYouLiaoInjecter();
        // 跳转前先上报
        BusinessReporter.reportJump(action.params.get("vid"),"",action.params.get("sdid"));
        String episode = action.params.get("episodeType");
        // TextUtils.isEmpty treats both null and "" as empty, so a missing episodeType key falls
        // through to the default branch.
        if (!TextUtils.isEmpty(episode)) { // 选集
            MediumApi.openEpisodeVideo(action.params.get("vid"),episode,"8", "");
        } else {  // 默认播放
            MediumApi.openVideoPage(CommonUtils.safeString(action.params.get("vid")),"8", "");
        }
    }


    /**
     * The jump is reported with vid and sdid, but the album is opened by aid. Only aid is wrapped
     * with safeString.
     */
    private static final void reportAndOpenAlbum(JumpAction action) {
        initYouLiaoInjecter();
        // 跳转前先上报
        BusinessReporter.reportJump(action.params.get("vid"), "", action.params.get("sdid"));
        MediumApi.openAlbum(CommonUtils.safeString(action.params.get("aid")));
    }

    /**
     * outsideJumpData must be non-null because getString is called on it directly. The "" default
     * makes a missing key count as empty, so no event is posted. When the key is present, the
     * whole bundle becomes the payload of message 1089.
     */
    private static final void postYouLiaoTab(Bundle outsideJumpData) {
        initYouLiaoInjecter();

        if (!TextUtils.isEmpty(outsideJumpData.getString("JUMP_YOULIAO_TAB", ""))) {
            EventBus.getInstance().post(MessageBuilder.build(1089, outsideJumpData));
        }
    }

    @WithTryCatchRuntime
    public static void navigationVideoPage(String vid, String fpn, String fpid) {
        openVideoPageImpl(vid, fpn, fpid);
    }

    @WithTryCatchRuntime
    public static void gotoVideoClipsDetail(JumpAction jumpAction) {
        playEpisodeVideo(jumpAction);
    }

    @WithTryCatchRuntime
    public static void gotoVideoClipsActivity(JumpAction jumpAction) {
        reportAndOpenAlbum(jumpAction);
    }

    @WithTryCatchRuntime
    public static void gotoYouLiaoPage(Bundle outsideJumpData){
        postYouLiaoTab(outsideJumpData);
    }

    /**
     * Returns true exactly when doJump would reach a handler for the same action. A null action
     * returns false.
     */
    @WithTryCatchRuntime
    public static boolean isOutsideJump(JumpAction jumpAction) {

        return matchesNoahAction(jumpAction);
    }

    @WithTryCatchRuntime
    public static void doJump(Context context, JumpAction action){
        dispatchAction(context, action);
    }

    /**
     * Calling equals on the constants means a null action.action matches nothing and returns false
     * instead of throwing.
     */
    private static final boolean matchesNoahAction(JumpAction action) {
        if (action != null) {
            String des = action.action;
            if (RELATIONS_ACTION.equals(des)) { // 粉丝关注
                return true;
            } else if (HOME_ACTION.equals(des)) { // 首页
                return true;
            } else if (PROFILE_ACTION.equals(des)) { // 个人主页
                return true;
            } else if (SEARCH_ACTION.equals(des)) { // 搜索结果页
                return true;
            } else if (MUSIC_ACTION.equals(des)) { // 音乐页
                return true;
            } else if (MSG_ACTION.equals(des)) { // 消息中心
                return true;
            } else if (VIDEO_ACTION.equals(des)) { // 视频详情页
                return true;
            } else if (LIST_ACTION.equals(des)) { // 标签列表页
                return true;
            }
        }

        return false;
    }

    /**
     * A null action or an unrecognised name is ignored with no result and no error.
     */
    private static final void dispatchAction(Context context, JumpAction action) {
        if (action != null) {
            String des = action.action;
            if (RELATIONS_ACTION.equals(des)) { // 粉丝关注
                goRelations(action);
            } else if (HOME_ACTION.equals(des)) { // 首页
                goNoahHome(context, action);
            } else if (PROFILE_ACTION.equals(des)) { // 个人主页
                getNoahProfile(context, action);
            } else if (SEARCH_ACTION.equals(des)) { // 搜索结果页
                goNoahSearch(action);
            } else if (MUSIC_ACTION.equals(des)) { // 音乐页
                goNoahMusic(action);
            } else if (MSG_ACTION.equals(des)) { // 消息中心
                getNoahMsg();
            } else if (VIDEO_ACTION.equals(des)) { // 视频详情页
                goNoahMangoDetail(action);
            } else if (LIST_ACTION.equals(des)) { // 标签列表页
                goNoahMangoList(action);
            }

        }

    }

    /**
     * Reads no parameters and opens the message center.
     */
    private static final void initDefaultTask() {
        initYouLiaoInjecter();
        MediumApi.openMessageCenter();
    }


    @WithTryCatchRuntime
    private static void getNoahMsg() {
        initDefaultTask();
    }

    private static final void openMidPage(JumpAction action) {
        initYouLiaoInjecter();
        // mid is passed as it is, so a missing key gives null.
        MediumApi.openMusic(action.params.get("mid"));
    }

    @WithTryCatchRuntime
    private static void goNoahMusic(JumpAction action) {
        openMidPage(action);
    }

    @WithTryCatchRuntime
    private static void goNoahSearch(JumpAction action) {
        searchKeyword(action);
    }

    private static final void searchKeyword(JumpAction action) {
        initYouLiaoInjecter();
        // A missing kw is wrapped with safeString before the search opens.
        MediumApi.openSearch(CommonUtils.safeString(action.params.get("kw")));
    }


    /**
     * This is the only dispatch target besides the home route that uses the caller's Context,
     * which PlayListManager needs to open the user page.
     */
    private static final void openUserPlaylist(Context context, JumpAction action) {
        initYouLiaoInjecter();
        String uid = action.params.get("uid");
        PlayListManager.getInstance().openUserPage(context,CommonUtils.safeString(uid));
    }

    @WithTryCatchRuntime
    private static void getNoahProfile(Context context, JumpAction action) {
        openUserPlaylist(context, action);
    }

    @WithTryCatchRuntime
    private static void goRelations(JumpAction action) {
        openFollowTab(action);
    }

    private static final void openFollowTab(JumpAction action) {
        initYouLiaoInjecter();
        String tab = action.params.get("tab");
        // Only the exact value "fans" opens the fans page. Any other value, including a missing
        // tab, opens the follow page.
        if ("fans".equals(tab)) { // 粉丝页
            MediumApi.openFansPage();
        } else { // 关注页
            MediumApi.openFollowPage();
        }
    }

    /**
     * Builds a MainActivity launch marked as an outside boot with jump type 48. Its extras bundle
     * holds jump_position 1, the video id and the class id. The class id is stored under
     * JUMP_YOULIAO_TAB, the same key postYouLiaoTab checks before posting.
     */
    private static final void startMainWithYouLiao(Context context, JumpAction action) {
        initYouLiaoInjecter();
        String videoClassId = action.params.get("vclassId");
        String vid = action.params.get("vid");

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 48);
        Bundle data = new Bundle();
        data.putInt("jump_position", 1);
        data.putString("YOULIAO_VID", CommonUtils.safeString(vid));
        data.putString("JUMP_YOULIAO_TAB", CommonUtils.safeString(videoClassId));
        intent.putExtra("extra_outside_jump_data", data);
        // With CLEAR_TOP, an existing MainActivity instance in the task is brought forward and the
        // activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @WithTryCatchRuntime
    private static void goNoahHome(Context context, JumpAction action) {
        startMainWithYouLiao(context, action);
    }

    @WithTryCatchRuntime
    private static void goNoahMangoDetail(JumpAction action) {
        openMangoVideo(action);
    }

    private static final void openMangoVideo(JumpAction action) {
        initYouLiaoInjecter();
        // Opens the same page as the default branch of playEpisodeVideo, but without reporting the
        // jump first.
        MediumApi.openVideoPage(CommonUtils.safeString(action.params.get("vid")),"8","");
    }

    @WithTryCatchRuntime
    private static void goNoahMangoList(JumpAction action) {
        openTagPage(action);
    }

    private static final void openTagPage(JumpAction action) {
        initYouLiaoInjecter();
        // tagId and title go through without safeString, so missing keys reach openTagList as
        // null.
        MediumApi.openTagList(action.params.get("tagId"),action.params.get("title"));
    }
}
