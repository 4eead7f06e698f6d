/*
 * A chat input panel for a live room: it shows and hides a text field with the soft keyboard,
 * limits typed text by a weighted length, and sends the text in one of two ways. In normal mode
 * sendMsg posts the text over HTTP, and a successful reply hands the pending ChatData, filled with
 * grade, role and level, to OnSendContentListener. In yell mode the text rides on a one-unit paid
 * gift through UserMoneyManager, and success goes to IInputViewCallBack.showEffectLocal. The host
 * activity supplies the MQTT helper whose client id, flag and key go into every request, and the
 * host also sets the star info, live key, yell gift and listeners. Sends do nothing while that
 * client id is empty.
 */
package com.cyvenor.live.msg.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.mglive.money.ConsumeParams;
import com.cyvenor.live.mglive.money.IMoneyCallBack;
import com.cyvenor.live.mglive.money.UserMoneyManager;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.network.AbstractBaseParser;
import com.cyvenor.live.mglive.webview.SchemaManager;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.common.ui.BaseFragment;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.GiftNumModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.entertainer.ContributionInfoData;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.network.Callback;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.IParser;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.open.ICustomOpSDK;
import com.cyvenor.live.tools.open.MgLive;
import com.cyvenor.live.tools.report.DataBridgeProxy;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.widget.dialog.ConfirmDialog;

import java.util.HashMap;

public class StarLiveInputFragment extends BaseFragment implements View.OnKeyListener {
    /**
     * Picks the pay page query in pay(): true uses mLiveKey as an artist id, false uses it as a
     * room id. Set through setLive.
     */
    private boolean mIsStarLive = true;
    private String mLiveKey = "";
    private View mVChatInput;
    /**
     * Stays null unless the attached activity implements IAttachMqttHelper; every reader falls
     * back to an empty string when it is null.
     */
    private MqttChatHelper mChatHelper;
    private EditText mEdtInput;
    private InputMethodManager mImm;
    private View mShoutSwitch;
    private ImageView mShoutImg;
    private String mStarId; //明星id
    private String mStarName;
    private TextView mSendChatBtn; //发送聊天按钮

    /**
     * Gift paid for by a yell message; while it is null the yell switch ignores taps and the hint
     * and switch are not set up.
     */
    private GiftDataModel mYellGifData;
    /**
     * True while yell mode is on; sendMsg then routes text through sendGrund with a 30 limit
     * instead of plain chat with 50.
     */
    private boolean mIsYell;
    private ConfirmDialog mConfirmDialog;

    private IInputViewCallBack mCallback;

    private ContributionInfoData mContributionInfo; //贡献值数据

    /**
     * Message waiting for the chat post's reply; sendMqttChat sets it and both response handlers
     * clear it.
     */
    private ChatData mChatTmp; //发送的消息

    private OnSendContentListener mContentListener; //发送消息的回调
    /**
     * Weight limit that filter1 enforces right now, counting CJK and full-width chars as 2.
     */
    private int mMaxLen = 50;//最多输入50字
    /**
     * Target limit for the current mode; filter1 lowers mMaxLen to it once the text's weight fits
     * under it.
     */
    private int mRealLen = mMaxLen;

    /**
     * Handles replies to the plain chat post only; gift sends use their own IMoneyCallBack.
     */
    private Callback mRequestCallback = new Callback() {
        @Override
        public void onSuccess(RespResult result, Object data) {
            // Responses for any other URL are ignored, so mChatTmp is left as it is.
            if (result.getUrl().equals("https://api.example/chat/v2/sendUgcMsg")) {


                if (data instanceof ResultModel) {
                    // Result code 4004 while attached shows the server message as a long toast and
                    // ends handling here, before any of the code checks below.
                    if (TextUtils.equals(((ResultModel) data).getCode(), "4004")
                            && getActivity() != null) {

                    ToastUtil.showToastLong(((ResultModel) data).getMsg());

                    return;
                }

                    // Result code 1121115 opens mobile binding through the custom op SDK when one
                    // is registered; handling then goes on to the checks below.
                    if (TextUtils.equals(((ResultModel) data).getCode(), "1121115")) {
                        ICustomOpSDK opInstance =  MgLive.getCustomOpSDK();
                        if(opInstance != null){
                            opInstance.jumpToBindMobile(getActivity());
                        }
                    }

                }
                if ("1301".equals(((ResultModel) data).getCode())) { // token 过期
                    UserInfoManager.getInstance().logout(getContext());
                    RouterNavigation.navigationLoginActivity();
                } else if (!"0".equals(((ResultModel) data).getCode()) &&
                        getActivity() != null) { // 0 成功
                    ToastUtil.showToastShort(((ResultModel) data).getMsg());
                } else if(mChatTmp != null && data != null) {
                    // Grade is the contribution grade level parsed as an int, so "3" gives 3; with
                    // no contribution data or an empty level it is 0.
                    if (mContributionInfo != null && !TextUtils.isEmpty(mContributionInfo.getGradeLevel())) {
                        mChatTmp.setGrade(Integer.parseInt(mContributionInfo.getGradeLevel()));
                    } else {
                        mChatTmp.setGrade(0);
                    }
                    if (UserInfoManager.getInstance().isLogin() && UserInfoManager.getInstance()
                            .getUserInfo() != null) {
                        mChatTmp.setRole(UserInfoManager.getInstance().getUserInfo().getRole());
                    } else {
                        mChatTmp.setRole(0);
                    }
                    // User level is parsed the same way but defaults to 1 when the manager has
                    // none.
                    if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserLevel())) {
                        mChatTmp.setLevel(Integer.parseInt(UserInfoManager.getInstance().getUserLevel()));
                    } else {
                        mChatTmp.setLevel(1);
                    }
                    if (mContentListener != null) {
                        // Input source 1 marks a typed chat; the gift path in sendGift uses 0.
                        mChatTmp.setInputSource(1);
                        mContentListener.sendContent(mChatTmp);
                    }
                    mChatTmp = null;
                } else {
                    mChatTmp = null;
                }
            }
        }

        @Override
        public void onFailure(RespResult result, MaxException e) {
            // Puts the unsent text back into the input so it can be sent again.
            if (mChatTmp != null && mEdtInput != null && getActivity() != null) {
                mEdtInput.setText(mChatTmp.getBarrageContent());
            }
            mChatTmp = null;
        }
    };

    /**
     * Returns the parsed ResultModel itself as the response data, which is why mRequestCallback
     * can treat data as a ResultModel.
     */
    private IParser mParser = new AbstractBaseParser() {
        @Override
        protected Object innerPaser(String json, ResultModel result) {
            return result;
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // With a non-implementing activity mChatHelper stays null, and sendMsg then sends nothing
        // past its login and cert checks because the client id reads as empty.
        if (activity instanceof IAttachMqttHelper) {
            mChatHelper = ((IAttachMqttHelper) activity).getMqttHelper();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and its root is both the returned view and the
        // panel that show and hide toggle.
        mVChatInput = LayoutInflater.from(getContext()).inflate(R.layout.star_live_input_layout, null);
        mEdtInput = (EditText) mVChatInput.findViewById(R.id.edt_starlive_chat_inputChatText);
        mEdtInput.setHintTextColor(0xFFCCCCCC);
        mEdtInput.setOnKeyListener(this);
        // filter1 applies the weighted limit on every edit, including setText calls from
        // showInputView and onFailure.
        mEdtInput.setFilters(new InputFilter[]{filter1});
        mShoutSwitch = mVChatInput.findViewById(R.id.fl_star_live_chat_shout);
        mShoutImg = (ImageView) mVChatInput.findViewById(R.id.ib_star_live_chat_shout);
        mSendChatBtn = (TextView) mVChatInput.findViewById(R.id.tv_star_live_chat_sendChatBtn);
        // A tap on the panel outside the field closes it.
        mVChatInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputView();
            }
        });
        initChatView();
        initDialog();
        setEditTextHint();
        // Needs an attached activity; showInputView and hideInputView use mImm, so they must not
        // run before this view is created.
        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return mVChatInput;
    }

    /**
     * init chat
     */
    private void initChatView() {
        mSendChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsg();
            }
        });

        mShoutSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a yell gift is set the switch does nothing, so yell mode can only be
                // entered with a price to charge.
                if (null != mYellGifData) {
                    if (mIsYell) {
                        // Turning yell off sets both limits back to 50 at once.
                        mMaxLen = 50;
                        mRealLen = mMaxLen;
                        mEdtInput.setHint(getString(R.string.star_live_input_msg));
                        mShoutImg.setSelected(false);
                        mIsYell = false;
                    } else {
                        String chatMsg = mEdtInput.getText().toString();
                        // Turning yell on keeps 50 as the live limit when the current text already
                        // weighs over 30, so nothing is cut. For example, at weight 40 mMaxLen
                        // stays 50 and mRealLen becomes 30; after the user deletes down to 30 or
                        // less, filter1 drops mMaxLen to 30.
                        if (msgLength(chatMsg, 30)) {
                            mMaxLen = 30;
                        } else {
                            mMaxLen = 50;
                        }
                        mRealLen = 30;
                        mEdtInput.setHint(getString(R.string.star_live_input_msg));
                        // Users whose contribution grade name is not GRADE_LEVEL_NO get the VIP
                        // notice; others are told the yell gift's price in coins.
                        ToastUtil.showToastLong((mContributionInfo !=null && !ContributionInfoData.GRADE_LEVEL_NO.equals(mContributionInfo.getGradeName())) ? getString(R.string.live_send_msg_vip) : (mYellGifData != null ? getString(R.string.live_send_msg, mYellGifData.getPrice() + "金币") :   getString(R.string.live_send_msg, "20" +
                                "金币")));
                        mShoutImg.setSelected(true);
                        mIsYell = true;
                    }
                }
            }
        });
    }

    /**
     * dialog init
     */
    private void initDialog() {
        // One shared dialog, shown when a yell cannot be paid for; confirming opens the pay page.
        mConfirmDialog = new ConfirmDialog(getContext(), R.string.tips_not_gold_tosay, R.string.ok_1, R.string.cancel);
        mConfirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                pay();
                mConfirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                mConfirmDialog.cancel();
            }
        });
    }

    /**
     * 显示支付页面
     */
    private void pay() {
        // The deep link's query depends on mIsStarLive, so setLive must have run for the right
        // page to open.
        String jumpPath = mIsStarLive ? "mglive://pay?ref=liveshow&auid=" + mLiveKey :
                "mglive://pay?ref=live&roomid=" + mLiveKey;
        SchemaManager.getInstance().jumpToActivity(jumpPath);
    }

    /**
     * set chat item view hint
     */
    public void setEditTextHint() {
        // Skips until the view exists and a yell gift is known; it runs again from
        // setContributionInfoData and onCreateView to catch either order.
        if (mEdtInput == null || mShoutSwitch == null || mYellGifData == null
                || !isCreateView() || isDestoryView()) {
            return;
        }
        // The yell switch is shown only here, that is, only once a yell gift is set.
        mEdtInput.setHint(getString(R.string.star_live_input_msg));
        mShoutSwitch.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏喊话icon
     */
    public void hideHanhuaIcon() {
        if (mShoutSwitch != null)
            mShoutSwitch.setVisibility(View.GONE);
    }

    /**
     * send mgs
     */
    private void sendMsg() {
        //  点击发送 判断用户登录状态
        if (!UserInfoManager.getInstance().isLogin()) {
            // A logged-out user is sent to login and nothing is sent.
            RouterNavigation.navigationLogin(getActivity() , "");
        }
        //点击发送 判断用户认证
        else if (UserInfoManager.getInstance().isCert() && DataBridgeProxy.getInstance().isCert()) {
            ICustomOpSDK opInstance =  MgLive.getCustomOpSDK();
            if(opInstance != null){
                hideInputView();
                opInstance.jumpToBindMobile(getActivity());
            }
        } else if (!TextUtils.isEmpty(mChatHelper == null ? "" : mChatHelper.getClientId())) {
            String chatMsg = mEdtInput.getText().toString();
            if (!TextUtils.isEmpty(chatMsg)) {
                if (mIsYell) {
                    if (null != mYellGifData) {
                        if (msgLength(chatMsg, 30)) {
                             // The field is not cleared here; the consume callback in sendGift
                             // clears it and hides the panel once the server answers.
                             sendGrund(chatMsg, mYellGifData);
                        } else {
                            ToastUtil.showToastLong(R.string.live_words_nums);
                        }
                    }
                } else if (msgLength(chatMsg, 50)){
                    // Plain chat clears and closes at once, before the reply; onFailure puts the
                    // text back.
                    sendChatContent(chatMsg);
                    mEdtInput.setText("");
                    hideInputView();
                } else {
                    ToastUtil.showToastLong(R.string.live_words_nums);
                }
            } else {
                // Sending empty text just closes the panel.
                hideInputView();
            }
        }
    }

    /**
     * send sgm view
     */
    private void updateSendChatEditTextView() {
        if (mYellGifData == null
                || !isCreateView() || isDestoryView()) {
            return;
        }
        mEdtInput.setHint(getString(R.string.star_live_input_msg));
    }

    /**
     * send chat content view
     */
    private void sendChatContent(String chatStr) {
        // Type 1 is plain chat, which goes to sendMqttChat with the text as barrage content.
        sendMqttMsg(1, chatStr, null, null);
    }

    /**
     * send hahua view
     */
    private void sendGrund(String chatStr, GiftDataModel giftData) {
        // Type 4 is a yell, sent as exactly one unit of the yell gift with the text as its tip.
        sendMqttMsg(4, chatStr, giftData, new GiftNumModel(1));
    }

    /**
     * send mqqt view
     */
    private void sendMqttMsg(int msgType, String chatStr, GiftDataModel giftData, GiftNumModel giftNum) {
        final ChatData chatData = new ChatData();
        chatData.setType(msgType);
        // Sender identity is filled only for a logged-in user with profile data; otherwise those
        // fields keep the ChatData defaults.
        if (UserInfoManager.getInstance().isLogin() && UserInfoManager.getInstance().getUserInfo() != null) {
            chatData.setUuid(UserInfoManager.getInstance().getUid());
            chatData.setNickname(UserInfoManager.getInstance().getUserInfo().getNickName());
            chatData.setAvatar(UserInfoManager.getInstance().getUserInfo().getPhoto());
        }
        // Only types 1 and 5 carry barrage text; gift types pass their text to sendGift as the tip
        // instead.
        if (5 == msgType || 1 == msgType) {
            chatData.setBarrageContent(chatStr);
        }
        // Types 2, 3 and 4 are charged through the money manager; every other type is posted as
        // chat.
        if (msgType == 2 || 3 == msgType ||
                4 == msgType) {
            sendGift(chatStr, giftData, giftNum, chatData);
        } else {
            sendMqttChat(chatData);
        }

    }

    /**
     * send chat view
     */
    private void sendMqttChat(final ChatData temp) {
        // The text is sent as both tip and content; the room title joins the star name with a
        // fixed suffix.
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", UserInfoManager.getInstance().getUid());
        param.put("token", UserInfoManager.getInstance().getToken());
        param.put("flag", mChatHelper == null ? "" : mChatHelper.getFlag());
        param.put("key", mChatHelper == null ? "" : mChatHelper.getKey());
        param.put("clientId", mChatHelper == null ? "" : mChatHelper.getClientId());
        param.put("tip", temp.getBarrageContent());
        param.put("content", temp.getBarrageContent());
        param.put("title",mStarName + "-个人直播间");
        param.put("artistIds", mStarId);
        param.put("userSelfLevel", UserInfoManager.getInstance().getUserLevel());
        param.put("identification","1");
        param.put("channel", AppInfoManager.getInstance().isMglive() ? "mgzb_android" : "mgtv_android");
        HttpTaskManager.post("https://api.example/chat/v2/sendUgcMsg", param, null, mRequestCallback, mParser,
                System.currentTimeMillis());
        // Stored after the post is queued, and read and cleared by mRequestCallback when the reply
        // comes.
        this.mChatTmp = temp;
    }

    /**
     * send gift view
     */
    private void sendGift(String chatStr, final GiftDataModel giftData, final GiftNumModel giftNum,
                          final ChatData chatData) {
        String paytype = giftData.getPriceType();
        // Consume type is a plain gift when there is no text and propaganda when text rides along,
        // so a yell is always propaganda.
        int type = TextUtils.isEmpty(chatStr) ? ConsumeParams.CONSUME_TYPE_GIFT : ConsumeParams
                .CONSUME_TYPE_PROPAGANDA;
        final ConsumeParams params = new ConsumeParams.Builder(giftData.getGid() + "", giftNum.getGiftNum
                () + "", (int) giftData.getPrice(), mStarId).type(type).payType(paytype)
                .clientId(mChatHelper != null ? mChatHelper.getClientId() : "")
                .flag(mChatHelper != null ? mChatHelper.getFlag() : "")
                .tip(chatStr)
                .key(mChatHelper != null ? mChatHelper.getKey() : "")
                .consumeCount(giftNum.getGiftNum())
                .targetName(mStarName)
                .free(false)
                .build();
        // Pay type "1" selects request type 3 in the money manager; any other value selects 2.
        UserMoneyManager.getInstance().consume(paytype.equals("1") ?
                3 : 2, params, new IMoneyCallBack() {
            @Override
            public void onSuccess(int reqType, ResultModel result) {
                // Any server answer clears the field and closes the panel, whether or not the
                // charge went through.
                mEdtInput.setText("");
                hideInputView();
                if (!(result instanceof ResultModel) || !result.getCode().equals("0")) {//失败
                    if (result instanceof ResultModel) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // Code 2201, or a message that starts with the fixed prefix checked
                            // here, opens the shared pay dialog unless it is already showing.
                            if ("2201".equals(result.getCode()) || result.getMsg().startsWith("剩余金币不足")) {
                                if (!mConfirmDialog.isShowing()) {
                                    mConfirmDialog.show();
                                    // Resized after show() so the shown window gets the 260dp
                                    // width.
                                    changeDialogWindow(mConfirmDialog);
                                }
                            } else if ("4004".equals(result.getCode()) && getActivity() !=null && !getActivity()
                                    .isFinishing()) {
                                // Code 4004 shows a one-off dialog with the server message, and
                                // either button just closes it.
                                final ConfirmDialog dialog = new ConfirmDialog(getActivity(),
                                        result.getMsg(), StarLiveInputFragment.this.getString(R.string.ok));
                                dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void doCancel() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            // The activity is gone or finishing, so no dialog is shown.
                            Log.e("BaseFragment", "sendGift context was destory,skip show dialog.");
                        }
                    } else {
                        if (result != null && !"200".equals(result.getCode()) &&
                                !"10".equals(result.getCode())) {
                            mChatTmp = null;
                            ToastUtil.showToastLong(result.getMsg());
                        }
                    }
                } else//成功
                {
                    // On success the message is filled with the target star, text, count, gift id
                    // and hot value, then shown locally with input source 0.
                    if (mCallback != null && chatData != null) {
                        chatData.setTargetUuid(mStarId);
                        chatData.setTip(chatStr);
                        chatData.setCount(giftNum.getGiftNum());
                        chatData.setProductId(giftData.getGid());
                        chatData.setHotValue(giftData.getHots());
                        chatData.setInputSource(0);
                        mCallback.showEffectLocal(chatData);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Object error) {
                // A failed request leaves the typed text in the field, so the user can try again.
                mChatTmp = null;
            }
        });
    }

    /**
     * change width
     */
    public void changeDialogWindow(Dialog dialog) {
        // Centers the dialog and fixes its width at 260dp converted to pixels for the current
        // activity, with a wrap-content height.
        if (dialog != null) {
            Window win = dialog.getWindow();
            if (win != null) {
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics
                        (dm);
                WindowManager.LayoutParams lp = win.getAttributes();
                win.setGravity(Gravity.CENTER);
                lp.width = ScreenUtils.dip2px(getActivity(), 260);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                win.setAttributes(lp);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {//chat enter
        // Only key-down events are handled, so the matching key-up never sends a second time.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter sends only while the panel is visible and is then consumed.
                if (mVChatInput.getVisibility() == View.VISIBLE) {
                    sendMsg();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back closes the panel but returns false, so the host still gets the key.
                hideInputView();
                return false;
            }
        }
        return false;
    }

    /**
     * set star id and name
     */
    public void setStarInfo(String id, String name) {
        mStarId = id;
        mStarName = name;
    }

    /**
     * chat item view will show
     */
    public void setGiftData(GiftDataModel giftData) {
        mYellGifData = giftData;
        updateSendChatEditTextView();
    }

    /**
     * set contributeData view
     */
    public void setContributionInfoData(ContributionInfoData contribute) {
        mContributionInfo = contribute;
        setEditTextHint();
    }
    /**
     * set callback
     */
    public void setInputCallBack(IInputViewCallBack callBack) {
        mCallback = callBack;
    }

    /**
     * show chat input
     */
    public void showInputView(String hint) {
        // A non-empty argument becomes the field's text, not its hint, with the cursor placed at
        // its end.
        mVChatInput.setVisibility(View.VISIBLE);
        mEdtInput.requestFocus();
        if (!TextUtils.isEmpty(hint)) {
            mEdtInput.setText(hint);
            mEdtInput.setSelection(hint.length());
        }
        // The keyboard request is posted 250ms later so it runs after the visibility change and
        // focus request have been handled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mImm.showSoftInput(mEdtInput, InputMethodManager.SHOW_FORCED);
            }
        }, 250);
    }

    /**
     * hide chat input
     */
    public void hideInputView() {
        // hasSend is called on every hide, whether or not anything was sent.
        if (mCallback != null) {
            mCallback.hasSend();
        }
        mImm.hideSoftInputFromWindow(mEdtInput.getWindowToken(), 0);
        mVChatInput.setVisibility(View.GONE);
        // Moves focus from the field to the panel so the field no longer holds the keyboard.
        mVChatInput.requestFocus();
    }

    /**
     * whether show
     */
    public boolean isShow() {
        return mVChatInput.getVisibility() == View.VISIBLE;
    }

    /**
     * rewrite back click
     */
    public boolean onBackpressed() {
        // Returns true only when the panel was open and has now been closed, so the caller knows
        // the back press was used.
        boolean hide = false;
        if (mVChatInput.getVisibility() == View.VISIBLE) {
            hideInputView();
            hide = true;
        }
        return hide;
    }

    /**
     * rematch window
     */
    public void changeWindow() {
        // Applies the dialog width again while the shared pay dialog is up.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            changeDialogWindow(mConfirmDialog);
        }
    }

    /**
     * set send callback
     */
    public void setContentListener(OnSendContentListener contentListener) {
        mContentListener = contentListener;
    }

    @Override
    public void onDestroy() {
        // Dropping both listeners means replies that arrive after destruction skip their listener
        // calls, since each use checks for null.
        super.onDestroy();
        mCallback = null;
        mContentListener = null;
    }


    /**
     * Must be called before the pay dialog can be confirmed, because pay() builds its link from
     * these values.
     */
    public void setLive(boolean isStarLive, String liveKey) {
        mIsStarLive = isStarLive;
        mLiveKey = liveKey;
    }

    /**
     * Empty or null text always passes. For example "Hi你好" weighs 6, so it passes at 30.
     */
    private boolean msgLength(String msg,int len) {
        return TextUtils.isEmpty(msg) || getMsgLength(msg) <= len;
    }

    /**
     * Adds 2 for each char isSecondChar accepts and 1 for every other char, so "ab中" gives 4; null
     * or empty gives 0.
     */
    private int getMsgLength(String msg) {
        int len = 0;
        if (msg != null && msg.length() > 0) {
            char[] chars = msg.toCharArray();
            for (char aChar : chars) {
                if (isSecondChar(aChar)) {
                    len += 2;
                } else {
                    len++;
                }
            }
        }
        return len;
    }

    /**
     * Caps the field by weight, not by char count: CJK and full-width chars weigh 2, everything
     * else 1. The count runs over the current text, less the replaced chars, plus the inserted
     * text. Example: with mMaxLen 50, 24 CJK chars (48) plus an insertion of "abc" reaches 51 at
     * 'c', so only "ab" is kept.
     */
    InputFilter filter1 = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


            char c;
            int loop = 0;
            int mark = 0;
            // Adds up the weight of the existing text, skipping the chars being replaced, and
            // stops once it passes mMaxLen.
            while (loop <= mMaxLen && mark < dest.length()) {
                c = dest.charAt(mark++);
                // mark was already incremented, so this skips exactly the chars at indexes dstart
                // through dend minus 1.
                if (mark > dstart && mark <= dend) {
                    // chars being replaced are not counted
                    continue;
                } else if (!isSecondChar(c)) {
                    loop++;
                } else {
                    loop += 2;
                }
            }

            if (loop > mMaxLen) {
                return dest.subSequence(0, mark - 1);
            }

            // keep counting from the existing text's length
            mark = 0;
            // Goes on from the existing text's weight, adding the inserted chars until the total
            // passes mMaxLen.
            while (loop <= mMaxLen && mark < source.length()) {
                c = source.charAt(mark++);
                if (!isSecondChar(c)) {
                    loop++;
                } else {
                    loop += 2;
                }
            }
            // This is where yell mode's lower limit takes effect: once the total fits within
            // mRealLen, the live limit drops to it.
            if (loop <= mRealLen) {
                mMaxLen = mRealLen;
            }
            // When the limit was crossed, the char that crossed it is dropped together with
            // everything after it.
            return source.subSequence(0, loop > mMaxLen ? mark - 1 : mark);
        }

    };

    /**
     * Weighs a UTF-16 char by its Unicode block: CJK ideographs, CJK symbols, general punctuation
     * and half-width or full-width forms count 2, so a full-width comma weighs 2 and "a" weighs 1.
     */
    private boolean isSecondChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * callback to update
     */
    public interface IInputViewCallBack {
        /**
         * show effect locally
         */
        void showEffectLocal(ChatData chatData);

        /**
         * called when the input view is hidden
         */
        void hasSend();
    }

    /**
     * 发送回调
     */
    public interface OnSendContentListener {
        /**
         * 发送评论
         */
        void sendContent(ChatData data);
    }
}
