/*
 * ActiveAndroid model for a per-book reading record, with static helpers that read, write and
 * delete rows by bookId. updateOrCreate checks for rows with the book id, then inserts a new row
 * through create or rewrites both dates through update. The no-argument deleteRecord instead
 * removes every row for the account id returned by AccountUtil. Each helper catches and prints its
 * own exceptions, so callers get no failure signal.
 */
package com.sollalix.zhuishushenqi.db;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.Date;
import java.util.List;

/**
 * 書記錄 V3
 */
@Table(name = "BookRecordV3")
public class BookRecordV3 extends Model {

    /**
     * Every static lookup, update and delete filters on this column; userId is used only by the
     * no-argument deleteRecord.
     */
    @Column(name = "bookId")
    public String bookId;

    @Column(name = "recordUpdated")
    public Date recordUpdated;

    @Column(name = "type")
    public String type;

    @Column(name = "updated")
    public Date updated;

    @Column(name = "userId")
    public String userId;

    /**
     * Returns the same field as getBookId.
     */
    public String getBookid() {
        return bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public Date getRecordUpdated() {
        return recordUpdated;
    }

    public void setRecordUpdated(Date date) {
        this.recordUpdated = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    //添加
    public static void create(String userid, String bookId, Date date, Date recorddate, String type) {
        BookRecordV3 book = new BookRecordV3();
        book.setUserId(userid);
        book.setBookId(bookId);
        book.setRecordUpdated(recorddate);
        book.setType(type);
        book.setUpdated(date);
        // Inserts a new row without checking for an existing bookId, so direct calls can create
        // duplicates.
        book.save();
    }

    //更新
    private static void update(String bookId, Date date, Date recorddate) {
        try {
            // Changes every row with this bookId, whatever its userId; type and userId keep their
            // stored values.
            new Update(BookRecordV3.class).set("updated=?, recordUpdated=?", date, recorddate).where(" bookId = ?", bookId).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void updateRecordDate(String bookId, Date recorddate) {
        try {
            // Only recordUpdated changes; if no row matches, nothing is written or created.
            new Update(BookRecordV3.class).set("recordUpdated=?", recorddate).where(" bookId = ?", bookId).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //根据是否存在更新或者添加
    public static void updateOrCreate(String userId, String bookId, Date date, Date recorddate, String type) {
        List books = null;
        try {
            // All matching rows are loaded just to test existence: zero rows leads to create with
            // all five values, while one or more leads to update, which ignores userId and type.
            books = new Select().from(BookRecordV3.class).where(" bookId = ?", bookId).execute();
            if (books == null || books.size() <= 0) {
                create(userId, bookId, date, recorddate, type);
            } else {
                update(bookId, date, recorddate);
            }
        } catch (Exception ex) {
            // If the select fails, neither branch runs and nothing is written.
            ex.printStackTrace();
        }
    }

    //获取
    public static BookRecordV3 get(String bookId) {
        BookRecordV3 book = null;
        try {
            // executeSingle gives the first match or null; a thrown exception also leaves null.
            book = new Select().from(BookRecordV3.class).where("bookId = ?", bookId).executeSingle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return book;
    }

    public static void deleteRecord(String bookId) {
        try {
            // Deletes the book's rows for every user.
            new Delete().from(BookRecordV3.class).where("bookId = ?", bookId).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void deleteRecord() {
        try {
            String userId = AccountUtil.getUserId();
            LogUtil.log("Bookrecored", "deleterecod:" + userId);
            // A null or empty account id skips the delete, so no rows are removed.
            if (!TextUtils.isEmpty(userId))
                new Delete().from(BookRecordV3.class).where("userId = ?", userId).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
