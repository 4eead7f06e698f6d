/*
 * Binds LiveChannel entries to channel rows. Each row shows the channel name, the A and B times
 * and program names from the channel's getCp() object, and a logo loaded through TImageLoader. A
 * row whose ATime equals the common_no_current string shows a no-current-show label instead.
 * Tapping the logo opens LiveDetailActivity with the channel id, or shows a toast when the id is
 * 0.
 */
package com.rallerel.imgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.activity.LiveDetailActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.TImageLoader;
import com.rallerel.imgo.vo.LiveChannel;

import java.util.List;

public class LiveAdapter extends BaseAdapter {
	private Activity activity;
	List<LiveChannel> infos;
	private TImageLoader imageLoader;
	public LiveAdapter(Activity a,List<LiveChannel> infoss){
		activity=a;
		infos=infoss;
		imageLoader = new TImageLoader(activity.getApplicationContext());
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the LiveChannel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * The null initializer runs before the constructor body, so the inflater assigned in the
	 * constructor is kept.
	 */
	private LayoutInflater inflater=null;
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		ViewHolder holder;
		if(convertView==null){
			vi=inflater.inflate(R.layout.live_main, null);
			holder=new ViewHolder();
			holder.ChannelName = (TextView)vi.findViewById(R.id.channelName);
			
			holder.Atime = (TextView)vi.findViewById(R.id.timeA);
			holder.Apro = (TextView)vi.findViewById(R.id.curproA);
			holder.pic = (ImageView)vi.findViewById(R.id.ivIcon);
			vi.setTag(holder);
		}else{holder=(ViewHolder)vi.getTag();}
		// Declared final so the click listener below can capture the channel bound in this call.
		final LiveChannel temp;
	
			
			temp = infos.get(position);
			holder.ChannelName.setText(temp.getChannelName());
		Log.i("alder","=========temp.getCp().getATime()=="+temp.getCp().getATime());
			// getCp() and its ATime must be non-null here; ATime must match the resource text
			// exactly for the placeholder branch to be taken.
			if(temp.getCp().getATime().equals(activity.getString(R.string.common_no_current))){
				holder.Atime.setText(activity.getString(R.string.common_no_current_show));
				// Cleared so a recycled row does not keep another channel's program names.
				holder.Apro.setText("");
			}else {
				
				// Each view holds two lines, with A on top and B below, split by a newline.
				holder.Atime.setText(temp.getCp().getATime()+"\n"+temp.getCp().getBTime());
				holder.Apro.setText(temp.getCp().getAProgromName()+"\n"+temp.getCp().getBProgromName());
			}
			
		
			holder.pic.setTag(temp.getPic());
			holder.pic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int result = temp.getChannelId();
					// A channel id of 0 is treated as having no detail page, so a toast is shown
					// instead.
					if(result != 0){
					Intent intent = new Intent();
					intent.setClass(activity,
							LiveDetailActivity.class);
					intent.putExtra("id", result);
					activity.startActivity(intent);
					}
					else Toast.makeText(activity, activity.getString(R.string.common_no_show_channel), Toast.LENGTH_SHORT).show();
				}
			});
			// live_cell_default is the placeholder image passed to the loader.
			imageLoader.DisplayImage(temp.getPic(), activity, holder.pic, R.drawable.live_cell_default);
		
			
		return vi;
	}
	
	public static class ViewHolder {
		public TextView ChannelName;
		public ImageView pic;
    	public TextView Atime;
    	public TextView Btime;
    	public TextView Apro;
    	public TextView Bpro;
	
	}

}
