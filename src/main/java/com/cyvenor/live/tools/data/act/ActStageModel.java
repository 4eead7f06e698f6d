package com.cyvenor.live.tools.data.act;

import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A stage of a live activity (ActDetailModel's stageArray). Nothing in the live SDK reads its fields.
 */
public class ActStageModel implements IProguard {
}
