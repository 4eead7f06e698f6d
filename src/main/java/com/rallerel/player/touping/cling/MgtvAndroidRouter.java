/*
 * Wraps the Cling Android router so that failures in its networking, transport and message calls
 * are printed and replaced by neutral results. Each override calls the matching super method
 * inside a try block that catches both Exception and Error. ClingUpnpService.createRouter builds
 * this class, so the Cling stack of that service uses these overrides.
 */
package com.rallerel.player.touping.cling;

import android.content.Context;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidRouter;
import org.fourthline.cling.model.NetworkAddress;
import org.fourthline.cling.model.message.IncomingDatagramMessage;
import org.fourthline.cling.model.message.OutgoingDatagramMessage;
import org.fourthline.cling.model.message.StreamRequestMessage;
import org.fourthline.cling.model.message.StreamResponseMessage;
import org.fourthline.cling.protocol.ProtocolFactory;
import org.fourthline.cling.transport.spi.InitializationException;
import org.fourthline.cling.transport.spi.UpnpStream;

/**
 * Router that logs any exception or error thrown by the underlying Cling router and swallows most
 * of them.
 */
public class MgtvAndroidRouter extends AndroidRouter {
    /**
     * The constructor lets exceptions through: InitializationException from super reaches
     * createRouter.
     */
    public MgtvAndroidRouter(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory, Context context) throws InitializationException {
        super(configuration, protocolFactory, context);
    }

    /**
     * Most overrides follow one rule. It delegates to super, catches any Exception or Error,
     * prints the stack trace and returns a fallback: false, null or an empty list. Lock failures
     * and transport start failures are still passed on to the caller.
     */
    @Override
    protected void lock(Lock lock) {
        try {
            // If this throws, the failure is logged and passed on, so the caller does not
            // continue without the lock.
            super.lock(lock);
        } catch (Exception | Error e) {
            e.printStackTrace();
            // The override declares no checked exceptions, so a checked failure from super can
            // only leave wrapped in an unchecked RuntimeException, with the original kept as its
            // cause.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void lock(Lock lock, int timeout) {
        try {
            // Same as lock(Lock): a failed or timed-out lock is logged and reported to the
            // caller.
            super.lock(lock, timeout);
        } catch (Exception | Error e) {
            e.printStackTrace();
            // Wrapped for the same reason as in lock(Lock); callers must inspect the cause to
            // learn what super threw.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void unlock(Lock lock) {
        try {
            super.unlock(lock);
        } catch (Exception | Error e) {
            // Unlike the lock methods, a failed unlock is only logged and the caller carries on
            // normally.
            e.printStackTrace();
        }
    }

    @Override
    public boolean disable(org.fourthline.cling.transport.DisableRouter transport) {
        try {
            return super.disable(transport);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // A thrown failure and a plain false from super reach the caller in the same form.
        return false;
    }

    @Override
    public boolean disable() {
        try {
            return super.disable();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean enable(org.fourthline.cling.transport.EnableRouter transport) {
        try {
            return super.enable(transport);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean enable() {
        try {
            return super.enable();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void startAddressBasedTransports(Iterator<InetAddress> it) {
        try {
            // If one address fails to start a transport, the remaining addresses in the iterator
            // are not started and the failure is passed on, so enabling does not report success.
            super.startAddressBasedTransports(it);
        } catch (Exception | Error e) {
            e.printStackTrace();
            // Rethrowing the caught variable unwrapped compiles because a multi-catch parameter is
            // implicitly final, so Java only lets out what super can throw.
            throw e;
        }
    }

    @Override
    public void shutdown() {
        try {
            super.shutdown();
        } catch (Exception | Error e) {
            // Shutdown failures are logged only, so the caller of shutdown cannot tell whether the
            // router stopped.
            e.printStackTrace();
        }
    }

    @Override
    public NetworkInfo getNetworkInfo() {
        try {
            return super.getNetworkInfo();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // A null here is the only sign of failure, so callers must check for null before reading
        // the NetworkInfo.
        return null;
    }

    @Override
    public boolean isMobile() {
        try {
            return super.isMobile();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // On failure this check, isWifi and isEthernet all answer false, which reads the same as
        // being on another kind of network.
        return false;
    }

    @Override
    public boolean isWifi() {
        try {
            return super.isWifi();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        try {
            return super.isEnabled();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isEthernet() {
        try {
            return super.isEthernet();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean enableWiFi() {
        try {
            return super.enableWiFi();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // A false from a thrown failure cannot be told apart from super declining to enable Wi-Fi.
        return false;
    }

    @Override
    public void unregisterBroadcastReceiver() {
        try {
            super.unregisterBroadcastReceiver();
        } catch (Exception | Error e) {
            // Failure to unregister is logged and dropped, so the caller continues as if it
            // succeeded.
            e.printStackTrace();
        }
    }

    @Override
    public UpnpServiceConfiguration getConfiguration() {
        try {
            return super.getConfiguration();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ProtocolFactory getProtocolFactory() {
        try {
            return super.getProtocolFactory();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void handleStartFailure(InitializationException ex) {
        try {
            super.handleStartFailure(ex);
        } catch (Exception | Error e) {
            // If super itself throws while handling the start failure, that second failure is only
            // printed and does not reach the caller.
            e.printStackTrace();
        }
    }

    @Override
    public List<NetworkAddress> getActiveStreamServers(InetAddress preferredAddress) {
        try {
            return super.getActiveStreamServers(preferredAddress);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // A fresh empty ArrayList on failure lets callers loop over the result without a null
        // check.
        return new ArrayList<>();
    }

    @Override
    public StreamResponseMessage send(StreamRequestMessage outgoingCallMessage) {
        try {
            return super.send(outgoingCallMessage);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // The stream send fallback is null, so callers must treat null as no response.
        return null;
    }

    @Override
    public void received(UpnpStream upnpStream) {
        try {
            super.received(upnpStream);
        } catch (Exception | Error e) {
            // An incoming stream whose handling throws is dropped after logging; the failure does
            // not reach the code that delivered the stream.
            e.printStackTrace();
        }
    }

    @Override
    public void received(IncomingDatagramMessage msg) {
        try {
            super.received(msg);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void send(OutgoingDatagramMessage msg) {
        try {
            super.send(msg);
        } catch (Exception | Error e) {
            // A failed outgoing datagram is only logged; the caller gets no sign it failed.
            e.printStackTrace();
        }
    }

    @Override
    public void broadcast(byte[] datagramBytes) {
        try {
            super.broadcast(datagramBytes);
        } catch (Exception | Error e) {
            // Broadcast follows the same rule; since the method returns nothing, the printed stack
            // trace is the only record of a failure.
            e.printStackTrace();
        }
    }
}
