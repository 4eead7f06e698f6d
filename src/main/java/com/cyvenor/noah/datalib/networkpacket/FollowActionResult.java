package com.cyvenor.noah.datalib.networkpacket;

import java.io.Serializable;

/**
 * The answer of a follow or unfollow request.
 */
public class FollowActionResult implements Serializable {
}
