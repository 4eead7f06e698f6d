package com.cyvenor.ui.live.hall.item;

/**
 * One row of the live hall list. Its style picks the view holder (LiveHallAdapter.ItemStyle and
 * the literal styles 5 to 9); moduleId is the server module it came from.
 */
public abstract class ItemBase {

    private int mModuleId;

    public abstract int getStyle();

    public abstract boolean isEmpty();

    public int getModuleId() {
        return mModuleId;
    }

    public void setModuleId(int moduleId) {
        mModuleId = moduleId;
    }

    /**
     * Drops what the row holds once the list is destroyed.
     */
    public void destroy() {
    }
}
