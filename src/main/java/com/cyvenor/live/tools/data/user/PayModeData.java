package com.cyvenor.live.tools.data.user;

import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * One payment mode of the coin top-up (pay/getPaymentMode answers a list of them). The top-up only
 * needs to know that a mode exists before it asks for the payment parameters.
 */
public class PayModeData implements IProguard {
}
