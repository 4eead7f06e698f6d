package com.cyvenor.update.checker;

import com.cyvenor.update.entity.UpdateConfig;

/**
 * Runs the update checks that {@link com.cyvenor.update.UpdateManager} queues.
 */
public interface UpdateChecker {

    void onAutoCheck();

    void onManualCheck();

    void onPushArrived(UpdateConfig config);

    /** The app store's self-update service found an update that it installs itself. */
    void onSdkUpdateAvailable();

    /** The app store's self-update service found an update that needs another way. */
    void onSdkUpdateOtherMethod();
}
