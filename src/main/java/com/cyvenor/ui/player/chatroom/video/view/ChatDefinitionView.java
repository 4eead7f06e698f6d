/*
 * A definition (quality) picker overlay driven by a ChatPlayerPresenter. The presenter's model
 * supplies the source list and the current definition, and its view's option layer closes the
 * picker through hideDefinitionView. addItem builds one row per video source inside
 * definitionLayout. Tapping a row clears the highlight on every row, marks the tapped one and
 * passes that source to hideDefinitionView. Tapping the surrounding placeholder passes null
 * instead. definitionLayout must be assigned before addItem runs.
 */
package com.cyvenor.ui.player.chatroom.video.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.utils.ViewUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;

/**
 *  多清晰度 view
 */

public class ChatDefinitionView extends FrameLayout{

    protected LinearLayout definitionLayout;
    ChatPlayerPresenter presenter;
    /**
     * When true, rows lose their text background, and hideDefinitionView receives true on every
     * close.
     */
    protected boolean isPortrait = false;

    public ChatDefinitionView(@NonNull Context context, ChatPlayerPresenter presenter) {
        super(context);
        this.presenter = presenter;
        initViews();
    }

    protected ChatDefinitionView(Context context, ChatPlayerPresenter presenter, boolean isPortrait) {
        super(context);
        this.isPortrait = isPortrait;
        this.presenter = presenter;
        // In portrait the base layout is not inflated, so definitionLayout stays unset here and
        // must be assigned before addItem is called.
        if (!isPortrait) {
            initViews();
        }
    }

    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_player_definition, this, true);
        definitionLayout = findViewById(com.cyvenor.live.R.id.llChangeDefinitionLayout);
        // Tapping the area around the rows logs a click event and closes the picker with a null
        // source.
        findViewById(com.cyvenor.live.R.id.llPlaceHolder).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ReportManager.getInstance().reportCv("c_bofangqingxidu", "v_play", null);
                presenter.getView().getOptionLayer().hideDefinitionView(null, isPortrait);
            }
        });
    }

    @WithTryCatchRuntime
    public void addItem() {
        // In overseas builds and the "debug" channel, binding errors are not caught here.
        // Elsewhere, any Throwable is printed and reported with the activity stack, and the list
        // is left as far as it got.
        if (AppBaseInfoUtil.isOverSea()) {
            bindDefinitionItems();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindDefinitionItems();
        } else {
            try {
                bindDefinitionItems();
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void bindDefinitionItems() {
        PlayerSourceEntity sourceEntity = presenter.getModel().getSourceData();
        // Nothing is added when there is no source data, the list is null or empty, or the current
        // definition equals -11.
        if (sourceEntity == null || sourceEntity.videoSources == null ||
                sourceEntity.videoSources.size() == 0 || presenter.getModel().getCurrentDefinition() == -11) {
            return;
        }
        // Each inflated row holds both a plain and a paid text view, and exactly one of them is
        // made visible, depending on needPay.
        for (final PlayerSourceRouterEntity routerEntity : sourceEntity.videoSources) {
            View view = View.inflate(getContext(), com.rallerel.imgo.activity.R.layout.layout_player_definition_item, null);
            final TextView tv_definition = (TextView) view.findViewById(com.cyvenor.live.R.id.tvDefinition);
            if (isPortrait) {
                tv_definition.setBackground(null);
            }
            TextView tv_vip = (TextView) view.findViewById(com.cyvenor.live.R.id.tvVip);
            // For paid sources the label is the name followed by a string resource suffix. The
            // color span runs from name.length() to text.length(), so only the suffix is tinted.
            // For example, a 5-character name plus a 3-character suffix gives span 5 to 8.
            if (routerEntity.needPay == 1) {
                tv_vip.setVisibility(View.VISIBLE);
                tv_definition.setVisibility(View.GONE);
                String text = routerEntity.name + getContext().getString(com.rallerel.imgo.activity.R.string.vip_definition);
                SpannableString _style = new SpannableString(text);
                _style.setSpan(new ForegroundColorSpan(
                                Color.parseColor("#DBB361")), routerEntity.name.length(),
                        text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_vip.setText(_style);
                // Highlighting compares the integer definition with the model's current one.
                // Several sources with the same value would all start highlighted.
                if (routerEntity.definition == presenter.getModel().getCurrentDefinition()) {
                    tv_vip.setSelected(true);
                } else {
                    tv_vip.setSelected(false);
                }
                tv_vip.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        cleanAllDefinitionView();
                        // v is the tapped tvVip itself; findViewById on a view checks its own id
                        // first, so this selects the tapped label.
                        v.findViewById(com.cyvenor.live.R.id.tvVip).setSelected(true);
                        presenter.getView().getOptionLayer().hideDefinitionView(routerEntity, isPortrait);

                    }
                });
            } else {
                tv_definition.setVisibility(View.VISIBLE);
                tv_vip.setVisibility(View.GONE);
                tv_definition.setText(routerEntity.name);
                if (routerEntity.definition == presenter.getModel().getCurrentDefinition()) {
                    tv_definition.setSelected(true);
                } else {
                    tv_definition.setSelected(false);
                }
                tv_definition.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        cleanAllDefinitionView();
                        v.findViewById(com.cyvenor.live.R.id.tvDefinition).setSelected(true);
                        presenter.getView().getOptionLayer().hideDefinitionView(routerEntity, isPortrait);
                    }
                });
            }
            ViewUtil.addView(definitionLayout, view);
        }
    }

    /**
     * Clears the selected state on both labels of every row, so after a tap only the tapped label
     * stays highlighted. Every child is expected to contain both ids, as rows built by
     * bindDefinitionItems do.
     */
    private void cleanAllDefinitionView() {
        for (int i = 0; i < definitionLayout.getChildCount(); i++) {
            View childView = definitionLayout.getChildAt(i);
            if (childView.findViewById(com.cyvenor.live.R.id.tvVip).isSelected()) {
                childView.findViewById(com.cyvenor.live.R.id.tvVip).setSelected(false);

            }
            if (childView.findViewById(com.cyvenor.live.R.id.tvDefinition).isSelected()) {
                childView.findViewById(com.cyvenor.live.R.id.tvDefinition).setSelected(false);
            }
        }
    }
}
