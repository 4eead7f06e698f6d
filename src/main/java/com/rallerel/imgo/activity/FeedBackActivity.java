/*
 * Collects feedback text and an optional contact and posts them with device details, while
 * separately uploading the app's log files. A tap on the action button checks that content is
 * non-empty, starts the feedback request with a progress wheel, then starts a background thread
 * that zips the log directory, streams the zip as a request body and on HTTP 200 deletes both the
 * zip and the logs. zipDirectory and addFileToZip build the archive with entry names relative to
 * the zipped directory.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.DominUrl;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.util.StorageUtils2;
import com.rallerel.imgo.util.ToastUtils;
import com.cyvenor.widget.ProgressWheel;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

	private EditText contentEdit;
    private EditText contactEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_feedback);
        
        initViews();
    }
    
    ProgressWheel progressWheel;

    private void initViews() {
    	progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        contentEdit = (EditText) findViewById(R.id.feedback_edit);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentEdit.getLayoutParams();
	 	// Heights follow the screen width, e.g. 1080 px gives a 540 px content box and 1080*11/75
	 	// = 158 px for contact, by integer division.
	 	lp.height = ScreenUtil.getScreenWidth()/2;
        contentEdit.setLayoutParams(lp);
        
    	contactEdit = (EditText)findViewById(R.id.contact_edit);
    	RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)contactEdit.getLayoutParams();
    	lp2.height = ScreenUtil.getScreenWidth()*11/75;
    	contactEdit.setLayoutParams(lp2);
    	
    	findViewById(R.id.back).setOnClickListener(this);
        
        ((TextView) findViewById(R.id.title)).setText(R.string.feedback);
        findViewById(R.id.action).setVisibility(View.VISIBLE);
        findViewById(R.id.action).setOnClickListener(this);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("FeedBack");
    }

    @Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("FeedBack");
    }
    
    /**
     * Shows the wheel, then sends the common parameters plus device model, content, contact,
     * device id and uid; FeedBackResponseHandler receives this activity for the reply.
     */
    private void submitFeedback(){
    	progressWheel.setVisibility(View.VISIBLE);
    	RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
    	paramsBuilder.addCommonParams();
    	paramsBuilder.put("osType", "android");
    	paramsBuilder.put("device",DeviceInfo.getDeviceModel());
		paramsBuilder.put("content",contentEdit.getText().toString());
		paramsBuilder.put("contact",contactEdit.getText().toString());
		paramsBuilder.put("deviceId",DeviceInfo.getDeviceId());
		paramsBuilder.put("uid",DeviceInfo.getUid());
		HttpDispatcher.request("/mobile/feedback",paramsBuilder.getParams(),EmptyEntity.class,new FeedBackResponseHandler(this));
    }

    /**
     * Runs on a worker thread because it does blocking network I/O; returns quietly when packLogs
     * produced nothing.
     */
    private void uploadLogZip() {
		File file = packLogs();
		if (file == null)
			return;

		// The query carries the device id, the app id and the zip file name.
		StringBuilder sb = new StringBuilder("https://log.elk.example/zipdata.do").append("?");
		sb.append("imei=").append(DeviceInfo.getDeviceId()).append("&");
		sb.append("appid=YOUR_APP_ID").append("&");
		sb.append("fn=").append(file.getName());
		HttpURLConnection conn = null;
		OutputStream os = null;
		FileInputStream is = null;
		try {
			URL mUrl = new URL(DominUrl.toServer(sb.toString()));
			conn = (HttpURLConnection) mUrl.openConnection();
			// setDoOutput makes the request carry a body; the zip bytes are copied into it in 1 KB
			// chunks.
			conn.setDoOutput(true);
			os = conn.getOutputStream();
			is = new FileInputStream(file);
			int len;
			byte[] b = new byte[1024];
			while ((len = is.read(b)) != -1) {
				os.write(b, 0, len);;
			}
			os.flush();
			int code = conn.getResponseCode();
			Logger.logDebug("LogUpload", code + "");
			// Only a 200 response deletes the zip and the logs; other codes or exceptions keep
			// them, and the next attempt rebuilds the zip from the same directory.
			if (code == 200) {
				file.delete();
				deleteLogFile();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
    
    /**
     * Zips the log directory into a file named after the device id in the alternate path; returns
     * null on IOException, which uploadLogZip treats as nothing to send.
     */
    private File packLogs() {
		File zipfile = null;
		try {
			String filePath = StorageUtils2.getLogDir();
			String zipPath = StorageUtils2.getAlternatePath() + "/" + DeviceInfo.getDeviceId() + ".zip";
			zipfile = zipDirectory(filePath, zipPath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return zipfile;
	}
    
    /**
     * Clears the log files through StorageUtil.deleteFileWithoutDir, printing and swallowing any
     * exception.
     */
    private void deleteLogFile() {
		try {
			String filePath = StorageUtils2.getLogDir();
			StorageUtil.deleteFileWithoutDir(new File(filePath));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * baseDir keeps entry names relative: for a directory it is the directory itself, for a single
     * file its parent, e.g. "/x/logs" holding "/x/logs/a.log" gives the entry "a.log".
     */
    public File zipDirectory(String inputFileName, String outFileName) throws IOException {
		File fin = new File(inputFileName);
		File fout = new File(outFileName);

		FileOutputStream out;
		ZipOutputStream zout = null;
		try {
			out = new FileOutputStream(fout);
			BufferedOutputStream bos = new BufferedOutputStream(out);
			zout = new ZipOutputStream(bos);
			String baseDir = "";
			if (fin.isDirectory()) {
				baseDir = fin.getPath();
			} else {
				baseDir = fin.getParent();
			}
			addFileToZip(fin, baseDir, zout);
		} finally {
			// Closes only when the ZipOutputStream was created.
			if (zout != null) {
				zout.closeEntry();
				zout.close();
			}
		}
		return fout;
	}
    
    /**
     * Walks a directory recursively, writing a directory entry with a trailing "/" before its
     * contents, and copies each file in 1 KB chunks; names come from cutting baseDir plus the
     * separator off each path, e.g. "/x/logs/sub/b.log" gives "sub/b.log".
     */
    private void addFileToZip(File file, String baseDir, ZipOutputStream zout) throws IOException {
		InputStream in = null;
		byte[] buf = new byte[1024];
		File[] sourceFiles = null;
		if (file.isDirectory()) {
			sourceFiles = file.listFiles();
		} else {
			sourceFiles = new File[] { file };
		}
		try {
			for (File sourceFile : sourceFiles) {
				if (sourceFile.isDirectory()) {
					String name = sourceFile.getPath().substring(baseDir.length() + 1) + "/";
					zout.putNextEntry(new ZipEntry(name));
					addFileToZip(sourceFile, baseDir, zout);
				} else {
					String name = sourceFile.getPath().substring(baseDir.length() + 1);
					in = new FileInputStream(sourceFile);
					BufferedInputStream bis = new BufferedInputStream(in);
					zout.putNextEntry(new ZipEntry(name));
					int len;
					while ((len = bis.read(buf)) > 0) {
						zout.write(buf, 0, len);
					}
					// Each file's stream is closed after copying; the finally covers the last one
					// opened when an exception breaks the loop.
					in.close();
				}
			}
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.action:
			// Hides the keyboard before validating so any toast is not covered.
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			if(TextUtils.isEmpty(contentEdit.getText().toString())){
				ToastUtils.showToast(R.string.hint_feedback);
			}else{
				submitFeedback();
				// The log upload runs on its own thread so the network I/O stays off the main
				// thread; its exceptions are printed and dropped.
				new Thread() {
					@Override
					public void run() {
						try {
							uploadLogZip();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			break;
		}
	}
}
