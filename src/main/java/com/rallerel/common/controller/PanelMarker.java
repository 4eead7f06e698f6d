package com.rallerel.common.controller;

/**
 * Marker type with no members.
 */
public interface PanelMarker {
}
