/*
 * RecyclerView adapter that shows offline books as rows with a rounded cover and a title. The base
 * adapter asks obtainLayoutResourceID for each row's layout and calls setUI to fill it. setUI
 * casts every item to OfflineBook, so the data list may hold only OfflineBook. The adapter itself
 * is the click listener for all rows and finds the book through the row's tag. A click opens the
 * reader for the book's _id and then reports a click event carrying the id and title.
 */
package com.cyvenor.ui.download;

import android.app.Activity;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.sollalix.zhuishushenqi.OfflineBook;
import com.cyvenor.common.utils.IReaderUtils;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 离线读书列表 Adapter
 */
public class OfflineBookAdapter extends CommonRecyclerAdapter implements View.OnClickListener{
    /**
     * The activity is used to launch the reader, to convert the corner radius from dp and to
     * create click events.
     */
    private final Activity mActivity;

    public OfflineBookAdapter(@NonNull Activity activity, @NonNull List<OfflineBook> data, @NonNull LayoutInflater inflater) {
        super(data, inflater);
        mActivity = activity;
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_offline_book;
    }

    @Override
    public void setUI(CommonViewHolder viewHolder, int position, Object data, @NonNull List payloads) {
        bindItem(viewHolder, position, (OfflineBook) data, payloads);
    }

    public void bindItem(CommonViewHolder viewHolder, int position, final OfflineBook itemData, @NonNull List<Object> payloads) {
        //icon
        viewHolder.setImageByUrl(BaseApplication.getContext(), com.doman.core.R.id.icon, itemData.getCover(),
                com.cyvenor.live.R.drawable.shape_placeholder);
        // Rounded clipping needs API 21 or higher, so older devices show the cover with square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.getView(com.doman.core.R.id.icon).setClipToOutline(true);
            viewHolder.getView(com.doman.core.R.id.icon).setOutlineProvider(new ViewOutlineProvider() {

                @Override
                public void getOutline(View view, Outline outline) {
                    // The radius is recomputed each time the outline is requested: 3 dp on a
                    // screen with density 2 gives 6 px.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtil.dip2px(mActivity, 3.0F));//设置圆角的半径
                }
            });
        }

        //bookname
        viewHolder.setText(com.doman.core.R.id.title, itemData.title);

        //跳转阅读器
        viewHolder.getItemView().setOnClickListener(this);
        // The tag is replaced on every bind, so a recycled row opens the book it currently shows,
        // not the one it showed before.
        viewHolder.getItemView().setTag(itemData);
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        // For overseas builds and the "debug" channel, openBookFromTag runs without the local
        // catch, so any throwable leaves this method. Other builds catch it, print it and report
        // it with code "1".
        if (AppBaseInfoUtil.isOverSea()) {
            openBookFromTag(v);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            openBookFromTag(v);
        } else {
            // 安全打开阅书阅读，防止打开阅书崩溃
            try {
                openBookFromTag(v);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void openBookFromTag(View v) {
        Object tag = v.getTag();
        // A view with no tag, or a tag of another type, is ignored silently.
        if (null != tag && tag instanceof OfflineBook) {
            OfflineBook recentReadData = (OfflineBook) tag;
            /*
             * 跳转阅读器
             */
            IReaderUtils.openReader(mActivity, recentReadData._id);

            //上报用
            StringBuffer buff = new StringBuffer();
            buff.append("fictionid=");
            buff.append(recentReadData._id);
            buff.append("&");

            buff.append("fictiontitle=");
            buff.append(recentReadData.title);

            // params stays empty if decoding throws. For example, _id "abc" with title "X" gives
            // "fictionid=abc&fictiontitle=X". A '+' in the title turns into a space, and a stray
            // '%' makes decode throw IllegalArgumentException, so the event is still reported,
            // with empty params. The reader has already been opened by then.
            String params = "";
            try {
                params = URLDecoder.decode(buff.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            ClickEvent.createEvent(mActivity).reportOfflineClick("4", params);
        }
    }
}
