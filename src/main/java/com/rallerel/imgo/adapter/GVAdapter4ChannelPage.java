/*
 * Fills the channel page grid with one square tile per Module. Each tile's size comes from the
 * page's screen width, and its background is picked from the module's source id. A null or empty
 * module list gives a count of zero, so getView is not asked for rows.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.ChannelPage;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.vo.Module;

import java.util.List;

public class GVAdapter4ChannelPage  extends BaseAdapter{

	public static final String TAG = "GVAdapter4ChannelPage";

	private ChannelPage page;
	private List<Module> dataList;

	private LayoutInflater inflater = null;
	private int gridSize = 100;

	public GVAdapter4ChannelPage(ChannelPage activity, List<Module> modules) {
		page = activity;
		dataList = modules;
		inflater = (LayoutInflater) page.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The tile side is 32.5% of the screen width less 10, truncated to an int; for
			// example, a width of 720 gives 710 * 0.325 = 230.75, so 230.
			gridSize = (int) ((page.getsWidth() - 10)*0.325);
	}

	@Override
	public int getCount() {
		if (dataList == null || dataList.size() == 0)
			return 0;
		return dataList.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns null for a null or empty list; for a non-empty list, an out-of-range pos throws
		// from List.get.
		if (dataList == null || dataList.size() == 0)
			return null;
		return dataList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.channel_gv_item, null);
			holder = new ViewHolder();
			holder.layout = (RelativeLayout) view.findViewById(R.id.layout_channel_gv_item);
			holder.image = (ImageView) view.findViewById(R.id.iv_channel_gv_item);
			holder.vipIcon = (ImageView) view.findViewById(R.id.ivVipIcon);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Module item = dataList.get(pos);
		// The size is written into the existing layout params on every bind, so new and recycled
		// tiles get the same square size.
		holder.image.getLayoutParams().height = gridSize;
		holder.image.getLayoutParams().width = gridSize;
		genIcon(holder, item.getModuleSourceId());
		return view;
	}

	/**
	 * Hides the VIP badge first so a recycled tile does not keep it, then matches the id
	 * case-insensitively against a fixed set of source ids. Only "vippart" shows the badge. An
	 * unmatched id leaves the background unchanged, so a recycled tile keeps its previous icon.
	 * The id must not be null.
	 */
	public void genIcon(ViewHolder holder, String id) {
		holder.vipIcon.setVisibility(View.INVISIBLE);
		if (id.equalsIgnoreCase("news")) {
			holder.image.setBackgroundResource(R.drawable.channel_news);
		} else if (id.equalsIgnoreCase("musicmv")) {
			holder.image.setBackgroundResource(R.drawable.channel_music);
		} else if (id.equalsIgnoreCase("movie")) {
			holder.image.setBackgroundResource(R.drawable.channel_movie);
		} else if (id.equalsIgnoreCase("series")) {
			holder.image.setBackgroundResource(R.drawable.channel_series);
		} else if (id.equalsIgnoreCase("cartoon")) {
			holder.image.setBackgroundResource(R.drawable.channel_cartoon);
		} else if (id.equalsIgnoreCase("moviemade")) {
			holder.image.setBackgroundResource(R.drawable.channel_maker);
		} else if (id.equalsIgnoreCase("amgafx")) {
			holder.image.setBackgroundResource(R.drawable.channel_share);
		} else if (id.equalsIgnoreCase("fun")) {
			holder.image.setBackgroundResource(R.drawable.channel_tv);
		} else if (id.equalsIgnoreCase("vippart")) {
			holder.image.setBackgroundResource(R.drawable.channel_vip);
			holder.vipIcon.setVisibility(View.VISIBLE);
		}
	}

	public static class ViewHolder {
		public ImageView image;
		public ImageView vipIcon;
		public TextView text;
		public RelativeLayout layout;
	}
}
