/*
 * Shows one video series: its details, a paged grid of episode numbers, and a clip list, and it
 * remembers which episodes were played. onCreate runs initUI and initListview first, then sends
 * three asynchronous requests. The info reply fills pdp and calls updateData. The "A" reply builds
 * the episode grid. The "S" reply fills the list adapter. The played-episode indices are read from
 * SharedPreferences into typeSerRecList. tvClickEvent adds to that list and writes it back.
 * Favorites are kept through HobbyDao, keyed by the series TypeId as a string.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.adapter.ZyylVideoAdapter;
import com.rallerel.imgo.dao.HobbyDao;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.vo.PartDetail;
import com.rallerel.imgo.vo.PartDetailPage;
import com.rallerel.imgo.vo.Video;
import com.rallerel.imgo.vo.VideoPage;
import com.rallerel.imgo.widget.PageControlView;
import com.rallerel.imgo.widget.ScrollViewGroup;
import com.rallerel.imgo.widget.SeriesListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/***视频专辑剧集目录
 * 
 *
 */
public class SeriesDetailActivity extends BaseActivity {

	private static final String TAG="SeriesDetailActivity";
	/**
	 * Shared by all three request callbacks. setPd is called from the info reply, and setVp from
	 * both clip replies, so whichever clip reply arrives last is kept.
	 */
	private PartDetailPage pdp = new PartDetailPage();
	private ImageView ivFavorite;
	private ImageView ivShare;

	private ImageView mImageView;
	private TextView mTxtActorName;
	private TextView mTxtType;
	private TextView mTxtMaker;
	private TextView mTxtPublishTime;
	private TextView mTxtVideoNums;

	private ImageView mImageViewInfo;

	private LinearLayout mLayoutBottom;

	private LinearLayout mLayoutShortCut;

	private float mDensity;

	private Button tfilter;

	private Button treturn;
	private TextView tv_title;
	
	private LinearLayout jujiLayout; //集数
	
	/**
	 * Backing list given to the adapter in initListview. The "S" reply refills it in place, so the
	 * adapter sees the new items without being rebuilt.
	 */
	private List<Video> vList;
	private List<Video> vPopList;
	private List<Video> vNewList;
	private ZyylVideoAdapter adapter;
	private VideoPage vpPop;
	
	SeriesListView flistview;

	private VideoPage vpNew;
	String currFlag="A";
	String filterStr = "";

	/**
	 * Overwritten with the paging values from the "S" reply.
	 */
	int currPage = 1; // 当前页码
	int pageCount = 1;

	/**
	 * Read from the launching Intent in initUI and used by createUrl. Requests must therefore be
	 * built only after initUI has run.
	 */
	private int fstlvlId;
	private int TypeId;

	private PageControlView pageControl;
	private HobbyDao hdao;

	private ScrollViewGroup viewGroup;

	TextView footview;
	
	/**
	 * Raw comma-separated list of played episode indices, loaded from the "TYPEID" preferences
	 * under the key "TypeId" plus the TypeId.
	 */
	String typeSerRec;
	/**
	 * Parsed form of typeSerRec. It holds zero-based grid indices, not episode labels.
	 */
	List<Integer> typeSerRecList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.getScreenArg();
		mDensity = super.getDensity();
		setContentView(R.layout.series_detail);

		// initUI must come before the requests below, because it sets TypeId and fstlvlId (used in
		// the URLs) and typeSerRecList (used by the grid).
		initUI();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Creates the lists and the adapter that the "S" callback fills, so it has to run before
		// that request is sent.
		initListview();

		addListviewListener();

		
		/**
		 * 系列剧信息
		 */
		MgqRestClient.get("http://m.video.example/json/phone/GetSndlvlInfo.aspx?TypeId=" + TypeId, null,
				new MgqDataHandler(this, true,false) {
					public void onSuccess(String response) {
						super.onSuccess(response);
					
						try {
							if (response == null) {
								showDialog(getString(R.string.common_remind),
										getString(R.string.error_neterror_retry));
							} else {
								PartDetail pd = JsonParse.toPartDetail(response);
								
								pdp.setPd(pd);
								updateData();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, this);

		
		
		// The "A" clip list becomes the episode-number grid, paged horizontally inside viewGroup.
		MgqRestClient.get(createUrl("A"), null, new MgqDataHandler(this, false,false) {
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {

					VideoPage mvp = JsonParse.toVideoPage(response);
					if (mvp != null) {
						pdp.setVp(mvp);
					}
					if (mvp == null) {
						showToast(getString(R.string.no_more_result));
					}

					vpPop = mvp;

					TableLayout table = null;
					TableRow row = null;
					// One grid cell is made per clip, in the order the server returns them.
					int sernum = vpPop.getvList().size();
			

					TableRow.LayoutParams layoutparams2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
					layoutparams2.setMargins(6, 4, 6, 4);

					typeSerRec.split(",");
					
					


							// 每页18集，每行6集
							for (int i = 0; i < sernum; i++) {

								
								// Every 18 cells a new table page is inflated and added to
								// viewGroup. Each page is 3 rows of 6 cells. For example, 20 clips
								// give pages starting at i=0 and i=18.
								if (i % 18 == 0) {
									table = (TableLayout) LayoutInflater.from(SeriesDetailActivity.this).inflate(R.layout.series_table, null);
									viewGroup.addView(table);
								}
								
								// A new row starts every 6 cells. With 20 clips, rows start at
								// i=0, 6, 12 and 18, so the last row holds 2 cells.
								if (i % 6 == 0) {
									row = new TableRow(SeriesDetailActivity.this);
									table.addView(row);
								}
								TextView tv = new TextView(SeriesDetailActivity.this);
								// Labels 1 to 9 get two spaces on each side and longer numbers get
								// one, which keeps the cell widths close to each other.
								if(i<9){
									tv.setText("  " + (i + 1) + "  ");
								}else{
									tv.setText(" " + (i + 1) + " ");
								}
								tv.setGravity(Gravity.CENTER);
								tv.setBackgroundResource(R.drawable.selector_seriers_button);
								
								for (int k=0; k < typeSerRecList.size() ;k++) {
									
									if (typeSerRecList.get(k) == i) {
									
										tv.setBackgroundResource(R.drawable.selector_seriers_button);
										break;
									}
								}
								
								
								
								
								tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
								tv.setTextColor(Color.WHITE);
								tv.setPadding(3, 3, 3, 3);
								tv.setLayoutParams(layoutparams2);
								// tvClickEvent reads these four tags back. The tags carry the
								// relative play URL, the zero-based index used for the played
								// record, the display title ("description 第N集"), and the picture.
								tv.setTag(R.id.tag_first,vpPop.getvList().get(i).getPlayUrl());
								tv.setTag(R.id.tag_second,i);
								tv.setTag(R.id.tag_third, vpPop.getvList().get(i).getSndlvlDesc()+"  第" + vpPop.getvList().get(i).getVname() + "集");
								tv.setTag(R.id.tag_fourth, vpPop.getvList().get(i).getPic());
								tv.setOnClickListener(tvClickEvent);
								
								row.addView(tv);
								
								// 最后一行补足空白格
								if (i == sernum-1) {
									// Pads the final row with blank cells so its width matches the
									// full rows. With 20 clips, yushu is 2 and 4 blanks are added.
									// When the count is a multiple of 6, no blanks are added.
									int yushu = sernum % 6;
									if (yushu > 0) {
										for (int j=0; j < 6-yushu; j++){
											TextView tv2 = new TextView(SeriesDetailActivity.this);
											tv2.setGravity(-1);
											tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
											tv2.setTextColor(Color.WHITE);
											tv2.setText("    ");
											tv2.setPadding(3, 3, 3, 0);
											row.addView(tv2);
											
										}
									}
								}
								
								
								
							}
						
					// Resets the pager to the first page, then binds the page indicator to
					// viewGroup once the pages exist.
					viewGroup.setCurrentScreenIndex(0);
					
					pageControl = (PageControlView) findViewById(R.id.pageControl);
					pageControl.bindScrollViewGroup(viewGroup);

					

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, this);

		
		
		// The "S" clip list, requested with a page size of 50, fills the vertical list below the
		// grid.
		MgqRestClient.get(createUrl("S"), null, new MgqDataHandler(this, false,false) {
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {

					VideoPage mvp = JsonParse.toVideoPage(response);
					if (mvp != null) {
						pdp.setVp(mvp);
					}
					if (mvp == null) {
						showToast(getString(R.string.no_more_result));
					}
					// Stores the paging position and the total page count reported by the server.
					currPage = mvp.getPage().getCurPage();
					pageCount = mvp.getPage().getPageCount();
					vpNew = mvp;
					Collection<Video> temp = vpNew.getvList();
					// Copies the parsed list before appending it to vNewList, so later changes to
					// the parsed page do not reach the adapter data.
					ArrayList<Video> cc = (ArrayList<Video>) ((ArrayList<Video>) temp).clone();

					for (int i = 0; i < cc.size(); i++) {
						vNewList.add(cc.get(i));
					}

					// vList is cleared and refilled rather than replaced, because the adapter
					// holds this same list object.
					vList.clear();
					for (int i = 0; i < vNewList.size(); i++) {
						vList.add(vNewList.get(i));
					}

					

					adapter.notifyDataSetChanged();
					flistview.setAdapter(adapter);
					flistview.setActivity(SeriesDetailActivity.this);
					// When the reply has no clips, the footer shows the no-data text.
					if (vList.size() <= 0) {
						footview.setText(getString(R.string.common_no_data));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, this);

		

	}

	private void initUI() {
		mImageView = (ImageView) findViewById(R.id.image_tvdetailpage);
		mTxtActorName = (TextView) findViewById(R.id.txt_actorname_tvdetailpage);
		mTxtType = (TextView) findViewById(R.id.txt_types_tvdetailpage);
		mTxtMaker = (TextView) findViewById(R.id.txt_maker_tvdetailpage);
		mTxtPublishTime = (TextView) findViewById(R.id.txt_publishtime_tvdetailpage);
		mTxtVideoNums = (TextView) findViewById(R.id.txt_videocount_tvdetailpage);

		// Shows a loading text until the info reply arrives and updateData overwrites it.
		mTxtActorName.setText(getString(R.string.common_loading));
		
		mImageViewInfo = (ImageView) findViewById(R.id.btn_info_fordetailpage);

		mLayoutBottom = (LinearLayout) findViewById(R.id.layout_bottom_btn);

		mLayoutShortCut = (LinearLayout) findViewById(R.id.huaxu);
		// The info button stays hidden until updateData shows it, after the details have loaded.
		mImageViewInfo.setVisibility(View.GONE);
		
		

		ivFavorite = (ImageView) findViewById(R.id.ivFavorite);
		ivShare = (ImageView) findViewById(R.id.ivShare);

		footview = (TextView) findViewById(R.id.footview);

		treturn = (Button) findViewById(R.id.titleLeft);
		treturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("");

		tfilter = (Button) findViewById(R.id.titleRight);
		tfilter.setVisibility(View.INVISIBLE);
		
		mImageViewInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				popWindow(v);
			}
		});
		
		
		   jujiLayout = (LinearLayout)findViewById(R.id.jujiLayout);
		   viewGroup = (ScrollViewGroup) findViewById(R.id.scrollViewGroup);

		

		Intent intent = this.getIntent();
		// FstlvlId defaults to 16 and TypeId to 0. Only the values 16 and 17 change the title; any
		// other value leaves it blank until updateData sets the part name.
		fstlvlId = intent.getIntExtra("FstlvlId", 16);
		TypeId = intent.getIntExtra("TypeId", 0);
		
		if (fstlvlId == 16) {
			tv_title.setText(getString(R.string.common_program_fun));
		} else if (fstlvlId == 17) {
			tv_title.setText(getString(R.string.common_program_news));
		}

		flistview = (SeriesListView) findViewById(R.id.ListView01);

		// 已播放过的集数记录，逗号分隔
		SharedPreferences settings = getSharedPreferences("TYPEID", Context.MODE_PRIVATE);
		typeSerRec = settings.getString("TypeId"+String.valueOf(TypeId), "");
		typeSerRecList=new ArrayList();
		
		// Parses the stored record and skips blank tokens, so the leading comma that tvClickEvent
		// writes is tolerated. For example, ",2,5,7" gives [2, 5, 7]. A token that is not a number
		// makes Integer.valueOf throw NumberFormatException.
		if(!typeSerRec.equals("")){
			TLog.i(TAG,"==typeSerRec=::::"+ typeSerRec);
			String []temp=typeSerRec.split(",");
			for(int i=0;i<temp.length;i++){
				if(!temp[i].trim().equals("")){
					typeSerRecList.add(Integer.valueOf(temp[i].trim()));	
				}
				
			}
		}
		hdao = new HobbyDao(this);
	}
	
	
	

	@Override
	public void onPause() {

		super.onPause();
	}
	
	/**
	 * Runs on the UI callback after the info reply has set pdp. The favorite and share listeners
	 * are attached only here, so those buttons do nothing before the details load.
	 */
	private void updateData() {

		FavoriteButtonClickListener favorite = new FavoriteButtonClickListener();
		ShareButtonClickListener share = new ShareButtonClickListener();
		ivFavorite.setOnClickListener(favorite);
		ivShare.setOnClickListener(share);

		mImageViewInfo.setVisibility(View.VISIBLE);

		mImageViewInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					popWindow(v);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		TLog.e("---------", ""+pdp.getPd());
		if (pdp != null && pdp.getPd() != null) {



			tv_title.setText(pdp.getPd().getPartName());

			mImageView.setTag(pdp.getPd().getPic());
			ImageLoaderHelper.displayImage(
					R.drawable.default_st, mImageView,
					pdp.getPd().getPic());

			mTxtActorName.setText(getString(R.string.common_des_actor)
					+ isEmptyStringAndReplace(pdp.getPd().getStarNames()));
			mTxtMaker.setText(getString(R.string.common_des_maker)
					+ isEmptyStringAndReplace(pdp.getPd().getProducerName()));
			mTxtType.setText(getString(R.string.common_des_type)
					+ isEmptyStringAndReplace(pdp.getPd().getTypeTags()));
			mTxtPublishTime.setText(getString(R.string.common_des_updatetime)
					+ isEmptyStringAndReplace(pdp.getPd().getUpdateTime()));
			mTxtVideoNums.setText(getString(R.string.common_des_videocount)
					+ isEmptyStringAndReplace("" + pdp.getPd().getMovieNum()));
			TLog.d("devtag", "====:"+pdp.getPd().getMovieNum()+"==");
			
			// A movie count of zero or less hides the episode section.
			if(pdp.getPd().getMovieNum()<=0){
				jujiLayout.setVisibility(View.GONE);
			}
			
			
			// The favorite state is looked up by TypeId, the same key that addPartHobby stores in
			// playUrl. The boolean tag set here is what FavoriteButtonClickListener reads to
			// decide whether to add or remove.
			Video temp = (Video) hdao.findByUrl(""
					+ pdp.getPd().getTypeId());

			if (temp != null) {

				ivFavorite.setImageResource(R.drawable.iv_favorite_cancel);
				ivFavorite.setTag(true);
			} else {

				ivFavorite.setImageResource(R.drawable.iv_favorite);
				ivFavorite.setTag(false);
			}

			
			
			
		}
	}
	
	
	
	
	
	/**
	 * Returns the no-data text for an empty string and returns any other value unchanged. A null
	 * argument throws NullPointerException on the equals call.
	 */
	public String isEmptyStringAndReplace(String str) {
		String tempStr;
		if (str.equals("")) {
			tempStr = getString(R.string.common_no_data);
		} else {
			tempStr = str;
		}
		return tempStr;
	}

	private void addListviewListener() {

	

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Uses the context-menu position as an index into vList. Only item id 2 acts; it opens the
		// share screen with the clip name.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		Toast.makeText(this, String.valueOf(menuInfo.position), Toast.LENGTH_LONG).show();
		Video video = vList.get(menuInfo.position);

		if (item.getItemId() == 2) {
			Intent intent = new Intent(this, ShareWeiboActivity.class);
			intent.putExtra("vname", video.getVname());

			// 把选择的项目传到下个页面
			startActivityForResult(intent, 0);
		}

		return super.onContextItemSelected(item);
	}

	private void initListview() {
		vList = new ArrayList<Video>();
		vPopList = new ArrayList<Video>();
		vNewList = new ArrayList<Video>();

		adapter = new ZyylVideoAdapter(this, vList, swidth, sheight, densityDpi, density);
	}


	/**
	 * Only the "S" type adds PageSize=50. Other types leave page size to the server.
	 */
	public String createUrl(String stype) {
		String url = "";
		if (stype.equals("S")) {
			url = "http://m.video.example/json/phone/GetSndlvlClips.aspx?FstlvlId=" + fstlvlId + "&TypeId=" + TypeId + "&MovieType=" + stype
					+ "&PageSize=50";
		} else {
			url = "http://m.video.example/json/phone/GetSndlvlClips.aspx?FstlvlId=" + fstlvlId + "&TypeId=" + TypeId + "&MovieType=" + stype;
		}
		return url;
	}
	
	
	

	/**
	 * Builds a full-screen popup with the series details each time it is called. The sx_r view
	 * dismisses it. The popup is shown centered over the parent of the clicked view.
	 */
	private void popWindow(View v) {

		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popunwindwow = mLayoutInflater.inflate(R.layout.popup_partinfo, null);

		final PopupWindow mPopupWindow = new PopupWindow(popunwindwow, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		TextView tv_sxr = (TextView) popunwindwow.findViewById(R.id.sx_r);
		tv_sxr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();

			}
		});

		ImageView iv_part1 = (ImageView) popunwindwow.findViewById(R.id.iv_part1);
		TextView columnName = (TextView) popunwindwow.findViewById(R.id.txt_columnname_popuppage);
		TextView actorName = (TextView) popunwindwow.findViewById(R.id.txt_actorname_popuppage);
		TextView type = (TextView) popunwindwow.findViewById(R.id.txt_types_popuppage);
		TextView maker = (TextView) popunwindwow.findViewById(R.id.txt_maker_popuppage);
		TextView publishTime = (TextView) popunwindwow.findViewById(R.id.txt_publishtime_popuppage);
		TextView videoNums = (TextView) popunwindwow.findViewById(R.id.txt_videocount_popuppage);
		TextView story = (TextView) popunwindwow.findViewById(R.id.story);

		if (pdp != null && pdp.getPd() != null) {

			iv_part1.setTag(pdp.getPd().getPic());
			ImageLoaderHelper.displayImage(R.drawable.default_st, iv_part1, pdp
					.getPd().getPic());

			TextPaint tp = columnName.getPaint();
			tp.setFakeBoldText(true);
			columnName.setText(pdp.getPd().getPartName());
			actorName.setText(getString(R.string.common_des_actor) + isEmptyStringAndReplace(pdp.getPd().getStarNames()));

			TLog.d("SeriesDetailActivity", "actorName="+  pdp.getPd().getStarNames());
			TLog.d("SeriesDetailActivity", "maker="+  pdp.getPd().getProducerName());
			maker.setText(getString(R.string.common_des_maker) + isEmptyStringAndReplace(pdp.getPd().getProducerName()));
			type.setText(getString(R.string.common_des_type) + isEmptyStringAndReplace(pdp.getPd().getTypeTags()));
			publishTime.setText(getString(R.string.common_des_updatetime) + isEmptyStringAndReplace(pdp.getPd().getUpdateTime()));
			videoNums.setText(getString(R.string.common_des_videocount) + isEmptyStringAndReplace(pdp.getPd().getMovieNum() + ""));
			// Eight leading spaces indent the first line of the story text.
			story.setText("        " + pdp.getPd().getStory());

		}

		// A fully transparent background, with the popup made focusable, before it is shown.
		ColorDrawable dw = new ColorDrawable(0);
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.anim.anim1);
		mPopupWindow.showAtLocation((View) v.getParent(), Gravity.CENTER, 0, 0);
		mPopupWindow.update();
	}
	
	

	/**
	 * Saves the series as a favorite in a Video record. vtype "P" marks it as a part, dur holds
	 * the FstlvlId, playUrl holds the TypeId, and pos holds the movie count.
	 */
	public void addPartHobby(PartDetail pd) {

		if (pd != null) {

			Video temp = new Video();
			temp.setVtype("P");
			temp.setPic(pd.getPic());
			temp.setDur("" + pd.getFstlvlId());
			temp.setPlayUrl("" + pd.getTypeId());
			temp.setVname(pd.getPartName());
			temp.setSndlvlDesc(pd.getStory()); 
			temp.setPos(pd.getMovieNum());

			hdao.save(temp);
		}
	}

	/**
	 * Finds the favorite by the TypeId stored in playUrl and removes it by its vid. Nothing
	 * happens if no record matches.
	 */
	public void removePartHobby(PartDetail pd) {

		if (pd != null) {

			Video temp = hdao.findByUrl("" + pd.getTypeId());

			if (temp != null) {

				hdao.remove(temp.getVid());
			}
		}
	}

	/**
	 * True only when a record with this TypeId exists. A null pd gives false.
	 */
	public boolean isPartHobby(PartDetail pd) {
		boolean result = false;
		if (pd != null) {

			Video temp = hdao.findByUrl("" + pd.getTypeId());

			if (temp != null) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Toggles the favorite according to the boolean tag set in updateData, then flips the icon and
	 * the tag to match the new state.
	 */
	class FavoriteButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			/********************* 收藏 ********************/
			if(pdp.getPd()!=null){
			if (!(Boolean) ivFavorite.getTag()) {

				addPartHobby(pdp.getPd());

				showToast(getString(R.string.dialog_favorite_success));
				ivFavorite.setImageResource(R.drawable.iv_favorite_cancel);

				ivFavorite.setTag(true);

			} else {

				removePartHobby(pdp.getPd());
				showToast(getString(R.string.dialog_cancel_favorite_success));
				ivFavorite.setImageResource(R.drawable.iv_favorite);

				ivFavorite.setTag(false);
			}
		}
			/********************* 收藏 ********************/
		}

	}

	/**
	 * Opens the share screen with the series name and picture. It does nothing until the info
	 * reply has set pdp.
	 */
	class ShareButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			/********************* 分享 ********************/
			try {
				if (pdp != null && pdp.getPd() != null) {
					Intent intent = new Intent(SeriesDetailActivity.this, ShareWeiboActivity.class);
					String partName = pdp.getPd().getPartName();
					intent.putExtra("vname", partName);
					intent.putExtra("vpic", pdp.getPd().getPic());

					startActivityForResult(intent, 0);
				}
				/********************* 分享 ********************/
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	
	/**
	 * Handles a tap on an episode cell: records the episode as played if this is its first play,
	 * then starts playback.
	 */
	View.OnClickListener tvClickEvent = new View.OnClickListener() {

		public void onClick(View v) {
			String url = (String) v.getTag(R.id.tag_first);
			Integer num = (Integer)v.getTag(R.id.tag_second) ;
			String cont = (String) v.getTag(R.id.tag_third);
			String pic = (String) v.getTag(R.id.tag_fourth);
			
			
			
			
			boolean noPlay=true;
			String sRec="";
			
			// Looks for the tapped index in the played list. While searching, sRec collects every
			// entry before the point where the search stops. If the index is not found, sRec ends
			// up holding the whole list.
			for(int i=0; i < typeSerRecList.size(); i++){
				
				Integer temp=  typeSerRecList.get(i) ;
				if(temp.intValue() == num.intValue()){
					
					noPlay=false;
					break;
				}
				sRec = sRec + ","+ temp.toString();
				
			}
			
			// 首次播放该集时记录下来
			if(noPlay){
				
				typeSerRecList.add(num);
				sRec = sRec + ","+ num.toString();
				
				SharedPreferences settings = getSharedPreferences("TYPEID", Context.MODE_PRIVATE);
				SharedPreferences.Editor sharedata = settings.edit();
				sharedata.putString("TypeId" + String.valueOf(TypeId), sRec);
				sharedata.commit();	
			}
			
			
			
			
			v.setBackgroundResource(R.drawable.selector_seriers_button);
			// The tag holds a relative path, which is joined to the service base URL and played as
			// "vod" with the stored picture and title.
			PlayUtil.playVideo("http://m.video.example/json/phone/" + url, SeriesDetailActivity.this, "vod", pic, cont);
		}
	};
	

}
