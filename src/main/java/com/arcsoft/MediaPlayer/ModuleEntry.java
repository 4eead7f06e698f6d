/*
 * Pairs a module type and subtype as a ModuleManager map key, compared by identity.
 */
package com.arcsoft.MediaPlayer;

class ModuleEntry
{	
	public int type;
	public int subType;
	final ModuleManager owner;
	public ModuleEntry(ModuleManager owner, int type, int subType){
		this.owner = owner;
		this.type = type;
		this.subType = subType;
	}
}
