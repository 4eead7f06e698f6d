package com.sollalix.zhuishushenqi;

import java.io.File;

/**
 * The plug-in's fixed addresses and keys, and the book that the reader has open.
 */
public class AppConstants {

    /** Client id sent with the H5 pages. */
    public static final String clientId = "zhuishu-android";

    /** Price sheet of batch purchases. */
    public static final String BOOK_PRICE_KEY = "batch_price";

    private static final String H5_HOST = "https://m.books.example";
    public static final String bookCityMaleUrl = H5_HOST + "/bookCity?gender=male";
    public static final String cartoonCityUrl = H5_HOST + "/cartoonCity";
    public static final String defaultMaleUrl = H5_HOST + "/ranking?gender=male";
    public static final String defaultFemaleUrl = H5_HOST + "/ranking?gender=female";
    public static final String vipMaleUrl = H5_HOST + "/vip?gender=male";
    public static final String vipFemaleUrl = H5_HOST + "/vip?gender=female";

    /** Where the search history is kept. */
    public static final String historyDir = new File(ZSPlugin.getApp().getFilesDir(), "history").getPath();

    public static String bookId;
    public static String bookTitle;
    public static String tocId;
    public static String tocName;
    public static int readMode;
}
