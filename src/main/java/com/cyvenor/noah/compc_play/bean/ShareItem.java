package com.cyvenor.noah.compc_play.bean;

import java.io.Serializable;

/**
 * One entry of the share panel: its type is the code that the panel hands back when it is tapped
 * (see ShareDialogFragment); an emphasized entry stands out from the plain ones.
 */
public class ShareItem implements Serializable {

    private final int type;
    private final boolean emphasized;

    public ShareItem(int type) {
        this(type, false);
    }

    public ShareItem(int type, boolean emphasized) {
        this.type = type;
        this.emphasized = emphasized;
    }

    public int getType() {
        return type;
    }

    public boolean isEmphasized() {
        return emphasized;
    }
}
