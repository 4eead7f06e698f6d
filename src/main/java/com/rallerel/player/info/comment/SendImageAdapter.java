/*
 * Adapter for the local image file paths attached to a comment being written. Each path shows as a
 * thumbnail with a delete button. While fewer than MAX_COUNT images are held, an extra trailing
 * slot offers a plus button that opens the multi-image picker. getItemCount and getItemViewType
 * together decide whether that slot exists, and the picker limit shrinks as images are added.
 */
package com.rallerel.player.info.comment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.R;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

import java.io.File;
import java.util.List;

/**
 * 发表评论图片适配器
 */

public class SendImageAdapter extends PlayerRecyclerAdapter<String> {

    private static final int VIEW_TYPE_PIC = 1;
    private static final int VIEW_TYPE_PLUS = 2;

    private List<String> mList;
    Activity mActivity;
    /**
     * Upper bound on attached images; it caps the picker selection and decides when the plus slot
     * disappears.
     */
    public static final int MAX_COUNT = 9;

    public SendImageAdapter(Activity activity, List<String> datas) {
        super(datas);
        mActivity = activity;
        mList = datas;
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_PIC:
                return R.layout.item_send_pic_comment;
            case VIEW_TYPE_PLUS:
                return R.layout.item_plus_pic_comment;
            default:
                return R.layout.item_send_pic_comment;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(final PlayerRecyclerViewHolder holder, final int itemPosition, final String data, @NonNull List<Object> payLoads) {
        if (getItemViewType(itemPosition) == VIEW_TYPE_PIC) {
            ImageRequest2 request2 = ImageRequest2.create(ImageLoader.DEFAULT_REQUEST)
                    .setEnabled(true)
                    .placeholder(R.drawable.shape_placeholder)
                    .build();
            // data is used as a local file path, so each entry must name a file on the device.
            ImageLoader.loadImage((ImageView) holder.getView(R.id.ivPic), new File(data), request2, new ImageLoadListener2() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });

            holder.setOnClickListener(R.id.ivDel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove(Object) takes out the first entry equal to this path, so with
                    // duplicate paths only one is dropped per click.
                    getDatas().remove(data);
                    if (getDatas().size() == 0) {
                        // resume is reported only when this deletion empties the list; mCallBack
                        // must be set through setCallBack before any delete click.
                        mCallBack.resume();
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @WithTryCatchRuntime
    @Override
    public void setFooterUI(PlayerRecyclerViewHolder holder, final int footerPosition, @NonNull final List<Object> payLoads) {
        holder.setOnClickListener(R.id.ivPlus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null && !mActivity.isDestroyed()) {
                    BoxingConfig imgsConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needGif()
                            .withMaxCount(MAX_COUNT - getDatas().size()).needCamera(R.drawable.ic_boxing_camera_white);
                    Boxing.of(imgsConfig).withIntent(mActivity, BoxingActivity.class).start(mActivity, 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields no items, not even the plus slot. Below the cap one extra slot is
        // added, e.g. 3 images give 4 items, while 9 images give exactly 9.
        return CollectionUtil.isEmpty(mList) ? 0 : (mList.size() < MAX_COUNT ? mList.size() + 1 : mList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The plus type applies only at the index just past the last image, e.g. position 3 with 3
        // images; position 0 is always a picture.
        return position > 0 && position == mList.size() ? VIEW_TYPE_PLUS : VIEW_TYPE_PIC;
    }

    SendPicCallBack mCallBack;

    public void setCallBack(SendPicCallBack callBack) {
        mCallBack = callBack;
    }

    public interface SendPicCallBack {
        void resume();
    }
}
