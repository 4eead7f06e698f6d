/*
 * Shows a list of picture paths or URLs in a swipeable pager and returns an edited list to the
 * caller through setResult. Intent extras read in initData pick one of three modes: preview with
 * delete, select with a capped check toggle, or preview only. initUI wires the buttons and the
 * pager only when a "piclists" extra was given. Page changes keep the title, dot cursor and check
 * toggle in step with mPosition, and tapping a picture slides the bars away. The save button
 * fetches the current picture through Glide and writes it to external storage, and every exit goes
 * through onPreViewCompelete, which builds the result and finishes.
 */
package com.cyvenor.live.publisher.pic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.mglive.upload.pic.PicChooserResult;
import com.cyvenor.live.tools.common.ui.BaseActivity;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class PicPreviewActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        OnPageClickListener {

    private ArrayList<String> mPicList;

    private ArrayList<String> mPicSelectList;

    private RelativeLayout mTopBar;

    private View mBottomBar;

    private TextView mSelectNumTips;

    private Button mBtnBack;

    /**
     * Index of the page being shown; it starts from the "position" extra and is updated by
     * onPageSelected, and delete, save and the toggle all act on mPicList at this index.
     */
    private int mPosition;

    private ViewPager mPreViewPager;

    private PreViewAdapter mPreViewAdapter;

    private LinearLayout mImageCursor;

    private TextView mTitle;

    private View mSelectCompelete;

    private boolean mShowPictureFullScreen = false;

    /**
     * Cap on mPicSelectList in select mode; a cap of 1 turns the toggle into single selection, see
     * onCheckedChanged.
     */
    private int mMaxSelectCount = 6;

    /**
     * The delete button removes pages, and the result always carries the remaining list.
     */
    public static final int MODE_PREVIEW_AND_DELETE = 0;

    /**
     * The check toggle builds mPicSelectList, which is returned only when the complete button
     * commits a change.
     */
    public static final int MODE_SELECT_AND_PREVIEW = 1;

    /**
     * Neither delete nor select is offered, and no result list is returned.
     */
    public static final int MODE_PREVIEW_ONLY = 2;

    private int mCurrentMode = MODE_PREVIEW_AND_DELETE;

    private ToggleButton mPictureCheckBtn;

    /**
     * Set by any delete or accepted toggle; onPreViewCompelete uses it to decide whether the
     * caller receives a changed list.
     */
    private boolean mSelectStateChanged = false;

    private boolean mCanDownload = false;

    /**
     * True while a Glide save request is pending, so repeated taps on save start only one
     * download; both Glide callbacks clear it.
     */
    private boolean mInDownload = false;

    /**
     * Type 1 hides the bottom bar and the delete button.
     */
    private int mType = 0;

    private boolean mShowCursor = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publisher_preview_photo);

        // Without a "piclists" extra no views are wired, and the activity stays on the bare
        // layout.
        boolean result = initData();
        if (result) {
            initUI();
        }
    }

    private boolean initData() {
        Intent intent = getIntent();
        mPicList = intent.getStringArrayListExtra("piclists");
        boolean result = false;
        if (mPicList != null) {
            mType = intent.getIntExtra("type", 0);
            mPosition = intent.getIntExtra("position", 0);
            mCurrentMode = intent.getIntExtra(
                    "currentMode",
                    MODE_PREVIEW_AND_DELETE);
            mMaxSelectCount = intent.getIntExtra(
                    "maxSelectCount",
                    6);
            mCanDownload = intent.getBooleanExtra(
                    "downloadPic", false);

            mShowCursor = intent.getBooleanExtra(
                    "showCursor", false);

            // Only select mode builds a selection list; in the other modes mPicSelectList stays
            // null, so code that touches it checks the mode first.
            if (mCurrentMode == MODE_SELECT_AND_PREVIEW) {
                mPicSelectList = intent
                        .getStringArrayListExtra("picselectlists");
                if (mPicSelectList == null) {
                    mPicSelectList = new ArrayList<String>();
                }
            }
            result = true;
        }
        return result;
    }

    private void initUI() {
        mTitle = (TextView) findViewById(R.id.title);
        updateTitle();

        mImageCursor = (LinearLayout) findViewById(R.id.ll_publish_cursor);
        // A dot is built for every picture even when the cursor is hidden, so updatePointView
        // always has a dot to mark.
        initPointView(mPicList.size(), mPosition);

        if (mShowCursor) { // 显示指示器
            mTitle.setVisibility(View.INVISIBLE);
            mImageCursor.setVisibility(View.VISIBLE);
        } else { // 默认显示标题
            mTitle.setVisibility(View.VISIBLE);
            mImageCursor.setVisibility(View.INVISIBLE);
        }

        mTopBar = (RelativeLayout) findViewById(R.id.top_bar);
        mBottomBar = findViewById(R.id.bottom_bar);

        if (1 == mType) {
            mBottomBar.setVisibility(View.GONE);
        }

        mBtnBack = (Button) findViewById(R.id.back_photo_list_btn);
        mBtnBack.setOnClickListener(this);

        if (mCanDownload) {
            final Button btnSave = (Button) findViewById(R.id.btn_save);

            btnSave.setOnClickListener(this);
            btnSave.setVisibility(View.VISIBLE);
        }

        final Button btnDelete = (Button) findViewById(R.id.btn_delete);
        if (1 == mType) { // 不显示删除按钮
            btnDelete.setVisibility(View.GONE);
        }
        btnDelete.setOnClickListener(this);
        // These mode checks run after the type 1 check, so in these modes the button ends up
        // INVISIBLE, keeping its layout space, even for type 1.
        if (mCurrentMode == MODE_PREVIEW_ONLY) {
            btnDelete.setVisibility(View.INVISIBLE);
        }

        mPictureCheckBtn = (ToggleButton) findViewById(R.id.photo_picture_check);
        mPictureCheckBtn.setOnCheckedChangeListener(this);
        if (mCurrentMode == MODE_SELECT_AND_PREVIEW) {
            btnDelete.setVisibility(View.INVISIBLE);

            mPictureCheckBtn.setVisibility(View.VISIBLE);
            if (1 != mType) {
                mBottomBar.setVisibility(View.VISIBLE);
            }

            mSelectCompelete = findViewById(R.id.btn_compelete);
            mSelectCompelete.setOnClickListener(this);
            mSelectNumTips = (TextView) findViewById(R.id.selectnum_tips);
            // The count label starts at the size of the preselected list, e.g. 2 when
            // "picselectlists" holds two paths.
            if (mPicList.size() > 0) {
                mSelectNumTips.setVisibility(View.VISIBLE);
                mSelectNumTips.setText(String.format("%d", getSelectedCount()));
            }

            // 首页不会触发onPageSelected,需手动同步选中状态
            if (mPosition == 0 && mPicList.size() > 0) {
                boolean contains = mPicSelectList.contains(mPicList
                        .get(mPosition));
                // The listener is detached while syncing, so this setChecked does not run
                // onCheckedChanged, which would add or remove the path and mark the selection as
                // changed.
                mPictureCheckBtn.setOnCheckedChangeListener(null);
                mPictureCheckBtn.setChecked(contains);
                mPictureCheckBtn.setOnCheckedChangeListener(this);
            }
        }

        mPreViewPager = (ViewPager) findViewById(R.id.preview_viewpager);
        mPreViewPager.setPageMargin(25);
        mPreViewAdapter = new PreViewAdapter(this);
        mPreViewPager.setAdapter(mPreViewAdapter);
        mPreViewAdapter.setOnPageClickListener(this);
        mPreViewPager.setOnPageChangeListener(this);
        // Jumps straight to the start page without scrolling; for a non-zero mPosition this change
        // fires onPageSelected, which syncs the toggle.
        mPreViewPager.setCurrentItem(mPosition, false);

    }

    private void updateTitle() {
        int current = mPosition + 1;
        int maxCount = mPicList.size();
        // E.g. mPosition 2 with five pictures gives "3/5"; an empty list gives "0/0" rather than
        // "1/0".
        String title = (maxCount == 0 ? 0 : current) + "/" + maxCount;

        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    /**
     * 初始化底部指示器
     * 
     * @param size 数据量大小
     * @param current 当前指示位置
     */
    public void initPointView(int size, int current) {
        if (mImageCursor != null) {
            mImageCursor.removeAllViews();
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(this);
                imageView
                        .setImageResource(R.drawable.cursor_point_selector);
                // Each dot is 100 / 5 = 20 pixels square, with 100 / 12 = 8 pixels on each side
                // after integer division.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        PicQueryConstants.RECENT_PHOTO_MIN_WIDTH / 5,
                        PicQueryConstants.RECENT_PHOTO_MIN_WIDTH / 5);

                params.leftMargin = PicQueryConstants.RECENT_PHOTO_MIN_WIDTH / 12;
                params.rightMargin = PicQueryConstants.RECENT_PHOTO_MIN_WIDTH / 12;

                imageView.setLayoutParams(params);
                // The selected state lets the selector drawable mark the current dot.
                if (i == current) {
                    imageView.setSelected(true);
                } else {
                    imageView.setSelected(false);
                }
                mImageCursor.addView(imageView);
            }
        }
    }

    /**
     * 改变底部指示器的状态
     * 
     * @param current 当前页
     */
    public void updatePointView(int current) {
        if (mImageCursor != null) {
            // Walks the existing dots; an index past the last child leaves every dot unselected.
            int childCount = mImageCursor.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ImageView imageView = (ImageView) mImageCursor.getChildAt(i);
                if (i == current) {
                    imageView.setSelected(true);
                } else {
                    imageView.setSelected(false);
                }
            }
        }
    }

    /**
     * Toggles full screen. The top bar slides by its own height (-1.0 of itself) and the bottom
     * bar by +1.0, over 200 ms. The bottom bar moves only in select mode, and not for type 1.
     */
    private void updateFloatBarState() {
        mShowPictureFullScreen = !mShowPictureFullScreen;
        float fromYValue = 0.0f;
        float toYValue = 0.0f;

        if (!mShowPictureFullScreen) {
            mTopBar.setVisibility(View.VISIBLE);
            fromYValue = -1.0f;
            toYValue = 0.0f;
        } else {
            mTopBar.setVisibility(View.INVISIBLE);
            fromYValue = 0.0f;
            toYValue = -1.0f;
        }
        TranslateAnimation anim_titlebar = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, fromYValue,
                Animation.RELATIVE_TO_SELF, toYValue);
        anim_titlebar.setDuration(200);
        mTopBar.startAnimation(anim_titlebar);

        if (mCurrentMode == MODE_SELECT_AND_PREVIEW && 1 != mType) {
            if (!mShowPictureFullScreen) {
                mBottomBar.setVisibility(View.VISIBLE);

                fromYValue = 1.0f;
                toYValue = 0.0f;
            } else {
                mBottomBar.setVisibility(View.INVISIBLE);
                fromYValue = 0.0f;
                toYValue = 1.0f;
            }
            TranslateAnimation anim_bottomBar = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, fromYValue,
                    Animation.RELATIVE_TO_SELF, toYValue);
            anim_bottomBar.setDuration(200);
            mBottomBar.startAnimation(anim_bottomBar);

        }
    }

    private int getSelectedCount() {
        int count = 0;
        // Outside select mode the count is always 0, since mPicSelectList is not used there.
        if (mCurrentMode == MODE_SELECT_AND_PREVIEW) {
            if (mPicSelectList != null) {
                count = mPicSelectList.size();
            }
        }
        return count;
    }

    @Override
    public void onPageClickListener(View v, int position) {
        // Each tap on a picture flips between full screen and showing the bars.
        updateFloatBarState();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        updateTitle();
        updatePointView(mPosition);
        if (mCurrentMode == MODE_SELECT_AND_PREVIEW) {
            // Reads the selection state for the new page; the listener is detached around
            // setChecked for the same reason as in initUI.
            boolean contains = mPicSelectList.contains(mPicList.get(position));
            mPictureCheckBtn.setOnCheckedChangeListener(null);
            mPictureCheckBtn.setChecked(contains);
            mPictureCheckBtn.setOnCheckedChangeListener(this);
            mSelectNumTips.setText(String.format("%d", getSelectedCount()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_photo_list_btn) {
            onPreViewCompelete(false);
        } else if (id == R.id.btn_delete) {
            if (mCurrentMode == MODE_PREVIEW_AND_DELETE) {
                // Removes the shown picture by index; mPosition is left as it is, and the title
                // and dots are rebuilt from the shorter list.
                mPicList.remove(mPosition);
                updateTitle();
                initPointView(mPicList.size(), mPosition);
                mSelectStateChanged = true;
                // Deleting the last picture leaves nothing to show, so the activity finishes and
                // returns the empty list.
                if (mPicList.size() < 1) {
                    onPreViewCompelete(false);
                } else {
                    // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so
                    // the shifted indices show the right pictures.
                    mPreViewAdapter.notifyDataSetChanged();
                }
            }
        } else if (id == R.id.btn_compelete) {
            onPreViewCompelete(true);
        } else if (id == R.id.btn_save) {
            if (null != mPicList.get(mPosition)) {
                // A tap while a save is pending is ignored.
                if (!mInDownload) {
                    String fileName = FileUtils.getFileNameFromUrl(
                            mPicList.get(mPosition),
                            getRandomFileName());
                    mInDownload = true;
                    savePicture(fileName, mPicList.get(mPosition));
                }
            }
        }
    }

    /**
     * 获取随机生成的文件名
     * 
     * @return
     */
    public static String getRandomFileName() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        Date date = new Date();

        String time = simpleDateFormat.format(date);

        Random random = new Random();

        // nextDouble() lies in [0, 1); multiplied by 90000 and truncated it gives 0..89999, and
        // adding 10000 gives a five-digit number from 10000 to 99999.
        int rannum = (int) (random.nextDouble() * (99999 - 10000 + 1)) + 10000; // 获取5位随机数

        // The five digits are followed by the 14-digit yyyyMMddHHmmss time, giving a 19-character
        // name with no extension.
        return rannum + time;// 当前时间
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mCurrentMode == MODE_SELECT_AND_PREVIEW) {
            // With a cap of 1 the list is cleared on every toggle, so checking a picture replaces
            // any earlier choice and unchecking leaves nothing selected.
            if (mMaxSelectCount == 1) {
                mPicSelectList.clear();
            } else {
                // At the cap a new check is undone with the listener detached and a toast is
                // shown, while unchecking still goes through; e.g. with cap 6 and six paths
                // selected, checking a seventh is refused.
                if (mPicSelectList.size() >= mMaxSelectCount) {
                    if (isChecked) {
                        mPictureCheckBtn.setOnCheckedChangeListener(null);
                        mPictureCheckBtn.setChecked(false);
                        mPictureCheckBtn.setOnCheckedChangeListener(this);
                        ToastUtil.showToastLong(R.string.publisher_pic_max);
                        return;
                    }
                }
            }

            if (isChecked) {
                // The contains checks keep the list free of duplicates when a path is toggled more
                // than once.
                if (!mPicSelectList.contains(mPicList.get(mPosition))) {
                    mPicSelectList.add(mPicList.get(mPosition));
                }
            } else {
                if (mPicSelectList.contains(mPicList.get(mPosition))) {
                    mPicSelectList.remove(mPicList.get(mPosition));
                }
            }
            // Any accepted toggle counts as a change, even one that restores the starting
            // selection.
            mSelectStateChanged = true;
            mSelectNumTips.setText(String.format("%d", getSelectedCount()));
        }
    }

    private class PreViewAdapter extends PagerAdapter {

        private Context mContext = null;

        private OnPageClickListener mOnPageClickListener = null;

        public PreViewAdapter(Context context) {
            mContext = context;
        }

        public void setOnPageClickListener(OnPageClickListener l) {
            mOnPageClickListener = l;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return mPicList != null ? mPicList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so the key object and the view are the
            // same.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Logger.d("picpreview", "instantiateItem position:" + position);
            View layout = LayoutInflater
                    .from(PicPreviewActivity.this)
                    .inflate(R.layout.picture_preview_viewpager_pageitem, null);

            ImageView imageView = (ImageView) layout
                    .findViewById(R.id.imageView);
            String imagePath = mPicList.get(position);
            // Both branches load the string through Glide, fit-centred into a full-size image
            // view; a leading "/" is the only thing that picks the branch.
            if (imagePath.startsWith("/")) {
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParam);
                Glide.with(PicPreviewActivity.this).load(imagePath).fitCenter()
                        .into(imageView);

            } else {
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParam);
                Glide.with(PicPreviewActivity.this).load(imagePath).fitCenter()
                        .into(imageView);
            }
          
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnPageClickListener != null) {
                        // Reports the pager's current item, not the position this page was built
                        // for.
                        mOnPageClickListener.onPageClickListener(v, mPreViewPager
                                .getCurrentItem());
                    }
                }
            });

            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger.d("picpreview", "destroyItem position:" + position);
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager drop and recreate every page on notifyDataSetChanged, which delete
            // needs because positions shift.
            return POSITION_NONE;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        onPreViewCompelete(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the activity from the adapter and the pager as it is destroyed.
        if (mPreViewAdapter != null) {
            mPreViewAdapter.setOnPageClickListener(null);
        }
        if (mPreViewPager != null) {
            mPreViewPager.setOnPageChangeListener(null);
        }
    }

    public void onPreViewCompelete(boolean commit) {
        boolean selectStateChanged = false;
        Intent intent = new Intent();

        // Delete mode reports whether anything was removed, whatever commit says. Select mode
        // reports a change only when the complete button (commit true) ends it, so leaving by back
        // discards the choice.
        if (mCurrentMode == MODE_PREVIEW_AND_DELETE) {
            selectStateChanged = mSelectStateChanged;
        } else if (mCurrentMode == MODE_SELECT_AND_PREVIEW) {
            selectStateChanged = commit & mSelectStateChanged;
        }

        intent.putExtra("selectStateChanged",
                selectStateChanged);

        // Delete mode always returns RESULT_CANCELED but still carries the remaining list, and it
        // also resets PicChooserResult with that list.
        if (mCurrentMode == MODE_PREVIEW_AND_DELETE) {
            intent.putStringArrayListExtra("piclists", mPicList);
            PicChooserResult.getInstance().resetResult(mPicList);
            setResult(RESULT_CANCELED, intent);
        } else {
            // Select mode without a committed change, and preview-only mode, never call setResult,
            // so the caller gets the default cancelled result with no extras.
            if (selectStateChanged) {
                if (mCurrentMode == MODE_SELECT_AND_PREVIEW) {
                    intent.putStringArrayListExtra("piclists",
                            mPicSelectList);
                    PicChooserResult.getInstance().resetResult(mPicSelectList);
                }
                setResult(RESULT_OK, intent);
            }
        }
        this.finish();
    }

    /**
     * 保存图片
     * @param fileName
     * @param imagePath
     */
    public void savePicture(final String fileName, String imagePath) {
        // Glide decodes to a bitmap and re-encodes it to bytes. The target callback runs on the
        // main thread, so the file write happens there. A failed write is printed and shows the
        // failure toast.
        Glide.with(this).load(imagePath).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            
            @Override
            public void onResourceReady(byte[] arg0, GlideAnimation<? super byte[]> arg1) {
                // The flag is cleared before writing, so a failed write still lets the user try
                // again.
                mInDownload = false;
                try {
                    // Any exception from the write, including one from closing the stream, ends in
                    // the failure toast below.
                    savaFileToSD(fileName, arg0);
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToastLong(R.string.live_save_store_fail);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // A load failure only clears the flag so save can be tapped again; no toast is
                // shown.
                mInDownload = false;
            }
        });
    }

    /**
     * 保存照片到SD卡
     * @param filename
     * @param filecontent
     * @throws Exception
     */
    public void savaFileToSD(String filename, byte[] filecontent) throws Exception {

        // Without mounted external storage nothing is written, and only the failure toast appears.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String dir = Environment.getExternalStorageDirectory().getCanonicalPath() + "/mglive_pic";
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            // The file goes into the mglive_pic folder under its generated name, and
            // FileOutputStream overwrites an existing file of that name.
            filename = dir + "/" + filename;
            FileOutputStream output = new FileOutputStream(filename);
            try {
                output.write(filecontent);
            } finally {
                // The stream is closed even if write throws, and the exception then propagates to
                // onResourceReady.
                output.close();
            }

            // The success toast names the folder, not the full file path.
            ToastUtil.showToastLong(getString(R.string.live_save_image_path, dir));
        } else {
            ToastUtil.showToastLong(R.string.live_save_store_fail);
        }
    }
}
