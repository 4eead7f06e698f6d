package com.talvibex.reconfiguration.statistics.click;

/**
 * tab
 */
public class TabClickCode {

}
