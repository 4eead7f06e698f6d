/*
 * Android screen that shows one activity's name, picture, intro and a paged list of replies
 * fetched as JSON, and lets the user submit a comment with an email and phone. onCreate binds the
 * views, requests the first page and wires the back, submit and "more" buttons. The first load and
 * each "more" request go through the shared myActivityDataHandler, which parses the info and
 * replies and calls updatePage. curPage is advanced before each "more" request so the handler
 * knows whether to append; pageCount comes from each response and caps further requests.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.adapter.ActivityAdapter;
import com.rallerel.imgo.util.DrawableManager;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.Utils;
import com.rallerel.imgo.vo.ActivityInfo;
import com.rallerel.imgo.vo.ActivityReply;
import com.rallerel.imgo.vo.Resp;
import com.rallerel.imgo.vo.Video;
import com.rallerel.imgo.widget.LinearLayoutForListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

//***********活动详情界面**************//
public class ImgoActivityActivity extends BaseActivity {
private ImgoActivityActivity self;

private String TAG = "ImgoActivityActivity";
int activityId = 0;
ActivityInfo ainfo;
List<ActivityReply> arList;
TextView footview;
LinearLayout imgo_layout;
    private TextView info;
    private LinearLayout ll_layout;
    private Button bt_more;
	private Button button1;
    
	private Button treturn;
	private Button tfilter;
	private TextView ttitle;
	private TextView fenge1;
	
	
	EditText suggest;
	EditText mail;
	EditText phone;
	LinearLayoutForListView myLL;
	ActivityAdapter adapter;
	List<Video> vList;
	private InputMethodManager imm;
	/**
	 * curPage is the last page requested; pageCount starts at 1, so "more" reports no more pages
	 * until a response sets it in updatePage.
	 */
	private int curPage = 1;
	private int pageCount = 1;
public void onCreate(Bundle savedInstanceState){	 
	super.onCreate(savedInstanceState);
	setContentView(R.layout.imgo_activity);
	info = (TextView) this.findViewById(R.id.info);
	fenge1=(TextView)this.findViewById(R.id.fenge1);
	ttitle = (TextView) this.findViewById(R.id.tv_title);
	treturn = (Button) this.findViewById(R.id.titleLeft);
	ttitle.setText(getString(R.string.common_activity));
	treturn.setOnClickListener(new Button.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Hides the soft keyboard before closing so it does not linger over the previous
			// screen.
			inputClose();
			finish();
		}
	});
	tfilter = (Button) this.findViewById(R.id.titleRight);
	tfilter.setVisibility(View.INVISIBLE);
	ll_layout = (LinearLayout) this.findViewById(R.id.ll_layout);
	suggest = (EditText) this.findViewById(R.id.suggest);
	mail = (EditText) this.findViewById(R.id.mail);
	phone = (EditText) this.findViewById(R.id.phone);
	bt_more = (Button) this.findViewById(R.id.bt_more);
	myLL  = (LinearLayoutForListView) this.findViewById(R.id.ListView01);
	imgo_layout  = (LinearLayout) this.findViewById(R.id.imgo_layout);
	// Without the extra the id defaults to 3, and id 3 also hides the fenge1 separator below.
	activityId = getIntent().getIntExtra("activityId", 3);

	if(activityId==3)
	{
		
		fenge1.setVisibility(View.GONE);
	}
	
	button1 = (Button) this.findViewById(R.id.button1);
	button1.setOnClickListener(new Button.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Nothing is sent unless checkInput passes; it shows its own toast on failure.
			if (checkInput()) {
				String ecodeComment="";
				String ecodeMail="";
				String ecodePhone="";
				// If encoding throws, the affected value stays an empty string and the request is
				// still sent.
				try {
					ecodeComment=URLEncoder.encode(suggest.getText().toString(), "utf-8");
					ecodeMail=URLEncoder.encode(mail.getText().toString(), "utf-8");
					ecodePhone=URLEncoder.encode(phone.getText().toString(), "utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				final String url = "http://m.portal.example/json/phone/SetActivityComment.aspx?ActivityId=" + activityId+"&email="+ecodeMail+"&phone="+ecodePhone+"&comment="+ecodeComment;

				MgqRestClient.get(url, null, new MgqDataHandler(ImgoActivityActivity.this, false, false) {

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							Resp resp = JsonParse.toResp(response);
							// An unparsable reply shows a dialog; a parsed reply with a non-zero
							// code shows a toast with its description appended.
							if (resp == null) {
								showDialog(getString(R.string.common_remind),
										getString(R.string.commit_failed_retry));
							} else {
								if (resp != null && resp.getCode() == 0) {
									showToast(getString(R.string.commit_success));
									// The form is cleared only on code 0, so on failure the user
									// keeps their text to retry.
									suggest.setText("");
									mail.setText("");
									phone.setText("");
									
								} else {
									showToast(getString(R.string.commit_failed_retry)+resp.getDesc());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, ImgoActivityActivity.this);
			}
			
		}
		
	});
	imm =(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE); 
	String url="http://m.portal.example/json/phone/GetActivityInfo.aspx?ActivityId=" + activityId;

	// The first request has no PageNo; curPage is still 1, so the handler replaces rather than
	// appends.
	MgqRestClient.get(url, null, myActivityDataHandler, this);
	  
	
	bt_more.setOnClickListener(new View.OnClickListener(){


		@Override
		public void onClick(View v) {
			// With pageCount 3, clicks move curPage to 2 and then 3; a third click finds 4 > 3 and
			// only shows the no-more text.
			if (curPage + 1 <= pageCount) {
				bt_more.setText(getString(R.string.common_loading_wait));
				curPage += 1;
				String url = "http://m.portal.example/json/phone/GetActivityInfo.aspx?ActivityId=" + activityId+"&PageNo="+Integer.toString(curPage);
			    MgqRestClient.get(url, null, myActivityDataHandler, ImgoActivityActivity.this);
			}else {
				bt_more.setText(getString(R.string.common_no_more));
			}	
			
		}
		   
	   });
	  
}
@Override
protected void onStart() {
	super.onStart();
	
}

/**
 * Shared by the first load and every "more" click; how it merges replies depends on curPage at the
 * time the response arrives.
 */
MgqDataHandler myActivityDataHandler = new MgqDataHandler(this, false, false){
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			if (response == null) {
				showDialog(getString(R.string.common_remind),
						getString(R.string.error_neterror_retry));
			} else {
				ainfo = JsonParse.toActivityInfo(response);
				List<ActivityReply> pageList = JsonParse.toActivityReplyList(response);
				// Later pages are appended to a new list built from a copy of the previous one;
				// page 1, or a missing list, replaces it.
				if (curPage > 1 && arList != null && pageList != null) {
					List<ActivityReply> merged = new ArrayList<ActivityReply>(arList);
					merged.addAll(pageList);
					arList = merged;
				} else {
					arList = pageList;
				}
				
				// The screen, including the reply list, is redrawn only when the activity info
				// parses.
				if (ainfo != null) {
					updatePage();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
};

/**
 * Each failed check overwrites tiInfo, so only the last failing rule's message is shown; an empty
 * email, for instance, also fails isEmail and reports the email-format message. Content must stay
 * under 100 characters and email under 50; phone is only checked for being non-empty.
 */
public boolean checkInput() {
	boolean isCanSubmit = true;
	String tiInfo = "";
	if (suggest.getText().length() <= 0) {
		tiInfo = getString(R.string.info_input_content);
		isCanSubmit = false;
	}
	if (mail.getText().length() <= 0) {
		tiInfo = getString(R.string.info_input_email);
		isCanSubmit = false;
	}
	if (phone.getText().length() <= 0) {
		tiInfo = getString(R.string.info_input_phone);
		isCanSubmit = false;
	}
	if (suggest.getText().length() >= 100) {
		tiInfo = getString(R.string.info_check_content);
		isCanSubmit = false;
	}
	if (mail.getText().length() >= 50) {
		tiInfo = getString(R.string.info_check_email);
		isCanSubmit = false;
	}
	if (!Utils.isEmail(mail.getText().toString())){
		tiInfo = getString(R.string.info_check_email);
		isCanSubmit = false;
	}
	if(!isCanSubmit){
		showToast(tiInfo);
	}
	return isCanSubmit;
}
   


public void updatePage(){
	if(ainfo!=null){
		ttitle.setText(ainfo.getName());
		DrawableManager dm = new DrawableManager();
		dm.fetchDrawableOnThread(ainfo.getPic(), ll_layout);
		// The intro text uses '#' as its line separator.
		String str = ainfo.getIntro().replace("#", "\n");
		info.setText(str);
		// pageCount is refreshed from every response, which is what bt_more's check reads.
		pageCount = ainfo.getPageCount();
	}
	if(arList!=null){
		  // A new adapter is built over the whole accumulated list each time, so appended pages
		  // show together with earlier ones.
		  adapter = new ActivityAdapter(this, arList, swidth, sheight, densityDpi);
		  myLL.setAdapter(adapter);
		}
	bt_more.setText(getString(R.string.common_click_getmore));
	progressDialog.dismiss();
}

public void inputClose(){
	try {
		// Any exception, such as getCurrentFocus returning null when no view has focus, is caught
		// and logged.
		if(imm != null && imm.isActive()){
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}  
    
}
