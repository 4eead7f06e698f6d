/*
 * Drives one tracked playback session. It holds the session identifiers, a PlaybackTracker of
 * statistics and a current PlayState that changeState swaps, and it builds report URLs through
 * Reporter. The usual call order is construction, then beginLoading (which starts the periodic
 * SendTask), then openSuccess (which marks playback started and applies any pending state), then
 * state changes through setPendingState, and finally onPlayEnd or finishPlay, which sends a forced
 * report and stops the timer. Sending is rate-limited: a non-forced send needs 5 s since the last
 * send, and while paused only one non-forced send goes out. sendData, sendStatistics, setPlaying
 * and finishPlay are synchronized because timer threads call sendData while the host calls the
 * others.
 */
package com.alnonia.videotracker.playback;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alnonia.videotracker.ResultCallback;
import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.config.TrackerConfig;
import com.alnonia.videotracker.log.TextTracer;
import com.alnonia.videotracker.metrics.MetricSource;
import com.alnonia.videotracker.metrics.RateMetrics;
import com.alnonia.videotracker.metrics.TimedMetrics;
import com.alnonia.videotracker.model.MetaInfo;
import com.alnonia.videotracker.model.PlaybackInfo;
import com.alnonia.videotracker.model.TrackRecord;
import com.alnonia.videotracker.net.CounterCodec;
import com.alnonia.videotracker.net.HttpSender;
import com.alnonia.videotracker.net.IdGenerator;
import com.alnonia.videotracker.storage.PrefsManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("UseSparseArrays")
public class PlayLogic {

	/**
	 * Accumulated metrics for this session; created in initStatistics and read by every send.
	 */
	protected com.alnonia.videotracker.playback.PlaybackTracker statistics = null;

	protected PlaybackInfo video = null;
	protected int playedCount = 0;
	protected String state = null;
	protected PlayState playState = null;
	protected Timer timer = null;
	protected TimerTask timerTask = null;

	protected String sessionId = null;
	protected String playerId = null;
	protected String appId = null;
	protected String productId = null;
	/**
	 * Set to appId + "--" + productId; it names the preference store that holds per-video play
	 * counts.
	 */
	protected String cacheKey = null;

	protected MetaInfo streamInfo = null;

	/**
	 * Starts at -1 and is overwritten with the tracker's buffer milliseconds in openSuccess and
	 * onPlayEnd.
	 */
	protected int playedSeconds = -1;

	protected MetricSource player = null;

	/**
	 * Requested state kept until playback has started; openSuccess applies it then.
	 */
	protected String pendingState = null;

	/**
	 * Time of the last report build, checked against the 5 s minimum interval for non-forced
	 * sends.
	 */
	protected Date lastSendTime = null;

	/**
	 * Time the final flag was last set on a report; the flag is renewed at most every 30 s.
	 */
	protected Date lastForceSendTime = null;

	protected Boolean started = false;

	/**
	 * Passed to Reporter for adpl reports; finishPlay sets it from its force argument.
	 */
	protected Boolean ended = false;

	/**
	 * Set once finishPlay runs; after that sendStatistics builds no report, even a forced one.
	 */
	protected Boolean stopped = false;

	/**
	 * Last URL returned by Reporter, which is fed back into the next Reporter; resetPlayer clears
	 * it to null.
	 */
	protected String url = null;

	protected String type = "vopl";

	private Boolean paused = false;

	protected final int minSendIntervalMs = 5000;
	protected final int forceSendIntervalMs = 30000;

	/**
	 * 1 while playing and 0 while paused, as set by setPlaying; it gates non-forced sends.
	 */
	private int playFlag = 1;

	/**
	 * Whether the single non-forced send allowed during a pause has already gone out.
	 */
	private boolean pauseSent = false;

	private Date sessionStart = null;

	/**
	 * Open timed events keyed by id, kept from beginEvent until endEvent.
	 */
	private HashMap<Integer, TrackRecord> events = null;

	/**
	 * Ids start at 1, so -1 from beginEvent can only mean failure.
	 */
	private int nextEventId = 1;

	private Context context;

	/**
	 * The initial state is entered through PrimaryReporter before initStatistics runs, so that
	 * handler runs while statistics is still null.
	 */
	public PlayLogic(String sessionId,String playerId, String appId,String productId,PlaybackInfo video, MetricSource player, String type,final Context context) {
		super();
		this.context = context;
		this.sessionId = sessionId;
		this.playerId = playerId;
		this.appId = appId;
		this.productId = productId;
		this.cacheKey = new StringBuilder(String.valueOf(appId)).append("--").append(productId).toString();
		this.started = false;
		this.video = video;
		this.player = player;
		this.state = "initialized";
		playState = new PrimaryReporter(this);
		playState.beginHandle("initialized");

		// Backdating by 5 s and 30 s lets the first non-forced send pass the interval check and
		// gives the first report the final flag.
		lastSendTime = new Date();
		lastSendTime.setTime(lastSendTime.getTime() - minSendIntervalMs);
		lastForceSendTime = new Date();
		lastForceSendTime.setTime(lastForceSendTime.getTime() - forceSendIntervalMs);
		this.type = type;
		this.events = new HashMap<Integer, TrackRecord>();
		this.sessionStart = new Date();
		TextTracer.info("Info",sessionId + " is " + this.type);
		initStatistics();
	}

	/**
	 * States are compared by content; seeking to
	 * buffering is ignored so a seek is not split into a buffering state.
	 */
	private void changeState(String target) {
		if(Objects.equals(this.state, target) || ("seeking".equals(this.state) && "buffering".equals(target)))
			return;
		// The next state is created before the current one ends, so the old state's endHandle sees
		// the target name and the new state begins only after it.
		PlayState next = PlayState.createState(this, target);
		playState.endHandle(target);
		playState = next;
		playState.beginHandle(target);
		this.state = target;
	}


	/**
	 * Cancels any previous timer so that repeated beginLoading calls leave one SendTask running.
	 * The period is getTimeoutMillis() multiplied by 1000, in milliseconds, and the first run
	 * happens at once.
	 */
	private void startTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer();
		timerTask = new SendTask(this);
		timer.schedule(timerTask, 0, TrackerConfig.getTimeoutMillis() * 1000L);
	}

	/**
	 * Copies session identity and device details into the tracker. Setter names differ from their
	 * sources (videoId receives the cookie id, playerUrl receives sessionId, errorCount receives
	 * the timezone hours), so check this mapping before changing either side.
	 */
	private void initStatistics() {
		statistics = new PlaybackTracker(type);
		final VideoTracker tracker = VideoTracker.getInstance(this.appId,this.productId,this.context);
		statistics.setVideoId(tracker.getCookieId());
		statistics.setPlayerName(this.appId);
		statistics.setPlayerVersion(this.productId);
		statistics.setPlayerUrl(this.sessionId);
		statistics.setPageUrl(this.playerId);

		final ContextNameProvider nameProvider = new  ContextNameProvider(context);

		// The fallback applies when sourceHost is empty, null or "-"; sourceTag falls back to
		// sourceUrl under the same test.
		if(statistics.sourceHost == ""||statistics.sourceHost == null || statistics.sourceHost == "-")
			statistics.sourceHost = nameProvider.getContextClassNameOrDefault();
		statistics.sourceUrl = nameProvider.getContextClassName();
		if(statistics.sourceTag == ""||statistics.sourceTag == null||statistics.sourceTag == "-")
			statistics.sourceTag = statistics.sourceUrl;

		statistics.mediaType = VideoTracker.getDeviceModel();
		statistics.cdnName = VideoTracker.getAppVersion();
		statistics.errorCode = VideoTracker.getPlatform();
		statistics.errorCount = TimeZoneUtil.getTimezoneHours();
		TextTracer.info("Info","TimeZone is " + statistics.errorCount);

		statistics.reportData = video;
		// Reads the stored per-video play count, which also increments it in storage when this is
		// the first read in the session.
		statistics.reportVersion = getPlayedCount();
	}

	/**
	 * Entry point for SendTask. A session older than 24 hours gets a new id and cleared statistics
	 * before the non-forced send.
	 */
	final synchronized void sendData() {
		final Date now = new Date();
		if (this.sessionStart != null && now.getTime() - this.sessionStart.getTime() > 86400 * 1000) {
			this.resetPlayer();
		}
		TextTracer.info("Info","开始非强制性发送数据");
		this.sendStatistics(false);
	}

	/**
	 * Echoes the current statistics to the global callback as readable lines, and only when a
	 * callback is registered; sendStatistics calls it before each report is built.
	 */
	private void logDetails() {
		if (VideoTracker.callback != null){
			ResultCallback cb = VideoTracker.callback;
			if (statistics.getPlayerName() != null)
				cb.onResult("VD Profile:" + statistics.getPlayerName());
			if (statistics.getPlayerVersion() != null)
				cb.onResult("SD Profile:" + statistics.getPlayerVersion());
			final PlaybackInfo info = statistics.reportData;
			cb.onResult("采样率:"+ HttpSender.getInstance().getSampleRate());
			cb.onResult("视频原始名称:"+ info.originalName);
			cb.onResult("视频名称:"+ info.name);
			cb.onResult("频道名称:"+ info.channel);
			cb.onResult("网站栏目:"+ info.webChannel);
			cb.onResult("专题:"+ info.focus);
			cb.onResult("标签:"+ info.tag);
			cb.onResult("CDN:"+ info.cdn);
			if (statistics.getPlayerName() != null && statistics.getMetaData() != null){
				if (!statistics.getMetaData().getEnabled())
					cb.onResult("比特率"+ statistics.getMetaData().getSequence());
				cb.onResult("帧率：" + statistics.getMetaData().getRetries());
			}
			cb.onResult("播放次数:"+ statistics.reportVersion);
			cb.onResult("加载时间:"+ statistics.getBufferMillis());
			cb.onResult("播放长度:"+ Math.round(statistics.getPlayedSeconds()));
			cb.onResult("是否播放失败:" + String.valueOf((statistics.bufferState == 0)));
			cb.onResult("缓冲次数:" + statistics.stallCount());
			cb.onResult("缓冲时长:" + statistics.stallSum());
		}
	}

	/**
	 * Starts a fresh session under a new id with reset statistics. The URL is dropped so Reporter
	 * starts anew, and setting lastSendTime to now delays the next non-forced send by 5 s.
	 * reportVersion is re-read, but that returns the cached count once playedCount is non-zero.
	 */
	private void resetPlayer() {
		TextTracer.info("Info","重置播放器");
		this.sessionId = IdGenerator.generate();
		this.statistics.setPlayerUrl(this.sessionId);
		this.sessionStart = new Date();
		statistics.reportVersion = getPlayedCount();
		statistics.reset();
		this.url = null;
		this.lastSendTime = new Date();
	}
	/**
	 * Returns the cached count. On the first call it reads the stored videoId-to-count map,
	 * increments or inserts this video, and writes the map back. For example, a stored count of 3
	 * gives 4, and an unseen video gives 1. The map is capped at 40: when an unseen video arrives
	 * and the map already has 40 or more entries, one key chosen at a random iteration position is
	 * removed first.
	 */
	public int getPlayedCount() {
		if (playedCount == 0)
		{
			final String innerMap = PrefsManager.getInstance(this.cacheKey, context).getValue("_GVD_TRACKER_PlayedCountKey");
			//从来没有产生过任何播放记录
			if (innerMap == null)
			{
				final HashMap<String,Integer> map = new HashMap<String,Integer>();
				map.put(video.videoId, 1);
				playedCount = 1;
				PrefsManager.getInstance(this.cacheKey, context).setValue("_GVD_TRACKER_PlayedCountKey", CounterCodec.encode(map));
				return this.playedCount;
			}
			else
			{
				//如果发现这个视频播放过一次，则累加
				HashMap<String,Integer> map = CounterCodec.decode(innerMap);
				if (map.containsKey(video.videoId))
				{
					playedCount = map.get(video.videoId) + 1;
					map.put(video.videoId, playedCount);
				}
				//如果记录的视频超过40个
				else if (map.size() >= 40)
				{
					//随机取一个数字
					final int size = map.size();
					int random = (int) Math.floor(Math.random() * size);
					if (random == size)
						random -= 1;
					//删除掉这个数字所在的位置的视频
					for (final String s : map.keySet())
					{
						// Counts random down while iterating and removes the key it reaches; a
						// random value of 0 removes the first key iterated.
						if (random <= 0)
						{
							map.remove(s);
							break;
						}
						--random;
					}
					//设置播放次数并放回到map中
					map.put(video.videoId, 1);
					playedCount = 1;
				}
				else
				{
					map.put(video.videoId, 1);
					playedCount = 1;
				}
				PrefsManager.getInstance(this.cacheKey, context).setValue("_GVD_TRACKER_PlayedCountKey", CounterCodec.encode(map));
				TextTracer.info("PlayedCount","PlayedCount:"+playedCount);
				return this.playedCount;
			}
		}
		TextTracer.info("PlayedCount","PlayedCount:"+playedCount);
		return this.playedCount;
	}

	/**
	 * Counts an error name in the tracker; returns false for null or for names longer than 32
	 * characters, and only null is logged.
	 */
	public Boolean onError(final String errorName) {
		Boolean isSucceed = true;
		if (errorName == null)
		{
			TextTracer.error("Error","[CPlayLogic.onError] Parameter errorName should not be NULL");
			isSucceed = false;
		}
		else if (errorName.length() > 32){
			isSucceed = false;
		}
		else
		{
			statistics.incrementHitCount(errorName);
		}
		return isSucceed;
	}

	/**
	 * Sets live on the first task whose sessionId is key by reference (==, the same String
	 * instance), then sends non-forced; returns false when nothing matches.
	 */
	public Boolean setCustomValue(final String key, final Boolean value) {
		boolean isSucceed = false;
		final int size = statistics.tasks.size();
		for (int i = 0; i < size; ++i)
		{
			if (statistics.tasks.get(i).sessionId == key)
			{
				statistics.tasks.get(i).live = value;
				isSucceed = true;
				this.sendStatistics(false);
				break;
			}
		}
		return isSucceed;
	}

	/**
	 * Records an untimed event. All three strings must be non-null and at most 32 characters;
	 * otherwise it returns false and records nothing.
	 */
	public Boolean traceEvent(final String action, final String category, final String label, final int value) {
		Boolean isSucceed = true;
		if (action == null)
		{
			TextTracer.error("Error","[CPlayLogic.traceEvent] Parameter actionName should not be NULL");
			isSucceed = false;
		}
		else if (category == null)
		{
			TextTracer.error("Error","[CPlayLogic.traceEvent] Parameter category should not be NULL");
			isSucceed = false;
		}
		else if (label == null)
		{
			TextTracer.error("Error","[CPlayLogic.traceEvent] Parameter label should not be NULL");
			isSucceed = false;
		}
		else if (action.length() > 32 || category.length() > 32 || label.length() > 32)
		{
			isSucceed = false;
		}
		else
		{
			statistics.addEntry(action, category, label, value);
		}
		return isSucceed;
	}

	/**
	 * Stores stream metadata; for vopl and sfpl it also reinitialises the tracker's segments,
	 * which the PlayingState samplers look up by position.
	 */
	public void setStreamInfo(final MetaInfo streamInfo) {
		this.streamInfo = streamInfo;
		statistics.setMetaData(streamInfo);
		if ("vopl".equals(this.type) || "sfpl".equals(this.type))
		{
			statistics.initSegments();
		}
	}

	/**
	 * Forced sends skip both the pause rule and the 5 s check. A non-forced send while paused
	 * passes only if pauseSent is still false; a non-forced send while playing clears pauseSent.
	 */
	public synchronized void sendStatistics(final Boolean isForcedSend) {
		TextTracer.info("Info","以强制值为 " + isForcedSend+ "发送数据");
		if (statistics != null)
		{
			TextTracer.info("Info","统计信息存在");
			Date now = new Date();
			if (!isForcedSend)
			{
				if (this.playFlag == 0)
				{
					if (this.pauseSent)
						return;
				}
				else
				{
					this.pauseSent = false;
				}
			}
			// Example: after a send at 12:00:00.000, a non-forced call at 12:00:04.900 is skipped
			// (4900 < 5000), and one at 12:00:05.000 builds a report.
			if(!stopped && (isForcedSend || (now.getTime() - lastSendTime.getTime()) >= minSendIntervalMs))
			{
				if (!isForcedSend && this.playFlag == 0)
					this.pauseSent = true;
				lastSendTime = now;
				logDetails();
				if ("adpl".equals(this.type))
				{
					Reporter report = new Reporter(this.url);
					this.url = report.buildSimpleReport(statistics, ended);
				}
				else
				{
					Boolean valid = true;
					final QualityChecker checker = new QualityChecker();
					if ("vopl".equals(this.type))
					{
						valid = checker.checkBufferRatio(statistics.getSegments(), statistics.getPlayedSeconds());
					}
					else if ("lvpl".equals(this.type))
					{
						valid = checker.checkPlayTime(statistics.getPlayedSeconds());
					}
					else if ("sfpl".equals(this.type))
					{
						valid = checker.checkLoadTime(statistics.getPlayedSeconds());
					}
					statistics.initialized = valid;

					if (this.player != null)
					{
						statistics.frameRate = this.player.getDuration();
					}
					else if (statistics.getMetaData() != null)
					{
						statistics.frameRate = statistics.getMetaData().getSequence();
					}
					else
					{
						statistics.frameRate = 0;
					}
					// Session age in whole seconds; the millisecond span is cast to int and then
					// divided, so 90 500 ms gives 90.
					statistics.seekCount = (int)(now.getTime() - sessionStart.getTime()) / 1000;

					TextTracer.info("Info","数据获取过程结束，构造URL，并等待发送");
					boolean isFinalSend = false;
					// This 30 s window applies to forced sends as well.
					if (now.getTime() - lastForceSendTime.getTime() >= forceSendIntervalMs)
					{
						isFinalSend = true;
						lastForceSendTime = now;
					}
					final Reporter report = new Reporter(this.url);
					this.url = report.buildReport(statistics, isFinalSend);
					if (report.overLimit)
					{
						//resetPlayer
						this.resetPlayer();
					}
				}
			}
			return ;
		}
		return ;
	}

	/**
	 * Resuming with bufferState -1 restarts the buffer clock. Pausing with bufferState -1 and an
	 * open clock adds the open interval to bufferMillis (1200 stored plus 800 ms open gives 2000),
	 * closes the clock and sends. Both branches clear pauseSent so the next pause may send once.
	 */
	public synchronized void setPlaying(final boolean isPlaying) {
		if (isPlaying)
		{
			this.playFlag = 1;
			if (statistics.bufferState == -1)
			{
				statistics.bufferStartTime = new Date();
			}
			pauseSent = false;
		}
		else
		{
			this.playFlag = 0;
			if (statistics.bufferState == -1 && statistics.bufferStartTime != null)
			{
				Date now = new Date();
				int baseTime = statistics.bufferMillis;
				int remain = (int)(now.getTime() - statistics.bufferStartTime.getTime());
				baseTime += remain;
				statistics.bufferStartTime = null;
				statistics.bufferMillis = baseTime;
			}
			pauseSent = false;
			sendStatistics(false);
		}
	}

	/**
	 * Closes an id from beginEvent: records the milliseconds since its timestamp, then removes it
	 * from both the local and the tracker pending maps. Returns false for an unknown or already
	 * closed id.
	 */
	public boolean endEvent(final int eventId) {
		boolean isSucceed = false;
		TrackRecord record = events.get(eventId);
		if (record != null)
		{
			isSucceed = true;
			Date now = new Date();
			long delay = now.getTime() - record.getTimestamp().getTime();
			statistics.recordRequest(record, delay);
			events.remove(eventId);
			statistics.removePendingEntry(eventId);
		}
		return isSucceed;
	}


	/**
	 * Returns -1 without a player or for other types. For vopl and adpl it returns the RateMetrics
	 * rate. For sfpl it returns the seconds of the day of the player's timestamp, so 01:02:05
	 * gives 3725.
	 */
	public double getPosition() {
		double value = -1;
		if (player != null)
		{
			if ("vopl".equals(this.type) || "adpl".equals(this.type))
			{
				value = ((RateMetrics)player).getRate();
			}
			else if ("sfpl".equals(this.type))
			{
				Date now = ((TimedMetrics) player).getTimestamp();
				int seconds  = now.getHours() * 60 * 60 + now.getMinutes() * 60;
				seconds += now.getSeconds();
				value = seconds;
			}
		}
		return value;
	}

	/**
	 * Validates the same way as traceEvent but signals failure with -1. On success it stores a
	 * timestamped record under the next id in both maps and returns that id.
	 */
	public int beginEvent(final String action, final String category, final String label, final int value) {
		int result = -1;
		if (action == null)
		{
			TextTracer.error("Error","[CPlayLogic.beginEvent] Parameter actionName should not be NULL");
		}
		else if (category == null)
		{
			TextTracer.error("Error","[CPlayLogic.beginEvent] Parameter category should not be NULL");
		}
		else if (label == null)
		{
			TextTracer.error("Error","[CPlayLogic.beginEvent] Parameter label should not be NULL");
		}
		else if (action.length() > 32 || category.length() > 32 || label.length() > 32)
		{
		}
		else
		{
			TrackRecord record = new TrackRecord(action, category, label, value);
			record.setTimestamp(new Date());
			events.put(nextEventId, record);
			statistics.putPendingEntry(nextEventId, record);
			result = nextEventId;
			++nextEventId;
		}
		return result;
	}

	/**
	 * Runs only once. The forced send happens before stopped is set, because sendStatistics builds
	 * nothing afterwards. Clearing started makes later setPendingState calls only store their
	 * state.
	 */
	public synchronized void finishPlay(final Boolean force) {
		if (!stopped)
		{
			this.ended = force;
			this.started = false;
			this.sendStatistics(true);
			if (timer != null)
			{
				timer.cancel();
				timer = null;
			}
			if (timerTask != null)
			{
				timerTask.cancel();
				timerTask = null;
			}
			stopped = true;
		}
	}

	/**
	 * Before openSuccess the state is only stored; once started, it is applied immediately through
	 * changeState.
	 */
	public void setPendingState(final String pendingState) {
		this.pendingState = pendingState;
		if (this.isStarted()){
			changeState(pendingState);
		}
	}

	/**
	 * Dereferences streamInfo, so setStreamInfo must have run first. Uses the player duration when
	 * metadata is enabled and a player exists, and the metadata sequence otherwise.
	 */
	public int getVolumeOrTime() {
		return streamInfo.getEnabled() && player != null ? (int) player.getDuration():streamInfo.getSequence();
	}

	/**
	 * For sfpl, returns the player's timestamp truncated to year, month and day, so two times on
	 * the same day compare equal; other types return null.
	 */
	public Date getStartDate() {
		Date now = null;
		if ("sfpl".equals(this.type))
		{
			Date date = ((TimedMetrics) player).getTimestamp();
			now = new Date(date.getYear(), date.getMonth(), date.getDate());
		}
		return now;
	}

	/**
	 * Starts the buffer clock and the periodic SendTask.
	 */
	public void beginLoading() {
		statistics.bufferStartTime = new Date();
		TextTracer.info("Info","beginLoading准备初始化数据发送");
		this.startTimer();
	}

	/**
	 * Acts only on the first call. It marks playback started, copies the tracker's buffer
	 * milliseconds into playedSeconds and back, and sets bufferState to 0. Because started is now
	 * true, the re-applied pending state reaches changeState.
	 */
	public void openSuccess() {
		if (!this.started)
		{
			this.started = true;
			this.playedSeconds = getStatistics().getBufferMillis();
			statistics.bufferState = 0;
			statistics.bufferMillis = this.playedSeconds;
			TextTracer.info("Info","opensuccess init timer");
			if (pendingState != null && pendingState != "")
			{
				this.setPendingState(pendingState);
				TextTracer.info("Info","openSuccess into state:" + pendingState);
			}
		}
		else
		{
			TextTracer.info("Info","openSuccess function should not be executed more than once.");
		}
	}

	/**
	 * Keeps the buffer total only when it is positive, sets bufferState to 1, then finishes with
	 * ended false.
	 */
	public void onPlayEnd() {
		int time = getStatistics().getBufferMillis();
		if (time > 0)
		{
			this.playedSeconds = time;
			statistics.bufferMillis = this.playedSeconds;
		}
		statistics.bufferState = 1;
		this.finishPlay(false);
	}

	public Boolean isStarted() {
		return started;
	}

	public PlaybackTracker getStatistics() {
		return statistics;
	}

	public String getType() {
		return type;
	}

	/**
	 * CounterTask calls this each second through accumulateTime. It adds only positive player
	 * positions to bitrateSum and counts each added sample in bitrateCount.
	 */
	public void addDownloadBytes() {
		if (this.player != null)
		{
			final double position = this.player.getPosition();
			if (position > 0)
			{
				this.statistics.bitrateSum += position;
				this.statistics.bitrateCount += 1;
			}
		}
	}
}
