/*
 * Empty class: it declares no fields, codes or methods.
 */
package com.talvibex.reconfiguration.statistics.click;

public class WelfareClickCode {

}
