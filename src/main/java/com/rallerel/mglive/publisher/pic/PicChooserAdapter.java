/*
 * Backs a picture-picker grid: the constructor or setAlbumId asks PicQueryMgr for an album's
 * pictures, and onQueryPicFinished swaps the result in on the UI thread and refreshes the grid.
 * getView binds each cell to a PicItem. It shows a cached bitmap, or a placeholder while
 * mImgLoader loads one, and checks the toggle when the item's path is in mSelectItems. Tapping a
 * cell asks the callback to preview that position. Toggling the check adds or removes the path,
 * capped at mMaxSelectCount, and reports the new count. The selection holds paths, not positions,
 * and a requery does not clear it.
 */
package com.rallerel.mglive.publisher.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.publisher.R;

import java.util.ArrayList;

/**
 * 
 * 实现图片选择器,已经针对Gridview的特点进行了优化
 */
public class PicChooserAdapter extends BaseAdapter implements View.OnClickListener,CompoundButton.OnCheckedChangeListener ,IPicQuery.IPicQueryFinished{
    /**
     * Per-cell view references stored as the cell view's tag; mPosition is rewritten on every bind
     * so onClick finds the item currently shown.
     */
    class ItemHolder
    {
        public ToggleButton mImgCheck;
        public ImageView mImgThumb;
        public int mPosition;   
        public ImageView mImgThumbMask;
          
    } 
    /**
     * Host hooks: goToPreviewMode receives the tapped adapter position, and updateSelectCount
     * receives the selection size after each accepted change.
     */
    public interface PicChooseUICallback
    {
        public void goToPreviewMode(int pos);
        public void updateSelectCount(int count);
    }
       
    /**
     * Replaced only on the UI thread by onQueryPicFinished; its indices are the grid positions,
     * and getPicLists mirrors them.
     */
    private ArrayList<PicItem> mPicItems = new ArrayList<PicItem>();
    /**
     * Original paths of the selected pictures in selection order; contains and remove compare them
     * by string equality.
     */
    private ArrayList<String> mSelectItems = new ArrayList<String>();
    private AsyncImageLoader mImgLoader = new AsyncImageLoader();
    private PicChooseUICallback  mUICallback;
    /**
     * Default cap of 9; with a cap of 1, a new check replaces the old choice instead of being
     * refused.
     */
    private int mMaxSelectCount = 9;
    
    /**
     * Kept as a field so the posted UI-thread update in onQueryPicFinished can call it directly.
     */
    private Runnable mNotifyRunnable = new Runnable(){
        @Override
        public void run() {
            PicChooserAdapter.this.notifyDataSetChanged();
        }
    };
    
    private Context mContext;
    
    public PicChooserAdapter(Context ctx,String albumId,PicChooseUICallback uicallback)
    {
        mContext = ctx;
        mUICallback = uicallback;
        // The grid stays empty until the query's callback delivers items.
        PicQueryMgr.getInstance().queryPicList(albumId,this);
    }
    
    public void setAlbumId(String albumId)
    {
        // Does not clear mSelectItems, so paths chosen in another album stay selected and counted.
        PicQueryMgr.getInstance().queryPicList(albumId,this);
    }

    public void setMaxSelectCount(int count)
    {
        mMaxSelectCount = count;
    }
    
    @Override
    public int getCount()
    {
        return mPicItems.size();
    }

    @Override
    public Object getItem(int i)
    {
        return mPicItems.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PicItem item = mPicItems.get(position);
        if(item == null){
            return null;
        }
        
        ItemHolder holder = null;
        if (convertView == null)
        {
            // Inflated once per new cell; recycled cells skip inflation and take their holder from
            // the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.publisher_picchooser_item, null);
            holder = new ItemHolder();
            holder.mImgThumb = (ImageView)convertView.findViewById(R.id.img_thumb);
            holder.mImgCheck = (ToggleButton)convertView.findViewById(R.id.img_check);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ItemHolder)convertView.getTag();
            
            //clear listeners
            convertView.setOnClickListener(null);  
            // Both listeners are removed before setChecked below; otherwise rebinding a recycled
            // toggle would fire onCheckedChanged and change the selection for the old position.
            holder.mImgCheck.setOnCheckedChangeListener(null);
            
            Logger.d("img", "resused.. grid item...position:" + position + "\n original url:" + (String)holder.mImgThumb.getTag()+ "\n current url:" + item.mPathOrignal);
            
        }
        holder.mPosition = position;
        
        // Cache hit shows the bitmap at once and tags the view with its path; a miss shows the
        // placeholder and passes view, path and position to mImgLoader.
        Bitmap bitmap = PicCache.getInstance().getBitmap(item.mPathOrignal);
        if (bitmap == null){
            // get default image & load async
            holder.mImgThumb.setImageResource(R.drawable.publisher_defaultpic);
            mImgLoader.asyncLoadImage(holder.mImgThumb, item.mPathOrignal, position);
        }
        else{
            holder.mImgThumb.setImageBitmap(bitmap);
            holder.mImgThumb.setTag(item.mPathOrignal);
        }
        
        // The check state is derived from mSelectItems on every bind, so a recycled cell never
        // keeps the previous item's check.
        if (mSelectItems.contains(item.mPathOrignal))
        {
            holder.mImgCheck.setChecked(!false);
        }
        else
        {
            holder.mImgCheck.setChecked(false);
        }
        
        convertView.setOnClickListener(this);
        
        holder.mImgCheck.setOnCheckedChangeListener(this);
        
        //set tag 
        holder.mImgCheck.setTag(Integer.valueOf(position));
    
        return convertView;
    }

    @Override
    public void onClick(View v)
    {
        // Only cell views carry an ItemHolder tag, so the toggle's Integer tag is rejected here.
        if(v.getTag() == null || !(v.getTag() instanceof ItemHolder)) return;
        
        ItemHolder holder = (ItemHolder)v.getTag();
        PicItem item = mPicItems.get(holder.mPosition);
        if(item == null) return;
        
        mUICallback.goToPreviewMode(holder.mPosition);
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked)
    {
        if(! (v instanceof ToggleButton )) return;
        
        // Position comes from the tag set in getView for this toggle.
        Integer pos = (Integer)v.getTag();
        
        PicItem item = mPicItems.get(pos.intValue());
        if(isChecked)
        {
            if (!mSelectItems.contains(item.mPathOrignal))
            {
                // Example with the default cap of 9: nine paths are selected and a tenth is
                // checked, so the check is undone and a toast is shown.
                if (mSelectItems.size() >= mMaxSelectCount)
                {
                    // With a cap of 1, the old choice is dropped and the grid is refreshed so its
                    // toggle unchecks; the new path is then added below.
                    if(mMaxSelectCount == 1){
                        mSelectItems.clear();
                        notifyDataSetChanged();
                    }else{
                        // The listener is detached while unchecking so that reverting the state
                        // does not re-enter this method.
                        v.setOnCheckedChangeListener(null);
                        v.setChecked(false);
                        v.setOnCheckedChangeListener(this);
                        Toast.makeText(mContext, R.string.publisher_pic_max, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
    
                mSelectItems.add(item.mPathOrignal);
            }
        }
        else
        {
            {
                if (mSelectItems.contains(item.mPathOrignal))
                {
                    mSelectItems.remove(item.mPathOrignal);
                }
            }
        }
        
        // Reached for every accepted change, including an uncheck of a path not in the list, so
        // the host always sees the current size.
        mUICallback.updateSelectCount(mSelectItems.size());
    }
    
    
    /**
     * Toggles one item's selection on click, following the same cap rules as onCheckedChanged but
     * without changing any toggle; imgThumb is accepted but not stored.
     */
    class OnPicClick implements View.OnClickListener
    {
        Integer mPos;
        PicItem mItem;
        ToggleButton mImgCheck;

        public OnPicClick(int pos, PicItem item, ToggleButton imgCk,ImageView imgThumb)
        {
            this.mPos = pos;
            this.mItem = item;
            this.mImgCheck = imgCk;
        }

        @Override
        public void onClick(View v)
        {
            if (!mSelectItems.contains(mItem.mPathOrignal))
            {
                if (mSelectItems.size() >= mMaxSelectCount)
                {
                    if(mMaxSelectCount == 1){
                        mSelectItems.clear();
                        notifyDataSetChanged();
                    }else{
                        Toast.makeText(mContext, R.string.publisher_pic_max, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                mSelectItems.add(mItem.mPathOrignal);
            }
            else
            {
                {
                    mSelectItems.remove(mItem.mPathOrignal);
                }
            }

            mUICallback.updateSelectCount(mSelectItems.size());

        }

    }

    /**
     * Returns the live list, so changes made by the caller change the adapter's selection.
     */
    public ArrayList<String> getPicSelectLists()
    {
        return mSelectItems;
    }
    
    /**
     * Adopts the caller's list as the selection; the grid's checks follow it on the next bind of
     * each cell.
     */
    public void setPicSelectLists(ArrayList<String> lists)
    {
        Logger.d("preview", "setPicSelectLists size :" + lists.size());
        this.mSelectItems = lists;
    }
    
    /**
     * A null item or null path adds "" so each index still matches its grid position.
     */
    public ArrayList<String> getPicLists()
    {
        ArrayList<String> lists = new ArrayList<String>();
        for (int i = 0; i < mPicItems.size(); i++)
        {
            PicItem item = (PicItem)mPicItems.get(i);
            if(item != null && item.mPathOrignal != null)
            {
                lists.add(item.mPathOrignal);
            }
            else
            {
                lists.add("");
            }
        }
        return lists;
    }

    /**
     * Runs on the query's work thread. The list update and refresh are posted to the UI handler
     * because adapter data and notifications must change on the main thread. Null or empty results
     * leave the grid empty.
     */
    @Override
    public void onQueryPicFinished(ArrayList<PicItem> items)
    {
        // The UI thread swaps in this copy, so later changes to items do not reach the grid.
        final ArrayList<PicItem> result = new ArrayList<PicItem>();
        
        if(items != null && !items.isEmpty())
        {
            result.addAll(items);
        }
        
        ImgWorkThread.getInstance().getUiHandler().post(new Runnable(){
            @Override
            public void run() {
                mPicItems.clear();
                mPicItems.addAll(result);
                mNotifyRunnable.run();
            }
        });
    }
   

}
