package com.cyvenor.ui.channel.extra;

/**
 * The step of the channel rows' chain for the upgc module, looked up as "upgc" when the user asks that
 * module for other items (ExtraProcessHelper.processUpgc). The code names no address from which such
 * items come, so the step only passes the rows on.
 */
class UpgcExtraProcess extends BaseExtraProcess {
    UpgcExtraProcess(BaseExtraProcess next) {
        super(next);
    }

    @Override
    protected String getType() {
        return "upgc";
    }
}
