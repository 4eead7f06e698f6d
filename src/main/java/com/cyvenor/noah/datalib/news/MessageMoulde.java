package com.cyvenor.noah.datalib.news;

import java.io.Serializable;

/**
 * One message of the message center: who it is from, its text, cover and date, the comment it
 * refers to, its footnote and where it links to. messageType 4 is a system message.
 */
public class MessageMoulde implements Serializable {
    private int messageType;
    private From from;
    private String content;
    private String cover;
    private String date;
    private String footnote;
    private Refer refer;
    private Link link;

    public int getMessageType() {
        return messageType;
    }

    public From getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getDate() {
        return date;
    }

    public String getFootnote() {
        return footnote;
    }

    public Refer getRefer() {
        return refer;
    }

    public Link getLink() {
        return link;
    }

    /** The user the message is from; addr opens their page. */
    public static class From implements Serializable {
        private String name;
        private String avatar;
        private String addr;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAddr() {
            return addr;
        }
    }

    /** What the message answers: a prefix and the text quoted. */
    public static class Refer implements Serializable {
        private String referPrefix;
        private String content;

        public String getReferPrefix() {
            return referPrefix;
        }

        public String getContent() {
            return content;
        }
    }

    /** Where the message leads: linkType 1 is a video, 7 a comment. */
    public static class Link implements Serializable {
        private int linkType;
        private String linkText;
        private LinkContentModule link;

        public int getLinkType() {
            return linkType;
        }

        public String getLinkText() {
            return linkText;
        }

        public LinkContentModule getLink() {
            return link;
        }
    }
}
