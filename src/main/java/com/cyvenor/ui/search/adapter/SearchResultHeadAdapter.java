/*
 * Supplies the video-entry cells shown under one search hit. getInnerList finds the video source
 * whose name matches sourceName and trims its entry list in place according to the hit's layoutId.
 * getCount and getItem both call getInnerList, so every call re-reads the trimmed list. getView
 * inflates a grid cell or a list row for each entry. A tap reports a search click using the
 * fragment's current filters, hides the soft keyboard and hands the entry to Jumper. The trimming
 * also renames a placeholder entry, and that change stays in the shared entity data.
 */
package com.cyvenor.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.statistics.search.SearchReportEvent;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.net.entity.SearchResultEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.search.SearchFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultHeadAdapter extends BaseAdapter{

    private SearchResultEntity.Data.HitDocs item;
    /**
     * Position of the hit among the search results. It is reported unchanged as the click index.
     */
    private int itemPositioin;
    private SearchFragment searchFragment;
    private String searchKey;
    private String sourceName;

	public SearchResultHeadAdapter(SearchResultEntity.Data.HitDocs item, int itempos, SearchFragment searchFragment, String searchKey, String sourceName) {
        this.item = item;
        this.itemPositioin = itempos;
        this.searchFragment = searchFragment;
        this.searchKey = searchKey;
        this.sourceName = sourceName;
        
    }



	@Override
	public int getCount() {
		
        final List<SearchResultEntity.Data.HitDocsVideosList> listItem = getInnerList();
        if (listItem == null) {
            return 0;
        }
        
        return listItem.size();
	}

	@Override
	public SearchResultEntity.Data.HitDocsVideosList getItem(int position) {
		
		// An out-of-range position returns null, and getView then hands back convertView
		// untouched.
		if (position < 0 || position >= getCount()) {
            return null;
        }
        
        final List<SearchResultEntity.Data.HitDocsVideosList> listItem = getInnerList();
        return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final SearchResultEntity.Data.HitDocsVideosList listItem = getItem(position);
		if (listItem == null) {
            return convertView;
        }
		
		// convertView is never reused, so a new view is inflated for every call.
		View view = null;
        
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

	            // The dynamic flag is "1" only when the hit's jumpType is userDynamic. jumpType
	            // must be non-null here.
	            String dynamic = "0";
	            if (item.jumpType.equals("userDynamic")) {
	                dynamic = "1";
	            }
	            reportSearchClick(searchKey, 0, item.qwid, itemPositioin, dynamic);
	            LogUtil.d(SearchResultHeadAdapter.class, "listItem.jumpType=" + listItem.jumpType);

	            //close the input keyboard
	            final InputMethodManager imm = (InputMethodManager) searchFragment.getActivity().getSystemService(
	                    Context.INPUT_METHOD_SERVICE);
	            // The keyboard is hidden only if the input method is currently active, before the
	            // jump leaves the screen.
	            if (imm.isActive()) {
	                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	            }

	            // listItem is the trimmed entry, so a placeholder tap passes its renamed name
	            // along with it.
	            Jumper.getInstance().jumpFormSearch(searchFragment.getActivity(), listItem);
			}
		};
        
        switch (item.layoutId) {
            case 1:
                view = View.inflate(searchFragment.getActivity(), R.layout.item_search_result_head_grid, null);
                LinearLayout llGridItemRightCorner = (LinearLayout)view.findViewById(R.id.llGridItemRightCorner);
                TextView tvGridItemRightCorner = (TextView)view.findViewById(R.id.tvGridItemRightCorner);
                
                if(null != llGridItemRightCorner && null != tvGridItemRightCorner ){

                    if(null != listItem.rightCorner && null != listItem.rightCorner.color && null != listItem.rightCorner.text){
                        llGridItemRightCorner.setVisibility(View.VISIBLE);
                        tvGridItemRightCorner.setVisibility(View.VISIBLE);
                        int bgColor;
                        // 默认颜色
                        bgColor = searchFragment.getActivity().getResources().getColor(R.color.color_F06000);
                        // The default is fetched first, so a color string whose length is neither
                        // 7 nor 9 falls back to it.
                        bgColor = parseColor(listItem.rightCorner.color, bgColor);
                        llGridItemRightCorner.setBackgroundColor(bgColor);
                        tvGridItemRightCorner.setText(listItem.rightCorner.text);
                    }else{
                        llGridItemRightCorner.setVisibility(View.INVISIBLE);
                        tvGridItemRightCorner.setVisibility(View.INVISIBLE);
                    }
                }

                // The local named tvName is bound to R.id.tvItemIndex. In this layout only the
                // text is clickable, not the whole cell.
                TextView tvName = (TextView)view.findViewById(R.id.tvItemIndex);
                tvName.setText(listItem.name);
                tvName.setOnClickListener(listener);
                break;
            case 2:
                view = LayoutInflater.from(searchFragment.getActivity()).inflate(R.layout.item_search_result_head_list, parent, false);
                TextView tvItemIndex = (TextView)view.findViewById(R.id.tvName);
                TextView tvNameCenter = (TextView)view.findViewById(R.id.tvNameCenter);
                
                // List layout keeps at most three entries, so position 2 is the "全部 >" entry. That
                // entry is centered, and the first two use the left-aligned text.
                if(position >= 2 ){
                    
                    tvNameCenter.setVisibility(View.VISIBLE);
                    tvNameCenter.setText(listItem.name);
                    tvItemIndex.setVisibility(View.GONE);
                }else{
                    
                    tvItemIndex.setVisibility(View.VISIBLE);
                    tvItemIndex.setText(listItem.name);
                    tvNameCenter.setVisibility(View.GONE);
                    
                }
                
                view.setOnClickListener(listener);
                break;


            default:
                break;
        }
		
		return view;
	}
	
/**
 * Collects the current value of each filter group in the same way as the other result adapters,
 * with "0" where a group is missing. It then sends the click with the application context and type
 * 0.
 */
private void reportSearchClick(String searchKey, int tp, String id, int idx, String dynamic) {

    String sort = "0";
    String ty = "0";//内容一级筛选
    String du = "0";//内容时长筛选
    String pt = "0";//内容付费筛选

    if (searchFragment.mIndicatorViews != null && searchFragment.mIndicatorViews.size() > 0 && searchFragment.mFilterItems != null) {

        for (int i = 0; i < searchFragment.mIndicatorViews.size(); i++) {
            int j = searchFragment.mIndicatorViews.get(i).getCurrentItem();
            if ("ty".equals(searchFragment.mFilterItems.get(i).param)) {
                ty = searchFragment.mFilterItems.get(i).items.get(j).value;
            } else if ("du".equals(searchFragment.mFilterItems.get(i).param)) {
                du = searchFragment.mFilterItems.get(i).items.get(j).value;
            } else if ("pt".equals(searchFragment.mFilterItems.get(i).param)) {
                pt = searchFragment.mFilterItems.get(i).items.get(j).value;
            } else if ("sort".equals(searchFragment.mFilterItems.get(i).param)) {
                sort = searchFragment.mFilterItems.get(i).items.get(j).value;
            }
        }
    }

    SearchReportEvent.createEvent(ImgoApplication.getContext()).reportSearchClick(searchKey, tp, id, idx, 0, 0, 0, 0, ty, du, pt, sort, dynamic, "");
}

    /**
     * 将#ff00ff18格式的颜色值转换成int类型
     *
     * @param strColor 需要转换的颜色
     * @param defaultColorInt 默认的颜色
     * @return 转换的颜色数值
     */
    public int parseColor(String strColor, int defaultColorInt) {

        // Non-hex digits after "#" make Long.parseLong throw NumberFormatException, and a null
        // string throws before that.
        if (strColor.startsWith("#")) {
            long color;
            color = Long.parseLong(strColor.substring(1), 16);
            if (strColor.length() == 7) {
                // 前面补充不透明的ff
                defaultColorInt = (int) (color | 0x00000000ff000000);
            } else if (strColor.length() == 9) {
                // For the nine-character form the alpha byte is already included. Casting keeps
                // the low 32 bits, so a high alpha gives a negative int.
                defaultColorInt = (int) color;
            }
        }
        return defaultColorInt;
    }

    private List<SearchResultEntity.Data.HitDocsVideosList> getInnerList() {
        if (item == null) {
            return null;
        }
        final List<SearchResultEntity.Data.HitDocsVideos> listVideo = item.videos;
        if (listVideo == null || listVideo.isEmpty()) {
            return null;
        }

        // If no source name matches, index 0 is used. If several match, the last one wins. Every
        // video's name must be non-null for equals.
        int selPosition = 0;
        for (int position = 0; position < listVideo.size(); position++) {
            if (listVideo.get(position).name.equals(sourceName)) {
                selPosition = position;
            }
        }

        final SearchResultEntity.Data.HitDocsVideos video = listVideo.get(selPosition);
        if (video == null) {
            return null;
        }

        final List<SearchResultEntity.Data.HitDocsVideosList> list = video.list;

        if (list != null){
            switch(item.layoutId){
                case 1:

                    // For 20 entries, subList(6, 14) removes 8 items and leaves 12: original 0–5
                    // and 14–19. Index 5 is then renamed "...". After that the size is exactly 12,
                    // so later calls leave the list alone.
                    if(list.size() > 12 ){

                        // keep only the first six and the last six items
                        List<SearchResultEntity.Data.HitDocsVideosList> tmp = new ArrayList<>();
                        tmp.addAll(list.subList(6, list.size() - 6));
                        list.removeAll(tmp);
                        list.get(5).name = "...";

                    }
                    break;
                case 2:

                    // For 5 entries, indices 3–4 are dropped. Whether trimmed here or already
                    // three long, entry 2 becomes the "全部 >" link. Lists shorter than three get no
                    // link.
                    if(list.size() > 3){

                        List<SearchResultEntity.Data.HitDocsVideosList> tmp = new ArrayList<>();
                        tmp.addAll(list.subList(3, list.size()));
                        list.removeAll(tmp);
                        list.get(2).name = "全部 >";

                    }else if(list.size() == 3){
                        list.get(2).name = "全部 >";
                    }

                    break;

                default:
                    break;
            }
        }

        return list;
    }

}
