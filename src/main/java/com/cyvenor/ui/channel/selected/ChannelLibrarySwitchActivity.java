/*
 * Lists channels and returns the one the user taps. onIntentAction reads the current channel id.
 * onInitializeData shows a cached list at once when one exists and then queues a network fetch;
 * both steps run through onHandleMessage. Tapping a row sets RESULT_OK with
 * "extra_switch_selected_id" and finishes. The close icon finishes with no result.
 */
package com.cyvenor.ui.channel.selected;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.net.ApiCache;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelListConfigEntity;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

public class ChannelLibrarySwitchActivity
  extends RootActivity
{
  /**
   * start writes the same literal key, and onIntentAction reads it.
   */
  public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
  /**
   * The message's obj must be a Boolean that tells whether a cached list is already on screen.
   */
  public static final int MSG_FETCH_CHANNELS = 1;
  public static final int MSG_SHOW_CHANNELS = 2;
  /**
   * Filled from the cache or the network response and read by showChannelList.
   */
  private ChannelListConfigEntity channelConfig;
  @SaveState
  private String channelId;
  private CommonRecyclerAdapter<ChannelListConfigEntity.DataBean> mAdapter;
  @BindView(R.id.rvList)
  MGRecyclerView rvList;
  @BindView(com.rallerel.player.R.id.titleBar)
  CustomizeTitleBar titleBar;
  
  /**
   * hasCache is true when the list has already been drawn from ApiCache.
   */
  private void fetchChannels(final boolean hasCache)
  {
    HttpParams params = new ImgoHttpParams();
    params.put("platform", "mobile");
    params.put("abroad", AreaConfig.getAreaCodeString());
    // Cache previews go to onPreviewLoaded, which is empty, so only success changes the screen.
    getTaskStarter().setCacheEnabled(true).startTask("http://library.api.example/rider/config/platformChannels/v1", params, new HttpCallBack<ChannelListConfigEntity>()
    {
      @Override
      public void previewCache(ChannelListConfigEntity result)
      {
        onPreviewLoaded(result);
      }
      
      @Override
      public void success(ChannelListConfigEntity result)
      {
        onEntityLoaded(result);
      }
      
      public void onEntityLoaded(ChannelListConfigEntity entity)
      {
        if (entity != null)
        {
          // A list already shown from the cache is not replaced
          if (!hasCache)
          {
            ChannelLibrarySwitchActivity.this.channelConfig = entity;
            ChannelLibrarySwitchActivity.this.sendMessage(MSG_SHOW_CHANNELS);
          }
          // The cache is refreshed even when hasCache is true, so the next onInitializeData shows
          // the newer list.
          ApiCache.getInstance().put("http://library.api.example/rider/config/platformChannels/v1", entity);
        }
      }
      
      public void onPreviewLoaded(ChannelListConfigEntity entity) {}
    });
  }
  
  /**
   * The caller receives the chosen id in its activity result for requestCode.
   */
  public static void start(Activity activity, String channelId, int requestCode)
  {
    Intent intent = new Intent(activity, ChannelLibrarySwitchActivity.class);
    intent.putExtra("extra_channel_id", channelId);
    activity.startActivityForResult(intent, requestCode);
  }
  
  private void showChannelList()
  {
    // A null config, null data or an empty list leaves the adapter unset and the list blank.
    if ((this.channelConfig != null) && (this.channelConfig.data != null) && (!this.channelConfig.data.isEmpty()))
    {
      // A one-element array so the row click listeners can swap which holder is highlighted. All
      // rows of this adapter share it.
      final CommonViewHolder[] selectedHolder = new CommonViewHolder[1];
      this.mAdapter = new CommonRecyclerAdapter(this.channelConfig.data)
      {
        public void bindChannelItem(final CommonViewHolder holder, int position, final ChannelListConfigEntity.DataBean item, @NonNull List<Object> payloads)
        {
          holder.setText(com.cyvenor.live.R.id.tvTitle, item.channelName);
          // Only the row whose id equals channelId starts highlighted. A null or empty channelId
          // highlights none.
          if ((!TextUtils.isEmpty(ChannelLibrarySwitchActivity.this.channelId)) && (ChannelLibrarySwitchActivity.this.channelId.equals(item.channelId)))
          {
            holder.setSelected(R.id.rlRoot, true);
            holder.setVisibility(R.id.ivIcon, View.VISIBLE);
            // Remembered so that a later tap can clear this row. For example, with channelId "a"
            // and rows a and b, only row a starts with the icon.
            selectedHolder[0] = holder;
          }
          else
          {
            holder.setSelected(R.id.rlRoot, false);
            holder.setVisibility(R.id.ivIcon, View.GONE);
          }
          // Set again on each bind, capturing this holder and item.
          holder.setOnClickListener(R.id.rlRoot, new View.OnClickListener()
          {
            @Override
            public void onClick(View view)
            {
              // Clears the previous highlight before marking this row, so one row at
              // most shows the icon.
              if (selectedHolder[0] != null)
              {
                selectedHolder[0].setSelected(R.id.rlRoot, false);
                selectedHolder[0].setVisibility(R.id.ivIcon, View.GONE);
              }
              holder.setSelected(R.id.rlRoot, true);
              holder.setVisibility(R.id.ivIcon, View.VISIBLE);
              selectedHolder[0] = holder;
              Intent intent = new Intent();
              // The result key differs from EXTRA_CHANNEL_ID, and the caller must read
              // "extra_switch_selected_id".
              intent.putExtra("extra_switch_selected_id", item.channelId);
              ChannelLibrarySwitchActivity.this.setResult(Activity.RESULT_OK, intent);
              ChannelLibrarySwitchActivity.this.finish();
            }
          });
        }
        
        @Override
        public int obtainLayoutResourceID(int viewType)
        {
          return R.layout.item_template_channel_library_switch;
        }
        
        @Override
        public void setUI(CommonViewHolder holder, int position, Object item, @NonNull List payloads)
        {
          // The adapter is raw, so each item is cast to DataBean here.
          bindChannelItem(holder, position, (ChannelListConfigEntity.DataBean)item, payloads);
        }
      };
      this.rvList.setAdapter(this.mAdapter);
    }
  }
  
  @Override
  protected int obtainLayoutResourceId()
  {
    return R.layout.activity_channel_library_switch;
  }
  
  @Override
  protected void onHandleMessage(Message message)
  {
    switch (message.what)
    {
    case MSG_FETCH_CHANNELS: 
      // onInitializeData always sends a Boolean for this message.
      fetchChannels(((Boolean)message.obj).booleanValue());
      break;
    case MSG_SHOW_CHANNELS: 
      showChannelList();
      break;
    default: 
      break;
    }
  }
  
  @Override
  protected void onInitializeData(@Nullable Bundle bundle)
  {
    super.onInitializeData(bundle);
    // Uses the same key that fetchChannels stores under.
    Object cached = ApiCache.getInstance().getAsObject("http://library.api.example/rider/config/platformChannels/v1");
    if (cached != null)
    {
      this.channelConfig = ((ChannelListConfigEntity)cached);
      // The show message is queued before the fetch, so the cached list is drawn first. Passing
      // true stops the network result from redrawing it. With no cache, false lets success set
      // channelConfig and send MSG_SHOW_CHANNELS.
      sendMessage(MSG_SHOW_CHANNELS);
      sendMessage(MSG_FETCH_CHANNELS, Boolean.valueOf(true));
    }
    else
    {
      sendMessage(MSG_FETCH_CHANNELS, Boolean.valueOf(false));
    }
  }
  
  @Override
  protected void onInitializeUI(@Nullable Bundle bundle)
  {
    super.onInitializeUI(bundle);
    LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
    this.rvList.setLayoutManager(layoutManager);
    // Component code 2, made visible here, is the one whose click finishes the activity below.
    this.titleBar.setComponentVisibility((byte)2, 0);
    this.titleBar.setRightIcon(com.cyvenor.live.R.drawable.icon_close_normal);
    this.titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener()
    {
      @Override
      public void onClick(View view, byte component)
      {
        if (component == 2) {
          // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
          ChannelLibrarySwitchActivity.this.finish();
        }
      }
    });
  }
  
  @Override
  protected void onIntentAction(Intent intent, @Nullable Bundle bundle)
  {
    super.onIntentAction(intent, bundle);
    // A missing extra leaves channelId null, and then no row is highlighted.
    this.channelId = intent.getStringExtra("extra_channel_id");
  }
}
