package com.rallerel.imgo.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Full text of a video's description: the name and the detail passed in the intent, with a back
 * and a close button.
 */
public class VideoDetailTextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail_text);
        ((TextView) findViewById(R.id.video_detail_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.video_detail_text)).setText(getIntent().getStringExtra("detail"));
        findViewById(R.id.video_detail_back).setOnClickListener(new VideoDetailBackListener(this));
        findViewById(R.id.video_detail_close).setOnClickListener(new VideoDetailCloseListener(this));
    }
}
