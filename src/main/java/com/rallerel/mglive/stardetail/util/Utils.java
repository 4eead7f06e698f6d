/*
 * Static helpers for the detail screens: screen metrics, number and time formatting, image
 * download, string serialization of objects, photo capture and URL encoding. The metric getters
 * read through DetailApplication and cache their values in static fields, so
 * DetailApplication.onCreate has to have run first. serialObject and deseriaObject form a pair
 * that turns objects into strings and back. getTakePhotoPath builds the file path that doTakePhoto
 * hands to the camera.
 */
package com.rallerel.mglive.stardetail.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.publisher.pic.PublisherConstants;
import com.rallerel.mglive.stardetail.common.DetailApplication;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.widget.toast.BaseToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Zero means "not read yet"; once a nonzero value is read it is kept for the life of the
     * process, so later changes to the display metrics are not picked up.
     */
    private static int sWidth = 0;
    private static int sHeight = 0;
    private static float sDensity = 0;

    /**
     * Charset name passed to URLEncoder in urlEncode.
     */
    public static final String URL_CODING = "utf-8";

    /**
     * 获取屏幕的宽度
     *
     * @return
     */
    public static int getScreenWidth() {
        if (sWidth == 0) {
            sWidth = DetailApplication.getAppContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        }
        return sWidth;
    }

    /**
     * 获取屏幕的高度
     *
     * @return
     */
    public static int getScreenHeight() {
        // 是否已经有数值了
        if (sHeight == 0) {
            sHeight = DetailApplication.getAppContext().getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        }
        return sHeight;
    }

    /**
     * 获取屏幕的密度
     *
     * @return
     */
    public static float getScreenDensity() {
        // 是否已经有数值了
        if (sDensity == 0) {
            sDensity = DetailApplication.getAppContext().getApplicationContext().getResources().getDisplayMetrics().density;
        }
        return sDensity;
    }

    /**
     * 获取StateBar的高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        Context context = DetailApplication.getAppContext().getApplicationContext();
        int statusBarHeight = 0;
        try {
            // Looks up the framework's internal dimension resource id by reflection and resolves
            // it to pixels; if any step fails, the method returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 格式化数值
     *
     * @param num
     * @return
     */
    public static String formatDigit(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        } else {
            DecimalFormat decimalFormat;
            // When the part below ten thousand is under 1000, the first decimal digit would be 0,
            // so a different pattern is used. For example, 30500 leaves 500 and takes the first
            // pattern.
            if (num % 10000 < 1000) {
                decimalFormat = new DecimalFormat("\u0023\u0023\u4e07+"); // 万位以下不足1000
            } else {
                decimalFormat = new DecimalFormat("##.#\u4e07");
            }
            // Scales to units of ten thousand. For example, 12345 gives 1.2345, and the
            // one-decimal pattern prints 1.2 followed by the unit character.
            return decimalFormat.format(num * 1.0f / 10000.0);
        }

    }

    /**
     * 是否是横向
     *
     * @return
     */
    public static boolean isLandscape() {
        // Uses the cached width and height, so it reflects the orientation at the time of the
        // first read.
        return Utils.getScreenWidth() > Utils.getScreenHeight();
    }

    /**
     * 根据URL取得Bitmap
     *
     * @param url
     * @return bmp
     */
    public static Bitmap getbitmap(String url) {
        Log.v(TAG, "getbitmap:"+url);
        // 显示网络上的图片
        Bitmap bmp = null;
        try {
            URL myFileUrl = new URL(url);
            // Blocking network I/O, so it must not run on the main thread. It returns null on
            // IOException, and also when the stream cannot be decoded as an image.
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bmp = BitmapFactory.decodeStream(is);
            is.close();
            Log.v(TAG, "image download finished." + url);
        } catch (IOException e) {
            e.printStackTrace();
            Log.v(TAG, "getbitmap bmp fail---");
        }
        return bmp;
    }


    public static String getSimpleTime(long publishDate) {
        // Works in microseconds, and publishDate is expected in microseconds as well; dividing the
        // difference by 1,000,000 gives seconds. For example, a gap of 7,200,000,000 µs is 7200 s,
        // which falls in the hours branch and gives 2.
        long timestamp = System.currentTimeMillis() * 1000;
        long gap = (timestamp - publishDate) / 1000000;
        String r = "";

        if (gap >= 365 * 24 * 3600) {
            // Dividing by 1000 converts microseconds to the milliseconds that Timestamp expects.
            java.sql.Timestamp sql = new java.sql.Timestamp(publishDate / 1000);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy\u5e74M\u6708dd\u65e5");
            r = simpleDateFormat.format(sql);
        } else if (gap >= 2 * 24 * 3600) {
            java.sql.Timestamp sql = new java.sql.Timestamp(publishDate / 1000);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M\u6708dd\u65e5");
            r = simpleDateFormat.format(sql);
        } else if (gap > 24 * 3600) {
            r = "\u6628\u5929";
        } else if (gap > 3600) {
            r = (int) (gap / 3600) + "\u5c0f\u65f6\u524d";
        } else if (gap > 60) {
            r = (int) (gap / 60) + "\u5206\u949f\u524d";
        } else {
            r = "\u521a\u521a";
        }

        return r;
    }

    public static long getCurrentTimeInMicroseconds(){
        return System.currentTimeMillis() * 1000;
    }

    public static String getTwoDaysSimpleTime(long publishDate) {
        // Unlike getSimpleTime, this works in seconds, so publishDate must be epoch seconds; it is
        // multiplied by 1000 for Timestamp below.
        long timestamp = Calendar.getInstance().getTimeInMillis() / 1000;
        long gap = timestamp - publishDate;
        String r = "";

        if (gap >= 2 * 24 * 3600) {
            Timestamp sql = new Timestamp(publishDate * 1000);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            r = simpleDateFormat.format(sql);
        } else if (gap > 24 * 3600) {
            r = "\u6628\u5929";
        } else {
            r = "\u4eca\u5929";
        }
        return r;
    }

    public static boolean isNull(String str) {
        // Treats both null and the empty string as null.
        return (str == null || str.length() < 1) ? true : false;
    }

    public static boolean fileExists(String filePath) {
        if (isNull(filePath)) {
            return false;
        }
        File f = new File(filePath);
        return ((f != null && (f.exists())) ? true : false);
    }

    /**
     * 序列化对象成String返回
     *
     * @param <T>
     * @param obj 需要序列化的对象，注意必须实现接口Serializable
     * @return 序列化成功且转换为String后返回，失败则返回null
     */
    public static <T extends Serializable> String serialObject(T obj) {
        String serStr = null;
        if (obj != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            try {
                oos = new ObjectOutputStream(bos);
                oos.writeObject(obj);
                // ISO-8859-1 maps each byte to exactly one char, so deseriaObject can recover the
                // original bytes with getBytes on the same charset. It returns null for null input
                // or on any failure.
                serStr = bos.toString("ISO-8859-1");
                // 记得关掉流
                oos.close();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serStr;
    }

    /**
     * 反序列化字符串
     *
     * @param str 反序列化的字符串
     * @return 反序列化成功则返回反序列化后的对象，失败则返回null
     */
    @SuppressWarnings({"unchecked", "resource"})
    public static <T extends Serializable> T deseriaObject(String str) {
        T deseriaObj = null;
        if (str != null && str.length() > 0) {
            ObjectInputStream ois;
            try {
                // Must use the same charset as serialObject, or the byte stream is corrupted and
                // readObject throws, which leads to null. The cast to T is unchecked, so a wrong
                // type only fails where the caller uses the result.
                ByteArrayInputStream bis = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
                ois = new ObjectInputStream(bis);
                deseriaObj = (T) ois.readObject();
                ois.close();// 记得调用
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deseriaObj;
    }

    public static String getTakePhotoPath() {
        File dir = new File(PublisherConstants.PHOTO_DIR_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The directory is created before the path is returned, so the camera can write into it.
        return PublisherConstants.PHOTO_DIR_PATH + getPhotoFileName();
    }

    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Quoted IMG is a literal prefix followed by date and time to the second, so two calls
        // within the same second produce the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    public static void doTakePhoto(Activity activity, String path) {
        if (activity != null && path != null && path.length() > 0) {
            try {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
                // Request code 1 is what the calling activity's onActivityResult sees for this
                // capture. Nothing happens for a null activity or an empty path.
                activity.startActivityForResult(openCameraIntent, 1);
            } catch (Exception e) {
                BaseToast.makeShortText(DetailApplication.getAppContext(), "\u8c03\u7528\u62cd\u7167\u5931\u8d25!");
            }
        }
    }

    public static String urlEncode(String param) {
        // 编码失败时返回原参数
        String retString = param;
        // Empty or null input gives null; if encoding fails, the original parameter is returned
        // unchanged.
        if (TextUtils.isEmpty(param)) {
            retString = null;
        } else {
            try {
                retString = URLEncoder.encode(param, URL_CODING);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Logger.e(TAG, "encode url failure");
            }
        }
        return retString;
    }

    public static String getTimeStr(String time){
        String timeStr = null;
        int hour = 0;
        int mine = 0;
        int sec = 0;

        if(StringUtil.isNullorEmpty(time)){
            return null;
        }else{
            try{
                // Input is a count of seconds; a value that cannot be parsed leaves all parts at
                // 0, which produces 00:00.
                int totalTime = Integer.parseInt(time);

                // Splits into hours, minutes and seconds. For example, 3725 gives 1, 2 and 5,
                // which formats as 01:02:05.
                hour = (totalTime / 3600);
                mine = ((totalTime - hour * 3600) / 60);
                sec = (totalTime - hour * 3600 - mine * 60);

            }catch(Exception e){
                e.printStackTrace();
            }

            Log.i("timeChange", "hour--->" + hour + "mine--->" + mine + "sec---->" + sec);

            // Hours are left out when zero, so 65 gives 01:05; hours above 9 are not padded.
            if(hour > 0){
                if(hour > 9){
                    timeStr = "" + hour + ":";
                }else{
                    timeStr = "0" + hour + ":";
                }
            }else{
                timeStr = "";
            }

            // Minutes and seconds are always padded to two digits.
            if(mine > 9){
                timeStr += mine + ":";
            }else{
                timeStr += "0" + mine + ":";
            }

            if(sec > 9){
                timeStr += sec;
            }else{
                timeStr += "0" + sec;
            }

            Log.i("timeChange", "time--->" + timeStr);
        }

        return timeStr;
    }
}
