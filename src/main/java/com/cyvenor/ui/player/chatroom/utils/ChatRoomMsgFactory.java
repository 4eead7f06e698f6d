/*
 * Builds the styled text for one chat line: the sender's nickname, shortened by
 * ChatRoomUtils.truncateNickName and followed by a full-width colon, then the message body, each
 * with its own ForegroundColorSpan. The four public methods have the same shape and differ only in
 * the color resources they pass. The full-screen pair colors the prefix with color_CBCBCB instead
 * of color_666666, and the Self pair colors the body with color_v60_mgtv instead of color_FFFFFF.
 */
package com.cyvenor.ui.player.chatroom.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.ui.player.chatroom.data.MsgList;

public class ChatRoomMsgFactory {

    /**
     * The prefix is always appended, so a message with an empty body still gives a nickname and
     * colon. The body is added only when data.c is neither null nor empty.
     */
    @NonNull
    @WithTryCatchRuntime
    public static SpannableStringBuilder getTextStyle(@NonNull Context ctx, @NonNull MsgList.MsgInfo data) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        //prefix
        String prefix = handleNickName(data) + "：";
        append(spannableStringBuilder, prefix, new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_666666)));

        //comment
        if (!TextUtils.isEmpty(data.c)) {
            append(spannableStringBuilder, data.c, new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_FFFFFF)));
        }
        return spannableStringBuilder;
    }

    @NonNull
    @WithTryCatchRuntime
    public static SpannableStringBuilder getSelfTextStyle(@NonNull Context ctx,
                                                          @NonNull MsgList.MsgInfo data) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        //prefix
        String prefix = handleNickName(data) + "：";
        append(spannableStringBuilder, prefix, new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_666666)));

        //comment
        if (!TextUtils.isEmpty(data.c)) {
            append(spannableStringBuilder, data.c, new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_v60_mgtv)));
        }
        return spannableStringBuilder;
    }

    @NonNull
    @WithTryCatchRuntime
    public static SpannableStringBuilder getFullScreenTextStyle(@NonNull Context ctx, @NonNull MsgList.MsgInfo data) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        //prefix
        String prefix = handleNickName(data) + "：";
        append(spannableStringBuilder, prefix, new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_CBCBCB)));

        //comment
        if (!TextUtils.isEmpty(data.c)) {
            append(spannableStringBuilder, data.c, new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_FFFFFF)));
        }
        return spannableStringBuilder;
    }

    @NonNull
    @WithTryCatchRuntime
    public static SpannableStringBuilder getFullScreenSelfTextStyle(@NonNull Context ctx, @NonNull MsgList.MsgInfo data) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        //prefix
        String prefix = handleNickName(data) + "：";
        append(spannableStringBuilder, prefix, new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_CBCBCB)));

        //comment
        if (!TextUtils.isEmpty(data.c)) {
            append(spannableStringBuilder, data.c, new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_v60_mgtv)));
        }
        return spannableStringBuilder;
    }

    /**
     * The nickname goes through truncateToWidth with a width of 12 units, so a long name becomes
     * its fitting start plus "..." before the colon is added.
     */
    @WithTryCatchRuntime
    private static String handleNickName(@NonNull MsgList.MsgInfo data) {
        return ChatRoomUtils.truncateNickName(data.n);
    }

    @WithTryCatchRuntime
    private static void append(@NonNull SpannableStringBuilder style, @NonNull CharSequence text, @NonNull Object what) {
        // start is read before appending, so the span covers only the new text. For a builder
        // holding "abc：" and text "hi", the span runs from 4 to 6.
        int start = style.length();
        style.append(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps this color from spreading onto text inserted later at
        // either edge, so the next appended piece carries only its own span.
        style.setSpan(what, start, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
