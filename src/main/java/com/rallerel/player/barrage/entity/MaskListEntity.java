/*
 * Lists mask pictures over a duration, each Mask pairing an image string and a pts time with a
 * Bitmap field.
 */
package com.rallerel.player.barrage.entity;

import android.graphics.Bitmap;

import com.cyvenor.json.JsonInterface;

import java.util.List;

public class MaskListEntity implements JsonInterface {
    private static final long serialVersionUID = 3462625962866524390L;
    
    public int totalPic;
    
    public float duration;
    
    /**
     * totalPic is stored apart from picList, and nothing here keeps the two equal.
     */
    public List<Mask> picList;
    
    public static class Mask implements JsonInterface {
        private static final long serialVersionUID = 4732396198973577612L;
    
        /** 蒙版图片。 */
        public Bitmap bitmap;
        
        public String image;
        
        public float ptsTime;
    }
}
