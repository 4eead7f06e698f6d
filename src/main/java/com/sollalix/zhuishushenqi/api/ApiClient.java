package com.sollalix.zhuishushenqi.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.rallerel.imgo.util.DominUrl;
import com.sollalix.zhuishushenqi.model.AppEventActionBean;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookPriceInfo;
import com.sollalix.zhuishushenqi.model.ChangeGenderRoot;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ChargeTypes;
import com.sollalix.zhuishushenqi.model.ComicChapterKeysRoot;
import com.sollalix.zhuishushenqi.model.ConvertTicketDate;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.model.MGTicketUserInfo;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.PayOrder;
import com.sollalix.zhuishushenqi.model.PayRecords;
import com.sollalix.zhuishushenqi.model.PayVouchers;
import com.sollalix.zhuishushenqi.model.ReadingPacketBean;
import com.sollalix.zhuishushenqi.model.ResetSignInfo;
import com.sollalix.zhuishushenqi.model.SignEntrty;
import com.sollalix.zhuishushenqi.model.UserSignResult;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.model.SearchPromRoot;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.model.UpReadRecord;
import com.sollalix.zhuishushenqi.model.UserActionBean;
import com.sollalix.zhuishushenqi.model.UserAttribute;
import com.sollalix.zhuishushenqi.model.UserInfo;

import android.os.Handler;
import android.os.Looper;

import com.sollalix.zhuishushenqi.httputils.HttpExecutor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The client of the book server: each call sends one request and parses the JSON answer into the
 * model the screens read. The callers reach the one instance under several names (getInstance, get,
 * getApi, getApiService, getService, getSearchClient). With -Dimgo.server set, requests go to that
 * server (com.rallerel.imgo.util.DominUrl).
 */
public class ApiClient {
    /** The book API host. */
    public static final String API_HOST = "https://api.books.example";

    private static ApiClient instance;

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    public static ApiClient get() {
        return getInstance();
    }

    public static ApiClient getApi() {
        return getInstance();
    }

    public static ApiClient getApiService() {
        return getInstance();
    }

    public static ApiClient getService() {
        return getInstance();
    }

    public static ApiClient getSearchClient() {
        return getInstance();
    }

    public BookInfo getBookInfo(String bookId) throws IOException {
        return get("/book/" + encode(bookId), BookInfo.class);
    }

    /** Loads the book in the background and hands it to the callback. */
    public void requestBookInfo(final String bookId, ApiCallback<BookInfo> callback) {
        enqueue(new Request<BookInfo>() {
            @Override
            public BookInfo send() throws IOException {
                return getBookInfo(bookId);
            }
        }, callback);
    }

    /** The account that the host's ticket stands for. */
    public MGTicketUserInfo getUserInfoByTicket(String ticket) throws IOException {
        return get("/user/ticket?ticket=" + encode(ticket), MGTicketUserInfo.class);
    }

    /** Exchanges the host's ticket in the background; the answer holds the token. */
    public void getTokenByTicket(final String ticket, ApiCallback<MGTicketUserInfo> callback) {
        enqueue(new Request<MGTicketUserInfo>() {
            @Override
            public MGTicketUserInfo send() throws IOException {
                return getUserInfoByTicket(ticket);
            }
        }, callback);
    }

    public ChangeGenderRoot changeGender(String token, String gender) throws IOException {
        return post("/user/change-gender?token=" + encode(token) + "&gender=" + encode(gender), "{}", ChangeGenderRoot.class);
    }

    /** Unbinds the account's device (the plug-in's test page). */
    public DeleteResult clearDevice(String token) throws IOException {
        return post("/user/clear-device?token=" + encode(token), "{}", DeleteResult.class);
    }

    public BookPriceInfo getBookPriceInfo(String bookId) throws IOException {
        return get("/book/" + encode(bookId) + "/price", BookPriceInfo.class);
    }

    /**
     * The account's balances; refresh asks the server for values not served from its cache, as
     * right after a purchase.
     */
    public PayBalance getPayBalance(String token, boolean refresh) throws IOException {
        return get("/pay/balance?token=" + encode(token) + "&refresh=" + refresh, PayBalance.class);
    }

    /** The account's charges. */
    public PayRecords getChargeRecords(String token) throws IOException {
        return get("/pay/charge-records?token=" + encode(token), PayRecords.class);
    }

    /** The account's purchases (chapters bought with coins and vouchers). */
    public PayRecords getConsumeRecords(String token) throws IOException {
        return get("/pay/consume-records?token=" + encode(token), PayRecords.class);
    }

    /** The account's vouchers of one kind: type is the voucher page's tab (0 to 2). */
    public PayVouchers getVouchers(String token, int type) throws IOException {
        return get("/pay/vouchers?token=" + encode(token) + "&type=" + type, PayVouchers.class);
    }

    /** Redeems a code for the user (platform: "Android"); null when the server cannot be reached. */
    public ConvertTicketDate convertTicket(String token, String userId, String code, String platform) {
        try {
            return post("/pay/convert?token=" + encode(token) + "&userId=" + encode(userId) + "&code=" + encode(code)
                    + "&platform=" + encode(platform), "{}", ConvertTicketDate.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The batch-buying tiers of the pay server. */
    public BatchResponse getBatchLevels() throws IOException {
        return get("/pay/batch/levels", BatchResponse.class);
    }

    public UserAttribute getUserAttribute(String token) throws IOException {
        return get("/user/attribute?token=" + encode(token), UserAttribute.class);
    }

    public UserInfo getUserInfo(String token) throws IOException {
        return get("/user/info?token=" + encode(token), UserInfo.class);
    }

    /** Loads the user's profile in the background and hands it to the callback. */
    public void getUserInfo(final String token, ApiCallback<UserInfo> callback) {
        enqueue(new Request<UserInfo>() {
            @Override
            public UserInfo send() throws IOException {
                return getUserInfo(token);
            }
        }, callback);
    }

    public SearchResultRoot searchBooks(String query) throws IOException {
        return get("/book/fuzzy-search?query=" + encode(query), SearchResultRoot.class);
    }

    /** Books of the monthly pass only. */
    public SearchResultRoot searchMonthlyBooks(String query) throws IOException {
        return get("/book/fuzzy-search?monthly=true&query=" + encode(query), SearchResultRoot.class);
    }

    /** Books for the search modes other than the normal one (which adds the promotion). */
    public SearchResultRoot searchBooksForOtherMode(String query) throws IOException {
        return get("/book/fuzzy-search?mode=other&query=" + encode(query), SearchResultRoot.class);
    }

    public SearchResultRoot searchByTag(String tag) throws IOException {
        return get("/book/by-tags?tags=" + encode(tag), SearchResultRoot.class);
    }

    /** The books that readers of this book also read. */
    public SearchResultRoot getRelatedBooks(String bookId) throws IOException {
        return get("/book/" + encode(bookId) + "/recommend", SearchResultRoot.class);
    }

    /** The same books with the server's ok, as the end page of a book asks for them. */
    public RelateBookRoot getRelateBooks(String bookId) throws IOException {
        return get("/book/" + encode(bookId) + "/recommend", RelateBookRoot.class);
    }

    public SearchResultRoot searchByAuthor(String author) throws IOException {
        return get("/book/accurate-search?author=" + encode(author), SearchResultRoot.class);
    }

    public SearchPromRoot getSearchProm(String query) throws IOException {
        return get("/book/search-prom?query=" + encode(query), SearchPromRoot.class);
    }

    /** The search box's suggestions for what has been typed. */
    public SuggestCompleteRoot getSuggestComplete(String query) throws IOException {
        return get("/book/auto-suggest?query=" + encode(query), SuggestCompleteRoot.class);
    }

    public SuggestCompleteRoot suggest(String query) throws IOException {
        return getSuggestComplete(query);
    }

    /** Uploads read records (a JSON array) to the user's shelf on the server. */
    public UpReadRecord uploadReadRecord(String token, String records) throws IOException {
        return post("/book-shelf/read-record?token=" + encode(token), records, UpReadRecord.class);
    }

    /** The ways to buy reading credit, with their plans. */
    public ChargeTypes getChargeTypes(String token) throws IOException {
        return get("/charge/types?token=" + encode(token), ChargeTypes.class);
    }

    /** Makes an Alipay order for the plan. */
    public PayOrder createAlipayOrder(String token, String productId) throws IOException {
        return post("/charge/alipay/order?token=" + encode(token) + "&productId=" + encode(productId), "{}", PayOrder.class);
    }

    /** Whether the order is paid (ok). */
    public DeleteResult checkPayOrder(String orderId, String token) throws IOException {
        return get("/charge/order/" + encode(orderId) + "?token=" + encode(token), DeleteResult.class);
    }

    /** Records one event of the plug-in's screens. */
    public void reportAppEvent(AppEventActionBean event) throws IOException {
        post("/user/app-event", gson.toJson(event), Object.class);
    }

    /** Sends the ids of the books on this shelf; the answer is the user's merged shelf. */
    public BookInfo[] syncBookShelf(String token, java.util.List<String> bookIds) throws IOException {
        return post("/book-shelf/sync?token=" + encode(token), gson.toJson(bookIds), BookInfo[].class);
    }

    /** Records one action of the user (start, login, quit of the plug-in). */
    public void reportUserAction(UserActionBean action) throws IOException {
        post("/user/action", gson.toJson(action), Object.class);
    }

    /** The chapters of a comic's table of contents, in order. */
    public ChapterLink[] getComicChapters(String tocId) throws IOException {
        return get("/comic/toc/" + encode(tocId), ChapterLink[].class);
    }

    /** The pages of a comic chapter, from the chapter's link. */
    public CartoonImages getCartoonImages(String link) throws IOException {
        return get("/comic/chapter?link=" + encode(link), CartoonImages.class);
    }

    /** The keys of the comic's chapters that the user may read (bought, or read on the monthly plan). */
    public ComicChapterKeysRoot getComicChapterKeys(String bookId, String token) throws IOException {
        return get("/comic/" + encode(bookId) + "/keys?token=" + encode(token), ComicChapterKeysRoot.class);
    }

    /** Buys a comic chapter (numbered from 1) with the user's coins; autoBuy keeps buying the next ones. */
    public BatchPayResponse buyComicChapter(String bookId, String chapter, String token, String autoBuy) throws IOException {
        return post("/comic/" + encode(bookId) + "/buy?token=" + encode(token) + "&chapter=" + encode(chapter)
                + "&autoBuy=" + encode(autoBuy), "{}", BatchPayResponse.class);
    }

    /** Unlocks a comic chapter (numbered from 1) for a user of the monthly plan. */
    public BatchPayResponse readMonthlyChapter(String bookId, String chapter, String token) throws IOException {
        return post("/comic/" + encode(bookId) + "/monthly?token=" + encode(token) + "&chapter=" + encode(chapter), "{}",
                BatchPayResponse.class);
    }

    /** The keys of the chosen comic chapters (ids: their numbers as "[3,5]") that the user may download. */
    public ComicChapterKeysRoot getDownloadKeys(String bookId, String tocId, String ids, String token) throws IOException {
        return get("/comic/" + encode(bookId) + "/download?toc=" + encode(tocId) + "&chapters=" + encode(ids)
                + "&token=" + encode(token), ComicChapterKeysRoot.class);
    }

    /** The keys of count comic chapters from start (numbered from 1) that a user of the monthly plan may download. */
    public ComicChapterKeysRoot getMonthlyDownloadKeys(String bookId, String tocId, String start, String count, String token)
            throws IOException {
        return get("/comic/" + encode(bookId) + "/download?toc=" + encode(tocId) + "&start=" + encode(start)
                + "&count=" + encode(count) + "&token=" + encode(token), ComicChapterKeysRoot.class);
    }

    /** The price of count chapters from startChapter (numbered from 1). */
    public BatchPayPriceResponse getBatchPrice(String bookId, String tocId, String startChapter, String count, String token)
            throws IOException {
        return get("/pay/batch/price?book=" + encode(bookId) + "&toc=" + encode(tocId) + "&start=" + encode(startChapter)
                + "&count=" + encode(count) + "&token=" + encode(token), BatchPayPriceResponse.class);
    }

    /** The price of the chosen chapters (orders: their numbers, comma-separated). */
    public BatchPayPriceResponse getOrdersPrice(String bookId, String orders, String token) throws IOException {
        return get("/pay/batch/price?book=" + encode(bookId) + "&orders=" + encode(orders) + "&token=" + encode(token),
                BatchPayPriceResponse.class);
    }

    /** Buys count chapters from startChapter (numbered from 1). */
    public BatchPayResponse batchPay(String bookId, String tocId, String startChapter, String count, String token)
            throws IOException {
        return post("/pay/batch?book=" + encode(bookId) + "&toc=" + encode(tocId) + "&start=" + encode(startChapter)
                + "&count=" + encode(count) + "&token=" + encode(token), "{}", BatchPayResponse.class);
    }

    /** Buys count chapters from startChapter (numbered from 1) at the price of the batch tiers. */
    public BatchPayResponse batchBuyByLevel(String token, String bookId, String tocId, String startChapter, String count)
            throws IOException {
        return post("/pay/batch/level?book=" + encode(bookId) + "&toc=" + encode(tocId) + "&start=" + encode(startChapter)
                + "&count=" + encode(count) + "&token=" + encode(token), "{}", BatchPayResponse.class);
    }

    /** The user's sign-in state of the last seven days. */
    public SignEntrty getUserSignInfo(String token) throws IOException {
        return get("/user/sign?token=" + encode(token), SignEntrty.class);
    }

    /** Signs the user in for today in the sign-in activity. */
    public UserSignResult postUserSign(String token, String activityId) throws IOException {
        return post("/user/sign?token=" + encode(token) + "&activityId=" + encode(activityId), "{}", UserSignResult.class);
    }

    /** Asks to make up the sign-in of date (yyyy-MM-dd); the day is signed once it is paid. */
    public ResetSignInfo resetUserSign(String token, String date, String activityId) throws IOException {
        return post("/user/sign/reset?token=" + encode(token) + "&date=" + encode(date) + "&activityId="
                + encode(activityId), "{}", ResetSignInfo.class);
    }

    /** Buys the chosen chapters (orders: their numbers, comma-separated). */
    public BatchPayResponse buyOrders(String bookId, String tocId, String orders, String token) throws IOException {
        return post("/pay/batch?book=" + encode(bookId) + "&toc=" + encode(tocId) + "&orders=" + encode(orders)
                + "&token=" + encode(token), "{}", BatchPayResponse.class);
    }

    /** Whether today's reading time earns the user a red packet. */
    public ReadingPacketBean getReadingPacket(String token, String bookId, String readTime, String count, String date)
            throws IOException {
        return get("/user/reading-packet?token=" + encode(token) + "&book=" + encode(bookId) + "&readTime="
                + encode(readTime) + "&count=" + encode(count) + "&date=" + encode(date), ReadingPacketBean.class);
    }

    private interface Request<T> {
        T send() throws IOException;
    }

    /** Sends the request on the plug-in's executor and answers the callback on the main thread. */
    private static <T> void enqueue(final Request<T> request, final ApiCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = request.send();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private <T> T get(String path, Class<T> type) throws IOException {
        return post(path, null, type);
    }

    /** Sends the request (a POST with the JSON body when there is one, else a GET) and parses the answer. */
    private <T> T post(String path, String body, Class<T> type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(DominUrl.toServer(API_HOST + path)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + path);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            try {
                return gson.fromJson(out.toString("UTF-8"), type);
            } catch (JsonParseException e) {
                throw new IOException("Bad answer for " + path, e);
            }
        } finally {
            connection.disconnect();
        }
    }
}
