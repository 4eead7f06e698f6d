/*
 * Shows a grid of parts for one FstlvlId. onCreate starts GetPartTask, which requests JSON through
 * HttpConnectionUtil.syncConnect, and its DataCall callback parses the response into a PartPage.
 * Back on the UI thread, a null result shows a network error dialog. Otherwise the page is stored
 * in pp and initGridview binds it. Tapping a cell opens SeriesDetailActivity with that part's
 * FstlvlId and TypeId.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.rallerel.imgo.adapter.ZyylPartAdapter;
import com.rallerel.imgo.util.HttpConnectionCallback;
import com.rallerel.imgo.util.HttpConnectionUtil;
import com.rallerel.imgo.util.HttpConnectionUtil.HttpMethod;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.vo.Part;
import com.rallerel.imgo.vo.PartPage;

public class SeriesActivity extends BaseActivity {
	private PartPage pp;
	private GridView list;
	private Button btv1;
	private ZyylPartAdapter adapter;
	private TextView tv_1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_series);
		Intent intent = getIntent();
		// Falls back to 16 when the caller sent no int FstlvlId extra.
		int fstlvlId = intent.getIntExtra("FstlvlId", 16);
		list = (GridView) findViewById(R.id.gv_zyyl_part);

		GetPartTask gpt = new GetPartTask();
		gpt.execute("http://m.video.example/json/phone/GetSndlvlByFstlvlId.aspx?FstlvlId="
				+ fstlvlId);

	}

	/**
	 * Requires pp to be set, which is why it is only called from onPostExecute after a non-null
	 * result; swidth, sheight and densityDpi come from BaseActivity.
	 */
	private void initGridview() {

		adapter = new ZyylPartAdapter(SeriesActivity.this, pp.getpList(),
				swidth, sheight, densityDpi);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent i = new Intent(SeriesActivity.this,
						SeriesDetailActivity.class);
				// arg2 is the tapped position, which indexes the same list the adapter was built
				// from.
				int fstId = ((Part) pp.getpList().get(arg2)).getFstlvlId();
				int typeId = ((Part) pp.getpList().get(arg2)).getTypeId();
				i.putExtra("FstlvlId", fstId);
				i.putExtra("TypeId", typeId);
				startActivity(i);

			}

		});
	}

	class GetPartTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			String getUrl = (String) params[0];
			HttpConnectionUtil hcu = new HttpConnectionUtil(SeriesActivity.this);
			DataCall dc = new DataCall();
			// If the callback is never invoked or JsonParse yields null, mpp stays null and
			// onPostExecute shows the retry dialog.
			hcu.syncConnect(getUrl, HttpMethod.GET, dc);
			return dc.getMpp();
		}

		@Override
		protected void onPostExecute(Object result) {

			if (result == null) {
				showDialog(
						getString(R.string.common_recommend),
						getString(R.string.error_neterror_retry));
			} else {
				pp = (PartPage) result;
				initGridview();
			}
		}

	}

	class DataCall implements HttpConnectionCallback {

		/**
		 * Starts null so a request that never reaches execute reads as a failure.
		 */
		PartPage mpp = null;

		@Override
		public void execute(String response) {

			mpp = JsonParse.toPartPage(response);

		}

		public PartPage getMpp() {
			return mpp;
		}

		public void setMpp(PartPage mpp) {
			this.mpp = mpp;
		}

	}

}
