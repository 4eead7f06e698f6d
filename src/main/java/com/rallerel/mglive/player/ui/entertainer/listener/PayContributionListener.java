/*
 * Callback fired with the contribution entry the user chose to pay for.
 */
package com.rallerel.mglive.player.ui.entertainer.listener;

import com.cyvenor.live.tools.data.entertainer.ContrData;

public interface PayContributionListener {

    void payContribution(ContrData data);

}
