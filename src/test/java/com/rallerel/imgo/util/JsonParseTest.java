package com.rallerel.imgo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rallerel.imgo.beans.Notice;
import com.rallerel.imgo.vo.WebLink;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The old screens' link and notice lists: an optional key is read only where the object has it,
 * so a word of that key in another key or a value costs no entry.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParseTest {

    @Test
    public void linksWithoutTypeAreKept() {
        List<WebLink> links = JsonParse.parse2WebLinkList("[{\"Text\":\"帮助\",\"Link\":\"http://m.example/help?helpType=1\"},"
                + "{\"Text\":\"活动\",\"Link\":\"http://m.example/act\",\"Type\":\"1\"}]");

        assertEquals(2, links.size());
        assertEquals("http://m.example/help?helpType=1", links.get(0).getLink());
        assertNull(links.get(0).getType());
        assertEquals("1", links.get(1).getType());
    }

    @Test
    public void partNoticeWithoutTypeIdIsKept() {
        List<Notice> notices = JsonParse.parse2Notice("[{\"NoticeName\":\"新剧\",\"NoticeType\":\"Part\","
                + "\"Params\":{\"FstlvlId\":3,\"SubTypeId\":5}},"
                + "{\"NoticeName\":\"直播\",\"NoticeType\":\"Live\",\"Params\":{\"ChannelId\":7}}]");

        assertEquals(2, notices.size());
        assertEquals(0, notices.get(0).getNoticTypeInt());
        assertEquals(7, notices.get(1).getParams().getChannelId());
    }
}
