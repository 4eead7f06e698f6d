/*
 * Pairs a gift model with a boolean flag (mIsLang) through plain getters and setters, with no
 * other behaviour.
 */
package com.rallerel.mglive.data;

import com.cyvenor.live.tools.data.GiftDataModel;

public class GiftCardModel {
    
  
    
    private GiftDataModel model;
    
    private boolean mIsLang;
    
    public GiftDataModel getModel() {
        return model;
    }
    public void setModel(GiftDataModel model) {
        this.model = model;
    }
    
    public boolean isLang() {
        return mIsLang;
    }

    public void setIsLang(boolean isLang) {
        mIsLang = isLang;
    }


}
