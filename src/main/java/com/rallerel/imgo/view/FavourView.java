package com.rallerel.imgo.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.net.HttpRequest;
import com.rallerel.imgo.net.entity.AvailableVoteData;

import org.apache.http.Header;

/**
 * The vote badge over a favour live (live type "2"): the votes the user still has for the live
 * session (sid), asked of the vote server, and the likes that the bullet comments count. The
 * vote request's path under the vote host is not given anywhere in the code ("/getAvailableVotes"
 * is a guess).
 */
public class FavourView extends FrameLayout {

    private static final String AVAILABLE_VOTES_PATH = "/getAvailableVotes";

    private final TextView votesText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String sid;
    private int votes;
    private int likes;
    private boolean portrait = true;

    public FavourView(Context context) {
        super(context);
        votesText = new TextView(context);
        votesText.setTextColor(Color.WHITE);
        votesText.setBackgroundColor(0x99000000);
        votesText.setPadding(12, 6, 12, 6);
        addView(votesText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        show();
    }

    public void setSid(String sid) {
        this.sid = sid;
        getAvailbleVotes();
    }

    /** The votes the user has left (the page tells them too, through its JS bridge). */
    public void updateUserVotes(int votes) {
        this.votes = Math.max(0, votes);
        show();
    }

    /** The likes that the bullet comments counted. */
    public void autoFavour(int likes) {
        this.likes = Math.max(0, likes);
        show();
    }

    /** Asks the vote server how many votes the user still has for the session. */
    public void getAvailbleVotes() {
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        HttpRequest.get(ServerUrls.voteHost + AVAILABLE_VOTES_PATH, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    AvailableVoteData data = JSON.parseObject(response, AvailableVoteData.class);
                    if (data != null && data.data != null) {
                        updateUserVotes(data.data.votes);
                    }
                } catch (RuntimeException e) {
                    // an answer that is not the votes leaves the count as it is
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            }
        });
    }

    /** Full screen (landscape) shows the badge larger than the portrait player. */
    public void changeScreenOrientation(boolean portrait) {
        this.portrait = portrait;
        show();
    }

    /** Drops what is still pending (the screen leaves). */
    public void resetHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    private void show() {
        handler.post(() -> {
            votesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, portrait ? 12 : 16);
            votesText.setText("\u2665 " + votes + (likes > 0 ? "  \u25B2 " + likes : ""));
        });
    }
}
