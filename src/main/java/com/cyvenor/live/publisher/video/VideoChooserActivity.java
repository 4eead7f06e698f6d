/*
 * Shows the device's videos in a grid and hands the chosen video's path back to the calling
 * activity as the result. A tap checks the video's duration and size before accepting it. The back
 * and cancel buttons both go through onBackPressed, so each way out without a pick returns
 * RESULT_CANCELED. While the screen is open, the shared image worker thread runs at a raised
 * priority, and onDestroy lowers it again.
 */
package com.cyvenor.live.publisher.video;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.publisher.pic.ImgWorkThread;
import com.cyvenor.live.publisher.video.VideoQueryProvider.VideoItem;
import com.cyvenor.live.tools.common.ui.BaseActivity;

public class VideoChooserActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView mGridView;
    private VideoChooserAdapter mAdapter;

    private void initView() {
        mGridView = (GridView) findViewById(R.id.publisher_videochooser_gridview);
        mAdapter = new VideoChooserAdapter(this);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
        Button back = (Button) findViewById(R.id.btn_back);
        back.setOnClickListener(this);
        Drawable backDrawable = getResources().getDrawable(R.drawable.back);
        // setCompoundDrawables draws with the drawable's own bounds, so a fixed 70x70 pixel box
        // must be set first or the icon would not show.
        backDrawable.setBounds(0, 0, 70, 70);
        back.setCompoundDrawables(backDrawable, null, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publisher_videochooser);
        // Raises the shared worker thread that runs the video query and thumbnail loads, so the
        // grid fills sooner; onDestroy drops it back to the minimum priority.
        ImgWorkThread.getInstance().setPriority(3);

        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
        case R.id.btn_cancel:
            onBackPressed();
            break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImgWorkThread.getInstance().setPriority(Thread.MIN_PRIORITY);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoItem item = (VideoItem) mAdapter.getItem(position);
        // MediaStore durations are in milliseconds: under 8000 ms (8 s) is too short, and over
        // 300000 ms (5 min) or over 524288000 bytes (500 MiB) is too large; e.g. a 4-minute, 600
        // MB clip fails on size.
        if (item.mDuration < 8000) {
            ToastUtil.showToastShort(R.string.live_video_publish_fail_video_short);
        } else if (item.mDuration > 300000L || item.mSize > 524288000L) {
            ToastUtil.showToastShort(R.string.live_video_publish_fail_file_large);
        } else {
            tryPreviw(item);
        }
    }

    /**
     * The caller reads the file path from the "path" extra of the RESULT_OK intent.
     */
    public void tryPreviw(VideoItem item) {
        Intent intent = new Intent();
        intent.putExtra("path", item.mPath);
        setResult(RESULT_OK, intent);
        finish();
    }

}
