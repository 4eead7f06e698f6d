package com.cyvenor.ui.me.vip.couponlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.net.entity.CouponListEntity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP coupon list: a coupon that can still be used is marked and shows until when; the row
 * under the coupons that leads to paying reports its tap.
 */
@RunWith(RobolectricTestRunner.class)
public class MeVIPCouponAdapterTest {

    @Test
    public void usableCouponIsMarkedAndPayRowReportsItsTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MeVIPCouponAdapter adapter = new MeVIPCouponAdapter(activity);
        adapter.setType(1);
        List<MeVIPCounponItem> items = new ArrayList<>();
        items.add(coupon(0, "2027-01-31"));
        items.add(coupon(1, "2026-06-30"));
        MeVIPCounponItem pay = new MeVIPCounponItem(MeVIPCounponItem.Style.ITEM_BUTTON, MeVIPCounponItem.ID.COUPON_PAY);
        pay.setTitle("Buy VIP");
        pay.setSubTitle("Use a coupon");
        items.add(pay);
        adapter.addListBottom(items);
        final List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                taps.add(position);
            }
        });

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        View usable = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, usable.findViewById(R.id.ivStatus).getVisibility());
        assertEquals(activity.getString(R.string.me_vip_coupon_item_normal_subtitle_coupon, "2027-01-31"),
                ((TextView) usable.findViewById(R.id.tvSubTitleRight)).getText().toString());
        View used = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, used.findViewById(R.id.ivStatus).getVisibility());

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvSubTitle).performClick();
        assertEquals(1, taps.size());
        assertEquals(Integer.valueOf(2), taps.get(0));
    }

    private static MeVIPCounponItem coupon(int status, String time) {
        CouponListEntity.DataEntity.ListEntity entity = new CouponListEntity.DataEntity.ListEntity();
        entity.status = status;
        entity.time = time;
        entity.subTitle = "10 off";
        MeVIPCounponItem item = new MeVIPCounponItem(MeVIPCounponItem.Style.ITEM);
        item.setEntity(entity);
        return item;
    }
}
