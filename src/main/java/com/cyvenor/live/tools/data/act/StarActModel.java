package com.cyvenor.live.tools.data.act;

import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * An artist of a live activity (ActDetailModel's artArray). Nothing in the live SDK reads its fields.
 */
public class StarActModel implements IProguard {
}
