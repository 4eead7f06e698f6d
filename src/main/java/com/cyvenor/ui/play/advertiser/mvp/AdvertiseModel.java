/*
 * Holds the ad response for one video: the VAST object, its parsed VASTModel and the video id,
 * plus the corner float ad picked from the model's float ad list. buildVast sets all three and
 * recomputes the corner ad, so getCornerFloatAd follows the latest model.
 */
package com.cyvenor.ui.play.advertiser.mvp;

import com.rallerel.imgo.vast.VAST;
import com.teltenix.model.VASTFloatAd;
import com.rallerel.imgo.vast.model.VASTModel;
import com.cyvenor.free.UnicomTrafficFreeManager;

import java.util.List;

public class AdvertiseModel {

    /**
     * Passes the play URL with fixed extra arguments to
     * UnicomTrafficFreeManager.getPlayVideoUrlSync and returns its result unchanged.
     */
    public static String getAdFreeUrl(String playUrl) {
        return UnicomTrafficFreeManager.getPlayVideoUrlSync(playUrl, "4", "广告", "广告");
    }

    public static AdvertiseModel newInstance() {
        return new AdvertiseModel();
    }

    private VAST mVast;
    private VASTModel mVastModel;
    private VASTFloatAd mCornerFloatAd;
    private String mVideoId;

     /**
      * Returns this so creation can chain, as in newInstance().buildVast(...).
      */
     public AdvertiseModel buildVast(String videoId, VAST vast, VASTModel vastModel) {
        this.mVideoId = videoId;
        this.mVast = vast;
        this.mVastModel = vastModel;
        buildCornerFloatAdData();
        return this;
    }

    public VAST getVast() {
        return mVast;
    }

    public VASTModel getVastModel() {
        return mVastModel;
    }


    /**
     * mCornerFloatAd is cleared first, so a null model or a list with no non-null ad leaves no
     * corner ad.
     */
    private void buildCornerFloatAdData() {
        mCornerFloatAd = null;
        // take the first non-null float ad as the corner ad
        if (null != mVastModel) {
            List<VASTFloatAd> floatAds = mVastModel.getFloatAds();
            if (null != floatAds && !floatAds.isEmpty()) {
                for (VASTFloatAd ad: floatAds) {
                    if (null != ad) {
                        mCornerFloatAd = ad;
                        break;
                    }
                }
            }
        }
    }

    public VASTFloatAd getCornerFloatAd() {
        return mCornerFloatAd;
    }

    public String getVideoId() {
        return mVideoId;
    }

    /**
     * Changes only the id, and the stored VAST data and corner ad are kept.
     */
    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

}
