// Stand-in for the Walle channel reader (com.meituan.android.walle, not served by Maven Central),
// under the name the app's code uses for it. It reads the channel that a packer wrote into the
// APK signing block (id 0x71777777, a JSON object with "channel" and extra keys); an APK
// without one gives null.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class f {
    static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static b cM(Context context) {
        String apk = context.getPackageCodePath();
        if (apk == null || !new File(apk).isFile()) {
            return null;
        }
        try {
            String json = readBlock(new File(apk), CHANNEL_BLOCK_ID);
            if (json == null) {
                return null;
            }
            JSONObject object = new JSONObject(json);
            Map<String, String> extra = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!"channel".equals(key)) {
                    extra.put(key, object.getString(key));
                }
            }
            return new b(object.optString("channel", null), extra);
        } catch (Exception e) {
            return null;
        }
    }

    static String readBlock(File apk, int id) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // End of central directory: signature 0x06054b50, at most 64 KiB of comment after it.
            int tail = (int) Math.min(length, 0xFFFF + 22);
            byte[] end = new byte[tail];
            file.seek(length - tail);
            file.readFully(end);
            ByteBuffer buf = ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (buf.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            long cdOffset = buf.getInt(eocd + 16) & 0xFFFFFFFFL;
            if (cdOffset < 32) {
                return null;
            }
            byte[] footer = new byte[24];
            file.seek(cdOffset - 24);
            file.readFully(footer);
            ByteBuffer foot = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            long blockSize = foot.getLong(0);
            long start = cdOffset - blockSize - 8;
            if (start < 0 || blockSize > Integer.MAX_VALUE) {
                return null;
            }
            byte[] pairs = new byte[(int) (blockSize - 24)];
            file.seek(start + 8);
            file.readFully(pairs);
            ByteBuffer p = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (p.remaining() >= 12) {
                long len = p.getLong();
                int pairId = p.getInt();
                if (len < 4 || len - 4 > p.remaining()) {
                    return null;
                }
                byte[] value = new byte[(int) (len - 4)];
                p.get(value);
                if (pairId == id) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }
}
