package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * Where reading stopped in a table of contents: the chapter and the character index in it.
 */
@Table(name = "TocReadRecords")
public class TocReadRecord extends Model {
    @Column(name = "tocId", unique = true)
    private String tocId;
    @Column(name = "bookId")
    private String bookId;
    @Column(name = "tocName")
    private String tocName;
    @Column(name = "chapterTitle")
    private String chapterTitle;
    @Column(name = "chapterIndex")
    private int chapterIndex;
    @Column(name = "charIndex")
    private int charIndex;

    public static TocReadRecord get(String tocId) {
        if (tocId == null) {
            return null;
        }
        return new Select().from(TocReadRecord.class).where("tocId = ?", tocId).executeSingle();
    }

    public static void create(String bookId, String tocId, String tocName, String chapterTitle, int chapterIndex, int charIndex) {
        TocReadRecord record = new TocReadRecord();
        record.setBookId(bookId);
        record.setTocId(tocId);
        record.tocName = tocName;
        record.setChapterTitle(chapterTitle);
        record.setChapterIndex(chapterIndex);
        record.setCharIndex(charIndex);
        record.save();
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getChapterIndex() {
        return this.chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getCharIndex() {
        return this.charIndex;
    }

    public void setCharIndex(int charIndex) {
        this.charIndex = charIndex;
    }
}
