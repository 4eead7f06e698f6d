/*
 * Fills the user-order list with one row per UserOrder, showing the service name and end date. Row
 * views are reused through a ViewHolder kept in each view's tag.
 */
package com.rallerel.imgo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.UserPage;
import com.rallerel.imgo.vo.UserOrder;

import java.util.ArrayList;

/*
 * 我的广电界面中listview  适配器
 */

public class LVAdapter4UserPage extends BaseAdapter {
	public static final String TAG = "LVAdapter4UserPage";
	private ArrayList<UserOrder> data;
	private LayoutInflater inflater = null;
	private UserPage page;
	private int sWidth;
	private int sHeight;
	
	/**
	 * The list is held by reference and the inflater is taken from the owning page.
	 */
	public LVAdapter4UserPage(UserPage page, ArrayList<UserOrder> data){
		
		this.page = page;
		this.data = data;
		this.inflater = page.getLayoutInflater();
	}
	
	/**
	 * A null or empty list yields zero rows.
	 */
	public int getCount() {
		
		return ((data==null||data.size()==0)?0:data.size());
	}

	public Object getItem(int position) {
		
		// Returns null for a null or empty list; an out-of-range position on a non-empty list
		// throws from ArrayList.get.
		return ((data==null||data.size()==0)?null:data.get(position));
	}

	public long getItemId(int position) {
		
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder = null;
		// All four text views are looked up once per inflated row and cached in the tag for
		// recycled rows.
		if(convertView==null){
			vi = inflater.inflate(R.layout.user_order_lv_item, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView)vi.findViewById(R.id.user_order_name);
            holder.txtStatus = (TextView)vi.findViewById(R.id.user_order_status);
            holder.txtTime = (TextView)vi.findViewById(R.id.user_order_time);
            holder.txtRetry = (TextView)vi.findViewById(R.id.user_order_retry);
            
            vi.setTag(holder);
		}else{
			holder = (ViewHolder)vi.getTag();
		}
		 
		// Only the title and end-date views are written on each bind; the status and retry views
		// are cached but left as they are.
		UserOrder item = data.get(position);
		holder.txtTitle.setText(item.getServicename());
		holder.txtTime.setText(item.getEnddate());
		
		return vi;
	}
	
	public static class ViewHolder{
		
		public TextView txtTitle;
		public TextView txtStatus;
		public TextView txtTime;
		public TextView txtRetry;
	}
	
}
