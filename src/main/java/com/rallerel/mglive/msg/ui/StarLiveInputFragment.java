/*
 * Shows a chat input panel for a live room and sends what the user types, either as a plain
 * barrage message over HTTP or, in shout mode, as a gift order that carries the text. The host
 * sets artist, room, gift and contribution data through setters, and opens or closes the panel
 * with showInput and hideInput. The MQTT helper comes from the activity at attach time and
 * supplies the client id, flag and key for both send paths. A plain message waits in pendingChat
 * until the HTTP callback adds grade, role and level and hands it to the ChatSender, or puts its
 * text back into the box on error. Length is weighed with CJK characters and some punctuation
 * counting double, both while typing (lengthFilter) and before sending (isWithinLimit).
 */
package com.rallerel.mglive.msg.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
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

import com.cyvenor.live.tools.network.MaxException;
import com.rallerel.mglive.basic.service.network.HttpRequest;
import com.rallerel.mglive.basic.service.network.NetworkCallback;
import com.rallerel.mglive.basic.service.network.NetworkRequest;
import com.rallerel.mglive.basic.service.network.ResponseParser;
import com.rallerel.mglive.basic.service.toolkit.util.DensityUtil;
import com.rallerel.mglive.common.AppContext;
import com.rallerel.mglive.common.ui.BaseFragment;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.GiftNumModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.entertainer.ContributionInfoData;
import com.cyvenor.live.tools.data.live.ChatData;
import com.rallerel.mglive.gift.GiftOrder;
import com.rallerel.mglive.gift.GiftSendListener;
import com.rallerel.mglive.gift.GiftSender;
import com.rallerel.mglive.navigation.AppNavigator;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.mqtt.MqttListener;
import com.rallerel.mglive.msg.R;
import com.rallerel.mglive.network.ModelResponseParser;
import com.cyvenor.live.tools.open.ICustomOpSDK;
import com.cyvenor.live.tools.open.MgLive;
import com.rallerel.mglive.report.DataBridgeProxy;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.webview.WebNavigator;
import com.rallerel.mglive.widget.dialog.ReportDialog;
import com.rallerel.mglive.widget.toast.ToastUtil;

import java.util.HashMap;

public class StarLiveInputFragment extends BaseFragment implements View.OnKeyListener {

    private EditText inputEdit;
    private TextView sendButton;
    private View rootView;
    private View shoutLayout;
    private ImageView shoutIcon;
    /**
     * Changed only by the shout area's click handler; while true, sendMessage sends a gift order
     * with a 30-unit limit instead of a barrage with a 50-unit limit.
     */
    private boolean shoutEnabled;
    private InputMethodManager inputMethodManager;
    private GiftDataModel gift;
    private ContributionInfoData contribution;
    private MqttChatHelper mqttHelper;
    private SendListener sendListener;
    /**
     * Holds the last barrage posted over HTTP until requestCallback finishes with it; each new
     * post replaces it, so only the latest message is tracked.
     */
    private ChatData pendingChat;
    private String artistIds;
    private String ownerName;
    /**
     * Chooses which pay-page query openPayPage builds, and whether roomId is sent as the auid or
     * the roomid parameter.
     */
    private boolean liveShowMode = true;
    private String roomId = "";
    private ChatSender contentSender;
    private ReportDialog goldDialog;
    /**
     * Weighted limit that lengthFilter enforces while typing; it can sit above baseLength for a
     * while after shout mode is switched on.
     */
    private int maxLength = 50;
    /**
     * Limit that maxLength drops back to once the text fits within it; see the filter's last step.
     */
    private int baseLength = maxLength;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement MqttListener, mqttHelper stays null, every MQTT value
        // falls back to an empty string, and sendMessage then returns without sending.
        if (activity instanceof MqttListener) {
            mqttHelper = ((MqttListener) activity).getMqttHelper();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the view is returned bare for the fragment machinery to
        // attach.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.star_live_input_layout, null);
        inputEdit = (EditText) rootView.findViewById(R.id.edt_starlive_chat_inputChatText);
        inputEdit.setHintTextColor(0xFFCCCCCC);
        inputEdit.setOnKeyListener(this);
        // Setting the array replaces any filters the layout declared, so only the weighted length
        // filter applies, to typing and to pasting alike.
        inputEdit.setFilters(new InputFilter[]{lengthFilter});
        shoutLayout = rootView.findViewById(R.id.fl_star_live_chat_shout);
        shoutIcon = (ImageView) rootView.findViewById(R.id.ib_star_live_chat_shout);
        sendButton = (TextView) rootView.findViewById(R.id.tv_star_live_chat_sendChatBtn);
        // Clicks that reach the root, not a child control, close the panel.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
            }
        });
        bindClickListeners();
        initGoldDialog();
        // Has an effect here only if setGift ran before the view existed; otherwise it returns
        // early and setContribution or a later call shows the shout area.
        updateShoutButton();
        // showInput and hideInput use this manager, so they must not be called before onCreateView
        // has run.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return rootView;
    }

    private void bindClickListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        // Toggles shout mode; with no gift set the click is ignored and the mode cannot be turned
        // on.
        shoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gift == null) {
                    return;
                }

                if (shoutEnabled) {
                    maxLength = 50;
                    baseLength = 50;
                    inputEdit.setHint(getString(R.string.star_live_input_msg));
                    shoutIcon.setSelected(false);
                    shoutEnabled = false;
                } else {
                    String content = inputEdit.getText().toString();
                    // Text already over 30 units keeps a 50-unit filter so it is not cut on the
                    // spot. For example, 18 CJK characters weigh 36, so maxLength stays 50 while
                    // baseLength becomes 30, and the filter tightens once the text is trimmed.
                    if (isWithinLimit(content, 30)) {
                        maxLength = 30;
                    } else {
                        maxLength = 50;
                    }
                    baseLength = 30;
                    inputEdit.setHint(getString(R.string.star_live_input_msg));
                    String toastMsg;
                    // Users with a contribution grade other than GRADE_LEVEL_NO get the VIP toast;
                    // the rest are told the gift's price.
                    if (contribution != null && !ContributionInfoData.GRADE_LEVEL_NO.equals(contribution.getGradeName())) {
                        toastMsg = getString(R.string.live_send_msg_vip);
                    } else if (gift != null) {
                        toastMsg = getString(R.string.live_send_msg, gift.getPrice() + "金币");
                    } else {
                        toastMsg = getString(R.string.live_send_msg, "20金币");
                    }
                    ToastUtil.showShort(AppContext.getInstance().getCurrentContext(), toastMsg);
                    shoutIcon.setSelected(true);
                    shoutEnabled = true;
                }
            }
        });
    }

    private void initGoldDialog() {
        // Built once per view; Confirm opens the pay page, and sendGiftOrder shows the dialog when
        // the balance is too low.
        goldDialog = new ReportDialog(getContext(), R.string.tips_not_gold_tosay, R.string.ok_1, R.string.cancel);
        goldDialog.setButtonListener(new ReportDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                openPayPage();
                goldDialog.dismiss();
            }

            @Override
            public void onCancel() {
                goldDialog.cancel();
            }
        });
    }

    private void openPayPage() {
        // The room id goes into the query as the value of auid or roomid, depending on
        // liveShowMode.
        String openUrl = liveShowMode
                ? "mglive://pay?ref=liveshow&auid=" + roomId
                : "mglive://pay?ref=live&roomid=" + roomId;
        WebNavigator.getInstance().openUrl(openUrl);
    }

    /**
     * Can only make the shout area visible, never hide it, and does nothing until the views and a
     * gift exist.
     */
    public void updateShoutButton() {
        if (inputEdit == null || shoutLayout == null || gift == null) {
            return;
        }
        if (isShoutEnabled() && !isShoutHidden()) {
            inputEdit.setHint(getString(R.string.star_live_input_msg));
            shoutLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in order: login, then the bind-mobile redirect, then the MQTT client id, then
     * empty text, and only after that the mode-specific length check and send.
     */
    private void sendMessage() {
        if (!UserInfoManager.getInstance().isLogin()) {
            AppNavigator.openLogin(getActivity(), "");
            return;
        }
        // When both certification flags are true the message is not sent; the panel closes and the
        // bind-mobile page opens only if the SDK hook exists.
        if (UserInfoManager.getInstance().isCert() && DataBridgeProxy.getInstance().isCert()) {
            ICustomOpSDK customOpSdk = MgLive.getCustomOpSDK();
            if (customOpSdk != null) {
                hideInput();
                customOpSdk.jumpToBindMobile(getActivity());
            }
            return;
        }

        // With no MQTT client id the tap does nothing and no message tells the user why.
        String clientId = mqttHelper == null ? "" : mqttHelper.getClientId();
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        String inputContent = inputEdit.getText().toString();
        // Sending an empty box just closes the panel.
        if (TextUtils.isEmpty(inputContent)) {
            hideInput();
            return;
        }
        if (shoutEnabled) {
            if (gift != null) {
                // Shout text is capped at 30 weighted units; 16 CJK characters weigh 32 and are
                // rejected with a toast, leaving the text in place.
                if (!isWithinLimit(inputContent, 30)) {
                    ToastUtil.showShort(AppContext.getInstance().getCurrentContext(), "字数超出限制");
                } else {
                    sendGift(inputContent, gift);
                }
            }
        } else {
            // Barrage text is capped at 50 units; 25 CJK characters weigh exactly 50 and pass.
            if (!isWithinLimit(inputContent, 50)) {
                ToastUtil.showShort(AppContext.getInstance().getCurrentContext(), "字数超出限制");
            } else {
                sendBarrage(inputContent);
                // The box is cleared before the server answers; requestCallback.onError restores
                // the text from pendingChat if the request fails.
                inputEdit.setText("");
                hideInput();
            }
        }
    }

    /**
     * Unlike updateShoutButton, this only resets the hint and leaves the shout area's visibility
     * alone.
     */
    private void refreshHint() {
        if (gift != null && isShoutEnabled() && !isShoutHidden()) {
            inputEdit.setHint(getString(R.string.star_live_input_msg));
        }
    }

    private void sendBarrage(String inputContent)
    {
        // Type 1 is a plain barrage with no gift.
        sendChat(1, inputContent, null, null);
    }

    private void sendGift(String inputContent, GiftDataModel gift)
    {
        // Type 3 sends the given gift with a count of one, with the text as its message.
        sendChat(3, inputContent, gift, new GiftNumModel(1));
    }

    /**
     * Builds a ChatData for every type, but only types that are neither 2 nor 3 post it; for gift
     * types the object is dropped and the gift order is sent instead.
     */
    private void sendChat(int type, String imInputContent, GiftDataModel gift, GiftNumModel giftNum)
    {
        ChatData chatData = new ChatData();
        chatData.setType(type);
        // The sender's id, nickname and avatar are filled in only when a user is logged in and the
        // user info is loaded.
        if (UserInfoManager.getInstance().isLogin() && UserInfoManager.getInstance().getUserInfo() != null) {
            chatData.setUuid(UserInfoManager.getInstance().getUid());
            chatData.setNickname(UserInfoManager.getInstance().getUserInfo().getNickName());
            chatData.setAvatar(UserInfoManager.getInstance().getUserInfo().getPhoto());
        }
        // Only types 1 and 5 copy the text into the chat object, which postChatMessage then sends
        // as both tip and content.
        if (5 == type || 1 == type)
        {
            chatData.setBarrageContent(imInputContent);
        }
        // types 2 and 3 go out as gift orders
        if (3 == type || 2 == type)
        {
            sendGiftOrder(imInputContent, gift, giftNum);
        }
        else
        {
            postChatMessage(chatData);
        }
    }

    private void postChatMessage(ChatData chatData) {
        // Form fields for the send-message request; the MQTT fields are empty strings when there
        // is no helper.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", UserInfoManager.getInstance().getUid());
        map.put("token", UserInfoManager.getInstance().getToken());
        map.put("flag", mqttHelper == null ? "" : mqttHelper.getFlag());
        map.put("key", mqttHelper == null ? "" : mqttHelper.getKey());
        map.put("clientId", mqttHelper == null ? "" : mqttHelper.getClientId());
        map.put("tip", chatData.getBarrageContent());
        map.put("content", chatData.getBarrageContent());
        map.put("title", ownerName + "-个人直播间");
        map.put("artistIds", artistIds);
        map.put("userSelfLevel", UserInfoManager.getInstance().getUserLevel());
        map.put("identification", "1");
        // The channel value depends on whether the app runs as the standalone live app.
        map.put("channel", AppContext.getInstance().isLiveApp() ? "mgzb_android" : "mgtv_android");
        // The result is turned into a ResultModel by responseParser and delivered to
        // requestCallback, which checks the URL before acting.
        HttpRequest.post("https://chat.api.example/chat/v2/sendUgcMsg", map, null, requestCallback, responseParser, System.currentTimeMillis());
        // Stored so the success path can forward the message and the error path can restore its
        // text.
        pendingChat = chatData;
    }

    private void sendGiftOrder(String imInputContent, GiftDataModel gift, GiftNumModel giftNum) {
        String priceType = gift.getPriceType();
        // The source type records whether the order carries any text.
        int sourceType = TextUtils.isEmpty(imInputContent) ? GiftOrder.SOURCE_NO_TEXT : GiftOrder.SOURCE_WITH_TEXT;
        // The gift price is cast to int, so any fractional part is dropped from the order amount.
        GiftOrder giftOrder = new GiftOrder.Builder("" + gift.getGid(), "" + giftNum.getGiftNum(), (int) gift.getPrice(), artistIds)
                .setSourceType(sourceType)
                .setPriceType(priceType)
                .setClientId(mqttHelper != null ? mqttHelper.getClientId() : "")
                .setFlag(mqttHelper != null ? mqttHelper.getFlag() : "")
                .setContent(imInputContent)
                .setKey(mqttHelper != null ? mqttHelper.getKey() : "")
                .setGiftNum(giftNum.getGiftNum())
                .setOwnerName(ownerName)
                .setAnonymous(false)
                .build();
        // A price type of "1" sends through channel 3 and any other value through channel 2.
        GiftSender.getInstance().sendGift(priceType.equals("1") ? 3 : 2, giftOrder, new GiftSendListener() {
            @Override
            public void onResult(int status, ResultModel result) {
                // Code "0" means the order went through; only then is the box cleared and the
                // panel closed, so on failure the text stays for another try.
                if (result instanceof ResultModel
                        && result.getCode().equals("0")) {
                    inputEdit.setText("");
                    hideInput();
                } else if (result instanceof ResultModel) {
                    // The low-balance dialog is shown on code 2201 or on a message starting with
                    // the fixed prefix, and only if it is not already open, so repeated failures
                    // do not stack dialogs.
                    if ("2201".equals(result.getCode()) || result.getMsg().startsWith("剩余金币不足")) {
                        if (!goldDialog.isShowing()) {
                            goldDialog.show();
                            centerDialog(goldDialog);
                        }
                    } else if ("4004".equals(result.getCode())) {
                        final ReportDialog dialog = new ReportDialog(getActivity(), result.getMsg(),
                                getString(R.string.ok)
                        );
                        dialog.setButtonListener(new ReportDialog.ButtonListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else if (result != null && !"200".equals(result.getCode()) && !"10".equals(result.getCode())) {
                    pendingChat = null;
                    ToastUtil.show(getActivity(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int status, Object obj) {
                // Clears pendingChat on a failed gift send; that field holds only the last
                // barrage.
                pendingChat = null;
            }
        });
    }

    /**
     * Centres the dialog and sets it 260 dp wide, converted to pixels for the current screen, with
     * its height wrapped to its content.
     */
    public void centerDialog(Dialog dialog) {
        if (null == dialog) {
            return;
        }
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = DensityUtil.dp2px(getActivity(), 260.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Only key-down events count. Enter sends and consumes the event only while the panel is
     * visible; Back closes the panel but returns false so the event still reaches other handlers.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_ENTER == keyCode && rootView.getVisibility() == View.VISIBLE) {
                sendMessage();
                return true;
            } else if (KeyEvent.KEYCODE_BACK == keyCode) {
                hideInput();
            }
        }
        return false;
    }

    public void setArtistInfo(String artistIds, String name) {
        this.artistIds = artistIds;
        this.ownerName = name;
    }

    public void setGift(GiftDataModel gift) {
        this.gift = gift;
        refreshHint();
    }

    public void setContribution(ContributionInfoData contribution) {
        this.contribution = contribution;
        updateShoutButton();
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Text passed in replaces the box's content with the cursor at the end; null or empty text
     * leaves the current draft as it is.
     */
    public void showInput(String text) {
        rootView.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
        if (!TextUtils.isEmpty(text)) {
            inputEdit.setText(text);
            inputEdit.setSelection(text.length());
        }
        inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Tells the send listener on every close, not only after a send, and then moves focus to the
     * root so the edit box stops holding it.
     */
    public void hideInput() {
        if (sendListener != null) {
            sendListener.hasSend();
        }
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        rootView.setVisibility(View.GONE);
        rootView.requestFocus();
    }

    public boolean isInputShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns true when it closed the panel, so a host can treat that as a handled back press.
     */
    public boolean hideIfShowing() {
        if (rootView.getVisibility() == View.VISIBLE) {
            hideInput();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies the centring and width again to the low-balance dialog if it is open, for hosts that
     * need its layout refreshed.
     */
    public void restoreGoldDialog() {
        if (goldDialog != null && goldDialog.isShowing()) {
            centerDialog(goldDialog);
        }
    }

    public void setContentSender(ChatSender contentSender) {
        this.contentSender = contentSender;
    }

    /**
     * With contentSender cleared, an HTTP response that arrives after destruction no longer
     * forwards the message anywhere.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sendListener = null;
        contentSender = null;
    }

    public interface ChatSender {
        void sendContent(ChatData chatData);
    }

    public interface SendListener {
        void hasSend();
    }

    /**
     * Handles only the send-message URL, and on success checks result codes in order: 4004, then
     * 1121115, then 1301, then any other code that is not zero.
     */
    private NetworkCallback requestCallback = new NetworkCallback() {
        @Override
        public void onSuccess(NetworkRequest request, Object obj) {
            FragmentActivity activity;
            if (request.getUrl().equals("https://chat.api.example/chat/v2/sendUgcMsg")) {
                if (obj instanceof ResultModel) {
                    // On 4004 the server message is shown and handling stops, but only while the
                    // fragment has an activity; without one it falls through to the checks below.
                    if (TextUtils.equals(((ResultModel) obj).getCode(), "4004")) {
                        activity = getActivity();
                        if (activity != null) {
                            ToastUtil.show(activity,
                                    ((ResultModel) obj).getMsg());
                            return;
                        }
                    }
                    // Code 1121115 opens the bind-mobile flow and then goes on to the general
                    // error handling below.
                    if (TextUtils.equals(((ResultModel) obj).getCode(), "1121115")) {
                        ICustomOpSDK customOpSdk = MgLive.getCustomOpSDK();
                        if (customOpSdk != null) {
                            customOpSdk.jumpToBindMobile(getActivity());
                        }
                    }
                }
                // Code 1301 logs the user out and starts the expired-login flow; the message is
                // then cleared without being forwarded.
                if ("1301".equals(((ResultModel) obj).getCode())) {
                    UserInfoManager.getInstance().logout(getContext());
                    AppNavigator.handleLoginExpired();
                } else {
                    // Any other non-zero code is shown as a toast and returns early when an
                    // activity exists, which leaves pendingChat set until the next send replaces
                    // it.
                    if (!"0".equals(((ResultModel) obj).getCode())) {
                        activity = getActivity();
                        if (activity != null) {
                            ToastUtil.show(activity, ((ResultModel) obj).getMsg());
                            return;
                        }
                    }
                    if (pendingChat != null && obj != null) {
                        // The grade comes from the contribution's numeric grade level, or 0 when
                        // there is no contribution or its level is empty.
                        if (contribution != null && !TextUtils.isEmpty(contribution.getGradeLevel())) {
                            pendingChat.setGrade(Integer.parseInt(contribution.getGradeLevel()));
                        } else {
                            pendingChat.setGrade(0);
                        }
                        // The role is the logged-in user's role, or 0 when no user info is loaded.
                        if (UserInfoManager.getInstance().isLogin() && UserInfoManager.getInstance().getUserInfo() != null) {
                            pendingChat.setRole(UserInfoManager.getInstance().getUserInfo().getRole());
                        } else {
                            pendingChat.setRole(0);
                        }
                        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserLevel())) {
                            pendingChat.setLevel(Integer.parseInt(UserInfoManager.getInstance().getUserLevel()));
                        } else { //默认等级为 LV1
                            pendingChat.setLevel(1);
                        }
                        // The fully built message is marked with input source 1 and passed to the
                        // host, which decides how to display it.
                        if (contentSender != null) {
                            pendingChat.setInputSource(1);
                            contentSender.sendContent(pendingChat);
                        }
                    }
                    // Cleared once the send is handled, whether or not a ChatSender received the
                    // message.
                    pendingChat = null;
                }
            }
        }

        @Override
        public void onError(NetworkRequest request, MaxException e) {
            // Puts the unsent text back into the input so it can be sent again.
            if (pendingChat != null && inputEdit != null && getActivity() != null) {
                inputEdit.setText(pendingChat.getBarrageContent());
            }
            // Cleared so a later response cannot act on a message that has already failed.
            pendingChat = null;
        }
    };

    /**
     * Passes the parsed ResultModel through unchanged, so requestCallback receives a ResultModel
     * as obj.
     */
    private ResponseParser responseParser = new ModelResponseParser() {
        @Override
        protected Object parse(String url, ResultModel model) {
            return model;
        }
    };

    /**
     * Stored only for openPayPage; roomId starts as an empty string until this is called.
     */
    public void setRoomInfo(boolean liveShowMode, String roomId) {
        this.liveShowMode = liveShowMode;
        this.roomId = roomId;
    }

    /**
     * Null or empty text always counts as within the limit.
     */
    private boolean isWithinLimit(String content, int limit) {
        return TextUtils.isEmpty(content) || countLength(content) <= limit;
    }

    /**
     * Adds 2 for each character isCjkChar accepts and 1 for any other; for example, "ab" followed
     * by two CJK ideographs weighs 1+1+2+2 = 6.
     */
    private int countLength(String content) {
        int length = 0;
        if (content != null && content.length() > 0) {
            char[] chars = content.toCharArray();
            for (char c : chars) {
                if (isCjkChar(c)) {
                    length += 2;
                } else {
                    length++;
                }
            }
        }

        return length;
    }

    /**
     * Counts a character as double width when it falls in one of these Unicode blocks, which cover
     * CJK ideographs as well as general punctuation, CJK punctuation and full-width forms.
     */
    private boolean isCjkChar(char c) {
        java.lang.Character.UnicodeBlock block = java.lang.Character.UnicodeBlock.of(c);

        return block == java.lang.Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == java.lang.Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == java.lang.Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == java.lang.Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == java.lang.Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == java.lang.Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == java.lang.Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Keeps the weighted length of the box's text within maxLength by trimming what the user types
     * or pastes.
     */
    InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int oldLength = 0;
            int oldIndex = 0;
            // Weighs the existing text, leaving out the range being replaced (dstart to dend).
            // It stops once the weight passes maxLength, so oldIndex is then one past the
            // character that crossed the limit.
            while (oldLength <= maxLength && oldIndex < dest.length()) {
                char c = dest.charAt(oldIndex++);
                if (oldIndex > dstart && oldIndex <= dend) {
                    // chars being replaced are not counted
                    continue;
                } else if (isCjkChar(c)) {
                    oldLength += 2;
                } else {
                    oldLength += 1;
                }
            }

            int newLength = oldLength;
            // When the text that is kept already weighs more than maxLength, the result is the
            // existing text up to the character before the one that crossed the limit, not any of
            // the new input.
            if (oldLength > maxLength) {
                return dest.subSequence(0, oldIndex - 1);
            } else {
                int newIndex = 0;
                // Weighing of the incoming text starts from the kept weight and stops one
                // character after the total passes maxLength.
                while (newLength <= maxLength && newIndex < source.length()) {
                    char c = source.charAt(newIndex++);
                    if (isCjkChar(c)) {
                        newLength += 2;
                    } else {
                        newLength += 1;
                    }
                }
                // Steps back over the character that crossed the limit. With maxLength 30, a kept
                // weight of 26 and two CJK characters plus "x" typed, the total goes 28, 30, 31,
                // so only the two CJK characters are let in.
                if (newLength > maxLength) {
                    newIndex -= 1;
                }
                // Once the whole text fits baseLength, the limit tightens back to it. If shout
                // mode was turned on with 36 units, maxLength stays 50 until an edit brings the
                // text to 30 or less, and from then on 30 applies.
                if (newLength <= baseLength) {
                    maxLength = baseLength;
                }

                return source.subSequence(0, newIndex);
            }
        }
    };
}
