/*
 * Activity that registers a new account by username (mail tab) or by phone number (phone tab) and
 * then logs the user in. The two forms are shown one at a time by two tab buttons. Each password
 * and the stored ticket are RSA-encrypted with the public key kept in the "USERDATA" preferences,
 * then Base64-encoded before they are sent. A phone sign-up first requests an SMS code; when the
 * server replies "00", the handler counts down on the request button. A successful registration
 * saves the credentials and starts a login, and a successful login saves the account data and
 * opens UserPage.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.Base64;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.Utils;
import com.rallerel.imgo.vo.BindCode;
import com.rallerel.imgo.vo.LoginInfo;
import com.loopj.android.http.RequestParams;

public class RegistPage extends BaseView {

    public static final String TAG = "RegistPage";
    private Button btnMailRegist, btnPhoneRegist, btnPhoneRegistGetAuthCode;
    private EditText mUsername, mPassword, mPassword2,mNickname,etPhone,etPhonePSW,etPhonePSWConfirm,etAuthCode;
    private Button mBtnCommit,btn_regist_phone;
    private TextView mBtnBack;
    private LinearLayout llMailRegist,llPhoneRegist;

    SharedPreferences mSharedPreferences;

    private String mUserNameStr;
    private String mPasswordStr;
    private String mPassword2Str;
    private String mNicknameStr;
    private String mPhoneStr;

    private String mRSAKey;
    private String mTicketStr; //用取得授权的TICKET
    protected static final int REFRESH_TIMER_TEXT = 1;
    
    /**
     * Seconds left on the SMS countdown. The success path shows "60" at once, and each tick
     * pre-decrements, so the button reads 59, 58 … 0. One tick later, with time at 0, the label is
     * restored and time is reset.
     */
    private int time = 60; 
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the activity, and handleMessage may touch the button directly.
	 */
	private Handler handler = new Handler() {  
    	
        @Override  
        public void handleMessage(Message msg) {  
        	super.handleMessage(msg);
            switch (msg.what) {  
            case REFRESH_TIMER_TEXT:
            	if(time>0){                    	
            		btnPhoneRegistGetAuthCode.setText(String.valueOf(--time));
                	// A new Message is obtained because the one being handled is recycled once
                	// handleMessage returns, and sending it again is not allowed.
                	Message msgs = Message.obtain(handler, msg.what);
                	handler.sendMessageDelayed(msgs, 1000);
            	}else{
            		btnPhoneRegistGetAuthCode.setText(getResources().getText(R.string.common_bind_phone_getcode));
            		btnPhoneRegistGetAuthCode.setClickable(true);
            		btnPhoneRegistGetAuthCode.setBackgroundResource(R.drawable.btn_orange1);
            		// Reset so the next successful code request starts counting from 60 again.
            		time = 60;  
            	}
                break;                
            }
        };                                  
    };
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_page);
        
        bindControls();
		
		// The ticket and key are read once here and cached in fields for GetAuthCode, whereas
		// regist and doLoginTask read the key from preferences again on each call.
		getData();
		
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the countdown does not update the button after the activity is
        // destroyed.
        handler.removeMessages(REFRESH_TIMER_TEXT);
        super.onDestroy();
    }
    
    @Override
    public void bindControls() {
        mUsername = (EditText) findViewById(R.id.input_username);
        mPassword = (EditText) findViewById(R.id.input_pwd);
        mPassword2 = (EditText) findViewById(R.id.input_pwd_confirm);
        mNickname = (EditText) findViewById(R.id.input_nickname);
        mBtnCommit = (Button)findViewById(R.id.btn_regist_mail);
        mBtnBack = (TextView) findViewById(R.id.btn_back);
        btnMailRegist = (Button)findViewById(R.id.btnMailRegist);
        btnPhoneRegist = (Button)findViewById(R.id.btnPhoneRegist);
        btnPhoneRegistGetAuthCode = (Button)findViewById(R.id.btnPhoneRegistGetAuthCode);
        btn_regist_phone = (Button)findViewById(R.id.btn_regist_phone);
        llMailRegist = (LinearLayout)findViewById(R.id.llMailRegist);
        llPhoneRegist = (LinearLayout)findViewById(R.id.llPhoneRegist);
        etPhone = (EditText)findViewById(R.id.etPhone);
        etPhonePSW = (EditText)findViewById(R.id.etPhonePSW);
        etPhonePSWConfirm = (EditText)findViewById(R.id.etPhonePSWConfirm);
        etAuthCode = (EditText)findViewById(R.id.etAuthCode);

        // One listener serves every button and branches on the view id.
        MyOnClickListener l = new MyOnClickListener();
        mBtnBack.setOnClickListener(l);
        mBtnCommit.setOnClickListener(l);
        btnMailRegist.setOnClickListener(l);
        btnPhoneRegist.setOnClickListener(l);
        btnPhoneRegistGetAuthCode.setOnClickListener(l);
        btn_regist_phone.setOnClickListener(l);
    }
    
	public void getData() {
		// Both values default to the empty string when nothing has been stored under these names.
		mSharedPreferences = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
		mTicketStr =  mSharedPreferences.getString("EXTRATICKET", "");
		mRSAKey = mSharedPreferences.getString("RSAPBK", "");
	}
    
  //获取验证码
    private void GetAuthCode(){
    	mPhoneStr = etPhone.getText().toString().trim();
        if(mPhoneStr!=null&&!"".equalsIgnoreCase(mPhoneStr)){
			// The button is disabled and greyed while the request is in flight, so repeated taps
			// cannot send duplicate SMS requests.
			btnPhoneRegistGetAuthCode.setText(getString(R.string.common_bind_phone_getcode_wait));
			btnPhoneRegistGetAuthCode.setClickable(false);
			btnPhoneRegistGetAuthCode.setBackgroundResource(R.drawable.btn_grey1);
        	try {
        		// The ticket is encrypted with the cached key, then Base64- and URL-encoded into
        		// the query. Any exception thrown while building or sending the request reaches
        		// the outer catch, which re-enables the button.
        		byte[] ticketByte = Utils.encryptByPublicKey(mTicketStr.getBytes(), mRSAKey);
        		StringBuffer buf = new StringBuffer();
        		buf.append("http://m.videoportal.example/json/phone/PhoneSendCheckSMS.aspx");
        		buf.append("?mobile=").append(Uri.encode(mPhoneStr)).append("&ticket=").append(Uri.encode(Base64.encodeBytes(ticketByte))).append(getOSAndMenufacturer());        		
        		MgqRestClient.get(buf.toString(), null, new MgqDataHandler(RegistPage.this,true,false){

        			@Override
        			public void onSuccess(String response) {
        				super.onSuccess(response);

        				try{
							// The button is re-enabled before the reply is parsed, so it is usable
							// whatever the outcome. Only the "00" branch below disables it again
							// for the countdown.
							btnPhoneRegistGetAuthCode.setClickable(true);
							btnPhoneRegistGetAuthCode.setBackgroundResource(R.drawable.btn_orange1);
							btnPhoneRegistGetAuthCode.setText(getString(R.string.common_bind_phone_getcode));
	        				BindCode bindCode = JsonParse.parse2BindCodeResponse(response);
        				
	        				if(bindCode == null) {
	        					showDialog(getString(R.string.common_remind),getString(R.string.error_neterror_retry));
	        					return;
	        				}
	        				if(bindCode.getResponcode().equalsIgnoreCase("00")) {
	        					//如果操作成功
	        					showToast(getString(R.string.common_bind_phone_code_ok));
								btnPhoneRegistGetAuthCode.setClickable(false);
								btnPhoneRegistGetAuthCode.setBackgroundResource(R.drawable.btn_grey1);
								// Shows 60 immediately; the first tick, one second later, displays
								// 59.
								btnPhoneRegistGetAuthCode.setText(String.valueOf(60));

								Message msg = Message.obtain();
								msg.what = REFRESH_TIMER_TEXT;
								handler.sendMessageDelayed(msg, 1000);
	        				} else  {
	        					// For any code other than "00", the server's own error message is
	        					// shown and the button stays enabled.
	        					showToast(bindCode.getRes().getErrmsg());
	        				}       
        				} catch (Exception e){
        					e.printStackTrace();
        				}
        			}        		
        		}, this);
			} catch (Exception e) {
				e.printStackTrace();
	        	btnPhoneRegistGetAuthCode.setClickable(true);
	        	btnPhoneRegistGetAuthCode.setBackgroundResource(R.drawable.btn_orange1);
	        	btnPhoneRegistGetAuthCode.setText(getString(R.string.common_bind_phone_getcode));
	        	showToast(getString(R.string.common_bind_phone_failed)+getString(R.string.common_wait_rsakey));
			}
        }
        else {
        	showToast(getString(R.string.common_bind_phone_tips));
         }
    }

    /**
     * accountType is 0 for the mail form with a null mobileCode, and 1 for the phone form with the
     * SMS code entered by the user.
     */
    private void regist(final String userName,final String psw,String pswConfirm,int accountType,String mobileCode){
    	try{
	    	SharedPreferences sharedata=getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
	    	// The key is read fresh from preferences rather than from mRSAKey, so a key stored
	    	// after onCreate is used here.
	    	String key=sharedata.getString("RSAPBK", "");
	        if(key!=null&&!"".equalsIgnoreCase(key)){
		    	// The password and its confirmation are each encrypted separately with the same
		    	// key and sent as two fields.
		    	byte[] pwd= Utils.encryptByPublicKey(psw.getBytes(), key);
		    	byte[] pwdConfirm = Utils.encryptByPublicKey(pswConfirm.getBytes(), key);
		    	String pwdencode=Base64.encodeBytes(pwd);
		    	String pwd2encode=Base64.encodeBytes(pwdConfirm);
		    	String url ="http://m.videoportal.example/json/phone/PhoneRegister.aspx";
		    	RequestParams params = new RequestParams();
		        params.put("UserName", userName);
		        params.put("Password", pwdencode);
		        params.put("PasswordConfirm", pwd2encode);
				params.put("os", Build.VERSION.SDK);
				params.put("PhoneType", Build.MANUFACTURER);
		        params.put("AccountType", String.valueOf(accountType));
		        params.put("MobileCode", mobileCode);    	
		    	MgqRestClient.post(url, params, new MgqDataHandler(RegistPage.this,true,false){

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try{
        				LoginInfo info = JsonParse.parse2LoginInfo(response);
        				if(info == null) {
        					showDialog(getString(R.string.common_remind),getString(R.string.error_neterror_retry));
        					return;
        				}
        				if(info.getResponcode().equalsIgnoreCase("00")) {
        					showToast(getString(R.string.common_regist_ok));
        					// After a successful registration, the auto-login and save-info flags
        					// are stored along with the username and the password as typed. The
        					// same credentials are then passed to doLoginTask.
        					SharedPreferences.Editor editor = getSharedPreferences("USERDATA", Context.MODE_PRIVATE).edit();
                       	    editor.putBoolean("AUTOLOGIN-FLAG",true);
                       	    editor.putBoolean("SAVEINFO-FLAG",true);
                       	    editor.putString("EXTRAUSERNAME", userName);
                       	    editor.putString("EXTRAPASSWORD", psw);
                       	    editor.commit();
        					doLoginTask(userName,psw);//注册成功后执行登陆动作
        				}else {
        					showToast(info.getRes().getErrmsg());
        				}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					
				},this);
	        }else{
				// Without a stored key nothing is sent: the key is requested and the user is told
				// to wait. Registration only happens when the user taps the button again.
				getRSAPBK();  
				showToast(getString(R.string.common_wait_rsakey));
			}
    	}catch (Exception e) {
 			e.printStackTrace();
 			showToast(getString(R.string.common_wait_rsakey));
 		}
    	
    }
        
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.btn_back:
                RegistPage.this.finish();
                break;
            case R.id.btnMailRegist:
            	// Switching tabs only swaps which layout is visible and which tab background is
            	// highlighted; the fields in the hidden form keep their text.
            	llMailRegist.setVisibility(View.VISIBLE);
            	llPhoneRegist.setVisibility(View.GONE);
            	btnMailRegist.setBackgroundResource(R.drawable.regist_title_bg_selected);
            	btnPhoneRegist.setBackgroundResource(R.drawable.regist_title_bg_default1);
                break;
            case R.id.btnPhoneRegist:
            	llMailRegist.setVisibility(View.GONE);
            	llPhoneRegist.setVisibility(View.VISIBLE);
            	btnPhoneRegist.setBackgroundResource(R.drawable.regist_title_bg_selected);
            	btnMailRegist.setBackgroundResource(R.drawable.regist_title_bg_default1);
                break;
            case R.id.btn_regist_mail:
            	// Every value is trimmed before it is checked and before it is sent, so leading
            	// and trailing spaces never reach the server.
            	if(checkUsername(mUsername.getText().toString().trim())&&
            	   checkPassword(mPassword.getText().toString().trim(),mPassword2.getText().toString().trim())){
            		regist(mUsername.getText().toString().trim(),mPassword.getText().toString().trim(),mPassword2.getText().toString().trim(),0,null);
            	}
                break;
            case R.id.btnPhoneRegistGetAuthCode:
            	GetAuthCode();
                break;
            // In the phone form, the phone number serves as the username, and a non-empty SMS code
            // is also required.
            case R.id.btn_regist_phone:
            	if(checkUsername(etPhone.getText().toString().trim())&&
                checkPassword(etPhonePSW.getText().toString().trim(),etPhonePSWConfirm.getText().toString().trim())&&
                checkAuthCode()){
            		regist(etPhone.getText().toString().trim(),etPhonePSW.getText().toString().trim(),etPhonePSWConfirm.getText().toString().trim(),1,etAuthCode.getText().toString().trim());
            	}
                break;
            }
        }
    }
    
    //检查username参数合法性
    public boolean checkUsername(String username){
        // Because callers trim their input, a username made only of spaces fails this check.
        if (username == null || "".equals(username)) {
            showToast(username+getString(R.string.common_should_not_empty));
            return false;
        }
        return true;
    }
    
    //检查password参数合法性
    public boolean checkPassword(String psw,String pswConfirm){
        // This passes whenever the two strings are equal, including when both are empty. A
        // mismatch shows a toast and blocks the request.
        if (psw.equals(pswConfirm)) {
        	return true;
        }else{
        	showToast(getString(R.string.common_pwd_notequal));
            return false;            
        }        
    }
    
    //检查验证码是否为空
    public boolean checkAuthCode(){
    	// The code field is read directly here rather than passed in. A blank code shows a toast
    	// and returns false.
    	String mAuthCode = etAuthCode.getText().toString().trim();
        if (mAuthCode == null || "".equals(mAuthCode)) {
            showToast(getString(R.string.common_authcode_should_not_empty));
            return false;
        }
        return true;
    }
    
    
    /**
     * Logs in with the given credentials by sending the encrypted password as a GET query. If no
     * key is stored yet, it asks for the key instead, just like regist.
     */
    private void doLoginTask(String userName,String password){

		SharedPreferences sharedata=getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
    	String key=sharedata.getString("RSAPBK", "");
        if(key!=null&&!"".equalsIgnoreCase(key)){
        	try {
	    		byte[] pwd= Utils.encryptByPublicKey(password.getBytes(), key);
	        	String pwdencode=Base64.encodeBytes(pwd);
        		StringBuffer buf = new StringBuffer();
        		buf.append("http://m.videoportal.example/json/phone/PhoneLogin.aspx");
        		buf.append("?UserName=").append(Uri.encode(userName)).append("&");
        		buf.append("Password=").append(Uri.encode(pwdencode)).append(getOSAndMenufacturer());

        		MgqRestClient.get(buf.toString(), null, new MgqDataHandler(RegistPage.this,true,false){

        			@Override
        			public void onSuccess(String response) {
        				super.onSuccess(response);
        				try{
	        				if(response == null) {
	        					showDialog(getString(R.string.common_remind),getString(R.string.error_neterror_retry));
	        					return;
	        				}
	        				LoginInfo info = JsonParse.parse2LoginInfo(response);
	        				if(info == null) {
	        					showDialog(getString(R.string.common_remind),getString(R.string.error_neterror_retry));
	        					return;
	        				}
	        				if(info.getResponcode().equalsIgnoreCase("00")) {
	        					SharedPreferences.Editor editor = getSharedPreferences("USERDATA", Context.MODE_PRIVATE).edit();
	        					// The username saved here comes from the server reply and
	        					// overwrites the one stored by regist. The ticket also replaces
	        					// the one GetAuthCode encrypts.
	        					editor.putString("EXTRAUSERNAME", info.getRes().getUsername());
	        					editor.putString("EXTRANICKNAME", info.getRes().getNickname());
	        					editor.putString("EXTRAPHONEBIND", info.getRes().getBindphone());
	        					editor.putString("EXTRATICKET", info.getRes().getTicket());   
	        					editor.putInt("EXTRAEXPIRE", info.getRes().getExpire());
	        					editor.commit();
								Intent intent = new Intent();
	        					intent.setClass(RegistPage.this, UserPage.class);
	        					startActivity(intent);
	        					// The activity is finished after UserPage starts, so pressing back
	        					// from there does not return to registration.
	        					finish();
	        				}else {
	        					showToast(getString(R.string.common_loginfailed_check));
	        				}
        				} catch (Exception e){
        					e.printStackTrace();
        				}
        			}        		
        		}, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }else{
			getRSAPBK(); 
			showToast(getString(R.string.common_wait_rsakey));
		}
    }
}
