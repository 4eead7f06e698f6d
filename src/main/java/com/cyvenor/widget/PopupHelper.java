package com.cyvenor.widget;

/**
 * The helper of a screen's pop-up windows. The Me tab's service card and the more-services page
 * keep a field of it and call nothing on it, so it has no members.
 */
public class PopupHelper {
}
