package com.rallerel.common.controller;

/**
 * 标记接口
 */
public interface ControlPanelMarker {

}
