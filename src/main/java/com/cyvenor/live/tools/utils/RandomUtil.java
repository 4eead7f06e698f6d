/*
 * Builds an identifier from the current time to the millisecond. The timestamp is followed by six
 * random digits, or by the MD5 hex of the logged-in user's uid when one is set.
 */
package com.cyvenor.live.tools.utils;

import android.text.TextUtils;

import com.rallerel.mglive.user.UserInfoManager;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class RandomUtil {

    public static String makeDateRamdom() {
        Date date = new Date();
        // The yyyyMMddHHmmssSSS pattern yields a 17-character timestamp prefix.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String result = dateFormat.format(date);
        String uid = UserInfoManager.getInstance().getUid();
        // Without a uid the result is 17 + 6 = 23 characters. With a uid it is 17 + 32 = 49
        // characters.
        if (TextUtils.isEmpty(uid)) {
            Random random = new Random();
            for (int i = 0; i < 6; i++) {
                result = result + random.nextInt(10);
            }
        } else {
            try {
                MessageDigest md = MessageDigest
                        .getInstance("MD5");
                md.update(uid.getBytes("UTF-8"));// update处理
                byte[] encryption = md.digest();// 调用该方法完成计算
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < encryption.length; i++) {
                    // Pads one-digit hex values so every byte adds exactly two characters. For
                    // example, byte 0x0A becomes "0a", which keeps the 16-byte digest at 32
                    // characters.
                    if (Integer.toHexString(0xFF & encryption[i]).length() == 1) {
                        buf.append("0").append(Integer.toHexString(0xFF & encryption[i]));
                    } else {
                        buf.append(Integer.toHexString(0xFF & encryption[i]));
                    }
                }
                result = result + buf.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
