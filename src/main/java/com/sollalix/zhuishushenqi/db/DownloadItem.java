/*
 * Keeps a table of package names, each row optionally carrying a uid, and answers whether a
 * package name has been stored.
 */
package com.sollalix.zhuishushenqi.db;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name="DownloadItem")
public class DownloadItem extends Model {

    @Column(name = "package_name")
    public String packageName;

    @Column(name = "uid")
    public String uid;

    public DownloadItem() {
    }

    public DownloadItem(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Null or empty names return false without touching the database; otherwise any matching row
     * makes the result true.
     */
    public static boolean existsInDb(String packageName) {
        return !TextUtils.isEmpty(packageName) && new Select().from(DownloadItem.class).where("package_name=?", packageName).execute().size() != 0;
    }

}
