/*
 * Shows a search result as one list: first a row for each related-video group, then a row for each
 * other video. getView and getItem split positions at the related count, so with 2 groups and 5
 * other videos, position 4 maps to other video 2. Each group row nests a RelatedVideosAdapter in a
 * grid or a list, and other rows are simple cards. The two kinds share SearchResultViewHolder and
 * are told apart by whether headerBlock is set. appendOtherVideos adds a loaded page of other
 * videos to the end.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.SearchResult;
import com.rallerel.imgo.util.ImageLoaderHelper;

public class SearchResultAdapter extends BaseAdapter {
    /**
     * Fixed at construction; appending leaves it unchanged, which stays correct because only the
     * other list grows.
     */
    private int relatedCount;
    private SearchResult.Data result;
    /**
     * Holder of the group row being bound right now, set by inflateRelatedView or read from the
     * recycled view's tag; getRelatedView uses it only after one of those has run.
     */
    private SearchResultViewHolder relatedHolder;
    /**
     * Same role for other-video rows, set by inflateOtherView or read back in getOtherView.
     */
    private SearchResultViewHolder otherHolder;
    
    Context context;
    
    public SearchResultAdapter(Context context, SearchResult.Data result) {
        this.result = result;
        this.context = context;
        this.relatedCount = null == result.relatedVideo ? 0 : result.relatedVideo.size();
    }
    
    /**
     * Builds a group row and stores its holder both in the field and as the view's tag, so a later
     * recycle can find it.
     */
    private View inflateRelatedView() {
        relatedHolder = new SearchResultViewHolder();
        View cacheLayout = View.inflate(context, 2130903164, null);
        relatedHolder.title = (TextView) cacheLayout.findViewById(R.id.channel_tv_title);
        relatedHolder.moreButton = (TextView) cacheLayout.findViewById(R.id.search_result_more);
        relatedHolder.headerBlock = (RelativeLayout) cacheLayout.findViewById(R.id.search_result_header_block);
        relatedHolder.gridView = (GridView) cacheLayout.findViewById(R.id.search_result_grid_view);
        relatedHolder.listView = (ListView) cacheLayout.findViewById(R.id.single_listview);
        relatedHolder.cover = (ImageView) cacheLayout.findViewById(R.id.iv_cover);
        relatedHolder.coverContainer = (RelativeLayout) cacheLayout.findViewById(R.id.search_result_cover_container);
        relatedHolder.itemContainer = (RelativeLayout) cacheLayout.findViewById(R.id.search_result_item_container);
        relatedHolder.updateText = (TextView) cacheLayout.findViewById(R.id.tv_update);
        cacheLayout.setTag(relatedHolder);
        return cacheLayout;
    }
    
    private View getRelatedView(View cacheLayout, int position) {
        
        SearchResult.RelatedVideo video = result.relatedVideo.get(position);
        
        // One listener object serves the more button, the header and the cover, and all three open
        // the group's own videoId.
        RelatedVideoClickListener clickListener = new RelatedVideoClickListener(this, video);
        
        if (null == cacheLayout) {
            cacheLayout = inflateRelatedView();
        } else {
            // A recycled other-video row has no headerBlock, so it cannot be reused here and a new
            // group row is inflated.
            relatedHolder = (SearchResultViewHolder) cacheLayout.getTag();
            if (null == relatedHolder.headerBlock) {
                cacheLayout = inflateRelatedView();
            }
        }
        
        // Orientation 1 picks one pair of dimension resources for the row and cover heights, and
        // any other value picks the other pair. Heights are set on every bind because views are
        // recycled.
        if (video.orientation == 1) {
            relatedHolder.itemContainer.getLayoutParams().height = context.getResources()
                    .getDimensionPixelSize(2131165275);
            relatedHolder.coverContainer.getLayoutParams().height = context.getResources()
                    .getDimensionPixelSize(2131165274);
        } else {
            relatedHolder.itemContainer.getLayoutParams().height = context.getResources()
                    .getDimensionPixelSize(2131165273);
            relatedHolder.coverContainer.getLayoutParams().height = context.getResources()
                    .getDimensionPixelSize(2131165271);
        }
        
        // For example, videoType "TV" and name "News" give "[TV]News".
        relatedHolder.title.setText("[" + video.videoType + "]" + video.name);
        
        try {
            ImageLoaderHelper.displayImage(2130837551, relatedHolder.cover, video.image);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        
        // A null or blank description hides the text but keeps its space (INVISIBLE), unlike the
        // more button below, which is removed (GONE).
        if (!(video.updateDesc == null || video.updateDesc.trim().equals(""))) {
            relatedHolder.updateText.setVisibility(View.VISIBLE);
            relatedHolder.updateText.setText(video.updateDesc);
        } else {
            relatedHolder.updateText.setVisibility(View.INVISIBLE);
        }
        
        if (video.isMore == 1) {
            relatedHolder.moreButton.setVisibility(View.VISIBLE);
            relatedHolder.moreButton.setOnClickListener(clickListener);
        } else {
            relatedHolder.moreButton.setVisibility(View.GONE);
        }
        
        relatedHolder.headerBlock.setOnClickListener(clickListener);
        relatedHolder.coverContainer.setOnClickListener(clickListener);
        
        // A fresh nested adapter is built on each bind, and its constructor also trims the group's
        // video list to 10 or 2.
        RelatedVideosAdapter relatedAdapter = new RelatedVideosAdapter(video, context);
        if (video.layoutId == 1) {
            relatedHolder.listView.setVisibility(View.GONE);
            relatedHolder.gridView.setVisibility(View.VISIBLE);
            relatedHolder.gridView.setAdapter(relatedAdapter);
        } else {
            relatedHolder.listView.setVisibility(View.VISIBLE);
            relatedHolder.gridView.setVisibility(View.GONE);
            relatedHolder.listView.setAdapter(relatedAdapter);
        }
        return cacheLayout;
    }
    
    private View getOtherView(View convertView, int position, ViewGroup parent) {
        SearchResult.OtherVideo otherVideo = result.otherVideo.get(position);
        
        if (convertView == null) {
            convertView = inflateOtherView(parent);
        } else {
            otherHolder = (SearchResultViewHolder) convertView.getTag();
            // Reuses only a view whose holder exists and has no headerBlock, which means one built
            // by inflateOtherView.
            if (null == otherHolder || null != otherHolder.headerBlock) {
                convertView = inflateOtherView(parent);
            }
        }
        
        otherHolder.title.setText(otherVideo.name);
        // The subtitle is a string resource followed directly by the play count.
        otherHolder.subtitle.setText(context.getString(2131034391) + otherVideo.playCount);
        
        try {
            ImageLoaderHelper.displayImage(2130837551, otherHolder.cover, otherVideo.image);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        
        // The listener is replaced on every bind so a recycled row opens the video it now shows.
        convertView.setOnClickListener(new OtherVideoClickListener(this, otherVideo));
        return convertView;
    }
    
    private View inflateOtherView(ViewGroup parent) {
        otherHolder = new SearchResultViewHolder();
        View cacheLayout = LayoutInflater.from(context).inflate(2130903166, parent, false);
        otherHolder.title = (TextView) cacheLayout.findViewById(R.id.channel_tv_title);
        otherHolder.cover = (ImageView) cacheLayout.findViewById(R.id.iv_cover);
        otherHolder.subtitle = (TextView) cacheLayout.findViewById(R.id.search_result_subtitle);
        cacheLayout.setTag(otherHolder);
        return cacheLayout;
    }
    
    /**
     * Appends only when the current result and its other list both exist; the related groups and
     * relatedCount stay as they were.
     */
    public void appendOtherVideos(SearchResult.Data data) {
        if (null != this.result) {
            if (null != this.result.otherVideo) {
                this.result.otherVideo.addAll(data.otherVideo);
                notifyDataSetChanged();
            }
        }
    }
    
    @Override
    public int getCount() {
        // The count is relatedCount plus the current size of the other list, so appended videos
        // are included.
        int otherCount = null == this.result.otherVideo ? 0 : this.result.otherVideo.size();
        return relatedCount + otherCount;
    }
    
    @Override
    public Object getItem(int position) {
        Object target = null;
        // With no related groups, position indexes the other list directly; otherwise positions
        // past the groups are shifted down by relatedCount.
        if (null == this.result.relatedVideo || this.result.relatedVideo.size() == 0) {
            if (null != this.result.otherVideo && this.result.otherVideo.size() != 0) {
                target = this.result.otherVideo.get(position);
            }
        } else {
            if (position < this.result.relatedVideo.size()) {
                target = this.result.relatedVideo.get(position);
            } else if (null != this.result.otherVideo && this.result.otherVideo.size() != 0) {
                target = this.result.otherVideo.get(position - relatedCount);
            }
        }
        return target;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same split as getItem; getOtherView receives an index into the other list, not the list
        // position.
        if (null == this.result.relatedVideo || this.result.relatedVideo.size() == 0) {
            return getOtherView(convertView, position, parent);
        } else {
            return position < this.result.relatedVideo.size() ? getRelatedView(convertView, position) :
                    getOtherView(convertView, position - relatedCount, parent);
        }
    }
}
