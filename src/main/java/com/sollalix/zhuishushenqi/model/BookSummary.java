package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A book as the lists of the server give it.
 */
public class BookSummary implements Serializable {

    /** Host of the cover images. */
    private static final String COVER_HOST = "http://statics.bookapp.example";

    private String _id;
    private String title;
    private String author;
    private String cover;
    private String shortIntro;
    private String contentType;
    private String cat;
    private String majorCate;
    private String minorCate;
    private String copyright;
    private String[] tags;
    private Date updated;
    private int wordCount;
    private int latelyFollower;
    private float retentionRatio;
    protected boolean allowMonthly;

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    /** The cover's full address; the server gives its path. */
    public String getFullCoverLarge() {
        return cover == null ? null : cover.startsWith("http") ? cover : COVER_HOST + cover;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCat() {
        return cat;
    }

    public String getMajorCate() {
        return majorCate;
    }

    public void setMajorCate(String majorCate) {
        this.majorCate = majorCate;
    }

    public String getMinorCate() {
        return minorCate;
    }

    public String getCopyright() {
        return copyright;
    }

    public String[] getTags() {
        return tags;
    }

    public Date getUpdated() {
        return updated;
    }

    public int getWordCount() {
        return wordCount;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public float getRetentionRatio() {
        return retentionRatio;
    }

    public boolean isAllowMonthly() {
        return allowMonthly;
    }

    public void setAllowMonthly(boolean allowMonthly) {
        this.allowMonthly = allowMonthly;
    }
}
