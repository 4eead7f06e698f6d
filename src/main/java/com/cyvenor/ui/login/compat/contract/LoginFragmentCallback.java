package com.cyvenor.ui.login.compat.contract;

/**
 * The last-account sign-in page.
 */
public interface LoginFragmentCallback extends ImgoLoginFragmentCallback {
}
