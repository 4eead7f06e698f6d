/*
 * One player slot on the pairing screen: it starts as an empty placeholder, setData with a user
 * fills in avatar, name, level and marker, and setData with null returns it to the placeholder.
 * showShareButton shows a share label, which the next setData with a user hides again; setData
 * with null leaves that label as it was.
 */
package com.cyvenor.ui.answer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.answer.entity.AnswerMainPageEntity;
import com.cyvenor.widget.CircleImageView;

public class AnswerPairingPlayerItemView extends RelativeLayout{

    public AnswerPairingPlayerItemView(Context context) {
        super(context);
        init(context);
    }

    public AnswerPairingPlayerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerPairingPlayerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnswerPairingPlayerItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private CircleImageView avatarImage;
    private ImageView markerImage;
    private TextView nameTxt;
    private TextView levelTxt;
    private TextView shareTxt;
    private ImageView playerBg;

    /**
     * Hides the player views and sets the placeholder background; the share label keeps the
     * visibility the layout gives it.
     */
    private void init(Context context) {
        View rootView = View.inflate(context, R.layout.mgtv_answer_pairing_player_item_view, this);
        playerBg = (ImageView) rootView.findViewById(R.id.answer_player_bg);
        avatarImage = (CircleImageView) rootView.findViewById(R.id.answer_player_pic);
        markerImage = (ImageView) rootView.findViewById(R.id.answer_player_biaoji);
        nameTxt = (TextView) rootView.findViewById(R.id.answer_player_name);
        levelTxt = (TextView) rootView.findViewById(R.id.answer_player_level);
        shareTxt = (TextView) rootView.findViewById(R.id.answer_player_share);

        playerBg.setVisibility(GONE);
        avatarImage.setVisibility(GONE);
        markerImage.setVisibility(GONE);
        nameTxt.setVisibility(GONE);
        levelTxt.setVisibility(GONE);
        setBackgroundResource(R.drawable.answer_head_portrait_poto);
    }

    /**
     * Null resets the slot to the state init sets up, apart from the share label.
     */
    public void setData(AnswerMainPageEntity.UserInfo userInfo) {
        if (userInfo == null) {
            playerBg.setVisibility(GONE);
            avatarImage.setVisibility(GONE);
            markerImage.setVisibility(GONE);
            nameTxt.setVisibility(GONE);
            levelTxt.setVisibility(GONE);
            setBackgroundResource(R.drawable.answer_head_portrait_poto);
            return;
        }

        if(nameTxt != null) {
            nameTxt.setText(userInfo.nickname);
            nameTxt.setVisibility(VISIBLE);
            // Resource id 0 removes the background, so the placeholder is not drawn behind a
            // filled slot.
            setBackgroundResource(0);
        }
        shareTxt.setVisibility(GONE);

        ImageLoader.loadImage(avatarImage, userInfo.avatar,
                R.drawable.answer_head_portrait_icon);
        // The level gets a prefix, e.g. level 5 shows as "LV 5".
        levelTxt.setText("LV "+userInfo.level);

        playerBg.setVisibility(VISIBLE);
        avatarImage.setVisibility(VISIBLE);
        markerImage.setVisibility(VISIBLE);
        levelTxt.setVisibility(VISIBLE);
    }

    /**
     * Only shows the label; AnswerPairingPlayerView calls this on every slot before filling the
     * slots.
     */
    public void showShareButton() {
        shareTxt.setVisibility(VISIBLE);//分享按钮
    }
}
