/*
 * Describes one selectable area by its code, display name and terminal type.
 */
package com.rallerel.imgo.abroad;

import java.io.Serializable;
import java.util.Locale;

public class AreaInfo implements Serializable {

    private static final long serialVersionUID = 4158137053430057978L;

    public int areaCode;
    public String areaName;
    public int terminalType;

    public AreaInfo() {

    }

    public AreaInfo(int areaCode, String areaName, int terminalType) {
        this.areaCode = areaCode;
        this.areaName = areaName;
        this.terminalType = terminalType;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the area code alone, so two AreaInfo objects with code 1 but different names
        // or types are equal. This lets AreaManager.setCurrentArea skip a switch to the same code.
        if (obj == null)
            return false;
        if (!(obj instanceof AreaInfo))
            return false;
        return areaCode == ((AreaInfo) obj).areaCode;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the code.
        return areaCode;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Builds a new instance by copying the three fields instead of calling super.clone, so the
        // name String is shared.
        final AreaInfo areaInfo = new AreaInfo();
        areaInfo.areaCode = areaCode;
        areaInfo.areaName = areaName;
        areaInfo.terminalType = terminalType;
        return areaInfo;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "AreaInfo{code:%d;name:%s,type:%d}", areaCode, areaName, terminalType);
    }
}
