/*
 * Shows a list of image paths passed in the intent as swipeable full-screen pages, in browse,
 * select or read-only mode. readIntent loads the paths and options, then initViews builds the top
 * and bottom bars, the cursor dots and a ViewPager whose inner adapter reads picPaths directly and
 * loads each page with Glide. The activity and adapter share picPaths, selectedPaths and
 * currentPosition: delete and check toggles change the lists, and page changes update the title,
 * dots and check box. Every exit (back, complete, last page deleted) goes through
 * finishWithResult, which returns a list in the result intent and in PicSelectionCache. Save
 * fetches the current image as bytes and writes it to external storage.
 */
package com.rallerel.mglive.publisher.pic;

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
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.basic.service.toolkit.file.FileUtil;
import com.cyvenor.live.tools.common.ui.BaseActivity;
import com.rallerel.mglive.publisher.R;
import com.rallerel.mglive.widget.toast.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * The activity is its own listener for page changes, button clicks, the check box and taps on a
 * page image, so each callback reads and changes the fields below.
 */
public class PicPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnPictureClickListener {

    //显示当前页签和总页签的标题文本
    private TextView titleText;
    //图片浏览时的顶部布局
    private RelativeLayout topBar;
    //图片浏览时的底部布局
    private View bottomBar;
    //返回按钮
    private Button backButton;
    //选择图片时的选择按钮
    private ToggleButton pictureCheckBox;
    //完成按钮，点击后会返回当前的选择
    private View completeButton;
    //显示已选图片数量的文本控件
    private TextView selectNumTips;

    //图片ViewPager滑动视图
    private ViewPager viewPager;
    /**
     * Built only in initViews, so it stays null when the intent had no piclists; onDestroy checks
     * for that.
     */
    private PicPagerAdapter adapter;
    //所有图片的路径列表和当前所选图片的路径列表
    private ArrayList<String> picPaths;
    /**
     * Set only in MODE_SELECT; in the other modes it stays null, so every use either checks the
     * mode first or goes through getSelectedCount.
     */
    private ArrayList<String> selectedPaths;
    //当前浏览页所在位置
    private int currentPosition;

    /**
     * Holds one dot per page, built by setupCursor and highlighted by selectCursor.
     */
    private LinearLayout cursorLayout;//游标


    //图片浏览状态即所有顶部和底部布局是否隐藏
    private boolean barsHidden = false;
    /**
     * Values of currentMode, which comes from the intent extra "currentMode".
     */
    public static final int MODE_BROWSE = 0;
    public static final int MODE_SELECT = 1;

    public static final int MODE_READONLY = 2;//只读模式

    /**
     * Default 6, replaced by the intent extra; a value of 1 makes each new check replace the
     * previous selection.
     */
    private int maxSelectCount = 6;
    //当前状态只能是浏览或选择的某一种
    private int currentMode = MODE_BROWSE;
    //选择状态是否改变了
    private boolean selectStateChanged = false;
    //是否显示保存按钮
    private boolean downloadEnabled = false;

    /**
     * Set when a save starts and cleared in either Glide callback of saveImage, so only one save
     * runs at a time.
     */
    private boolean saving = false;
    /**
     * From the intent; type 1 hides the bottom bar and the delete button.
     */
    private int type = 0;

    //是否显示游标
    private boolean showCursor = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publisher_preview_photo);
        // When the intent has no "piclists" the views are never set up, and adapter and viewPager
        // stay null.
        if (readIntent()) {
            initViews();
        }
    }

    //初始化相关状态，读取Intent中的相关参数
    private boolean readIntent() {
        // Returns true only when the "piclists" extra exists; onCreate builds the views only then.
        boolean ret = false;
        Intent i = getIntent();
        picPaths = i.getStringArrayListExtra("piclists");
        if (picPaths != null) {
            type = i.getIntExtra("type", 0);
            currentPosition = i.getIntExtra("position", 0);
            currentMode = i.getIntExtra("currentMode", MODE_BROWSE);
            maxSelectCount = i.getIntExtra("maxSelectCount", 6);
            downloadEnabled = i.getBooleanExtra("downloadPic", false);
            showCursor = i.getBooleanExtra("showCursor", false);

            // Previous selections are read only in select mode; a missing list becomes an empty
            // one so contains/add/remove never meet null.
            if (currentMode == MODE_SELECT) {
                selectedPaths = i.getStringArrayListExtra("picselectlists");
                if (selectedPaths == null) {
                    selectedPaths = new ArrayList<String>();
                }
            }
            ret = true;
        }
        return ret;
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        updateTitle();
        cursorLayout = (LinearLayout) findViewById(R.id.ll_publish_cursor);
        // Dots are built here, before the ViewPager exists, with the starting page already
        // highlighted.
        setupCursor(picPaths.size(), currentPosition);
        //显示游标时隐藏标题文本，否则显示标题文本
        if (showCursor) {
            titleText.setVisibility(View.INVISIBLE);
            cursorLayout.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            cursorLayout.setVisibility(View.INVISIBLE);
        }
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        if (1 == type) {//该类型没有底部栏
            bottomBar.setVisibility(View.GONE);
        }
        backButton = (Button) findViewById(R.id.back_photo_list_btn);
        backButton.setOnClickListener(this);
        if (downloadEnabled) {
            Button downloadButton = (Button) findViewById(R.id.btn_save);
            downloadButton.setOnClickListener(this);
            downloadButton.setVisibility(View.VISIBLE);
        }

        // Visibility is decided in steps: hidden for type 1, made invisible in read-only and
        // select mode; clicks only act in browse mode (see onClick).
        Button deleteButton = (Button) findViewById(R.id.btn_delete);
        if (1 == type) {
            deleteButton.setVisibility(View.GONE);
        }
        deleteButton.setOnClickListener(this);
        if (currentMode == MODE_READONLY) {
            deleteButton.setVisibility(View.INVISIBLE);//只读模式不需要删除
        }
        pictureCheckBox = (ToggleButton) findViewById(R.id.photo_picture_check);
        pictureCheckBox.setOnCheckedChangeListener(this);
        if (currentMode == MODE_SELECT) {
            deleteButton.setVisibility(View.INVISIBLE);
            pictureCheckBox.setVisibility(View.VISIBLE);
            if (1 != type) {
                bottomBar.setVisibility(View.VISIBLE);
            }
            completeButton = findViewById(R.id.btn_compelete);
            completeButton.setOnClickListener(this);
            selectNumTips = (TextView) findViewById(R.id.selectnum_tips);
            if (picPaths.size() > 0) {
                selectNumTips.setVisibility(View.VISIBLE);
                selectNumTips.setText(String.format("%d", getSelectedCount()));
            }

            // The pager starts at 0, so setCurrentItem(0) makes no page change and onPageSelected
            // does not set the check box; other starting positions get their check state from
            // onPageSelected.
            if (0 == currentPosition && picPaths.size() > 0) {//首次进入预览界面，检查初始化选中状态
                boolean isSelected = selectedPaths.contains(picPaths.get(currentPosition));
                // The listener is detached while setting the state so onCheckedChanged does not
                // treat it as a user toggle and mark the selection as changed.
                pictureCheckBox.setOnCheckedChangeListener(null);
                pictureCheckBox.setChecked(isSelected);
                pictureCheckBox.setOnCheckedChangeListener(this);
            }
        }
        viewPager = (ViewPager) findViewById(R.id.preview_viewpager);
        // 25 px gap between pages while swiping.
        viewPager.setPageMargin(25);
        adapter = new PicPagerAdapter(this);
        viewPager.setAdapter(adapter);
        adapter.setClickListener(this);
        // The listener is set before setCurrentItem so a jump to a non-zero start page runs
        // onPageSelected and syncs title, dots and check box.
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPosition, false);
    }

    /**
     * Shows the one-based page over the total, e.g. position 2 of 5 gives "3/5"; an empty list
     * gives "0/0" instead of "1/0".
     */
    private void updateTitle() {
        int currentBrowseNum = currentPosition + 1;
        int totalCount = picPaths.size();
        if (totalCount == 0) {
            currentBrowseNum = 0;
        }
        String indicate = currentBrowseNum + "/" + totalCount;
        if (titleText != null) {
            titleText.setText(indicate);
        }
    }

    /**
     * 设置游标的个数
     */
    public void setupCursor(int viewPagerCount, int cursor) {
        if (cursorLayout != null) {
            cursorLayout.removeAllViews();
            for (int i = 0; i < viewPagerCount; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.cursor_point_selector);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.leftMargin = 8;
                params.rightMargin = 8;
                imageView.setLayoutParams(params);
                if (i == cursor) {
                    imageView.setSelected(true);
                } else {
                    imageView.setSelected(false);
                }
                cursorLayout.addView(imageView);
            }
        }
    }

    /**
     * 改变游标背景
     */
    public void selectCursor(int currentViewPager) {
        // Only switches the selected state of existing dots; the dot count changes only through
        // setupCursor.
        if (cursorLayout != null) {
            int childCount = cursorLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ImageView imageView = (ImageView) cursorLayout.getChildAt(i);
                if (i == currentViewPager) {
                    imageView.setSelected(true);
                } else {
                    imageView.setSelected(false);
                }
            }
        }
    }
    /**
     * Each call flips the bars. The top bar slides by its own height (-1 to 0 to show). The bottom
     * bar animates only in select mode, and not for type 1, and slides down (1 to 0). Visibility is
     * set before the slide, so the hide animation runs on a view that is already invisible.
     */
    private void toggleBars() {
        barsHidden = !barsHidden;
        float topStart;
        float topEnd;
        if (!barsHidden) {
            topBar.setVisibility(View.VISIBLE);
            topStart = -1.f;
            topEnd = 0.f;
        } else {
            topBar.setVisibility(View.INVISIBLE);
            topStart = 0.f;
            topEnd = -1.f;
        }
        TranslateAnimation topAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, topStart, Animation.RELATIVE_TO_SELF, topEnd);
        topAni.setDuration(200);
        topBar.startAnimation(topAni);

        // Same rule as initViews: the bottom bar is shown only in select mode and not for type 1,
        // so only then does it take part in the toggle.
        if (currentMode == MODE_SELECT && 1 != type) {
            float bottomStart;
            float bottomEnd;
            if (!barsHidden) {
                bottomBar.setVisibility(View.VISIBLE);
                bottomStart = 1.f;
                bottomEnd = 0.f;
            } else {
                bottomBar.setVisibility(View.INVISIBLE);
                bottomStart = 0.f;
                bottomEnd = 1.f;
            }

            TranslateAnimation bottomAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, bottomStart, Animation.RELATIVE_TO_SELF, bottomEnd);
            bottomAni.setDuration(200);
            bottomBar.startAnimation(bottomAni);
        }
    }

    /**
     * Returns 0 outside select mode, where selectedPaths is null.
     */
    private int getSelectedCount() {
        if (currentMode == MODE_SELECT && selectedPaths != null) {
            return selectedPaths.size();
        }
        return 0;
    }

    @Override
    public void onPhotoClick(View v, int position) {
        // The position is not needed; any tap toggles both bars.
        toggleBars();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPosition in step with the pager, because delete, save and the check box all
        // act on picPaths.get(currentPosition).
        currentPosition = position;
        updateTitle();
        selectCursor(currentPosition);

        if (currentMode == MODE_SELECT) {//检查选择图标状态
            // The check box is one view shared by all pages, so it is reset to the new page's
            // selection state without firing onCheckedChanged.
            boolean isSelected = selectedPaths.contains(picPaths.get(position));
            pictureCheckBox.setOnCheckedChangeListener(null);
            pictureCheckBox.setChecked(isSelected);
            pictureCheckBox.setOnCheckedChangeListener(this);
            selectNumTips.setText(String.format("%d", getSelectedCount()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_photo_list_btn) {
            finishWithResult(false);
        } else if (id == R.id.btn_delete) {
            // Delete acts only in browse mode; in select and read-only mode the button is hidden
            // and the click does nothing.
            if (currentMode == MODE_BROWSE) {//只在浏览模式下生效
                picPaths.remove(currentPosition);
                updateTitle();
                setupCursor(picPaths.size(), currentPosition);
                // Marks the list as changed so finishWithResult reports selectStateChanged=true
                // with the shortened list.
                selectStateChanged = true;
                if (picPaths.size() < 1) {//所有图片都被删除了，返回
                    finishWithResult(false);
                } else {
                    // Together with getItemPosition returning POSITION_NONE this destroys and
                    // rebuilds all pages, so the pages after the deleted one shift down.
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (id == R.id.btn_compelete) {
            finishWithResult(true);
        } else if (id == R.id.btn_save) {//保存图片
            if (picPaths.get(currentPosition) != null) {
                // saving is set until the load ends, so repeated taps start one save.
                if (!saving) {
                    String filename = FileUtil.buildFileName(picPaths.get(currentPosition), generateFileName());
                    // Set before saveImage starts the asynchronous load; it is cleared in the
                    // Glide callbacks, not here.
                    saving = true;
                    saveImage(filename, picPaths.get(currentPosition));
                }
            }
        }
    }

    /**
     * Joins a random number in 10000..99999 with a 14-digit yyyyMMddHHmmss timestamp. nextDouble
     * is in [0,1), times 90000 and cast gives 0..89999, plus 10000; e.g. 0.5 gives 55000.
     */
    public static String generateFileName() {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = timeFormat.format(new Date());
        Random generator = new Random();
        int randomNum = (int) (generator.nextDouble() * 90000) + 10000;
        return randomNum + timestamp;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggles only count in select mode; in the other modes the check box state is ignored.
        if (currentMode == MODE_SELECT) {
            // With a limit of 1 the list is cleared first, so checking replaces the old selection
            // and unchecking leaves it empty.
            if (maxSelectCount == 1) {//只能选1张
                selectedPaths.clear();
            } else {
                // The limit applies only to checking: with max 6 and 6 selected, checking a
                // seventh is undone and a toast is shown, while unchecking still goes through.
                if (selectedPaths.size() >= maxSelectCount) {//已经选满了，不能再选了
                    if (isChecked) {
                        pictureCheckBox.setOnCheckedChangeListener(null);
                        pictureCheckBox.setChecked(false);//选满了，恢复状态
                        pictureCheckBox.setOnCheckedChangeListener(this);
                        ToastUtil.show(this, R.string.publisher_pic_max, Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }

            if (isChecked) {//加入列表
                // The contains check keeps each path in the list at most once.
                if (!selectedPaths.contains(picPaths.get(currentPosition))) {
                    selectedPaths.add(picPaths.get(currentPosition));
                }
            } else {
                if (selectedPaths.contains(picPaths.get(currentPosition))) {
                    selectedPaths.remove(picPaths.get(currentPosition));
                }
            }
            selectStateChanged = true;
            selectNumTips.setText(String.format("%d", getSelectedCount()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // System back is treated like the back button: no completion, so select mode returns no
        // selection.
        finishWithResult(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks are needed because the views are never built when the intent had no picture
        // list.
        if (adapter != null) {
            adapter.setClickListener(null);
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
    }

    /**
     * Browse mode always returns RESULT_CANCELED with the current list, flagged if anything was
     * deleted. Select mode returns RESULT_OK with the selection only when it changed and the exit
     * came from complete: e.g. back after toggling gives true & false = false, so no result is
     * set. Read-only mode sets no result.
     */
    public void finishWithResult(boolean forComplete) {
        Intent intent = new Intent();
        //是否需要提交选中的返回列表
        boolean needSubmit = false;
        if (currentMode == MODE_BROWSE) {
            needSubmit = selectStateChanged;
        } else if (currentMode == MODE_SELECT) {
            needSubmit = selectStateChanged & forComplete;
        }
        intent.putExtra("selectStateChanged", needSubmit);
        if (currentMode == MODE_BROWSE) {
            intent.putStringArrayListExtra("piclists", picPaths);
            // The returned list is also stored in PicSelectionCache, in addition to the intent
            // extra.
            PicSelectionCache.getInstance().setPicList(picPaths);
            setResult(RESULT_CANCELED, intent);
        } else {
            if (needSubmit) {
                if (currentMode == MODE_SELECT) {
                    intent.putStringArrayListExtra("piclists", selectedPaths);
                    PicSelectionCache.getInstance().setPicList(selectedPaths);
                }
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }


    /**
     * viewPager适配器
     */
    private class PicPagerAdapter extends PagerAdapter {
        private Context context;
        private OnPictureClickListener clickListener = null;

        public PicPagerAdapter(Context context) {
            this.context = context;
        }

        public void setClickListener(OnPictureClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            // Returns 0 when no list was read, so the pager shows no pages.
            return picPaths != null ? picPaths.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Logger.log("picpreview", "instantiateItem position:" + position);
            LayoutInflater lf = LayoutInflater.from(PicPreviewActivity.this);
            // Inflated without a root, then added to the container by hand below, as a
            // PagerAdapter page must be.
            View itemView = lf.inflate(R.layout.picture_preview_viewpager_pageitem, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            String path = picPaths.get(position);
            if (path.startsWith("/")) {//加载本地图片
                // -1 is MATCH_PARENT for both sides; both branches fit the image into the full
                // page with Glide.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                Glide.with(PicPreviewActivity.this).load(path).fitCenter().into(imageView);
            } else {//加载网络图片
                imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                Glide.with(PicPreviewActivity.this).load(path).fitCenter().into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Reports the pager's current item, not the position this page was created
                        // for.
                        clickListener.onPhotoClick(v, viewPager.getCurrentItem());
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger.log("picpreview", "destroyItem position:" + position);
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page is stale on notifyDataSetChanged, so
            // all pages are recreated after a delete.
            return PagerAdapter.POSITION_NONE;
        }

    }

    public void saveImage(final String fileName, final String url) {
        // Glide loads the image as a bitmap and encodes it to a byte array; the result arrives in
        // one of the two callbacks below.
        Glide.with(this).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> animation) {
                // saving is cleared before the write, so a failed write still lets the user try
                // again.
                saving = false;
                try {
                    writeFile(fileName, bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(PicPreviewActivity.this, "图片保存失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                saving = false;
            }
        });

    }

    /**
     * Writes the bytes to <external storage>/mglive_pic/<path>, where path is only a file name.
     * Exceptions from getCanonicalPath or the stream go to the caller, saveImage, which shows a
     * failure toast.
     */
    public void writeFile(String path, byte[] bytes) throws Exception {
        String fileName = path;
        //首先判断sd卡是否可用
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = null;
            //获得sd卡目录
            sdDir = Environment.getExternalStorageDirectory();
            String sdCardDir = sdDir.getCanonicalPath() + "/mglive_pic";
            File sdCardPath = new File(sdCardDir);
            if (!sdCardPath.exists()) {
                // The result of mkdirs is ignored. If it fails, the FileOutputStream below throws
                // and saveImage logs the error and shows a toast.
                sdCardPath.mkdirs();
            }
            fileName = sdCardDir + "/" + fileName;
            FileOutputStream fout = new FileOutputStream(fileName);
            try {
                fout.write(bytes);
            } finally {
                // close runs in finally so the stream is released even when write throws.
                fout.close();
            }
            ToastUtil.show(PicPreviewActivity.this, "图片已成功保存到" + sdCardDir, Toast.LENGTH_SHORT);
        } else {
            ToastUtil.show(PicPreviewActivity.this, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT);
        }
    }
}
