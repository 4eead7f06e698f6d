/*
 * Empty marker type; PageIDManager maps classes implementing it to page codes.
 */
package com.talvibex.reconfiguration.statistics;

public interface Page {

}
