/*
 * Implements a dialog that shows a list of periods and returns the user's choice through a
 * callback. The constructor stores the period list, the selected period ID and the listener, then
 * inflates the layout. A tap on a row records that row's period ID, tells the listener, and closes
 * the dialog. The adapter and the click handler share the same periods list and selectedPeriodId.
 * onStart and dismiss play enter and exit animations. The real dismiss waits until the fade-out
 * animation ends.
 */
package com.cyvenor.ui.fantuan.grade;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.ui.fantuan.entity.PeriodListEntity;

import java.util.List;

public class PeriodDialog extends Dialog {

    List<PeriodListEntity.ItemBean> periods;
    Context mContext;
    private View listLayout;

    private ListView periodList;
    private View emptyBackground;
    FantuanMembersFragment.PeriodSelectListener listener;
    ArrayAdapter<PeriodListEntity.ItemBean> adapter;
    /**
     * The adapter compares each row's periodId with this value to decide which row is highlighted.
     */
    int selectedPeriodId;

    public PeriodDialog(Context context, List<PeriodListEntity.ItemBean> periods, int selectedPeriodId,
                        FantuanMembersFragment.PeriodSelectListener listener) throws Throwable {
        super(context, R.style.MGTransparentDialog);
        this.periods = periods;
        mContext = context;
        this.listener = listener;
        this.selectedPeriodId = selectedPeriodId;
        init();
    }

    @WithTryCatchRuntime
    private void init() throws Throwable {
        this.setContentView(com.rallerel.imgo.activity.R.layout.layout_fantuan_period_list);
        periodList = (ListView)findViewById(com.rallerel.imgo.activity.R.id.ivPeriodList);
        listLayout = findViewById(com.rallerel.imgo.activity.R.id.lListLayout);
        emptyBackground = findViewById(com.rallerel.player.R.id.vEmptyBackground);
        // A tap on the dimmed backdrop outside the list closes the dialog, with the exit
        // animation.
        emptyBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RelativeLayout relativeLayout = findViewById(com.rallerel.imgo.activity.R.id.lTitle);
        // This empty listener catches taps on the title bar, so they do not reach the backdrop
        // behind it and close the dialog.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费点击事件，不关闭对话框
            }
        });

        final View backLayout = findViewById(com.rallerel.imgo.activity.R.id.lBackLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Set up after the layout views exist, because the adapter reads the periods field and the
        // click handler uses the adapter.
        adapter = new PeriodAdapter(mContext, com.rallerel.imgo.activity.R.layout.item_fantuan_period);
        periodList.setAdapter(adapter);
        periodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked view is a row built by PeriodAdapter.getView, whose root is a
                // LinearLayout.
                LinearLayout linearLayout = (LinearLayout)view;
                if (linearLayout != null) {
                    TextView textView = linearLayout.findViewById(com.rallerel.imgo.activity.R.id.ivPeriod);
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_FF4500));
                }
                // The selection only changes for a position inside the list; the dialog is closed
                // in either case.
                if (periods != null && position < periods.size()) {
                    PeriodListEntity.ItemBean itemBean = periods.get(position);
                    selectedPeriodId = itemBean.periodId;
                    // Refreshing makes getView apply the highlight using the new selectedPeriodId.
                    adapter.notifyDataSetChanged();
                    if (PeriodDialog.this.listener != null) {
                        PeriodDialog.this.listener.onSelected(itemBean);
                    }
                }
                PeriodDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The backdrop fades in while the list panel slides up.
        emptyBackground.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_in));
        listLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up));
    }

    @Override
    public void dismiss() {
        // The animation listener is attached to the backdrop's fade-out only, and the list
        // slide-out runs alongside it.
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listLayout.setVisibility(View.INVISIBLE);
                emptyBackground.setVisibility(View.INVISIBLE);
                // Calls Dialog.dismiss directly, because calling the overridden dismiss here would
                // start the exit animation again.
                PeriodDialog.super.dismiss();
            }
        });
        emptyBackground.startAnimation(anim);
        listLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_down));


    }

    private class PeriodAdapter  extends ArrayAdapter<PeriodListEntity.ItemBean> {

        private int layoutResId;
        public PeriodAdapter(Context context, int resource) {
            // The adapter is given the dialog's own periods list, so its item count follows that
            // list.
            super(context, resource, periods);
            layoutResId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PeriodListEntity.ItemBean bean = periods.get(position);
            // A new row is inflated on every call and convertView is ignored, so a row never
            // carries a highlight left over from another position.
            LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(layoutResId, null);
            TextView textView = layout.findViewById(com.rallerel.imgo.activity.R.id.ivPeriod);
            // Only the selected period gets the highlight colour; other rows keep the colour set
            // in the layout.
            if (bean.periodId == selectedPeriodId) {
                textView.setTextColor(mContext.getResources().getColor(R.color.color_FF4500));
            }
            textView.setText(bean.text);
            return layout;
        }
    }
}
