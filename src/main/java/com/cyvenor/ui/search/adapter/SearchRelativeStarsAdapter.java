/*
 * Binds the related-star list of one "famous" search result to a recycler. Each item shows a name,
 * an image and, when the star is online, a live icon. What a tap on the image does depends on
 * jumpType. For starSpace it reports a search click with the fragment's current filter choices and
 * then opens the star's room. For search it starts a new search in the same SearchFragment. Any
 * other value clears the click. Filter state is read from the fragment's mIndicatorViews and
 * mFilterItems at click time, not at bind time.
 */
package com.cyvenor.ui.search.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.live.utils.MGLiveUtil;
import com.rallerel.mpdt.statistics.search.SearchReportEvent;
import com.cyvenor.net.entity.SearchResultEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.search.SearchFragment;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.rallerel.imgo.widget.CommonViewHolder;

import java.util.List;

public class SearchRelativeStarsAdapter extends CommonRecyclerAdapter<SearchResultEntity.Data.RelativeStars> {

    private SearchFragment mFagment;

    private SearchResultEntity.Data.Famous famous;
    /**
     * Position of the parent famous block among the results. The click report sends it plus one.
     */
    private int position;
    private String searchKey;

    public SearchRelativeStarsAdapter(SearchFragment fagment, SearchResultEntity.Data.Famous data, String searchKey, int position) {
        // The famous block's relativeStars list becomes the adapter data, so the block passed in
        // must be non-null.
        super(data.relativeStars);
        mFagment = fagment;
        this.famous = data;
        this.position = position;
        this.searchKey = searchKey;
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.item_search_relativestars_item;
    }

    @Override
    public void setUI(CommonViewHolder holder, int position, final SearchResultEntity.Data.RelativeStars data, @NonNull List<Object> payloads) {
        holder.setText(R.id.tvName, data.name);
        holder.setImageByUrl(BaseApplication.getContext(), R.id.ivImage, data.image);

        // equals is called on the literal, so a null liveStatus hides the icon instead of
        // throwing.
        if ("online".equals(data.liveStatus)) {
            holder.setImageResource(R.id.ivLivingIcon, R.drawable.icon_headshot_live);
            holder.setVisibility(R.id.ivLivingIcon, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.ivLivingIcon, View.GONE);
        }

        // Every branch sets both the popularity row and the image listener. This keeps a rebound
        // holder from carrying over another jump type's state.
        if ("starSpace".equals(data.jumpType)) {
            holder.setText(R.id.tvPopularity, data.fansCount);
            holder.setVisibility(R.id.rlPopularity, View.VISIBLE);

            //跳到明星空间
            holder.setOnClickListener(R.id.ivImage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sort = "0", ty = "0", du = "0", pt = "0";
                    // Indicator i is paired with filter group i. Its current item j picks that
                    // group's option value. For example, if group 1 has param "du" and indicator 1
                    // sits on item 2, du becomes items.get(2).value. Params other than ty, du, pt
                    // and sort are skipped, and each value left unmatched is reported as "0".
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

                    // SearchRelativeStarsAdapter.this.position reaches the field, because setUI's
                    // own position parameter (the item index) shadows it. The reported id is the
                    // famous block's qwid, not the star's id.
                    SearchReportEvent.createEvent(mFagment.getActivity()).reportSearchClick(searchKey, 0, famous.qwid, SearchRelativeStarsAdapter.this.position + 1, 0, 0, 0, 1, ty, du, pt, sort, "0", "");

                    // The page number and page id saved in preferences are passed along with the
                    // star id.
                    MGLiveUtil.getInstance().startActorRoomActivity(ImgoApplication.getContext(), data.starId, PreferencesUtil.getString("pref_pvsource_frompagenumber"), PreferencesUtil.getString("pref_pvsource_frompageid"));

                }
            });
        } else if ("search".equals(data.jumpType)) {
            //隐藏人气
            holder.setVisibility(R.id.rlPopularity, View.GONE);
            //点击发起搜索
            holder.setOnClickListener(R.id.ivImage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mFagment != null){
                        // The report is sent before doSearch, with the tapped star's name as the
                        // new keyword.
                        mFagment.reportRelativeStarSearch(data.name);
                        mFagment.doSearch(data.name, true);
                    }
                }
            });
        } else {
            //隐藏人气
            holder.setVisibility(R.id.rlPopularity, View.GONE);
            // Setting the listener to null removes any click a previously bound item left on this
            // image.
            holder.setOnClickListener(R.id.ivImage, null);
        }
    }


}
