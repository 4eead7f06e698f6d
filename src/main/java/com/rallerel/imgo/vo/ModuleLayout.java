/*
 * Bundles a Module with menu, Cat and Sort arrays; it declares no accessors.
 */
package com.rallerel.imgo.vo;

public class ModuleLayout {
	Module module;
	MenuItem[] menu;
	Cat[] cat;
	Sort[] sort;
}
