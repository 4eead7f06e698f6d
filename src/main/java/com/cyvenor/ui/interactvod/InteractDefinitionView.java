/*
 * Shows a vertical list of playback definitions over a tappable placeholder area, built from the
 * list and current definition code passed to the first constructor. The inner adapter binds each
 * row: a paid entry shows its name plus a colored suffix, a free entry shows only its name, and
 * the row matching mCurDef is marked selected. Taps on non-current rows and on the placeholder are
 * forwarded to the DefinitionSelectListener set through setCallback, which is read at click time.
 * The two attribute constructors leave the list null, so the adapter reports zero items.
 */
package com.cyvenor.ui.interactvod;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.player.control.view.MgFrameLayout;
import com.cyvenor.ui.interactvod.data.InteractVodAuthResponse;

import java.util.List;

public class InteractDefinitionView extends MgFrameLayout {
    private static final String TAG = "InteractDefinitionLayout";

    private Context mContext;
    /**
     * Definition code that is currently playing; a row whose definition equals it is marked
     * selected and gets no click listener.
     */
    private int mCurDef;
    /**
     * Held by reference and read by the adapter on every bind; null yields an empty list.
     */
    private List<InteractVodAuthResponse.DataBean.DefinitionListBean> definitionList;
    private DefinitionSelectListener callback;

    public InteractDefinitionView(@NonNull Context context, int curDef, List<InteractVodAuthResponse.DataBean.DefinitionListBean> definitionList) {
        super(context);
        mContext = context;
        mCurDef = curDef;
        this.definitionList = definitionList;
        // The fields are assigned before initView, which attaches the adapter that reads them.
        initView();
    }

    public InteractDefinitionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public InteractDefinitionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_interact_definition_list, this, true);
        FrameLayout flHolder = findViewById(R.id.fl_place_holder);
        RecyclerView rvDef = findViewById(R.id.rv_definition_list);
        rvDef.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter holds no data of its own; it reads the outer definitionList and mCurDef.
        rvDef.setAdapter(new DefinitionAdapter());

        // In the fragment's listener a placeholder tap hides this panel.
        flHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onPlaceholderClicked();
                }
            }
        });
    }

    public void setCallback(DefinitionSelectListener callback) {
        this.callback = callback;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface DefinitionSelectListener {
        void onDefinitionSelected(@NonNull InteractVodAuthResponse.DataBean.DefinitionListBean dataBean);

        void onPlaceholderClicked();
    }

    private class DefinitionAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only ever creates a DefinitionViewHolder.
            DefinitionViewHolder holder = (DefinitionViewHolder) viewHolder;
            bindItem(holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return createItemHolder(viewGroup, viewType);
        }

        @NonNull
        public DefinitionViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int i) {
            return new DefinitionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_interact_definition_list, viewGroup, false));
        }

        public void bindItem(@NonNull DefinitionViewHolder holder, int position) {
            final InteractVodAuthResponse.DataBean.DefinitionListBean dataBean = definitionList.get(position);
            if (dataBean.needPay == 1) {
                holder.vipText.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.GONE);
                // Example: a 5-character name "1080P" followed by a 4-character vip_definition
                // string gives length 9, and the span covers indices 5 to 9, coloring only the
                // suffix.
                String text = dataBean.name + mContext.getString(R.string.vip_definition);
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#DBB361"));
                spannableString.setSpan(span, dataBean.name.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.vipText.setText(spannableString);
                // Selection is set on whichever text view is visible, so the current definition is
                // marked in either form.
                holder.vipText.setSelected(dataBean.definition == mCurDef);
            } else {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.vipText.setVisibility(View.GONE);
                holder.nameText.setText(dataBean.name);
                holder.nameText.setSelected(dataBean.definition == mCurDef);
            }
            // Only rows for a definition other than the current one are given a click listener
            // here.
            if (dataBean.definition != mCurDef) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onDefinitionSelected(dataBean);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return definitionList == null ? 0 : definitionList.size();
        }

        class DefinitionViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView vipText;

            DefinitionViewHolder(@NonNull View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_def_name);
                vipText = itemView.findViewById(R.id.tv_vip);
            }
        }
    }
}
