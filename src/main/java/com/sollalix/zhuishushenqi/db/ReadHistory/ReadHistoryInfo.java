package com.sollalix.zhuishushenqi.db.ReadHistory;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A book the user opened, for the reading history; ZSPlugin registers the table with ActiveAndroid
 * when the plugin starts.
 */
@Table(name = "ReadHistoryInfos")
public class ReadHistoryInfo extends Model {
    @Column(name = "bookId", unique = true)
    public String bookId;
    @Column(name = "title")
    public String title;
    @Column(name = "cover")
    public String cover;
    @Column(name = "lastChapter")
    public String lastChapter;
    @Column(name = "author")
    public String author;
    @Column(name = "shortIntro")
    public String shortIntro;
    @Column(name = "chapterIndex")
    public int chapterIndex;
    @Column(name = "chaptersCount")
    public int chaptersCount;
    @Column(name = "readTime")
    public String readTime;
    @Column(name = "expire")
    public int expire;
}
