/*
 * Tracks whether a phone call is in progress and tells registered WebBridgeCallback listeners when
 * that changes. An outgoing-call broadcast sets the flag directly. Any other broadcast makes this
 * receiver register a PhoneStateListener with TelephonyManager, whose ringing state sets the flag
 * and whose idle state clears it. The flag and the listener list are static, so every receiver
 * instance shares them. Listeners hear only a change of the flag, not every broadcast or state.
 */
package com.qihoo.answer.sdk.answer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.qihoo.answer.sdk.utils.AnswerLogUtils;

import java.util.ArrayList;

public class PhoneReceiver extends BroadcastReceiver {
    private PhoneStateListener stateListener;

    /**
     * Shared call flag that keeps notifications to changes only. For example, an outgoing-call
     * broadcast notifies true, a later ringing state while still true notifies nothing, and idle
     * then notifies false.
     */
    private static boolean isCalling = false;
    /**
     * Registered callbacks, guarded by synchronizing on the list itself.
     */
    private static final ArrayList<WebBridgeCallback> listeners = new ArrayList<WebBridgeCallback>();

    /**
     * Null and already-registered callbacks are ignored, so each callback appears at most once.
     */
    public static void addListener(WebBridgeCallback callback) {

        synchronized (listeners) {
            if (callback != null && !listeners.contains(callback)) {
                listeners.add(callback);
            }
        }
    }

    public static void removeListener(WebBridgeCallback callback) {

        synchronized (listeners) {
            if (callback != null && listeners.contains(callback)) {
                listeners.remove(callback);
            }
        }
    }

    private static void notifyCallingState(boolean state) {

        if (!listeners.isEmpty()) {
            synchronized (listeners) {
                // Callbacks run in registration order while the list lock is held.
                for (WebBridgeCallback woo : listeners) {
                    woo.onCallingStateChanged(state);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent broadCastIntent = intent;
        if (broadCastIntent != null) {
            log("ANSWER_SDK_LOG", "action " + broadCastIntent.getAction());
            if (broadCastIntent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                /*开始留打电话时检测到:*/
                log("ANSWER_SDK_LOG", "call OUT:");
                if (!isCalling) {
                    isCalling = true;
                    notifyCallingState(true);
                }
            } else {
                /*首次收到其他广播时注册通话状态监听*/
                if (stateListener == null) {
                    // The listener is kept per receiver instance, so later non-outgoing broadcasts
                    // to this same instance do not register it again.
                    stateListener = new CallStateListener();
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    tm.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        }
    }

    private static void log(String from, String msg) {

        AnswerLogUtils.d(msg);
    }

    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            log("ANSWER_SDK_LOG", "state = " + state + ",incomingNumber = " + incomingNumber + ",hashCode = " + this.getClass().hashCode() + ",callingFlag:" + isCalling);
            switch (state)
            {
                // Idle clears the flag only if a call was marked, so an idle state with no call in
                // progress sends no false.
                case TelephonyManager.CALL_STATE_IDLE:
                    log("ANSWER_SDK_LOG", "挂断:" + incomingNumber);
                    if (isCalling) {
                        isCalling = false;
                        notifyCallingState(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    log("ANSWER_SDK_LOG", "接听:" + incomingNumber);
                    break;
                // Ringing marks an incoming call. Along with the outgoing-call path, it yields a
                // single true until idle clears the flag.
                case TelephonyManager.CALL_STATE_RINGING:
                    if (!isCalling) {
                        isCalling = true;
                        notifyCallingState(true);
                    }
                    log("PhoneReceiver", "响铃:" + incomingNumber);
                    break;
            }
        }
    }

}
