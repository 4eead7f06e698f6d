/*
 * Runs a book search for a keyword and shows the results in a pull-to-refresh list whose header
 * holds up to three suggestion tags, a book count and a monthly-only toggle. search() starts
 * MonthSearchTask or BookSearchTask depending on the monthSearch flag. The task fetches books in
 * the background, and onBooksLoaded fills the adapter through access$9200, sets the count text and
 * calls showState. In search mode 1, showState(1) then starts SuggestTask, which filters
 * suggestions into the shared suggestions list and lays them out in the header through
 * access$10100. Tag clicks read back that same list, so its index i must match header slot i.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark2.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchPromRoot;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.CustomSearchActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.StatUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click and check-change listener. The arguments written by newInstance
 * must be in place before onCreate reads them.
 */
public class SearchBookFragment extends Fragment
  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
  private Activity activity;
  private LinearLayout tagLayout;
  private LinearLayout tagLayout2;
  private LinearLayout tagLayout3;
  private View emptyLayout;
  private View loadingView;
  private View headerView;
  private ImageView vipSelect;
  private TextView bookCountText;
  private TextView tagText;
  private TextView tagText2;
  private TextView tagText3;
  private ImageView tagIcon;
  private ImageView tagIcon2;
  private ImageView tagIcon3;
  private ImageView genderIcon;
  private ImageView genderIcon2;
  private ImageView leftIcon;
  private ImageView leftIcon2;
  private ImageView leftIcon3;
  private PullToRefreshListView pullToRefreshList;
  ListView listView;
  SearchResultAdapter adapter;
  /**
   * Filtered suggestions kept in header-slot order. onTagClicked reads entry i when slot i is
   * tapped, and SuggestTask rebuilds the list on each suggestion result.
   */
  private List<SuggestCompleteRoot.KeywordsBean> suggestions = new ArrayList<>();
  /**
   * Chooses which task search() starts, and fetchBooks reads it again on the worker thread to pick
   * the monthly or the full API call. showState(3) resets it to false.
   */
  public boolean monthSearch = false;
  /**
   * Only read in onBooksLoaded, where it adds one extra stat event for both the non-empty and the
   * empty outcome.
   */
  public boolean monthlyBooksFlag = false;
  public boolean extraFlag = false;
  public boolean h5JumpSearch = false;
  boolean fromNormalPost;
  /**
   * The keyword from the last search() call. It is read by the suggestion lookup, the empty-result
   * add-book action and the adapter when the adapter is first created.
   */
  String keyword = "";
  /**
   * Mode 1 turns on the promotion lookup in fetchBooks and the suggestion lookup in showState(1).
   * Any other value uses searchBooksForOtherMode only.
   */
  private int searchMode;

  /**
   * Sets the three header tag slots from a list of suggestions. Monthly mode, a null list and an
   * empty list all hide every slot. Sizes 1, 2 and 3 show that many slots, load their icons and
   * copy their text. For example, size 2 shows slots 1 and 2 and hides slot 3. A list of four or
   * more matches no branch and leaves the slots as they were.
   */
  static void access$10100(SearchBookFragment paramSearchBookFragment, List paramList)
  {
    try
    {
      if (paramSearchBookFragment.monthSearch)
      {
        paramSearchBookFragment.tagLayout.setVisibility(View.GONE);
        paramSearchBookFragment.tagLayout2.setVisibility(View.GONE);
        paramSearchBookFragment.tagLayout3.setVisibility(View.GONE);
      }
      else if (paramList != null && paramList.size() > 0)
      {
        if (paramList.size() == 1)
        {
          paramSearchBookFragment.tagLayout.setVisibility(View.VISIBLE);
          paramSearchBookFragment.loadTagIcons(paramList, 0);
          paramSearchBookFragment.tagLayout2.setVisibility(View.GONE);
          paramSearchBookFragment.tagLayout3.setVisibility(View.GONE);
          paramSearchBookFragment.tagText.setText(((SuggestCompleteRoot.KeywordsBean)paramList.get(0)).getText());
        }
        else if (paramList.size() == 2)
        {
          paramSearchBookFragment.tagLayout.setVisibility(View.VISIBLE);
          paramSearchBookFragment.tagLayout2.setVisibility(View.VISIBLE);
          paramSearchBookFragment.loadTagIcons(paramList, 0);
          paramSearchBookFragment.loadTagIcons(paramList, 1);
          paramSearchBookFragment.tagLayout3.setVisibility(View.GONE);
          paramSearchBookFragment.tagText.setText(((SuggestCompleteRoot.KeywordsBean)paramList.get(0)).getText());
          paramSearchBookFragment.tagText2.setText(((SuggestCompleteRoot.KeywordsBean)paramList.get(1)).getText());
        }
        else if (paramList.size() == 3)
        {
          paramSearchBookFragment.tagLayout.setVisibility(View.VISIBLE);
          paramSearchBookFragment.tagLayout2.setVisibility(View.VISIBLE);
          paramSearchBookFragment.tagLayout3.setVisibility(View.VISIBLE);
          paramSearchBookFragment.loadTagIcons(paramList, 0);
          paramSearchBookFragment.loadTagIcons(paramList, 1);
          paramSearchBookFragment.loadTagIcons(paramList, 2);
          paramSearchBookFragment.tagText.setText(((SuggestCompleteRoot.KeywordsBean)paramList.get(0)).getText());
          paramSearchBookFragment.tagText2.setText(((SuggestCompleteRoot.KeywordsBean)paramList.get(1)).getText());
          paramSearchBookFragment.tagText3.setText(((SuggestCompleteRoot.KeywordsBean)paramList.get(2)).getText());
        }
      }
      else
      {
        paramSearchBookFragment.tagLayout.setVisibility(View.GONE);
        paramSearchBookFragment.tagLayout2.setVisibility(View.GONE);
        paramSearchBookFragment.tagLayout3.setVisibility(View.GONE);
      }
    }
    catch (Exception e)
    {
      // Any exception here, such as a failed cast of an element or a null text, is printed, and
      // the remaining slot updates are skipped.
      e.printStackTrace();
    }
  }

  /**
   * On the first result the adapter is created with the current keyword and attached to the list.
   * Later calls only swap in the new list and notify, so the keyword is handed over only once.
   */
  static void access$9200(SearchBookFragment paramSearchBookFragment, List paramList)
  {
    if (paramSearchBookFragment.adapter == null)
    {
      paramSearchBookFragment.adapter = new SearchResultAdapter(paramSearchBookFragment.getActivity(), paramList, paramSearchBookFragment.keyword);
      paramSearchBookFragment.listView.setAdapter(paramSearchBookFragment.adapter);
      return;
    }
    paramSearchBookFragment.adapter.setData(paramList);
    paramSearchBookFragment.adapter.notifyDataSetChanged();
  }

  /**
   * Packs the four options into the argument bundle. The key strings must match the ones onCreate
   * reads back.
   */
  public static SearchBookFragment newInstance(int searchMode, boolean monthSearch, boolean mH5JumpSearch, boolean isFromNormalPost)
  {
    SearchBookFragment fragment = new SearchBookFragment();
    Bundle args = new Bundle();
    args.putBoolean("isFromNormalPost", isFromNormalPost);
    args.putBoolean("monthSearch", monthSearch);
    args.putBoolean("mH5JumpSearch", mH5JumpSearch);
    args.putInt("search_mode", searchMode);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Without arguments the fields keep their initial values, so searchMode stays 0, not 1. The
    // default of 1 applies only when a bundle exists but lacks the key.
    if (getArguments() != null)
    {
      this.fromNormalPost = getArguments().getBoolean("isFromNormalPost", false);
      this.monthSearch = getArguments().getBoolean("monthSearch", false);
      this.h5JumpSearch = getArguments().getBoolean("mH5JumpSearch", false);
      this.searchMode = getArguments().getInt("search_mode", 1);
    }
    // The host activity is cached for the instanceof NewSearchActivity checks made by the
    // listeners and the tasks.
    this.activity = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_search_book, paramViewGroup, false);
    // The header is inflated without a parent and is not attached here. refreshHeader or
    // SuggestTask adds it to the list later.
    this.headerView = paramLayoutInflater.inflate(R.layout.search_result_head, null, false);
    this.tagLayout = ((LinearLayout)this.headerView.findViewById(R.id.ll_search_tag));
    this.tagLayout2 = ((LinearLayout)this.headerView.findViewById(R.id.ll_search_tag2));
    this.tagLayout3 = ((LinearLayout)this.headerView.findViewById(R.id.ll_search_tag3));
    this.headerView.findViewById(R.id.ll_search_tag4);
    this.tagText = ((TextView)this.headerView.findViewById(R.id.tv_search_key_tag));
    this.tagText2 = ((TextView)this.headerView.findViewById(R.id.tv_search_key_tag2));
    this.tagText3 = ((TextView)this.headerView.findViewById(R.id.tv_search_key_tag3));
    this.tagIcon = ((ImageView)this.headerView.findViewById(R.id.iv_search_tag1));
    this.tagIcon2 = ((ImageView)this.headerView.findViewById(R.id.iv_search_tag2));
    this.tagIcon3 = ((ImageView)this.headerView.findViewById(R.id.iv_search_tag3));
    this.genderIcon = ((ImageView)this.headerView.findViewById(R.id.iv_search_gender_tag));
    this.genderIcon2 = ((ImageView)this.headerView.findViewById(R.id.iv_search_gender_tag2));
    this.leftIcon = ((ImageView)this.headerView.findViewById(R.id.iv_search_left_tag));
    this.leftIcon2 = ((ImageView)this.headerView.findViewById(R.id.iv_search_left_tag2));
    this.leftIcon3 = ((ImageView)this.headerView.findViewById(R.id.iv_search_left_tag3));
    this.tagLayout.setOnClickListener(this);
    this.tagLayout2.setOnClickListener(this);
    this.tagLayout3.setOnClickListener(this);
    this.bookCountText = ((TextView)this.headerView.findViewById(R.id.book_nums));
    this.headerView.findViewById(R.id.vip_result).setOnClickListener(this);
    this.vipSelect = ((ImageView)this.headerView.findViewById(R.id.vip_select));
    this.loadingView = localView.findViewById(R.id.pb_loading);
    localView.findViewById(R.id.search_empty_add).setOnClickListener(this);
    this.emptyLayout = localView.findViewById(R.id.search_book_empty_layout);
    this.pullToRefreshList = ((PullToRefreshListView)localView.findViewById(R.id.ptr_list));
    this.pullToRefreshList.setOnRefreshListener(new SearchRefreshListener(this));
    // Headers and the item listener go on this inner ListView, not on the pull-to-refresh wrapper.
    this.listView = ((ListView)this.pullToRefreshList.getRefreshableView());
    this.listView.setOnItemClickListener(new SearchItemClickListener(this));
    return localView;
  }

  /**
   * Sets monthly mode from the checked state and searches again right away. In monthly mode
   * refreshHeader re-adds the header with every tag slot hidden. The search runs asynchronously,
   * so it finishes after these header changes.
   */
  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.monthSearch = paramBoolean;
    search(this.monthSearch, this.keyword);
    if ((this.activity instanceof NewSearchActivity))
    {
      if (paramBoolean)
      {
        ((NewSearchActivity)this.activity).setSearchHint("输入书名或作者名");
        refreshHeader();
      }
      else
      {
        ((NewSearchActivity)this.activity).setSearchHint("书名、作者、分类");
      }
    }
  }

  @Override
  public void onClick(View paramView)
  {
    // bool starts true and becomes false only when monthly mode is already on, so each tap on
    // vip_result flips monthSearch, true to false or false to true.
    boolean bool = true;
    int viewId = paramView.getId();
    if (viewId == R.id.ll_search_tag)
    {
      onTagClicked(0);
    }
    else if (viewId == R.id.ll_search_tag2)
    {
      onTagClicked(1);
    }
    else if (viewId == R.id.ll_search_tag3)
    {
      onTagClicked(2);
    }
    else if (viewId == R.id.vip_result)
    {
      if (this.monthSearch)
        bool = false;
      this.monthSearch = bool;
      search(this.monthSearch, this.keyword);
      if ((this.activity instanceof NewSearchActivity))
      {
        if (this.monthSearch)
        {
          ((NewSearchActivity)this.activity).setSearchHint("输入书名或作者名");
          // The selection image and the search hint follow the new state only when the host is a
          // NewSearchActivity.
          this.vipSelect.setImageResource(R.drawable.bookshelf_def_choice_18_18_p);
          refreshHeader();
        }
        else
        {
          ((NewSearchActivity)this.activity).setSearchHint("书名、作者、分类");
          this.vipSelect.setImageResource(R.drawable.bookshelf_def_choice_18_18_n);
        }
      }
    }
    else if (viewId == R.id.search_empty_add)
    {
      // Opens the custom search screen with the keyword stripped of percent signs. For example,
      // "ab%c" is passed as "abc".
      StatUtil.onEvent(getActivity(), "全网精确找书");
      Intent localIntent = new Intent(getActivity(), CustomSearchActivity.class);
      String addBookKey = this.keyword.replace("%", "");
      if (addBookKey != null)
        localIntent.putExtra("AddBookKey", addBookKey);
      startActivity(localIntent);
    }
  }

  /**
   * Dispatches on the tag of the suggestion at this slot. "cat" opens a web page titled with the
   * major field, "tag" opens the tag book list, and "bookauthor" opens the author's books with
   * mode 6. The last two set fromSearch. An index past the list end or a null tag throws, and the
   * exception is printed and ignored.
   */
  private void onTagClicked(int paramInt)
  {
    try
    {
      if (this.suggestions.get(paramInt).getTag().equals("cat"))
      {
        String title = this.suggestions.get(paramInt).getMajor();
        // Fixed query parameters are appended to the suggestion URL. For example, "x?id=1" becomes
        // "x?id=1&platform=android&version=1".
        String url = this.suggestions.get(paramInt).getUrl() + "&platform=android&version=1";
        startActivity(H5BaseWebViewActivity.buildIntent(getActivity(), title, url));
        StatUtil.onEvent(getActivity(), "搜索结果分类点击量");
      }
      else if (this.suggestions.get(paramInt).getTag().equals("tag"))
      {
        Intent localIntent = BookTagListActivity.createIntent(getActivity(), this.suggestions.get(paramInt).getText());
        localIntent.putExtra("fromSearch", true);
        startActivity(localIntent);
        StatUtil.onEvent(getActivity(), "搜索结果标签点击量");
      }
      else if (this.suggestions.get(paramInt).getTag().equals("bookauthor"))
      {
        Intent localIntent = AuthorBooksActivity.newIntent(6, getActivity(), this.suggestions.get(paramInt).getText());
        localIntent.putExtra("fromSearch", true);
        startActivity(localIntent);
        StatUtil.onEvent(getActivity(), "搜索结果作者点击量");
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * The header is removed before it is added so that it is never attached twice. All tag slots are
   * then hidden, leaving only the count and the monthly toggle visible.
   */
  private void refreshHeader()
  {
    this.listView.removeHeaderView(this.headerView);
    this.listView.addHeaderView(this.headerView);
    this.tagLayout.setVisibility(View.GONE);
    this.tagLayout2.setVisibility(View.GONE);
    this.tagLayout3.setVisibility(View.GONE);
  }

  /**
   * Sets the left and tag icons of one slot from the suggestion's tag. In slots 0 and 1 a "cat"
   * entry also shows a gender icon: "male" shows the male icon, "press" hides the icon, and any
   * other value shows the female icon. Slot 2 has no "cat" branch and no gender icon, so a "cat"
   * there gets the generic tag icons. A null tag or gender throws, and the exception is printed.
   */
  private void loadTagIcons(List<SuggestCompleteRoot.KeywordsBean> list, int paramInt)
  {
    try
    {
      if (paramInt == 0)
      {
        if (list.get(paramInt).getTag().equals("cat"))
        {
          this.leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_cat));
          this.tagIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_cat_tag));
          this.genderIcon.setVisibility(View.VISIBLE);
          if (list.get(paramInt).getGender().equals("male"))
            this.genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_male_tag));
          else if (list.get(paramInt).getGender().equals("press"))
            this.genderIcon.setVisibility(View.GONE);
          else
            this.genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_female_tag));
        }
        else if (list.get(paramInt).getTag().equals("bookauthor"))
        {
          this.leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_aut));
          this.tagIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_aut_tag));
          this.genderIcon.setVisibility(View.GONE);
        }
        else
        {
          this.leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_tag));
          this.tagIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_biaoqian_tag));
          this.genderIcon.setVisibility(View.GONE);
        }
      }
      if (paramInt == 1)
      {
        if (list.get(paramInt).getTag().equals("cat"))
        {
          this.leftIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_cat));
          this.tagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_cat_tag));
          this.genderIcon2.setVisibility(View.VISIBLE);
          if (list.get(paramInt).getGender().equals("male"))
            this.genderIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_male_tag));
          else if (list.get(paramInt).getGender().equals("press"))
            this.genderIcon2.setVisibility(View.GONE);
          else
            this.genderIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_female_tag));
        }
        else if (list.get(paramInt).getTag().equals("bookauthor"))
        {
          this.leftIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_aut));
          this.tagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_aut_tag));
          this.genderIcon2.setVisibility(View.GONE);
        }
        else
        {
          this.leftIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_tag));
          this.tagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_biaoqian_tag));
          this.genderIcon2.setVisibility(View.GONE);
        }
      }
      if (paramInt == 2)
      {
        if (list.get(paramInt).getTag().equals("bookauthor"))
        {
          this.leftIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_aut));
          this.tagIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_aut_tag));
        }
        else
        {
          this.leftIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_tag));
          this.tagIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_biaoqian_tag));
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Every call first ends the pull-to-refresh animation. State 0 shows only the loading view, 1
   * shows the list, 2 hides everything after a failed fetch, and 3 shows the empty layout. Any
   * other value only ends the refresh.
   */
  public final void showState(int paramInt)
  {
    this.pullToRefreshList.onRefreshComplete();
    switch (paramInt)
    {
    default:
      return;
    case 0:
      this.loadingView.setVisibility(View.VISIBLE);
      this.emptyLayout.setVisibility(View.GONE);
      this.listView.setVisibility(View.GONE);
      return;
    case 1:
      this.loadingView.setVisibility(View.GONE);
      this.emptyLayout.setVisibility(View.GONE);
      this.listView.setVisibility(View.VISIBLE);
      if ((this.keyword != null) && (this.searchMode == 1))
      {
        // Each time results are shown in mode 1, a new suggestion lookup starts for the current
        // keyword.
        new SuggestTask((byte)0).start(new String[] { this.keyword });
      }
      return;
    case 2:
      this.loadingView.setVisibility(View.GONE);
      this.emptyLayout.setVisibility(View.GONE);
      this.listView.setVisibility(View.GONE);
      return;
    case 3:
      this.loadingView.setVisibility(View.GONE);
      this.emptyLayout.setVisibility(View.VISIBLE);
      this.listView.setVisibility(View.GONE);
      // After an empty result, monthly mode is switched off and the toggle image unselected, so
      // the next search covers all books.
      this.monthSearch = false;
      this.vipSelect.setImageResource(R.drawable.bookshelf_def_choice_18_18_n);
      return;
    }
  }

  /**
   * The keyword is stored before the task starts because the tasks and the suggestion lookup read
   * the field. The parameter chooses the task class, but fetchBooks picks its API call from the
   * monthSearch field. Every caller here passes that field, so both choices agree.
   */
  public final void search(boolean paramBoolean, String paramString)
  {
    this.keyword = paramString;
    if (paramBoolean)
    {
      new MonthSearchTask((byte)0).start(new String[] { this.keyword });
      return;
    }
    new BookSearchTask((byte)0).start(new String[] { this.keyword });
  }

  /**
   * Looks up completion suggestions for keyword[0] on a background thread. It then keeps only
   * category, tag and author entries and rebuilds the header slots from them.
   */
  final class SuggestTask extends BaseAsyncTask
  {
    private SearchBookFragment fragment;

    private SuggestTask()
    {
      this.fragment = SearchBookFragment.this;
    }

    /**
     * The byte argument only selects this constructor, and its value is not read.
     */
    SuggestTask(byte marker)
    {
      this();
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      return fetchSuggestions((String[])paramArrayOfObject);
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      SuggestCompleteRoot root = (SuggestCompleteRoot)paramObject;
      if (root != null)
      {
        try
        {
          List<SuggestCompleteRoot.KeywordsBean> localList = root.getKeywords();
          // Old suggestions are cleared before refilling, so slots never mix results from two
          // keywords. A null keyword list throws here and is caught below.
          if (this.fragment.suggestions.size() > 0)
            this.fragment.suggestions.clear();
          for (int i = 0; i < localList.size(); i++)
          {
            String tag = localList.get(i).getTag();
            // Only the three clickable kinds are kept, in server order, and each kept author match
            // sends a stat event. For example, [book, cat, tag, bookauthor] becomes [cat, tag,
            // bookauthor].
            if (tag.equals("cat") || tag.equals("tag") || tag.equals("bookauthor"))
            {
              this.fragment.suggestions.add(localList.get(i));
              if (tag.equals("bookauthor"))
                StatUtil.onEvent(this.fragment.getActivity(), "作者匹配次数");
            }
          }
          if (this.fragment.suggestions.size() >= 0)
          {
            try
            {
              // The header is removed and added again so that it is attached exactly once, even
              // after earlier searches.
              this.fragment.listView.removeHeaderView(this.fragment.headerView);
              this.fragment.listView.addHeaderView(this.fragment.headerView);
              // The header has only three tag slots
              if (this.fragment.suggestions.size() == 4)
                this.fragment.suggestions.remove(1);
              // With four matches, the entry at index 1 is dropped. For example, [cat, tag, tag,
              // bookauthor] becomes [cat, tag, bookauthor]. Lists of five or more are passed on
              // unchanged.
              SearchBookFragment.access$10100(this.fragment, this.fragment.suggestions);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }

    /**
     * Returns null when the request throws. onPostExecute then leaves the header and the
     * suggestions as they were.
     */
    private SuggestCompleteRoot fetchSuggestions(String... keywords)
    {
      SuggestCompleteRoot localSuggestCompleteRoot = null;
      try
      {
        localSuggestCompleteRoot = getApiService().getSuggestComplete(keywords[0]);
      }
      catch (Exception e)
      {
        // no suggestions on failure
      }
      return localSuggestCompleteRoot;
    }
  }

  /**
   * Runs the same fetch as BookSearchTask. It additionally calls applyNightTheme on the host
   * before starting, and it hands the result to the base onBooksLoaded.
   */
  final class MonthSearchTask extends BookSearchTask
  {
    private SearchBookFragment fragment;

    private MonthSearchTask()
    {
      super((byte)0);
      this.fragment = SearchBookFragment.this;
    }

    MonthSearchTask(byte marker)
    {
      this();
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      // Goes straight to the base result handling, the same path BookSearchTask.onPostExecute
      // takes.
      super.onBooksLoaded((List)paramObject);
    }

    @Override
    protected final void onPreExecute()
    {
      super.onPreExecute();
      if ((this.fragment.activity instanceof NewSearchActivity))
        ((NewSearchActivity)this.fragment.activity).applyNightTheme();
    }

    @Override
    protected final void onBooksLoaded(List<BookSummary> paramList)
    {
      super.onBooksLoaded(paramList);
    }
  }

  /**
   * Fetches one search result list off the main thread and applies it to the fragment. The total
   * field carries the server count from the background step to onBooksLoaded.
   */
  class BookSearchTask extends BaseAsyncTask
  {
    /**
     * Written by fetchBooks on the worker thread and read in onBooksLoaded. It stays 0 when the
     * result root is null.
     */
    private int total;
    final SearchBookFragment owner = SearchBookFragment.this;

    private BookSearchTask()
    {
    }

    BookSearchTask(byte marker)
    {
      this();
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject)
    {
      return fetchBooks((String[])paramArrayOfObject);
    }

    @Override
    protected void onPostExecute(Object paramObject)
    {
      onBooksLoaded((List)paramObject);
    }

    @Override
    protected void onPreExecute()
    {
      super.onPreExecute();
      // The clear button is hidden while the search runs, and onBooksLoaded shows it again.
      if ((SearchBookFragment.this.activity instanceof NewSearchActivity))
        ((NewSearchActivity)SearchBookFragment.this.activity).setClearButtonVisible(false);
    }

    /**
     * In mode 1 the monthly or the full search is chosen by the monthSearch field, and a promotion
     * entry, if one is returned, is inserted at index 0. Other modes make a single call with no
     * promotion. Any exception returns null, which onBooksLoaded shows as a failure.
     */
    private List<BookSummary> fetchBooks(String... keywords)
    {
      try
      {
        if (SearchBookFragment.this.searchMode == 1)
        {
          List<BookSummary> books = new ArrayList<>();
          SearchResultRoot resultRoot;
          if (SearchBookFragment.this.monthSearch)
          {
            ApiClient.getInstance();
            resultRoot = ApiClient.getApi().searchMonthlyBooks(keywords[0]);
          }
          else
          {
            ApiClient.getInstance();
            resultRoot = ApiClient.getApi().searchBooks(keywords[0]);
          }
          if (resultRoot != null)
          {
            books = resultRoot.getBooks();
            this.total = resultRoot.getTotal();
          }
          ApiClient.getInstance();
          SearchPromRoot promRoot = ApiClient.getApi().getSearchProm(keywords[0]);
          // The promotion is placed first but is not counted in total. For example, 10 found books
          // plus a promotion give 11 list rows while the count text still shows the server total.
          if ((promRoot != null) && (promRoot.getProm() != null))
            books.add(0, promRoot.getProm());
          return books;
        }
        ApiClient.getInstance();
        SearchResultRoot resultRoot = ApiClient.getApi().searchBooksForOtherMode(keywords[0]);
        if (resultRoot != null)
        {
          this.total = resultRoot.getTotal();
          return resultRoot.getBooks();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return null;
    }

    /**
     * Calls BaseAsyncTask.onPostExecute first, then shows the clear button again. A non-empty list
     * updates the adapter, count and stats and ends in showState(1). An empty list records stats
     * and ends in showState(3). A null list means the fetch failed, which gives showState(2) and a
     * toast.
     */
    protected void onBooksLoaded(List<BookSummary> paramList)
    {
      super.onPostExecute(paramList);
      if ((SearchBookFragment.this.activity instanceof NewSearchActivity))
      {
        ((NewSearchActivity)SearchBookFragment.this.activity).setClearButtonVisible(true);
        ((NewSearchActivity)SearchBookFragment.this.activity).hideSelectWordLayout(true);
      }
      if (paramList != null)
      {
        if (paramList.size() > 0)
        {
          try
          {
            // The post-increment saves the current pageNo and then raises it. For example, pageNo
            // 4 saves 4 and leaves 5.
            AccountUtil.saveSearchCount(SearchBookFragment.this.getActivity(), ((NewSearchActivity)SearchBookFragment.this.activity).pageNo++);
            SearchBookFragment.this.emptyLayout.setVisibility(View.GONE);
            SearchBookFragment.access$9200(SearchBookFragment.this, paramList);
            // Builds the count line with the total wrapped in colored font tags, which
            // Html.fromHtml renders as styled text.
            String countHtml = "<font color='#333333'>共 </font><font color='#EE4745'>" + this.total + "</font>" + "<font color= '#333333'> 本书</font>";
            SearchBookFragment.this.bookCountText.setText(Html.fromHtml(countHtml));
            if (SearchBookFragment.this.monthSearch)
              StatUtil.onEvent(SearchBookFragment.this.getActivity(), "搜索包月有结果展示次数");
            else
              StatUtil.onEvent(SearchBookFragment.this.getActivity(), "搜索全部有结果展示次数");
            if (SearchBookFragment.this.monthlyBooksFlag)
              StatUtil.onEvent(SearchBookFragment.this.getActivity(), "包月搜索有结果展示次数");
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        else
        {
          try
          {
            if (SearchBookFragment.this.monthSearch)
              StatUtil.onEvent(SearchBookFragment.this.getActivity(), "搜索包月无结果展示次数");
            else
              StatUtil.onEvent(SearchBookFragment.this.getActivity(), "搜索全部无结果展示次数");
            if (SearchBookFragment.this.monthlyBooksFlag)
              StatUtil.onEvent(SearchBookFragment.this.getActivity(), "包月搜索无结果展示次数");
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        new Handler().post(new SearchResultRunnable(this));
        if (SearchBookFragment.this.keyword != null)
          SearchBookFragment.this.keyword.replace("%", "");
        // showState(1) also starts the suggestion lookup in mode 1, so suggestions are fetched
        // only after a non-empty result.
        if (paramList.size() > 0)
          SearchBookFragment.this.showState(1);
        else
          SearchBookFragment.this.showState(3);
      }
      else
      {
        SearchBookFragment.this.showState(2);
        ToastUtil.show(SearchBookFragment.this.getActivity(), R.string.search_failed);
      }
    }
  }
}
