/*
 * Singleton that lists local images from the MediaStore, either recent photos or the images of one
 * album bucket. init must run first because it supplies the ContentResolver every query uses.
 * queryPicList posts a runnable to ImgWorkThread, which runs queryPicListOfAlbum and hands the
 * result to the listener on that same thread. Both query paths sort by _ID descending and keep
 * only rows whose file still exists, up to a per-path cap.
 */
package com.rallerel.mglive.publisher.pic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

/**
 * 图片查看工具类，用于查看相册，最近照片列表等
 */
public class PicQueryMgr implements IPicQuery
{
    private final static String TAG = PicQueryMgr.class.getSimpleName();

    /**
     * Created lazily with double-checked locking; volatile makes the constructed instance visible
     * to other threads.
     */
    private static volatile PicQueryMgr mQuery;
    protected Context mContext;
    private ContentResolver mResolver;
    private Uri URI_MEDIA = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private Uri URI_THUMBNAILS = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;

    private PicQueryMgr()
    {
    }

    public static PicQueryMgr getInstance()
    {
        if (mQuery == null)
        {
            synchronized (PicQueryMgr.class)
            {
                if (mQuery == null)
                {
                    mQuery = new PicQueryMgr();
                }
            }
        }
        return mQuery;
    }

    public void init(Context ctx)
    {
        // Must run before any query, since the query methods use mResolver.
        this.mContext = ctx;
        this.mResolver = mContext.getContentResolver();
    }

    /**
     * 在子线程中进行相册查询
     * 
     * @param albumId
     * @param listener
     */
    @Override
    public void queryPicList(String albumId, IPicQueryFinished listener)
    {
        // Returns at once; the listener is called later from the work thread, not from the
        // caller's thread.
        ImgWorkThread.getInstance().postToWorkThread(new QueryPicListOfAlbumRunnable(albumId, listener));
    }


    private class QueryPicListOfAlbumRunnable implements Runnable
    {

        String mAlbumId;
        IPicQueryFinished mCallback;

        public QueryPicListOfAlbumRunnable(final String albumId, final IPicQueryFinished callback)
        {
            mAlbumId = albumId;
            mCallback = callback;
        }

        @Override
        public void run()
        {
            ArrayList<PicItem> items = queryPicListOfAlbum(mAlbumId);
            // Also called when a query failed; items is then a possibly empty list, never null,
            // since both query methods return their list.
            mCallback.onQueryPicFinished(items);
            
        }

    }

    private String[] getColumns()
    {
        // getImageList reads only DATA and ORIENTATION from these columns.
        return new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.SIZE };
    }

    /**
     * 加载相册中的图片,或者最近照片列表
     * 
     * @param albumId
     * @return
     */
    public ArrayList<PicItem> queryPicListOfAlbum(String albumId)
    {
        // Null or RECENT_ALBUM_ID loads up to 100 recent photos; any other id is matched as a
        // bucket id and loads up to 800.
        if(albumId == null || PicQueryConstants.RECENT_ALBUM_ID.equals(albumId))
        {
            return queryRecentPics(PicQueryConstants.RECENT_PHOTO_MIN_WIDTH, PicQueryConstants.MAX_RECENT_PHOTO_NUM, false);
        }
        else
        {
            return queryAlbumPics(albumId, PicQueryConstants.RECENT_PHOTO_MIN_WIDTH, PicQueryConstants.MAX_SINGLE_PHOTO_NUM, false);
        }

    }

    private ArrayList<PicItem> queryRecentPics(int minWidth,int maxNum,boolean simpleMode)
    {
        ArrayList<PicItem> items = new ArrayList<PicItem>();
        
        Uri.Builder uriBuilder = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon();  
        uriBuilder.appendQueryParameter("limit",String.valueOf(maxNum));
        uriBuilder.build();
        
        // 只查询大于10000字节的图片，并通过 GROUP BY _data 去掉重复路径
        Cursor originCursor = mResolver.query(URI_MEDIA, getColumns(), "_size>10000 ) GROUP BY (_data", null, getOrderBy());
        
        if(originCursor != null) {
            try
            {
                getImageList(originCursor, items,minWidth,maxNum,simpleMode);
            }
            catch(Exception ex)
            {
                // Exceptions are logged and swallowed, and the rows added before the failure are
                // returned.
                Log.d(TAG, ex.getMessage());
            }
            finally
            {
                if(originCursor != null)
                    originCursor.close();
            }
        }
        return items;
    }
    
    
    private ArrayList<PicItem> queryAlbumPics(String albumId,int minWidth,int maxNum,boolean simpleMode)
    {
        ArrayList<PicItem> items = new ArrayList<PicItem>();
        // The bucket id is bound as a selection argument rather than joined into the clause.
        String whereClause = MediaStore.Images.Media.BUCKET_ID + "=?";
        Cursor cursor = mResolver.query(URI_MEDIA, getColumns(), whereClause, new String[] { albumId }, getOrderBy());
        
        if (cursor != null)
        {
            try
            {
                getImageList(cursor, items,minWidth,maxNum,simpleMode);
            }
            catch (Exception ex)
            {
                Log.d(TAG, ex.getMessage());
            }
            finally
            {
                if (cursor != null)
                    cursor.close();
            }
        }
        
        return items;
    }

    /**
     * 
     * 将cursor的数据转为PicItem列表返回，最多maxNum条
     * 
     * @param cursor
     * @param lists
     * @param minWidth
     * @param maxNum
     * @param simpleMode
     */
    private static void getImageList(Cursor cursor, ArrayList<PicItem> lists,int minWidth,int maxNum,boolean simpleMode)
    {
        
        int photoCount = cursor.getCount();
        
        if(photoCount > 0)
        {
            int count = 0;
            if (cursor.moveToFirst())
            {

                // The loop stops once maxNum existing files are added or the rows run out; rows
                // with missing files are skipped without counting. Example: with maxNum 100 and 3
                // missing files among the first 103 rows, 103 rows are read.
                do
                {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String strFileName = cursor.getString(columnIndex);
                    columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
                    Long orientation = cursor.getLong(columnIndex);

                    // 跳过不存在的文件
                    if(Utils.fileExists(strFileName))
                    {
                        // Orientation comes from the ORIENTATION column; the third argument is
                        // null.
                        lists.add(new PicItem(orientation, strFileName, null));
                        count ++;
                    }
               }
                while (count < maxNum && cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Returns the first thumbnail path recorded for the image id, or null when there is no match
     * or no cursor.
     */
    private String queryMediaThumbPath(String mediaImageId)
    {
        String thumbPaths = null;
        final Cursor tcursor = mResolver.query(URI_THUMBNAILS, new String[] { MediaStore.Images.Thumbnails.DATA }, // 字段
                MediaStore.Images.Thumbnails.IMAGE_ID + "=?",// WHERE
                new String[] { mediaImageId }, // WHERE
                null); // ORDER BY

        final int thumbPathIndex;

        if (tcursor != null)
        {

            if (tcursor.moveToFirst())
            {
                thumbPathIndex = tcursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
                thumbPaths = tcursor.getString(thumbPathIndex);
            }
            tcursor.close();
        }
        return thumbPaths;
    }

    private String getOrderBy()
    {
        // Descending _ID lists the most recently inserted images first.
        return MediaStore.Images.Media._ID + " desc";
    }

}
