/*
 * Lists the device's storage volumes by calling StorageManager's getVolumeList, isRemovable and
 * getPath through reflection, copying each volume's path and removable flag into a
 * StorageDeviceInfo. The constructor looks up getVolumeList once, and getVolumeList here may then
 * be called repeatedly.
 */
package com.rallerel.imgo.vo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class StorageListMethod extends StorageDeviceInfo{
	private Context mContext = null;
	private StorageManager mStorageManager = null;
	private Method mMethodGetVolumes = null;
	
	/**
	 * With a null context nothing is looked up, and getVolumeList would then fail with
	 * NullPointerException; a missing platform method surfaces here as NoSuchMethodException.
	 */
	public StorageListMethod(Context context) throws NoSuchMethodException {
		mContext = context;
		if (mContext != null) {
			mStorageManager = (StorageManager)(context.getSystemService(Context.STORAGE_SERVICE));
			mMethodGetVolumes = mStorageManager.getClass().getMethod("getVolumeList");
		}
	}

	@SuppressLint("NewApi")
	public List<StorageDeviceInfo> getVolumeList() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
		List<StorageDeviceInfo> pathList = new ArrayList<StorageDeviceInfo>();
		final Object[] volumes = (Object[]) mMethodGetVolumes.invoke(mStorageManager);
		// Returns null rather than an empty list when the platform returns no array.
		if(null == volumes) {
			pathList = null;
		} else {
			// Add every storage volume to the list.
			for (int i = 0, length = volumes.length; i < length; i++) {
				StorageDeviceInfo temp = new StorageDeviceInfo();
				final Object volume = volumes[i];
				Method isRemovableMethod = volume.getClass().getMethod("isRemovable");
				Method getPathMethod = volume.getClass().getMethod("getPath");
				temp.removeable = (Boolean)isRemovableMethod.invoke(volume);
				temp.path =  (String)getPathMethod.invoke(volume);
				pathList.add(temp);
			}
		}
		return pathList;
	}

}
