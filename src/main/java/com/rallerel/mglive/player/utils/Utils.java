/*
 * Static helpers for the player: cached screen metrics, status-bar height through reflection,
 * counts and relative times formatted in Chinese, bitmap download over HTTP, string round-tripping
 * of Serializable objects, URL encoding and clock-style durations. The three screen getters share
 * static fields that are filled on first use from PlayApplication's resources, and isLandscape
 * builds on them. serialObject and deseriaObject form a pair that depends on both using the same
 * charset. The other methods stand alone.
 */
package com.rallerel.mglive.player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.player.PlayApplication;
import com.cyvenor.live.tools.utils.StringUtil;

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
    public static final String URL_CODING = "utf-8";

    /**
     * Zero means not yet read. Each getter fills its field on the first call and returns the
     * cached value after that, re-reading only while the value is still zero.
     */
    private static int sWidth = 0;
    private static int sHeight = 0;
    private static float sDensity = 0f;

    public static int getScreenWidth() {
        if (sWidth == 0) {
            sWidth = PlayApplication.getApp().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        }
        return sWidth;
    }

    public static int getScreenHeight() {
        if (sHeight == 0) {
            sHeight = PlayApplication.getApp().getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        }
        return sHeight;
    }

    public static float getScreenDensity() {
        if (sDensity == 0f) {
            sDensity = PlayApplication.getApp().getApplicationContext().getResources().getDisplayMetrics().density;
        }
        return sDensity;
    }

    public static int getStatusBarHeight() {
        Class<?> c = null;
        Context context = PlayApplication.getApp().getApplicationContext();
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // Looks up the internal status_bar_height resource id by reflection and then resolves
            // it to pixels. Any exception, including a missing class or field, leaves the result
            // at 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Numbers below 10000 are printed as they are. Above that, a remainder under 1000 prints whole
     * 万 with a plus: 10500 becomes 1.05 under "##万+", which rounds to "1万+". Otherwise one decimal
     * is kept, so 12345 gives "1.2万".
     */
    public static String formatDigit(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        String format = null;
        if (num % 10000 < 1000) {
            format = new DecimalFormat("##万+").format(1.0f * num / 10000.0);
        } else {
            format = new DecimalFormat("##.#万").format(1.0f * num / 10000.0);
        }
        return format;
    }

    /**
     * Compares the cached width and height, which are the values read on the first call.
     */
    public static boolean isLandscape() {
        int width = getScreenWidth();
        int height = getScreenHeight();
        return width > height;
    }

    /**
     * Makes a blocking HTTP request, so Android rejects it on the main thread. An I/O failure
     * returns null, and a body BitmapFactory cannot decode also yields null.
     */
    public static Bitmap getbitmap(String source) {
        Log.v(TAG, "getbitmap:" + source);
        Bitmap bm = null;
        try {
            URL url = new URL(source);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
            Log.v(TAG, "image download finished." + source);
        } catch (IOException e) {
            e.printStackTrace();
            Log.v(TAG, "getbitmap bmp fail---");
            return null;
        }
        return bm;
    }

    /**
     * time is in microseconds, like getCurrentTimeInMicroseconds. The difference is divided by
     * 1,000,000 to get seconds, and time by 1000 to get Timestamp milliseconds. A time 90 minutes
     * old gives sec 5400 and "1小时前", and a future time gives a negative sec and "刚刚".
     */
    public static String getSimpleTime( final long time) {
        long micSec =  (System.currentTimeMillis() * 1000);
        long sec =  (micSec-time)/1000000;

        if (sec >= 60 * 60 * 24 * 365) {// 1年及以上，格式显示：*年*月*日
            Timestamp ts = new Timestamp(time/1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月dd日");
            return sdf.format(ts);
        } else if (sec >= 60 * 60 * 24 * 2) {// 2天及以前,*月*日
            Timestamp ts = new Timestamp(time/1000);
            SimpleDateFormat sdf = new SimpleDateFormat("M月dd日");
            return sdf.format(ts);
        } else if (sec > 60 * 60 * 24) {// 超过1天，显示昨天
            return  "昨天";
        } else if (sec > 60 * 60) {// 超过1个小时，显示几小时前
            return (int) (sec / 3600) + "小时前";
        } else if (sec > 60) {// 超过1分钟，显示几分钟前
            return  (int) (sec / 60) + "分钟前";
        } else {
            return  "刚刚";
        }
    }

    /**
     * Milliseconds scaled by 1000, so the last three digits are always zero.
     */
    public static long getCurrentTimeInMicroseconds(){
        return  (System.currentTimeMillis() * 1000);
    }
    
    /**
     * Unlike getSimpleTime, time here is in seconds and is multiplied by 1000 for Timestamp. The
     * pattern gives year/month/day.
     */
    public static String getTwoDaysSimpleTime(final long time) {
    	Calendar c = Calendar.getInstance();
    	// A time up to one day old, or in the future, gives "今天". A time 30 hours old gives 108000
    	// seconds and "昨天".
    	long sec = c.getTimeInMillis()/1000 - time;
        if (sec >= 60 * 60 * 24 * 2) {// 2天及以前
            Timestamp ts = new Timestamp(time*1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            return sdf.format(ts);
        } else if (sec > 60 * 60 * 24) {// 超过1天，显示昨天
            return  "昨天";
        } else {
            return  "今天";
        }
    }

    /**
     * 是否为空
     */
    public static boolean isNull(String obj) {
        if (obj == null || obj.length() < 1) {
            return true;
        }
        return false;
    }

    public static boolean fileExists(String path) {
        // Null or empty paths return false without touching the file system.
        if (isNull(path)) return false;
        File file = new File(path);
        return file.exists();
    }

    /**
     * 序列化，将Object对象转化为String字符串
     */
    public static <T extends Serializable> String serialObject(T obj) {
        if (obj != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(obj);
                // ISO-8859-1 maps each byte to one char and back unchanged, so deseriaObject can
                // recover the exact bytes. Null input or any failure returns null.
                String serStr = baos.toString("ISO-8859-1");
                oos.close();
                baos.close();
                return serStr;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 反序列化，将String字符串转化为对应的对象
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T deseriaObject(String str) {
        // Null, empty or unreadable input returns null. The cast to T is unchecked, so an object
        // of another type fails with ClassCastException where the caller assigns the result.
        T obj = null;
        if (str != null && str.length() > 0) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        str.getBytes("ISO-8859-1"));
                ObjectInputStream ois = new ObjectInputStream(bais);
                obj = (T) (Serializable) ois.readObject();
                ois.close();
                bais.close();
                return obj;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal, which gives names of the form IMGyyyyMMdd_HHmmss.jpg in local
        // time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 对url进行编码
     */
    public static String urlEncode(String url) {
        // Null or empty input returns null, and if encoding throws, the input comes back
        // unchanged. URLEncoder turns spaces into "+".
        if (TextUtils.isEmpty(url)) return null;
        try {
            url = URLEncoder.encode(url, URL_CODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Logger.e(TAG, "encode url failure");
        }
        return url;
    }
    /**
     * 将秒转换成00:00:00格式
     */
    public static String getTimeStr(String second) {
        // Hours appear only when non-zero: "3725" gives 1 h, 2 min and 5 s, so "01:02:05", while
        // "125" gives "02:05". A non-numeric string leaves all parts at 0 and returns "00:00", and
        // null or empty input returns null.
        String timeStr = null;
        if(StringUtil.isNullorEmpty(second)){
        	timeStr = null;
        }else{
        	  timeStr = "";
        	  int hour=0;
              int mine=0;
              int sec=0;
              try {
                  int newtimee = Integer.parseInt(second);
                  hour =  newtimee/3600;
                  mine = (newtimee-hour*3600)/60;
                  sec =  (newtimee-hour*3600-mine*60);
              } catch (Exception e) {
                  e.printStackTrace();
              }

              Log.i("timeChange","hour--->"+hour+"mine--->"+mine+"sec---->"+sec);

              if(hour>0){
                  // Hours above 9 are printed in full, so 100 hours start with "100:".
                  if(hour>9){
                      timeStr+=hour;
                  }else{
                      timeStr+="0"+hour;
                  }
                  timeStr+=":";
              }
              if(mine>9){
                  timeStr+=mine;
              }else{
                  timeStr+="0"+mine;
              }

              timeStr+=":";

              if(sec>9){
                  timeStr+=sec;
              }else{
                  timeStr+="0"+sec;
              }

            Log.i("timeChange","time--->"+timeStr);
        }
        
        return timeStr;
    }

}
