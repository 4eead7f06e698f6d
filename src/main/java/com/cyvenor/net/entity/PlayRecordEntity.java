/*
 * Models a play-record response in three levels. The entity holds a DataBean and a seqid string,
 * and the DataBean holds lastRecondTime, sync and a list of PlayListBean entries. Each
 * PlayListBean carries the ids, names, images, timing values and flags for one entry. Every level
 * is Serializable and JsonInterface and keeps its fields private behind getter and setter pairs.
 * The accessors only read or assign: none validates, converts or copies, so a getter returns
 * exactly the object that was stored.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public final class PlayRecordEntity extends JsonEntity implements  Serializable, JsonInterface {
    /**
     * No initializer, so it stays null unless assigned; getData returns the reference as held.
     */
    private DataBean data;

    private String seqid;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSeqid() {
        return seqid;
    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }

    /**
     * Payload of the response: two int values and the list of entries, each reachable only through
     * its getter and setter.
     */
    public static class DataBean implements  Serializable, JsonInterface {

        /**
         * Primitive int, so an unset value reads as 0 and cannot be told apart from a real 0.
         */
        private int lastRecondTime;
        private int sync;
        /**
         * May be null; getPlayList hands back this same list, so changes made through it change
         * the entity.
         */
        private List<PlayListBean> playList;

        public int getLastRecondTime() {
            return lastRecondTime;
        }

        public void setLastRecondTime(int lastRecondTime) {
            this.lastRecondTime = lastRecondTime;
        }

        public int getSync() {
            return sync;
        }

        public void setSync(int sync) {
            this.sync = sync;
        }

        public List<PlayListBean> getPlayList() {
            return playList;
        }

        public void setPlayList(List<PlayListBean> playList) {
            this.playList = playList;
        }

        /**
         * One entry of the list. Its int fields read 0 when unset, while its String fields and the
         * boxed updateTime read null, so only those can show a missing value.
         */
        public static class PlayListBean implements  Serializable, JsonInterface {

            private int cid;
            private int nextVid;
            private int duration;
            private int from;
            /**
             * Kept as an int rather than a boolean; no range is enforced, so values other than 0
             * and 1 are stored as given.
             */
            private int isEnd;
            private String online;
            private String pImage;
            private String pName;
            private int pType;
            private int pid;
            private int playId;
            private String serialno;
            private int showMode;
            private String updateInfo;
            /**
             * Boxed Long, so it is null when unset, and unboxing that null into a long throws
             * NullPointerException.
             */
            private Long updateTime;
            private String vImage;
            private String vName;
            private int vid;
            private String vipInfo;
            private int watchTime;

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public int getNextVid() {
                return nextVid;
            }

            public void setNextVid(int nextVid) {
                this.nextVid = nextVid;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getFrom() {
                return from;
            }

            public void setFrom(int from) {
                this.from = from;
            }

            public int getIsEnd() {
                return isEnd;
            }

            public void setIsEnd(int isEnd) {
                this.isEnd = isEnd;
            }

            public String getOnline() {
                return online;
            }

            /**
             * The parameter is spelled onLine but writes the online field, which getOnline
             * returns.
             */
            public void setOnline(String onLine) {
                this.online = onLine;
            }

            /**
             * Accessors capitalize the letter after the get or set prefix, giving getPImage for
             * pImage; pName, pType, vImage and vName follow the same pattern.
             */
            public String getPImage() {
                return pImage;
            }

            public void setPImage(String pImage) {
                this.pImage = pImage;
            }

            public String getPName() {
                return pName;
            }

            public void setPName(String pName) {
                this.pName = pName;
            }

            public int getPType() {
                return pType;
            }

            public void setPType(int pType) {
                this.pType = pType;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public int getPlayId() {
                return playId;
            }

            public void setPlayId(int playId) {
                this.playId = playId;
            }

            public String getSerialno() {
                return serialno;
            }

            public void setSerialno(String serialno) {
                this.serialno = serialno;
            }

            public int getShowMode() {
                return showMode;
            }

            public void setShowMode(int showMode) {
                this.showMode = showMode;
            }

            public String getUpdateInfo() {
                return updateInfo;
            }

            public void setUpdateInfo(String updateInfo) {
                this.updateInfo = updateInfo;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            public String getVImage() {
                return vImage;
            }

            public void setVImage(String vImage) {
                this.vImage = vImage;
            }

            public String getVName() {
                return vName;
            }

            public void setVName(String vName) {
                this.vName = vName;
            }

            public int getVid() {
                return vid;
            }

            public void setVid(int vid) {
                this.vid = vid;
            }

            public String getVipInfo() {
                return vipInfo;
            }

            public void setVipInfo(String vipInfo) {
                this.vipInfo = vipInfo;
            }

            public int getWatchTime() {
                return watchTime;
            }

            public void setWatchTime(int watchTime) {
                this.watchTime = watchTime;
            }
        }
    }
}
