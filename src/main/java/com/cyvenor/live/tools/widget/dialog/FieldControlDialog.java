package com.cyvenor.live.tools.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyvenor.live.R;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.network.CallBack;
import com.cyvenor.live.mglive.network.MaxHttpUtils;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mglive.user.UserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room moderation on a chat user of a star live room, opened from a chat message (show) or from
 * the user's card (setCtrl, setGag): make or remove a moderator, mute, or reply. An action is sent only while the room's chat is connected; the room hears
 * of moderator changes and replies through the listener.
 * The cancel address and the parameters are those of the moderator list (FieldControlFragment);
 * the code names no address for making a moderator or muting, so URL_SET_CTRL and URL_GAG are
 * guesses beside their cancel addresses.
 */
public class FieldControlDialog implements CallBack {

    public interface FiledCtrlDialogListener {
        /** Reply to the user: the room pre-fills its input with "@" and the given name. */
        void replay(String uuid);

        /** The user became a moderator. */
        void setCtrl(String userid);

        /** The user is no longer a moderator. */
        void cancleCtrl(String userid);
    }

    static final String URL_SET_CTRL = "https://api.example/fieldctrl/v30/setFieldCtrl";
    static final String URL_CANCEL_CTRL = "https://api.example/fieldctrl/v30/cancelFieldCtrl";
    static final String URL_GAG = "https://user-api.example/fieldctrl/v30/prohibitSpeak";

    private final Context mContext;
    private final FiledCtrlDialogListener mListener;
    private final MqttChatHelper mChatHelper;
    private final MaxHttpUtils mHttp;
    private AlertDialog mDialog;

    public FieldControlDialog(Context context, FiledCtrlDialogListener listener, MqttChatHelper chatHelper) {
        mContext = context;
        mListener = listener;
        mChatHelper = chatHelper;
        mHttp = new MaxHttpUtils(context, this);
    }

    /**
     * The actions on a chat message's author: the room's owner may make them a moderator (or
     * remove them when isCtrl); owners and moderators may mute them; reply when canReply.
     */
    public void show(boolean isOwner, final String nickName, String avatar, final String uid, boolean isCtrl, boolean canReply) {
        final String flag = mChatHelper == null ? null : mChatHelper.getFlag();
        final String key = mChatHelper == null ? null : mChatHelper.getKey();
        List<String> items = new ArrayList<>();
        final List<Runnable> actions = new ArrayList<>();
        if (isOwner) {
            final boolean cancel = isCtrl;
            items.add(mContext.getString(cancel ? R.string.cancel_control : R.string.set_control));
            actions.add(new Runnable() {
                @Override
                public void run() {
                    send(cancel ? URL_CANCEL_CTRL : URL_SET_CTRL, params(flag, key, "fieldCtrlUid", uid, nickName), uid);
                }
            });
        }
        items.add(mContext.getString(R.string.stop_say));
        actions.add(new Runnable() {
            @Override
            public void run() {
                send(URL_GAG, params(flag, key, "fansId", uid, nickName), uid);
            }
        });
        if (canReply) {
            addReply(items, actions, nickName);
        }
        show(items, actions);
    }

    /** Offers to make the user a moderator, to remove them as one, or to reply. */
    public void setCtrl(final String flag, final String key, final String uid, final String nickName) {
        List<String> items = new ArrayList<>();
        final List<Runnable> actions = new ArrayList<>();
        items.add(mContext.getString(R.string.set_control));
        actions.add(new Runnable() {
            @Override
            public void run() {
                send(URL_SET_CTRL, params(flag, key, "fieldCtrlUid", uid, nickName), uid);
            }
        });
        items.add(mContext.getString(R.string.cancel_control));
        actions.add(new Runnable() {
            @Override
            public void run() {
                send(URL_CANCEL_CTRL, params(flag, key, "fieldCtrlUid", uid, nickName), uid);
            }
        });
        addReply(items, actions, nickName);
        show(items, actions);
    }

    /**
     * Offers to mute the user or to reply. The card's menu offers muting to the room's owner and to
     * its moderators alike (isOwner tells which of them asks; both may mute).
     */
    public void setGag(boolean isOwner, final String flag, final String key, final String uid, final String nickName) {
        List<String> items = new ArrayList<>();
        final List<Runnable> actions = new ArrayList<>();
        items.add(mContext.getString(R.string.stop_say));
        actions.add(new Runnable() {
            @Override
            public void run() {
                send(URL_GAG, params(flag, key, "fansId", uid, nickName), uid);
            }
        });
        addReply(items, actions, nickName);
        show(items, actions);
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void addReply(List<String> items, List<Runnable> actions, final String nickName) {
        items.add(mContext.getString(R.string.reply));
        actions.add(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.replay(nickName);
                }
            }
        });
    }

    private void show(List<String> items, final List<Runnable> actions) {
        dismiss();
        mDialog = new AlertDialog.Builder(mContext)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        actions.get(which).run();
                    }
                })
                .create();
        mDialog.show();
    }

    private Map<String, Object> params(String flag, String key, String targetKey, String uid, String nickName) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserInfoManager.getInstance().getUid());
        params.put("token", UserInfoManager.getInstance().getToken());
        params.put("chatFlag", flag);
        params.put("chatKey", key);
        params.put(targetKey, uid);
        params.put("nickName", UserInfoManager.getInstance().getNickName());
        params.put("viceNickName", nickName);
        return params;
    }

    private void send(String url, Map<String, Object> params, String uid) {
        if (mChatHelper == null || !mChatHelper.isConnection()) {
            ToastUtil.showToastShort(R.string.live_chat_not_connection);
            return;
        }
        mHttp.post(url, params, uid);
    }

    @Override
    public Object parser(String url, ResultModel model) {
        return null;
    }

    @Override
    public void onSuccess(RespResult result, ResultModel model) {
        String url = result.getUrl();
        String uid = result.getTag() instanceof String ? (String) result.getTag() : null;
        if (mListener != null && uid != null) {
            if (URL_SET_CTRL.equals(url)) {
                mListener.setCtrl(uid);
            } else if (URL_CANCEL_CTRL.equals(url)) {
                mListener.cancleCtrl(uid);
            }
        }
        ToastUtil.showToastShort(R.string.live_operation_field_success);
    }

    @Override
    public void onSuccessInError(RespResult result, ResultModel model) {
        String msg = model == null ? null : model.getMsg();
        ToastUtil.showToastShort(msg == null ? mContext.getString(R.string.toast_request_failure_server_busy) : msg);
    }

    @Override
    public void onFailure(RespResult result, MaxException exce) {
        ToastUtil.showToastShort(R.string.toast_request_failure_server_busy);
    }
}
