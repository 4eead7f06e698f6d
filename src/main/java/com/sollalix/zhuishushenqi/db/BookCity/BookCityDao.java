package com.sollalix.zhuishushenqi.db.BookCity;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the book city's channels from the reader's database.
 */
public class BookCityDao {
    private static BookCityDao instance;

    public static synchronized BookCityDao getInstance() {
        if (instance == null) {
            instance = new BookCityDao();
        }
        return instance;
    }

    public static ArrayList<BookCityInfo> getAllBookCities() {
        List<BookCityInfo> list = new Select().from(BookCityInfo.class).orderBy("Id").execute();
        return new ArrayList<BookCityInfo>(list);
    }

    public static boolean isHidden(String bookCityId) {
        BookCityInfo info = new Select().from(BookCityInfo.class).where("bookCity_Id = ?", bookCityId).executeSingle();
        return info != null && info.hidden == 1;
    }

    /** Hides (true) or shows (false) the channel in the book city. */
    public static void setHidden(String bookCityId, boolean hidden) {
        new Update(BookCityInfo.class).set("hidden = ?", hidden ? 1 : 0).where("bookCity_Id = ?", bookCityId).execute();
    }

    /**
     * The channels with the given hidden state (0 shown, 1 hidden) and edit permission.
     */
    public ArrayList<BookCityInfo> getBookCityList(int hidden, int canEdit) {
        List<BookCityInfo> list = new Select().from(BookCityInfo.class)
                .where("hidden = ? AND can_Edit = ?", hidden, canEdit).orderBy("Id").execute();
        return new ArrayList<BookCityInfo>(list);
    }
}
