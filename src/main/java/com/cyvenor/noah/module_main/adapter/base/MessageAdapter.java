/*
 * Shows message rows in a RecyclerView. Each row is inflated from one shared layout and bound by a
 * MessageViewHolder, whose concrete type subclasses supply through newMessageHolder. The adapter
 * keeps a reference to the caller's list rather than a copy. A type 4 message shows only its text
 * and time, with any link text underlined. Every other message shows an avatar, a name, the
 * content, a quoted reference and either a cover or a button. Tapping a row opens the message's
 * link target, and tapping an avatar opens the sender's page.
 */
package com.cyvenor.noah.module_main.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.news.LinkContentModule;
import com.cyvenor.noah.datalib.news.MessageMoulde;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.toolslib.CommonUtils;

import java.util.List;

/**
 * 消息适配器
 */

public abstract class MessageAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself; null yields a count of 0, and every counted position is read
     * directly in bindViewHolder.
     */
    private List<MessageMoulde> messages;
    private Context mContext;

    public MessageAdapter(Context context, List<MessageMoulde> messages) {
        mContext = context;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching (false) because RecyclerView adds the row to the parent
        // itself.
        View view = LayoutInflater.from(mContext).inflate(ResourceIds.layout.item_noah_message, parent, false);
        return newMessageHolder(view);
    }

    protected abstract MessageViewHolder newMessageHolder(View view);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createMessageViewHolder is the only source of holders and always
        // returns a MessageViewHolder.
        bindViewHolder((MessageViewHolder) holder, position);
    }

    public void bindViewHolder(MessageViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public abstract static class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private NoahDrawView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView applyView;
        private TextView timeView;
        private NoahDrawView coverView;
        private TextView buttonView;
        /**
         * Last bound message, read later by onClick and setTimeAndFootnote; it stays null until
         * bind receives a non-null message.
         */
        private MessageMoulde message;

        private boolean expanded = false;

        public MessageViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(ResourceIds.id.message_item_icon);
            nameView = view.findViewById(ResourceIds.id.message_item_name);
            contentView = view.findViewById(ResourceIds.id.message_item_content);
            applyView = view.findViewById(ResourceIds.id.message_item_apply);
            timeView = view.findViewById(ResourceIds.id.message_item_time);
            coverView = view.findViewById(ResourceIds.id.message_item_video_cover);
            buttonView = view.findViewById(ResourceIds.id.message_item_button);
        }

        public void bind(MessageMoulde message) {
            // A null message leaves the holder showing whatever it bound last.
            if (message == null) return;
            this.message = message;
            // One listener serves both the row and the avatar; onClick tells them apart by
            // comparing the clicked view.
            itemView.setOnClickListener(this);

            // Every view's visibility is set on each bind because holders are reused, and a
            // recycled row could otherwise keep the avatar or cover of an earlier message.
            if (message.getMessageType() == 4) {
                avatarView.setVisibility(View.GONE);
                nameView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                applyView.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.GONE);
                buttonView.setVisibility(View.GONE);

                String content = message.getContent();
                String footnote = message.getFootnote();// 脚注

                if (!TextUtils.isEmpty(content)) {
                    // The link text is wrapped in <u> and the whole string is parsed as HTML, e.g.
                    // "Hi " plus "open" becomes "Hi <u>open</u>", shown with "open" underlined.
                    if (this.message.getLink() != null && !TextUtils.isEmpty(this.message.getLink().getLinkText())) {
                        content = content + "<u>" + this.message.getLink().getLinkText() + "</u>";
                        // 设置下划线
                        contentView.setText(Html.fromHtml(content));
                    } else {
                            // Without link text the content is set as plain text, so any markup in
                            // it appears literally.
                            contentView.setText(content);

                    }
                } else {
                    contentView.setText("");
                }
                setTimeAndFootnote(footnote);

            } else {
                avatarView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
                // The reference line starts hidden, and showApply only reveals it when there is
                // reference text.
                applyView.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
                buttonView.setVisibility(View.GONE);

                String content = message.getContent();
                String footnote = message.getFootnote();// 脚注
                // getRefer() and getFrom() are dereferenced without checks, so every non-type-4
                // message must carry both.
                String referPrefix = message.getRefer().getReferPrefix();// 引用前缀，可能为空
                String referContent = message.getRefer().getContent();// 引用内容

                if (!TextUtils.isEmpty(referPrefix)) {
                    // The prefix and content are joined with a full-width colon, e.g. "A" and "B"
                    // give "A：B".
                    referContent =    referPrefix + "：" + referContent;
                }

                avatarView.setNetImage(message.getFrom().getAvatar());
                avatarView.setOnClickListener(this);
                nameView.setText(message.getFrom().getName());
                contentView.setText(content);

                String cover = message.getCover();
                // Shows either the cover or the button, never both; each helper hides the other
                // view.
                if (!TextUtils.isEmpty(cover)) {
                    showCover(cover);
                } else {
                    showButton();
                }

                showApply(referContent);
                setTimeAndFootnote(footnote);
            }

            // Asks the row's parent for a new layout pass after the changes above; a row not yet
            // attached has no parent and skips this.
            ViewParent layoutParent = itemView.getParent();
            if (layoutParent != null) {
                layoutParent.requestLayout();
            }
        }

        private void showApply(String apply) {
            // Only ever makes the view visible; bind hides it beforehand, so an empty reference
            // leaves it hidden.
            if (!TextUtils.isEmpty(apply)) {
                applyView.setVisibility(View.VISIBLE);
                applyView.setText(apply);
            }
        }

        void setTimeAndFootnote(String footNote) {
            // The date comes from the bound message, with the footnote added after " · ", e.g.
            // "Mon" and "note" give "Mon · note"; an empty footnote leaves the date alone.
            String text = message.getDate();

            if (!TextUtils.isEmpty(footNote)) {
                text = text + " · " + footNote;
            }
            timeView.setText(text);
        }

        void showButton() {
            buttonView.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.GONE);
        }

        private void showCover(String cover) {
            buttonView.setVisibility(View.GONE);
            coverView.setVisibility(View.VISIBLE);
            coverView.setNetImage(cover);
        }

        @Override
        public void onClick(View v) {
            if (v == avatarView) {
                if (message != null) {
                    PlayListManager.getInstance().openUserPage(v.getContext(), message.getFrom().getAddr());
                }
            } else if (v == itemView) {
                if (message != null) {
                    // Any exception thrown while opening the target is printed and swallowed, so a
                    // bad link does not break the click.
                    try {
                        openMessage(v.getContext(), message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        private void openMessage(Context context, MessageMoulde message) {
            // A missing link or an unlisted link type shows the deleted-message toast. Types 7 and
            // 1 open comments only when vtype is 26 and otherwise do nothing, and type 5 opens the
            // sender's page.
            if (message.getLink() == null) {
                ToastUtil.showToastShort(CommonUtils.getString(ResourceIds.string.noah_message_deleted));
            } else if (message.getLink().getLinkType() == 7) {
                LinkContentModule content = message.getLink().getLink();
                if (content.getVtype() == 26) {
                    MediumApi.openComment(content.getVid(), content.getCommentId());
                }
            } else if (message.getLink().getLinkType() == 1) {
                LinkContentModule link = message.getLink().getLink();
                if (link.getVtype() == 26) {
                    MediumApi.openComment(link.getVid(), link.getCommentId());
                }
            } else if (message.getLink().getLinkType() == 5) {
                PlayListManager.getInstance().openUserPage(context, message.getFrom().getAddr());
            } else {
                ToastUtil.showToastShort(CommonUtils.getString(ResourceIds.string.noah_message_deleted));
            }
        }
    }
}
