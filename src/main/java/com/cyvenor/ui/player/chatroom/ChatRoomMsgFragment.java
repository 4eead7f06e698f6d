/*
 * Runs the chat side of a room shown beside a video player: a horizontal member strip, a vertical
 * message list, a text input bar, a hold-to-talk voice bar and an MQTT connection for the room.
 * Incoming MQTT payloads whose topic matches the loaded room id are parsed by
 * MqttProtocolController, whose callback posts each event under a numeric code; onHandleMessage
 * then passes it to UserController or MsgController and notifies the host activity. Outgoing text
 * and voice clips are built here as MsgList.MsgInfo and handed to MsgController.sendMsg.
 * enterRoom, onResume and a network change all lead to refreshRoomInfo, which connects, fetches
 * room info into a shared RoomInfo object and loads message history. The host must be a
 * ChatRoomActivity that also implements ChatRoomListener.
 */
package com.cyvenor.ui.player.chatroom;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.NetworkStateMonitor;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.ConfigStore;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.PermissionUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonDialog;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.common.share.NewShareHelper;
import com.cyvenor.share.MGShareActivity;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.login.util.LoginConfig;
import com.cyvenor.ui.login.util.LoginHelper;
import com.cyvenor.ui.player.chatroom.audio.ChatAudioManager;
import com.cyvenor.ui.player.chatroom.controller.MqttConnectController;
import com.cyvenor.ui.player.chatroom.controller.MqttProtocolController;
import com.cyvenor.ui.player.chatroom.controller.MsgController;
import com.cyvenor.ui.player.chatroom.controller.UserController;
import com.cyvenor.ui.player.chatroom.data.MsgList;
import com.cyvenor.ui.player.chatroom.data.RoomInfoEntity;
import com.cyvenor.ui.player.chatroom.data.UserList;
import com.cyvenor.ui.player.chatroom.widget.ChatPanel;
import com.cyvenor.ui.player.chatroom.widget.ChatTipDialog;
import com.cyvenor.ui.player.chatroom.widget.MsgListAdapter;
import com.cyvenor.ui.player.chatroom.widget.UserListAdapter;
import com.cyvenor.widget.BaseListAdapter;
import com.cyvenor.widget.SoftInputObserver;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.UUID;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class ChatRoomMsgFragment extends RootFragment {

    /**
     * ConfigStore key for a boolean that defaults to true. refreshRoomInfo shows the
     * invitation-limit banner while it is true and then stores false, so the banner appears once
     * for as long as that stored value lasts.
     */
    public static final String CHAT_INVITATION_KEY = "chat_invitation";

    /**
     * Local handler codes, kept apart from the protocol codes 1, 11, 12, 13, 21, 22 and 31 that
     * protocolCallback posts, because onHandleMessage routes both kinds through one switch.
     */
    private static final int MSG_UPDATE_VOICE_WAVE = 17;
    private static final int MSG_AUDIO_LIMIT = 18;
    private static final int MSG_HIDE_USER_LIMIT = 19;
    private static final int MSG_DEFAULT_AVATAR = 119;

    /**
     * Request code passed to requestPermissions in checkRecordPermission and matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_RECORD_AUDIO = 4128;

    /**
     * Set in onAttach by casting the host; used as the Context for dialogs, clipboard copy and
     * share calls.
     */
    private ChatRoomActivity activity;

    private RelativeLayout rootView;
    /**
     * Player supplied through setPlayer and possibly null, so every use is guarded; its volume is
     * set to 0 while a clip records and back to 1 on release or cancel.
     */
    private ImgoPlayer player;
    /**
     * Source of the share image, title, description and base URL; buildShareUrl returns null while
     * it or its shareInfo is null.
     */
    private PlayerInfoEntity.VideoInfo videoInfo;
    private SoftInputObserver softInputListener;
    private InputMethodManager inputMethodManager;
    private UserList userList;
    private UserListAdapter userAdapter;
    private MGRecyclerView userListView;
    private MsgList msgList;
    private MsgListAdapter msgAdapter;
    private MGRecyclerView msgListView;
    private ChatPanel chatPanel;
    private RelativeLayout userLimitLayout;
    private TextView userLimitText;
    private RelativeLayout limitCancelLayout;
    private LinearLayout textSendLayout;
    private RelativeLayout voiceSwitcher;
    private RelativeLayout textHintLayout;
    private EditText inputText;
    private TextView emptyHintView;
    private RelativeLayout sendButtonLayout;
    private ImageView sendButton;
    private LinearLayout audioSendLayout;
    private RelativeLayout textSwitcher;
    private RelativeLayout audioRecordLayout;
    private TextView audioHintText;
    private RelativeLayout recordLayout;
    private RelativeLayout recordQuitLayout;
    private ImageView recordWaveIcon;

    /**
     * Current room id, set by enterRoom and overwritten with the server's room_id when room info
     * arrives; onResume refreshes only when it is non-empty.
     */
    @SaveState
    public String roomId;
    @SaveState
    public String inviteSource;
    /**
     * True only between a successful showTextInput and the next hideTextInput; showTextInput
     * returns early while it is set, so repeated taps on the hint do nothing.
     */
    @SaveState
    public boolean textInputShowing;
    /**
     * One RoomInfo instance shared with UserListAdapter, which receives it in its constructor, and
     * read by mqttCallback to filter topics. refreshRoomInfo copies fields into it instead of
     * replacing it, so both holders keep seeing current values.
     */
    private RoomInfoEntity.ChatRoomInfo.RoomInfo roomInfo = new RoomInfoEntity.ChatRoomInfo.RoomInfo();
    /**
     * Path returned by ChatAudioManager.startRecord for the clip in progress; set back to null
     * after a discard, a too-short clip or a missing sender.
     */
    @SaveState
    private String audioFilePath;
    /**
     * Y positions of the press and of the latest move inside the record button, in the view's own
     * pixel coordinates. A gap above 100 between them marks the swipe-to-cancel gesture.
     */
    @SaveState
    private float touchStartY = 0;
    @SaveState
    private float touchCurrentY = 0;
    /**
     * Set by the MSG_AUDIO_LIMIT case once the clip was stopped and sent because it hit the length
     * limit. While set, move events no longer toggle the cancel hint, and the following up or
     * cancel event only resets it instead of sending or deleting the clip a second time.
     */
    @SaveState
    private boolean audioLimitReached;

    /**
     * Created in initControllers and null until onInitializeUI has run, which is why the callbacks
     * below check them before use.
     */
    private MqttProtocolController mqttController;
    private MqttConnectController roomController;
    private UserController userController;
    private MsgController msgController;
    /**
     * Network state monitor started in onInitializeUI and stopped in onDestroyView; each change is
     * passed to onNetworkStateChanged, which may rejoin the room.
     */
    private NetworkStateMonitor orientationWatcher;

    /**
     * Sends the typed text as a type 21 message. The text is read into msgInfo.c before
     * hideTextInput runs, because hideTextInput clears the field. Without self info from
     * UserController nothing is sent and a failure toast appears; in both branches the input
     * closes and the keyboard is hidden.
     */
    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UserList.UserInfo self = userController.getSelfInfo();
            if (self == null) {
                ToastUtil.show(getResources().getString(com.rallerel.imgo.activity.R.string.chat_send_failed));
                hideTextInput(true);
            } else {
                MsgList.MsgInfo msgInfo = new MsgList.MsgInfo();
                msgInfo.t = 21;
                msgInfo.c = inputText.getText().toString();
                msgInfo.uid = self.uid;
                msgInfo.a = self.avatar;
                msgInfo.n = self.nickname;
                if (msgController != null) {
                    msgController.sendMsg(msgInfo, false);
                }
                hideTextInput(true);
            }
        }
    };

    /**
     * Hold-to-talk handler for the record button. A press starts a clip, moving more than 100 px
     * vertically from the press point switches to the cancel hint, and release discards, rejects
     * or sends the clip. Returning true for every accepted event keeps this view receiving the
     * rest of the gesture.
     */
    private View.OnTouchListener audioTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Recording needs a logged-in session, and when LoginConfig requires a bound
                    // phone, a user whose iscert is not 1 gets the bind prompt instead. Both
                    // refusals return false before any recording state is touched.
                    UserInfo self = SessionManager.getInstance().getUserInfo();
                    // 判断用户是否已登录
                    if (self != null && self.isLogined()) {
                        // 需要绑定手机号且用户未认证时, 提示绑定
                        if (LoginConfig.needBindPhone() && self.iscert != 1) {
                            final CommonDialog dialog = new CommonDialog(activity);
                            dialog.setContent(activity.getString(com.cyvenor.module.login.R.string.imgo_login_binding_phone_title))
                                    .setLeftButtonRes(com.cyvenor.module.login.R.string.imgo_login_binding_phone_left)
                                    .setRightButtonRes(com.cyvenor.module.login.R.string.imgo_login_binding_phone_right)
                                    .setClickDismiss(true)
                                    .setTouchOutsideDismiss(true)
                                    .setCallback(new CommonDialog.ButtonCallback(dialog) {
                                        @Override
                                        public void onLeftButtonClicked() {
                                            CommonUtil.dismissDialog(dialog);
                                        }

                                        @Override
                                        public void onRightButtonClicked() {
                                            WebActivity.openBindPhone(ChatRoomMsgFragment.this.getContext());
                                            CommonUtil.dismissDialog(dialog);
                                        }
                                    });
                            dialog.showDialog();
                            return false;
                        }
                    } else {
                        LoginHelper.startLogin();
                        return false;
                    }
                    // From here the press is accepted. Both Y values start equal, so a release
                    // without any move has a gap of 0 and is never treated as a cancel.
                    touchStartY = event.getY();
                    touchCurrentY = touchStartY;
                    audioRecordLayout.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.bg_chatroom_audio_input);
                    audioHintText.setText(getResources().getString(com.rallerel.imgo.activity.R.string.chatroom_audio_end_notify));
                    audioHintText.setTextColor(getResources().getColor(com.teltenix.R.color.color_333333));
                    recordLayout.setVisibility(View.VISIBLE);
                    recordQuitLayout.setVisibility(View.GONE);
                    // startRecord hands back the clip path, and an empty result is later treated
                    // as a failed recording. The player stays muted until the up or cancel event
                    // restores volume 1.
                    audioFilePath = ChatAudioManager.getInstance().startRecord();
                    if (player != null) {
                        player.setVolume(0);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchCurrentY = event.getY();
                    // Once the limit has already sent the clip, moves no longer toggle the hint
                    // views.
                    if (audioLimitReached) {
                        break;
                    }
                    // Example: a press at Y 500 and a finger now at 380 give a gap of 120, above
                    // 100, so the cancel hint replaces the recording view; moving back to 450
                    // gives 50 and the recording view returns.
                    if (Math.abs(touchCurrentY - touchStartY) > 100) {
                        recordLayout.setVisibility(View.GONE);
                        recordQuitLayout.setVisibility(View.VISIBLE);
                    } else {
                        recordLayout.setVisibility(View.VISIBLE);
                        recordQuitLayout.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The idle look is restored and the player unmuted before any outcome check,
                    // so every branch below leaves the button in the same visual state.
                    audioRecordLayout.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.bg_chatroom_audio_hint);
                    audioHintText.setText(getResources().getString(com.rallerel.imgo.activity.R.string.chatroom_audio_notify));
                    audioHintText.setTextColor(getResources().getColor(com.cyvenor.apm.R.color.color_FF4500));
                    recordLayout.setVisibility(View.GONE);
                    recordQuitLayout.setVisibility(View.GONE);
                    if (player != null) {
                        player.setVolume(1);
                    }
                    // The limit path already stopped and sent this clip, so the release only
                    // clears the flag.
                    if (audioLimitReached) {
                        audioLimitReached = false;
                        break;
                    }
                    // 手指滑开超过阈值则取消本次录音
                    if (Math.abs(touchCurrentY - touchStartY) > 100) {
                        // The clip is deleted and both positions reset to 0 so nothing of the
                        // canceled gesture carries into the next press.
                        ChatAudioManager.getInstance().deleteRecord(audioFilePath);
                        audioFilePath = null;
                        touchStartY = 0;
                        touchCurrentY = 0;
                        break;
                    }
                    // 录制失败
                    if (TextUtils.isEmpty(audioFilePath)) {
                        ToastUtil.show(getResources().getString(com.rallerel.imgo.activity.R.string.chat_audio_failed));
                        ChatAudioManager.getInstance().deleteRecord(audioFilePath);
                        break;
                    }
                    // stopRecord's result is compared with 1000 and divided by 1000 to give whole
                    // seconds. Example: a 700 ms press is rejected as too short and deleted, while
                    // 3700 ms passes and is sent with duration 3 after integer division.
                    long duration = ChatAudioManager.getInstance().stopRecord(audioFilePath);
                    ChatAudioManager.getInstance();
                    if (duration < 1000) {
                        ToastUtil.show(getResources().getString(com.rallerel.imgo.activity.R.string.chat_audio_short));
                        ChatAudioManager.getInstance().deleteRecord(audioFilePath);
                        audioFilePath = null;
                        break;
                    }
                    // Sender nickname and avatar come from UserController; without them the clip
                    // is deleted and the failure toast shown.
                    UserList.UserInfo currentUser = userController.getSelfInfo();
                    if (currentUser == null) {
                        ToastUtil.show(getResources().getString(com.rallerel.imgo.activity.R.string.chat_audio_failed));
                        ChatAudioManager.getInstance().deleteRecord(audioFilePath);
                        audioFilePath = null;
                        break;
                    }
                    // The message carries two references to the clip: c takes what
                    // getRecordContent returns for the file, and filePath keeps the local path.
                    // uid here is taken from DeviceUtil.getDeviceId, whereas text messages use the
                    // user's uid.
                    String localAudioPath = ChatAudioManager.getInstance().getRecordContent(audioFilePath);
                    MsgList.MsgInfo msgInfo = new MsgList.MsgInfo();
                    msgInfo.uid = DeviceUtil.getDeviceId();
                    msgInfo.t = 22;
                    msgInfo.duration = duration / 1000;
                    msgInfo.n = currentUser.nickname;
                    msgInfo.a = currentUser.avatar;
                    msgInfo.c = localAudioPath;
                    msgInfo.filePath = audioFilePath;
                    if (msgController != null) {
                        msgController.sendMsg(msgInfo, false);
                    }
                    break;
                // When the system takes over the gesture, the recording is discarded (unless the
                // length limit already sent it) and the player volume restored.
                case MotionEvent.ACTION_CANCEL:
                    recordLayout.setVisibility(View.GONE);
                    recordQuitLayout.setVisibility(View.GONE);
                    if (!audioLimitReached) {
                        ChatAudioManager.getInstance().deleteRecord(audioFilePath);
                    }
                    audioLimitReached = false;
                    audioFilePath = null;
                    touchStartY = 0;
                    touchCurrentY = 0;
                    if (player != null) {
                        player.setVolume(1);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Paho MQTT callbacks for the room connection. A lost connection triggers a new connect
     * through roomController. Arriving messages are parsed only when their topic equals the
     * current roomInfo.room_id, so anything received before room info has loaded, or on another
     * topic, is logged and dropped.
     */
    private MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable throwable) {
            if (roomController != null) {
                roomController.connect();
            }
            MLog.i("00", tag, "mqtt connectionLost throwable:" + (throwable != null ? throwable.getMessage() : ""));
        }

        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
            MLog.i("00", tag, "mqtt messageArrived roomId:" + (topic != null ? topic : "") + " mqttMessage:" + (mqttMessage != null ? mqttMessage : ""));
            if (!TextUtils.isEmpty(topic) && roomInfo != null && !TextUtils.isEmpty(roomInfo.room_id) && topic.equals(roomInfo.room_id)) {
                if (mqttController != null) {
                    mqttController.handleMessage(mqttMessage);
                }
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            MLog.i("00", tag, "mqtt deliveryComplete iMqttDeliveryToken:" + (iMqttDeliveryToken != null ? iMqttDeliveryToken : ""));
        }
    };

    /**
     * Each parsed protocol event is posted with a numeric code and the event object, and
     * onHandleMessage switches on the same codes, so controller and view work runs there rather
     * than inside the MQTT callback. A new event type needs both a code here and a matching case
     * there.
     */
    private MqttProtocolController.Callback protocolCallback = new MqttProtocolController.Callback() {
        @Override
        public void onPlayAction(MqttProtocolController.PlayAction playAction) {
            sendMessage(1, playAction);
        }

        @Override
        public void onJoinRoom(MqttProtocolController.JoinRoom joinRoom) {
            sendMessage(11, joinRoom);
        }

        @Override
        public void onQuitRoom(MqttProtocolController.QuitRoom quitRoom) {
            sendMessage(12, quitRoom);
        }

        @Override
        public void onFailRoom(MqttProtocolController.FailRoom failRoom) {
            sendMessage(13, failRoom);
        }

        @Override
        public void onRoomStatus(MqttProtocolController.RoomStatus roomStatus) {
            sendMessage(31, roomStatus);
        }

        @Override
        public void onTextChatMsg(MqttProtocolController.TextChatMsg textChatMsg) {
            sendMessage(21, textChatMsg);
        }

        @Override
        public void onAudioChatMsg(MqttProtocolController.AudioChatMsg audioChatMsg) {
            sendMessage(22, audioChatMsg);
        }
    };

    /**
     * Shared by the fragment's message list and the ChatPanel's list, since both are constructed
     * with this same instance.
     */
    private MsgListAdapter.Callback msgAdapterCallback = new MsgListAdapter.Callback() {
        @Override
        public void onRetrySend(final MsgList.MsgInfo msgInfo) {
            // The retry dialog is built only while the fragment has an activity and is not
            // destroyed. Confirming resends the same MsgInfo with the retry flag true; cancel only
            // closes the dialog.
            if (getActivity() != null && !isDestroyed()) {
                final CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setContent(getResources().getString(com.rallerel.imgo.activity.R.string.chat_msg_retry))
                        .setLeftButton(getResources().getString(com.teltenix.R.string.cancel))
                        .setRightButton(getResources().getString(com.rallerel.imgo.activity.R.string.chat_retry_but))
                        .setClickDismiss(true)
                        .setTouchOutsideDismiss(true)
                        .setCallback(new CommonDialog.ButtonCallback(dialog) {
                            @Override
                            public void onRightButtonClicked() {
                                CommonUtil.dismissDialog(dialog);
                                if (msgController != null) {
                                    msgController.sendMsg(msgInfo, true);
                                }
                            }

                            @Override
                            public void onLeftButtonClicked() {
                                CommonUtil.dismissDialog(dialog);
                            }
                        });
                dialog.showDialog();
            }
        }

        @Override
        public void onPlayAudio(MsgList msgList, MsgList.MsgInfo msgInfo, BaseListAdapter<MsgList.MsgInfo> holder) {
            // The list view to update is chosen by adapter type: the fragment's MsgListAdapter
            // maps to msgListView, any other adapter to the ChatPanel's list.
            ChatAudioManager.getInstance().play(msgList, msgInfo, holder, holder instanceof MsgListAdapter ? msgListView : chatPanel.getMsgListView());
        }

        @Override
        public void onAvatarLoadFailed(ImageView imageView) {
            // Posted instead of applied directly, so the default drawable is set in the
            // MSG_DEFAULT_AVATAR case of onHandleMessage.
            sendMessage(MSG_DEFAULT_AVATAR, imageView);
        }
    };

    /**
     * Recording events from ChatAudioManager while this fragment owns the listener. Start begins
     * the wave refresh loop, stop removes any pending refresh, and limit posts MSG_AUDIO_LIMIT so
     * the clip is finished and sent from onHandleMessage. setFullScreen swaps this listener with
     * the ChatPanel's.
     */
    private ChatAudioManager.RecordListener audioCallback = new ChatAudioManager.RecordListener() {
        @Override
        public void onRecordStart() {
            sendEmptyMessage(MSG_UPDATE_VOICE_WAVE);
        }

        @Override
        public void onRecordLimit() {
            sendEmptyMessage(MSG_AUDIO_LIMIT);
        }

        @Override
        public void onRecordStop() {
            removeMessages(MSG_UPDATE_VOICE_WAVE);
        }
    };

    /**
     * A fresh random UUID is made for each share and goes into the URL. Nothing happens when
     * buildShareUrl returns null or the host activity is gone. The two app targets open the share
     * screen with the video's share image, title and description, while "link" copies the URL and
     * toasts only when the copy reports success. Other targets are ignored.
     */
    UserListAdapter.Callback userListCallback = new UserListAdapter.Callback() {
        @Override
        public void onShare(@NonNull String roomId, @NonNull String shareTo) {
            String tc = UUID.randomUUID().toString();
            String shareUrl = buildShareUrl(roomId, shareTo, tc);
            if (shareUrl != null && activity != null) {
                switch (shareTo) {
                    case "wechat":
                        ShareInfo wxFriendsInfo = new ShareInfo(videoInfo.shareInfo.image, videoInfo.shareInfo.title, shareUrl, videoInfo.shareInfo.desc);
                        MGShareActivity.goShare(activity, wxFriendsInfo, "wechat", NewShareHelper.getInstance().getShareListener(activity));
                        break;
                    case "qq":
                        ShareInfo qqFriendsInfo = new ShareInfo(videoInfo.shareInfo.image, videoInfo.shareInfo.title, shareUrl, videoInfo.shareInfo.desc);
                        MGShareActivity.goShare(activity, qqFriendsInfo, "qq", NewShareHelper.getInstance().getShareListener(activity));
                        break;
                    case "link":
                        if (CommonUtil.copyText(activity, shareUrl)) {
                            ToastUtil.show(getResources().getString(com.rallerel.imgo.activity.R.string.chat_copylink_success));
                        }
                        break;
                    default:
                        break;
                }
            }

        }

        @Override
        public void onAvatarLoadFailed(ImageView imageView) {
            sendMessage(MSG_DEFAULT_AVATAR, imageView);
        }
    };

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_chat;
    }

    /**
     * Order matters: bindViews and initUserAndMsgLists create the views, lists, adapters and
     * ChatPanel that initControllers passes to MsgController and UserController, so it must run
     * after both. The network monitor starts last, once the controllers its listener calls exist.
     */
    @Override
    protected void onInitializeUI(View container, @Nullable Bundle savedInstanceState) {
        bindViews(container);
        initUserAndMsgLists(container);
        initControllers();
        orientationWatcher = new NetworkStateMonitor(getActivity());
        orientationWatcher.setListener(new NetworkStateMonitor.OnNetworkChangeListener() {
            @Override
            public void onChange(int state) {
                onNetworkStateChanged(state);
            }
        });
        orientationWatcher.start();
    }

    /**
     * An empty roomId is ignored. Otherwise the id is stored and handed to both controllers before
     * refreshRoomInfo, which connects and loads room info and history; pendingText is sent only
     * after room info comes back.
     */
    public void enterRoom(String roomId, String inviteSource, String pendingText) {
        if (!TextUtils.isEmpty(roomId)) {
            this.roomId = roomId;
            this.inviteSource = inviteSource;
            if (roomController != null) {
                roomController.setRoomId(roomId);
            }
            if (msgController != null) {
                msgController.setRoomId(roomId);
            }
            refreshRoomInfo(pendingText);
        }
    }

    /**
     * Also makes the fragment's audioCallback the active ChatAudioManager listener. MsgController
     * and UserController keep the lists, adapters and ChatPanel created earlier, and chatPanel
     * receives these same two controller instances.
     */
    public void initControllers() {
        ChatAudioManager.getInstance().setRecordListener(audioCallback);
        roomController = new MqttConnectController(getContext(), mqttCallback);
        mqttController = new MqttProtocolController(protocolCallback);
        msgController = new MsgController(getContext(), msgListView, msgAdapter, msgList, chatPanel);
        userController = new UserController(this, userAdapter, userList);
        chatPanel.setControllers(userController, msgController);
    }

    /**
     * Looks up the input bar views and wires them. rootView and inputText must be bound before
     * initSoftInputListener, and sendButton with sendButtonLayout before disableSendButton, which
     * is why those calls sit in the middle. The text bar and the audio bar are alternatives: each
     * switcher shows one and hides the other.
     */
    private void bindViews(View container) {
        rootView = (RelativeLayout) container.findViewById(com.rallerel.imgo.activity.R.id.rlRootView);
        userLimitLayout = (RelativeLayout) container.findViewById(com.rallerel.imgo.activity.R.id.rlUserLimit);
        userLimitText = (TextView) container.findViewById(com.rallerel.imgo.activity.R.id.tvUserLimit);
        limitCancelLayout = (RelativeLayout) container.findViewById(com.rallerel.imgo.activity.R.id.rlLimitCancel);
        limitCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userLimitLayout.setVisibility(View.GONE);
            }
        });
        textSendLayout = (LinearLayout) container.findViewById(com.rallerel.imgo.activity.R.id.llTextSend);
        voiceSwitcher = (RelativeLayout) container.findViewById(com.rallerel.imgo.activity.R.id.rlVoiceSwitcher);
        textHintLayout = (RelativeLayout) container.findViewById(com.rallerel.imgo.activity.R.id.rlEtHint);
        inputText = (EditText) container.findViewById(com.rallerel.imgo.activity.R.id.etText);
        emptyHintView = (TextView) container.findViewById(com.rallerel.imgo.activity.R.id.tvTextEmpty);
        sendButtonLayout = (RelativeLayout) container.findViewById(com.rallerel.imgo.activity.R.id.rlTextSendBut);
        sendButton = (ImageView) container.findViewById(com.rallerel.imgo.activity.R.id.ivTextSendBut);
        // The field starts empty, so the send button starts disabled; afterTextChanged keeps it in
        // step from then on.
        disableSendButton();
        initSoftInputListener();
        textHintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextInput();
            }
        });

        voiceSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing this only starts the request; the switch to the
                // audio bar then happens in onRequestPermissionsResult after a grant.
                if (checkRecordPermission()) {
                    hideTextInput(true);
                    textSendLayout.setVisibility(View.GONE);
                    audioSendLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    // Done closes the input and hides the keyboard without sending, then falls
                    // into the default break; returning false leaves the editor's own handling in
                    // place.
                    case EditorInfo.IME_ACTION_DONE:
                        hideTextInput(true);
                    default:
                        break;
                }
                return false;
            }
        });

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int end, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // An empty field disables sending and any text enables it. The setText("") in
            // hideTextInput also passes through here, so closing the input leaves the button
            // disabled.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!isDestroyed()) {
                    if (editable.length() == 0) {
                        disableSendButton();
                    } else {
                        enableSendButton();
                    }
                }
            }
        });
        sendButtonLayout.setOnClickListener(sendClickListener);

        audioSendLayout = (LinearLayout) container.findViewById(com.rallerel.imgo.activity.R.id.llAudioSend);
        textSwitcher = (RelativeLayout) container.findViewById(com.rallerel.imgo.activity.R.id.rlTextSwitcher);
        audioRecordLayout = (RelativeLayout) container.findViewById(com.rallerel.imgo.activity.R.id.rlAudioRecord);
        audioHintText = (TextView) container.findViewById(com.rallerel.imgo.activity.R.id.tvAudioHint);
        recordLayout = (RelativeLayout) container.findViewById(com.rallerel.imgo.activity.R.id.rlRecord);
        recordQuitLayout = (RelativeLayout) container.findViewById(com.rallerel.imgo.activity.R.id.rlRecordQuit);
        recordWaveIcon = (ImageView) container.findViewById(com.rallerel.imgo.activity.R.id.ivRecord);

        textSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textSendLayout.setVisibility(View.VISIBLE);
                audioSendLayout.setVisibility(View.GONE);
            }
        });
        audioRecordLayout.setOnTouchListener(audioTouchListener);
    }

    /**
     * Returns true at once when RECORD_AUDIO is held. Otherwise it requests it with
     * REQUEST_RECORD_AUDIO and returns false; the answer arrives in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkRecordPermission() {
        boolean hasPermission = true;
        if (!PermissionUtil.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            hasPermission = false;
        }
        return hasPermission;
    }

    /**
     * Tints the button background with a MULTIPLY color filter for the disabled look and turns off
     * both the icon and its layout, which carries sendClickListener; enableSendButton clears the
     * filter and turns both back on.
     */
    private void disableSendButton() {
        if (sendButton != null) {
            Drawable drawable = sendButton.getBackground();
            if (drawable != null) {
                drawable.setColorFilter(getResources().getColor(com.cyvenor.apm.R.color.color_FF4500_20), PorterDuff.Mode.MULTIPLY);
            }
            sendButton.setEnabled(false);
            sendButtonLayout.setEnabled(false);
        }
    }

    private void enableSendButton() {
        if (sendButton != null) {
            Drawable drawable = sendButton.getBackground();
            if (drawable != null) {
                drawable.clearColorFilter();
            }
            sendButton.setEnabled(true);
            sendButtonLayout.setEnabled(true);
        }
    }

    /**
     * The observer watches rootView for the soft keyboard. When it appears the editor is shown and
     * focused; when it goes away the input is closed with isHide false, since the keyboard is
     * already gone. It is registered here and unregistered in onDestroyView.
     */
    private void initSoftInputListener() {
        inputMethodManager = (InputMethodManager) inputText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        softInputListener = new SoftInputObserver(rootView) {
            @Override
            protected void onSoftInputVisible() {
                if (!ChatRoomMsgFragment.this.isDestroyed()) {
                    textHintLayout.setVisibility(View.GONE);
                    inputText.setVisibility(View.VISIBLE);
                    emptyHintView.setVisibility(View.GONE);
                    sendButtonLayout.setVisibility(View.VISIBLE);
                    inputText.setFocusable(true);
                    inputText.setFocusableInTouchMode(true);
                    inputText.requestFocus();
                }
            }

            @Override
            protected void onSoftInputGone() {
                hideTextInput(false);
            }
        };
        softInputListener.register();
    }

    /**
     * The member list scrolls horizontally and the message list vertically, both through
     * LinearLayoutManagerWrapper. UserListAdapter receives the shared roomInfo, and MsgListAdapter
     * and ChatPanel receive the same msgList and msgAdapterCallback.
     */
    private void initUserAndMsgLists(View container) {
        // 初始化用户列表
        userList = new UserList();
        userAdapter = new UserListAdapter(getActivity(), userList.getList(), roomInfo);
        userAdapter.setCallback(userListCallback);

        userListView = (MGRecyclerView) container.findViewById(com.rallerel.imgo.activity.R.id.rvUserList);
        LinearLayoutManagerWrapper userLayout = new LinearLayoutManagerWrapper(getContext());
        userLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        userListView.setLayoutManager(userLayout);
        userListView.setAdapter(userAdapter);

        // 初始化聊天信息列表
        msgList = new MsgList();
        msgListView = (MGRecyclerView) container.findViewById(com.rallerel.imgo.activity.R.id.rvMsgList);

        msgAdapter = new MsgListAdapter(getContext(), msgList, msgAdapterCallback);
        LinearLayoutManagerWrapper msgLayout = new LinearLayoutManagerWrapper(getContext());
        msgLayout.setOrientation(LinearLayoutManager.VERTICAL);
        msgListView.setLayoutManager(msgLayout);
        msgListView.setAdapter(msgAdapter);

        // 关闭局部刷新时的变化动画
        if (msgListView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) msgListView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        chatPanel = new ChatPanel(getActivity(), msgList, msgAdapterCallback);
    }

    public ChatPanel getChatPanel() {
        return chatPanel;
    }

    /**
     * Connects, requests room info and loads history for the current roomId. loadMsgList runs
     * right away with the roomId held now, while room info arrives later through the callback and
     * may replace roomId with the server's room_id.
     */
    public void refreshRoomInfo(final String pendingText) {
        if (roomController != null) {
            roomController.connect();
        }
        if (userController != null) {
            userController.getRoomInfo(roomId, new UserController.RoomInfoCallback() {
                @Override
                public void onRoomInfo(RoomInfoEntity.ChatRoomInfo.RoomInfo bean) {
                    // Fields are copied into the shared roomInfo instead of assigning bean,
                    // because UserListAdapter and mqttCallback hold that same object.
                    if (bean != null) {
                        roomInfo.room_id = bean.room_id;
                        roomInfo.owner_id = bean.owner_id;
                        roomInfo.max_invit_count = bean.max_invit_count;
                        roomInfo.max_online_count = bean.max_online_count;
                        roomInfo.user_list = bean.user_list;
                        roomInfo.progress = bean.progress;
                        roomInfo.status = bean.status;
                        roomInfo.vid = bean.vid;
                        roomInfo.sync_interval = bean.sync_interval;
                        roomId = bean.room_id;
                        // roomInfo and roomId are updated even for a destroyed fragment, but
                        // pending text, the banner and its timer are touched only while the views
                        // still exist.
                        if (isDestroyed()) {
                            return;
                        }
                        if (!TextUtils.isEmpty(pendingText) && msgController != null) {
                            msgController.sendText(pendingText);
                        }
                        // 首次进入时提示邀请人数上限
                        if (ConfigStore.getBoolean(CHAT_INVITATION_KEY, true)) {
                            // The banner shows one less than max_online_count, so 5 gives 4, and
                            // MSG_HIDE_USER_LIMIT hides it after 3000 ms; the stored false keeps
                            // it from showing again.
                            userLimitText.setText(getResources().getString(com.rallerel.imgo.activity.R.string.chatroom_invitation_limit, bean.max_online_count - 1));
                            userLimitLayout.setVisibility(View.VISIBLE);
                            sendEmptyMessageDelayed(MSG_HIDE_USER_LIMIT, 3000);
                            ConfigStore.putBoolean(CHAT_INVITATION_KEY, false);
                        }
                    }
                }
            });
        }
        if (msgController != null) {
            msgController.loadMsgList(roomId);
        }
    }

    /**
     * Each return to the fragment reconnects and reloads room info and history, provided a room
     * has been entered.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(roomId)) {
            refreshRoomInfo("");
        }
    }

    /**
     * Releases what onInitializeUI and refreshRoomInfo set up: the MQTT connection, the keyboard
     * observer, the ChatPanel and the network monitor.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (roomController != null) {
            roomController.disconnect();
        }
        if (softInputListener != null) {
            softInputListener.unregister();
        }
        if (chatPanel != null) {
            chatPanel.release();
        }
        if (orientationWatcher != null) {
            orientationWatcher.stop();
        }
    }

    /**
     * The left button keeps the user in the room. The right button records the current time under
     * the background-time preference, calls the quit API when a roomId is known, disconnects MQTT,
     * stops and releases ChatAudioManager, and finishes the activity.
     */
    public void showQuitDialog() {
        if (getActivity() != null && !isDestroyed()) {
            final CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setContent(getResources().getString(com.rallerel.imgo.activity.R.string.chat_quit_room))
                    .setLeftButtonRes(com.rallerel.imgo.activity.R.string.dialog_temporary_play)
                    .setRightButtonRes(com.rallerel.imgo.activity.R.string.dialog_exit_play)
                    .setClickDismiss(true)
                    .setTouchOutsideDismiss(true)
                    .setCallback(new CommonDialog.ButtonCallback(dialog) {
                        @Override
                        public void onRightButtonClicked() {
                            CommonUtil.dismissDialog(dialog);
                            ConfigStore.putLong("pref_pvsource_app_background_time", System.currentTimeMillis());
                            if (userController != null && !TextUtils.isEmpty(roomId)) {
                                // 调用退出房间接口
                                userController.quitRoom(roomId);
                            }
                            if (roomController != null) {
                                roomController.disconnect();
                            }
                            ChatAudioManager.getInstance().stopPlay();
                            ChatAudioManager.getInstance().release();
                            ChatRoomMsgFragment.this.getActivity().finish();
                        }

                        @Override
                        public void onLeftButtonClicked() {
                            CommonUtil.dismissDialog(dialog);
                        }
                    });
            dialog.showDialog();
        }
    }

    /**
     * Opens the editor and keyboard after the same login and phone-binding checks the record
     * button uses. A user who is not logged in is sent to login and one who must bind a phone gets
     * the prompt; in both cases textInputShowing stays false, so the next tap tries again.
     */
    private void showTextInput() {
        if (!isDestroyed() && !textInputShowing) {
            //判断用户是否已登录
            UserInfo self = SessionManager.getInstance().getUserInfo();
            if (SessionManager.isLogin()) {
                //需要绑定手机号且用户未认证时,提示绑定
                if (LoginConfig.needBindPhone() && self.iscert != 1) {
                    final CommonDialog dialog = new CommonDialog(activity);
                    dialog.setContent(activity.getString(com.cyvenor.module.login.R.string.imgo_login_binding_phone_title))
                            .setLeftButtonRes(com.cyvenor.module.login.R.string.imgo_login_binding_phone_left)
                            .setRightButtonRes(com.cyvenor.module.login.R.string.imgo_login_binding_phone_right)
                            .setClickDismiss(true)
                            .setTouchOutsideDismiss(true)
                            .setCallback(new CommonDialog.ButtonCallback(dialog) {
                                @Override
                                public void onLeftButtonClicked() {
                                    CommonUtil.dismissDialog(dialog);
                                }

                                @Override
                                public void onRightButtonClicked() {
                                    WebActivity.openBindPhone(ChatRoomMsgFragment.this.getContext());
                                    CommonUtil.dismissDialog(dialog);
                                }
                            });
                    dialog.showDialog();
                    return;
                }
            } else {
                LoginHelper.startLogin();
                return;
            }
            textInputShowing = true;
            textHintLayout.setVisibility(View.GONE);
            inputText.setVisibility(View.VISIBLE);
            emptyHintView.setVisibility(View.GONE);
            sendButtonLayout.setVisibility(View.VISIBLE);
            inputText.setFocusable(true);
            inputText.setFocusableInTouchMode(true);
            inputText.requestFocus();
            if (inputMethodManager != null) {
                // 弹出软键盘
                inputMethodManager.showSoftInput(inputText, 0);
            }
        }
    }

    /**
     * Closes the editor, clears its text and shows the hint again. isHide is true on the send,
     * done, voice-switch and permission paths so the keyboard is hidden explicitly, and false from
     * onSoftInputGone, where it is already gone.
     */
    private void hideTextInput(boolean isHide) {
        if (!isDestroyed()) {
            textInputShowing = false;
            inputText.setText("");
            inputText.clearFocus();
            textHintLayout.setVisibility(View.VISIBLE);
            inputText.setVisibility(View.GONE);
            emptyHintView.setVisibility(View.VISIBLE);
            sendButtonLayout.setVisibility(View.GONE);
            if (isHide) {
                inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Polling loop for the level icon, re-posted every 100 ms through MSG_UPDATE_VOICE_WAVE. It
     * stops when the icon is GONE or getAmplitude returns -1; an amplitude of 1 or less keeps the
     * loop running without changing the icon.
     */
    private void updateVoiceWave() {
        if (recordWaveIcon != null && recordWaveIcon.getVisibility() != View.GONE) {
            double amplitude = ChatAudioManager.getInstance().getAmplitude();
            if (amplitude != -1) {
                if (amplitude > 1.0) {
                    // Amplitude in decibels: 5000 gives about 74 dB and picks wave2, 10000 gives
                    // exactly 80, fails the < 80 test and picks wave3, and 86 dB or more shows
                    // wave5.
                    double db = 20 * Math.log10(amplitude);
                    if (db < 70f) {
                        recordWaveIcon.setImageResource(com.rallerel.imgo.activity.R.drawable.icon_voice_wave1);
                    } else if (db < 80f) {
                        recordWaveIcon.setImageResource(com.rallerel.imgo.activity.R.drawable.icon_voice_wave2);
                    } else if (db < 83f) {
                        recordWaveIcon.setImageResource(com.rallerel.imgo.activity.R.drawable.icon_voice_wave3);
                    } else if (db < 86f) {
                        recordWaveIcon.setImageResource(com.rallerel.imgo.activity.R.drawable.icon_voice_wave4);
                    } else {
                        recordWaveIcon.setImageResource(com.rallerel.imgo.activity.R.drawable.icon_voice_wave5);
                    }
                }
                sendEmptyMessageDelayed(MSG_UPDATE_VOICE_WAVE, 100);
            }
        }
    }

    /**
     * Only the first grant result is checked, which covers the single permission asked for in
     * checkRecordPermission. A grant performs the same switch to the audio bar as the voice
     * switcher; a denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            boolean isAllGrant = grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_DENIED;
            if (isAllGrant) {
                hideTextInput(true);
                textSendLayout.setVisibility(View.GONE);
                audioSendLayout.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.show(getString(com.teltenix.R.string.audio_record_permission_denied_toast));
            }
        }
    }

    /**
     * Single dispatch point for posted work: protocol events from protocolCallback and the local
     * MSG_ codes. Protocol cases update the controllers and then tell the host through
     * ChatRoomListener or a ChatRoomActivity cast, which is why the host must be both.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // A member joined: UserController returns the updated list for the host, MsgController
            // is told as well, and the host is notified of the room change.
            case 11:
                MqttProtocolController.JoinRoom joinRoom = (MqttProtocolController.JoinRoom) msg.obj;
                if (joinRoom != null) {
                    if (userController != null) {
                        UserList joinList = userController.onJoinRoom(joinRoom);
                        ((ChatRoomListener) getActivity()).onUserListUpdated(joinList);
                    }
                    if (msgController != null) {
                        msgController.onJoinRoom(joinRoom);
                    }
                    if (getActivity() != null) {
                        ((ChatRoomActivity) getActivity()).onRoomUpdated();
                    }
                }
                break;
            case 12:
                MqttProtocolController.QuitRoom quitRoom = (MqttProtocolController.QuitRoom) msg.obj;
                if (quitRoom != null) {
                    if (userController != null) {
                        UserList quitList = userController.onQuitRoom(quitRoom);
                        ((ChatRoomListener) getActivity()).onUserListUpdated(quitList);
                    }
                    if (msgController != null) {
                        msgController.onQuitRoom(quitRoom);
                    }
                    if (getActivity() != null) {
                        ((ChatRoomActivity) getActivity()).onRoomUpdated();
                    }
                }
                break;
            // A failed join is acted on only when its uid equals this device's id; other devices'
            // failures are ignored. The dialog cannot be closed by back or outside touch, its
            // button records the background time, disconnects and finishes the activity, and
            // onRoomLeft is called as soon as it is shown.
            case 13:
                MqttProtocolController.FailRoom failRoom = (MqttProtocolController.FailRoom) msg.obj;
                if (failRoom != null && getActivity() != null && !getActivity().isFinishing() && !isDestroyed()) {
                    if (!DeviceUtil.getDeviceId().equals(failRoom.uid)) {
                        break;
                    }
                    final ChatTipDialog dialog = new ChatTipDialog(getActivity());
                    // Falls back to the built-in join-failure text when the server sends no
                    // message.
                    String failText = TextUtils.isEmpty(failRoom.msg) ? getResources().getString(com.rallerel.imgo.activity.R.string.chatroom_join_fail) : failRoom.msg;
                    dialog.setContent(failText).setButtonRes(com.rallerel.imgo.activity.R.string.player_iknow).setClickDismiss(true).setBackDismiss(false).setTouchOutsideDismiss(false).setCallback(new ChatTipDialog.ButtonCallback(dialog) {
                        @Override
                        public void onButtonClicked() {
                            super.onButtonClicked();
                            ConfigStore.putLong("pref_pvsource_app_background_time", System.currentTimeMillis());
                            if (roomController != null) {
                                roomController.disconnect();
                            }
                            ChatRoomMsgFragment.this.getActivity().finish();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.showDialog();
                    if (getActivity() != null) {
                        ((ChatRoomActivity) getActivity()).onRoomLeft();
                    }
                }
                break;
            case 21:
                MqttProtocolController.TextChatMsg textChatMsg = (MqttProtocolController.TextChatMsg) msg.obj;
                if (msgController != null) {
                    msgController.onTextMsg(textChatMsg);
                }
                if (getActivity() != null) {
                    ((ChatRoomActivity) getActivity()).onRoomUpdated();
                }
                break;
            // Room status ends the session like a failed join, with the owner-quit text as
            // fallback, but applies to every member without a uid check.
            case 31:
                MqttProtocolController.RoomStatus roomStatus = (MqttProtocolController.RoomStatus) msg.obj;
                if (roomStatus != null && getActivity() != null && !getActivity().isFinishing() && !isDestroyed()) {
                    final ChatTipDialog statusDialog = new ChatTipDialog(getActivity());
                    String statusText = TextUtils.isEmpty(roomStatus.msg) ? getResources().getString(com.rallerel.imgo.activity.R.string.chatroom_owner_quit) : roomStatus.msg;
                    statusDialog.setContent(statusText).setButtonRes(com.rallerel.imgo.activity.R.string.player_iknow).setClickDismiss(true).setBackDismiss(false).setTouchOutsideDismiss(false).setCallback(new ChatTipDialog.ButtonCallback(statusDialog) {
                        @Override
                        public void onButtonClicked() {
                            super.onButtonClicked();
                            ConfigStore.putLong("pref_pvsource_app_background_time", System.currentTimeMillis());
                            if (roomController != null) {
                                roomController.disconnect();
                            }
                            ChatRoomMsgFragment.this.getActivity().finish();
                        }
                    });
                    statusDialog.setCancelable(false);
                    statusDialog.setCanceledOnTouchOutside(false);
                    statusDialog.showDialog();
                    if (getActivity() != null) {
                        ((ChatRoomActivity) getActivity()).onRoomLeft();
                    }
                }
                break;
            case 22:
                MqttProtocolController.AudioChatMsg audioChatMsg = (MqttProtocolController.AudioChatMsg) msg.obj;
                if (msgController != null) {
                    msgController.onAudioMsg(audioChatMsg);
                }
                if (getActivity() != null) {
                    ((ChatRoomActivity) getActivity()).onRoomUpdated();
                }
                break;
            // Play actions always reach the host's ChatRoomListener; MsgController hears about
            // them only when t is not 4.
            case 1:
                MqttProtocolController.PlayAction playAction = (MqttProtocolController.PlayAction) msg.obj;
                if (playAction != null) {
                    if (getActivity() != null) {
                        ((ChatRoomListener) getActivity()).onPlayActionChanged(playAction);
                    }
                    if (msgController != null && playAction.t != 4) {
                        msgController.onPlayAction(playAction);
                    }
                    if (getActivity() != null) {
                        ((ChatRoomActivity) getActivity()).onRoomUpdated();
                    }
                }
                break;
            case MSG_UPDATE_VOICE_WAVE:
                updateVoiceWave();
                break;
            // The recording hit its length limit while the finger is still down. The clip is
            // stopped and sent from here, and audioLimitReached tells the touch handler's later up
            // or cancel event to leave it alone.
            case MSG_AUDIO_LIMIT:
                ToastUtil.show(getResources().getString(com.rallerel.imgo.activity.R.string.chat_audio_limit));
                audioRecordLayout.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.bg_chatroom_audio_hint);
                audioHintText.setText(getResources().getString(com.rallerel.imgo.activity.R.string.chatroom_audio_notify));
                recordLayout.setVisibility(View.GONE);
                recordQuitLayout.setVisibility(View.GONE);
                audioLimitReached = true;
                ChatAudioManager.getInstance();
                long duration = ChatAudioManager.getInstance().stopRecord(audioFilePath);
                UserList.UserInfo currentUser = userController.getSelfInfo();
                if (currentUser == null) {
                    ToastUtil.show(getResources().getString(com.rallerel.imgo.activity.R.string.chat_audio_failed));
                    ChatAudioManager.getInstance().deleteRecord(audioFilePath);
                    audioFilePath = null;
                    break;
                }
                // Built the same way as a clip sent on release, with duration in whole seconds
                // from the millisecond value.
                String localPath = ChatAudioManager.getInstance().getRecordContent(audioFilePath);
                MsgList.MsgInfo msgInfo = new MsgList.MsgInfo();
                msgInfo.uid = DeviceUtil.getDeviceId();
                msgInfo.t = 22;
                msgInfo.duration = duration / 1000;
                msgInfo.n = currentUser.nickname;
                msgInfo.a = currentUser.avatar;
                msgInfo.c = localPath;
                msgInfo.filePath = audioFilePath;
                if (msgController != null) {
                    msgController.sendMsg(msgInfo, false);
                }
                break;
            // Timer set by refreshRoomInfo that hides the invitation banner after 3000 ms unless
            // the views are gone; the cancel layout can hide it sooner.
            case MSG_HIDE_USER_LIMIT:
                if (!isDestroyed() && userLimitLayout != null) {
                    userLimitLayout.setVisibility(View.GONE);
                }
                break;
            // Posted by the avatar failure callbacks of both adapters; any object that is not an
            // ImageView is ignored.
            case MSG_DEFAULT_AVATAR:
                if (msg.obj != null && msg.obj instanceof ImageView) {
                    ((ImageView) msg.obj).setImageResource(com.rallerel.player.R.drawable.icon_default_avatar_90);
                }
                break;
        }
    }

    // 聊天室分享url
    @Nullable
    private String buildShareUrl(String roomId, String shareTo, String tc) {
        // Returns null when any argument is empty, when no share info is loaded, or when no
        // session user exists. With a session user but an empty base URL the result is an empty
        // string rather than null.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(shareTo) || TextUtils.isEmpty(tc) || videoInfo == null || videoInfo.shareInfo == null) {
            return null;
        }
        UserInfo self = SessionManager.getInstance().getUserInfo();
        String url = null;
        if (self != null) {
            url = "";
            if (!TextUtils.isEmpty(videoInfo.shareInfo.url)) {
                // Uri.Builder encodes each query value and keeps the base string as given. The
                // random value from onShare travels as dc, tc holds a fixed value, f names the
                // share target, and the avatar falls back to an empty string when the user has
                // none.
                url = new Uri.Builder().encodedPath(videoInfo.shareInfo.url)
                        .appendQueryParameter("roomid", roomId)
                        .appendQueryParameter("avatar", self.avatar != null ? self.avatar.l : "")
                        .appendQueryParameter("nickname", self.nickname)
                        .appendQueryParameter("f", shareTo)
                        .appendQueryParameter("dc", tc)
                        .appendQueryParameter("tc", "K66krWBbVqBx")
                        .toString();
            }
        }
        return url;
    }

    public void setVideoInfo(PlayerInfoEntity.VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Chooses which UI receives recording events: the ChatPanel's listener in full screen, the
     * fragment's audioCallback otherwise. Any playing clip is stopped before chatPanel switches
     * mode.
     */
    public void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            ChatAudioManager.getInstance().setRecordListener(chatPanel.getRecordListener());
            // 全屏禁用亮度手势
            if (player != null) {
                player.setBrightnessSlideGesture(false);
            }
        } else {
            ChatAudioManager.getInstance().setRecordListener(audioCallback);
            // 非全屏允许拖拽调节亮度
            if (player != null) {
                player.setBrightnessSlideGesture(true);
            }
        }
        ChatAudioManager.getInstance().stopPlay();
        if (chatPanel != null) {
            chatPanel.setFullScreen(isFullScreen);
        }
    }

    /**
     * The host is cast to ChatRoomActivity here, so attaching to any other activity throws
     * ClassCastException at this point.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ChatRoomActivity) getActivity();
    }

    /**
     * Passes the same player to ChatAudioManager and, when already created, to the ChatPanel; the
     * fragment itself uses it to mute during recording.
     */
    public void setPlayer(ImgoPlayer player) {
        this.player = player;
        ChatAudioManager.getInstance().setPlayer(player);
        if (chatPanel != null) {
            chatPanel.setPlayer(player);
        }
    }

    /**
     * Any state other than 2 rejoins the room, provided a room was entered. Success refreshes room
     * info; a failure with a message shows a tip dialog. For code 206 the dialog can be dismissed
     * and the activity stays open, while any other code makes it non-cancelable and finishes the
     * activity from its button.
     */
    private void onNetworkStateChanged(int state) {
        if (state != 2 && userController != null && !TextUtils.isEmpty(roomId)) {
            userController.joinRoom(roomId, new UserController.JoinCallback() {
                @Override
                public void onSuccess(RoomInfoEntity bean) {
                    refreshRoomInfo("");
                }

                @Override
                public void onFailure(RoomInfoEntity bean, int code, final String msg) {
                    if (!TextUtils.isEmpty(msg) && getActivity() != null && !getActivity().isFinishing() && !isDestroyed()) {
                        final int errorCode = code;
                        final ChatTipDialog dialog = new ChatTipDialog(getActivity());
                        dialog.setContent(msg).setButtonRes(com.rallerel.imgo.activity.R.string.player_iknow).setClickDismiss(true).setBackDismiss(false).setTouchOutsideDismiss(false).setCallback(new ChatTipDialog.ButtonCallback(dialog) {
                            @Override
                            public void onButtonClicked() {
                                super.onButtonClicked();
                                ConfigStore.putLong("pref_pvsource_app_background_time", System.currentTimeMillis());
                                if (errorCode != 206) {
                                    ChatRoomMsgFragment.this.getActivity().finish();
                                }
                            }
                        });
                        if (errorCode != 206) {
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        }
                        dialog.showDialog();
                    }
                }
            });
        }
    }

    /**
     * Events the host activity must handle. onHandleMessage calls onUserListUpdated and
     * onPlayActionChanged through this interface, while onRoomUpdated and onRoomLeft are reached
     * through a ChatRoomActivity cast.
     */
    public interface ChatRoomListener {
        void onRoomUpdated();

        void onRoomLeft();

        void onPlayActionChanged(MqttProtocolController.PlayAction playAction);

        void onUserListUpdated(UserList userList);
    }

}
