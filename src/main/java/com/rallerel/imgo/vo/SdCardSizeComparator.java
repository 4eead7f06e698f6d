/*
 * Orders StorageDeviceInfo objects by availableSize, largest first; any other object type fails
 * with ClassCastException.
 */
package com.rallerel.imgo.vo;

import java.util.Comparator;

public class SdCardSizeComparator implements Comparator<Object> {

	@Override
	public int compare(Object lhs, Object rhs) {
		
		StorageDeviceInfo l = (StorageDeviceInfo)lhs;
		StorageDeviceInfo r = (StorageDeviceInfo)rhs;
		if(l.availableSize < r.availableSize){
			return 1;
		}
		if(l.availableSize > r.availableSize){
			return -1;
		}
		return 0;
	}

}
