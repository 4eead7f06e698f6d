package com.cyvenor.ui.channel.dynamic.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A module's path parameters: placeholders take their values from the module's data, or from
 * what the caller sets afterwards, URL-encoded.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamParserTest {

    @Test
    public void aValueSetForAPlaceholderGoesIntoTheResult() {
        JsonObject data = new JsonObject();
        data.addProperty("cid", "7");
        ParamParser parser = new ParamParser("vid=$vid;cid=$cid", data);

        parser.addProperty("$vid", "a b");

        assertEquals("vid=a+b;cid=7", parser.getResult());
        assertEquals("a+b", parser.getResultMap().get("vid"));
        assertEquals("7", parser.getResultMap().get("cid"));
    }
}
