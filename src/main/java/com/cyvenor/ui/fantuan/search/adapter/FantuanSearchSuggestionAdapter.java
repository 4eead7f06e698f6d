/*
 * Feeds a ListView with search suggestions for the keyword the user typed. setData stores the
 * suggestion list and keyword and refreshes the view. getView builds each row, colors the first
 * occurrence of the keyword in the suggestion name, and forwards row clicks to the optional
 * OnSuggestionClickListener. clear empties the stored list and resets the keyword.
 */
package com.cyvenor.ui.fantuan.search.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.search.entity.FantuanSearchReponse;

import java.util.List;

public class FantuanSearchSuggestionAdapter extends BaseAdapter{
    private RootActivity mActivity;
    private List<FantuanSearchReponse.DataBean> mList;
    /**
     * Must be non-null while rows render, because getView calls indexOf and length on it.
     */
    private String keyword;
    OnSuggestionClickListener itemClickListener;

    public interface OnSuggestionClickListener{
        void onSuggestionClick(View view,FantuanSearchReponse.DataBean dataBean);
    }

    public void setItemClickListener(OnSuggestionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    @WithTryCatchRuntime
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if(mList != null && mList.size()>position){
            final FantuanSearchReponse.DataBean dataBean = mList.get(position);
            // The convertView argument is not reused; every call inflates a fresh row.
            view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_search_suggestion, viewGroup, false);
            // Gives the row a press-state background built from two skin colors.
            CompatAPI.setBackgroundDrawable(view, BackgroundCreator.newStateColorDrawable4Press(com.cyvenor.live.R.color.skin_color_content_bg_primary, com.cyvenor.live.R.color.skin_color_bg_indent));
            SpannableStringBuilder styledName = new SpannableStringBuilder(dataBean.fantuanName);
            // Only the first match is found, e.g. name "abab" with keyword "ab" gives start 0 and
            // end 2, so the second "ab" stays uncolored; with no match, start is -1 and the
            // contains check below skips the span.
            int start = dataBean.fantuanName.indexOf(keyword);
            int end = start + keyword.length();
            if (!TextUtils.isEmpty(dataBean.fantuanName) &&
                    dataBean.fantuanName.contains(keyword) &&
                    dataBean.fantuanName.length() >= start && dataBean.fantuanName.length() >= end) {
                // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start takes the color and text
                // inserted at end does not.
                styledName.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4500")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ((TextView)view.findViewById(R.id.tvName)).setText(styledName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener!=null){
                        itemClickListener.onSuggestionClick(v,dataBean);
                    }
                }
            });
            return view;
        }
        return null;
    }

    /**
     * The list reference is stored as given, so later changes to that list show up here after a
     * refresh.
     */
    public void setData(List<FantuanSearchReponse.DataBean> list, String keyword) {
        mList = list;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void clear(){
        // Empties the stored list in place, which also empties the list the caller passed to
        // setData.
        if (mList != null){mList.clear();}
        keyword="";
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the data changes.
        return position;
    }
}
