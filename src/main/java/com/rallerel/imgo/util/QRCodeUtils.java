/*
 * Generates QR code images with ZXing. createQRCode2Bitmap encodes the text into a bit matrix and
 * paints it as opaque black and white pixels. When a logo is given, it passes the result to
 * addLogo, which centres the logo scaled to a fifth of the width. createQRCode2File builds that
 * bitmap and writes it as a JPEG. Failures are printed and become a null return, or the unchanged
 * code image inside addLogo.
 */
package com.rallerel.imgo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * feature: 二维码生成
 */
public class QRCodeUtils {

    /**
     * 缩放图标大小：1/5
     */
    public static final int LOGO_ZOOM_SCALE = 5;

    //白色
    public static final int WHITE = 0xFFFFFFFF;
    //黑色
    public static final int BLACK = 0xFF000000;

    /**
     * 创建二维码，并生成二维码对应源文件（含LOGO图标）
     *
     * @param content    二维码内容信息
     * @param width      二维码图片宽度
     * @param height     二维码图片高度
     * @param logoBitmap LOGO图标信息
     * @param dir      二维码图片存储目录
     * @param name       二维码图片名称
     */
    public static File createQRCode2File(String content, int width, int height, Bitmap logoBitmap, String dir, String name) {
        // Returns null when encoding fails, when compress reports failure or on any exception;
        // once the stream has been opened, it is closed on every path.
        FileOutputStream outputStream = null;
        File file = null;
        try {
            Bitmap bitmap = createQRCode2Bitmap(content, width, height, logoBitmap);
            if (null != bitmap) {
                File storeDir = new File(dir);
                if (!storeDir.exists()) {
                    // The mkdirs result is not checked; a directory that could not be made
                    // surfaces as an exception when the stream opens, which returns null.
                    storeDir.mkdirs();
                }

                file = new File(storeDir, name);
                outputStream = new FileOutputStream(file);
                // JPEG at quality 100; the format has no alpha, and the pixels drawn here are all
                // opaque anyway.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return file;
    }

    public static Bitmap createQRCode2Bitmap(String content, int width, int height, Bitmap logoBitmap) {
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // Uses ZXing's highest error correction level, UTF-8 so that non-ASCII content
            // encodes, and a quiet-zone margin of one module.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);

            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The matrix's own size, not the requested width and height, sizes the pixel buffer
            // and the bitmap.
            int bitWidth = bitMatrix.getWidth();
            int bitHeight = bitMatrix.getHeight();
            //用来存放一维数组，一位数组的长度是二维码图片的宽乘以高
            int[] data = new int[bitWidth * bitHeight];
            //逐行遍历二维码图片
            for (int y = 0; y < bitHeight; y++) {
                //从左到右的
                for (int x = 0; x < bitWidth; x++) {
                    // Row-major index: with bitWidth 200, the module at x 3, y 2 lands at 2*200+3
                    // = 403.
                    int pos = y * bitWidth + x;//在一维数组中的位置
                    if (bitMatrix.get(x, y)) {
                        //黑色不透明像素
                        data[pos] = BLACK;
                    } else {
                        //白色不透明像素
                        data[pos] = WHITE;
                    }
                }
            }
            // Only WriterException is caught, and it leaves bitmap null; other exceptions reach
            // the caller.
            bitmap = Bitmap.createBitmap(data, 0, bitWidth, bitWidth, bitHeight, Bitmap.Config.ARGB_8888);
            if (logoBitmap != null) {
                bitmap = addLogo(bitmap, logoBitmap);
            }
        } catch (WriterException exception) {
            exception.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap addLogo(Bitmap QRCodeBitmap, Bitmap logoBitmap) {
        if (QRCodeBitmap == null || logoBitmap == null) {
            return QRCodeBitmap;
        }

        int QRCodeHeight = QRCodeBitmap.getHeight();
        int QRCodeWidth = QRCodeBitmap.getWidth();
        int LogoHeight = logoBitmap.getHeight();
        int LogoWidth = logoBitmap.getWidth();

        // Any zero dimension returns the input unchanged, which also keeps the scale computation
        // below from dividing by a zero logo width.
        if (QRCodeHeight == 0 || QRCodeWidth == 0 || LogoHeight == 0 || LogoWidth == 0) {
            return QRCodeBitmap;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = QRCodeWidth * 1.0f / LOGO_ZOOM_SCALE / LogoWidth;
        // Worked example: a 500-wide code and a 200-wide square logo give scaleFactor 500/5/200 =
        // 0.5. The logo is drawn at 150,150 in unscaled coordinates and scaled about the centre
        // 250,250, so it ends up covering 200 to 300, a fifth of the width.
        Bitmap bitmap = Bitmap.createBitmap(QRCodeWidth, QRCodeHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(QRCodeBitmap, 0, 0, null);
            // save and restore bracket the scale, so anything drawn after restore is unscaled
            // again.
            canvas.save();
            canvas.scale(scaleFactor, scaleFactor, QRCodeWidth / 2, QRCodeHeight / 2);
            canvas.drawBitmap(logoBitmap, (QRCodeWidth - LogoWidth) / 2, (QRCodeHeight - LogoHeight) / 2, null);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the new bitmap is dropped and the plain code image is returned instead.
            bitmap = QRCodeBitmap;
        }
        return bitmap;
    }
}
