/*
 * Public error code and message fields for a join result, with no methods or logic.
 */
package com.rallerel.imgo.vo;

public class VipActivityJoinResult {
	public int Err_Code;
	public String Err_Msg;
}
