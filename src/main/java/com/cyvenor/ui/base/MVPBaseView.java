/*
 * Empty marker interface for the view role; it declares no members.
 */
package com.cyvenor.ui.base;

public interface MVPBaseView {}
