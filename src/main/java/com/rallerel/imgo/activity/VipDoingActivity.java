/*
 * Shows a VIP campaign screen: on creation it wires the back and join buttons, sizes the banner
 * area from the screen width, then fetches the campaign data once. The response is parsed into
 * DoingInfo. Its id enables the join request, its images feed a ViewPager banner of at most six
 * pages with matching titles and dots, and its description entries fill a vertical list that ends
 * with a contact block. The join button sends a GET with that id and reacts to the returned error
 * code. Page changes move the focused dot and the title through the titles and dots lists that
 * initFlash builds.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.sys.AppSystem;
import com.rallerel.imgo.util.HttpPostTask;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.MyJSON;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.vo.VipActivityJoinResult;
import com.rallerel.imgo.widget.VipDoingGallery;

import java.util.ArrayList;
import java.util.List;

public class VipDoingActivity extends BaseActivity{
	
	private static final boolean DEBUG = true;
	private static final String TAG = "imgo:VipDoingActivity";
	private static boolean debug = AppSystem.SYS_DEBUG;		
	/**
	 * Writes to the app log only when AppSystem.SYS_DEBUG was true at class load, because debug
	 * copies it once.
	 */
	private static void mLog(String msg){
		if(debug){				
			AppSystem.log(TAG, msg);
		}
	}
	
	private VipDoingGallery gallery;
	/**
	 * Image entries of the banner, kept from the last initFlash call.
	 */
	private List<DoingInfo.ImageData> fList;
	/** 图片标题正文的那些点 */
	private List<View> dots;
	private int currentItem = 0;//当前图片的索引号
	// 装载图片资源
	private List<ImageView> imageViews;
	private TextView tv_title;
	/**
	 * Banner titles indexed by page; the array is sized to the full image list, but only the first
	 * six slots get filled.
	 */
	private String titles[];
	/**
	 * Campaign id from the data response; it stays empty until the response arrives, and until
	 * then the join button does nothing.
	 */
	private String activityId = "";
	
	FrameLayout rlFlash;

	private TextView tvActivityDescName;//活动名称
	private TextView tvActivityDescInfo;//活动描述
	
	/**
	 * Container for the description entries; the first entry uses the fixed views, and the rest
	 * are appended here.
	 */
	private LinearLayout llHuodong;
	private Button btJoinActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_huodong);
		init();
	}

	private void init() {
		TextView tvBack = (TextView) findViewById(R.id.tvBack);
		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VipDoingActivity.this.finish();
			}
		});
		
		gallery = (VipDoingGallery)findViewById(R.id.image_wall_gallery);
		
		tvActivityDescName = (TextView)findViewById(R.id.tvActivityDescName);
		tvActivityDescInfo = (TextView)findViewById(R.id.tvActivityDescInfo);
		
		rlFlash = (FrameLayout)findViewById(R.id.rlFlash);
		
		llHuodong = (LinearLayout)findViewById(R.id.llHuodong);
		
		btJoinActivity = (Button)findViewById(R.id.btJoinActivity);
		
		btJoinActivity.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				/**
				 * 参与活动回调
				 */
				MgqDataHandler ahrHandler = new MgqDataHandler(VipDoingActivity.this,true,false){
					@Override
					public void onSuccess(String response) {
						try {
							TLog.i("vipdebug", "=======response:"+response);
							// fastjson maps the response onto VipActivityJoinResult; a parse error
							// falls into the catch below and shows a fixed error toast.
							VipActivityJoinResult vajr = JSON.parseObject(response, VipActivityJoinResult.class);
							if(vajr!=null){
								TLog.i("vipdebug", "========error mesg:"+vajr.Err_Code+"=="+vajr.Err_Msg);
								// Code 0 means joined and code 1 means the user must log in; any
								// other code just shows the server message.
								if(vajr.Err_Code==0){
									/**
									 * 提示成功
									 */
									Toast.makeText(VipDoingActivity.this, vajr.Err_Msg, 1500).show();
								}else if(vajr.Err_Code == 1){
									/**
									 * 跳转到登陆
									 */
									Toast.makeText(VipDoingActivity.this, vajr.Err_Msg, 1500).show();
									Intent intent =new Intent();
									intent.setClass(VipDoingActivity.this, LoginPage.class);
									// FLAG_ACTIVITY_NO_HISTORY keeps the login screen out of the
									// back stack once the user leaves it.
									intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					        		VipDoingActivity.this.startActivity(intent);
								}else{
									Toast.makeText(VipDoingActivity.this, vajr.Err_Msg, 1500).show();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(VipDoingActivity.this, "获取数据错误", 1500).show();
						}
						
					}
				};
				// Until getData has stored an id, a click sends nothing.
				if(activityId!=null && !activityId.equals("")){
					String url = "http://m.videoapp.example/json/phone/AddUnicomActivityUser.aspx?activityid="+activityId;
					MgqRestClient.get(url, null, ahrHandler, VipDoingActivity.this);
				}
			}
		});
		
		// The banner height keeps a 150:320 ratio to the screen width; for example, swidth 720
		// gives 108000/320 = 337 after integer division.
		int imageHeight = swidth*150/320;
		
		rlFlash.getLayoutParams().height = imageHeight;
		
		// Runs once per creation, so the description views below are appended only once.
		getData();
	}
	
	/**
	 * Fetches the campaign data in an HttpPostTask and fills the screen in its callback. Any
	 * exception while filling ends in the network-error dialog, and the finally block dismisses
	 * the progress dialog in every case.
	 */
	private void getData(){
		HttpPostTask task = new HttpPostTask(this, new HttpPostTask.Callback() {
			
			@Override
			public void onPostExecute(String response) {
				try{
					DoingInfo doingInfo = (DoingInfo) MyJSON.parseObject(response, DoingInfo.class);
					/**
					 * 活动id
					 */
					activityId = doingInfo.getActivityId();
					/**
					 * 图片集
					 */
					if(doingInfo.getImages().size()==0){
						// An empty image list only shows a toast; the description is still filled
						// below.
						showToast(getString(R.string.no_more_result));
					}
					/**
					 * 初始化图片轮播
					 */
					if(doingInfo.getImages()!=null && doingInfo.getImages().size()>0){
						initFlash(doingInfo.getImages());
					}
					/**
					 * 活动描述
					 */
					llHuodong.setVisibility(View.VISIBLE);
					// Takes the first description entry for the fixed name and info views; an
					// empty list makes get(0) throw, which lands in the catch.
					DoingInfo.ActivityInfo descInfo = doingInfo.getActivityInfo().get(0);
					if(descInfo!=null){
						tvActivityDescName.setText(descInfo.getName());
						tvActivityDescInfo.setText(descInfo.getInfo());
					}else{
						tvActivityDescName.setVisibility(View.GONE);
						tvActivityDescInfo.setVisibility(View.GONE);
					}
					LayoutInflater inflater = (LayoutInflater)VipDoingActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Each entry from index 1 on adds a name view and then an info view, in list
					// order, after the fixed pair.
					for(int i=1;i<doingInfo.getActivityInfo().size();i++){
						DoingInfo.ActivityInfo temp = doingInfo.getActivityInfo().get(i);
						TextView tvName = (TextView)inflater.inflate(R.layout.vip_textview_name, null);
						TextView tvInfo = (TextView)inflater.inflate(R.layout.vip_textview_info, null);
						tvName.setText(temp.getName());
						tvInfo.setText(temp.getInfo());
						llHuodong.addView(tvName);
						llHuodong.addView(tvInfo);
					}
					// The contact block is appended last, in gray text with orange labels.
					TextView tvTailInfo = (TextView)inflater.inflate(R.layout.vip_textview_name, null);
					tvTailInfo.setTextColor(getResources().getColor(R.color.more_item_text_gray));
					String newMessageInfo = "<font color='#f08327'>客服电话:</font> 000-00000000 <br/> "
							+ "<font color='#f08327'> 客服QQ群:</font>  100000000 "
							+ "<br/> <font color='#f08327'>微信号:</font>  service_account";
					
					// Html.fromHtml applies the font colors and turns each br into a line break.
					tvTailInfo.setText(Html.fromHtml(newMessageInfo));
					llHuodong.addView(tvTailInfo);
					
				}catch(Exception ex){
					ex.printStackTrace();
					showDialog(getString(R.string.common_remind), getString(R.string.error_neterror_retry));
				}finally{
					// progressDialog comes from BaseActivity and is dismissed on success and on
					// failure alike.
					progressDialog.dismiss();
				}
			}
		});
		task.execute("http://m.videoapp.example/json/phone/GetHNUnicomActivityInfo.aspx");
	}
	
	/**
	 * Builds one full-width FIT_XY ImageView per image, up to six. It hands each URL to
	 * ImageLoaderHelper, records each title and reveals the matching preset dot view. It then
	 * shows the first title and attaches the adapter and the page listener.
	 */
	private void initFlash(List<DoingInfo.ImageData> list){
		LinearLayout layout = (LinearLayout) findViewById(R.id.llDots);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ViewPager viewPager = (ViewPager) findViewById(R.id.vp);
		fList = list;
		imageViews = new ArrayList<ImageView>();
		dots = new ArrayList<View>();
		if (fList != null) {
			titles = new String[fList.size()];
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 最多显示6张图片
			for (int i = 0; i < fList.size() && i != 6; i++) {
				DoingInfo.ImageData temp = fList.get(i);
				ImageView imageView = null;
				LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

				imageView = new ImageView(this);
				imageView.setLayoutParams(p);
				titles[i] = temp.getTitle();
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViews.add(imageView);
				
				ImageLoaderHelper.displayImage(0, imageView, temp.getImageUrl());

				// The dots are preset layout views, one per allowed page, so the index picks which
				// one to reveal; with three images only v_dot0 to v_dot2 become visible.
				if (i == 0) {
					View tt = findViewById(R.id.v_dot0);
					tt.setVisibility(View.VISIBLE);
					dots.add(tt);
				} else if (i == 1) {
					View tt = findViewById(R.id.v_dot1);
					tt.setVisibility(View.VISIBLE);
					dots.add(tt);
				} else if (i == 2) {
					View tt = findViewById(R.id.v_dot2);
					tt.setVisibility(View.VISIBLE);
					dots.add(tt);

				} else if (i == 3) {
					View tt = findViewById(R.id.v_dot3);
					tt.setVisibility(View.VISIBLE);
					dots.add(tt);
				} else if (i == 4) {
					View tt = findViewById(R.id.v_dot4);
					tt.setVisibility(View.VISIBLE);
					dots.add(tt);
				} else if (i == 5) {
					View tt = findViewById(R.id.v_dot5);
					tt.setVisibility(View.VISIBLE);
					dots.add(tt);
				}
			}

			// 设置当前显示标题
			tv_title.setText(titles[0]);
			viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
			// 设置一个监听器，当ViewPager中的页面改变时调用
			viewPager.setOnPageChangeListener(new MyPageChangeListener());
		}
	}

	/**
	 * 填充ViewPager页面的适配器
	 * 
	 */
	private class MyAdapter extends PagerAdapter {

		/**
		 * Returns zero before initFlash has run, and otherwise the number of built image views,
		 * which is at most six.
		 */
		@Override
		public int getCount() {
			return (imageViews != null) ? imageViews.size() : 0;
		}

		/**
		 * The pages are the prebuilt ImageViews, so the same view is added to the pager and
		 * returned as the page key.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		/**
		 * Removes the view that instantiateItem returned; the view stays in imageViews and can be
		 * added again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * True only for the exact view created for the page, because the page key is the view
		 * itself.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * No pager state is saved, so restoreState above has nothing to read.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
	}

	/**
	 * ViewPager页面改变的监听
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		// 设置起始的点位置
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		// 页面状态改变的回调
		@Override
		public void onPageSelected(int position) {
			// For example, going from page 0 to page 2 resets dot 0 to normal, focuses dot 2 and
			// remembers 2 for the next change.
			currentItem = position;// 把item的位置给currentItem
			TLog.i("vipdebug", "====text:"+titles[position]);
			tv_title.setText(titles[position]);// 设置标题展示
			// 将旧位置的点设置为非焦点状态
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			// 将点的位置设置为焦点状态
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			// 把当前位置设置为旧位置
			oldPosition = position;
		}
	}

	/**
	 * DOING数据结构
	 *
	 */
	public static class DoingInfo{
		private String ActivityId;
		private List<DoingInfo.ImageData> Images;
		
		private List<DoingInfo.ActivityInfo> ActivityInfo;

		public String getActivityId() {
			return ActivityId;
		}

		public void setActivityId(String activityId) {
			ActivityId = activityId;
		}

		public List<DoingInfo.ImageData> getImages() {
			return Images;
		}

		public void setImages(List<DoingInfo.ImageData> images) {
			Images = images;
		}

		public List<DoingInfo.ActivityInfo> getActivityInfo() {
			return ActivityInfo;
		}

		public void setActivityInfo(List<DoingInfo.ActivityInfo> activityInfo) {
			ActivityInfo = activityInfo;
		}



		/**
		 * One banner page: its caption and the image URL handed to the loader.
		 */
		public static class ImageData{
			private String Title;
			private String ImageUrl;
			
			public String getTitle() {
				return Title;
			}
			public void setTitle(String title) {
				Title = title;
			}
			public String getImageUrl() {
				return ImageUrl;
			}
			public void setImageUrl(String imageUrl) {
				ImageUrl = imageUrl;
			}
		
		}

		/**
		 * One description entry: a heading and its body text.
		 */
		public static class ActivityInfo{
			private String Name;
			private String Info;

			public String getName() {
				return Name;
			}

			public void setName(String name) {
				Name = name;
			}

			public String getInfo() {
				return Info;
			}

			public void setInfo(String info) {
				Info = info;
			}
		}

	}
}
