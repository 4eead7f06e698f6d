/*
 * Handles the search-recommend response for one page type. When the response's defaultX object
 * holds that page type as a key, it moves the owning model's next allowed request time forward,
 * parses the key's value into a word array, stores the first word and a joined list in
 * preferences, and hands the first word to SearchHotWordStore. It then posts the words to the
 * model's handler as message 1. On failure it stores an empty single hot word.
 */
package com.cyvenor.ui.channel.list.model;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.net.entity.SearchDefaultRecommendEntity;
import com.cyvenor.ui.channel.list.message.ChannelListMessage;
import com.cyvenor.ui.search.SearchHotWordStore;

class ChannelListModel$1 extends ImgoHttpCallBack<SearchDefaultRecommendEntity> {

    final ChannelListModel outerModel;
    /**
     * Key looked up in defaultX; it also becomes the first element of the posted payload.
     */
    final String pageType;

    ChannelListModel$1(ChannelListModel model, String pageType) {
        outerModel = model;
        this.pageType = pageType;
    }

    @Override
    @WithTryCatchRuntime
    public void success(SearchDefaultRecommendEntity resultData) {
        saveSearchHotWords(resultData);
    }

    /**
     * 缓存热发词
     */
    private void saveSearchHotWords(SearchDefaultRecommendEntity resultData) {
        if (resultData != null && resultData.defaultX != null && resultData.defaultX.has(pageType)) {
            // interval is multiplied by 1000, so it is read as seconds; e.g. interval 60 makes
            // requestSearchRecommend skip calls for the next minute. This runs before the word
            // check, so an empty word list still delays the next request.
            outerModel.nextRecommendTime = System.currentTimeMillis() + resultData.interval * 1000;
            String[] words = JsonUtil.fromJson(resultData.defaultX.get(pageType), String[].class);
            if (words == null || words.length == 0) {
                return;
            }

            //取第一个词
            String firstWord = words[0];

            //拼接所有热词
            String allWords = "";
            for (String word : words) {
                // Every word, including the last, is followed by the separator, so words a and b
                // are stored as "a,b,".
                allWords = allWords.concat(word).concat(ChannelListModel.hotWordSeparator);
            }

            PreferencesUtil.putStringAsync("search_hot_word", firstWord);
            PreferencesUtil.putStringAsync(ChannelListModel.searchHotWordsKey, allWords);
            SearchHotWordStore.getInstance().setHotWord(firstWord);

            // Payload is {pageType, words}, with the full array rather than the joined string.
            outerModel.sendResult(1, ChannelListMessage.create(new Object[]{String.valueOf(pageType), words}));
        }
    }

    @Override
    public void failed(@Nullable SearchDefaultRecommendEntity o, int httpStatus, int errorCode, @Nullable String msg, @Nullable Throwable throwable) {
        super.failed(o, httpStatus, errorCode, msg, throwable);
        PreferencesUtil.putStringAsync("search_hot_word", "");
    }

    /**
     * 第一次，缓存数据回来的时候.
     */
    @Override
    public void previewCache(SearchDefaultRecommendEntity o) {

    }
}
