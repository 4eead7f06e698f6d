package com.cyvenor.ui.fantuan.recommend.voice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;

/**
 * A voice clip in a feed row (a voice comment, a post's voice, or a loaded voice reply): shows its
 * length and plays it on a tap; a second tap while it plays stops it.
 */
public class VoiceBinder {

    private final View voiceView;
    private CommentEntity.Data.Comment.Voice voice;
    private boolean playing;

    public VoiceBinder(View voiceView) {
        this.voiceView = voiceView;
    }

    /** Inflates the voice bar into the container. */
    public VoiceBinder(LayoutInflater inflater, ViewGroup container) {
        this.voiceView = inflater.inflate(R.layout.fantuan_voice_bar, container, false);
        container.addView(voiceView);
    }

    public void bind(FantuanRecommendAdapter adapter, FantuanRecommendItem item) {
        voice = voiceOf(item);
        playing = false;
        if (voiceView == null) {
            return;
        }
        if (voice == null || voice.url == null) {
            voiceView.setVisibility(View.GONE);
            voiceView.setOnClickListener(null);
            return;
        }
        voiceView.setVisibility(View.VISIBLE);
        if (voiceView instanceof TextView) {
            ((TextView) voiceView).setText(voiceView.getResources().getString(R.string.fantuan_voice_length, voice.time));
        }
        voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void update(FantuanRecommendAdapter adapter, FantuanRecommendItem item) {
        bind(adapter, item);
    }

    final void toggle() {
        ChatRoomHelper helper = ChatRoomHelper.getInstance();
        if (playing) {
            helper.stopAudio();
            playing = false;
            return;
        }
        playing = helper.playAudio(voice.url, new Runnable() {
            @Override
            public void run() {
                playing = false;
            }
        });
    }

    static CommentEntity.Data.Comment.Voice voiceOf(FantuanRecommendItem item) {
        if (item == null) {
            return null;
        }
        if (item.voiceData instanceof CommentEntity.Data.Comment.Voice) {
            return (CommentEntity.Data.Comment.Voice) item.voiceData;
        }
        if (item.voiceData instanceof CommentEntity.Data.Comment) {
            return ((CommentEntity.Data.Comment) item.voiceData).voice;
        }
        if (item.comment != null && item.comment.voice != null) {
            return item.comment.voice;
        }
        return item.feed != null ? item.feed.voice : null;
    }
}
