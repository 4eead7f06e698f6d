package com.rallerel.imgo.vo;

/**
 * A category option of a module's layout, beside its menu and sort options; the fields are
 * package-private.
 */
public class Cat {
String catId;
String catName;
int catSeq;
}
