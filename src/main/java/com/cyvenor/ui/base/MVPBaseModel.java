/*
 * Empty marker interface for the model role; it declares no members.
 */
package com.cyvenor.ui.base;

public interface MVPBaseModel {}
