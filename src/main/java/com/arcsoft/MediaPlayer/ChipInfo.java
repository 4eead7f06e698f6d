/*
 * Holds one row of the chip lookup table: five CPU identification strings used as the match key,
 * plus the chip name and vendor reported on a match.
 */
package com.arcsoft.MediaPlayer;

class ChipInfo {
	String Implementer;
    String Architecture;
    String Variant;
    String Part;
    String Revision;
    String ChipName;
    String Vendor;

	  
    public ChipInfo(String implementer, String architecture, String variant,
          String part, String revision, String name, String vendor) {
    	this.Implementer = implementer;
    	this.Architecture = architecture;
        this.Variant = variant;
        this.Part = part;
        this.Revision = revision;
        this.ChipName = name;
        this.Vendor = vendor;
    }
}
