package com.cyvenor.irouting;

import android.content.Context;

import com.cyvenor.irouting.net.NetworkListener;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's host resolution for the download engine: the mode (0 system DNS, 1 or 2 the HTTP
 * DNS service) and the domains the engine asked to be resolved. This build resolves through the
 * system DNS in every mode.
 */
public class NetworkAwareResolver implements NetworkListener {

    private static final NetworkAwareResolver sInstance = new NetworkAwareResolver();
    private static final Set<String> sDomains = Collections.synchronizedSet(new LinkedHashSet<String>());

    private Context mContext;
    private int mMode;

    private NetworkAwareResolver() {
    }

    public static NetworkAwareResolver getInstance() {
        return sInstance;
    }

    /** Starts resolution in the given mode; false without a context. */
    public boolean init(Context context, int mode) {
        if (context == null) {
            return false;
        }
        mContext = context.getApplicationContext();
        mMode = mode;
        return true;
    }

    /** The network changed: starts again in the mode it was given. */
    @Override
    public void init() {
        if (mContext != null) {
            init(mContext, mMode);
        }
    }

    /** A domain that the engine will connect to. */
    public static void addDomain(String domain) {
        if (domain != null && !domain.isEmpty()) {
            sDomains.add(domain);
        }
    }
}
