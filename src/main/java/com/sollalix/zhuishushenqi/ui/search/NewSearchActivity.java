/*
 * Runs the book search screen. It has a text box in a custom action bar, a history list, a live
 * suggestion list and a one-page pager holding a SearchBookFragment that shows results. Typing
 * feeds SearchPromptAdapter's filter, which asks ApiClient for suggestions off the UI thread and
 * publishes them only while they still match the input. Searches from launch extras, history taps
 * and month-mode prompt taps go through applySearchKeyword into submitSearch, which records
 * history and hands the keyword to the fragment. submitSearch needs fragmentReady, which
 * SearchPagerAdapter sets when it creates the fragment, so a search issued before that is delayed.
 * History persists to a file, and the typed keyword survives recreation through the saved instance
 * state.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.lib.util.AppUtil;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.CodeTestActivity;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.SecretOpWebActivity;
import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.StatUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.sollalix.zhuishushenqi.widget.SearchFixListView;

import java.util.ArrayList;
import java.util.List;

public class NewSearchActivity
  extends BaseActivity
  implements View.OnClickListener
{
  /**
   * True once the current keyword has been sent to the fragment. resetBookState clears it so the
   * next submit can load page 0 again.
   */
  private boolean bookLoaded;
  private FragmentManager fragmentManager;
  private List<Fragment> fragments = new ArrayList();
  private View selectWordLayout;
  private ViewPager tabPager;
  private String[] tabTitles;
  boolean pendingSearch;
  /**
   * Set back to 0 by resetBookState before each new search.
   */
  public int pageNo;
  private SearchBookFragment bookFragment;
  /**
   * Set by SearchPagerAdapter after it creates bookFragment and cleared in onDestroy. submitSearch
   * defers its fragment call while this is false.
   */
  boolean fragmentReady;
  SearchPromptAdapter promptAdapter;
  private InputMethodManager inputMethodManager;
  private boolean hasSearched = false;
  private View cleanButton;
  /**
   * Set by applyNightTheme. publishResults also accepts suggestions whose query equals this value.
   */
  String lastQuery;
  private View cancelButton;
  SearchEditText searchInput;
  /**
   * Overlay shown while typing in mode 1 and hidden again by hideKeyboard.
   */
  private View focusView;
  private SearchFixListView promptList;
  private SearchPagerAdapter pagerAdapter;
  private String keyword;
  private ListView historyList;
  private View clearHistoryButton;
  /**
   * Set from the monthSearch extra. In this mode prompt rows show no badges, and a prompt tap runs
   * a normal search instead of opening a detail screen.
   */
  private boolean monthMode = false;
  private int searchMode;
  SearchHistoryAdapter historyAdapter;
  /**
   * Search history, newest first, trimmed to six entries on each submitSearch. It is shared with
   * SearchHistoryAdapter and written to search_history.txt.
   */
  List<String> historyWords;
  private boolean overlayShown = false;
  private String searchKeyword;
  private boolean monthSearch;
  private boolean fromNormalPost;
  /**
   * Read by openSuggestion at positions 0 to 2, one position per tag view.
   */
  private List<SuggestCompleteRoot.KeywordsBean> suggestions = new ArrayList();

  public static Intent createIntent(Context paramContext)
  {
    // Plain entry in mode 1 with -1 as the source page number.
    return buildIntent(paramContext, 1, -1);
  }

  public static Intent createIntentWithPage(Context paramContext, int paramInt)
  {
    return buildIntent(paramContext, 1, paramInt);
  }

  private static Intent buildIntent(Context paramContext, int paramInt1, int paramInt2)
  {
    // The extras carry search_mode 1 and the given page number under source_pageno, and onCreate
    // reads search_mode back.
    return new IntentBuilder().setClass(paramContext, NewSearchActivity.class).put("search_mode", 1).put("source_pageno", paramInt2).build();
  }

  @Override
  protected void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    // Stores the keyword without percent signs under saved_keyword. onCreate puts it back into the
    // box with setTextByCode when the activity is recreated.
    if (this.keyword != null)
    {
      String str = this.keyword.replace("%", "");
      if (str != null)
        paramBundle.putString("saved_keyword", str);
    }
  }

  @Override
  public boolean onSearchRequested()
  {
    return super.onSearchRequested();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.new_activity_search);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
    StatUtil.recordCount(this, "搜索界面访问量");
    Intent localIntent = getIntent();
    if (localIntent != null)
    {
      // The mode defaults to 1, the plain entry that opens the keyboard. Mode 2 also requires a
      // keyword extra, which is read below.
      this.searchMode = localIntent.getIntExtra("search_mode", 1);
      this.monthSearch = localIntent.getBooleanExtra("monthSearch", false);
      if (this.monthSearch)
        this.monthMode = true;
      localIntent.getStringExtra("searchparam");
      this.searchKeyword = localIntent.getStringExtra("searchKeyword");
      this.fromNormalPost = localIntent.getBooleanExtra("isFromNormalPost", false);
    }
    if (this.searchMode == 2)
    {
      // Percent signs are stripped here, the same way as in submitSearch and onSaveInstanceState.
      this.keyword = localIntent.getStringExtra("keyword").replace("%", "");
    }
    View localView = LayoutInflater.from(this).inflate(R.layout.new_ab_search, null, false);
    setCustomActionBar(localView);
    // The prompt adapter is both the list's data source and its click handler, and rows and clicks
    // index its two parallel lists by the same position.
    this.promptAdapter = new SearchPromptAdapter();
    this.promptList = ((SearchFixListView)findViewById(R.id.search_prompt_list));
    this.promptList.setAdapter(this.promptAdapter);
    this.promptList.setOnItemClickListener(this.promptAdapter);
    this.promptList.setOnScrollListener(new SearchScrollListener(this));
    this.searchInput = ((SearchEditText)localView.findViewById(R.id.search_input_edit));
    this.searchInput.setOnUserInputListener(new SearchInputListener(this));
    this.cancelButton = localView.findViewById(R.id.search_cancel);
    this.cleanButton = localView.findViewById(R.id.search_input_clean);
    findViewById(R.id.ll_all_no_result);
    this.focusView = findViewById(R.id.focusable);
    this.cleanButton.setOnClickListener(this);
    this.cancelButton.setOnClickListener(this);
    // A restored keyword replaces the one from the extras and fills the box. In mode 2 the search
    // below then runs with it.
    if (paramBundle != null)
    {
      this.keyword = paramBundle.getString("saved_keyword");
      if (this.keyword != null)
        this.searchInput.setTextByCode(this.keyword);
    }
    this.searchInput.setOnEditorActionListener(new EditorActionListener(this));
    this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
    this.searchInput.setOnFocusChangeListener(new FocusChangeListener(this));
    this.selectWordLayout = findViewById(R.id.select_word_layout);
    this.selectWordLayout.setOnTouchListener(new SelectWordTouchListener(this));
    this.clearHistoryButton = findViewById(R.id.clear_history);
    this.clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));
    this.historyList = ((ListView)findViewById(R.id.search_history_list));
    // When loadList returns null an empty list is used, and the clear control is disabled while
    // there is nothing to clear.
    this.historyWords = ((List)AppUtil.loadList(AppConstants.historyDir, "search_history.txt"));
    if (this.historyWords == null)
      this.historyWords = new ArrayList();
    if (this.historyWords.size() == 0)
      setClearHistoryEnabled(false);
    this.historyAdapter = new SearchHistoryAdapter();
    this.historyList.setAdapter(this.historyAdapter);
    this.historyList.setOnItemClickListener(this.historyAdapter);
    // Any mode other than 1 searches right away. This runs before the pager adapter exists, so
    // fragmentReady is still false and submitSearch takes its delayed path.
    if (this.searchMode != 1)
    {
      this.searchInput.setTextByCode(this.keyword.replace("%", ""));
      submitSearch(false);
      hideKeyboard();
    }
    else
    {
      // Mode 1 instead shows the focus overlay and puts focus in the box for typing.
      this.focusView.setVisibility(View.VISIBLE);
      // The keyboard opens and the layout resizes around it.
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
          | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      this.searchInput.requestFocus();
    }
    // A searchKeyword extra hides the word layout and searches at once, which also happens before
    // the pager exists.
    if (this.searchKeyword != null)
      applySearchKeyword(this.searchKeyword);
    this.tabTitles = getResources().getStringArray(R.array.search_main_tab);
    this.tabPager = ((ViewPager)findViewById(R.id.search_vp));
    this.fragmentManager = getSupportFragmentManager();
    // Building the adapter creates and attaches the result fragment and sets fragmentReady, so
    // searches made after this point reach the fragment directly.
    this.pagerAdapter = new SearchPagerAdapter(this.fragmentManager);
    this.tabPager.setOffscreenPageLimit(1);
    this.tabPager.setAdapter(this.pagerAdapter);
    this.tabPager.setCurrentItem(0);
  }

  /**
   * Turns the clear-history control on or off as a whole by changing clickable, enabled and
   * focusable together. submitSearch enables it after adding a word.
   */
  void setClearHistoryEnabled(boolean paramBoolean)
  {
    this.clearHistoryButton.setClickable(paramBoolean);
    this.clearHistoryButton.setEnabled(paramBoolean);
    this.clearHistoryButton.setFocusable(paramBoolean);
  }

  /**
   * Used for searches that come from outside typing: a history tap, a month-mode prompt or the
   * searchKeyword extra. The word layout is hidden and false is passed on to the fragment.
   */
  private void applySearchKeyword(String paramString)
  {
    this.selectWordLayout.setVisibility(View.GONE);
    this.searchInput.setTextByCode(paramString);
    submitSearch(false);
  }

  /**
   * Runs a search for the box's text, and the flag is passed unchanged to
   * SearchBookFragment.search.
   */
  void submitSearch(boolean paramBoolean)
  {
    this.promptList.setVisibility(View.GONE);
    // The text is trimmed and then stripped of percent signs, so "  50% off " becomes "50 off".
    this.keyword = this.searchInput.getText().toString().trim().replace("%", "");
    String command = this.keyword;
    Intent localIntent = null;
    // Hidden commands typed into the search box open internal screens
    switch (command)
    {
    case "//openwebview":
      localIntent = new Intent(this, SecretOpWebActivity.class);
      break;
    default:
      break;
    }
    if ((this.keyword != null) && (localIntent != null))
    {
      startActivity(localIntent);
    }
    else if (this.keyword.equals("coder:switch"))
    {
      startActivity(new Intent(this, CodeTestActivity.class));
    }
    else
    {
      // hasSearched stops setClearButtonVisible from bringing back the word layout once a search
      // has run.
      this.hasSearched = true;
      String word = this.keyword;
      if (this.historyWords.contains(word))
        this.historyWords.remove(word);
      // Keep at most six history entries, newest first
      if (this.historyWords.size() >= 6)
        this.historyWords.remove(-1 + this.historyWords.size());
      // With six words a to f, searching g drops f and gives g, a, b, c, d, e. Searching c in a,
      // b, c removes the old c first and gives c, a, b.
      this.historyWords.add(0, word);
      this.historyAdapter.notifyDataSetChanged();
      // History is saved on every search, including offline ones, because the network check comes
      // afterwards.
      AppUtil.saveList(this.historyWords, AppConstants.historyDir, "search_history.txt");
      setClearHistoryEnabled(true);
      hideKeyboard();
      if (AppUtil.isNetworkAvailable(this))
      {
        // Before the pager adapter has run there is no fragment. The call is posted to this
        // thread's looper 200 ms later through DelayedSubmitRunnable with the same flag.
        if (this.fragmentReady)
        {
          // resetBookState must come first, because loadBookFragment does nothing while bookLoaded
          // is still true from the previous search.
          resetBookState();
          loadBookFragment(paramBoolean, 0);
        }
        else
        {
          new Handler().postDelayed(new DelayedSubmitRunnable(this, paramBoolean), 200L);
        }
      }
      else
      {
        ToastUtil.show(this, R.string.network_unconnected);
      }
    }
    // Counted once per call, commands and offline attempts included.
    StatUtil.recordCount(this, "每日搜索次数");
  }

  @Override
  public void onClick(View paramView)
  {
    int i = paramView.getId();
    // Cancel closes this screen. If the word layout is hidden, as after applySearchKeyword, it
    // opens a fresh mode-1 search screen in its place and keeps the monthSearch flag. Cancel from
    // results therefore returns to an empty search, while cancel from the idle screen just leaves.
    if (i == R.id.search_cancel)
    {
      try
      {
        finish();
        if (this.selectWordLayout.getVisibility() != View.VISIBLE)
        {
          Intent localIntent = buildIntent(this, 1, -1);
          if (this.monthSearch)
            localIntent.putExtra("monthSearch", true);
          startActivity(localIntent);
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else if (i == R.id.search_input_clean)
    {
      this.searchInput.setText("");
    }
    else if (i == R.id.ll_search_tag)
    {
      // The three tag views map to suggestions 0, 1 and 2.
      openSuggestion(0);
    }
    else if (i == R.id.ll_search_tag2)
    {
      openSuggestion(1);
    }
    else if (i == R.id.ll_search_tag3)
    {
      openSuggestion(2);
    }
  }

  /**
   * Opens the screen for one suggestion by its tag: "cat" opens a web page titled with getMajor,
   * "tag" the tag's book list and "bookauthor" the author's books. Any other tag does nothing. An
   * index past the list's end or a null tag throws, and the catch only prints it.
   */
  private void openSuggestion(int paramInt)
  {
    try
    {
      if (this.suggestions.get(paramInt).getTag().equals("cat"))
      {
        // Fixed query parameters are appended to the URL, so a URL "u?x=1" loads as
        // "u?x=1&platform=android&version=1".
        Intent localIntent3 = H5BaseWebViewActivity.buildIntent(this, this.suggestions.get(paramInt).getMajor(), this.suggestions.get(paramInt).getUrl() + "&platform=android&version=" + 1);
        startActivity(localIntent3);
        StatUtil.recordCount(this, "搜索结果分类点击量");
      }
      else if (this.suggestions.get(paramInt).getTag().equals("tag"))
      {
        Intent localIntent2 = BookTagListActivity.newIntent(this, this.suggestions.get(paramInt).getText());
        localIntent2.putExtra("fromSearch", true);
        startActivity(localIntent2);
        StatUtil.recordCount(this, "搜索结果标签点击量");
      }
      else if (this.suggestions.get(paramInt).getTag().equals("bookauthor"))
      {
        Intent localIntent1 = AuthorBooksActivity.newIntent(6, this, this.suggestions.get(paramInt).getText());
        localIntent1.putExtra("fromSearch", true);
        startActivity(localIntent1);
        StatUtil.recordCount(this, "搜索结果作者点击量");
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Hides the focus overlay, drops focus and closes the keyboard. The input manager is fetched on
   * first use and kept.
   */
  final void hideKeyboard()
  {
    this.focusView.setVisibility(View.GONE);
    this.searchInput.clearFocus();
    if (this.inputMethodManager == null)
      this.inputMethodManager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
    this.inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
    // SOFT_INPUT_STATE_HIDDEN keeps the keyboard from reopening when the window regains focus.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }

  /**
   * The clear button shows only when the flag is set and the box has focus. 4 is INVISIBLE, so the
   * button keeps its space. With the flag false, the word layout returns unless a search has
   * already run, and any prompts are hidden.
   */
  public final void setClearButtonVisible(boolean paramBoolean)
  {
    this.cleanButton.setEnabled(paramBoolean);
    this.cleanButton.setVisibility((paramBoolean && this.searchInput.isFocused()) ? 0 : 4);
    if ((this.selectWordLayout != null) && (!paramBoolean))
    {
      if (!this.hasSearched)
        this.selectWordLayout.setVisibility(View.VISIBLE);
      this.promptList.setVisibility(View.GONE);
    }
  }

  @Override
  protected final int getAnalyticsPageId()
  {
    // Fixed page id 6, the same number that is passed to the AuthorBooksActivity and
    // BookInfoActivity intents below.
    return 6;
  }

  /**
   * Hides the word layout; the argument is not read.
   */
  public final void hideSelectWordLayout(boolean paramBoolean)
  {
    if (this.selectWordLayout != null)
      this.selectWordLayout.setVisibility(View.GONE);
  }

  @Override
  public void onBackPressed()
  {
    // Back first closes an open prompt list and only leaves the screen on a second press.
    if (this.promptList.getVisibility() == View.VISIBLE)
      this.promptList.setVisibility(View.GONE);
    else
      super.onBackPressed();
  }

  @Override
  protected void onDestroy()
  {
    // Clears four flags on the fragment and marks it not ready, so a later submitSearch takes its
    // delayed path instead of calling the fragment.
    if (this.bookFragment != null)
    {
      this.bookFragment.monthSearch = false;
      this.bookFragment.monthlyBooksFlag = false;
      this.bookFragment.extraFlag = false;
      this.bookFragment.h5JumpSearch = false;
    }
    this.fragmentReady = false;
    super.onDestroy();
  }

  /**
   * Prepares for a new search by setting the page number back to 0 and clearing bookLoaded, so
   * that loadBookFragment will send the keyword.
   */
  final void resetBookState()
  {
    this.pageNo = 0;
    this.bookLoaded = false;
  }

  /**
   * Only index 0, the single result page, is handled, and it does nothing while bookFragment is
   * null. For page 0 the keyword is sent once and the fragment shows state 0. After that
   * bookLoaded blocks repeats until resetBookState runs.
   */
  void loadBookFragment(boolean paramBoolean, int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      if ((this.bookFragment != null) && (!this.bookLoaded))
      {
        this.bookFragment.search(paramBoolean, this.keyword);
        this.bookFragment.showState(0);
        this.bookLoaded = true;
      }
      break;
    default:
      break;
    }
  }

  /**
   * Only records the current text as lastQuery, which lets publishResults keep suggestions made
   * for that text.
   */
  public final void applyNightTheme()
  {
    this.lastQuery = this.searchInput.getText().toString();
  }

  public final void setSearchHint(String paramString)
  {
    this.searchInput.setHint(paramString);
  }

  /**
   * Single-page pager adapter. Its constructor builds the result fragment, stores it at index 0 of
   * fragments and attaches it immediately.
   */
  final class SearchPagerAdapter extends ZssqFragmentPagerAdapter
  {
    private NewSearchActivity activity;

    public SearchPagerAdapter(FragmentManager paramFragmentManager)
    {
      super(paramFragmentManager);
      this.activity = NewSearchActivity.this;
      // The fragment takes the mode, month flag and normal-post flag read in onCreate, so those
      // must be set before this adapter is built.
      NewSearchActivity.this.bookFragment = SearchBookFragment.newInstance(NewSearchActivity.this.searchMode, NewSearchActivity.this.monthMode, false, NewSearchActivity.this.fromNormalPost);
      NewSearchActivity.this.fragments.add(0, NewSearchActivity.this.bookFragment);

      // From here on, submitSearch can call the fragment directly.
      NewSearchActivity.this.fragmentReady = true;

      FragmentTransaction ft = paramFragmentManager.beginTransaction();
      // The loop covers only index 0, matching getCount. Each fragment not yet added goes into the
      // pager's container under its tab title.
      for (int i = 0; i <= 0; i++) {
        Fragment localFragment = (Fragment)NewSearchActivity.this.fragments.get(i);
        if (!localFragment.isAdded()) {
          ft.add(NewSearchActivity.this.tabPager.getId(),
                  localFragment,
                  NewSearchActivity.this.tabTitles[i]);
        }
      }
      // executePendingTransactions runs the commit now, so the fragment is attached before the
      // pager first asks for it.
      if (!ft.isEmpty()) {
        ft.commit();
        paramFragmentManager.executePendingTransactions();
      }
    }

    @Override
    public final Fragment getItem(int paramInt)
    {
      return (Fragment)this.activity.fragments.get(paramInt);
    }

    @Override
    protected final String getItemTag(int paramInt)
    {
      // This is the same tag the constructor used when adding the fragment.
      return this.activity.tabTitles[paramInt];
    }

    @Override
    public final int getCount()
    {
      return 1;
    }
  }

  /**
   * Lists historyWords in order and searches a word when it is tapped.
   */
  public final class SearchHistoryAdapter extends BaseAdapter
    implements AdapterView.OnItemClickListener
  {
    private NewSearchActivity activity;

    public SearchHistoryAdapter()
    {
      this.activity = NewSearchActivity.this;
    }

    @Override
    public final int getCount()
    {
      return this.activity.historyWords.size();
    }

    @Override
    public final Object getItem(int paramInt)
    {
      return this.activity.historyWords.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt)
    {
      return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      // A new row is inflated on every call; the passed-in view is not reused.
      View localView = this.activity.getLayoutInflater().inflate(R.layout.list_item_search_history, paramViewGroup, false);
      SearchHistoryAdapter.HistoryViewHolder localHistoryViewHolder = new SearchHistoryAdapter.HistoryViewHolder(localView);
      if ((paramInt >= 0) && (paramInt < this.activity.historyWords.size()))
        localHistoryViewHolder.titleView.setText((CharSequence)this.activity.historyWords.get(paramInt));
      return localView;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      if ((paramInt >= 0) && (paramInt < this.activity.historyWords.size()))
      {
        // Searching reorders the history, so read the clicked word first
        String str = (String)this.activity.historyWords.get(paramInt);
        // applySearchKeyword runs submitSearch, which moves this word to the front of the history.
        this.activity.applySearchKeyword(str);
        MobclickAgent.onEvent(this.activity, "search_history_word_click", str);
        StatUtil.recordCount(this.activity, "搜索历史");
        StatUtil.recordClick(this.activity, "搜索历史点击量");
      }
    }

    final class HistoryViewHolder
    {
      TextView titleView;

      HistoryViewHolder(View paramView)
      {
        this.titleView = ((TextView)paramView.findViewById(R.id.search_history_item));
      }
    }
  }

  /**
   * Holds two lists filled by SuggestFilter: promptWords for row titles, and keywords for each
   * row's tag, gender, content type, id and URL at the same position.
   */
  public final class SearchPromptAdapter extends BaseAdapter
    implements AdapterView.OnItemClickListener, Filterable
  {
    private String selectedWord;
    private SuggestFilter filter;
    private List<String> promptWords = new ArrayList();
    private List<SuggestCompleteRoot.KeywordsBean> keywords = new ArrayList();

    public SearchPromptAdapter()
    {
    }

    @Override
    public final int getCount()
    {
      return this.promptWords.size();
    }

    @Override
    public final Object getItem(int paramInt)
    {
      Object localObject;
      if ((paramInt >= 0) && (paramInt < this.promptWords.size()))
        localObject = this.promptWords.get(paramInt);
      else
        localObject = null;
      return localObject;
    }

    @Override
    public final long getItemId(int paramInt)
    {
      return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      // A new row is inflated on every call, as in the history adapter.
      View localView = getLayoutInflater().inflate(R.layout.list_item_search_prompt, paramViewGroup, false);
      PromptViewHolder localPromptViewHolder = new PromptViewHolder(localView);
      try
      {
        if ((paramInt >= 0) && (paramInt < this.promptWords.size()))
        {
          localPromptViewHolder.titleView.setText(this.promptWords.get(paramInt));
          // In month mode only the title shows and both badges are hidden.
          if (!NewSearchActivity.this.monthMode)
          {
            // Badges follow the tag in this order: "cat", "tag", "bookauthor", then picture
            // content, then plain books with no tag badge. For "cat" a gender badge is also shown:
            // the male icon for "male", none for "press" and the female icon for anything else.
            if (this.keywords.get(paramInt).getTag().equals("cat"))
            {
              localPromptViewHolder.tagIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_cat_tag));
              localPromptViewHolder.resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_cat));
              if (this.keywords.get(paramInt).getGender().equals("male"))
              {
                localPromptViewHolder.genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_male_tag));
              }
              else if (this.keywords.get(paramInt).getGender().equals("press"))
              {
                localPromptViewHolder.genderIcon.setVisibility(View.GONE);
              }
              else
              {
                localPromptViewHolder.genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_female_tag));
              }
              // These counts run on every bind, so a row that is bound again while scrolling
              // counts again.
              StatUtil.recordCount(NewSearchActivity.this, "分类词匹配次数");
            }
            else if (this.keywords.get(paramInt).getTag().equals("tag"))
            {
              localPromptViewHolder.tagIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_biaoqian_tag));
              localPromptViewHolder.resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_tag));
              localPromptViewHolder.genderIcon.setVisibility(View.GONE);
              StatUtil.recordCount(NewSearchActivity.this, "标签匹配次数");
            }
            else if (this.keywords.get(paramInt).getTag().equals("bookauthor"))
            {
              localPromptViewHolder.tagIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_aut_tag));
              localPromptViewHolder.resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_aut));
              localPromptViewHolder.genderIcon.setVisibility(View.GONE);
              StatUtil.recordCount(NewSearchActivity.this, "作者匹配次数");
            }
            else if (this.keywords.get(paramInt).getContentType().equals("picture"))
            {
              localPromptViewHolder.tagIcon.setImageDrawable(getResources().getDrawable(R.drawable.manhua));
              localPromptViewHolder.resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_book));
              localPromptViewHolder.genderIcon.setVisibility(View.GONE);
            }
            else
            {
              localPromptViewHolder.tagIcon.setVisibility(View.GONE);
              localPromptViewHolder.resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_book));
              localPromptViewHolder.genderIcon.setVisibility(View.GONE);
            }
          }
          else
          {
            localPromptViewHolder.tagIcon.setVisibility(View.GONE);
            localPromptViewHolder.genderIcon.setVisibility(View.GONE);
          }
        }
      }
      catch (Exception localException)
      {
        // A null tag, gender or content type, or a keywords list shorter than promptWords, ends
        // binding early. The row is still returned with whatever was set.
        localException.printStackTrace();
      }
      return localView;
    }

    @Override
    public final Filter getFilter()
    {
      // One filter is created on first use and reused for every later call.
      if (this.filter == null)
        this.filter = new SuggestFilter();
      return this.filter;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      try
      {
        // The list is hidden before any dispatch, whatever happens next.
        NewSearchActivity.this.promptList.setVisibility(View.GONE);
        if ((paramInt >= 0) && (paramInt < this.promptWords.size()))
        {
          if (!NewSearchActivity.this.monthMode)
          {
            this.selectedWord = this.promptWords.get(paramInt);
            // The chosen text goes into the box first, so it is there when the user comes back. A
            // tag other than the four below only fills the box.
            NewSearchActivity.this.searchInput.setTextByCode(this.selectedWord);
            if (this.keywords.get(paramInt).getTag().equals("cat"))
            {
              String major = this.keywords.get(paramInt).getMajor();
              // The URL gets the same fixed parameters as in openSuggestion.
              String url = this.keywords.get(paramInt).getUrl() + "&platform=android&version=" + 1;
              Intent localIntent1 = H5BaseWebViewActivity.buildIntent(NewSearchActivity.this, major, url);
              localIntent1.putExtra("fromSearch", true);
              startActivity(localIntent1);
              StatUtil.recordCount(NewSearchActivity.this, "提示词分类点击量");
            }
            else if (this.keywords.get(paramInt).getTag().equals("bookauthor"))
            {
              Intent localIntent2 = AuthorBooksActivity.newIntent(6, NewSearchActivity.this, this.selectedWord);
              localIntent2.putExtra("fromSearch", true);
              startActivity(localIntent2);
              StatUtil.recordSearchListClick(NewSearchActivity.this, "搜索列表作者点击量");
              StatUtil.recordCount(NewSearchActivity.this, "提示词作者点击量");
            }
            else if (this.keywords.get(paramInt).getTag().equals("bookname"))
            {
              // Book rows open the book's page by its id and pass the chosen text as
              // searchKeyWord.
              String bookId = this.keywords.get(paramInt).getId();
              Intent localIntent3 = BookInfoActivity.newIntent(6, NewSearchActivity.this, bookId);
              localIntent3.putExtra("fromInput", true);
              localIntent3.putExtra("searchKeyWord", this.selectedWord);
              startActivity(localIntent3);
              StatUtil.recordSearchListClick(NewSearchActivity.this, "搜索历史进入列表页点击量");
              StatUtil.recordCount(NewSearchActivity.this, "搜索结果书籍点击量");
            }
            else if (this.keywords.get(paramInt).getTag().equals("tag"))
            {
              Intent localIntent4 = BookTagListActivity.newIntent(NewSearchActivity.this, this.selectedWord);
              localIntent4.putExtra("fromSearch", true);
              startActivity(localIntent4);
              StatUtil.recordTagClick(NewSearchActivity.this, "搜索列表标签点击量");
              StatUtil.recordCount(NewSearchActivity.this, "提示词标签点击量");
            }
          }
          else
          {
            // In month mode a prompt tap runs a full search for its text instead.
            applySearchKeyword(this.promptWords.get(paramInt));
          }
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }

    final NewSearchActivity getOuterActivity()
    {
      return NewSearchActivity.this;
    }

    final class PromptViewHolder
    {
      private TextView titleView;
      private ImageView tagIcon;
      private ImageView resultIcon;
      private ImageView genderIcon;

      PromptViewHolder(View paramView)
      {
        this.titleView = ((TextView)paramView.findViewById(R.id.search_prompt_list_item));
        this.tagIcon = ((ImageView)paramView.findViewById(R.id.iv_search_tag));
        this.resultIcon = ((ImageView)paramView.findViewById(R.id.iv_search_result_tag));
        this.genderIcon = ((ImageView)paramView.findViewById(R.id.iv_search_gender_tag));
      }
    }

    /**
     * Fetches suggestions for the box's current text and hands them to the adapter only while they
     * still match.
     */
    final class SuggestFilter extends Filter
    {
      private NewSearchActivity.SearchPromptAdapter owner;

      private SuggestFilter()
      {
        this.owner = NewSearchActivity.SearchPromptAdapter.this;
      }

      @Override
      protected final Filter.FilterResults performFiltering(CharSequence paramCharSequence)
      {
        // Android's Filter runs this method off the UI thread. The query is read from the box, not
        // taken from the constraint.
        String str = this.owner.getOuterActivity().searchInput.getText().toString();
        ArrayList localArrayList1 = new ArrayList();
        ArrayList localArrayList2 = new ArrayList();
        List<SuggestCompleteRoot.KeywordsBean> localKeywords = null;
        // The last two entries carry the query and the filtered text
        localArrayList1.add(str);
        localArrayList1.add(paramCharSequence.toString());
        // An empty box skips the network. The list then holds just the two trailing entries, and
        // keywords stays null.
        if (!TextUtils.isEmpty(str))
        {
          try
          {
            ApiClient.init();
            SuggestCompleteRoot localRoot = ApiClient.getService().suggest(str);
            // The server list travels with the results and replaces keywords together with
            // promptWords in publishResults. getView and onItemClick index both lists with the
            // same position.
            localKeywords = localRoot.getKeywords();
            for (int i = 0; i < localKeywords.size(); i++)
              localArrayList2.add(localKeywords.get(i).getText());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          // For the box text "abc" with suggestions abcd and abce, the list becomes abcd, abce,
          // abc and then the constraint, and count is 4. On a failure the exception is printed and
          // any texts gathered so far still go in front.
          localArrayList1.addAll(0, localArrayList2);
        }
        Filter.FilterResults localFilterResults = new Filter.FilterResults();
        localFilterResults.values = new Object[] { localArrayList1, localKeywords };
        localFilterResults.count = localArrayList1.size();
        return localFilterResults;
      }

      @Override
      protected final void publishResults(CharSequence paramCharSequence, Filter.FilterResults paramFilterResults)
      {
        // The values array holds the text list at index 0 and the server keyword list at index 1.
        Object[] localValues = (Object[])paramFilterResults.values;
        List localList1 = (localValues != null) ? (List)localValues[0] : null;
        if (localList1 != null)
        {
          int i = localList1.size();
          if (i >= 2)
          {
            // For the list abcd, abce, abc, abc, i is 4 and the query abc sits at index 2.
            String str = (String)localList1.get(i - 2);
            // Keep the suggestions only while they still belong to the current input
            List localList2 = ((i > 2) && (this.owner.getOuterActivity().searchInput.getText().toString().equals(str) || str.equals(this.owner.getOuterActivity().lastQuery)))
                    ? localList1.subList(0, i - 2) : new ArrayList();
            // If results made for "ab" arrive after the box reads "abc", they are dropped and the
            // list empties. A list of size 2, from an empty query or no suggestions, also gives an
            // empty list.
            this.owner.promptWords = localList2;
            // keywords is replaced together with promptWords so that positions stay paired. When
            // there is nothing to show it becomes a fresh empty list.
            this.owner.keywords = localList2.isEmpty() ? new ArrayList() : (List)localValues[1];
            if (this.owner.promptWords.isEmpty())
              this.owner.notifyDataSetInvalidated();
            else
              this.owner.notifyDataSetChanged();
            // An empty result hides the prompt list and brings back the word layout; otherwise the
            // list is shown.
            if (this.owner.promptWords.isEmpty())
            {
              this.owner.getOuterActivity().promptList.setVisibility(View.GONE);
              this.owner.getOuterActivity().selectWordLayout.setVisibility(View.VISIBLE);
            }
            else
            {
              this.owner.getOuterActivity().promptList.setVisibility(View.VISIBLE);
            }
          }
        }
      }
    }
  }
}
