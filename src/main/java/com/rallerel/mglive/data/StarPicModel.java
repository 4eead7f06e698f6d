package com.rallerel.mglive.data;

import java.io.Serializable;
import java.util.List;

/**
 * A star's pictures (dynamic/v30/getArtistImages): how many there are and each one's large
 * picture, shown one after another when the star has no videos.
 */
public class StarPicModel implements Serializable {

    private int imageCount;
    private List<Images> images;

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public List<Images> getImages() {
        return images;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }

    public static class Images implements Serializable {

        private String bigImage;

        public String getBigImage() {
            return bigImage;
        }

        public void setBigImage(String bigImage) {
            this.bigImage = bigImage;
        }
    }
}
