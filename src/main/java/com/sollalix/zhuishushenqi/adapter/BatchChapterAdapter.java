package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.BatchResponse;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The purchase page's list of how many chapters to buy: each row its label and, with a discount,
 * its 折 figure; rows that cannot be chosen are grey, the chosen one is highlighted.
 */
public class BatchChapterAdapter extends BaseListAdapter<BatchResponse.Batch> {
    private final Activity activity;
    private int selected = -1;
    /** The book's limited-time offer (its text and price factor), shown on each row while it runs. */
    private String discountText;
    private float priceDiscount;
    private boolean priceDiscountEnabled;

    public BatchChapterAdapter(Activity activity, LayoutInflater inflater, int maxLevel, int themeRes) {
        this.activity = activity;
    }

    public void setItems(List<BatchResponse.Batch> list) {
        setItems(list.toArray(new BatchResponse.Batch[0]));
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public void setPriceDiscount(float priceDiscount, boolean refresh) {
        this.priceDiscount = priceDiscount;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void setPriceDiscountEnabled(boolean priceDiscountEnabled) {
        this.priceDiscountEnabled = priceDiscountEnabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        view.setPadding(30, 30, 30, 30);
        BatchResponse.Batch batch = getItem(position);
        String text = batch.getNum();
        if (batch.getDiscount() > 0.0001F && Math.abs(batch.getDiscount() - 1.0F) > 0.0001F) {
            text += "  " + new DecimalFormat("##0.0").format(batch.getDiscount() * 10.0F) + "折";
        }
        if (priceDiscountEnabled) {
            text += "  " + (discountText != null ? discountText
                    : "限时" + new DecimalFormat("##0.0").format(priceDiscount * 10.0F) + "折");
        }
        view.setText(text);
        view.setTextColor(!batch.isCanClick() ? Color.LTGRAY : position == selected ? Color.RED : Color.BLACK);
        return view;
    }
}
