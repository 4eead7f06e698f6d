package com.cyvenor.noah.module_main.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The search box of the short-video search page, shown as the first row of its list: back, the
 * keyword and a search button. Submitting a keyword searches; emptying the box hides the results;
 * once the row scrolls out of the list, the page's top bar shows instead.
 */
public class SearchHeader {

    public interface NavigationListener {
        void onBackRequested();

        void onResultHide();
    }

    public interface SubmitListener {
        void onSearchSubmit(String value);
    }

    public interface ItemListener {
        void onHotItemClick(String hotWord);
    }

    private final LinearLayout contentView;
    private final EditText keywordView;
    private View topView;
    private NavigationListener actionListener;
    private SubmitListener submitListener;
    private ItemListener itemListener;

    public SearchHeader(Context context) {
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onBackRequested();
                }
            }
        });
        contentView.addView(back);

        keywordView = new EditText(context);
        keywordView.setSingleLine(true);
        keywordView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submit();
                    return true;
                }
                return false;
            }
        });
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0 && actionListener != null) {
                    actionListener.onResultHide();
                }
            }
        });
        contentView.addView(keywordView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        TextView searchButton = new TextView(context);
        searchButton.setText(android.R.string.search_go);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        contentView.addView(searchButton);
    }

    private void submit() {
        String keyword = keywordView.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword) && submitListener != null) {
            submitListener.onSearchSubmit(keyword);
        }
    }

    public View getContentView() {
        return contentView;
    }

    /** The page's top bar, shown while this row is scrolled out of the list. */
    public void setTopView(View topView) {
        this.topView = topView;
        if (topView != null) {
            topView.setVisibility(View.GONE);
        }
    }

    public void attachTo(RecyclerView list) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (topView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                topView.setVisibility(first > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void setKeyword(String keyword) {
        keywordView.setText(keyword);
        keywordView.setSelection(keywordView.getText().length());
    }

    /** The results were closed: the box stops editing and keeps its keyword. */
    public void dismissResult() {
        keywordView.clearFocus();
    }

    public void setActionListener(NavigationListener listener) {
        actionListener = listener;
    }

    public void setSubmitListener(SubmitListener listener) {
        submitListener = listener;
    }

    public void setItemListener(ItemListener listener) {
        itemListener = listener;
    }
}
