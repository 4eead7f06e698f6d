package com.cyvenor.noah.datalib.film;

import java.io.Serializable;
import java.util.List;

/**
 * One module of the film channel: its id, type (1 is the banner) and title, and its items.
 */
public class FilmTemplateModule implements Serializable {
    private int id;
    private int modType;
    private String title;
    private String rdata;
    private List<DataBean> data;

    public int getId() {
        return id;
    }

    public int getModType() {
        return modType;
    }

    public String getTitle() {
        return title;
    }

    public String getRdata() {
        return rdata;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One item of a module: a film or video with its pictures, where it leads, and the video it plays in place. */
    public static class DataBean implements Serializable {
        private String vid;
        private String formalVid;
        private long episodesId;
        private int itemType;
        private String title;
        private String img;
        private String cover;
        private String duration;
        private String dest;
        private String rdata;
        private RelVideoBean relVideo;

        public String getVid() {
            return vid;
        }

        public String getFormalVid() {
            return formalVid;
        }

        public long getEpisodesId() {
            return episodesId;
        }

        public int getItemType() {
            return itemType;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getCover() {
            return cover;
        }

        public String getDuration() {
            return duration;
        }

        public String getDest() {
            return dest;
        }

        public String getRdata() {
            return rdata;
        }

        public RelVideoBean getRelVideo() {
            return relVideo;
        }

        /** The short video a banner item plays in place. */
        public static class RelVideoBean implements Serializable {
            private String vid;
            private String url;

            public String getVid() {
                return vid;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
