/*
 * Turns a PlaybackTracker and its PlaybackInfo into a URL-encoded key=value report string and may
 * send it. buildReport builds the full report, choosing fields by playback mode and by whether a
 * player name or version is set; buildSimpleReport builds a shorter one. A send happens only when
 * at least one profile field was added. It runs on a new thread, and each started send raises the
 * tracker's sessionCount. Both methods return the string they built, sent or not.
 */
package com.alnonia.videotracker.playback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import com.alnonia.videotracker.config.TrackerConfig;
import com.alnonia.videotracker.log.TextTracer;
import com.alnonia.videotracker.model.PlaybackInfo;
import com.alnonia.videotracker.model.ProgressInfo;
import com.alnonia.videotracker.model.TrackRecord;
import com.alnonia.videotracker.net.HttpSender;
import com.alnonia.videotracker.net.StringEncoder;

class Reporter {
	
	/**
	 * Symbols for per-segment counts in the cv string; buildPlayCodes clamps each count into this
	 * table's index range.
	 */
	private static final String[] DIGITS = new String[]
	{"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F",
			"G","H","I","J"};
	
	private String serverUrl = null;
	
	/**
	 * Raised when a cv string exceeds 200 characters; that cv is still sent, and nothing in this
	 * class sets the flag back to false.
	 */
	public boolean overLimit = false;
	
	public Reporter(String serverUrl){
		this.serverUrl = serverUrl;
	}

	/**
	 * Maps bufferState to a level: 0 gives 0 and 1 gives 2. Any other state starts at 1, becomes 5
	 * once buffered whole seconds exceed the sample interval, and gains 8 more once they exceed
	 * the default interval. For example, with intervals of 3 and 10, 12000 ms gives 13 and 5000 ms
	 * gives 5.
	 */
	private int getQualityLevel(PlaybackTracker player){
		
		int level = 1;
 		int state = player.bufferState;
 		int seconds = player.getBufferMillis() / 1000;
 		if (state == 0)
 		{
 			level = 0; 
 		}else if(state==1) {
 			level = 2;
 		}else 
 		{
 			if( seconds > TrackerConfig.getSampleInterval())
 				level = 5;
 		
 			if (seconds > TrackerConfig.getDefaultInterval())
 				level += 8;
 			
 		}
		return level;
	}

	/**
	 * Returns false unconditionally, so profileCount alone decides whether a report is sent.
	 */
	private Boolean isBlocked(){
		return false;
	}
	
	/**
	 * Leaves out the sn field by taking each string up to "sn=" and from the next "&" on, then
	 * compares both pieces. A null argument counts as new data. Otherwise each string must contain
	 * "sn=" followed later by "&", or substring gets -1 and throws.
	 */
	private Boolean isSameAsLast(String lastData,String postData){
		// lastData == null means this is a new Postdata .
		if (lastData==null|| postData==null) {
            		TextTracer.info("Info", "此次发送的是新信息");
            		return false;
            	}
		int lastSn = lastData.indexOf("sn=");
		int postSn = postData.indexOf("sn=");
		
		String lastPart = lastData.substring(0,lastSn);
		String postPart = postData.substring(0,postSn);
		
		lastSn = lastData.indexOf("&",lastSn);
		postSn = postData.indexOf("&",postSn);
		
		lastData = lastData.substring(lastSn);
		postData = postData.substring(postSn);
		
		if( lastPart == postPart && lastData == postData){
			
			TextTracer.info("Info", "此次发送的信息和上次相同");
                	return true;
		}else {
			TextTracer.info("Info", "此次发送的是新信息");
                	return false;
		}		
	}
	
	// Formats the value with the given number of decimals.
	private String formatDecimal(double value,int accuracySize){
		 DecimalFormat format = new DecimalFormat();
		 
		// The pattern is "#0." plus one zero per decimal, so 3 gives "#0.000" and 1.5 prints as
		// "1.500"; separators follow the default locale.
		String pattern = "#0.";
		
		for (int i =0; i < accuracySize; i++){
			pattern += "0";
		}
		format.applyPattern(pattern);
		return format.format(value);
	}
	
	/**
	 * Null text becomes "-", and the result is UTF-8 form encoded, so "a b/c" becomes "a+b%2Fc";
	 * if encoding fails, "-" is returned.
	 */
	private String encode(String text){
		if (text == null || text == ""){
			text = "-";
		}
		String encoded = "-";
		
		try {
			encoded = URLEncoder.encode(text,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			TextTracer.error("Error", e.getLocalizedMessage());
		}
		return encoded;
	}
	
	//ac
	private String buildSegmentData(ArrayList<TrackRecord> entries){
		// Writes each record as seven "!"-separated fields closed by "~". A nonzero value is
		// divided by 1000 and given three decimals, so 2000 becomes "2.000"; zero stays "0".
		StringBuilder rV = new StringBuilder("");
		for (int i = 0; i < entries.size(); i++){
			TrackRecord val = entries.get(i);
			String valueText = "0";
			if (val.getValue() != 0){
				valueText = formatDecimal(val.getValue()/1000,3);
			}
			rV.append(val.getKey() + "!" + val.getCategory() + "!" + val.getLabel()+
					"!" + val.getType() + "!" + val.getMode() + "!" +
					valueText + "!" + val.getStatus() +"~"); 
					
					
		}
		return rV.toString();
		
	}
	//e
	private String buildCounters(HashMap<String,Integer> entries){
		// Emits each counter as key!count~ in HashMap iteration order, which is unspecified, so
		// field order may differ between reports.
		String rV = "";
		for(String key :entries.keySet()){		

			rV += key + "!" + entries.get(key) + "~"; 
		}
		return rV;
	}
	//cv
	private String buildPlayCodes(PlaybackTracker player){
		// The result is "<offset>~<encoded symbols>" with one symbol per segment; with no segments
		// it is "0~0".
		Sample[] segments = player.getSegments();
		if(segments == null || segments.length == 0){
			return "0~0";
		}
		int offset;
		// vopl always reports offset 0; other modes start from the tracker's segmentOffset.
		if ("vopl".equals(player.getPlaybackMode()))
		{
			offset = 0;
		}
		else
		{
			offset = player.segmentOffset;
		}
		
		String rV = ""; 
		int l = segments.length;
		int ready =DIGITS.length;
		int i = 0;
		
		// sfpl skips leading segments whose count is 0 or less and raises the offset for each one;
		// for example, offset 4 with counts 0,0,3,1 yields offset 6 and two symbols.
		if ("sfpl".equals(player.getPlaybackMode()))
		{
			while(i < l && segments[i].getCount() <= 0)
			{
				++i;
				++offset;
			}
		}
		while ( i < l) {
			int value = segments[i].getCount();
			// Negative counts become 0, and counts of 20 or more become 19, the last index of
			// DIGITS.
			if ( value < 0 ) { value = 0;}
			else if ( value >= ready) { value = ready - 1; }
			rV += DIGITS[value];
			++i;
		}
		TextTracer.debug("cv", rV);
		return String.valueOf(offset) +"~" + StringEncoder.encode(rV);
	}
	//r
	private String buildBufferRecords(HashMap<Integer,Double> durations){
		// Writes each index!seconds~ pair, dividing milliseconds by 1000 and rounding half-even to
		// a whole number, so 2600.0 gives "3" and 2500.0 gives "2"; order follows the HashMap.
		String rV = "";
		for( int i : durations.keySet()){
			DecimalFormat df = new DecimalFormat();; 
			df.applyPattern("#0");
			String value = df.format(durations.get(i) / 1000);
			rV += i + "!" + value  + "~";
		}
		return rV;
	}
	//vr
	private String buildValidRatio(PlaybackTracker player){
		// Share of segments with a positive count, to three decimals, so 3 of 8 gives "0.375";
		// with no segments it is "0.000".
		Sample[] segments = player.getSegments();
		if(segments == null || segments.length == 0){
			return "0.000";
		}
		int lastPointer = 0; 
	
		int l = segments.length;
		for (int i = 0; i < l; i++){
			if ( segments[i].getCount() > 0 ) {
				++lastPointer;
			}
		}
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("#0.000");
		return df.format((double)lastPointer/l);
	}
	
	/**
	 * Appends fields in a fixed order, each followed by "&" except the last. vp, the s/ss/fl group
	 * and r need a non-empty player name. sp also needs secondaryMode. The rs/rss/rf group and cr
	 * need a non-empty player version.
	 */
	public String buildReport(PlaybackTracker player,Boolean secondaryMode) {
		TextTracer.info("Info", "准备发送数据，等待测试点");
		StringBuilder postdata = new StringBuilder();
		
		postdata.append("gsve=" + encode(TrackerConfig.getMinVersion()));
		postdata.append("&");
		TextTracer.info("Info", "VdProfileID:" + player.getPlayerName() 
				+ "SDProfileID:" + player.getPlayerVersion());
		int profileCount = 0;
		if (player.getPlayerName() != null && ! player.getPlayerName().equals("")){
			postdata.append("vp=" + encode(player.getPlayerName()));
			postdata.append("&");
			profileCount++;
		}
		if (player.getPlayerVersion() != null && ! player.getPlayerVersion().equals("") && secondaryMode){
			postdata.append("sp=" + encode(player.getPlayerVersion()));
			postdata.append("&");
			profileCount++;
		}
		postdata.append("gscm=" + encode(player.getPlaybackMode()));
		postdata.append("&");
		postdata.append("sr=" + this.formatDecimal(HttpSender.getInstance().getSampleRate(), 3));
		postdata.append("&");
		// sn carries sessionCount, which rises after each started send, so successive sent reports
		// get different serial numbers.
		postdata.append("sn=" + encode(String.valueOf(player.sessionCount)));
		postdata.append("&");
		TextTracer.info("Info","serialNumber = " +player.sessionCount );	
		postdata.append("v=" + encode(player.getVideoId()));
		postdata.append("&");
		postdata.append("p=" + encode(player.getPlayerUrl()));
		postdata.append("&");
		// vopl sends both cv and vr, sfpl sends only cv, and other modes send neither.
		if ("vopl".equals(player.getPlaybackMode())){
		String cV = this.buildPlayCodes(player);
		if (cV.length() > 200)
			{
			overLimit  = true;
			}
		postdata.append("cv=" + encode(cV));
		postdata.append("&");
		postdata.append("vr=" + encode(this.buildValidRatio(player)));
		postdata.append("&");
		}
		else if ("sfpl".equals(player.getPlaybackMode())){
			String cV = this.buildPlayCodes(player);
			if (cV.length() > 200){
				overLimit  = true;
			}
			postdata.append("cv=" + encode(cV));
			postdata.append("&");
		}
		
		postdata.append("adc=" + player.tasks.size());
		postdata.append("&");
		postdata.append("ab=" + player.hasUnfinishedTask());
		postdata.append("&");
		postdata.append("ba=" + player.getFirstUnfinishedTaskId());
		postdata.append("&");
		postdata.append("l=" + player.getBufferMillis() );
		postdata.append("&");
		TextTracer.info("Info", "LoadingTime = " + player.getBufferMillis() );	
		postdata.append("f=" + encode(String.valueOf( this.getQualityLevel(player))));
		postdata.append("&");
		postdata.append("at=" + encode(String.valueOf(player.seekCount)));
		postdata.append("&");
		
		if (player.getPlayerName() != null && ! player.getPlayerName().equals("")){
			postdata.append("s=" + encode(String.valueOf(player.stallCount())));
			postdata.append("&");
			postdata.append("ss=" + encode(String.valueOf(player.stallSum())));
			postdata.append("&");
			postdata.append("fl=" + encode(String.valueOf(player.stickRatio())));
			postdata.append("&");
		}
	
		// add attributes about recent stall
		if (player.getPlayerVersion() != null && ! player.getPlayerVersion().equals("")){
			// The count from recentStallCount is passed on to stallSumWithin, so rss depends on
			// the rs value.
			int recentCount = player.recentStallCount(TrackerConfig.getMinInterval());
			postdata.append("rs=" + recentCount);
			postdata.append("&");
			postdata.append("rss=" + player.stallSumWithin(recentCount));
			postdata.append("&");
			postdata.append("rf=" + encode(String.valueOf(player.stickRatioWithin(TrackerConfig.getMinInterval()))));
			postdata.append("&");
		}
		
		postdata.append("b=" + (player.initialized ? "1" :"0"));
		postdata.append("&");
		
		postdata.append("tz=" + encode(String.valueOf(player.errorCount)));
		postdata.append("&");
		postdata.append("ge=" + encode(player.defaultValue));
		postdata.append("&");
		TextTracer.info("Info","geography = " +player.defaultValue );
		PlaybackInfo info = player.reportData;
		
		postdata.append("vd=" + encode(info.videoId));
		postdata.append("&");
		postdata.append("on=" + encode(info.originalName));
		postdata.append("&");
		postdata.append("n=" + encode(info.name));
		postdata.append("&");
		
		postdata.append("ch=" +  encode(info.channel));
		postdata.append("&");
		
		// Slashes in the web channel and in the tag become "~" before encoding; a null value ends
		// up as "-".
		postdata.append("wch=" + encode((info.webChannel != null) ? info.webChannel.replace('/', '~'):null));
		postdata.append("&");

		postdata.append("fo=" + encode(info.focus));
		postdata.append("&");
		
		postdata.append("tg=" + encode((info.tag != null)? info.tag.replace('/', '~'):null));
		postdata.append("&");
		
		postdata.append("ed=" + encode(player.buildReportString()));
		postdata.append("&");
		
		postdata.append("pc=" + encode(String.valueOf(player.reportVersion)));
		postdata.append("&");
		postdata.append("cdn=" + encode(info.cdn));
		postdata.append("&");
		// Played seconds are rounded to the nearest whole second, so 12.5 gives 13.
		int t =  Math.round(player.getPlayedSeconds());
		postdata.append("pt=" + encode(String.valueOf(t)));
		postdata.append("&");
		TextTracer.info("Info", "播放时长 = " + t);	
		// Metadata fields are skipped when there is no metadata. In vopl mode the metadata is cast
		// to ProgressInfo for d, so it must be one or the cast throws.
		if (player.getMetaData() != null){
			if (player.getPlaybackMode().equals("vopl")){
				int d = (int)Math.round((((ProgressInfo)player.getMetaData()).ratio));
				postdata.append("d=" + encode(String.valueOf(d)));
				postdata.append("&");
			}		
			if (player.getPlayerName() != null && ! player.getPlayerName().equals("")){
				// With metadata enabled, r lists per-index buffer durations; otherwise it is a
				// single sequence!playedSeconds~ entry.
				if (player.getMetaData().getEnabled()){
					postdata.append("r=" + this.buildBufferRecords(player.getDurationByIndex()));
				} else {
					postdata.append("r=" +  (player.getMetaData().getSequence() +"!"+ player.getPlayedSeconds()) + "~");
				}
				
				postdata.append("&");
			}
			if (player.getPlayerVersion()!= null && ! player.getPlayerVersion().equals("")){
				DecimalFormat df = new DecimalFormat();; 
				df.applyPattern("#0");
				// cr is the frame rate when metadata is enabled and the metadata sequence
				// otherwise, both without decimals.
				if (player.getMetaData().getEnabled()){
					postdata.append("cr=" + df.format(player.frameRate));
				} else{
					postdata.append("cr=" + df.format(player.getMetaData().getSequence()));
				}
				postdata.append("&");
			}
			
			postdata.append("fr=" + player.getMetaData().getRetries());
			postdata.append("&");
			postdata.append("af=" + this.formatDecimal(player.getBitrateAverage(), 2));
			postdata.append("&");
		}
		
		postdata.append("pf=" + encode(player.errorCode));
		postdata.append("&");			
		postdata.append("ac=" + encode(this.buildSegmentData(player.getEntries())));
		postdata.append("&");
		postdata.append("e=" + encode(this.buildCounters(player.getHitCounts())));
		postdata.append("&");
		
		postdata.append("os=" + encode(player.mediaType));
		postdata.append("&");
		postdata.append("bs=" + encode(player.cdnName));
		postdata.append("&");
		postdata.append("t=" + encode(player.sourceHost));
		postdata.append("&");
		postdata.append("u=" + encode(info.url));
		postdata.append("&");
		postdata.append("pu=" + encode(player.sourceTag));
		
		// o is appended only when sourceUrl differs from sourceTag; sourceTag must not be null, or
		// equals throws.
		if (! player.sourceTag.equals(player.sourceUrl))
		{
			postdata.append("&");
			postdata.append("o=" + encode(player.sourceUrl));
		}

		TextTracer.info("Info", "profileCount=" + profileCount);
		
		if(profileCount > 0 && !this.isBlocked()){
			
			TextTracer.info("Info", "这是一次网络运行");
				
			// Because && binds tighter than ||, a non-empty player version sends even when
			// isSameAsLast reports a match.
			if(!this.isSameAsLast(this.serverUrl,postdata.toString()) || player.getPlayerVersion() != null 
					&& ! player.getPlayerVersion().equals("")){	
				String v = postdata.toString();
				Runnable r = new ReportSendTask(this,v);
				// Each send gets its own new thread, with ReportErrorHandler for uncaught
				// exceptions, so this method does not wait on the network.
				Thread th = new Thread(r);
				th.setUncaughtExceptionHandler(new ReportErrorHandler(this));
				th.start();
				
				++player.sessionCount;
			}
								
		}
	
		return postdata.toString();
		
	}
		
		/**
		 * Shorter report that starts with "?". sr is fixed at 1, pp adds the page URL, and b is 0
		 * in secondaryMode and 1 otherwise. gscm and d go out unencoded, and sp counts as a
		 * profile whenever a version is set.
		 */
		public String buildSimpleReport(PlaybackTracker player, Boolean secondaryMode)
		{
			String postData = "?";
			postData += "gsve=" + encode(TrackerConfig.getMinVersion());		
			postData += "&";
			
			TextTracer.info("Info", "VdProfileID:" + player.getPlayerName() 
				+ "SDProfileID:" + player.getPlayerVersion());
			int profileCount = 0;
			if (player.getPlayerName() != null && player.getPlayerName() != "")
			{
				postData += "vp=" + encode(player.getPlayerName());
				postData += "&";
				profileCount++;
			}
			if (player.getPlayerVersion() != null && player.getPlayerVersion() != "")
			{
				postData += "sp=" + encode(player.getPlayerVersion());
				postData += "&";
				profileCount++;
			}
			
			
			postData += "gscm=" + player.getPlaybackMode();
			postData += "&";
			
			postData += "sr=1&";
			postData += "sn=" + encode(String.valueOf(player.sessionCount));
			postData += "&";
			postData += "v=" + encode(player.getVideoId());
			postData += "&";
			postData += "p=" + encode(player.getPlayerUrl());
			postData += "&";
			postData += "pp=" + encode(player.getPageUrl());
			postData += "&";
			postData += "l=" + player.getBufferMillis();
			postData += "&";
			postData += "f=" + encode(String.valueOf(this.getQualityLevel(player)));
			postData += "&";
			postData += "b=" + (secondaryMode ? "0" : "1");
			postData += "&";
			postData += "vd=" + encode(player.reportData.videoId);
			postData += "&";
			postData += "on="+encode(player.reportData.originalName);
			postData += "&";
			postData += "tg="+encode(player.reportData.tag);
			postData += "&";
			postData += "u="+encode(player.reportData.url);
			postData += "&";
			
			// CDN
			String cdn = "-";
			if (player != null && player.reportData != null)
			{
				cdn = player.reportData.cdn;
			}
			postData +="cdn="+encode(cdn);
			postData += "&";
			
			if (player.getMetaData() != null)
			{
				// d is the raw ProgressInfo ratio without rounding and, when present, is the last
				// field, with no trailing "&".
				postData += "d=" + ((ProgressInfo)player.getMetaData()).ratio;
			}
				
			if(profileCount > 0 && !this.isBlocked()){
				TextTracer.info("Info", "这是一次网络运行");
				// A match from isSameAsLast skips the send and leaves sessionCount unchanged.
				if(this.isSameAsLast(this.serverUrl,postData)){
					
				}else{								
					Runnable r = new SimpleReportSendTask(this,postData);
					Thread th = new Thread(r);
					th.setUncaughtExceptionHandler(new SimpleReportErrorHandler(this));
					th.start();
					++player.sessionCount;
				}								
			}
			
			return postData;			
			
		}
		

}
