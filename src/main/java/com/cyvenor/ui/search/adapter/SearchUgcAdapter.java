/*
 * Binds user dynamic search results to a recycler. Each item shows a title, a formatted duration
 * and a cover image. Tapping the cover reports a search click of type 3, with dynamic flag "1" and
 * the fragment's current filter choices, then opens the dynamic's detail screen.
 */
package com.cyvenor.ui.search.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.live.utils.MGLiveUtil;
import com.rallerel.mpdt.statistics.search.SearchReportEvent;
import com.cyvenor.net.entity.SearchResultEntity;
import com.cyvenor.ui.search.SearchFragment;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.rallerel.imgo.widget.CommonViewHolder;

import java.util.List;

public class SearchUgcAdapter extends CommonRecyclerAdapter<SearchResultEntity.Data.Dynamic> {

    private SearchFragment mFagment;

    /**
     * Position of the parent block among the results. The click report sends it plus one.
     */
    private int position;
    private String searchKey;

    public SearchUgcAdapter(SearchFragment fagment, List<SearchResultEntity.Data.Dynamic> data, String searchKey, int position) {
        super(data);
        mFagment = fagment;
        this.position = position;
        this.searchKey = searchKey;
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.item_search_ugc_dynamic_item;
    }

    @Override
    public void setUI(CommonViewHolder holder, int position, final SearchResultEntity.Data.Dynamic data, @NonNull List<Object> payloads) {
        holder.setText(R.id.tvName, data.title);

        // A null or non-numeric duration throws here; the catch hides tvDesc.
        try {
            String time = DateUtil.formatVodTime(Integer.parseInt(data.duration));
            if (!TextUtils.isEmpty(time)) {
                holder.setVisibility(R.id.tvDesc, View.VISIBLE);
                // formatVodTime runs a second time here. The first result only decides whether
                // tvDesc is shown.
                holder.setText(R.id.tvDesc, DateUtil.formatVodTime(Integer.parseInt(data.duration)));
            } else {
                holder.setVisibility(R.id.tvDesc, View.GONE);
            }
        } catch (Exception e) {
            holder.setVisibility(R.id.tvDesc, View.GONE);
            e.printStackTrace();
        }
        // The cover loads with the fragment's activity as context, so the fragment must be
        // attached when binding.
        holder.setImageByUrl(mFagment.getActivity(), R.id.ivImage, data.cover);

        holder.setOnClickListener(R.id.ivImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String sort = "0", ty = "0", du = "0", pt = "0";
                // Indicator i is paired with filter group i, and its current item picks that
                // group's value. Unmatched or missing groups stay "0".
                if (mFagment.mIndicatorViews != null && mFagment.mIndicatorViews.size() > 0 && mFagment.mFilterItems != null) {

                    for (int i = 0; i < mFagment.mIndicatorViews.size(); i++) {
                        int j = mFagment.mIndicatorViews.get(i).getCurrentItem();
                        if ("ty".equals(mFagment.mFilterItems.get(i).param)) {
                            ty = mFagment.mFilterItems.get(i).items.get(j).value;
                        } else if ("du".equals(mFagment.mFilterItems.get(i).param)) {
                            du = mFagment.mFilterItems.get(i).items.get(j).value;
                        } else if ("pt".equals(mFagment.mFilterItems.get(i).param)) {
                            pt = mFagment.mFilterItems.get(i).items.get(j).value;
                        } else if ("sort".equals(mFagment.mFilterItems.get(i).param)) {
                            sort = mFagment.mFilterItems.get(i).items.get(j).value;
                        }
                    }
                }

                // SearchUgcAdapter.this.position reads the field that setUI's position parameter
                // shadows. The reported id is the dynamic's own dynamicId.
                SearchReportEvent.createEvent(mFagment.getActivity()).reportSearchClick(searchKey, 3, data.dynamicId, SearchUgcAdapter.this.position + 1, 0, 0, 0, 0, ty, du, pt, sort, "1", "");

                //跳转到UGC详情
                MGLiveUtil.getInstance().startDyDetailActivity(mFagment.getActivity(), data.dynamicId, PreferencesUtil.getString("pref_pvsource_frompagenumber"), PreferencesUtil.getString("pref_pvsource_frompageid"));

            }
        });
    }

}
