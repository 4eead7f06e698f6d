/*
 * Runs the chat room message page: a message list, a text input and a hold-to-talk voice recorder,
 * with all outgoing messages built here and handed to MsgController.sendMsg. Room data from the
 * arguments goes through setData, which pulls the message history right away and schedules
 * MSG_SYNC_MSG three seconds later to connect ChatMqttHelper. Incoming MQTT payloads pass through
 * mqttCallback to MqttProtocolController, whose listener re-posts each parsed message as a handler
 * message (what 0, 1 or 6) so that onHandleMessage applies it to the list or the activity.
 * Recording state is shared with the ChatRoomHelper singleton and with the mFilePath and
 * isAudioLimitReached fields, which the touch listener and the MSG_AUDIO_LIMIT handler both read
 * and clear.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PermissionUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.chatroom.ChatRoomActivity;
import com.cyvenor.ui.player.chatroom.controller.ChatMqttHelper;
import com.cyvenor.ui.player.chatroom.controller.MqttProtocolController;
import com.cyvenor.ui.player.chatroom.controller.MqttProtocolController.TextChatMsg;
import com.cyvenor.ui.player.chatroom.controller.MsgController;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity.ChatRoomInfo.RoomInfo;
import com.cyvenor.ui.player.chatroom.data.MsgList;
import com.cyvenor.ui.player.chatroom.detail.adapter.ChatRoomMsgAdapter;
import com.cyvenor.ui.player.chatroom.ui.ChatFullScreenLayout;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;
import com.cyvenor.widget.SoftInputWatcher;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 聊天室消息页
 */
public class ChatRoomMsgFragment extends RootFragment {


    /**
     * 回复文本点击
     */
    @SaveState
    public boolean isEditEnabled;
    /**
     * 进入聊天室所需要的参数，房间信息以及是否是明星房间
     */
    private static final String ARG_ROOM_INFO = "key_room_info";
    /**
     * Both keys must match between newInstance, which writes the arguments, and onInitializeData,
     * which reads them back.
     */
    private static final String ARG_IS_STAR = "key_is_star";

    /**
     * view
     **/
    private RelativeLayout rootView;
    /**
     * Its visibility is the state that ACTION_UP and ACTION_CANCEL read to choose between
     * discarding and sending a recording.
     */
    RelativeLayout recordQuitLayout;
    private RelativeLayout voiceSwitchLayout;
    private RelativeLayout textSwitchLayout;
    /**
     * Shows the wave level set by updateMicStatus, which only polls while this icon is not GONE.
     */
    private ImageView recordIcon;
    RelativeLayout audioRecordLayout;
    TextView audioHintView;
    /**
     * Its enabled flag gates sending: setFilter clears it, removeFilter sets it once non-blank
     * text is typed, and both send paths refuse while it is disabled.
     */
    RelativeLayout mRlTextSendBut;
    private ImageView ivTextSendBut;
    LinearLayout textSendLayout;
    LinearLayout audioSendLayout;
    /**
     * Created in setAdapter instead of being inflated, and it shares msgList and msgActionListener
     * with the list adapter.
     */
    ChatFullScreenLayout fullScreenLayout;
    TextView textEmptyView;
    EditText mEditText;
    MGRecyclerView msgListView;
    RelativeLayout etHintLayout;
    RelativeLayout recordLayout;

    /**
     * field
     **/
    private MsgList msgList;
    private ChatRoomMsgAdapter msgAdapter;
    ChatRoomHelper.AudioRecordListener audioRecordListener;
    /**
     * Stays null until initController runs, which is why most call sites check it first.
     */
    MsgController msgController;
    MqttProtocolController protocolController;
    ChatMqttHelper mqttHelper;
    RoomInfo roomInfo;
    ImgoPlayer videoPlayer;
    private View.OnClickListener sendClickListener;
    private View.OnTouchListener audioTouchListener;

    /**
     * Decimal string of roomInfo.fid. It is used both for the history sync and for the MQTT
     * connect.
     */
    @SaveState
    public String mRoomId;
    /**
     * Press origin recorded on ACTION_DOWN. ACTION_MOVE measures the drag distance from it.
     */
    @SaveState
    float mDownY = 0, downX = 0;
    /**
     * Non-null only while a recording started by the current press is pending. Every ACTION_UP or
     * ACTION_CANCEL branch that handles a file sets it back to null.
     */
    @SaveState
    String mFilePath;
    /**
     * Set to true only in the MSG_AUDIO_LIMIT handler and never reset in this class. Once true, it
     * blocks new recordings and the switch back to text.
     */
    @SaveState
    boolean isAudioLimitReached;
    /**
     * 是否是明星房间
     */
    boolean isStar;
    /**
     * Set to false before the voice permission request so that onRequestPermissionsResult knows it
     * should switch to the audio panel when access is granted.
     */
    private boolean isTextMode = true;
    /**
     * Shared by both permission request sites and matched in onRequestPermissionsResult.
     */
    public static final int RECORD_AUDIO_REQUEST_CODE = 0x1020;
    /**
     * 延时3s拉一次消息列表
     */
    private static final int SYNC_DELAY_MS = 3 * 1000;
    /**
     * 定时拉聊天室消息
     **/
    private static final int MSG_SYNC_MSG = 0x10;
    /**
     * 定时更新录音状态
     **/
    private static final int MSG_MIC_STATUS = 0x11;
    /**
     * 录音限制
     **/
    private static final int MSG_AUDIO_LIMIT = 0x12;

    /**
     * 软键盘
     **/
    private InputMethodManager mInputManager;
    private SoftInputWatcher softInputHelper;

    private NetWorkObserver mNetWorkObserver;
    private MqttCallback mqttCallback;
    private MqttProtocolController.ChatMsgListener protocolListener;
    private ChatRoomMsgAdapter.OnMsgActionListener msgActionListener;

    /**
     * Set by casting the host in onAttach. The send paths use it as a null guard.
     */
    ChatRoomActivity chatActivity;

    /**
     * Puts the Serializable room info and the star flag into the fragment arguments, where
     * onInitializeData picks them up after the fragment is created.
     */
    public static ChatRoomMsgFragment newInstance(RoomInfo roomInfo, boolean isStar) {
        final ChatRoomMsgFragment fragment = new ChatRoomMsgFragment();
        final Bundle argument = new Bundle();
        argument.putSerializable(ARG_ROOM_INFO, roomInfo);
        argument.putBoolean(ARG_IS_STAR, isStar);
        fragment.setArguments(argument);
        return fragment;
    }

    {
        // These listeners are built in an instance initializer, so they already exist when
        // onInitializeUI, setAdapter and initController pass them to views and controllers.
        sendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed before the checks, so input such as "   " counts as empty and
                // nothing is sent.
                String content = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content) || mRlTextSendBut.isEnabled() == false || chatActivity == null) {
                    return;
                }
                // A fresh uuid is generated for each outgoing message.
                MsgList.MsgInfo msgInfo = new MsgList.MsgInfo();
                msgInfo.uuid = AppBaseInfoUtil.getUUId();
                msgInfo.mt = 0;
                msgInfo.c = content;
                final UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    // mt starts at 0 and becomes 2 only when the session has user info. In
                    // that case nickname, avatar and star flag are filled in as well.
                    msgInfo.mt = 2;
                    msgInfo.n = userInfo.nickname;
                    msgInfo.a = userInfo.getAvatar();
                    msgInfo.setStar(isStar);
                }
                // When sending fails or there is no controller, the typed text is still cleared
                // and the input goes back to the hint layout. Unlike resumeEditStatus, this path
                // leaves the keyboard as it is.
                if (msgController != null && msgController.sendMsg(msgInfo, false)) {
                    // On success only the text and focus are cleared. The edit field stays visible
                    // and isEditEnabled stays true.
                    mEditText.getText().clear();
                    mEditText.clearFocus();
                } else {
                    isEditEnabled = false;
                    mEditText.getText().clear();
                    mEditText.clearFocus();
                    etHintLayout.clearFocus();
                    etHintLayout.setVisibility(View.VISIBLE);
                    mEditText.setVisibility(View.GONE);
                    textEmptyView.setVisibility(View.VISIBLE);
                    mRlTextSendBut.setVisibility(View.GONE);
                }
            }
        };
        // Hold-to-talk gesture: DOWN starts recording, MOVE toggles the cancel state by drag
        // distance, and UP or CANCEL either discards or sends. Every event returns true so the
        // view keeps receiving the rest of the gesture.
        audioTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        // These early returns leave mFilePath untouched, so while it is still null
                        // the matching UP only resets the views and sends nothing.
                        if (ToastUtil.isFastClick()) {
                            return true;
                        }
                        if (isAudioLimitReached) {
                            return true;
                        }
                        if (!checkAndRequestAudioRecordPermission()) {
                            return true;
                        }
                        mDownY = event.getY();
                        downX = event.getX();
                        audioRecordLayout.setBackgroundResource(R.drawable.bg_chatroom_audio_hint_down);
                        audioHintView.setText(getResources().getString(R.string.chatroom_audio_up));
                        recordLayout.setVisibility(View.VISIBLE);
                        // The recording must be started before getFilePath is read.
                        // updateMicStatus then begins its 100 ms polling loop, and
                        // resumeEditStatus closes any open text input and keyboard.
                        ChatRoomHelper.getInstance().start();
                        mFilePath = ChatRoomHelper.getInstance().getFilePath();
                        updateMicStatus();
                        resumeEditStatus(true);
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        // Straight-line distance from the press point. For example, dx = 90 and dy
                        // = 90 give about 127.3, which is over 120 and shows the cancel layout;
                        // moving back within 120 restores the recording layout.
                        double moveL = Math.sqrt((event.getX() - downX)
                                * (event.getX() - downX)
                                + (event.getY() - mDownY)
                                * (event.getY() - mDownY));
                        if (moveL > 120) {
                            recordQuitLayout.setVisibility(View.VISIBLE);
                            recordLayout.setVisibility(View.GONE);
                            ivTextSendBut.setEnabled(false);
                        } else {
                            recordQuitLayout.setVisibility(View.GONE);
                            recordLayout.setVisibility(View.VISIBLE);
                            ivTextSendBut.setEnabled(true);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {

                        // The three outcomes: no recording was started, cancelled by dragging away
                        // (file reverted), or released normally (stop, then send or discard by
                        // length).
                        if (mFilePath == null) {
                            // No recording was started by this press.
                        } else if (recordQuitLayout.getVisibility() == View.VISIBLE) {
                            //如果触发了取消，统一revert
                            ChatRoomHelper.getInstance().revert();
                            mFilePath = null;
                        } else {
                            //否则每次要调用stop()和handler.removeCallback
                            ChatRoomHelper.getInstance().stop();
                            ChatRoomHelper.getInstance().removeHandlerCallback();
                            // The duration is compared with 1000 and divided by 1000 when stored.
                            // A 3500 value becomes duration 3, since the long division drops the
                            // fraction.
                            long audioDuration = ChatRoomHelper.getInstance().getAudioDuration(mFilePath);
                            // Recordings under 1000 have their file deleted and are never sent.
                            if (audioDuration >= 1000) {
                                //1s以上就正常发
                                final UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                                // Without session user info the voice message is not built. A
                                // toast is shown and the file is deleted.
                                if (userInfo == null) {
                                    ToastUtil.showToastShort(getResources()
                                            .getString(R.string.chat_audio_failed));
                                    ChatRoomHelper.getInstance().deleteAudioFile(mFilePath);
                                    mFilePath = null;
                                } else {
                                    // The message content is the key returned by getAudioContent.
                                    // The local path travels alongside it in filePath.
                                    final String fileKey = ChatRoomHelper.getInstance().getAudioContent(mFilePath);
                                    MsgList.MsgInfo msgInfo = new MsgList.MsgInfo();
                                    msgInfo.uuid = AppBaseInfoUtil.getUUId();
                                    msgInfo.mt = 1;
                                    msgInfo.duration = audioDuration / 1000;
                                    msgInfo.n = userInfo.nickname;
                                    msgInfo.a = userInfo.getAvatar();
                                    msgInfo.c = fileKey;
                                    msgInfo.filePath = mFilePath;
                                    msgInfo.setStar(isStar);
                                    // The result of sendMsg is not checked on this path.
                                    if (msgController != null) {
                                        msgController.sendMsg(msgInfo, false);
                                    }
                                }
                            } else {
                                ChatRoomHelper.getInstance().deleteAudioFile(mFilePath);
                            }
                            mFilePath = null;
                        }
                        // This visual reset runs after every one of the three outcomes, so the
                        // recorder returns to its idle hint state.
                        audioRecordLayout.setBackgroundResource(R.drawable.bg_chatroom_audio_hint);
                        audioHintView.setText(getResources().getString(R.string.chatroom_audio_down));
                        recordLayout.setVisibility(View.GONE);
                        recordQuitLayout.setVisibility(View.GONE);
                        ivTextSendBut.setEnabled(true);
                        break;
                    }
                    default:
                        break;
                }
                return true;
            }

        };
        // Bridges the MQTT client into the fragment: a lost connection schedules MSG_SYNC_MSG,
        // whose handler calls mqttHelper.connect again.
        mqttCallback = new MqttCallback() {
            @Override
            public void connectionLost(final Throwable cause) {
                // Reconnect delay is 5000 ms, longer than the 3000 ms used after refreshData.
                sendMessageDelayed(MSG_SYNC_MSG, 5 * 1000);
            }

            @Override
            public void messageArrived(final String topic, final MqttMessage message) throws Exception {
                if (protocolController != null) {
                    // Incoming MQTT payloads (zlib-packed or plain) go to the protocol controller.
                    // Its listener below passes results on with sendMessage so the UI work happens
                    // in onHandleMessage.
                    protocolController.handlerMsg(message);
                }
            }

            @Override
            public void deliveryComplete(final IMqttDeliveryToken token) {
                // do nothing
            }
        };
        // Maps parsed messages to handler codes 0 (chat), 1 (system) and 6 (notice). These values
        // must stay distinct from MSG_SYNC_MSG, MSG_MIC_STATUS and MSG_AUDIO_LIMIT (0x10 to 0x12),
        // which share the same switch.
        protocolListener = new MqttProtocolController.ChatMsgListener() {
            @Override
            public void onChatMsg(TextChatMsg chatMsg) {
                sendMessage(0, chatMsg);
            }

            @Override
            public void onSystemMsg(TextChatMsg chatMsg) {
                sendMessage(1, chatMsg);
            }

            @Override
            public void onNoticeMsg(TextChatMsg chatMsg) {
                sendMessage(6, chatMsg);
            }
        };
        // Shared by the portrait adapter and fullScreenLayout, so actions from either view end up
        // here.
        msgActionListener = new ChatRoomMsgAdapter.OnMsgActionListener() {
            @Override
            public void playVideo(String plId, String plDesc, int index) {
                if (getActivity() != null) {
                    ((ChatRoomActivity) getActivity()).playVideo(plId, plDesc, index - 1<= 0 ? 0 : index - 1);
                }
            }

            @Override
            public void showMentionDialog(MsgList.MsgInfo msgInfo) {
            }

            @Override
            public void deleteMsg(MsgList.MsgInfo msgInfo) {
                if (msgController != null) {
                    msgController.delete(msgInfo);
                }
            }

            @Override
            public void playAudio(MsgList.MsgInfo msgInfo) {
                if (msgController != null) {
                    msgController.playAudio(msgInfo);
                }
            }

            @Override
            public void stopAudio(MsgList.MsgInfo msgInfo) {
                msgController.stopAudio(msgInfo);
            }
        };
        // Ties the recorder to the handler loop: start posts the first mic-status poll, the limit
        // posts MSG_AUDIO_LIMIT, and stop removes the pending poll, which ends the updateMicStatus
        // loop because that loop only continues by re-posting itself.
        audioRecordListener = new ChatRoomHelper.AudioRecordListener() {

            @Override
            public void onRecordStart() {
                sendMessage(MSG_MIC_STATUS);
            }

            @Override
            public void onRecordLimitReached() {
                sendMessage(MSG_AUDIO_LIMIT);
            }

            @Override
            public void onRecordStop() {
                removeMessages(MSG_MIC_STATUS);
            }
        };
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is a ChatRoomActivity. Any other host makes this cast throw.
        chatActivity = (ChatRoomActivity) getActivity();
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(final View contentView, @Nullable final Bundle savedInstanceState) {
        // Order matters: initViews looks up the input views, setAdapter creates msgList,
        // msgAdapter, msgListView and fullScreenLayout, and initController needs all of those to
        // build MsgController.
        initViews(contentView);
        // 设置适配器
        setAdapter(contentView);
        initController();
        //初始化网络监听
        mNetWorkObserver = new NetWorkObserver(getActivity());
        mNetWorkObserver.setOnNetworkChangeListener(new NetWorkObserver.OnNetworkChangeListener() {
            @Override
            public void onChange(int type) {
                netWorkChange(type);
            }
        });
        mNetWorkObserver.registerObserver();
    }

    @Override
    protected void onInitializeData(@Nullable final Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        final Bundle arguments = getArguments();

        if (arguments != null) {
            final RoomInfo roomInfo = (RoomInfo) arguments.getSerializable(ARG_ROOM_INFO);
            final boolean isStar = arguments.getBoolean(ARG_IS_STAR);
            // An empty player index is passed, and refreshData does not read its argument.
            setData(roomInfo, "");
            setStar(isStar);
        }
    }

    /**
     * 进入聊天室之后的后续动作
     */
    @WithTryCatchRuntime
    public void setData(RoomInfo data, String playerIndex) {
        // A null room leaves the current room, room id and scheduled sync untouched.
        if (data != null) {
            this.roomInfo = data;
            this.mRoomId = String.valueOf(roomInfo.fid);
            if (msgController != null) {
                msgController.setRoomId(mRoomId);
            }
            refreshData(playerIndex);
        }
    }

    /**
     * 标示是否是明星直播间
     */
    @WithTryCatchRuntime
    public void setStar(boolean isStar) {
        // The flag is stored even while fullScreenLayout is still null. setAdapter applies the
        // stored value when it creates the layout.
        this.isStar = isStar;
        if (fullScreenLayout != null) {
            fullScreenLayout.setStarMode(isStar);
        }
    }

    /**
     * 初始化控制逻辑
     */
    @WithTryCatchRuntime
    public void initController() {
        // Builds the receive chain (MQTT helper into protocol parser into protocolListener) and
        // the send/display controller. fullScreenLayout gets the same controller so full-screen
        // actions go through it.
        mqttHelper = new ChatMqttHelper(getTaskStarter(), mqttCallback);
        protocolController = new MqttProtocolController(protocolListener);
        msgController = new MsgController(getContext(), msgListView, msgAdapter, msgList, fullScreenLayout);
        fullScreenLayout.setMsgController(msgController);
    }

    /**
     * 初始化view
     */
    @SuppressLint("ClickableViewAccessibility")
    @WithTryCatchRuntime
    private void initViews(final View contentView) {
        rootView = (RelativeLayout) contentView.findViewById(R.id.rlRootView);
        textSendLayout = (LinearLayout) contentView.findViewById(R.id.llTextSend);
        voiceSwitchLayout = (RelativeLayout) contentView.findViewById(R.id.rlVoiceSwitcher);
        etHintLayout = (RelativeLayout) contentView.findViewById(R.id.rlEtHint);
        mEditText = (EditText) contentView.findViewById(R.id.etText);
        textEmptyView = (TextView) contentView.findViewById(R.id.tvTextEmpty);
        mRlTextSendBut = (RelativeLayout) contentView.findViewById(R.id.rlTextSendBut);
        ivTextSendBut = (ImageView) contentView.findViewById(R.id.ivTextSendBut);
        // Must run after ivTextSendBut and mRlTextSendBut are looked up, because it reads both.
        // Sending starts disabled until text is typed.
        setFilter();
        // 软键盘
        initSoftInput();
        // Tapping the hint opens edit mode with no reply target.
        etHintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showEditInput(null);
            }
        });
        voiceSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToastUtil.isFastClick()) {
                    return;
                }
                // If permission is missing, the audio panel is shown later by
                // onRequestPermissionsResult. Otherwise the switch happens right away.
                isTextMode = false;
                if (!PermissionUtils.isGranted(chatActivity, Manifest.permission.RECORD_AUDIO)) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST_CODE);
                } else {
                    resumeEditStatus(true);
                    textSendLayout.setVisibility(View.GONE);
                    audioSendLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Keyboard action path: the keyboard is hidden first, whatever the outcome, and then the
        // same checks and message building as sendClickListener run. Returning true consumes the
        // action in every case.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                String content = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content) || mRlTextSendBut.isEnabled() == false || chatActivity == null) {
                    return true;
                }
                MsgList.MsgInfo msgInfo = new MsgList.MsgInfo();
                msgInfo.uuid = AppBaseInfoUtil.getUUId();
                msgInfo.mt = 0;
                msgInfo.c = content;
                final UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    // Same rule as the send button: mt becomes 2 only when session user info
                    // exists.
                    msgInfo.mt = 2;
                    msgInfo.n = userInfo.nickname;
                    msgInfo.a = userInfo.getAvatar();
                    msgInfo.setStar(isStar);
                }
                if (msgController != null && msgController.sendMsg(msgInfo, false)) {
                    mEditText.getText().clear();
                    mEditText.clearFocus();
                } else {
                    isEditEnabled = false;
                    mEditText.getText().clear();
                    mEditText.clearFocus();
                    etHintLayout.clearFocus();
                    etHintLayout.setVisibility(View.VISIBLE);
                    mEditText.setVisibility(View.GONE);
                    textEmptyView.setVisibility(View.VISIBLE);
                    mRlTextSendBut.setVisibility(View.GONE);
                }
                return true;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only enables the send button, never disables it. After text is deleted the
                // button stays enabled, and the send paths then rely on their own empty-text
                // check.
                String content = mEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(content) && mRlTextSendBut.isEnabled() == false) {
                    removeFilter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRlTextSendBut.setOnClickListener(sendClickListener);
        // 语音控件
        audioSendLayout = (LinearLayout) contentView.findViewById(R.id.llAudioSend);
        textSwitchLayout = (RelativeLayout) contentView.findViewById(R.id.rlTextSwitcher);
        audioRecordLayout = (RelativeLayout) contentView.findViewById(R.id.rlAudioRecord);
        audioHintView = (TextView) contentView.findViewById(R.id.tvAudioHint);
        recordLayout = (RelativeLayout) contentView.findViewById(R.id.rlRecord);
        recordQuitLayout = (RelativeLayout) contentView.findViewById(R.id.rlRecordQuit);
        recordIcon = (ImageView) contentView.findViewById(R.id.ivRecord);
        textSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ToastUtil.isFastClick()) {
                    return;
                }
                // Once the recording limit has been hit, switching back to text is refused with a
                // toast.
                if (isAudioLimitReached) {
                    ToastUtil.showToastShort(getString(R.string.chat_audio_limit));
                    return;
                }
                isTextMode = true;
                resumeEditStatus(true);
                audioSendLayout.setVisibility(View.GONE);
                textSendLayout.setVisibility(View.VISIBLE);
            }
        });
        audioRecordLayout.setOnTouchListener(audioTouchListener);
        // isTextMode is still true here, so both mode switchers are hidden when the views are
        // first set up.
        disableAudioEntry();
    }

    /**
     * 是否有录音权限，没有则申请
     */
    @TargetApi(Build.VERSION_CODES.M)
    @WithTryCatchRuntime
    final boolean checkAndRequestAudioRecordPermission() {
        // Returns false when the permission is missing and starts the asynchronous request. That
        // press then ends without recording, and the result is handled in
        // onRequestPermissionsResult.
        boolean hasPermission = true;
        if (!PermissionUtils.isGranted(chatActivity, Manifest.permission.RECORD_AUDIO)) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST_CODE);
            hasPermission = false;
        }

        return hasPermission;
    }

    /**
     * 禁用发送按钮
     */
    @WithTryCatchRuntime
    final void setFilter() {
        // Tints the button background with MULTIPLY and disables the container. If ivTextSendBut
        // is null, nothing happens, including the disable.
        if (ivTextSendBut != null) {
            Drawable mDrawable = ivTextSendBut.getBackground();
            if (mDrawable != null) {
                mDrawable.setColorFilter(getResources().getColor(com.cyvenor.live.R.color.color_FF4500_20), PorterDuff.Mode.MULTIPLY);
            }
            mRlTextSendBut.setEnabled(false);
        }
    }

    /**
     * 可用发送按钮
     */
    @WithTryCatchRuntime
    final void removeFilter() {
        // Reverses setFilter: the tint is cleared and the container enabled. It is called from the
        // TextWatcher only while the button is disabled.
        if (ivTextSendBut != null) {
            Drawable mDrawable = ivTextSendBut.getBackground();
            if (mDrawable != null) {
                mDrawable.clearColorFilter();
            }
            mRlTextSendBut.setEnabled(true);
        }
    }

    /**
     * 初始化软键盘
     */
    @WithTryCatchRuntime
    private void initSoftInput() {
        // 软键盘
        // ime
        mInputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Watches rootView for the keyboard. When the keyboard closes, focus is dropped from both
        // input views; the open and height callbacks do nothing.
        softInputHelper = new SoftInputWatcher(rootView) {
            @Override
            public void onSoftInputOpened(int height) {
            }

            @Override
            public void onSoftInputClosed(int oldHeight) {
                mEditText.clearFocus();
                etHintLayout.clearFocus();
            }

            @Override
            public void onSoftInputHeightChanged(int newHeight) {
            }
        };
        // Paired with detach in onDestroyView.
        softInputHelper.attach();
    }


    /**
     * 初始化消息适配器
     */
    @WithTryCatchRuntime
    private void setAdapter(final View contentView) {
        // 消息
        msgList = new MsgList();
        msgListView = (MGRecyclerView) contentView.findViewById(R.id.rvMsgList);
        msgAdapter = new ChatRoomMsgAdapter(getContext(), msgList, msgActionListener);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        msgListView.setLayoutManager(layoutManager);
        msgListView.setAdapter(msgAdapter);
        // Turning off change animations means updated items are rebound in place without the
        // default cross-fade.
        if (msgListView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) msgListView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        fullScreenLayout = new ChatFullScreenLayout(getActivity(), msgList, msgActionListener);
        // Uses isStar as it is at this moment. A later setStar call updates the layout again.
        fullScreenLayout.setStarMode(isStar);
    }

    public ChatFullScreenLayout getFullScreenLayout() {
        return fullScreenLayout;
    }

    /**
     * 刷新数据
     */
    @WithTryCatchRuntime
    public void refreshData(String msg) {
        // 3s后连接消息通道
        removeMessages(MSG_SYNC_MSG);
        sendMessageDelayed(MSG_SYNC_MSG, SYNC_DELAY_MS);
        if (msgController != null) {
            // The history pull runs right away, while the MQTT connect waits for the delayed
            // message.
            msgController.syncMsg(mRoomId);
        }
    }

    /**
     * 手指抬起或取消时才允许父页面的ViewPager滑动
     */
    @WithTryCatchRuntime
    final void checkViewPageTouchAllowed(MotionEvent motionEvent) {
        // The parent pager may swipe only when this event is UP or CANCEL. DOWN and MOVE block it.
        if (motionEvent != null) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ChatRoomDetailFragment) {
                ((ChatRoomDetailFragment) parentFragment).setViewPageTouchAllowed(motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    @WithTryCatchRuntime
    public void onDestroyView() {
        // Teardown disconnects MQTT, detaches the keyboard watcher, destroys the full-screen
        // layout and network observer, stops and releases the shared recorder, and drops any
        // pending reconnect.
        super.onDestroyView();
        if (mqttHelper != null) {
            mqttHelper.disConnectChatRoom();
        }
        // 键盘
        if (softInputHelper != null) {
            softInputHelper.detach();
        }
        // 清空数据
        if (fullScreenLayout != null) {
            fullScreenLayout.destroy();
        }
        if (mNetWorkObserver != null) {
            mNetWorkObserver.destroy();
        }
        ChatRoomHelper.getInstance().stopAudio();
        ChatRoomHelper.getInstance().release();
        removeMessages(MSG_SYNC_MSG);
    }

    /**
     * 点击回复框
     */
    @WithTryCatchRuntime
    final void showEditInput(final MsgList.MsgInfo msgInfo) {
        // Branches: already editing only updates the reply text; not logged in opens login; logged
        // in but failing the certification check shows a dialog whose two buttons only dismiss it;
        // otherwise edit mode is entered.
        if (!isDestroyed()) {
            if (!isEditEnabled) {
                final UserInfo info = SessionManager.getInstance().getUserInfo();
                if (SessionManager.isUserLogined()) {
                    if (ImgoLoginDataProvider.getCheckAccountCertification() && info.iscert != 1) {
                        //判断用户是否完成账号认证
                        final CommonExceptionDialog exceptionDialog = new CommonExceptionDialog(chatActivity);
                        exceptionDialog.setExceptionTitle(chatActivity.getString(R.string.imgo_login_binding_phone_title))
                                .setLeftButton(R.string.imgo_login_binding_phone_left)
                                .setRightButton(R.string.imgo_login_binding_phone_right)
                                .setRightButtonTextBold(true)
                                .setDialogCanceledOnTouchOutside(true)
                                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                                    @Override
                                    public void onLeftButtonClicked() {
                                        exceptionDialog.dismiss();
                                    }

                                    @Override
                                    public void onRightButtonClicked() {
                                        exceptionDialog.dismiss();
                                    }
                                });
                        exceptionDialog.build();
                    } else {
                        isEditEnabled = true;
                        etHintLayout.setVisibility(View.GONE);
                        mEditText.setVisibility(View.VISIBLE);
                        textEmptyView.setVisibility(View.GONE);
                        mRlTextSendBut.setVisibility(View.VISIBLE);
                        // The reply text is filled in before focus is requested, so the caret
                        // lands after the mention.
                        checkUpdateReplyText(msgInfo);
                        mEditText.setFocusable(true);
                        mEditText.setFocusableInTouchMode(true);
                        mEditText.requestFocus();
                        if (mInputManager != null) {
                            mInputManager.showSoftInput(mEditText, 0);
                        }
                    }
                } else {
                    /**
                     * 登录入口
                     */
                    LoginEntry.showLogin();
                }

            } else {
                // In edit mode a second call only replaces the text when a reply target is given.
                checkUpdateReplyText(msgInfo);
            }
        }
    }

    /**
     * 恢复初始状态
     */
    @WithTryCatchRuntime
    final void resumeEditStatus(boolean isHideSoftManager) {
        if (!isDestroyed()) {
            // Puts the input back into hint mode. setText("") also triggers the TextWatcher, which
            // does nothing for empty text.
            isEditEnabled = false;
            mEditText.setText("");
            mEditText.clearFocus();
            etHintLayout.setVisibility(View.VISIBLE);
            mEditText.setVisibility(View.GONE);
            textEmptyView.setVisibility(View.VISIBLE);
            mRlTextSendBut.setVisibility(View.GONE);
            if (isHideSoftManager) {
                // Only hides the keyboard when asked. The send failure branches do the same view
                // reset without this step.
                mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * 回复时在输入框填入@昵称
     */
    @WithTryCatchRuntime
    private void checkUpdateReplyText(MsgList.MsgInfo msgInfo) {
        if (msgInfo != null) {
            // For a sender named "Ann" the field becomes "@Ann " and the caret is placed at
            // position 5, the end of the text.
            String replyText = "@" + msgInfo.n + " ";
            mEditText.setText(replyText);
            int textLength = mEditText.getText().length();
            mEditText.setSelection(textLength);
        }
    }

    /**
     * 更新录音icon
     */
    @WithTryCatchRuntime
    private void updateMicStatus() {
        // Converts the amplitude ratio to decibels with 20 × log10. For example, a ratio of 1000
        // gives 60 dB, which falls into the "< 70" band and shows wave3. A ratio of -1 stops the
        // loop; ratios of 1 or less keep the current icon but keep polling.
        if (recordIcon != null && recordIcon.getVisibility() != View.GONE) {
            double ratio = ChatRoomHelper.getInstance().getAmplitude();
            if (ratio != -1) {
                if (ratio > 1) {
                    double db = 20 * Math.log10(ratio);
                    if (db < 50) {
                        recordIcon.setImageResource(R.drawable.icon_voice_wave1);
                    } else if (db < 60) {
                        recordIcon.setImageResource(R.drawable.icon_voice_wave2);
                    } else if (db < 70) {
                        recordIcon.setImageResource(R.drawable.icon_voice_wave3);
                    } else if (db < 80) {
                        recordIcon.setImageResource(R.drawable.icon_voice_wave4);
                    } else {
                        recordIcon.setImageResource(R.drawable.icon_voice_wave5);
                    }
                }
                // Re-posts itself every 100 ms until the ratio is -1, the icon is GONE, or
                // onRecordStop removes the pending message.
                sendMessageDelayed(MSG_MIC_STATUS, 100);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RECORD_AUDIO_REQUEST_CODE:
                // Only a request made from the voice switch (isTextMode false) changes the panel.
                // A grant after a request from the recording press only takes effect on the next
                // press.
                if (!isTextMode) {
                    // An empty result array, which the platform returns when the request is
                    // interrupted, is treated the same as a denial.
                    if (grantResults.length == 0
                            || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        ToastUtil.showToastShort(getString(com.cyvenor.live.R.string.audio_record_permission_denied_toast));
                    } else {
                        resumeEditStatus(true);
                        textSendLayout.setVisibility(View.GONE);
                        audioSendLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        int what = msg.what;
        switch (what) {
            case 0:
                // Code 0 carries a chat message from protocolListener, and it is appended through
                // the controller.
                TextChatMsg chatMsg = (TextChatMsg) msg.obj;
                if (msgController != null) {
                    msgController.onTextMsgReceived(chatMsg);
                }
                break;

            case 6:
                // A notice carries only an order value, which becomes the activity's player index.
                TextChatMsg noticeMsg = (TextChatMsg) msg.obj;
                if (getActivity() != null) {
                    ((ChatRoomActivity) getActivity())
                            .setPlayerIndex(noticeMsg.order);
                }
                break;

            case 1:
                // System messages (code 1) are routed to onVoiceMsgReceived.
                TextChatMsg systemMsg = (TextChatMsg) msg.obj;
                if (msgController != null) {
                    msgController.onVoiceMsgReceived(systemMsg);
                }
                break;

            case MSG_SYNC_MSG:
                if (mqttHelper != null) {
                    // Fired three seconds after refreshData or five seconds after a lost
                    // connection.
                    mqttHelper.connect(mRoomId);
                }
                break;

            case MSG_MIC_STATUS:
                updateMicStatus();
                break;

            case MSG_AUDIO_LIMIT:
                // When the limit is hit, the recording made so far is sent without the one-second
                // minimum check used on release, and isAudioLimitReached then blocks further
                // recording.
                ToastUtil.showToastShort(getResources()
                        .getString(R.string.chat_audio_limit));
                audioRecordLayout.setBackgroundResource(R.drawable.bg_chatroom_audio_hint);
                audioHintView.setText(getResources().getString(R.string.chatroom_audio_notify));
                recordLayout.setVisibility(View.GONE);
                recordQuitLayout.setVisibility(View.GONE);
                isAudioLimitReached = true;
                long audioDuration = ChatRoomHelper.getInstance().getAudioDuration(mFilePath);
                UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                if (userInfo == null) {
                    ToastUtil.showToastShort(getResources()
                            .getString(R.string.chat_audio_failed));
                    ChatRoomHelper.getInstance().deleteAudioFile(mFilePath);
                    mFilePath = null;
                } else {
                    String fileKey = ChatRoomHelper.getInstance().getAudioContent(mFilePath);
                    MsgList.MsgInfo msgInfo = new MsgList.MsgInfo();
                    msgInfo.uuid = AppBaseInfoUtil.getUUId();
                    msgInfo.mt = 1;
                    msgInfo.duration = audioDuration / 1000;
                    msgInfo.n = userInfo.nickname;
                    msgInfo.a = userInfo.getAvatar();
                    msgInfo.c = fileKey;
                    msgInfo.filePath = mFilePath;
                    msgInfo.setStar(isStar);
                    if (msgController != null) {
                        msgController.sendMsg(msgInfo, false);
                    }
                    mFilePath = null;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 处理横竖屏切换
     */
    @WithTryCatchRuntime
    public void screenOrientationChanged(boolean isLandScape) {

        // In landscape the input is closed and the full-screen list refreshed. In portrait the
        // inline list is rebound and scrolled to its last item. Brightness swipe on the player is
        // off in landscape and on in portrait.
        if (isLandScape) {
            if (videoPlayer != null) {
                videoPlayer.setBrightnessSlideGesture(false);
            }
            resumeEditStatus(true);
            if (fullScreenLayout != null) {
                fullScreenLayout.updateAdapter();
            }
        } else {
            if (videoPlayer != null) {
                videoPlayer.setBrightnessSlideGesture(true);
            }
            if (msgAdapter != null && msgListView != null) {
                msgAdapter.notifyDataSetChanged();
                msgListView.scrollToPosition(msgAdapter.getCount() - 1);
            }
        }
        // Playback on the shared helper is stopped on every orientation change.
        ChatRoomHelper.getInstance().stopAudio();
        if (fullScreenLayout != null) {
            fullScreenLayout.screenOrientationChanged(isLandScape);
        }
    }

    /**
     * Stored for screenOrientationChanged and also handed to the shared helper and the full-screen
     * layout. If that layout does not exist yet, it only receives the player through this call
     * later.
     */
    public void setVideoPlayer(ImgoPlayer player) {
        this.videoPlayer = player;
        ChatRoomHelper.getInstance().setVideoPlayer(player);
        if (fullScreenLayout != null) {
            fullScreenLayout.setVideoPlayer(player);
        }
    }

    /**
     * 网络状态变化
     */
    final void netWorkChange(int type) {
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        // When the page is hidden, the input is reset, the keyboard closed and audio playback
        // stopped.
        if (!isVisibleToUser) {
            resumeEditStatus(true);
            ChatRoomHelper.getInstance().stopAudio();
        }
    }

    /**
     * 隐藏语音控制
     */
    @WithTryCatchRuntime
    private void disableAudioEntry() {
        // Only acts in text mode, where it hides both the voice and the text switchers.
        if (isTextMode) {
            voiceSwitchLayout.setVisibility(View.GONE);
            textSwitchLayout.setVisibility(View.GONE);
        }
    }


}
