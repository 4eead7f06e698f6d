package com.sollalix.zhuishushenqi.data.remote;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.httputils.HttpExecutor;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ComicChapterKeysRoot;

import java.io.IOException;

/**
 * The comic purchase page's requests to the pay server: prices and purchases of a run of chapters
 * (from a chapter, a count) or of chosen chapters (orders). They run on the plug-in's executor; the
 * callback gets the answer there (null when the request failed). Also the download page's request for the
 * keys of the chapters to download.
 */
public class DownloadRequestApi {

    /** Gets a request's answer, on the executor's thread. */
    public interface Callback<T> {
        void onResult(T response);
    }

    private interface Request<T> {
        T send() throws IOException;
    }

    private static final DownloadRequestApi INSTANCE = new DownloadRequestApi();

    public static DownloadRequestApi getInstance() {
        return INSTANCE;
    }

    public void requestBatchPrice(final String bookId, final String startChapter, final String count, final String token,
                                  final String tocId, Callback<BatchPayPriceResponse> callback) {
        run(new Request<BatchPayPriceResponse>() {
            @Override
            public BatchPayPriceResponse send() throws IOException {
                return ApiClient.getApi().getBatchPrice(bookId, tocId, startChapter, count, token);
            }
        }, callback);
    }

    public void requestOrderPrice(final String bookId, final String orders, final String token,
                                  Callback<BatchPayPriceResponse> callback) {
        run(new Request<BatchPayPriceResponse>() {
            @Override
            public BatchPayPriceResponse send() throws IOException {
                return ApiClient.getApi().getOrdersPrice(bookId, orders, token);
            }
        }, callback);
    }

    public void batchPay(final String tocId, final String bookId, final String startChapter, final String count,
                         final String token, Callback<BatchPayResponse> callback) {
        run(new Request<BatchPayResponse>() {
            @Override
            public BatchPayResponse send() throws IOException {
                return ApiClient.getApi().batchPay(bookId, tocId, startChapter, count, token);
            }
        }, callback);
    }

    public void buyOrders(final String tocId, final String bookId, final String orders, final String token,
                          Callback<BatchPayResponse> callback) {
        run(new Request<BatchPayResponse>() {
            @Override
            public BatchPayResponse send() throws IOException {
                return ApiClient.getApi().buyOrders(bookId, tocId, orders, token);
            }
        }, callback);
    }

    /** The keys of the chosen chapters (ids: "[3,5]") that the user may download. */
    public void sendDownloadRequest(final String tocId, final String bookId, final String ids, final String token,
                                    Callback<ComicChapterKeysRoot> callback) {
        run(new Request<ComicChapterKeysRoot>() {
            @Override
            public ComicChapterKeysRoot send() throws IOException {
                return ApiClient.getApi().getDownloadKeys(bookId, tocId, ids, token);
            }
        }, callback);
    }

    private static <T> void run(final Request<T> request, final Callback<T> callback) {
        HttpExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                T response = null;
                try {
                    response = request.send();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                callback.onResult(response);
            }
        });
    }
}
