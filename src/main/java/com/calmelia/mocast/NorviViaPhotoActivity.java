/*
 * A full-screen portrait activity, built entirely in code, that shows an image named in its
 * starting Intent, with Save, Share and Close buttons. Save moves the image file into the external
 * DCIM/Camera folder and connects the media scanner. onMediaScannerConnected and onScanCompleted
 * then finish that chain by sending message 3 to uiHandler. Share gives the image path and the
 * share and submit URLs to an UploadThread, which reports back through the same handler. The image
 * is decoded at a sample size computed from its bounds so that large files are shrunk.
 */
package com.calmelia.mocast;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.util.AdUtil;
import com.util.LogUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Date;

public class NorviViaPhotoActivity extends Activity implements
        MediaScannerConnection.MediaScannerConnectionClient, View.OnClickListener {

    /**
     * Holds the shown file's path. After a save it is replaced with the new location, so the
     * scanner and a later upload use the moved file.
     */
    private String imagePath;
    private String submitUrl;

    String shareUrl;
    /**
     * True unless the src extra equals "local". The Save button is shown and enabled only when
     * this is true.
     */
    private boolean remoteSource;

    /**
     * Set on the first Save click, so later clicks only show a toast and the file is moved at most
     * once.
     */
    private boolean saving = false;
    String adViewKey = "";
    RelativeLayout rootLayout;

    /**
     * Holds the target directory, not the full file path.
     */
    String savedPath = "";

    /**
     * Receives message 3 when scanning finishes, and is also given to UploadThread for its
     * progress messages.
     */
    Handler uiHandler = new UiHandler(this);

    UploadThread uploadThread;
    MediaScannerConnection scanner;

    /**
     * Rounds computeSampleSize's result. Up to 8 it becomes the next power of two (1 or less gives
     * 1, 3 gives 4, 5 gives 8). Above 8 it becomes the next multiple of 8 (9 gives 16, 17 gives
     * 24).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        // 不超过8时取不小于它的2的幂，否则取8的倍数
        int inSampleSize;
        if (initialSize <= 8) {
            inSampleSize = 1;
            while (inSampleSize < initialSize)
            {
                inSampleSize <<= 1;
            }
        } else {
            inSampleSize = (initialSize + 7) / 8 * 8;
        }

        return inSampleSize;
    }

    /**
     * Decodes in two passes. The first pass reads only the bounds through the file descriptor,
     * with the stream closed in finally. The second decodes the pixels using the computed sample
     * size. A null or empty path, an I/O error or an OutOfMemoryError all give null.
     */
    public static Bitmap decodeSampledBitmap(String file, int minSideLength,
            int maxNumOfPixels) {
        Bitmap b = null;
        if (file != null && file.length() != 0) {
            try {
                FileInputStream fis = new FileInputStream(file);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                try {
                    FileDescriptor fd = fis.getFD();
                    BitmapFactory.decodeFileDescriptor(fd, null, options);
                } finally {
                    fis.close();
                }

                options.inSampleSize = calculateInSampleSize(options,
                        minSideLength, maxNumOfPixels);

                try {
                    options.inJustDecodeBounds = false;
                    b = BitmapFactory.decodeFile(file, options);
                } catch (OutOfMemoryError oom) {
                    // 解码失败时返回null
                }
            } catch (Exception e) {
                // 解码失败时返回null
            }
        }

        return b;
    }

    private void loadImage(String path) {

        if (path != null) {
            imagePath = path;

            ImageView ivImage = (ImageView) findViewById(4095);

            // The minimum side of 100*1024 makes the upper bound 0 for any realistic image, so the
            // pixel limit (screen height squared) decides. Example: screen height 800 gives 640000
            // pixels; a 2000x1600 image gives ceil(sqrt(5)) = 3, which rounds to 4.
            Bitmap bitmap = decodeSampledBitmap(imagePath, 100 * 1024, AdUtil
                    .getInstance().getScreenHeight(getApplicationContext())
                    * AdUtil.getInstance().getScreenHeight(getApplicationContext()));
            // A failed decode passes null here, which leaves the image view empty.
            ivImage.setImageBitmap(bitmap);
        }
    }

    /**
     * lowerBound is the smallest factor that keeps w*h within maxNumOfPixels. upperBound is the
     * largest factor that keeps both sides at least minSideLength. A value of -1 turns either
     * limit off, and when the two limits conflict, lowerBound wins.
     */
    private static int computeSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));

        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    public void finish() {
        super.finish();
    }

    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // requestCode is not looked at. Any result other than RESULT_OK closes the activity; a
        // successful result makes the layout visible.
        if (resultCode == RESULT_OK)
        {
            rootLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            finish();
        }
    }

    public void onClick(View v) {
        // The cases match the ids assigned in onCreate: 255 is Save, 4081 is Share and 4082 is
        // Close.
        switch (v.getId()) {
            case 255: {
                try {
                    if (saving) {
                        AdUtil.getInstance().makeToast(this, "已经保存过了").show();
                        return;
                    }
                    saving = true;

                    Date date = new Date(System.currentTimeMillis());
                    // Built from deprecated Date fields without zero padding. getYear counts from
                    // 1900, getMonth starts at zero and getDay is the weekday. The current
                    // milliseconds modulo 100 are appended.
                    String fileName = "IMG_" + date.getYear() + date.getMonth()
                            + date.getDay() + date.getHours()
                            + date.getMinutes() + date.getSeconds()
                            + System.currentTimeMillis() % 100 + ".jpg";

                    File file = new File(Environment
                            .getExternalStorageDirectory().toString()
                            + "/DCIM/Camera/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    File file2 = new File(imagePath);
                    savedPath = file.getAbsolutePath();
                    LogUtil.debug("filename:" + fileName + "  path:" + savedPath);

                    // The file is moved, not copied, so the source path stops existing when the
                    // rename succeeds. The steps that follow run whatever boolean renameTo
                    // returns.
                    file2.renameTo(new File(file.getAbsolutePath(), fileName));
                    findViewById(255).setEnabled(false);

                    // Must be updated before connect, because onMediaScannerConnected scans
                    // whatever imagePath holds at that moment.
                    imagePath = file.getAbsolutePath() + "/" + fileName;

                    // The connection is asynchronous. This activity is its client and is called
                    // back once it connects and again when the scan completes.
                    scanner = new MediaScannerConnection(this, this);
                    scanner.connect();

                    showDialog(1);

                } catch (Exception e) {

                }
                break;
            }
            case 4081: {
                // The upload uses the current imagePath, so an image already moved by Save is
                // uploaded from its new location. The button is then disabled so the upload can't
                // be started twice.
                UploadParams uploadParams = new UploadParams();
                uploadParams.imagePath = imagePath;
                uploadParams.shareUrl = shareUrl;
                uploadParams.submitUrl = submitUrl;
                uploadThread = new UploadThread(uiHandler, uploadParams);
                uploadThread.start();
                findViewById(4081).setEnabled(false);

                // Dialog 2 carries a DismissListener, set in onCreateDialog.
                showDialog(2);
                break;
            }
            case 4082:

                finish();

                break;
        }
    }

    /**
     * Reads the submit, share, src, adViewKey and url extras. src is compared with equals, so the
     * Intent must carry it. The layout built here is: an outer layout, an inner layout with
     * margins, a bottom button bar, an image area above the bar, and a Close button in the
     * top-right corner.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saving = false;

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        submitUrl = intent.getStringExtra("submit");
        shareUrl = intent.getStringExtra("share");

        String srcString = intent.getStringExtra("src");
        adViewKey = intent.getStringExtra("adViewKey");

        remoteSource = !srcString.equals("local");
        imagePath = intent.getStringExtra("url");

        rootLayout = new RelativeLayout(this);
        setContentView(rootLayout);

        RelativeLayout rootView2 = new RelativeLayout(this);

        // The margin is a tenth of the screen width on every side; for example, a width of 480
        // gives 48.
        int margin =  AdUtil.getInstance().getScreenWidth(this) /10;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.setMargins(margin, margin, margin, margin);
        rootLayout.addView(rootView2, params);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The image area below is anchored ABOVE this id, which keeps it clear of the button bar.
        linearLayout.setId(15);
        {
            RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            rlp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlp1.setMargins(0, 20, 0, 0);
            rootView2.addView(linearLayout, rlp1);
        }

        int buttonSize = 25;

        String saveImage = "com/norvivia/image/" + "norvivia_saveimage130x36.png";
        String shareImage = "com/norvivia/image/" + "norvivia_shareimage130x36.png";
        String closeImage = "com/norvivia/image/" + "close_25x25.png";

        // Screens narrower than 300 get the small images and a 40 close button, and all others get
        // the large images and 52. The initial 25 and the first image names are therefore always
        // replaced.
        if (AdUtil.getInstance().getScreenWidth(this)  < 300) {
            buttonSize = 40;
            saveImage = "com/norvivia/image/" + "norvivia_saveimage90x25.png";
            shareImage = "com/norvivia/image/" + "norvivia_shareimage90x25.png";
            closeImage = "com/norvivia/image/" + "close_20x20.png";
        }
        else
        {
            buttonSize = 52;
            saveImage = "com/norvivia/image/" + "norvivia_saveimage210x59.png";
            shareImage = "com/norvivia/image/" + "norvivia_shareimage210x59.png";
            closeImage = "com/norvivia/image/" + "close_50x50.png";
        }

        {
            LinearLayout.LayoutParams rlp3 = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Save and Share share these params with weight 1, so they split the bar equally; when
            // Save is GONE, Share takes the whole width.
            rlp3.weight = 1;

            {
                BrowserButton saveButton = new BrowserButton(this);
                saveButton.setId(255);
                String[] imageNames = { saveImage, saveImage, saveImage };
                saveButton.setImageNames(imageNames);

                saveButton.setOnClickListener(this);
                saveButton.setEnabled(remoteSource);
                if (!remoteSource) {
                    saveButton.setVisibility(View.GONE);
                }

                linearLayout.addView(saveButton, rlp3);
            }
            {
                BrowserButton shareButton = new BrowserButton(this);
                shareButton.setId(4081);
                String[] imageNames = { shareImage, shareImage,
                        shareImage };
                shareButton.setImageNames(imageNames);

                shareButton.setOnClickListener(this);

                linearLayout.addView(shareButton, rlp3);
            }
        }

        {
            RelativeLayout rootView3 = new RelativeLayout(this);

            RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rlp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Together with ALIGN_PARENT_TOP, this makes the image area fill the space from the
            // top down to the button bar.
            rlp3.addRule(RelativeLayout.ABOVE, 15);
            rlp3.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlp3.alignWithParent = true;

            rootView2.addView(rootView3, rlp3);

            RelativeLayout rootView4 = new RelativeLayout(this);

            RelativeLayout.LayoutParams rlp6 = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            rlp6.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootView3.addView(rootView4, rlp6);

            {
                ImageView imageView = new ImageView(this);
                imageView.setId(4095);
                RelativeLayout.LayoutParams rlp5 = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rlp5.addRule(RelativeLayout.CENTER_IN_PARENT);

                rlp5.setMargins(15, 30, 15, 30);
                rootView4.addView(imageView, rlp5);

                Drawable bG = AdUtil.getInstance().loadDrawable(this, "com/norvivia/image/" + "imochaphone_broder.png");
                // The border image is optional; if it can't be loaded, the frame keeps no
                // background.
                if (bG != null) {
                    rootView4.setBackgroundDrawable(bG);
                }
            }
        }
        BrowserButton closeButton = new BrowserButton(this);
        String[] imageNames = { closeImage, closeImage, closeImage };
        closeButton.setImageNames(imageNames);

        closeButton.setOnClickListener(this);
        {
            RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
                    buttonSize, buttonSize);
            rlp1.setMargins(5, 5, 5, 5);
            rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rootLayout.addView(closeButton, rlp1);

        }

        // Must run after the layout is built, because loadImage finds the image view through its
        // id 4095.
        loadImage(imagePath);

        // onClick matches the id 4082 to close the activity. The id is set only after layout, and
        // the listener is attached a second time.
        closeButton.setId(4082);
        closeButton.setOnClickListener(this);
    }

    protected Dialog onCreateDialog(int id) {
        // Only ids 1 (saving) and 2 (uploading) produce a dialog; any other id returns null. Both
        // spinners can be cancelled by the user.
        Dialog dialog = null;
        switch (id) {
            case 1:
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("正在保存");
                progressDialog.setCancelable(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog = progressDialog;
                break;
            case 2:
                ProgressDialog progressDialog2 = new ProgressDialog(this);
                progressDialog2.setTitle("正在上传");
                progressDialog2.setCancelable(true);
                progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog2.setOnDismissListener(new DismissListener(this));
                dialog = progressDialog2;

                break;
        }

        return dialog;
    }

    public void onMediaScannerConnected() {
        // Scans the moved file, whose path onClick stored in imagePath before connecting.
        scanner.scanFile(imagePath, null);
    }

    protected void onPrepareDialog(int id, Dialog dialog) {
        onCreateDialog(id);
    }

    public void onScanCompleted(String arg0, Uri arg1) {
        // Closes the scanner connection, then sends message 3 to uiHandler to tell it the save has
        // finished.
        scanner.disconnect();
        uiHandler.sendEmptyMessage(3);
    }
}
