/*
 * Gson TypeToken that keeps Map<String, String>, so JSON can be read into a string-to-string map.
 */
package com.cyvenor.ui.fantuan.create;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class FantuanSelectFragment$8 extends TypeToken<Map<String, String>>
{
    final FantuanSelectFragment this$0;

    FantuanSelectFragment$8(final FantuanSelectFragment fragment) {
        super();
        this.this$0 = fragment;
    }
}
