package com.rallerel.imgo.facescan.entitys;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * A face scan's result as the page gets it (JSON): the best face's url, the url of each action's
 * face, and the scanner's delta.
 */
public class ScaneFaceMoudleForH5 implements JsonInterface {
    public int code;
    public String result;
    public UrlModule data;

    public static class UrlModule implements JsonInterface {
        public String bestFaceUrl;
        public List<FaceUrlModule> actFaceUrls;
        public String delta;
    }

    public static class FaceUrlModule implements JsonInterface {
        public String actFaceType;
        public String actFaceUrl;
    }
}
