package com.rallerel.imgo.vast.model;

import java.util.ArrayList;
import java.util.List;

/** The boot (splash) ad of a VAST answer: its impression counters, click counter and video. */
public class VASTBootModel {

	public List<String> impression = new ArrayList<String>();
	public String clickTracking;
	public String mediaFile;
}
