/*
 * Two callbacks through which a controller layer reports being hidden or shown.
 */
package com.rallerel.common.controller;

public interface IJustLookListener
{
  public abstract void OnCtrlHide();
  
  public abstract void OnCtrlShow();
}
