/*
 * Global factor definition: name, id, initial value, type and scope.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class GlobalFactor implements JsonInterface, Serializable{

    /** 因子factor名 */
	public String name;
    /** 因子ID */
	public String fname;
    /** 因子init定 */
	public long init;
    /** 因子ftype，表示因子类型，0为单因子（数值型的因子）、1为list因子,-1为未知因子，
	 * 如果所有因子设为-1都没有找到些类型的因子，会以0来处理 */
    public int ftype;
    /** 因子scope，针对不同类型的因子有不同涵义：
     * 0为单因子（数值型的因子），表示监控因子值大小的方式，0：个人刷新时小于阈值（默认）、1：个人刷新时大于阈值、2：其他人刷新时小于阈值、3：其他人刷新时大于阈值
     * 1为list因子，表示list类型因子的数量
     * -1为未知因子，以默认因子方式来处理*/
    public int scope;
}
