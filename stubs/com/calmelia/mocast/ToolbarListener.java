// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// told when the ad browser's toolbar is shown or hidden.
package com.calmelia.mocast;

interface ToolbarListener {
    void onToolbarShown(boolean shown);
}
