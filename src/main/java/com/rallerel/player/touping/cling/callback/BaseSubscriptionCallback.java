package com.rallerel.player.touping.cling.callback;

import android.content.Context;
import android.content.Intent;

import com.rallerel.imgo.log.MLog;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.state.StateVariableValue;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A renderer service's event subscription: each event's LastChange is read by the subclass and
 * passed on to DLNAManager as the "com.rallerel.imgo.dlanaction.*" broadcasts it listens to.
 */
abstract class BaseSubscriptionCallback extends SubscriptionCallback {
    private static final String TAG = "SubscriptionCallback";
    static final String ACTION_PREFIX = "com.rallerel.imgo.dlanaction.";

    protected final Context mContext;

    BaseSubscriptionCallback(Service service, Context context) {
        super(service);
        mContext = context == null ? null : context.getApplicationContext();
    }

    /** Ends the subscription; a renderer that is already gone is not an error here. */
    public void safeEnd() {
        try {
            end();
        } catch (Exception e) {
            MLog.e("0", TAG, "safeEnd() " + e);
        }
    }

    @Override
    protected void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception, String defaultMsg) {
        MLog.e("0", TAG, getClass().getSimpleName() + " failed: " + defaultMsg);
    }

    @Override
    protected void established(GENASubscription subscription) {
        MLog.d("0", TAG, getClass().getSimpleName() + " established");
    }

    @Override
    protected void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus) {
        MLog.d("0", TAG, getClass().getSimpleName() + " ended: " + reason);
    }

    @Override
    protected void eventsMissed(GENASubscription subscription, int numberOfMissedEvents) {
        MLog.e("0", TAG, getClass().getSimpleName() + " missed " + numberOfMissedEvents + " events");
    }

    @Override
    protected void eventReceived(GENASubscription subscription) {
        Map<String, StateVariableValue> values = subscription.getCurrentValues();
        StateVariableValue lastChange = values == null ? null : values.get("LastChange");
        if (lastChange != null && mContext != null) {
            onLastChange(lastChange.toString());
        }
    }

    /** Reads the changed variables out of one LastChange event. */
    abstract void onLastChange(String lastChange);

    /** The val attribute of the variable in a LastChange document, or null when it did not change. */
    static String valueOf(String lastChange, String variable) {
        Matcher matcher = Pattern.compile("<" + variable + "\\s[^>]*val=\"([^\"]*)\"").matcher(lastChange);
        return matcher.find() ? matcher.group(1) : null;
    }

    void send(String action, String extra, int value) {
        Intent intent = new Intent(ACTION_PREFIX + action);
        if (extra != null) {
            intent.putExtra(ACTION_PREFIX + extra, value);
        }
        mContext.sendBroadcast(intent);
    }
}
