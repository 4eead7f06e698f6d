/*
 * Feeds a list of cached videos in which collections come first and single downloads follow, so
 * one run of positions covers two lists. getCount, getItem and getView all split a position at the
 * size of the collection list: positions below it index collections, and the rest are shifted down
 * by that size into the download list. Both row kinds inflate the same layout and share one
 * ViewHolder type, so every bound property is set again on each call. Edit mode and checked state
 * live in fields that the two notifyDataSetChanged overloads replace before asking the list to
 * redraw.
 */
package com.rallerel.imgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.download.dao.Collection;
import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.DiskUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
* @Description: 已缓存列表的适配器
*/ 
@SuppressLint({ "InflateParams", "ViewHolder" })
public class DownloadCollectionAdapter extends BaseAdapter {
	
	  // Caches the child views of one row so recycled rows skip findViewById; a row built for a
	  // collection can be reused for a single video and the reverse, since both use this holder.
	  public static class ViewHolder{
	    	
	    	public View viewShadow;
	        public ImageView imgVideoPic;
	        public TextView txtVideoTitle;
	        public TextView txtVideoSize;
	        public CheckBox ckbDownloadBtn;

	    }
	    
	    private LayoutInflater inflater;
	    
	    private Context context;
	    private List<Collection> collectionInfos = null;	// 当前的所有合集信息
	    private List<Downloader> oldCachedInfos = null;	// 当前的所有非合集视频信息
	    private boolean isEdit;	// 当前是否为编辑状态

	    private HashMap<Integer, PlayRecord> playRecordHashMap = null;	// 播放记录的哈希表对象
	    DecimalFormat df = null;
	    // Checked state keyed by collection id for collection rows and by video id for single
	    // rows; a missing key reads as false, so rows start unchecked.
	    private SparseBooleanArray cbMap;	//当前多选存储的值

	    // Keeps the given lists, map and check array as references rather than copies, so changes
	    // the caller makes to them show up on the next redraw.
	    public DownloadCollectionAdapter(Context context,
	                                     HashMap<Integer, PlayRecord> playRecordHashMap,
	    		                         List<Collection> collectionInfos,
	    		                         List<Downloader> oldCachedInfos,
	    		                         boolean isEdit, SparseBooleanArray cbMap) {
	        this.context = context;
	        this.playRecordHashMap = playRecordHashMap;
	        this.collectionInfos = collectionInfos;
	        this.oldCachedInfos = oldCachedInfos;
	        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        
	        this.isEdit = isEdit;
	        this.cbMap = cbMap;
	        df = new DecimalFormat("0.0");
	    }
	    
	    /*
	     * 当数据更新时，调用此方法，同步内容
	     */
	    public void notifyDataSetChanged(HashMap<Integer, PlayRecord> playRecordHashMap,
	    		 List<Collection> collectionInfos,List<Downloader> oldCachedInfos,
	                                     boolean isEdit, SparseBooleanArray cbMap) {
	        // Swaps in new data and check state, then the base notify makes the list query
	        // getCount and getView again with these values.
	        this.playRecordHashMap = playRecordHashMap;
	        this.collectionInfos = collectionInfos;
	        this.oldCachedInfos = oldCachedInfos;
	        
	        this.isEdit = isEdit;
	        this.cbMap = cbMap;
	        
	        notifyDataSetChanged();

	    }
	    // Only toggles edit mode, which shows or hides each row's check box on redraw; the data
	    // stays as it is.
	    public void notifyDataSetChanged(boolean isEdit) {
	        this.isEdit = isEdit;

	        notifyDataSetChanged();

	    }

	    @Override
	    public int getCount() {
	    	// A null list counts as zero rows, so either list may be absent.
	    	int csize = collectionInfos == null?0:collectionInfos.size();
	    	int osize = oldCachedInfos == null? 0: oldCachedInfos.size();
	        return csize + osize;
	    }
	

	    @Override
	    public Object getItem(int position) {
	    	int csize = collectionInfos == null?0:collectionInfos.size();
	    	int osize = oldCachedInfos == null? 0: oldCachedInfos.size();

	        // Example: with 3 collections and 2 downloads, position 4 gives i = 1 and returns the
	        // second download; position 5 falls outside both ranges and yields null.
	        int i = position - csize;
	    	if(position >= 0 && position < csize){
	        	return collectionInfos.get(position);
	        }else if(i >= 0 && i < osize){
	        	return oldCachedInfos.get(i);
	        }else{
	        	return null;
	        }
	    }

	    @Override
	    public long getItemId(int position) {
	        // The id is the position itself, so an item's id changes when rows before it are added
	        // or removed.
	        return position;
	    }


	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	int csize = collectionInfos == null?0:collectionInfos.size();
	    	int osize = oldCachedInfos == null? 0: oldCachedInfos.size();
	    	// A negative offset means the position lies in the collection range; otherwise the
	    	// offset is the index into the download list.
	    	int pos = position - csize;

	    	if(csize == 0 && osize == 0)
	    		return null;
	    	else if(pos < 0 )
	    		return getCollectionView(position,convertView,parent);
	    	else 
	    		return getSingleView(pos,convertView,parent);
	    }
	    
	    /*
	     * 返回合集内容的视图
	     */
	    private View getCollectionView(int position,View convertView,ViewGroup parent){
	    	
	    	Collection collection = collectionInfos.get(position);
	        ViewHolder viewHolder = null;
	        // Builds a new row only when no recycled view is offered; a recycled view already
	        // carries its holder in the tag.
	        if (convertView == null) {
	            convertView = inflater.inflate(R.layout.item_download_list_cached, null);
	            viewHolder = new ViewHolder();
	            viewHolder.viewShadow = convertView.findViewById(R.id.viewShadow);
	            viewHolder.imgVideoPic = (ImageView) convertView.findViewById(R.id.imgVideoPic);
	            viewHolder.txtVideoTitle = (TextView) convertView.findViewById(R.id.txtVideoTitle);
	            viewHolder.txtVideoSize = (TextView) convertView.findViewById(R.id.txtVideoSize);
	            viewHolder.ckbDownloadBtn = (CheckBox) convertView.findViewById(R.id.ckbDownloadBtn);

	            convertView.setTag(viewHolder);

	        } 

	        ViewHolder holder = (ViewHolder) convertView.getTag();
	        if (holder == null && convertView == null) {
	            return null;
	        }
	        
	        // Set in both branches because a recycled row may still have the other mode's
	        // visibility.
	        if(isEdit){
	        	holder.ckbDownloadBtn.setVisibility(View.VISIBLE);
	        } else {
	        	holder.ckbDownloadBtn.setVisibility(View.GONE);
	        }
	        
	        // The same checked flag drives the check box and the selected state of both texts, so
	        // the text styling follows the selection.
	        holder.ckbDownloadBtn.setChecked(cbMap.get(collection.getCollectionId()));

	    	holder.txtVideoTitle.setSelected(cbMap.get(collection.getCollectionId()));
	    	holder.txtVideoSize.setSelected(cbMap.get(collection.getCollectionId()));
	        
	        // Collection rows show the shadow view and single rows hide it, so each path must set
	        // it explicitly on a reused row.
	        holder.viewShadow.setVisibility(View.VISIBLE);
	        holder.txtVideoTitle.setText(collection.getName());
	        holder.txtVideoSize.setText(String.format("%d个视频", collection.getCount()));
	        
	        // Clearing the drawable in the else branch removes a dot left over from a reused row.
	        if (collection.isHasNew()) {
	            // 设置小圆点
	            Drawable drawable = context.getResources().getDrawable(R.drawable.shape_dot_blue);
	            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	            holder.txtVideoTitle.setCompoundDrawables(null, null, drawable, null);
	        } else {
	            holder.txtVideoTitle.setCompoundDrawables(null, null, null, null);
	        }
	        // Shows the placeholder drawable in the image view while the collection's cover image
	        // loads.
	        ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.imgVideoPic, collection.getImg());
	        
	    	return convertView;
	    }
	    
	    /*
	     * 返回具体视频的视图
	     */
	    private View getSingleView(int position,View convertView,ViewGroup parent){
	    	
	        // The position arrives already shifted by the collection count, so it indexes this
	        // list directly.
	        Downloader downloadInfoPlus = oldCachedInfos.get(position);
	        DownloadInfo downloadInfo = downloadInfoPlus.getDownloadInfo();

	        ViewHolder viewHolder = null;
	        if (convertView == null) {
	            convertView = inflater.inflate(R.layout.item_download_list_cached, null);
	            viewHolder = new ViewHolder();
	            viewHolder.viewShadow = convertView.findViewById(R.id.viewShadow);
	            viewHolder.imgVideoPic = (ImageView) convertView.findViewById(R.id.imgVideoPic);
	            viewHolder.txtVideoTitle = (TextView) convertView.findViewById(R.id.txtVideoTitle);
	            viewHolder.txtVideoSize = (TextView) convertView.findViewById(R.id.txtVideoSize);
	            viewHolder.ckbDownloadBtn = (CheckBox) convertView.findViewById(R.id.ckbDownloadBtn);

	            convertView.setTag(viewHolder);
	        } 
	        
	        ViewHolder holder = (ViewHolder) convertView.getTag();
	        if (holder == null && convertView == null) {
	            return null;
	        }
	        
	        if(isEdit){
	        	holder.ckbDownloadBtn.setVisibility(View.VISIBLE);
	        } else {
	        	holder.ckbDownloadBtn.setVisibility(View.GONE);
	        }

	        // Keyed by video id here, where collection rows use the collection id.
	        holder.ckbDownloadBtn.setChecked(cbMap.get(downloadInfo.getVideoId()));
	    	holder.txtVideoTitle.setSelected(cbMap.get(downloadInfo.getVideoId()));
	    	holder.txtVideoSize.setSelected(cbMap.get(downloadInfo.getVideoId()));

	        holder.viewShadow.setVisibility(View.GONE);
	        
	        
	        // A video found in the play records gets no dot and shows its viewing progress; one
	        // without a record gets the dot and an unwatched label.
	        holder.txtVideoTitle.setText(downloadInfo.getName());

	        // 是否观看过的判断
	        if (playRecordHashMap.containsKey(downloadInfo.getVideoId())) {
	            holder.txtVideoTitle.setCompoundDrawables(null, null, null, null);
	            PlayRecord pr = playRecordHashMap.get(downloadInfo.getVideoId());
	            // Truncated integer percentage of the video watched; e.g. watchTime 90 with time
	            // 300 gives 9000 / 300 = 30. A time of zero or less gives 0, which avoids dividing
	            // by zero.
	            int i = pr.time <= 0 ? 0 : pr.watchTime * 100 / pr.time;
	            String time = DateUtil.formatTimeNew(pr.watchTime);
	            // The text is the formatted size, then the time watched up to and the percentage;
	            // %% in the format emits a literal percent sign.
	            holder.txtVideoSize.setText(DiskUtil.formatSize(downloadInfo.getTotalSize().intValue()) + String.format("/观看至%s(%d%%)", time, i));
	        } else {
	            // 设置小圆点
	            Drawable drawable = context.getResources().getDrawable(R.drawable.shape_dot_blue);
	            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	            holder.txtVideoTitle.setCompoundDrawables(null, null, drawable, null);
	            holder.txtVideoSize.setText(DiskUtil.formatSize(downloadInfo.getTotalSize().intValue()) + "/未看");
	        }
	        // Same placeholder handling as collection rows, using the video's own image.
	        ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.imgVideoPic, downloadInfo.getImage());

	    	return convertView;
	    }
}
