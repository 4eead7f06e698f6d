package com.sollalix.zhuishushenqi.db.BookCity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A channel of the book city: its id and title, whether the user may move it, and whether it is hidden.
 */
@Table(name = "BookCityInfos")
public class BookCityInfo extends Model {
    @Column(name = "bookCity_Id", unique = true)
    private String bookCity_Id;
    @Column(name = "bookCity_Title")
    private String bookCity_Title;
    @Column(name = "can_Edit")
    private int can_Edit;
    @Column(name = "hidden")
    int hidden;

    public String getBookCity_Id() {
        return this.bookCity_Id;
    }

    public String getBookCity_Title() {
        return this.bookCity_Title;
    }

    public int getCan_Edit() {
        return this.can_Edit;
    }
}
