/*
 * Bridges JavaScript calls from a web page to native handlers by turning each call into a Message
 * on an internal handler. Each entry point checks that the handler still exists, parses any JSON
 * argument into a parameter object, and posts a message. The message's what code selects a handle*
 * method in InnerHandler's switch, and subclasses implement those methods. Parse failures are
 * logged and still post a message with a null parameter. After destroy() the handler is gone and
 * calls are silently dropped; the lock on this object keeps each check-and-send atomic.
 */
package com.cyvenor.h5.callback.js;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.rallerel.imgo.util.CatchHandler;
import com.rallerel.imgo.util.ReferenceHandler;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.h5.callback.param.JsParameterChannel;
import com.rallerel.imgo.h5.callback.param.JsParameterClipboard;
import com.rallerel.imgo.h5.callback.param.JsParameterFeedback;
import com.rallerel.imgo.h5.callback.param.JsParameterIap;
import com.rallerel.imgo.h5.callback.param.JsParameterJumpApp;
import com.rallerel.imgo.h5.callback.param.JsParameterJumpPage;
import com.rallerel.imgo.h5.callback.param.JsParameterSession;
import com.rallerel.imgo.h5.callback.param.JsParameterShare;
import com.rallerel.imgo.h5.callback.param.JsParameterTransport;
import com.rallerel.imgo.h5.callback.param.JsParameterWebTitle;
import com.cyvenor.json.JsonUtil;
import com.rallerel.imgo.entity.UserLoginEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.login.entity.UserInfoEntity;

public abstract class ImgoBaseJavascriptInterface implements ImgoJavaScriptInterface {

    private static final String TAG = "ImgoJavascriptInterface";
    protected static final int MSG_OFFSET = 100;
    private static final boolean DEBUG = false;

    /**
     * Dispatcher that maps each message code to the matching handle* method of the referenced
     * interface. Being a static nested class, it has no implicit outer reference and reaches the
     * interface only through ReferenceHandler.
     */
    private static final class InnerHandler extends ReferenceHandler<ImgoBaseJavascriptInterface> {

        /**
         * Codes 1 to 23, one per entry point, with both login overloads sharing MSG_LOGIN. Each
         * sender and its switch case must agree on the code and on the type stored in msg.obj, or
         * the cast throws ClassCastException.
         */
        private static final int MSG_SUPPORT_FUNC = 1;
        private static final int MSG_LOGIN = 2;
        private static final int MSG_USERINFO = 3;
        private static final int MSG_SHARE = 4;
        private static final int MSG_DEVICEINFO = 5;
        private static final int MSG_FINISH = 6;
        private static final int MSG_CLIPBOARD = 7;
        private static final int MSG_JUMP_PAGE = 8;
        private static final int MSG_VOTENUM = 9;
        private static final int MSG_CHANGE_VIDEO = 10;
        private static final int MSG_IAP = 11;
        private static final int MSG_FEEDBACK = 12;
        private static final int MSG_JUMP_APP = 13;
        private static final int MSG_MPP_ORDER = 14;
        private static final int MSG_PREVIEW_CHANNEL = 15;
        private static final int MSG_UNICOM_FREE_ORDER = 16;
        private static final int MSG_SESSION_GET = 17;
        private static final int MSG_SESSION_SET = 18;
        private static final int MSG_LOGIN_CONFIRM = 19;
        private static final int MSG_USERINFO_UPDATE = 20;
        private static final int MSG_PARAM_SET = 21;
        private static final int MSG_USER_CHECK_SUCC = 22;
        private static final int MSG_TITLE_SET = 23;

        public InnerHandler(ImgoBaseJavascriptInterface reference) {
            super(reference);
        }

        /**
         * Casts msg.obj to the type its sender stored: a String for the plain calls, a parsed
         * parameter object for the JSON calls, and nothing for empty messages. That obj may be
         * null, so each handle* method must accept null input.
         */
        @Override
        protected void handleMessageSticky(@NonNull ImgoBaseJavascriptInterface reference, @NonNull Message msg) {
            if (reference != null) {
                switch (msg.what) {
                    case MSG_SUPPORT_FUNC:
                        reference.handleSupportFunctions((String)msg.obj);
                        break;
                    case MSG_LOGIN:
                        reference.handleLogin((String)msg.obj);
                        break;
                    case MSG_USERINFO:
                        reference.handleUserInfo((String)msg.obj);
                        break;
                    case MSG_SHARE:
                        reference.handleShare((JsParameterShare)msg.obj);
                        break;
                    case MSG_DEVICEINFO:
                        reference.handleDeviceInfo((String)msg.obj);
                        break;
                    case MSG_FINISH:
                        reference.handleFinish();
                        break;
                    case MSG_CLIPBOARD:
                        reference.handleClipboard((JsParameterClipboard)msg.obj);
                        break;
                    case MSG_JUMP_PAGE:
                        reference.handleJumpPage((JsParameterJumpPage)msg.obj);
                        break;
                    case MSG_VOTENUM:
                        reference.handleVoteNum((String)msg.obj);
                        break;
                    case MSG_CHANGE_VIDEO:
                        reference.handleChangeVideo((String)msg.obj);
                        break;
                    case MSG_IAP:
                        reference.handleIAP((JsParameterIap)msg.obj);
                        break;
                    case MSG_FEEDBACK:
                        reference.handleFeedback((JsParameterFeedback)msg.obj);
                        break;
                    case MSG_JUMP_APP:
                        reference.handleJumpApp((JsParameterJumpApp) msg.obj);
                        break;
                    // MSG_MPP_ORDER reuses JsParameterIap, so handleMppOrder receives the same
                    // parameter type as handleIAP.
                    case MSG_MPP_ORDER:
                        reference.handleMppOrder((JsParameterIap) msg.obj);
                        break;
                    case MSG_PREVIEW_CHANNEL:
                        reference.handlePreviewChannel((JsParameterChannel) msg.obj);
                        break;
                    case MSG_UNICOM_FREE_ORDER:
                        reference.handleUnicomFreeOrder((String)msg.obj);
                        break;
                    case MSG_SESSION_GET:
                        reference.handleSessionGet((String)msg.obj);
                        break;
                    case MSG_SESSION_SET:
                        reference.handleSessionSet((JsParameterSession)msg.obj);
                        break;
                    case MSG_LOGIN_CONFIRM:
                        reference.handleLoginConfirm();
                        break;
                    case MSG_USERINFO_UPDATE:
                        reference.handleUserInfoUpdate();
                        break;
                    case MSG_PARAM_SET:
                        reference.handleParamSet((JsParameterTransport) msg.obj);
                        break;
                    // Carries the UserLoginEntity parsed from the nested userinfo string, not the
                    // outer UserInfoEntity.
                    case MSG_USER_CHECK_SUCC:
                        reference.handleUserCheckSucc((UserLoginEntity) msg.obj);
                        break;
                    case MSG_TITLE_SET:
                        reference.handleTitleSet((JsParameterWebTitle) msg.obj);
                        break;
                    // Codes outside 1 to 23, such as ones a subclass sends through obtainMessage
                    // and sendMessage, fall through to the overridable handleMessage.
                    default:
                        reference.handleMessage(msg);
                }
            }
        }
    }

    /**
     * Becomes null once destroy() has run. After construction every read and write of this field
     * happens inside a synchronized method, so no call can see it non-null and then use it after
     * destroy cleared it.
     */
    @Nullable
    private InnerHandler mHandler = new InnerHandler(this);

    /**
     * Detaches the handler from this object and drops it, after which the entry points,
     * obtainMessage and sendMessage do nothing. A second call finds the field null and does
     * nothing.
     */
    public synchronized void destroy() {
        if (mHandler != null) {
            mHandler.detachReference();
            mHandler = null;
        }
    }

    /**
     * Returns null after destroy(). Because sendMessage accepts and ignores null, a subclass can
     * write sendMessage(obtainMessage(code)) without checking.
     */
    @Nullable
    protected final synchronized Message obtainMessage(int what) {
        return mHandler == null ? null : mHandler.obtainMessage(what);
    }

    /**
     * Drops the message when either it or the handler is null.
     */
    protected final synchronized void sendMessage(@Nullable Message msg) {
        if (msg != null && mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Implemented by subclasses and called from InnerHandler with the object the entry point
     * stored. Each must cope with null, because failed JSON parsing still delivers a message.
     */
    protected abstract void handleSupportFunctions(@Nullable String callback);
    protected abstract void handleLogin(@Nullable String callback);
    protected abstract void handleUserInfo(@Nullable String callback);
    protected abstract void handleShare(@Nullable JsParameterShare share);
    protected abstract void handleDeviceInfo(@Nullable String callback);
    protected abstract void handleFinish();
    protected abstract void handleJumpPage(@Nullable JsParameterJumpPage parameter);
    protected abstract void handleVoteNum(@Nullable String callback);
    protected abstract void handleChangeVideo(@Nullable String callback);
    protected abstract void handleIAP(@Nullable JsParameterIap parameter);
    protected abstract void handleFeedback(@Nullable JsParameterFeedback parameter);
    protected abstract void handleJumpApp(@Nullable JsParameterJumpApp parameter);
    protected abstract void handleMppOrder(@Nullable JsParameterIap parameter);
    protected abstract void handlePreviewChannel(@Nullable JsParameterChannel parameter);
    protected abstract void handleUnicomFreeOrder(@Nullable String callback);
    protected abstract void handleSessionGet(@Nullable String callback);
    protected abstract void handleSessionSet(@Nullable JsParameterSession parameter);
    protected abstract void handleLoginConfirm();
    protected abstract void handleUserInfoUpdate();
    protected abstract void handleParamSet(@Nullable JsParameterTransport parameter);
    protected abstract void handleUserCheckSucc(@Nullable UserLoginEntity parameter);
    protected abstract void handleTitleSet(@Nullable JsParameterWebTitle parameter);

    /**
     * Default no-op for codes the switch does not know. Override it to handle messages a subclass
     * defines.
     */
    protected void handleMessage(@NonNull Message msg) {}

    /**
     * Ignores a null parameter or empty content. Otherwise it URL-decodes the content and puts the
     * result on the clipboard through the application context.
     */
    protected void handleClipboard(@Nullable JsParameterClipboard parameter) {
        if (parameter != null && !TextUtils.isEmpty(parameter.content)) {
            UserInterfaceHelper.putClipboard(ImgoApplication.getContext(), CatchHandler.URLDecoder_decode(parameter.content));
        }
    }

    @Override
    @JavascriptInterface
    public final synchronized void supportFunctions(@Nullable String callback) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(InnerHandler.MSG_SUPPORT_FUNC);
            msg.obj = callback;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Not synchronized itself. It delegates with a null callback to the synchronized overload,
     * which does the handler check.
     */
    @Override
    @JavascriptInterface
    public final void login() {
        login(null);
    }

    @Override
    @JavascriptInterface
    public final synchronized void login(@Nullable String callback) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(InnerHandler.MSG_LOGIN);
            msg.obj = callback;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    @JavascriptInterface
    public final synchronized void getUserInfo(@Nullable String callback) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(InnerHandler.MSG_USERINFO);
            msg.obj = callback;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Parses in try, logs in catch and posts in finally, so each call posts one MSG_SHARE message.
     * Its obj is null when json is malformed or parsing throws. The other JSON entry points repeat
     * this pattern.
     */
    @Override
    @JavascriptInterface
    public final synchronized void showShareMenus(@Nullable String json) {
        if (mHandler != null) {
            JsParameterShare parameter = null;
            try {
                parameter = JsonUtil.jsonStringToObject(json, JsParameterShare.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_SHARE);
                msg.obj = parameter;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    @JavascriptInterface
    public final synchronized void getDeviceInfo(@Nullable String callback) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(InnerHandler.MSG_DEVICEINFO);
            msg.obj = callback;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Takes no argument, so it posts an empty MSG_FINISH and handleFinish receives no payload.
     */
    @Override
    @JavascriptInterface
    public final synchronized void finish() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(InnerHandler.MSG_FINISH);
        }
    }

    @Override
    @JavascriptInterface
    public final synchronized void sendToClipboard(@Nullable String json) {
        if (mHandler != null) {
            JsParameterClipboard parameter = null;
            try {
                parameter = JsonUtil.jsonStringToObject(json, JsParameterClipboard.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_CLIPBOARD);
                msg.obj = parameter;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Posts the parsed JsParameterJumpPage, or null, for handleJumpPage.
     */
    @Override
    @JavascriptInterface
    public final synchronized void jumpPage(@Nullable String json) {
        if (mHandler != null) {
            JsParameterJumpPage parameter = null;
            try {
                parameter = JsonUtil.jsonStringToObject(json, JsParameterJumpPage.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_JUMP_PAGE);
                msg.obj = parameter;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Passes the raw json string through unparsed, as changeVideo does; decoding is left to the
     * handler.
     */
    @Override
    @JavascriptInterface
    public final synchronized void getVotesNum(@Nullable String json) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(InnerHandler.MSG_VOTENUM);
            msg.obj = json;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    @JavascriptInterface
    public final synchronized void changeVideo(@Nullable String json) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(InnerHandler.MSG_CHANGE_VIDEO);
            msg.obj = json;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    @JavascriptInterface
    public final synchronized void getIap(@Nullable String json) {
        if (mHandler != null) {
            JsParameterIap parameter = null;
            try {
                parameter = JsonUtil.jsonStringToObject(json, JsParameterIap.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_IAP);
                msg.obj = parameter;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    @JavascriptInterface
    public final synchronized void feedback(@Nullable String json) {
        if (mHandler != null) {
            JsParameterFeedback parameter = null;
            try {
                parameter = JsonUtil.jsonStringToObject(json, JsParameterFeedback.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_FEEDBACK);
                msg.obj = parameter;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    @JavascriptInterface
    public final synchronized void jumpOtherApp(@Nullable String json) {
        if (mHandler != null) {
            JsParameterJumpApp parameter = null;
            try {
                parameter = JsonUtil.jsonStringToObject(json, JsParameterJumpApp.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_JUMP_APP);
                msg.obj = parameter;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Unlike the other entry points, this parses before the handler check and reads only
     * params[0]. A null or empty array throws inside the try and is caught. A message with a null
     * parameter is still posted if the handler exists.
     */
    @Override
    @JavascriptInterface
    public final synchronized void getMobileOrderStatus(@Nullable String[] params) {
        JsParameterIap parameter = null;
        try {
            parameter = JsonUtil.jsonStringToObject(params[0], JsParameterIap.class);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_MPP_ORDER);
                msg.obj = parameter;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    @JavascriptInterface
    public final synchronized void previewChannel(@Nullable String json) {
        if (mHandler != null) {
            JsParameterChannel parameter = null;
            try {
                parameter = JsonUtil.jsonStringToObject(json, JsParameterChannel.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_PREVIEW_CHANNEL);
                msg.obj = parameter;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    @JavascriptInterface
    public final synchronized void isUnicomFreeOrdered(@Nullable String callback) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(InnerHandler.MSG_UNICOM_FREE_ORDER);
            msg.obj = callback;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    @JavascriptInterface
    public final synchronized void getSession(@Nullable String callback) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(InnerHandler.MSG_SESSION_GET);
            msg.obj = callback;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * A malformed session payload reaches handleSessionSet as null.
     */
    @Override
    @JavascriptInterface
    public final synchronized void setSession(@Nullable String json) {
        if (mHandler != null) {
            JsParameterSession parameter = null;
            try {
                parameter = JsonUtil.jsonStringToObject(json, JsParameterSession.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_SESSION_SET);
                msg.obj = parameter;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Empty message like finish, so handleLoginConfirm reads no payload.
     */
    @Override
    @JavascriptInterface
    public final synchronized void confirmLogin() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(InnerHandler.MSG_LOGIN_CONFIRM);
        }
    }

    @Override
    @JavascriptInterface
    public final synchronized void updateUserInfo() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(InnerHandler.MSG_USERINFO_UPDATE);
        }
    }

    @Override
    @JavascriptInterface
    public final synchronized void setParams(@Nullable String json) {
        if (mHandler != null) {
            JsParameterTransport parameter = null;
            try {
                parameter = JsonUtil.jsonStringToObject(json, JsParameterTransport.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_PARAM_SET);
                msg.obj = parameter;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Parses twice: the outer JSON into UserInfoEntity, then its userinfo string into
     * UserLoginEntity. If either step throws, including a null outer result making the field
     * access fail, the parameter stays null and the message is still sent.
     */
    @Override
    @JavascriptInterface
    public final synchronized void userCheckSucc(@Nullable String json) {
        if (mHandler != null) {
            UserLoginEntity parameter = null;
            try {
                UserInfoEntity userInfoEntity = JsonUtil.jsonStringToObject(json, UserInfoEntity.class);
                parameter = JsonUtil.jsonStringToObject(userInfoEntity.userinfo, UserLoginEntity.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_USER_CHECK_SUCC);
                msg.obj = parameter;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The parsed JsParameterWebTitle, or null on failure, goes to handleTitleSet.
     */
    @Override
    @JavascriptInterface
    public final synchronized void setWebviewTitle(@Nullable String json) {
        if (mHandler != null) {
            JsParameterWebTitle parameter = null;
            try {
                parameter = JsonUtil.jsonStringToObject(json, JsParameterWebTitle.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_TITLE_SET);
                msg.obj = parameter;
                mHandler.sendMessage(msg);
            }
        }
    }
}
