/*
 * Builds the rows of a search suggestion list from autocomplete data and sends row taps back to
 * the owning SearchFragment. A row's layout and click action are chosen by its type. A card with
 * image, type and description opens the player page for its video id. A text row highlights the
 * first occurrence of the current keyword and starts a search. Both click actions first report the
 * tapped suggestion and its 1-based position to the fragment. setData replaces the list and
 * keyword together and refreshes, so highlights use the keyword that came with the current data.
 */
package com.cyvenor.ui.search.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.mpdt.statistics.bigdata.SearchEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.SearchAutocompleteEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.search.SearchFragment;

import java.util.List;

/**
 * 搜索联想 adapter
 *
 */
public class SearchSuggestionAdapter extends BaseAdapter {
    private List<SearchAutocompleteEntity.Data> list;
    private SearchFragment fragment;
    /**
     * Created once per adapter and shared by every text row's click handler to record the extra
     * search fields.
     */
    private SearchEvent searchEvent;
    /**
     * May be null, in which case no text row gets a highlight.
     */
    private String keyWord;

    private ForegroundColorSpan highlightSpan = new ForegroundColorSpan(0xFFFF0000);

    public SearchSuggestionAdapter(@NonNull List<SearchAutocompleteEntity.Data> list, @NonNull SearchFragment fragment, @Nullable String keyWord) {
        this.list = list;
        this.fragment = fragment;
        this.keyWord = keyWord;
        searchEvent = SearchEvent.createEvent(ImgoApplication.getContext());
    }

    @WithTryCatchRuntime
    public void setData(@NonNull List<SearchAutocompleteEntity.Data> data, @Nullable String keyWord) {
        list = data;
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing for a null list or a position past the end.
        return list == null || position >= list.size() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, @Nullable View convertView, @Nullable ViewGroup parent) {
        // An invalid position or a null entry returns null instead of a view, unlike the
        // unknown-type case below, which still returns an empty view.
        if (list == null || position >= list.size() || list.get(position) == null) {
            return null;
        }

        final SearchAutocompleteEntity.Data item = list.get(position);
        // Only two row types give a filled row. "imgStyle" is a card that opens the player
        // directly, and "titStyle" is a text row that runs a search.
        if ("imgStyle".equals(item.type)) {
            convertView = View.inflate(fragment.getActivity(), R.layout.item_search_suggestion_title, null);
            ImageView imageView = (ImageView) convertView.findViewById(com.cyvenor.live.R.id.ivImage);
            ImageLoader.loadImage(imageView, item.image, com.cyvenor.live.R.drawable.shape_placeholder);
            SpannableStringBuilder ssbName = new SpannableStringBuilder(item.name);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvName.setText(ssbName);
            TextView tvType = (TextView) convertView.findViewById(R.id.tvVideoType);

            tvType.setText(item.videoType);
            TextView tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
            tvDescription.setText(item.descStr);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is reported 1-based, so the first row is sent as 1.
                    fragment.saveSuggestion(item.name, position + 1);
                    fragment.putToHistory(item.name);
                    // Opens the player route with the video id converted to a string, empty plid
                    // and clipid values, and a comment_id of -1.
                    new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", String.valueOf(item.videoId))
                            .withString("plid", "")
                            .withString("clipid", "")
                            .withLong("comment_id", -1).build()
                            .open(fragment.getActivity());
                }
            });
        } else if ("titStyle".equals(item.type)) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_search_suggestion, parent, false);
            // The row background changes color while pressed, using the two skin colors.
            CompatAPI.setBackgroundDrawable(convertView, BackgroundCreator.newStateColorDrawable4Press(com.cyvenor.live.R.color.skin_color_content_bg_primary, com.cyvenor.live.R.color.skin_color_bg_indent));
            SpannableStringBuilder ssbName = new SpannableStringBuilder(item.name);
            // 设置高亮
            int keyWordStart = keyWord == null ? -1 : item.name.indexOf(keyWord);
            // end is one past the last matched character, as setSpan expects. For the name "abc
            // def" and the keyword "def", the start is 4 and the end is 7.
            int end = keyWord == null ? -1 : keyWordStart + keyWord.length();
            // The span is set only when the keyword is found, which rules out a start of -1. The
            // length checks keep end within the name.
            if (!TextUtils.isEmpty(item.name)
                    && keyWord != null && item.name.contains(keyWord)
                    && item.name.length() >= keyWordStart && item.name.length() >= end) {

                // SPAN_INCLUSIVE_EXCLUSIVE extends the color to text inserted at the start of the
                // match but not at its end. Only the first match found by indexOf is colored.
                ssbName.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4500")), keyWordStart, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvName.setText(ssbName);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tags the event with a fixed ext3 value and the 1-based row number in ext7
                    // before the search runs.
                    searchEvent.saveSearchExt("search_key_ext3", "3");
                    searchEvent.saveSearchExt("search_key_ext7", String.valueOf(position + 1));
                    fragment.saveSuggestion(item.name, position + 1);
                    fragment.doSearch(item.name, 5);
                }
            });
        } else {
            // Any other type, a missing one included, yields an empty view for this row.
            convertView = new View(fragment.getActivity());
        }
        return convertView;
    }
}
