/*
 * Holds a menu entry's name, interface type and sequence number in package-private fields, with
 * public accessors that store values unchanged.
 */
package com.rallerel.imgo.vo;

public class MenuItem {
String menuName;
int interfaceType;
int menuSeq;
public String getMenuName() {
	return menuName;
}
public void setMenuName(String menuName) {
	this.menuName = menuName;
}
public int getInterfaceType() {
	return interfaceType;
}
public void setInterfaceType(int interfaceType) {
	this.interfaceType = interfaceType;
}
public int getMenuSeq() {
	return menuSeq;
}
public void setMenuSeq(int menuSeq) {
	this.menuSeq = menuSeq;
}

}
