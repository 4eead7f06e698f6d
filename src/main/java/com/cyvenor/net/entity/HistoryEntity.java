/*
 * Carries one response made of a seqid string and a DataBean, which in turn holds two int values
 * and a list of PlayListBean entries with per-item ids, names, image strings, timing values and
 * flags. Every class here is a mutable bean whose fields are reached only through plain getters
 * and setters, with no validation, defaults or derived values. All three classes implement
 * Serializable, and the nested classes are static, so serializing one of them never pulls in an
 * enclosing instance.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class HistoryEntity extends JsonEntity implements JsonInterface, Serializable {

    /**
     * Stays null until setData is called, so a caller reading getData().getPlayList() has to check
     * both levels for null.
     */
    private DataBean data;
    /**
     * Kept as a String, so it is passed through unchanged and never parsed as a number.
     */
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

    public static class DataBean implements JsonInterface, Serializable {

        /**
         * Like every plain int field in these beans, this reads as 0 when it was never set, so 0
         * cannot be told apart from a missing value.
         */
        private int lastRecondTime;
        private int sync;
        /**
         * Unset, this is null rather than an empty list; the setter stores the caller's list
         * reference and the getter returns that same object, so changes made through either side
         * are shared.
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
         * One entry of the play list; it only stores values and checks none, so the units and
         * ranges of its numbers are whatever the callers of its setters supply.
         */
        public static class PlayListBean implements JsonInterface, Serializable {

            private int cid;
            private int nextVid;
            private int duration;
            private int from;
            private int isEnd;
            /**
             * Stored as a String, unlike the int flags beside it, so comparisons against it need
             * equals rather than ==.
             */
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
             * The only boxed numeric field: it can be null, and getUpdateTime returns that null,
             * so unboxing the result to long without a check throws NullPointerException.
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

            public void setOnline(String online) {
                this.online = online;
            }

            /**
             * Accessor names upper-case the letter after the leading p (getPImage for field
             * pImage, likewise getPName, getPType, getVImage, getVName), so code that matches
             * fields to methods by name must use these exact spellings.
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

            /**
             * Returns the boxed value as stored, possibly null; see the field above.
             */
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
