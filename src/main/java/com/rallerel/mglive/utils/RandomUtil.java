/*
 * Builds an identifier string from the current time as yyyyMMddHHmmssSSS (17 digits) plus a
 * suffix. With no logged-in uid the suffix is six random decimal digits, giving 23 characters.
 * Otherwise it is the 32-character lowercase hex MD5 of the uid in UTF-8, giving 49 characters.
 */
package com.rallerel.mglive.utils;

import android.text.TextUtils;

import com.rallerel.mglive.user.UserInfoManager;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class RandomUtil {
    public static String makeDateRamdom(){
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String str = format.format(curDate);

        String userId = UserInfoManager.getInstance().getUid();
        if(TextUtils.isEmpty(userId)){
            Random r = new Random();
            for(int i=0;i<6;i++){
                int ran = r.nextInt(10);
                str += ran;
            }
        }else {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(userId.getBytes("UTF-8"));
                byte[] digest = md5.digest();
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < digest.length; i++) {
                    // Integer.toHexString drops leading zeros, so a byte such as 0x0a would give
                    // "a"; prefixing "0" keeps every byte at two characters.
                    if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                        buffer.append("0").append(Integer.toHexString(0xFF & digest[i]));
                    } else {
                        buffer.append(Integer.toHexString(0xFF & digest[i]));
                    }
                }
                str += buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }
}
