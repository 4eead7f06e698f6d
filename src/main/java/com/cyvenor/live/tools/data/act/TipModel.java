package com.cyvenor.live.tools.data.act;

import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * The jump tips of a live activity (ActDetailModel's tips). Nothing in the live SDK reads its fields.
 */
public class TipModel implements IProguard {
}
