/*
 * Tracks "topics" (text wrapped in '#' markers) as spans with a start index and keeps each one
 * whole while the user edits. A TextWatcher installed by init reads every span position as it was
 * before the change and then corrects it. Inserts move later spans, and a lone typed '#' raises a
 * flag and calls onHashTyped. Typing inside a topic is undone, and a deletion that touches a topic
 * removes the whole topic. The host picks a topic and calls applyTopicSelection, which stores a
 * pending span and inserts its text. The watcher then registers that span when the insert arrives,
 * keeping the list ordered by position.
 */
package com.cyvenor.ui.fantuan.create;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class TopicEditText extends AppCompatEditText {
    /**
     * Marks both ends of a topic, so every span's text begins and ends with this character.
     */
    public static final char topicMarker = '#';
    private TopicRegistry topicRegistry;
    /**
     * Records whether the last change was a lone '#' typed outside a topic; applyTopicSelection
     * reads it to reuse that '#' as the opening marker.
     */
    private TopicFlag topicFlag;
    private OnTopicEditListener listener;

    public TopicEditText(Context context) {
        // Delegates with no attributes, then sets up the registry, flag and watcher.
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

    /**
     * Each constructor calls this once; it replaces the registry and flag, so calling it again
     * would drop every tracked topic.
     */
    private void init() {
        topicFlag = new TopicFlag();
        topicRegistry = new TopicRegistry();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs before the registry is corrected, so every span position read here is in the
            // old text's coordinates: start is the first changed index, before the removed length
            // and count the inserted length.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before > 0 && count > 0) {
                    // Replaced text drops the spans it touches and later spans move back first.
                    topicRegistry.removeTopics(topicRegistry.topicsInRange(start, start + before));
                    topicRegistry.shiftTopics(start + before, -before);
                }
                // A single inserted character that is '#' just before the cursor, outside a topic,
                // marks a topic start and tells the listener; later spans shift by one.
                if (count == 1 && getSelectionStart() >= 1 && s.charAt(getSelectionStart() - 1) == TopicEditText.topicMarker
                        && topicRegistry.findTopicAt(start) == null) {
                    topicRegistry.shiftTopics(start, count);
                    if (listener != null) {
                        listener.onHashTyped();
                    }
                    // Stays true only until the next change event, so applyTopicSelection has to
                    // follow the '#' before any other edit.
                    topicFlag.topicStarted = true;
                } else {
                    // The insert made by applyTopicSelection lands here too, since its text is at
                    // least two characters long and so never takes the '#' branch.
                    topicFlag.topicStarted = false;
                    if (count > 0) {
                        // A pending selection means this insert is the topic text, and its span
                        // already holds its final index. For example, with '#' typed at 3 and the
                        // cursor at 4, 'foo#' arrives at start 4, spans from 4 move to 8 and
                        // '#foo#' is added at 3.
                        if (topicRegistry.selected != null) {
                            topicRegistry.shiftTopics(start, count);
                            topicRegistry.addTopic(topicRegistry.selected);
                        } else {
                            if (topicRegistry.findTopicAt(start) != null) {
                                // The span is left unchanged because the inserted text is taken
                                // out again.
                                deleteRange(start, start + count);
                            } else {
                                topicRegistry.shiftTopics(start, count);
                            }
                        }
                        // A pending selection serves at most one insert.
                        topicRegistry.selected = null;
                    } else {
                        // Pure deletion; any topic the deleted range reaches into is removed whole
                        // by widening the deletion over the rest of that topic.
                        int end = start + before;
                        int shift;
                        // Example of a single-character delete: in 'a #foo# b' with a span at 2,
                        // deleting the 'o' at 5 finds that span, deletes the remaining '#fo#' at
                        // 2..6 and moves spans from 5 on back by 5.
                        if (before == 1) {
                            shift = -before;
                            TopicSpan t = topicRegistry.findTopicAt(start);
                            if (t == null) {
                                // The leading marker itself counts as part of the topic here.
                                t = topicRegistry.findTopicAt(start + 1);
                            }
                            if (t != null) {
                                topicRegistry.removeTopic(t);
                                // With one character already gone, the rest of the span fills len
                                // - 1 characters starting at its old position.
                                deleteRange(t.position, t.position + t.text.length() - before);
                                shift = -t.text.length();
                            }
                            topicRegistry.shiftTopics(start, shift);
                        } else {
                            // startTopic contains the first removed character and endTopic the
                            // last, each strictly after its opening marker.
                            TopicSpan startTopic = topicRegistry.findTopicAt(start);
                            TopicSpan endTopic = topicRegistry.findTopicAt(end - 1);
                            List<TopicSpan> topics = topicRegistry.topicsInRange(start, end - 1);
                            topicRegistry.removeTopics(topics);
                            if (startTopic != null && endTopic != null && topics.size() > 1) {
                                // The tail has slid down to start and is deleted before the head;
                                // deleting the head first would move the tail again and make this
                                // range wrong.
                                deleteRange(start, endTopic.position + endTopic.text.length() - end + start);
                                deleteRange(startTopic.position, start);
                                // Equals the user's deletion plus the removed head and tail:
                                // (start - startPos) + (end - start) + (endEnd - end).
                                shift = endTopic.position + endTopic.text.length() - startTopic.position;
                                topicRegistry.shiftTopics(startTopic.position, -shift);
                            } else if (startTopic != null && endTopic != null && topics.size() == 1) {
                                // Both ends fall inside the same span, so its head and tail are
                                // removed and later spans move back by its full length.
                                deleteRange(start, startTopic.position + startTopic.text.length() - end + start);
                                deleteRange(startTopic.position, start);
                                topicRegistry.shiftTopics(startTopic.position, -startTopic.text.length());
                            } else if (startTopic != null) {
                                deleteRange(startTopic.position, start);
                                // For example, a span at 2 with start 4 and before 3 loses 2 more
                                // characters, and later spans move back by 5.
                                shift = (start - startTopic.position) + before;
                                topicRegistry.shiftTopics(start, -shift);
                            } else if (endTopic != null) {
                                // This is the tail length left after the deleted range: a span at
                                // 5 of length 5 with end 7 leaves 3 characters, now sitting at
                                // start.
                                shift = (endTopic.position + endTopic.text.length() - end);
                                deleteRange(start, start + shift);
                                topicRegistry.shiftTopics(start, -(shift + before));
                            } else {
                                topicRegistry.shiftTopics(start, -before);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && listener != null) {
                    listener.onTextUpdated(s.toString());
                }
            }

            // Detaches this watcher around the delete so the nested change does not reach
            // onTextChanged and shift the registry a second time; the caller applies that shift
            // itself.
            public void deleteRange(int start, int end) {
                Editable editable = getEditableText();
                if (editable != null) {
                    TopicEditText.this.removeTextChangedListener(this);
                    editable.delete(start, end);
                    TopicEditText.this.addTextChangedListener(this);
                }
            }
        });
    }

    public void setOnEditActionListener(OnTopicEditListener listener) {
        this.listener = listener;
    }


    /**
     * The insert passes through the watcher like typed text, and that is how a pending selection
     * gets registered.
     */
    private void insertText(String content, int where) {
        if (!TextUtils.isEmpty(content)) {
            Editable editable = getEditableText();
            editable.insert(where, content);
        }
    }

    public boolean hasTopics() {
        return !topicRegistry.isEmpty();
    }

    /**
     * Returns the live list rather than a copy, so changing it changes what the watcher tracks.
     */
    public List<TopicSpan> getTopicList() {
        return topicRegistry.topics;
    }

    /**
     * Strips one marker from each end only when both are present: 'foo' and '#foo#' both give
     * 'foo', while '#foo' is kept as it is.
     */
    private String stripTopicMarkers(String content, char c) {
        if (!TextUtils.isEmpty(content)
                && content.startsWith(String.valueOf(c))
                && content.endsWith(String.valueOf(c))) {
            return content.substring(1, content.length() - 1);
        } else {
            return content;
        }
    }

    /**
     * After a typed '#', the span starts at that '#' one before the cursor, and only the text
     * after the opening marker is inserted. Otherwise the full '#topic#' goes in at the cursor. A
     * null or empty topic does nothing.
     */
    public void applyTopicSelection(String topic) {
        boolean topicStart = topicFlag.isTopicStarted();
        int index = topicStart ? getSelectionStart() - 1 : getSelectionStart();
        topic = stripTopicMarkers(topic, topicMarker);
        if (!TextUtils.isEmpty(topic)) {
            TopicSpan topicSpan = topicRegistry.createTopic(topic, index);
            // Stored before the insert because the watcher reads it during that insert to add the
            // span.
            topicRegistry.setSelected(topicSpan);
            if (null == topicSpan) {
                return;
            }
            if (topicStart) {
                insertText(topicSpan.text.substring(1), getSelectionStart());
            } else {
                insertText(topicSpan.text, getSelectionStart());
            }
        }
    }

    /**
     * Replaces the tracked spans and drops any pending selection; addTopic and topicsInRange
     * expect this list ordered by position.
     */
    public void setTopicList(List<TopicSpan> list) {
        topicRegistry.topics = list;
        topicRegistry.selected = null;
    }

    private class TopicFlag {
        public boolean topicStarted = false;

        public boolean isTopicStarted() {
            return topicStarted;
        }
    }

    private class TopicRegistry {
        public TopicSpan selected;
        private List<TopicSpan> topics = new ArrayList<>();

        /**
         * Inserts the span before the first one at or past its position, which keeps the list
         * ordered. Null spans and spans with empty text are ignored.
         */
        public void addTopic(TopicSpan topicSpan) {
            if (topicSpan != null && !TextUtils.isEmpty(topicSpan.text)) {
                int position = topicSpan.position;
                if (!topics.isEmpty()) {
                    int index = 0;
                    boolean end = true;
                    for (; index < topics.size(); index++) {
                        TopicSpan topic = topics.get(index);
                        if (topic != null && topic.position >= position) {
                            end = false;
                            break;
                        }
                    }
                    if (end) {
                        topics.add(topicSpan);
                    } else {
                        topics.add(index, topicSpan);
                    }
                } else {
                    topics.add(topicSpan);
                }
            }
        }

        public boolean isEmpty() {
            return topics == null || topics.size() == 0;
        }

        public TopicSpan createTopic(String topic, int index) {
            StringBuilder sb = new StringBuilder();
            sb.append(topicMarker);
            sb.append(topic);
            sb.append(topicMarker);
            return new TopicSpan(sb.toString(), index);
        }

        public void setSelected(TopicSpan topicSpan) {
            selected = topicSpan;
        }

        /**
         * Matches only indices after a span's opening marker up to its closing marker: '#foo#' at
         * 3 matches 4..7 but not 3 or 8.
         */
        private TopicSpan findTopicAt(int position) {
            if (isEmpty() || position < 0) {
                return null;
            }
            for (int i = 0; i < topics.size(); i++) {
                TopicSpan topic = topics.get(i);
                if (null != topic && position < topic.position + topic.text.length() && position > topic.position) {
                    return topic;
                }
            }
            return null;
        }

        /**
         * Moves each span that starts at or after index; a span that starts earlier keeps its
         * place even if it contains index.
         */
        public void shiftTopics(int index, int shift) {
            for (int i = 0; i < topics.size(); i++) {
                TopicSpan topic = topics.get(i);
                if (null != topic && topic.position >= index) {
                    topic.position += shift;
                }
            }
        }

        public void removeTopic(TopicSpan topicSpan) {
            if (null != topicSpan) {
                topics.remove(topicSpan);
            }
        }

        /**
         * A zero-width range falls back to findTopicAt. Otherwise the method returns the spans
         * overlapping [start, end) and stops at the first span starting at or after end, which
         * relies on the ordering.
         */
        public List<TopicSpan> topicsInRange(int start, int end) {
            List<TopicSpan> matches = new ArrayList<>();
            if (start == end) {
                TopicSpan topicSpan = findTopicAt(start);
                if (topicSpan != null) {
                    matches.add(topicSpan);
                }
            } else {
                for (int i = 0; i < topics.size(); i++) {
                    if (end > topics.get(i).position) {
                        int position = topics.get(i).position;
                        if (start < position + topics.get(i).text.length()) {
                            matches.add(topics.get(i));
                        }
                    } else {
                        break;
                    }
                }
            }
            return matches;
        }

        /**
         * TopicSpan keeps Object's equals, so only these exact span objects are removed.
         */
        public void removeTopics(List<TopicSpan> topicsToBeRemoved) {
            if (topicsToBeRemoved != null && topicsToBeRemoved.size() != 0) {
                topics.removeAll(topicsToBeRemoved);
            }
        }

    }

    /**
     * onHashTyped fires when a lone '#' is typed outside a topic; onTextUpdated receives the full
     * text after each change event.
     */
    public interface OnTopicEditListener {

        void onTextUpdated(String text);

        void onHashTyped();
    }

    /**
     * text includes both '#' markers and position is the index of the opening one, so '#foo#' at 3
     * covers indices 3 to 7.
     */
    public static class TopicSpan {
        public String text;
        public int position;

        public TopicSpan(String text, int position) {
            this.text = text;
            this.position = position;
        }
    }
}
