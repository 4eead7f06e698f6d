/*
 * Shows saved drafts as list rows: the date, an optional title and description, up to three image
 * thumbnails for type 1, or a video frame for type 2. In edit mode each row shows a checkmark, and
 * mSelected remembers the chosen drafts so the marks survive when rows are recycled. Each click
 * goes to the ItemSelectListener, whose edit flag tells whether the click changed a selection or
 * happened outside edit mode.
 */
package com.cyvenor.ui.fantuan.caogao;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.FantuanCaogaoDataDB;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 饭团草稿
 */
public class FantuanCaogaoAdapter extends RecyclerView.Adapter<FantuanCaogaoAdapter.FantuanCaogaoViewHolder> {
    /**
     * Kept as the same list object passed to the constructor; it is not copied.
     */
    private List<FantuanCaogaoDataDB> mDataList;
    public Context mContext;
    boolean editMode;
    ItemSelectListener itemSelectListener;
    /**
     * Whether a draft counts as selected depends on the equals and hashCode of
     * FantuanCaogaoDataDB.
     */
    private final Set<FantuanCaogaoDataDB> mSelected = new HashSet<>();

    public FantuanCaogaoAdapter(Context context, List<FantuanCaogaoDataDB> datas) {
        this.mContext = context;
        this.mDataList = datas;
    }

    /**
     * Rebinds every row to show or hide the checkmarks. Switching mode also clears every
     * selection.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        mSelected.clear();
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public FantuanCaogaoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent; the RecyclerView attaches it itself.
        return new FantuanCaogaoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fantuan_caogao, null));
    }

    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull FantuanCaogaoViewHolder holder, final int position) {
        FantuanCaogaoDataDB data = mDataList.get(position);
        // A null entry returns before any view of the holder is set.
        if (data == null)
            return;
        if (editMode) {
            holder.iv_choose.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choose.setVisibility(View.GONE);
        }
        Date date = new Date(data.getTime());
        // The time is read as milliseconds and formatted in the device's default time zone as
        // year-month-day hour:minute.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = format.format(date);
        holder.tv_date.setText(time);
        if (TextUtils.isEmpty(data.getTitle())) {
            holder.tv_title.setVisibility(View.GONE);
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(data.getTitle());
        }
        FantuanCaogaoDataDB.FantuanDescription fantuanBean = data.getFantuandesc();
        if (fantuanBean != null && !TextUtils.isEmpty(fantuanBean.mContent)) {
            holder.tv_desc.setVisibility(View.VISIBLE);
            holder.tv_desc.setText(fantuanBean.mContent);
        } else {
            holder.tv_desc.setVisibility(View.GONE);
        }
        int type = data.getType();
        // Every media view is hidden first because holders are recycled, so a row that last showed
        // images or a video does not keep showing them.
        holder.rl_video.setVisibility(View.GONE);
        holder.ll_image.setVisibility(View.GONE);
        holder.iv_pic1.setVisibility(View.GONE);
        holder.iv_pic2.setVisibility(View.GONE);
        holder.iv_pic3.setVisibility(View.GONE);
        // For type 1, pathlist holds file paths separated by ';', and only files that exist are
        // shown, in order, up to three. For example, with "a;b;c;d" where b is missing, a goes to
        // pic1, c to pic2 and d to pic3. ll_image becomes visible only once the first existing
        // file is found.
        if (type == 1) {
            String pathList = data.getPathlist();
            if (pathList != null) {
                int showCnt = 0;
                String[] urls = pathList.split(";");
                if (urls != null) {
                    for (int i = 0; i < urls.length; i++) {
                        String item = urls[i];
                        File file = new File(item);
                        if (file.exists()) {
                            showCnt++;
                            if (showCnt == 1) {
                                holder.ll_image.setVisibility(View.VISIBLE);
                                holder.iv_pic1.setVisibility(View.VISIBLE);
                                loadImage(holder.iv_pic1, item);
                            } else if (showCnt == 2) {
                                holder.iv_pic2.setVisibility(View.VISIBLE);
                                loadImage(holder.iv_pic2, item);
                            } else if (showCnt == 3) {
                                holder.iv_pic3.setVisibility(View.VISIBLE);
                                loadImage(holder.iv_pic3, item);
                            }
                        }
                        // The loop stops once the third image is placed, so any remaining paths
                        // are not checked.
                        if (showCnt >= 3) {
                            break;
                        }
                    }
                }
            }

        } else if (type == 2) {
            // For type 2, pathlist holds a single video path, and the frame is extracted during
            // this bind.
            String path = data.getPathlist();
            File file = new File(path);
            if (file.exists()) {
                holder.rl_video.setVisibility(View.VISIBLE);
                Bitmap bitmap = getVideoThumbnail(path);
                holder.iv_video.setImageBitmap(bitmap);
            }
        }
        CompatAPI.setBackgroundDrawable(holder.iv_choose, BackgroundCreator.newStateDrawable4Select(R.drawable.icon_choose_normal, R.drawable.icon_choose_press));
        // Each bind restores the checkmark from the drafts chosen in this adapter.
        holder.iv_choose.setSelected(mSelected.contains(data));
        // The listener captures this bind's data and holder, so each click acts on the draft
        // currently shown in the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // Flips the checkmark, then adds the draft to mSelected or removes it so the
                    // set matches what the row shows.
                    holder.iv_choose.setSelected(holder.iv_choose.isSelected() ? false : true);
                    if (holder.iv_choose.isSelected()) {
                        mSelected.add(data);
                    } else {
                        mSelected.remove(data);
                    }
                    if (itemSelectListener != null) {
                        // In edit mode the listener receives true together with the new checkmark
                        // state; outside edit mode it receives false, false.
                        itemSelectListener.onItemChecked(data, true, holder.iv_choose.isSelected());
                    }
                } else {
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemChecked(data, false, false);
                    }
                }
            }
        });
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    /**
     * Returns null if the source cannot be read, because both exception types are only logged;
     * passing that null to setImageBitmap leaves iv_video empty. The finally block releases the
     * retriever on both success and failure.
     */
    private Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        //MediaMetadataRetriever 是android中定义好的一个类，提供了统一
        //的接口，用于从输入的媒体文件中取得帧和元数据；
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据文件路径获取缩略图
            retriever.setDataSource(filePath);
            //获得一帧代表图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    public void loadImage(ImageView imageview, final String url) {
        // Only GIF paths that do not contain the app's package name go through ImageLoader with
        // animation and autoplay on, no disk caching and a placeholder; a failed load is reported
        // with the url. For example, "/sdcard/x.gif" takes this branch, while a path that includes
        // the package name or "x.jpg" takes the thumbnail branch.
        if (isGifPath(url) && !TextUtils.isEmpty(url) && !url.contains(BaseApplication.getContext().getPackageName())) {
            ImageLoader.loadStringRes(imageview,
                    url,
                    ImageRequest2.from(ImageLoader.defaultConfig)
                            .enableAnimation(true)
                            .diskPolicy(DiskPolicy.NONE)
                            .enableAutoPlay(true)
                            .placeholder(Integer.valueOf(com.cyvenor.live.R.drawable.shape_placeholder))
                            .build(),
                    new ImageLoadListener2() {

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            UEECReportEvent.createEvent().reportLoadImageError("gif icon ", url);
                        }
                    });
        } else {
            // Non-GIF paths, and GIFs whose path contains the package name, are drawn as a 90dp by
            // 90dp thumbnail.
            com.bilibili.boxing.c.jS()
                    .displayThumbnail(imageview,
                            url,
                            ScreenUtil.dip2px(mContext, 90.0F),
                            ScreenUtil.dip2px(mContext, 90.0F),
                            false);
        }
    }

    private boolean isGifPath(String path) {
        // The suffix check is case-sensitive, so "a.gif" matches but "a.GIF" does not.
        return !TextUtils.isEmpty(path) && path.endsWith(".gif");
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, or this call throws.
        return mDataList.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind through the FantuanCaogaoViewHolder_ViewBinding
     * class and stay set until that binding is unbound.
     */
    public static final class FantuanCaogaoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_choose)
        public ImageView iv_choose;
        @BindView(R.id.tv_date)
        public TextView tv_date;
        @BindView(com.rallerel.base.R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_desc)
        public TextView tv_desc;
        @BindView(R.id.ll_image)
        public LinearLayout ll_image;
        @BindView(R.id.ivPic1)
        public MgFrescoImageView iv_pic1;
        @BindView(R.id.ivPic2)
        public MgFrescoImageView iv_pic2;
        @BindView(R.id.ivPic3)
        public MgFrescoImageView iv_pic3;
        @BindView(R.id.rl_video)
        public RelativeLayout rl_video;
        @BindView(R.id.iv_video)
        public ImageView iv_video;

        public FantuanCaogaoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * isEidt is true only for clicks in edit mode, and isSelect is then the row's new checkmark
     * state; outside edit mode both are false.
     */
    public interface ItemSelectListener {
        void onItemChecked(FantuanCaogaoDataDB dataBean, boolean isEidt, boolean isSelect);
    }
}
