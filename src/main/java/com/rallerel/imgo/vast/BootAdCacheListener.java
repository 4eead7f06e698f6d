/*
 * Acts as the boot-ad listener for a VastPlayer. When tracking data for a boot ad arrives, it
 * reuses the stored image file if the stored URL equals data.type and that file still exists.
 * Otherwise it downloads the image on a new thread. On error it clears the stored file path and
 * impression list.
 */
package com.rallerel.imgo.vast;

import com.rallerel.imgo.vast.util.PreferenceUtils;
import com.rallerel.imgo.vast.model.Tracking;
import com.rallerel.imgo.vast.model.VastModel;

import java.io.File;
import java.net.URLDecoder;

class BootAdCacheListener implements AdListener2 {
	
	final VastPlayer owner;
	
	BootAdCacheListener(VastPlayer owner) {
		this.owner = owner;
	}
	
	public void onError(int source, String value, Throwable cause, String details, String errorMsg) {
		// 清空存储的开机广告地址
		PreferenceUtils.putString(owner.context, "ad_file_path", null);
		PreferenceUtils.putString(owner.context, "boot_ad_impression", null);
	}

	public void onAdLoaded(Tracking data) {
		// saveBootAdData stores these values URL-encoded, so they are decoded before the
		// comparison below.
		String url = URLDecoder.decode(PreferenceUtils.getString(owner.context, "ad_url"));
		String path = URLDecoder.decode(PreferenceUtils.getString(owner.context, "ad_file_path"));
		if (url == null || !url.equals(data.type) || path == null
				|| !(new File(path).exists())) {
			BootAdImageLoader loader = new BootAdImageLoader(owner.context, data.type);
			loader.setCallback(new SplashAdCallback(this, data));
			new Thread(loader).start();
		} else {
			// if url is cached,save data
			owner.saveBootAdData(data, new File(path).getAbsolutePath(), data.sequence);
		}
	}

	public void onInfoLoaded(VastModel model) {
	}

	@Override
	public void onComplete() {
		
	}

}
