// Stand-in for the Boxing media picker's screen (com.bilibili:boxing-impl, not served by Maven
// Central): lists the device's images (GIFs only when allowed) or videos from the media store,
// newest first, with a thumbnail through the installed loader; a tap picks (up to the maximum
// count), "OK" returns the picked files and Back cancels.
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.c;
import com.bilibili.boxing.model.config.BoxingConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BoxingActivity extends Activity {
    private final List<String[]> items = new ArrayList<>(); // id, path, size
    private final Set<Integer> picked = new LinkedHashSet<>();
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String modeName = intent.getStringExtra(Boxing.EXTRA_MODE);
        BoxingConfig.Mode mode = modeName == null ? BoxingConfig.Mode.SINGLE_IMG : BoxingConfig.Mode.valueOf(modeName);
        maxCount = Math.max(1, intent.getIntExtra(Boxing.EXTRA_MAX_COUNT, 1));
        load(mode, intent.getBooleanExtra(Boxing.EXTRA_NEED_GIF, false));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(this);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(BoxingActivity.this);
                    ImageView thumb = new ImageView(BoxingActivity.this);
                    row.addView(thumb, new LinearLayout.LayoutParams(120, 120));
                    row.addView(new CheckedTextView(BoxingActivity.this));
                }
                String[] item = items.get(position);
                c.jS().displayThumbnail((ImageView) row.getChildAt(0), item[1], 120, 120);
                CheckedTextView text = (CheckedTextView) row.getChildAt(1);
                text.setText(item[1].substring(item[1].lastIndexOf('/') + 1));
                text.setChecked(picked.contains(position));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!picked.remove(position)) {
                    if (maxCount == 1) {
                        picked.clear();
                    }
                    if (picked.size() >= maxCount) {
                        Toast.makeText(BoxingActivity.this, "max " + maxCount, Toast.LENGTH_SHORT).show();
                    } else {
                        picked.add(position);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void load(BoxingConfig.Mode mode, boolean needGif) {
        boolean video = mode == BoxingConfig.Mode.VIDEO;
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = video || needGif ? null : MediaStore.MediaColumns.MIME_TYPE + " != ?";
        String[] args = selection == null ? null : new String[]{"image/gif"};
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};
        try (Cursor cursor = getContentResolver().query(uri, projection, selection, args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(1) != null) {
                    items.add(new String[]{cursor.getString(0), cursor.getString(1), String.valueOf(cursor.getLong(2))});
                }
            }
        } catch (RuntimeException e) {
            // no media store: nothing to pick
        }
    }

    private void finishWithResult() {
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String[] ids = new String[picked.size()];
        String[] paths = new String[picked.size()];
        long[] sizes = new long[picked.size()];
        int i = 0;
        for (int position : picked) {
            String[] item = items.get(position);
            ids[i] = item[0];
            paths[i] = item[1];
            sizes[i] = Long.parseLong(item[2]);
            i++;
        }
        Intent data = new Intent();
        data.putExtra(Boxing.EXTRA_RESULT_IDS, ids);
        data.putExtra(Boxing.EXTRA_RESULT_PATHS, paths);
        data.putExtra(Boxing.EXTRA_RESULT_SIZES, sizes);
        setResult(RESULT_OK, data);
        finish();
    }
}
