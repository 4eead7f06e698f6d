/*
 * Image helpers for picking, querying, checking and recompressing pictures. Both compressImage
 * overloads get sampling options from BitmapUtils.getSizeOpt, open the source stream and hand both
 * to compressFile, which writes the output under destFileDir and closes the stream. Picked URIs
 * are resolved through the content resolver or UriUtils, and isImageFile and isGifFile check a
 * path by reading only the image header. The MediaStore query methods share the projection, filter
 * and sort constants and return a cursor that the caller must close, or null.
 */
package com.cyvenor.live.tools.toolkit.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

public class ImageUtil {

    /**
     * Newest-modified first; both query methods use this as their sort order.
     */
    private static final String IMAGE_ORDER_BY = MediaStore.Images.Media.DATE_MODIFIED + " DESC";

    private static final String IMAGE_WHERE = MediaStore.Images.Media.SIZE + ">0";

    /**
     * A single DATA column prefixed with DISTINCT, so that when the provider inserts the
     * projection into its SELECT, duplicate paths collapse into one row.
     */
    private static final String[] PROJECTION_IMAGE = {
            "DISTINCT " + MediaStore.Images.Media.DATA
    };

    public static final String FILE_SCHEME = "file://";

    /**
     * 对图片大小进行压缩
     *
     * @return 压缩后文件路径，失败返回null
     */

    public static String compressImage(Context context, Uri imageUri, File destFileDir, Bitmap.CompressFormat bitmapType,
                                       boolean rgbFormat, int newHeight, int newWidth) {
        BitmapFactory.Options sizeOpts;
        String compressFilePath = null;
        InputStream is = null;
        try {
            // Any exception while sizing or opening is logged and leaves the result null;
            // compressFile reports its own failures as null too.
            sizeOpts = BitmapUtils.getSizeOpt(imageUri, context, newHeight, newWidth);
            is = context.getContentResolver().openInputStream(imageUri);
            compressFilePath = compressFile(is, sizeOpts, bitmapType, destFileDir, rgbFormat);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(is);
        }
        return compressFilePath;
    }

    /**
     * 对图片大小进行压缩
     */
    public static String compressImage(File soruceFile, File destFileDir, Bitmap.CompressFormat bitmapType,
                                       boolean rgbFormat, int newHeight, int newWidth) {
        BitmapFactory.Options sizeOpts;
        String compressFilePath = null;
        FileInputStream is = null;
        try {
            sizeOpts = BitmapUtils.getSizeOpt(soruceFile, newHeight, newWidth);
            is = new FileInputStream(soruceFile);
            compressFilePath = compressFile(is, sizeOpts, bitmapType, destFileDir, rgbFormat);

        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            IoUtils.close(is);
        }
        return compressFilePath;
    }

    public static String compressFile(InputStream is, BitmapFactory.Options sizeOpts,
                                      Bitmap.CompressFormat bitmapType, File destFileDir, boolean rgbFormat) {
        // The output is named by the current epoch milliseconds with no extension. Two calls into
        // one directory in the same millisecond therefore write the same file, and the later call
        // truncates it.
        String compressFilePath = destFileDir.getAbsolutePath() + File.separatorChar + new Date().getTime();
        Bitmap bitmap = null;
        OutputStream os = null;
        File file = new File(compressFilePath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            os = new FileOutputStream(file);

            // Unsampled sources whose MIME type is not JPEG, PNG or GIF are copied byte for byte.
            // For example, inSampleSize 1 with image/webp is copied, while image/png, or any type
            // with inSampleSize 2, is decoded and re-encoded at quality 75.
            if (sizeOpts.inSampleSize <= 1 && !isSupportImgType(sizeOpts.outMimeType)) {
                byte[] buffer = new byte[1024];
                int byteRead = 0;
                while ((byteRead = is.read(buffer)) != -1) {
                    os.write(buffer, 0, byteRead);
                }
            } else {
                // RGB_565 uses 2 bytes per pixel instead of the default 4 and drops alpha.
                if (rgbFormat)
                    sizeOpts.inPreferredConfig = Bitmap.Config.RGB_565;

                sizeOpts.inPurgeable = true;
                sizeOpts.inInputShareable = true;
                try {
                    // An OutOfMemoryError is caught here so that it ends as a null bitmap. The
                    // partly created file is then deleted and null returned, and the finally block
                    // still closes both streams.
                    bitmap = BitmapFactory.decodeStream(is, null, sizeOpts);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    file.delete();
                    return null;
                }
                bitmap.compress(bitmapType, 75, os);
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            compressFilePath = null;
        }finally{
            // The input stream is closed here along with the output, so callers must not reuse the
            // stream they passed in.
            IoUtils.close(os);
            IoUtils.close(is);
        }

        return compressFilePath;
    }

    /**
     * Tries path as a content-resolver URI first and, on any exception, opens it as a plain file.
     * Null means both attempts failed; otherwise the caller must close the stream.
     */
    public static InputStream getInputStream(String path, Context context) {
        InputStream is = null;
        try {
            Uri uri = Uri.parse(path);
            is = context.getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            File file = new File(path);
            try {
                is = new FileInputStream(file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        return is;
    }

    /**
     * Matches case-insensitively. compressFile re-encodes these three types even when no sampling
     * is needed, and null counts as unsupported.
     */
    public static boolean isSupportImgType(String ImgType) {
        if (ImgType == null) {
            return false;
        }
        if (ImgType.equalsIgnoreCase("image/jpeg") || ImgType.equalsIgnoreCase("image/png") || ImgType.equalsIgnoreCase("image/gif")) {
            return true;
        } else {
            return false;
        }
    }

    public static String selectImage(Context context, Uri imageUri) {
        String selectFilePath = null;

        if (null != imageUri) {
            String uriText = imageUri.toString();
            // The first 10 characters of the URI text are skipped, and a remainder starting with
            // the gallery authority below returns null without querying. Texts shorter than 10
            // characters skip this check.
            if (uriText.length() >= 10) {
                uriText = uriText.substring(10, uriText.length());
                if (uriText.startsWith("com.sec.android.gallery3d")) {
                    return null;
                }
            }
        }
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        // Without a cursor, a row or a DATA column there is no path, and null is returned.
        Cursor cursor = context.getContentResolver().query(
                imageUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (columnIndex >= 0) {
                selectFilePath = cursor.getString(columnIndex);
            }
        }

        cursor.close();
        return selectFilePath;
    }


    public static boolean savebitmapRoJpg(Bitmap bmp, Bitmap.CompressFormat format, String path, int quality) {
        boolean saveResult = false;
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            // An existing file is never overwritten, and a null bitmap writes nothing; both cases
            // return false. A missing parent directory makes createNewFile throw, which is logged
            // and also returns false.
            if (!file.exists() && bmp != null) {
                file.createNewFile();
                fos = new FileOutputStream(file);
                bmp.compress(format, quality, fos);
                saveResult = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(fos);
        }
        return saveResult;
    }

    /**
     * 从图库中选择图片
     */
    public static void selectPicFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream; the
        // result arrives in the activity's onActivityResult with requestCode.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 返回手机系统自带相册可打开的个数，以此决策采用系统相册还是自定义相册
     */
    public static int getSystemSelectPhotoIntentCount(Context context) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // 是否可以提供或选择支持指定过滤器的数据
        // 看Api返回的是否为null来判断非正常机型
        List<ResolveInfo> infoList = PackageUtils.queryIntentActivities(context, intent);

        if (infoList != null) {
            return infoList.size();
        }
        return 0;
    }

    /**
     * 通过Uri获取文件路径，仅当该文件为图片时返回，否则返回null
     */
    public static String getPicPathFromContentUri(Context context, Uri soruceUri) {
        String absoulutePath = null;
        if (soruceUri != null) {
            String uri = UriUtils.getPath(context, soruceUri);
            // The resolved path must also decode as an image, so a non-image file yields null just
            // like an unresolvable URI.
            if (uri != null && ImageUtil.isImageFile(uri)) {
                absoulutePath = uri;
            }
        }
        return absoulutePath;
    }

    /**
     * 判断文件是否为图片
     */
    public static boolean isImageFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only reads the header and allocates no pixels. A missing or undecodable
        // file leaves the sizes non-positive and gives false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * 判断文件是否为GIF图片
     */
    public static boolean isGifFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // outMimeType stays null when the header cannot be read, hence the emptiness check first.
        return !TextUtils.isEmpty(options.outMimeType) && options.outMimeType.equalsIgnoreCase("image/gif");
    }

    /**
     * 获取图片数据源
     * 按文件夹(bucketId)查询数据，为空时查询全部
     */
    public static Cursor queryImageCursor(Context context, String bucketId) {
        String where;
        String[] whereArgs = null;
        // An empty or null bucketId queries all non-empty images; otherwise the id is bound
        // through whereArgs rather than spliced into the SQL.
        if (TextUtils.isEmpty(bucketId)) {
            where = IMAGE_WHERE;
        } else {
            where = "bucket_id=? and " + "_size>0";
            whereArgs = new String[]{bucketId};
        }
        Cursor cursor = null;
        // Any Throwable from the provider is logged and null returned, so callers must handle a
        // null cursor and close a non-null one.
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_IMAGE,
                    where, whereArgs,
                    IMAGE_ORDER_BY);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 获取最新的图片数据源
     * 按大小下限过滤，按修改时间倒序取前limit条
     */
    public static Cursor queryLatestImageCursor(Context context, int limit, int sizeLimit) {
        //设置查询条件
        StringBuilder where = new StringBuilder();
        where.append(MediaStore.Images.Media.SIZE + ">=").append(sizeLimit);
        Cursor cursor = null;
        try {
            // From API level R the selection, sort order and limit go in a query Bundle; older
            // levels append the limit to the sort order, which the provider places after ORDER BY.
            // For example, limit 20 and sizeLimit 1024 give selection _size>=1024 and sort
            // date_modified DESC limit 20.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle queryArgs = new Bundle();
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, where.toString());
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, IMAGE_ORDER_BY);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
                cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_IMAGE,
                        queryArgs, null);
            } else {
                cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_IMAGE,
                        where.toString(), null,
                        IMAGE_ORDER_BY + " limit " + limit);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 调用系统自带的图片裁剪功能
     *
     * @param outSize     输出图片的宽高
     * @param requestCode 请求码
     */
    public static void cropPhotoZoom(Activity context, Uri uri, int outSize, int requestCode) {
        // Requests a square crop from the platform crop action: aspectX and aspectY are 1, both
        // output sides are outSize, and return-data asks for the cropped bitmap in the result
        // intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputX", outSize);
        intent.putExtra("outputY", outSize);
        intent.putExtra("return-data", true);
        context.startActivityForResult(intent, requestCode);
    }
}
