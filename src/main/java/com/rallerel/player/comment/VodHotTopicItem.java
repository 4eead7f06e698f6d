/*
 * Row view for a hot topic. Each constructor inflates item_vod_hot_topic into this layout and
 * caches the title text view and the rank icon. setData boxes the position, builds a join point
 * and hands a SetDataClosure to LibTryCatchRuntimeAspect. The closure calls setDataBody, which
 * sets the title from the topic and picks one of four rank icons for positions 0 to 3.
 */
package com.rallerel.player.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.R;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class VodHotTopicItem extends LinearLayout {
    private TextView tvTitle;
    private MgFrescoImageView ivIcon;

    public VodHotTopicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VodHotTopicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VodHotTopicItem(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        // Passing this as root attaches the inflated layout to this LinearLayout, so the
        // findViewById calls below search its children.
        View.inflate(context, R.layout.item_vod_hot_topic,this);
        tvTitle = (TextView) findViewById(R.id.hot_title);
        ivIcon = (MgFrescoImageView) findViewById(R.id.hot_icon);
    }

    // 实际逻辑在 setDataBody 中，由 LibTryCatchRuntimeAspect 包裹执行
    @WithTryCatchRuntime
    public void setData(FantuanTopicListEntity.DataBean.TopicBean topic, int position) throws Throwable {
        // Conversions.intObject boxes the int so it can sit in the Object arrays of the join point
        // and the closure state.
        JoinPoint joinPoint = Factory.makeJP(setDataJoinPoint, this, this, topic, Conversions.intObject(position));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] state = {this, topic, Conversions.intObject(position), joinPoint};
        aspect.excuteWithTryCatch(new VodHotTopicItem$SetDataClosure(state).linkClosureAndJoinPoint(69648));
    }

    static {
        initStaticParts();
    }

    /**
     * Assigned by the static initializer above; having no initializer here keeps that assignment
     * intact.
     */
    private static JoinPoint.StaticPart setDataJoinPoint;

    private static void initStaticParts() {
        Factory factory = new Factory("VodHotTopicItem.java", VodHotTopicItem.class);
        setDataJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setData", "com.rallerel.player.comment.VodHotTopicItem", "com.rallerel.player.info.pop.FantuanTopicListEntity$DataBean$TopicBean:int", "data:position", "", "void"), 57);
    }

    static final void setDataBody(final VodHotTopicItem vodHotTopicItem , FantuanTopicListEntity.DataBean.TopicBean topic, int position, JoinPoint joinPoint){
        // A null topic leaves whatever title the view showed before, while the icon is still
        // updated.
        if (topic != null) {
            vodHotTopicItem.tvTitle.setText(topic.title);
        }
        // Positions outside 0 to 3, including negatives, leave the icon unchanged; e.g. position 4
        // keeps whatever image was set last.
        if (position == 0) {
            vodHotTopicItem.ivIcon.setImageResource(R.drawable.fantuan_topic_one);
        } else if (position == 1) {
            vodHotTopicItem.ivIcon.setImageResource(R.drawable.fantuan_topic_two);
        } else if (position == 2) {
            vodHotTopicItem.ivIcon.setImageResource(R.drawable.fantuan_topic_three);
        } else if (position == 3) {
            vodHotTopicItem.ivIcon.setImageResource(R.drawable.fantuan_topic_four);
        }
    }

}
