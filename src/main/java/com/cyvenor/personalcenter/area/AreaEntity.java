package com.cyvenor.personalcenter.area;

import com.rallerel.imgo.abroad.AreaInfo;

/**
 * An area the user can choose (the app's service area): its code and name.
 */
public class AreaEntity extends AreaInfo {

    public AreaEntity(AreaInfo info) {
        super(info.areaCode, info.areaName, info.terminalType);
    }
}
