package com.rallerel.imgo.database.dao3;

import java.util.List;

/**
 * Row of the FANTUAN_CAOGAO_DATA_DB table (see FantuanCaogaoDataDBDao).
 */
public class FantuanCaogaoDataDB {

    private Long _id;
    private String uuid;
    private long time;
    private String title;
    private String content;
    private int type;
    private String pathlist;
    private String fantuanname;
    private String fantuanid;
    private int uniqueid;
    private FantuanDescription fantuandesc;

    public FantuanCaogaoDataDB() {
    }

    public FantuanCaogaoDataDB(Long _id, String uuid, long time, String title, String content, int type, String pathlist, String fantuanname, String fantuanid, int uniqueid, FantuanDescription fantuandesc) {
        this._id = _id;
        this.uuid = uuid;
        this.time = time;
        this.title = title;
        this.content = content;
        this.type = type;
        this.pathlist = pathlist;
        this.fantuanname = fantuanname;
        this.fantuanid = fantuanid;
        this.uniqueid = uniqueid;
        this.fantuandesc = fantuandesc;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPathlist() {
        return pathlist;
    }

    public void setPathlist(String pathlist) {
        this.pathlist = pathlist;
    }

    public String getFantuanname() {
        return fantuanname;
    }

    public void setFantuanname(String fantuanname) {
        this.fantuanname = fantuanname;
    }

    public String getFantuanid() {
        return fantuanid;
    }

    public void setFantuanid(String fantuanid) {
        this.fantuanid = fantuanid;
    }

    public int getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(int uniqueid) {
        this.uniqueid = uniqueid;
    }

    public FantuanDescription getFantuandesc() {
        return fantuandesc;
    }

    public void setFantuandesc(FantuanDescription fantuandesc) {
        this.fantuandesc = fantuandesc;
    }

    /** The text of a draft and the topics marked in it, kept as JSON. */
    public static class FantuanDescription {
        public String mContent;
        public List<InnerKeyword> mKeywordList;

        /** A topic in the text: its word and where it starts. */
        public static class InnerKeyword {
            public String mKeyword;
            public int mStartOffset;
        }
    }
}
