package com.cyvenor.ui.channel.extra;

/**
 * The step of the channel rows' chain for the svideofeed2 module, looked up as "svideo" when the user asks that
 * module for other items (ExtraProcessHelper.processSvideo). The code names no address from which such
 * items come, so the step only passes the rows on.
 */
class SvideoExtraProcess extends BaseExtraProcess {
    SvideoExtraProcess(BaseExtraProcess next) {
        super(next);
    }

    @Override
    protected String getType() {
        return "svideo";
    }
}
