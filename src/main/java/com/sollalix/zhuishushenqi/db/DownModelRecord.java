/*
 * Tracks download progress for each font name in an ActiveAndroid table, holding a start position
 * and a completed size per name. saveInfos inserts a row the first time a name is seen; after that
 * it only moves start_pos through a raw SQL update. The query helpers and delete find rows by the
 * same name. Every static method is synchronized on the class, so the existence check in saveInfos
 * and the insert or update that follows cannot interleave with another of these calls.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

@Table(name = "DownModelRecord")
public class DownModelRecord extends Model {
    @Column(name = "compelete_size")
    private int compelete_size;
    @Column(name = "font_type_name")
    private String font_type_name;
    @Column(name = "start_pos")
    private int start_pos;

    public DownModelRecord(String font_type_name, int start_pos, int compelete_size) {
        this.font_type_name = font_type_name;
        this.start_pos = start_pos;
        this.compelete_size = compelete_size;
    }

    /**
     * True when at least one row carries this font name.
     */
    public static synchronized boolean isHasInfors(String _font_type_name) {
        List<DownModelRecord> downModelRecord = getDownModelRecord(_font_type_name);
        return downModelRecord != null && downModelRecord.size() > 0;
    }

    public static synchronized List<DownModelRecord> getDownModelRecord(String _font_type_name) {
        return new Select().from(DownModelRecord.class).where(" font_type_name = ?", _font_type_name).execute();
    }

    public static synchronized List<DownModelRecord> getDownModelRecordAll() {
        return new Select().from(DownModelRecord.class).execute();
    }

    /**
     * Example: with a stored row ("A", start 0, size 500), saving a record ("A", 200, 600) runs
     * the update and leaves start 200 and size 500. In that case the passed object itself is not
     * saved.
     */
    public static synchronized void saveInfos(DownModelRecord downModelRecord) {
        if (isHasInfors(downModelRecord.getFont_type_name())) {
            updataInfos(downModelRecord.getFont_type_name(), downModelRecord.getStart_pos());
        } else {
            downModelRecord.save();
        }
    }

    /**
     * Updates every row with this name. SQL errors are printed and swallowed, so the caller gets
     * no sign that the update failed.
     */
    public static synchronized void updataInfos(String _font_type_name, int _start_pos) {
        try {
            new SQLiteUtils();
            SQLiteUtils.execSql("UPDATE DownModelRecord SET start_pos = ? WHERE font_type_name = ?", new Object[]{_start_pos, _font_type_name});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void delete(String _font_type_name) {
        try {
            new Delete().from(DownModelRecord.class).where(" font_type_name = ?", _font_type_name).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFont_type_name(String font_type_name) {
        this.font_type_name = font_type_name;
    }

    public void setStart_pos(int start_pos) {
        this.start_pos = start_pos;
    }

    public void setCompelete_size(int compelete_size) {
        this.compelete_size = compelete_size;
    }

    public DownModelRecord() {
    }

    public String getFont_type_name() {
        return this.font_type_name;
    }

    public int getStart_pos() {
        return this.start_pos;
    }

    public int getCompelete_size() {
        return this.compelete_size;
    }
}
