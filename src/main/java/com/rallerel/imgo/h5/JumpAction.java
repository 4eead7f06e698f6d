package com.rallerel.imgo.h5;

import java.util.HashMap;
import java.util.Map;

/**
 * An app link from a page, split by ImgoWebView.urlToJumpAction: the scheme, the rest of the
 * link (uri), its action and its parameters.
 */
public class JumpAction {
    public String scheme;
    public String uri;
    public String action;
    public Map<String, String> params = new HashMap<>();
}
