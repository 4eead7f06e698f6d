/*
 * Reads the device's image store through the content resolver to build photo lists and album
 * (bucket) summaries for a photo picker, and holds Activity transition helpers. queryRecentImages
 * and queryRecentBucket both run a newest-first image query through getImageList, which can drop
 * images below a minimum width or height by reading decoded bounds that getWHByPath caches per
 * path. queryBuckets groups images by bucket, takes each bucket's newest image as its cover, then
 * counts each bucket's images through queryNumEntries. Static state is shared across calls:
 * sLastModify keeps the largest modified date seen, and the recent-image and album lists stay
 * cached for the getCache* readers.
 */
package com.cyvenor.live.publisher.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cyvenor.live.R;
import com.cyvenor.live.publisher.pic.LocalPhotoInfo;
import com.rallerel.mglive.publisher.pic.QQAlbumInfo;
import com.cyvenor.live.tools.toolkit.utils.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumUtil {
    private static final int MAX_PHOTO_WIDTH_OF_CACHE = 0xFFFF; // fits in 16 bits of the packed size cache
    private static final int MAX_PHOTO_HEIGHT_OF_CACHE = 0xFFFF; // fits in 16 bits of the packed size cache
    private static long sLastModify = 0l;

    /**
     * Picks one of four transition pairs: start with isLand uses xInAnim, start without it uses
     * xOutAnim, otherwise isLand uses yInAnim and the rest use yOutAnim. overridePendingTransition
     * only takes effect when called right after startActivity or finish.
     */
    public static void anim(Activity context, boolean start, boolean isLand) {
        if (start) {
            if (isLand)
                xInAnim(context);
            else xOutAnim(context);
        } else {
            if (isLand)
                yInAnim(context);
            else
                yOutAnim(context);
        }
    }


    private static void xInAnim(Activity context) {
        context.overridePendingTransition(R.anim.activity_new, R.anim.activity_out);
    }

    private static void xOutAnim(Activity context) {
        context.overridePendingTransition(R.anim.activity_back, R.anim.activity_finish);
    }

    private static void yInAnim(Activity context) {
        context.overridePendingTransition(R.anim.activity_2_enter_in, R.anim.activity_2_enter_out);
    }

    private static void yOutAnim(Activity context) {
        context.overridePendingTransition(R.anim.activity_2_back_in, R.anim.activity_2_back_out);
    }


    /**
     * Returns the list from the last queryBuckets call that got a cursor, or null before one has.
     */
    public static List<QQAlbumInfo> getCacheBuckets() {
        return sAlbumCache;
    }

    /**
     * Largest DATE_MODIFIED read so far by getImageList or queryBuckets; it is never reset, so it
     * only grows.
     */
    public static long getCacheLastModify() {
        return sLastModify;
    }

    /**
     * A single count(_data) column aliased count; queryNumEntries reads it as column 0 of the
     * first row.
     */
    private static final String[] PROJECTION_BUCKET_COUNT = {"count( " + MediaStore.Images.ImageColumns.DATA + ") as count"};
    private static String[] sColumns = null;

    static {
        // WIDTH is only projected from JELLY_BEAN on; getImageList must get hasWidth true only
        // then, or getColumnIndexOrThrow throws for the missing column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            sColumns = new String[]{MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED,
                    MediaStore.Images.ImageColumns.ORIENTATION,
                    MediaStore.Images.ImageColumns.SIZE,
                    MediaStore.Images.ImageColumns.WIDTH};
        } else {
            sColumns = new String[]{MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED,
                    MediaStore.Images.ImageColumns.ORIENTATION,
                    MediaStore.Images.ImageColumns.SIZE};
        }
    }

    /**
     * Walks the cursor from its current position and appends one LocalPhotoInfo per existing file
     * that passes the size rule, stopping once limit entries were added when limit is positive.
     * With minPhotoWH of 0 or less every existing path is taken; otherwise rows whose stored width
     * is nonzero are trusted as already filtered by the query, and the rest are decoded.
     */
    private static void getImageList(Cursor cursor, List<LocalPhotoInfo> out, int minPhotoWH, boolean getFirstPhotoOnly, int limit, boolean hasWidth) {
        if (cursor.getCount() <= 0)
            return;

        int indexData = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        int indexOrientation = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);
        int indexDate = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED);
        int indexWidth = 0;
        if (hasWidth) {
            indexWidth = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH);
        }

        // Only bounds are decoded, so reading a size never allocates the bitmap.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        int[] wh = new int[2];
        int count = 0;
        boolean needFix = false;
        while (cursor.moveToNext()) {
            String path = cursor.getString(indexData);
            long date = cursor.getLong(indexDate);
            // Runs for every row read, including rows later skipped, so sLastModify can come from
            // an image that is not returned.
            if (sLastModify < date) {
                sLastModify = date;
            }

            // a width of 0 means the size has to be read from the file
            if (hasWidth) {
                int width = cursor.getInt(indexWidth);
                if (width == 0) {
                    needFix = true;
                }
            }

            // The check follows the date update, so the row that reaches the limit still feeds
            // sLastModify but is not added.
            if (limit > 0) {
                if (count >= limit)
                    return;
            }

            if (path != null) {
                File file = new File(path);
                // a missing file leaves the flag set for the next row
                if (!file.exists()) {
                    continue;
                }
                if (minPhotoWH > 0) {
                    if (!hasWidth || needFix) {
                        getWHByPath(path, opt, wh);
                        if (wh[0] >= minPhotoWH || wh[1] >= minPhotoWH) {
                            LocalPhotoInfo info = new LocalPhotoInfo();
                            info.path = path;
                            info.modifiedDate = date;
                            info.orientation = cursor.getInt(indexOrientation);
                            out.add(info);
                            count++;
                        }
                    } else {
                        // Stored width is nonzero here, and the query already demanded width or
                        // height at least minPhotoWH, so no file is decoded.
                        LocalPhotoInfo info = new LocalPhotoInfo();
                        info.path = path;
                        info.modifiedDate = cursor.getLong(indexDate);
                        info.orientation = cursor.getInt(indexOrientation);
                        out.add(info);
                        count++;
                    }
                } else {
                    LocalPhotoInfo info = new LocalPhotoInfo();
                    info.path = path;
                    info.modifiedDate = cursor.getLong(indexDate);
                    info.orientation = cursor.getInt(indexOrientation);
                    out.add(info);
                    count++;
                }
            }
            needFix = false;
        }
    }

    /**
     * Descending _ID puts the most recently inserted images first, so truncating to limit keeps
     * the newest.
     */
    private static final String IMAGE_ORDER_BY = MediaStore.Images.ImageColumns._ID + " DESC";

    /**
     * Queries the external image table with sColumns, newest first; a positive limit is sent to
     * the provider as a limit query parameter, zero or less sends none.
     */
    private static Cursor queryImages(Context context, String whereClause, String[] whereArgs, final int limit) {
        Uri uri;
        if (limit > 0) {
            Uri.Builder uriBuilder = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon();
            uriBuilder.appendQueryParameter("limit", String.valueOf(limit));
            uri = uriBuilder.build();
        } else {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        return context.getContentResolver()
                .query(uri,
                        sColumns,
                        whereClause,
                        whereArgs, AlbumUtil.IMAGE_ORDER_BY);
    }

    /**
     * Returns up to limit of the newest images meeting minPhotoWH and stores the result as the
     * recent-image cache; a query failure is printed and whatever list was built so far is
     * returned.
     */
    public static List<LocalPhotoInfo> queryRecentImages(Context context, int minPhotoWH, int limit, boolean getFirstPhotoOnly) {
        if (limit <= 0)
            throw new IllegalArgumentException("limit must be great than 0");

        List<LocalPhotoInfo> list = new ArrayList<LocalPhotoInfo>();
        Cursor cursor = null;
        try {
            boolean hasWidth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
            if (hasWidth) {
                // The selection closes the parenthesis the provider wraps around it and opens a
                // GROUP BY on DATA, so rows sharing a file path collapse to one. NULL width or
                // height is let through so getImageList can decode those files instead.
                cursor = queryImages(context, MediaStore.Images.ImageColumns.SIZE + ">? and ("+MediaStore.Images.Media.WIDTH+">=? or "+MediaStore.Images.Media.WIDTH+" IS NULL or "+MediaStore.Images.Media.HEIGHT+">=? or "+MediaStore.Images.Media.HEIGHT+" IS NULL"+" )) GROUP BY ("
                                + MediaStore.Images.ImageColumns.DATA,
                        new String[]{String.valueOf(0), String.valueOf(minPhotoWH), String.valueOf(minPhotoWH)}, limit);
                getImageList(cursor, list, minPhotoWH, getFirstPhotoOnly, limit, hasWidth);
            } else {
                // no size columns here, so fetch more rows and filter by the decoded size
                int limit2 = limit * 6;

                Uri.Builder uriBuilder = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon();
                uriBuilder.appendQueryParameter("limit", String.valueOf(limit2));
                Uri uri = uriBuilder.build();
                // The same GROUP BY trick, with a bare byte-size floor of 10000 in place of any
                // width or height test.
                cursor = context.getContentResolver()
                        .query(uri, sColumns,
                                MediaStore.Images.ImageColumns.SIZE + ">" + 10000 + " ) GROUP" + " BY ("
                                        + MediaStore.Images.ImageColumns.DATA, null, AlbumUtil.IMAGE_ORDER_BY);
                getImageList(cursor, list, minPhotoWH, getFirstPhotoOnly, limit, hasWidth);
            }
            //缓存下
            sCacheRecentImages = list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return list;
    }


    /**
     * Packed width and height per file path, kept for the life of the process so each file is
     * decoded at most once when the decode succeeds.
     */
    private static Map<String, Integer> sPathWHMap = new HashMap<String, Integer>();

    /**
     * Writes width into wh[0] and height into wh[1], from the cache or by decoding bounds with
     * opt. A failed decode leaves negative out sizes, which are returned but not cached, so the
     * file is decoded again next time.
     */
    private static void getWHByPath(String path, BitmapFactory.Options opt, int[] wh) {
        Integer whF = sPathWHMap.get(path);
        int w;
        int h;
        if (whF == null) {
            BitmapFactory.decodeFile(path, opt);
            w = opt.outWidth;
            h = opt.outHeight;
            // Both sides must fit in 16 bits to be packed into one Integer; larger images are
            // returned but not cached.
            if (opt.outWidth >= 0 && opt.outHeight >= 0
                    && opt.outWidth <= MAX_PHOTO_WIDTH_OF_CACHE && opt.outHeight <= MAX_PHOTO_HEIGHT_OF_CACHE) {
                // Width goes in the high 16 bits and height in the low 16, e.g. 4000x3000 packs to
                // (4000 << 16) | 3000.
                Integer whCache = (opt.outWidth << 16) & 0xFFFF0000 | (opt.outHeight & 0xFFFF);
                sPathWHMap.put(path, whCache);
            }
        } else {
            // Masking after the shift restores widths that set the sign bit, e.g. 0xFFFF << 16 is
            // negative but (x >> 16) & 0xFFFF is 65535 again.
            w = (whF >> 16) & 0xFFFF;
            h = whF & 0xFFFF;
        }

        wh[0] = w;
        wh[1] = h;
    }

    private static final String BUCKET_ID_BUCKET_COUNT = "bucket_id";
    private static final String BUCKET_ID_BUCKET_DISPLAY_NAME = "bucket_display_name";
    /**
     * MAX(_id) aliased as _id lets each grouped row report its bucket's newest image id alongside
     * DATA, DATE_MODIFIED and ORIENTATION.
     */
    private static final String[] PROJECTION_BUCKET = {BUCKET_ID_BUCKET_COUNT,
            BUCKET_ID_BUCKET_DISPLAY_NAME, "MAX(" + MediaStore.Images.ImageColumns._ID + ") as " + MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.ORIENTATION};


    private static final String BUCKET_ORDER_BY = "_id DESC";
    /**
     * Closes the provider's parenthesis and groups by column 1, bucket_id, so the query yields one
     * row per bucket.
     */
    private static final String BUCKET_SELECTION = "" +
            MediaStore.Images.ImageColumns.SIZE + ">0) GROUP BY (1";
    private static final String BUCKET_COUNT_WHERE = MediaStore.Images.ImageColumns.SIZE + ">0";
    private static List<QQAlbumInfo> sAlbumCache;
    private static List<LocalPhotoInfo> sCacheRecentImages;


    /**
     * Builds one QQAlbumInfo per bucket with a nonempty id and name, in descending _id order, with
     * the row's image as cover, then fills each image count with a separate count query.
     * Exceptions are printed and the partly built list is returned.
     */
    public static List<QQAlbumInfo> queryBuckets(Context context, int minPhotoWH, boolean getFirstPhotoOnly) {
        List<QQAlbumInfo> list = new ArrayList<QQAlbumInfo>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            PROJECTION_BUCKET,
                            BUCKET_SELECTION, null,
                            BUCKET_ORDER_BY);


            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(BUCKET_ID_BUCKET_COUNT));
                    String name = cursor.getString(cursor.getColumnIndex(BUCKET_ID_BUCKET_DISPLAY_NAME));

                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                        QQAlbumInfo albumBean = new QQAlbumInfo();
                        albumBean.mName = name;
                        albumBean.mId = id;
                        // Duplicates are judged by QQAlbumInfo's own equals, so only the first row
                        // for a matching album is kept.
                        if (!list.contains(albumBean)) {
                            String coverPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                            long coverDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                            long coverId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));

                            albumBean.mCover = new LocalPhotoInfo();
                            albumBean.mCoverDate = coverDate;
                            albumBean.mCover.path = coverPath;
                            albumBean.mCover._id = coverId;
                            albumBean.mCover.modifiedDate = coverDate;
                            if (sLastModify < coverDate) {
                                sLastModify = coverDate;
                            }
                            albumBean.mCover.orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                            list.add(albumBean);
                        }
                    }
                }

                // The cache holds the same list and objects, so image counts set in the loop below
                // show up through getCacheBuckets too.
                sAlbumCache = list;

                for (QQAlbumInfo bucket : list) {
                    // Counts rows of this bucket with size above zero; each bucket costs one extra
                    // query.
                    String w = BUCKET_ID_BUCKET_COUNT + "='" + bucket.mId + "' and " +
                            BUCKET_COUNT_WHERE;
                    bucket.mImageCount = queryNumEntries(context,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            PROJECTION_BUCKET_COUNT, w);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(cursor);
        }

        return list;
    }

    /**
     * Returns a LocalPhotoInfo for the first row whose path is a regular file, never null. If that
     * file is below minPhotoWH in both sides, or no row qualifies, the object comes back with its
     * fields unset; later rows are not tried.
     */
    private static LocalPhotoInfo getFirstPhotoInfo(Cursor cursor, int minPhotoWH) {
        LocalPhotoInfo photoInfo = new LocalPhotoInfo();
        int indexData = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        int indexID = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
        int indexDate = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        int[] wh = new int[2];

        while (cursor.moveToNext()) {
            String path = cursor.getString(indexData);
            long id = cursor.getLong(indexID);
            // Rows with a null or empty path are skipped without touching the file system.
            if(path == null || path.length() <= 0){
                continue;
            }

            File file = new File(path);
            if (file.exists() && file.isFile()) {
                // only the first existing file is examined
                if (minPhotoWH > 0) {
                    getWHByPath(path, opt, wh);

                    if (wh[0] >= minPhotoWH || wh[1] >= minPhotoWH) {
                        photoInfo._id = id;
                        photoInfo.path = path;
                        photoInfo.modifiedDate = cursor.getLong(indexDate);
                    }
                } else {
                    photoInfo._id = id;
                    photoInfo.path = path;
                    photoInfo.modifiedDate = cursor.getLong(indexDate);
                }
                return photoInfo;
            }

        }

        return photoInfo;
    }

    /**
     * Wraps the cached recent images as an album whose cover is the first (newest) image and whose
     * count is the list size; returns null when no non-empty list is cached.
     */
    public static QQAlbumInfo getCacheRecentBucket() {

        QQAlbumInfo recentAlbum = null;
        if (sCacheRecentImages != null && sCacheRecentImages.size()>0) {
            recentAlbum = new QQAlbumInfo();
            recentAlbum.mId = "$RecentAlbumId";
            recentAlbum.mName = "\u6700\u8fd1\u7167\u7247";
            recentAlbum.mCover = sCacheRecentImages.get(0);
            recentAlbum.mImageCount = sCacheRecentImages.size();
        }

        return recentAlbum;
    }

    /**
     * Returns a synthetic recent album that is never null and always has a cover object, possibly
     * empty. Its count is the number of images found, capped by limit; a query failure is printed
     * and leaves count and cover at whatever was set.
     */
    public static QQAlbumInfo queryRecentBucket(Context context, int minPhotoWH, int limit, boolean getFirstPhotoOnly) {
        if (limit <= 0)
            throw new IllegalArgumentException("limit must be great than 0");

        QQAlbumInfo recentAlbum = new QQAlbumInfo();
        recentAlbum.mId = "$RecentAlbumId";
        recentAlbum.mName = "\u6700\u8fd1\u7167\u7247";
        recentAlbum.mCover = new LocalPhotoInfo();

        Cursor cursor = null;
        try {
            boolean hasWidth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
            if (hasWidth) {
                // Unlike queryRecentImages, NULL width or height rows are not let through here.
                cursor = queryImages(context, MediaStore.Images.ImageColumns.SIZE + ">? and ("+MediaStore.Images.Media.WIDTH+">=? or "+MediaStore.Images.Media.HEIGHT+">=?"+" )) GROUP BY ("
                                + MediaStore.Images.ImageColumns.DATA,
                        new String[]{String.valueOf(0), String.valueOf(minPhotoWH), String.valueOf(minPhotoWH)}, limit);

                // With getFirstPhotoOnly the raw row count stands as the image count, with no file
                // or size checks; otherwise it is replaced by what getImageList kept.
                int count = cursor.getCount();
                List<LocalPhotoInfo> recentImages = new ArrayList<LocalPhotoInfo>();
                if(!getFirstPhotoOnly){
                    getImageList(cursor, recentImages, minPhotoWH, getFirstPhotoOnly, limit, hasWidth);
                    count = recentImages.size();
                }

                recentAlbum.mImageCount = count;
                if(count>0){
                    if(!getFirstPhotoOnly){
                        recentAlbum.mCover = recentImages.get(0);
                    }else{
                        // The cursor was not consumed in this path, so getFirstPhotoInfo reads
                        // from the start; -1 turns off the size test.
                        recentAlbum.mCover = getFirstPhotoInfo(cursor, -1);
                    }
                    recentAlbum.mCoverDate = recentAlbum.mCover.modifiedDate;
                }

                recentAlbum.mImageCount = count;
            } else {
                // Fetches six times the limit for post-query filtering, as in queryRecentImages,
                // here with a size floor of zero bytes.
                int limit2 = limit * 6;
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;

                List<LocalPhotoInfo> recentImages = new ArrayList<LocalPhotoInfo>();
                Uri.Builder uriBuilder = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon();
                uriBuilder.appendQueryParameter("limit", String.valueOf(limit2));
                Uri uri = uriBuilder.build();
                cursor = context.getContentResolver()
                        .query(uri, sColumns,
                                MediaStore.Images.ImageColumns.SIZE + ">" + 0 + ") GROUP" + " BY ("
                                        + MediaStore.Images.ImageColumns.DATA, null, AlbumUtil.IMAGE_ORDER_BY);
                getImageList(cursor, recentImages, minPhotoWH, getFirstPhotoOnly, limit, hasWidth);

                recentAlbum.mImageCount = recentImages.size();
                if (recentImages.size() > 0) {
                    LocalPhotoInfo localPhotoInfo = recentImages.get(0);
                    recentAlbum.mCover = localPhotoInfo;
                    recentAlbum.mCoverDate = recentAlbum.mCover.modifiedDate;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            IoUtils.close(cursor);
        }

        return recentAlbum;
    }

    /**
     * Runs the count query with no selection arguments.
     */
    public static int queryNumEntries(Context context, Uri uri, String[] projection, String selection) {
        return queryNumEntries(context, uri, projection, selection, null);
    }

    /**
     * Returns the int in the first column of the first row, for a count projection such as
     * PROJECTION_BUCKET_COUNT; any Throwable is printed and yields 0, as does a cursor with no
     * rows.
     */
    public static int queryNumEntries(Context context, Uri uri, String[] projection, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, args, null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(cursor);
        }

        return 0;
    }
}
