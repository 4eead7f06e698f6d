/*
 * Runnable that removes the gift image from the helper's content view group, skipping removal when
 * no content view group was found.
 */
package com.cyvenor.ui.liveroom.utils;

class LiveSenderGiftHelper$1$1 implements Runnable    {
                    final LiveSenderGiftHelper$1 listener;
                    
                    LiveSenderGiftHelper$1$1(LiveSenderGiftHelper$1 liveSenderGiftHelper$1) {
                        listener = liveSenderGiftHelper$1;
                    }
                    
                    @Override
                    public void run() {
                        if(listener.helper.mViewGroup != null) {
                            listener.helper.mViewGroup.removeView(listener.imageView);
                       }
                    }

}
