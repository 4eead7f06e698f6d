/*
 * Plain data holder for a JSON response carrying a status, an error message and promotion text,
 * icon and URLs.
 */
package com.cyvenor.downloader.free.entity;

import com.cyvenor.json.JsonInterface;

public class FreeInfoEntity implements JsonInterface {
    public int status;
    public String promotion;
    public String icon_text;
    public String icon_url;
    public String promotion_url;
    public String err_msg;
}
