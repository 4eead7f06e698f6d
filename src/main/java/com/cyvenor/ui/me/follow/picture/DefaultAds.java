package com.cyvenor.ui.me.follow.picture;

import com.cyvenor.net.entity.FollowDynamicEntity;

/**
 * The picture screen's contract: {@link DefaultAdSDK} is the view that {@link PictureShowPresenter}
 * drives.
 */
public interface DefaultAds {

    interface DefaultAdSDK {

        /** The dynamic whose pictures are shown; null when it could not be loaded. */
        void onDataLoaded(FollowDynamicEntity data);

        void showSaveDialog();

        void setSaveButtonVisible(boolean isVisible);

        void onSaveResult(boolean result);
    }
}
