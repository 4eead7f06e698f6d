/*
 * Keeps an editable text field whose topics, each a '#'-wrapped string such as "#abc#", behave as
 * single units. A list sorted by offset records each topic's text and the offset of its opening
 * '#'. appendTopic inserts a topic, and the text watcher, called after every edit, shifts the
 * stored offsets, records a freshly inserted topic, rolls back typing inside a topic, and deletes
 * the rest of any topic that an edit cuts into. Typing a lone '#' sets a flag and asks the
 * listener to show a topic picker, so the next appended topic reuses that '#'.
 */
package com.rallerel.player.info.pop;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 *  本控制的是话题edittext作用
 *  区别：当用户选择插入某个话题时，要求插入整个话题内容，而且用户不可以修改话题内容
 *  当插入后，如果光标在某个话题的内容之间，需要判定是否是存在的话题，如果不是，需要修改操作
 */
public class TopicEditText extends AppCompatEditText {
    /**
     * Opens and closes every topic; createTopic wraps the text in it and removeSign strips it.
     */
    public static final char TOPIC_SIGN = '#';
    /**
     * Receives the text after each edit and the request to pick a topic; while it is null both
     * calls are skipped.
     */
    OnEditActionListener mListener;
    /**
     * Holds the flag that tells appendTopic whether a '#' was just typed.
     */
    EditStateMask mEditStateMask;
    /**
     * Owns the topic list and the topic waiting to be inserted; the watcher and the public methods
     * share it.
     */
    ContentHelper mContentHelper;

    public TopicEditText(Context context) {
        super(context, null);
        init();
    }

    public TopicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @WithTryCatchRuntime
    private void init() {
        // Both helpers are created before the watcher is attached, because the watcher reads them
        // on the first change.
        this.mEditStateMask = new EditStateMask();
        this.mContentHelper = new ContentHelper();
        this.addTextChangedListener(new TopicWatcher(this));
    }

    public void setOnEditActionListener(OnEditActionListener listener) {
        this.mListener = listener;
    }

    @WithTryCatchRuntime
    private void addContent(String content, int pos) {
        // Empty content is ignored; a non-empty insert reaches the watcher, which records the
        // pending topic.
        if (!TextUtils.isEmpty(content)) {
            getEditableText().insert(pos, content);
        }
    }

    @WithTryCatchRuntime
    public boolean hasTopic() {
        // A null list set through convertContentWithTopic also counts as having no topic.
        return !mContentHelper.isEmpty();
    }

    @WithTryCatchRuntime
    public List<TopicObject> getTopicList() {
        // Returns the live list, so changes made by the caller or by later edits show on both
        // sides.
        return mContentHelper.mContentList;
    }

    @WithTryCatchRuntime
    private String removeSign(String text, char sign) {
        if (!TextUtils.isEmpty(text)) {
            String s = String.valueOf(sign);
            // Strips only when both ends carry the sign: "#abc#" becomes "abc", while "#abc" is
            // returned as is.
            if (text.startsWith(s) && text.endsWith(s)) {
                text = text.substring(1, text.length() - 1);
            }
        }
        return text;
    }

    @WithTryCatchRuntime
    public void appendTopic(String content) {
        boolean topicUse = mEditStateMask.isWaitingTopicUse();
        // After a typed '#', the topic starts at that '#', one before the cursor, so that
        // character becomes its opening sign.
        int start = topicUse ? getSelectionStart() - 1 : getSelectionStart();
        content = removeSign(content, TOPIC_SIGN);
        if (!TextUtils.isEmpty(content)) {
            // Example: with "hi #" and the cursor at 4 after typing '#', content "abc" gives
            // "#abc#" at 3; "abc#" is inserted at 4, and the watcher stores the topic at 3.
            TopicObject obj = mContentHelper.createTopic(content, start);
            // The pending topic must be set before the insert, since the watcher picks it up
            // during that insert.
            mContentHelper.setInsertTopic(obj);
            if (obj != null) {
                if (topicUse) {
                    // The leading '#' is skipped because it is already in the text.
                    addContent(obj.mContent.substring(1), getSelectionStart());
                } else {
                    addContent(obj.mContent, getSelectionStart());
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void convertContentWithTopic(List<TopicObject> contentList) {
        // The helper keeps the given list object itself, so its offsets must match the current
        // text and run in ascending order for the lookups to work.
        mContentHelper.mContentList = contentList;
        mContentHelper.mInsertTopic = null;
    }

    class ContentHelper {
        /**
         * Set by appendTopic just before its insert and cleared by the watcher after any
         * insertion.
         */
        TopicObject mInsertTopic;
        private List<TopicObject> mContentList = new ArrayList<>();

        private ContentHelper() {}

        @WithTryCatchRuntime
        void addTopic(TopicObject obj) {
            // Keeps the list sorted by start offset: the new topic goes before the first one
            // starting at or after it. With topics at 0 and 10, one at 5 lands at index 1; with no
            // later topic it is appended.
            if (obj != null && !TextUtils.isEmpty(obj.mContent)) {
                int start = obj.mStartOffset;
                if (!mContentList.isEmpty()) {
                    int i;
                    boolean insertAt = false;
                    for (i = 0; i < mContentList.size(); i++) {
                        TopicObject itemObject = mContentList.get(i);
                        if (itemObject != null) {
                            if (itemObject.mStartOffset >= start) {
                                insertAt = true;
                                break;
                            }
                        }
                    }
                    if (insertAt) {
                        mContentList.add(i, obj);
                    } else {
                        mContentList.add(obj);
                    }
                } else {
                    mContentList.add(obj);
                }
            }
        }

        @WithTryCatchRuntime
        public boolean isEmpty() {
            return mContentList == null || mContentList.size() == 0;
        }

        @WithTryCatchRuntime
        TopicObject createTopic(String text, int pos) {
            StringBuilder builer = new StringBuilder();
            builer.append(TOPIC_SIGN).append(text).append(TOPIC_SIGN);
            return new TopicObject(builer.toString(), pos);
        }

        @WithTryCatchRuntime
        void setInsertTopic(TopicObject obj) {
            mInsertTopic = obj;
        }

        @WithTryCatchRuntime
        final TopicObject finder(int pos) {
            // Only positions strictly inside a topic match: for "#ab#" at 3, positions 4 to 6 do,
            // while 3, before the opening '#', and 7, just past the closing one, do not.
            if (isEmpty() || pos < 0) {
                return null;
            }
            for (int i = 0; i < mContentList.size(); i++) {
                TopicObject obj = mContentList.get(i);
                if (obj != null) {
                    int startPos = obj.mStartOffset;
                    int endPos = startPos + obj.mContent.length();
                    if (pos < endPos && pos > startPos) {
                        return obj;
                    }
                }
            }
            return null;
        }

        @WithTryCatchRuntime
        void adjustTopicOffset(int start, int offset) {
            for (int i = 0; i < mContentList.size(); i++) {
                TopicObject obj = mContentList.get(i);
                // Every topic starting at or after start moves by offset, which is negative for
                // deletions; topics before start stay.
                if (obj != null && obj.mStartOffset >= start) {
                    obj.mStartOffset += offset;
                }
            }
        }

        @WithTryCatchRuntime
        public void delete(TopicObject obj) {
            if (obj != null) {
                mContentList.remove(obj);
            }
        }

        @WithTryCatchRuntime
        List<TopicObject> getRange(int start, int end) {
            List<TopicObject> ret = new ArrayList<>();
            // An empty range yields the topic that strictly contains start, if any.
            if (start == end) {
                TopicObject obj = finder(start);
                if (obj != null) {
                    ret.add(obj);
                }
            } else {
                for (int i = 0; i < mContentList.size(); i++) {
                    // The list is sorted, so the first topic starting at or past end ends the
                    // scan.
                    if (end <= mContentList.get(i).mStartOffset) {
                        break;
                    }
                    int startPos = mContentList.get(i).mStartOffset;
                    int len = mContentList.get(i).mContent.length();
                    // A topic counts only when it ends after start, so one that ends right where
                    // the range begins is left out.
                    if (start < (startPos + len)) {
                        ret.add(mContentList.get(i));
                    }
                }
            }
            return ret;
        }

        @WithTryCatchRuntime
        void deleteRange(List<TopicObject> objs) {
            if (objs == null || objs.size() == 0) {
                return;
            }
            mContentList.removeAll(objs);
        }
    }

    class EditStateMask {
        boolean mTopicSelecting = false;

        private EditStateMask() {}

        boolean isWaitingTopicUse() {
            return mTopicSelecting;
        }
    }

    class TopicWatcher implements TextWatcher {
        final TopicEditText editText;

        TopicWatcher(TopicEditText edittext) {
            editText = edittext;
        }

        @WithTryCatchRuntime
        void deleteWithoutWatcher(int start, int end) {
            // The end is clamped to the text length, and the watcher is detached during the delete
            // so the delete does not run this logic on itself.
            Editable editable = editText.getEditableText();
            if (end > editable.length()) {
                end = editable.length();
            }
            editText.removeTextChangedListener(this);
            editable.delete(start, end);
            editText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @WithTryCatchRuntime
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int delCount, int insertCount) {
            // Called after the text has changed at i, with delCount characters replaced by
            // insertCount new ones, while the stored offsets still describe the old text.
            if (delCount > 0 && insertCount > 0) {
                // Replaced text drops the topics it touches, and later topics move back first.
                editText.mContentHelper.deleteRange(editText.mContentHelper.getRange(i, i + delCount));
                editText.mContentHelper.adjustTopicOffset(i + delCount, -delCount);
            }
            // A single typed '#' just before the cursor and outside a topic opens topic selection:
            // later topics move by one, the listener is asked to show the picker, and the flag
            // makes the next appendTopic reuse that '#'.
            if (insertCount == 1 && editText.getSelectionStart() >= 1 && charSequence.charAt(editText.getSelectionStart() - 1) == TOPIC_SIGN
                    && editText.mContentHelper.finder(i) == null) {
                editText.mContentHelper.adjustTopicOffset(i, insertCount);
                // 话单元等待选择
                if (editText.mListener != null) {
                    editText.mListener.onSelectTopic();
                }
                editText.mEditStateMask.mTopicSelecting = true;
            } else {
                // Any other change cancels a pending topic selection.
                editText.mEditStateMask.mTopicSelecting = false;
                if (insertCount > 0) {
                    // 内容插入
                    if (editText.mContentHelper.mInsertTopic != null) {
                        // Later topics shift before the pending one is added, so the new topic
                        // keeps the offset appendTopic gave it.
                        editText.mContentHelper.adjustTopicOffset(i, insertCount);
                        editText.mContentHelper.addTopic(editText.mContentHelper.mInsertTopic);
                    } else {
                        // 插入点落在已有话题内部时，撤销本次插入
                        TopicObject playerObject = editText.mContentHelper.finder(i);
                        if (playerObject != null) {
                            deleteWithoutWatcher(i, insertCount + i);
                        } else {
                            editText.mContentHelper.adjustTopicOffset(i, insertCount);
                        }
                    }
                    // Cleared so that only the insert made by appendTopic is taken as a topic.
                    editText.mContentHelper.mInsertTopic = null;
                } else {
                    // 内容删除
                    int delEnd = i + delCount;
                    if (delCount == 1) {
                        int offset = -delCount;
                        // One character has been deleted at i. If i was inside a topic or at its
                        // leading '#', the rest of that topic is removed too. For "#ab#" at 3 with
                        // i = 5, the text 3..6 (three characters) is deleted, and later topics
                        // shift by -4.
                        TopicObject obj = editText.mContentHelper.finder(i);
                        if (obj == null) {
                            // finder skips a topic's own start, so when the deleted character was
                            // the opening '#', the topic is found one position later.
                            obj = editText.mContentHelper.finder(i + 1);
                        }
                        if (obj != null) {
                            editText.mContentHelper.delete(obj);
                            // The end is one short because the deleted character is already gone.
                            deleteWithoutWatcher(obj.mStartOffset, obj.mStartOffset + obj.mContent.length() - delCount);
                            offset = -obj.mContent.length();
                        }
                        editText.mContentHelper.adjustTopicOffset(i, offset);
                    } else {
                        // Looks up the topics holding the first and last deleted positions;
                        // delObjs gets every topic the deletion overlaps, and all of them leave
                        // the list before the text is trimmed.
                        TopicObject startObj = editText.mContentHelper.finder(i);
                        TopicObject endObj = editText.mContentHelper.finder(delEnd - 1);
                        List<TopicObject> delObjs = editText.mContentHelper.getRange(i, delEnd - 1);
                        editText.mContentHelper.deleteRange(delObjs);
                        // Example: with "#ab#" at 0 and "#cd#" at 6, deleting 2 to 8 leaves
                        // "#ad#"; "d#" at 2 to 4 goes, then "#a" at 0 to 2, and later topics shift
                        // by -10.
                        if (startObj != null && endObj != null && delObjs.size() > 1) {
                            int endLen = endObj.mStartOffset + endObj.mContent.length();
                            // The tail goes first, since removing the head first would move the
                            // text after it and make i stale.
                            deleteWithoutWatcher(i, endLen - delEnd + i);
                            deleteWithoutWatcher(startObj.mStartOffset, i);
                            // Shifts the following topics back by everything removed, from the head
                            // of the start topic to the tail of the end topic.
                            int len = endLen - startObj.mStartOffset;
                            editText.mContentHelper.adjustTopicOffset(startObj.mStartOffset, -len);
                        } else if (startObj != null && endObj != null && delObjs.size() == 1) {
                            deleteWithoutWatcher(i, startObj.mStartOffset + startObj.mContent.length() - delEnd + i);
                            deleteWithoutWatcher(startObj.mStartOffset, i);
                            editText.mContentHelper.adjustTopicOffset(startObj.mStartOffset, -startObj.mContent.length());
                        } else if (startObj != null) {
                            // Only the first position cuts into a topic: its head before i is
                            // removed, and later topics shift by that head plus the deleted text.
                            deleteWithoutWatcher(startObj.mStartOffset, i);
                            int len = i - startObj.mStartOffset + delCount;
                            editText.mContentHelper.adjustTopicOffset(i, -len);
                        } else if (endObj != null) {
                            // Only the last position cuts into a topic: its remaining tail, now
                            // starting at i, is removed as well.
                            int len = endObj.mStartOffset + endObj.mContent.length() - delEnd;
                            deleteWithoutWatcher(i, i + len);
                            editText.mContentHelper.adjustTopicOffset(i, -(delCount + len));
                        } else {
                            // No topic is cut partly, so topics covered fully were already dropped
                            // and later ones shift back by delCount.
                            editText.mContentHelper.adjustTopicOffset(i, -delCount);
                        }

                    }
                }
            }
        }

        @WithTryCatchRuntime
        @Override
        public void afterTextChanged(Editable editable) {
            // Passes the whole current text as a string when a listener is set.
            if (editable != null && editText.mListener != null) {
                editText.mListener.onEditChange(editable.toString());
            }
        }
    }

    /**
     * mContent holds the full topic with both signs, and mStartOffset is the index of its opening
     * '#'; the watcher updates the offset in place as text moves.
     */
    public static class TopicObject {
        public String mContent;
        public int mStartOffset;

        public TopicObject(String content, int startOffset) {
            mContent = content;
            mStartOffset = startOffset;
        }
    }

    /**
     * After onSelectTopic, appendTopic reuses the typed '#' only while the flag is on, that is,
     * until the next change.
     */
    public interface OnEditActionListener {
        void onEditChange(String text);

        void onSelectTopic();
    }
}
