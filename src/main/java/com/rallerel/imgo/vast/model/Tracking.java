/*
 * Holds one tracking entry: its URLs, text, type and sequence number, starting empty.
 */
package com.rallerel.imgo.vast.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据追踪Model
 */
public class Tracking {

    public List<String> urls = new ArrayList<>();
    public String text = "";
    public String type = "";
    public int sequence;

}
