package com.cyvenor.ui.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.statistics.search.SearchReportEvent;
import com.cyvenor.net.NetConstants;
import com.cyvenor.net.entity.SearchAutocompleteEntity;
import com.cyvenor.ui.search.adapter.SearchSuggestionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page: a search box whose text asks for suggestions, the search history (kept in the
 * preferences, newest first) and the results (SearchResultFragment, a child fragment). A search
 * for an empty or blank word is refused.
 */
public class SearchFragment extends RootFragment implements SearchCallback {
    static final String KEY_HISTORY = "search_history";
    static final String HISTORY_SEPARATOR = "%";
    static final int MAX_HISTORY = 10;
    /** Search types (the "from" of the report) of the searches started on this page. */
    public static final int TYPE_INPUT = 1;
    public static final int TYPE_HISTORY = 4;

    EditText etSearch;
    ListView lvSuggestion;
    LinearLayout llHistory;
    LinearLayout llHistoryWords;
    View flResult;

    SearchSuggestionAdapter suggestionAdapter;
    SearchResultFragment resultFragment;
    SearchReportEvent reportEvent;

    /** Set while the box's text is changed by the page itself, so no suggestions are asked for. */
    boolean settingText;
    String lastKeyword = "";
    String suggestionWord = "";
    int suggestionIndex;
    /** Counts the suggestion requests; a search also moves it on, so earlier answers are dropped. */
    int suggestionRequest;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_search_home;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        lvSuggestion = (ListView) view.findViewById(R.id.lvSuggestion);
        llHistory = (LinearLayout) view.findViewById(R.id.llHistory);
        llHistoryWords = (LinearLayout) view.findViewById(R.id.llHistoryWords);
        flResult = view.findViewById(R.id.flResult);
        String hotWord = SearchHotWordStore.getInstance().getHotWord();
        if (!TextUtils.isEmpty(hotWord)) {
            etSearch.setHint(hotWord);
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingText) {
                    onInputChanged(s.toString().trim());
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                doSearch(etSearch.getText().toString(), TYPE_INPUT);
                return true;
            }
        });
        view.findViewById(R.id.tvSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(etSearch.getText().toString(), TYPE_INPUT);
            }
        });
        view.findViewById(R.id.tvClearHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtil.putString(KEY_HISTORY, "");
                refreshHistory();
            }
        });
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        reportEvent = SearchReportEvent.createEvent(getActivity());
        refreshHistory();
        Bundle args = getArguments();
        String keyword = args == null ? null : args.getString(SearchActivity.EXTRA_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            doSearch(keyword, args.getInt(SearchActivity.EXTRA_TYPE));
        }
    }

    /**
     * Runs a search for the word: refused (with a tip) when it is empty or blank; otherwise the word
     * goes into the box and the history, and the results show it.
     */
    @Override
    public void doSearch(String keyword, int type) {
        String word = keyword == null ? "" : keyword.trim();
        if (word.isEmpty()) {
            ToastUtil.showToastShort(getString(R.string.search_empty_keyword));
            return;
        }
        settingText = true;
        etSearch.setText(word);
        etSearch.setSelection(word.length());
        settingText = false;
        suggestionRequest++;
        putToHistory(word);
        lvSuggestion.setVisibility(View.GONE);
        llHistory.setVisibility(View.GONE);
        flResult.setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        bundle.putString("jump_search_keyword", word);
        bundle.putInt("type", type);
        bundle.putString("seqId", ReportParamsManager.getInstance().pvSid);
        if (resultFragment == null) {
            resultFragment = new SearchResultFragment();
            resultFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(R.id.flResult, resultFragment).commitNowAllowingStateLoss();
        } else {
            resultFragment.doSearch(bundle, false);
        }
        lastKeyword = word;
    }

    /**
     * Puts the word first in the history, without repeats, keeping the newest MAX_HISTORY words.
     */
    @Override
    public void putToHistory(String keyword) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        String word = keyword.trim().replace(HISTORY_SEPARATOR, "");
        List<String> history = readHistory();
        history.remove(word);
        history.add(0, word);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        PreferencesUtil.putString(KEY_HISTORY, TextUtils.join(HISTORY_SEPARATOR, history));
        refreshHistory();
    }

    /**
     * Keeps the suggestion that was chosen and its place, for the report of the search it starts.
     */
    @Override
    public void saveSuggestion(String keyword, int index) {
        suggestionWord = keyword == null ? "" : keyword;
        suggestionIndex = index;
    }

    /**
     * Reports a search that showed results: the typed text, the chosen suggestion, the query, the
     * previous query, the filters, where it came from and the page.
     */
    public void reportSearchFromType(String keyword, int type, String seqId) {
        reportSearchFromType(keyword, type, seqId, 1);
    }

    public void reportSearchFromType(String keyword, int type, String seqId, int page) {
        if (reportEvent == null) {
            return;
        }
        String[] filters = {"", "", "", ""};
        try {
            if (resultFragment != null) {
                filters = resultFragment.getFilterParams();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        reportEvent.reportSearch(etSearch == null ? keyword : etSearch.getText().toString(), true, suggestionWord,
                suggestionIndex, keyword, lastKeyword, type == TYPE_HISTORY ? 1 : 0, 0, 0,
                filters[0], filters[1], filters[2], filters[3], "", false, type,
                ReportParamsManager.getInstance().getSvid(), seqId, page);
        suggestionWord = "";
        suggestionIndex = 0;
    }

    /**
     * An empty box shows the history; a word asks for its suggestions.
     */
    void onInputChanged(@NonNull String word) {
        if (word.isEmpty()) {
            lvSuggestion.setVisibility(View.GONE);
            flResult.setVisibility(View.GONE);
            refreshHistory();
            return;
        }
        requestSuggestions(word);
    }

    void requestSuggestions(@NonNull final String word) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("q", word);
        final int request = ++suggestionRequest;
        getTaskStarter().startTask(NetConstants.SEARCH_AUTOCOMPLETE, params, new ImgoHttpCallBack<SearchAutocompleteEntity>() {
            @Override
            public void success(SearchAutocompleteEntity entity) {
                // An answer for a word that is no longer in the box, or that a search has overtaken, is dropped.
                if (isDestroyed() || etSearch == null || request != suggestionRequest
                        || !word.equals(etSearch.getText().toString().trim())) {
                    return;
                }
                showSuggestions(entity == null || entity.data == null
                        ? new ArrayList<SearchAutocompleteEntity.Data>() : entity.data, word);
            }
        });
    }

    void showSuggestions(@NonNull List<SearchAutocompleteEntity.Data> data, @NonNull String word) {
        if (suggestionAdapter == null) {
            suggestionAdapter = new SearchSuggestionAdapter(data, this, word);
            lvSuggestion.setAdapter(suggestionAdapter);
        } else {
            suggestionAdapter.setData(data, word);
        }
        boolean show = !data.isEmpty();
        lvSuggestion.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            llHistory.setVisibility(View.GONE);
            flResult.setVisibility(View.GONE);
        }
    }

    /** The history words, newest first. */
    @NonNull
    static List<String> readHistory() {
        List<String> history = new ArrayList<>();
        String stored = PreferencesUtil.getString(KEY_HISTORY, "");
        if (!TextUtils.isEmpty(stored)) {
            for (String word : stored.split(HISTORY_SEPARATOR)) {
                if (!word.isEmpty()) {
                    history.add(word);
                }
            }
        }
        return history;
    }

    void refreshHistory() {
        if (llHistoryWords == null) {
            return;
        }
        List<String> history = readHistory();
        llHistoryWords.removeAllViews();
        for (final String word : history) {
            TextView item = new TextView(getActivity());
            item.setText(word);
            item.setPadding(0, 12, 0, 12);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSearch(word, TYPE_HISTORY);
                }
            });
            llHistoryWords.addView(item);
        }
        boolean resultsShown = flResult != null && flResult.getVisibility() == View.VISIBLE;
        llHistory.setVisibility(history.isEmpty() || resultsShown ? View.GONE : View.VISIBLE);
    }
}
