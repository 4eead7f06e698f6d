package com.sollalix.zhuishushenqi.reader.txt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the TXT books on the device's storage; a tapped one goes back to the home screen, which
 * hands it to the text reader.
 */
public class ScanTxtFileActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** How deep into the storage's folders the scan goes. */
	private static final int MAX_DEPTH = 4;

	private final List<File> files = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle("扫描本地书籍");
		scan(Environment.getExternalStorageDirectory(), 0);
		List<String> names = new ArrayList<String>();
		for (File file : files) {
			names.add(file.getName());
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	private void scan(File dir, int depth) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				if (depth < MAX_DEPTH && !child.getName().startsWith(".")) {
					scan(child, depth + 1);
				}
			} else if (child.getName().toLowerCase().endsWith(".txt")) {
				files.add(child);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = HomeActivity.newIntent(this);
		intent.putExtra("file_name", files.get(position).getPath());
		startActivity(intent);
		finish();
	}
}
