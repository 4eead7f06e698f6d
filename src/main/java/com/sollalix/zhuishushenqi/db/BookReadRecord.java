package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.sollalix.zhuishushenqi.model.BookInfo;

import java.util.Date;

/**
 * A book on the shelf: one row per book, with its reading mode and last read time.
 */
@Table(name = "BookReadRecords")
public class BookReadRecord extends Model {
    @Column(name = "bookId", unique = true)
    private String bookId;
    @Column(name = "title")
    private String title;
    @Column(name = "author")
    private String author;
    @Column(name = "cover")
    private String cover;
    @Column(name = "contentType")
    private String contentType;
    @Column(name = "majorCate")
    private String majorCate;
    @Column(name = "sizetype")
    private int sizetype;
    @Column(name = "readMode")
    private int readMode;
    @Column(name = "onShelf")
    private boolean onShelf;
    @Column(name = "readTime")
    public Date readTime;

    public static BookReadRecord get(String bookId) {
        if (bookId == null) {
            return null;
        }
        return new Select().from(BookReadRecord.class).where("bookId = ?", bookId).executeSingle();
    }

    /**
     * The record of a book that is on the shelf, or null.
     */
    public static BookReadRecord getOnShelf(String bookId) {
        BookReadRecord record = get(bookId);
        return record != null && record.onShelf ? record : null;
    }

    /**
     * Puts the book on the shelf, keeping the reading mode of an existing record.
     */
    public static void create(BookInfo bookInfo) {
        BookReadRecord record = get(bookInfo.getId());
        if (record == null) {
            record = new BookReadRecord();
            record.bookId = bookInfo.getId();
        }
        record.title = bookInfo.getTitle();
        record.author = bookInfo.getAuthor();
        record.cover = bookInfo.getCover();
        record.contentType = bookInfo.getContentType();
        record.majorCate = bookInfo.getMajorCate();
        record.sizetype = bookInfo.getSizetype();
        record.onShelf = true;
        record.readTime = new Date();
        record.save();
    }

    public static void delete(BookReadRecord record) {
        new Delete().from(BookReadRecord.class).where("bookId = ?", record.getBookId()).execute();
    }

    /**
     * Takes the book off the shelf and drops its shelf sync record, so the next sync leaves it out.
     */
    public static void deleteAndSync(String bookId) {
        new Delete().from(BookReadRecord.class).where("bookId = ?", bookId).execute();
        BookRecordV3.deleteRecord(bookId);
    }

    public String getBookId() {
        return this.bookId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getCover() {
        return this.cover;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMajorCate(String majorCate) {
        this.majorCate = majorCate;
    }

    public int getSizetype() {
        return this.sizetype;
    }

    public void setSizetype(int sizetype) {
        this.sizetype = sizetype;
    }

    public int getReadMode() {
        return this.readMode;
    }
}
