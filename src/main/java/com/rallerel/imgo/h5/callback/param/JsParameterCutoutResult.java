package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

/**
 * 镂空屏处理
 */
public class JsParameterCutoutResult implements JsonInterface {
    
    /**
     * is letter displayed. 1: display 0:not display
     */
    public int isHideNavBar;
    
    /** It is U-shaped screen or not. 1: is 0:not */
    public int hasNotch;
    
    /** Return to letter screen. 1: is 0:not is not unnecessary */
    public int fullScreenRuler;
    
    /** top safe area (not available if hasNotch = 0, unit is PX) */
    public int safeTop;
    
    /** left Safe Zone (not available if hasNotch = 0, unit is PX)*/
    public int safeLeft;
    
    /** Bottom Safe Zone (not available if hasNotch = 0, unit is PX)*/
    public int safeBottom;
    
    /** Safety zone on the right (not available when hasNotch = 0, unit is PX)*/
    public int safeRight;
}
