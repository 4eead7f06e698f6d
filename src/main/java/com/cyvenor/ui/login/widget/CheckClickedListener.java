package com.cyvenor.ui.login.widget;

/**
 * CheckLayoutApi's listener of the ask-for-code button, under the name some screens use.
 */
public interface CheckClickedListener extends CheckLayoutApi.CheckClickedListener {
}
