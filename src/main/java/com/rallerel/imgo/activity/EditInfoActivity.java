/*
 * Lets the user edit nickname, gender, birthday and avatar, starting from the UserData.UserInfo
 * passed in the "user" intent extra. initViews fills the form from that object, and the row clicks
 * open dialogs that write back into gender and birthdayText. saveUserInfo compares the form with
 * userInfo and posts only when something differs, guarded by submitting; leaving with differences
 * goes through checkExit. A new avatar goes from camera or gallery to the system crop activity,
 * then onActivityResult saves the bitmap under avatarCacheDir and uploads it, with replies handled
 * by separate handler classes that are given this activity.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.ui.browser.WebActivity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.HttpRequest;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.AvatorUploadInfo;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.BitmapUtils2;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StorageUtils3;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.rallerel.imgo.view.CommonBottomDialog;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Implements the click listener itself, so every row and title-bar button is routed through
 * onClick by view id.
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak" }) public class EditInfoActivity extends BaseActivity implements View.OnClickListener{

	TextView genderText;
	private TextView birthdayText;
	private ImageView vipBadge;
	
	private EditText nicknameEdit;
	
	UserData.UserInfo userInfo;
	
	CommonAlertDialog exitDialog;
    
	@Override protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_edit_info);
		// The launching intent must carry extras holding a serializable "user"; userInfo is both
		// the form's initial values and the baseline that saveUserInfo and checkExit compare
		// against.
		userInfo = (UserData.UserInfo) getIntent().getExtras().getSerializable("user");
		initViews();
	}
	
	@Override public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("EditUserInfo");
	}
	
	@Override public void onResume(){
		super.onResume();
		MobclickAgent.onPageStart("EditUserInfo");
	}

	// The back key goes to checkExit, which finishes directly or builds the confirm dialog when
	// the form differs from userInfo; every key returns false.
	@Override public boolean onKeyDown(int keyCode, KeyEvent event){
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				checkExit();
				break;
		}
		return false;
	}
	
	/** 头像缓存存放路径 */
	public static String avatarCacheDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Android/data/com.rallerel.imgo.activity/cache";
	
	private ImageView avatarView;
	
	/** 头像图片文件 */
	File avatarFile;

	// Holds whichever loading dialog was shown last, upload or submit, as a field so it outlives
	// the method that created it.
	Dialog progressDialog;
	
	Handler handler = new EditInfoHandler(this);
	
	// Builds a loading dialog from widget_loading with the given string resource as its text;
	// setCancelable(false) keeps back presses from dismissing it while a request runs.
	public static Dialog createProgressDialog(Context context, int id){
		View v = View.inflate(context, R.layout.widget_loading, null);
		TextView description = (TextView) v.findViewById(R.id.description);
		description.setText(id);

		final Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setContentView(v);
		dialog.setCancelable(false);
		return dialog;
	}
	
	private String nickname;
	// Starts from the stored "gender" preference rather than userInfo.gender, and is overwritten
	// by the gender dialog; saveUserInfo and checkExit count any difference from userInfo.gender
	// as an edit.
	int    gender = PreferencesUtil.getInt("gender");
	
	boolean uploading = false;
	boolean changed = false;
	/** Set when the profile fields (not the avatar) were saved, so the caller reloads them. */
	boolean dataChanged = false;
	String extra = "";
    
	// These codes tell apart the three startActivityForResult calls in onActivityResult: camera
	// capture, gallery pick and crop.
	private final int captureRequestCode = 4;
	private final int pickRequestCode    = 5;
	private final int cropRequestCode    = 6;
    
	private void initViews(){
        ((TextView)findViewById(R.id.title)).setText(R.string.title_edit_info);
        
        findViewById(R.id.back).setOnClickListener(this);
        
        // The title-bar action button becomes Save; its click reaches saveUserInfo through
        // onClick.
        final Button actionBtn = (Button) findViewById(R.id.action);
        actionBtn.setText(R.string.action_save);
        actionBtn.setOnClickListener(this);
        actionBtn.setVisibility(View.VISIBLE);
        
        actionBtn.setOnClickListener(this);
        
        vipBadge = (ImageView) findViewById(R.id.vip_badge);
        // The badge shows only when vipInfo exists and showVipDesc is 1; the click handler reads
        // vipInfo.VipDescUrl, so the badge must stay hidden whenever vipInfo is null.
        if(userInfo.vipInfo != null && 1 == userInfo.vipInfo.showVipDesc) {
            vipBadge.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(2131230729, vipBadge, userInfo.vipInfo.VipDescImg);
        }else{
            vipBadge.setVisibility(View.GONE);
        }
        
        vipBadge.setOnClickListener(this);
        
        // Avatar, gender and birthday rows share one height taken from the screen width, e.g. a
        // 1080 px wide screen gives (int)(1080*0.140625) = 151 px.
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, 
        		(int)(ScreenUtil.getScreenWidth()*0.140625f));
        
        RelativeLayout avatarBtn = (RelativeLayout) findViewById(R.id.avatar_btn);
        avatarBtn.setLayoutParams(lps);
        avatarBtn.setOnClickListener(this);
        
        View avatarLine = findViewById(R.id.avatar_line);
        avatarLine.setLayoutParams(lps);
    	
    	avatarView = (ImageView)findViewById(R.id.avatar_view);
    	loadAvatar();
    	
    	nicknameEdit = (EditText)findViewById(R.id.nickname_edit);
    	if(!TextUtils.isEmpty(userInfo.nickname)){
    		nicknameEdit.setText(userInfo.nickname);
    		// Puts the cursor after the prefilled nickname.
    		nicknameEdit.setSelection(userInfo.nickname.length());
    	}
    	
    	genderText = (TextView)findViewById(R.id.gender_text);
    	// userInfo.gender indexes the gender string array directly, so it must be a valid index
    	// into R.array.gender.
    	genderText.setText(getResources().getStringArray(R.array.gender)[userInfo.gender]);
    	
    	// An empty birthday becomes "1970-01-01" so birthdayText always holds year-month-day text
    	// that showBirthdayPicker can split; the default is written into userInfo, so it is also
    	// the baseline for change checks.
    	if(TextUtils.isEmpty(userInfo.birthday)){
    		userInfo.birthday = "1970-01-01";
    	}
    	
    	birthdayText = (TextView)findViewById(R.id.birthday_text);
    	birthdayText.setText(userInfo.birthday);
    	   	
        View genderLine = findViewById(R.id.gender_line);
        genderLine.setLayoutParams(lps);
        genderLine.setOnClickListener(this);
    	
        View birthdayLine = findViewById(R.id.birthday_line);
        birthdayLine.setLayoutParams(lps);
        birthdayLine.setOnClickListener(this);
	}
	
	// Shows the avatar in two stages: a placeholder or the locally cached copy at once, then a
	// circular load of the userInfo.avatar URL through ImageLoaderHelper; with no URL only the
	// placeholder is set.
	final void loadAvatar(){
		if(TextUtils.isEmpty(userInfo.avatar)){
			avatarView.setImageResource(R.drawable.ic_avatar);
		}else{
			Logger.logDebug(EditInfoActivity.class, "userInfo.avatar-----"+userInfo.avatar);
			if (StorageUtils3.isExternalStorageMounted()) {
				// Looks for the uid-based file that onActivityResult writes under avatarCacheDir
				// after a crop.
				String imagePath = avatarCacheDir + "/" + "mogoTV" + "_" + userInfo.uid+ ".png";
				
				File imageFile = new File(imagePath);
				if (imageFile != null && imageFile.exists()) {
					Bitmap bt = BitmapFactory.decodeFile(imagePath);
					
					if (bt != null) {
						// The corner radius is half the view's layout height, e.g. 120 gives 60,
						// which turns a square bitmap into a circle.
						final int roundSize = avatarView.getLayoutParams().height/2;
						RoundedBitmapDisplayer.RoundedDrawable drawable = new RoundedBitmapDisplayer.RoundedDrawable(bt,roundSize,0);
						avatarView.setImageDrawable(drawable);
					} else {
						avatarView.setImageResource(R.drawable.ic_avatar);
					}
				}else{
					avatarView.setImageResource(R.drawable.ic_avatar);
				}
			}
			// Runs whenever the URL is set, even after a cached bitmap was shown, so the loaded
			// image replaces the local one.
			ImageLoaderHelper.displayCircleImage(0,avatarView, userInfo.avatar);
		}
	}
	
	// Requires avatarFile to be set; posts it with the device ticket and gives this activity to
	// AvatarUploadResponseHandler for the reply.
	private void uploadAvatar(){
		progressDialog = createProgressDialog(this, R.string.loading_upload);
		progressDialog.show();
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
		paramsBuilder.put("avatar", avatarFile);
		paramsBuilder.put("ticket", DeviceInfo.getTicket());
		HttpRequest.post("http://iupload.example/avatar/mobile",paramsBuilder.getParams(),
				new AvatarUploadResponseHandler(this));
	}
	
	// With a network there are three outcomes: an empty nickname shows a hint; no field differing
	// from userInfo reports success and finishes with no request; otherwise, unless a submit is
	// already running, it shows the progress dialog and submits without avatar data.
	final void saveUserInfo(){
		if (!NetworkUtils.hasAnyConnectedNetwork()) {
			ToastUtils.showToast(R.string.no_network_connection);
		} else {
	    	// Trimmed, so a whitespace-only nickname counts as empty and " Bob " matches "Bob".
	    	nickname = nicknameEdit.getText().toString().trim();

			String birthday = birthdayText.getText().toString();
	    	
	    	if(TextUtils.isEmpty(nickname)){
	    		ToastUtils.showToast(R.string.hint_nickname);
	    	}else if(gender == userInfo.gender 
	    			&& birthday.equals(userInfo.birthday)
	    			&& nickname.equals(userInfo.nickname)){
	    		ToastUtils.showToast(R.string.edit_info_success);
	    		finish();
	    	}else if(!submitting){
	    		progressDialog = createProgressDialog(this, R.string.loading_submit);
	    		progressDialog.show();
	    		submitUserInfo(null);
	    	}
		}
	}
	
	// Uses the same three-field comparison as saveUserInfo, with the birthday text trimmed; any
	// difference leads to the confirmation dialog instead of finishing.
	private void checkExit(){
		if(nicknameEdit.getText().toString().trim().equals(userInfo.nickname)
				&& gender == userInfo.gender
				&& birthdayText.getText().toString().trim().equals(userInfo.birthday)){
			finish();
		}else{
			showExitDialog();
		}
	}

	@SuppressLint("NewApi") 
	private void showExitDialog(){
        // The confirm and cancel buttons get listener objects holding this activity; the dialog is
        // kept in exitDialog.
        exitDialog = new CommonAlertDialog(this);
        exitDialog.setContent(R.string.exit_compile_confirm);
        exitDialog.setLeftButton(R.string.confirm, new EditInfoDismissDialog8Listener(this));
        exitDialog.setRightButton(R.string.cancel, new EditInfoDismissDialog9Listener(this));
	}
	
	void showAvatarSourceDialog(){
		// Offers camera, gallery and cancel; each listener receives this activity and the dialog
		// it belongs to.
		final CommonBottomDialog dialog = new CommonBottomDialog(this);
        dialog.setFirstButton(R.string.open_with_camera, new BottomDialogDismiss4Listener(this, dialog));
        dialog.setSecondButton(R.string.open_with_gallery, new BottomDialogDismiss5Listener(this, dialog));
        dialog.setThirdButton(R.string.choose_pic_cancel, new SourceCancelListener(this, dialog));
	}
	
	private void showAvatarActionDialog(){
		// The second button is hidden and the button area set to 100 dp, leaving only the
		// change-avatar and cancel choices.
		final CommonBottomDialog dialog = new CommonBottomDialog(this);
		dialog.setBtnViewHeight(ScreenUtil.dp2px(100.0F));
		dialog.setSecondBtnUnvisible();
        dialog.setFirstButton(R.string.change_head_pic, new ChangeAvatarListener(this, dialog));
        dialog.setThirdButton(R.string.change_head_pic_cancel, new SourceCancelListener(this, dialog));
	}
	
	private void showGenderDialog(){
		new AlertDialog.Builder(this).setItems(R.array.gender, new DialogInterface.OnClickListener(){
			@Override public void onClick(DialogInterface d, int which){
				// The chosen item index becomes gender directly, matching how initViews indexes
				// R.array.gender with userInfo.gender.
				gender = which;
				genderText.setText(getResources().getStringArray(R.array.gender)[which]);
			}
		}).show();
	}
	
	private void showBirthdayPicker(){
        // 打开年份 月份 日期选择器
  		EditInfoDateSetListener mDateSetListener = new EditInfoDateSetListener(this);
  		
  		// Expects year-month-day text; the month is 1-based in the text and handed to the picker
  		// minus one, e.g. "1990-07-15" gives 1990, 6, 15.
  		String[] tem = birthdayText.getText().toString().split("-");
		int birthdayYear  = Integer.parseInt(tem[0]);
		int birthdayMonth = Integer.parseInt(tem[1])-1;
		int birthdayDay   = Integer.parseInt(tem[2]);
		
		EditInfoDatePickerDialog dialog = new EditInfoDatePickerDialog(this, this, mDateSetListener,
				birthdayYear, birthdayMonth, birthdayDay);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View titleView = inflater.inflate(R.layout.dialog_title, null);
		dialog.setCustomTitle(titleView);
		dialog.show();
	}
	
	/**
     * 开启摄像头
     */
    protected void startCameraCapture() {
        // EXTRA_OUTPUT makes the camera write to temp_head_icon.jpg in avatarCacheDir; since that
        // location is known, onActivityResult rebuilds the same path instead of reading the result
        // intent.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File tempDir = new File(avatarCacheDir);
        // 创建目录
        tempDir.mkdirs();
        // 文件名称
        File tempFile = new File(tempDir, "temp_head_icon.jpg");
        // 设定
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        // 设置完成当前Activity之后，状态由该activity的自定义
        startActivityForResult(cameraIntent, captureRequestCode);
    }
	
    // 裁剪图片的尺寸
 	public void cropImage(Uri uri) {
 		// Asks for a 1:1 crop scaled to 130x130 with return-data set, so the result comes back as
 		// a Bitmap in the "data" extra that the cropRequestCode branch reads.
 		Intent intent = new Intent("com.android.camera.action.CROP");
 		intent.setDataAndType(uri, "image/*");
 		intent.putExtra("crop", "true");// 在spanX：spanY == 1：1的基础上
 		// spanX: spanY决定了裁剪区域的比例
 		intent.putExtra("aspectX", 1);
 		intent.putExtra("aspectY", 1);
 		// outputX:spanY变量决定了裁剪后的图片大小
 		intent.putExtra("outputX", 130);
 		intent.putExtra("outputY", 130);
 		// 是否需要返回图片数据
 		intent.putExtra("return-data", true);
 		startActivityForResult(intent, cropRequestCode);
 	}

 	/**
     * 从相册获取图片
     */
    protected void openGallery() {
        // The chosen image's URI comes back through data.getData() and is passed on to cropping.
        Intent choosePicIntent = new Intent(Intent.ACTION_PICK, null);
        choosePicIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(choosePicIntent, pickRequestCode);
    }

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.logDebug(EditInfoActivity.class, "resultCode=" + resultCode + ",requestCode=" + requestCode);
		// Results that are not RESULT_OK are ignored for all three request codes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case captureRequestCode:
				cropImage(Uri.fromFile(new File(avatarCacheDir+ "/temp_head_icon.jpg")));
				break;
			case pickRequestCode:
				Logger.logDebug(EditInfoActivity.class, "剪裁图片---------");
				cropImage(data.getData());
				break;
			case cropRequestCode:
				// Without a network the cropped image is dropped and not even displayed.
				if (!NetworkUtils.hasAnyConnectedNetwork()) {
					ToastUtils.showToast(R.string.no_network_connection);
				} else {
					// Any exception while showing, saving or starting the upload ends in the
					// catch, which logs it and shows upload_fail.
					try {
						Bitmap photo = (Bitmap) data.getParcelableExtra("data");
						if (photo != null) {
							final int roundSize = avatarView.getLayoutParams().height/2;
							RoundedBitmapDisplayer.RoundedDrawable drawable = new RoundedBitmapDisplayer.RoundedDrawable(photo,roundSize,0);
							avatarView.setImageDrawable(drawable);
						}
						// Saved under the same uid-based name that loadAvatar looks for, so the
						// next visit shows it from cache first.
						avatarFile = BitmapUtils2.saveBitmap(photo,avatarCacheDir,"mogoTV_" + userInfo.uid);
						if (avatarFile != null && avatarFile.exists()) {
							uploadAvatar();
						} else {
							ToastUtils.showToast(R.string.upload_fail);
						}
					} catch (Exception e) {
						Logger.logVerbose(EditInfoActivity.class,e.getMessage(), e);
						ToastUtils.showToast(R.string.upload_fail);
					}
				}
				break;
			}
		}
	}

	boolean submitting = false;
	
	// Posts nickname, birthday, gender and ticket read from the widgets at call time, adding the
	// three avatar fields only when headInfo is non-null; saveUserInfo passes null.
	// AvatarUploadCallback receives this activity and headInfo.
	void submitUserInfo(AvatorUploadInfo.HeadInfo headInfo){
		submitting = true;
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
		paramsBuilder.put("nickname", nicknameEdit.getText().toString().trim());
		if(headInfo != null){
			paramsBuilder.put("avatarF", headInfo.avatar_f);
			paramsBuilder.put("avatarT", headInfo.avatar_t);
			paramsBuilder.put("avatarU", headInfo.avatar_u);
		}
		
		String birthday = birthdayText.getText().toString();
		paramsBuilder.put("birthday", birthday);
		paramsBuilder.put("gender", gender);
		paramsBuilder.put("ticket", DeviceInfo.getTicket());
		HttpDispatcher.post("/user/modifyUserInfo",paramsBuilder.getParams(), UserData.class, new AvatarUploadCallback(this,headInfo));
	}
	
	// Dispatches by view id; the avatar row opens the action sheet, not the source choice.
	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			checkExit();
			break;
		case R.id.action:
			saveUserInfo();
			break;
		case R.id.gender_line:
			showGenderDialog();
			break;
		case R.id.birthday_line:
			showBirthdayPicker();
			break;
		case R.id.vip_badge:
			WebActivity.startWebActivity(this,userInfo.vipInfo.VipDescUrl);
			break;
		case R.id.avatar_btn:
			showAvatarActionDialog();
			break;
		}
	}
	
}
