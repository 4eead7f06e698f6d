/*
 * Holds a sort's id, name and sequence number, with no accessors.
 */
package com.rallerel.imgo.vo;

public class Sort {
String sortId;
String sortName;
int sortSeq;
}
