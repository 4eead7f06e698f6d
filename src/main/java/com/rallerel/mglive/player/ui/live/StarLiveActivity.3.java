package com.rallerel.mglive.player.ui.live;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.network.MaxException;
import com.rallerel.mglive.basic.service.network.NetworkRequest;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.VODModel;
import com.cyvenor.live.tools.data.entertainer.ContributionInfoData;
import com.rallerel.mglive.data.live.GiftBoxExistModel;
import com.rallerel.mglive.data.placelive.LiveSourceModel;
import com.cyvenor.live.tools.data.user.FieldCtrlModel;
import com.rallerel.mglive.data.user.NoticeMessage;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.rallerel.mglive.freestream.FreeStreamListener;
import com.rallerel.mglive.gift.ui.GiftActionListener;
import com.rallerel.mglive.gift.ui.GiftFragment;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.utils.StringUtils;
import com.rallerel.mglive.core.ui.FieldControlDialog;
import com.rallerel.mglive.event.listener.LiveEventListener;
import com.rallerel.mglive.event.listener.LiveStateListener;
import com.rallerel.mglive.mqtt.MqttListener;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.player.ui.live.listener.LivePlayerListener;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.rallerel.mglive.core.util.ErrorToaster;
import com.rallerel.mglive.user.ui.dialog.UserInfoBriefDialog;
import com.rallerel.mglive.report.ReportManager;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 星级别播放
 * <br/> 代码包含两部分：直播+点播。
 */
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        FieldControlDialog.FieldControlDialogListener,
        LiveEventListener, LiveStateListener, FreeStreamListener,
        GiftFragment.StarChangeListener, GiftActionListener,
        MqttListener, MqttChatHelper.MqttResponseListener,
        StarLiveInputFragment.SendListener, StarLiveInputFragment.ChatSender,
        LivePlayerListener, UnresizeFrameLayout.SizeChangedListener, CamerasDialog.CamerasDialogListener,
        PageBackstageObserver.IPageObserver {

    @Override
    public Object parser(String url, ResultModel data) throws MaxException {
        Object o = null;

        // 直播
        if (url.contains("http://live.api.example//live-show/getLiveInfoByuid")) {
            o = JSON.parseObject(data.getData(), StarLiveDataModel.class);
        } // 贡献值
        else if (url.contains("")) {
            o = JSON.parseObject(data.getData(), ContributionInfoData.class);
        }
        else if (url.contains("")) {
            o = doLastMsg(data);
        }
        else if (url.contains("http://cash.api.example/gift/getShoutGift")
                || url.contains("http://cash.api.example/gift/getShortcutGift")) {
            o = JSON.parseObject(data.getData(), GiftDataModel.class);
        }
        else if(url.contains("http://tpl.api.example/message/v30/getMyNotice")){
            o = JSON.parseObject(data.getData(), NoticeMessage.class);
        }
        else if(url.contains("http://live.api.example/live-show/apply-for-live")){
            o = JSON.parseObject(data.getData(), StarLiveDataModel.class);
        }
        else if (url.contains("http://live.api.example/content/v30/getLiveDetail")) {
            o = JSON.parseObject(data.getData(), LiveDetailModel.class);
            ((LiveDetailModel) o).prepareData();
        }
        else if(url.contains("")){
            o = JSON.parseObject(data.getData(), LiveDetailModel.class);
            ((LiveDetailModel) o).prepareData();
        }
        // 真实地址请求
        else if ("http://live.api.example/live/getLivePlayURL".contains(url)) {
            o = StringUtils.join(JSON.parseArray(data.getData(), LiveUrlModel.class));
        }
        // 点播地址请求
        else if ("http://live.api.example/vod/getVideoURL".contains(url)) {
            o = JSON.parseObject(data.getData(), VODModel.class);
        }
        else if (url.contains("http://user.api.example/fieldctrl/v30/isFieldCtrl")){
            try {
                JSONObject object=new JSONObject(data.getData());
                if (Boolean.TRUE.toString().equals(object.getString("result"))){
                    mIsFieldControl = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(url.contains("http://live.api.example/content/v30/queryLiveIconList")){
            o = JSON.parseObject(data.getData(), StarActIconModel.class);
            return o;
        }
        else if(url.contains("http://user.api.example/user/v30/getArtistInfo")){
            o = JSON.parseObject(data.getData(),StarModel.class);
            extractStarTags((StarModel)o);
            return o;
        }
        else if(url.contains("http://user.api.example/fieldctrl/v30/getFieldCtrlList")) {
            mFieldCtrls.clear();
            List<FieldCtrlModel> list = JSON.parseArray(data.getData(), FieldCtrlModel.class);
            if(list != null) {
                for (int i = 0, size = list.size(); i < size; i++) {
                    setCtrl(list.get(i).getUid());
                }
            }
        }
        else if (url.contains("")){
            String str = data.getData();
            if (!TextUtils.isEmpty(str)) {
                o = JSON.parseObject(str, GiftBoxExistModel.class);
            }
        }
        else if (url.contains("")){
            String str = data.getData();
            if (!TextUtils.isEmpty(str)) {
                o = JSON.parseObject(str, LiveSourceModel.class);
            }
        }
        return o;
    }

    @Override
    public void onFailure(NetworkRequest request, MaxException exception) {
        String url = request.getUrl();

        if (url.contains("")) {
            String actionCode = "";
            switch (exception.getCode()) {
                case "-10002":
                    actionCode = "";
                    break;
                case "-10004":
                    actionCode = "";
                    break;
                case "-10006":
                    actionCode = "";
                    break;
                case "-10007":
                    actionCode = "";
                    break;
                case "-10000":
                    actionCode = "";
                    break;
                default:
                    actionCode = "101" + request.getId();
                    break;
            }

            ReportManager.getInstance().report("",
                    StringUtils.appendParams(url, (Map) request.getParams()),
                    "7", "1",
                    actionCode,
                    false,
                    mCameraId,
                    mCurrentDefinitionType,
                    "1",
                    mAttr);
            ErrorToaster.show("");
            showReloadLay(true);
        }
        else if(url.contains("")){
            ErrorToaster.show("");
        }
    }

    /** 来电状态变化时通知直播页 */
    public static class CallStateListener extends PhoneStateListener {
        private final WeakReference<StarLiveActivity> activityRef;

        private CallStateListener(StarLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.phoneCallback(state);
            }
        }
    }

    private static final class ActionCallback implements UserInfoBriefDialog.UserInfoCallback {
        private final WeakReference<StarLiveActivity> activityRef;

        ActionCallback(StarLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMoreRequested(UserInfoModel userInfoModel) {
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.showMorePopWindow(userInfoModel);
            }
        }

        @Override
        public void onReply(String nickName) {
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.replyMessage(nickName);
            }
        }

        @Override
        public void onFollowChanged(boolean follow) {
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateFollow(follow);
            }
        }
    }

    private String mCameraId = "";
    private boolean mIsFieldControl = false;
    private Map<String, Object> mFieldCtrls = new HashMap<>();

    private String mAttr = "0";

    /** 当前播放的清晰度 */
    private String mCurrentDefinitionType = "";

}
