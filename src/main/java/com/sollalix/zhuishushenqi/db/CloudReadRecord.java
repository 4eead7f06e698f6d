/*
 * Persists one cloud reading position per book in an ActiveAndroid table: the chapter's toc id and
 * name, the title read, the chapter order, a word offset and an update time string. Rows are
 * written only through create, read back by get and removed by deleteByBookId, all matched on
 * bookId. The getters and setters just move values in and out of the columns.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

@Table(name = "CloudReadRecords")
public class CloudReadRecord extends Model {
    /**
     * Declared unique, so the table is meant to hold at most one row per bookId.
     */
    @Column(name = "bookId", unique = true)
    private String bookId;
    /**
     * Stays -1 on a new instance until a value is set; create always sets it.
     */
    @Column(name = "bookOrder")
    private int bookOrder = -1;
    @Column(name = "readTitle")
    private String readTitle;
    @Column(name = "tocId")
    private String tocId;
    @Column(name = "tocName")
    private String tocName;
    @Column(name = "upDateTime")
    private String upDateTime;
    @Column(name = "wordIndex")
    private int wordIndex = 0;

    /**
     * Returns null in three cases: bookId is null (no query runs), no row matches, or the query
     * throws. Exceptions are swallowed, so callers cannot tell a failed lookup from a missing
     * record.
     */
    public static CloudReadRecord get(String bookId) {
        CloudReadRecord cloudReadRecord = null;
        try {
            CloudReadRecord found = bookId == null ? null : (CloudReadRecord) new Select().from(CloudReadRecord.class).where("bookId = ?", bookId).executeSingle();
            cloudReadRecord = found;
        } catch (Exception e) {
        }
        return cloudReadRecord;
    }

    public static void deleteByBookId(String bookId) {
        new Delete().from(CloudReadRecord.class).where("bookId = ?", bookId).execute();
    }

    /**
     * Builds a fresh row and inserts it with save; it does not look for an existing row with the
     * same bookId first.
     */
    public static void create(String bookId, String tocId, String tocName, String readTitle, int bookOrder, int wordIndex, String upDateTime) {
        CloudReadRecord record = new CloudReadRecord();
        record.setBookId(bookId);
        record.setTocId(tocId);
        record.setTocName(tocName);
        record.setReadTitle(readTitle);
        record.setBookOrder(bookOrder);
        record.setWordIndex(wordIndex);
        record.setUpDateTime(upDateTime);
        record.save();
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTocId() {
        return this.tocId;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }

    public String getTocName() {
        return this.tocName;
    }

    public void setTocName(String tocName) {
        this.tocName = tocName;
    }

    public int getBookOrder() {
        return this.bookOrder;
    }

    public void setBookOrder(int bookOrder) {
        this.bookOrder = bookOrder;
    }

    public int getWordIndex() {
        return this.wordIndex;
    }

    public void setWordIndex(int wordIndex) {
        this.wordIndex = wordIndex;
    }

    public String getReadTitle() {
        return this.readTitle;
    }

    public void setReadTitle(String readTitle) {
        this.readTitle = readTitle;
    }

    public String getUpDateTime() {
        return this.upDateTime;
    }

    public void setUpDateTime(String upDateTime) {
        this.upDateTime = upDateTime;
    }
}
