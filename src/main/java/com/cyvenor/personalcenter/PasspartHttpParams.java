package com.cyvenor.personalcenter;

import com.rallerel.imgo.net.ImgoHttpParams;

/**
 * Adds nothing to ImgoHttpParams except its own serialVersionUID.
 */
public class PasspartHttpParams extends ImgoHttpParams {
    private static final long serialVersionUID = 4286938402232566808L;
}
