/*
 * Reports playback analytics. It listens to player callbacks (start, buffer end, seek, tick,
 * completion) and activity lifecycle calls, builds request parameters from the inherited playback
 * state (videoDetail, videoUrlData, player, currentVideoId), and hands them to event helpers
 * created in initReportEvent. The heartbeat counters in the base class tie the flow together.
 * onPlayStart resets them once per video while mNeedPostVV is set, onPlayTick sends heartbeats at
 * fixed tick counts, and actStopPlay sends one closing heartbeat, guarded by the complete-send
 * flag. Shared helpers fill the common fields: getBigDataParam, putFlowData, putBarrageHBData and
 * getAssetSource.
 */
package com.rallerel.player.report.reporter;

import android.os.Message;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.mpdt.data.BigDataBufferData;
import com.rallerel.mpdt.data.BigDataHeartBeatData;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.LiveAPlayData;
import com.rallerel.mpdt.data.NewCommonData;
import com.rallerel.mpdt.data.PlaySpeedData;
import com.rallerel.mpdt.data.VodAPlayData;
import com.rallerel.mpdt.statistics.bigdata.BigDataBufferEvent;
import com.rallerel.mpdt.statistics.bigdata.BigDataHeartbeatEvent;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.LiveEvent;
import com.rallerel.mpdt.statistics.bigdata.LiveSwitchEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.statistics.bigdata.PlaySpeedEvent;
import com.rallerel.mpdt.statistics.bigdata.VVEvent;
import com.rallerel.mpdt.statistics.bigdata.VodSeriesPlayEvent;
import com.rallerel.mpdt.statistics.kpi.KbbEvent;
import com.rallerel.mpdt.statistics.kpi.KpiEvent;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.barrage.manager.MaskManager;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.rallerel.player.interfaces.ActivityCallback;
import com.rallerel.player.interfaces.BasePlayReportCallback;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;
import com.rallerel.player.interfaces.PlayReportCallBack;
import com.rallerel.player.utils.PlayerGetInstance;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.data.aphone.core.util.BigDataVersionProvider;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.util.ReportEncoder;

import java.util.Date;
import java.util.HashMap;

public class BigDataReporter extends BasePlayReportCallback implements ActivityCallback,
		PlayReportCallBack {

	/**
	 * One-shot value: postVodStaticsVv attaches it to the next online VV and then resets it to "",
	 * so a later VV carries "" unless setCurSobody is called again.
	 */
	private String mCurSobody;

	/**
	 * Fallback cpn, used by getCpn and postVodStaticsVv only when videoDetail's playPriority maps
	 * to an empty string.
	 */
	private String mCpn = "";

	/**
	 * Shared singleton read for suuid, videoid and PV fields; postLocalStaticsVv also writes
	 * vvFpid into it.
	 */
	private ReportParamsManager mReportParamsManager = ReportParamsManager.getInstance();

	private BigDataHeartbeatEvent mBigDataHeartbeatEvent;

	private BigDataBufferEvent mBigDataBufferEvent;

	private PVSourceEvent mPVSourceEvent;

	private VVEvent mVVEvent;

	private LiveEvent mLiveEvent;

	private LiveSwitchEvent mLiveSwitchEvent;

	private VodSeriesPlayEvent mVodSeriesPlayEvent;

	private PlaySpeedEvent mSpeedEvent;

	private ClickEvent mClickEvent;

	private KbbEvent mKbbEvent;

	/**
	 * Saved by sendPlayerPVData and passed again by resetPVReportParams; it stays null until
	 * sendPlayerPVData has run.
	 */
	private String mPlayerCpn;

	/**
	 * Rebuilt by every onPlaySpeedEnd call; the public onPlaySpeedEndFor methods then set ps and
	 * value on it before sending.
	 */
	private PlaySpeedData mSpeedData;

	// 上一次心跳时的 tick 计数
	private int mLastHbPos;

	// 拖动开始时的播放位置
	private int mSeekFrom;
	// 拖动开始的时间
	private long mSeekStartTime;
	
	/**
	 * A value of 0 leaves the fyid pair out; any other value is appended as "&fyid=" to the
	 * heartbeat, stop and VV lob strings.
	 */
	private int mFyId;

	public BigDataReporter(ImgoPlayerReportInterface iprs) {
		super(iprs);
	}

	/**
	 * Creates the event helpers against mContext. Most senders below use these fields without a
	 * null check, so this must run before any report is sent.
	 */
	@Override
	public void initReportEvent(ImgoPlayerReportInterface iprs) {
		super.initReportEvent(iprs);
		mPVSourceEvent = PVSourceEvent.createEvent(mContext);
		mVodSeriesPlayEvent = VodSeriesPlayEvent.createEvent(mContext);
		mBigDataHeartbeatEvent = BigDataHeartbeatEvent.createEvent(mContext);
		mBigDataBufferEvent = BigDataBufferEvent.createEvent(mContext);
		mVVEvent = VVEvent.createEvent(mContext);
		mLiveEvent = LiveEvent.createEvent(mContext);
		mLiveSwitchEvent = LiveSwitchEvent.createEvent(mContext);
		mSpeedEvent = PlaySpeedEvent.createEvent(mContext);
		mClickEvent = ClickEvent.createEvent(mContext);
		mKbbEvent = KbbEvent.createEvent(mContext);
	}

	// ================player report===================

	@Override
	public void onPlayCompletion() {
		// Completion reuses the stop path. Because of the complete-send flag, a later onDestroy
		// does not send a second closing heartbeat.
		actStopPlay();
	}
	
	@Override
	public void onPlayFinish() {
	}

	@Override
	public void onPlayError(final int sdkErrorCode, final int sdkExtraCode, final String sdkExtraMsg) {
	}

	@Override
	public void onErrorRetryNotLastOne(int nRetryCount, int nRetryMax) {
	}

	@Override
	public void onErrorRetryLastOne(int wha, int extra, String desc) {
	}

	@WithTryCatchRuntime
	@Override
	public void onPlayStart() {
		// The body runs only while mNeedPostVV is set and then clears that flag, so repeated start
		// callbacks for one video post a single VV. It resets the buffer and heartbeat indexes,
		// the tick counters and the complete-send flag for the new video. Offline playback posts
		// its VV without a network check. An online VV needs a network, but the KPI VV is reported
		// in both cases.
		if (mNeedPostVV) {
			setBigDataBufferIdx(0);
			setBigDataHeartBeatIdx(0);
			setBigDataHeartBeatTickNum(0);
			setBigDataHeartBeatTickChangeDefNum(0);
			setBigDataCompleteSend(false);
			setNeedContinueCount(false);
			if (offlineInfo != null) {
				postLocalStaticsVv(String.valueOf(offlineInfo.collectionId),
						offlineInfo.plId, offlineInfo.seriesId, isAd,
						offlineInfo.playPriority, fpn, fpid);
			} else {
				if (NetworkUtil.isNetworkAvailable()) {
					postVodStaticsVv();
				}
			}
			KpiEvent kpiEvent = KpiEvent.createEvent(mContext);
			kpiEvent.reportVV(currentVideoId);
			setNeedPostVV(false);
			setLoadingVideo(false);
			mLastHbPos = 0;
		}
	}

	@Override
	public void onPlayPause() {
	}

	@Override
	public void onPlayStartBuffer(int wha) {
	}

	@WithTryCatchRuntime
	@Override
	public void onPlayEndBuffer(int wha) {
		// Maps wha 0 to 1, 1 to 2, 2 to 3 and any other value to 4; for example, wha 7 gives
		// bftype 4.
		int type = wha == 0 ? 1 : (wha == 1 ? 2
						: (wha == 2 ? 3
								: 4));

		long lastBufferTime = 0;
		if (player != null) {
			lastBufferTime = player.getLastBufferTime().buffertime;
		}
		// Only a buffer with a positive duration is reported. With no player the time stays 0,
		// nothing is sent and bigDataBufferIdx does not advance.
		if (lastBufferTime > 0) {
			BigDataBufferData data = new BigDataBufferData(AppBaseInfoUtil.getChannel(),
					AppBaseInfoUtil.getUUId());
			if (videoDetail != null) {
				data.setPay(videoDetail.pay);
			} else {
				data.setPay(needPay ? 1 : 0);
			}
			// The default comes from global config. When a player exists, its report params decide
			// instead: p2ps 1 or 2 gives true, and any other value or missing params gives false.
			boolean p2p = Constants.YF_OPEN && MobileConfig.p2pMobile;
			if (player != null) {
				if (player.getReportParams() != null && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2)) {
					p2p = true;
				} else {
					p2p = false;
				}
			}
			RequestParams rp = getBigDataParam(data.getRequestParams(mContext));
			rp.put("idx", bigDataBufferIdx);
			rp.put("bftype", type);
			rp.put("td", lastBufferTime);
			// Written after getBigDataParam, which may already have put a cid from videoUrlData;
			// here the value comes from videoDetail, or "0" without it.
			rp.put("cid", videoDetail == null ? "0" : videoDetail.fstlvlId);
			rp.put("p2p", p2p ? "1" : "0");
			String lob;
			
			rp.put("runsid", PVSourceEvent.getRunSid());
			if(videoUrlData != null){
				// For example, videoAdvance 1 and asset source "3" give lob "issp=1&assrc=3".
				lob = "issp=" + videoUrlData.videoAdvance;
			}else{
				lob = "issp=0";
			}
			
			lob = lob + "&assrc=" + getAssetSource();
			rp.put("lob", lob);
			mBigDataBufferEvent.sendData(rp);
			// Advanced only after a send, so reported buffers carry consecutive indexes starting
			// from the 0 that onPlayStart sets.
			bigDataBufferIdx++;
		}
	}

	@Override
	public void onPlayChangeStart(int disSeconds) {
		// onPlayChangeEnd reads both the start position and the start time, so it relies on this
		// call coming first for the same drag.
		this.mSeekFrom = disSeconds;
		mSeekStartTime = System.currentTimeMillis();
	}

	@WithTryCatchRuntime
	@Override
	public void onPlayChangeEnd(int disSeconds) {
		RequestParams rp = new NewCommonData().createBaseRequestParams();
		HashMap<String, String> paras = null;
		// The base params may be null; an empty map is used instead so the drag event still
		// carries the fields below.
		if (rp != null && rp.getParamsMap() != null) {
			paras = rp.getParamsMap();
		} else {
			paras = new HashMap<String, String>();
		}
		boolean p2p = Constants.YF_OPEN && MobileConfig.p2pMobile;
		if (player != null) {
			if (player.getReportParams() != null && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2)) {
				p2p = true;
			} else {
				p2p = false;
			}
		}
		paras.put("time", String.valueOf(System.currentTimeMillis()));
		paras.put("did", AppBaseInfoUtil.getDeviceId());
		paras.put("oaid", AppBaseInfoUtil.getOAID());
		paras.put("sessionid", PVSourceEvent.getSid());
		paras.put("ver", AppBaseInfoUtil.getVersionNameByTablet());
		paras.put("logtype", "drag");
		paras.put("vid", currentVideoId);
		paras.put("def", String.valueOf(currentVideoDefinition));
		// Both positions are divided by 1000 with truncation; for example, 65400 is reported as
		// "65".
		paras.put("ct", String.valueOf(mSeekFrom / 1000));
		paras.put("et", String.valueOf(disSeconds / 1000));
		// Elapsed wall-clock milliseconds since onPlayChangeStart.
		paras.put("td", String.valueOf(System.currentTimeMillis() - mSeekStartTime));
		paras.put("idx", String.valueOf(mDragIdx));
		paras.put("pt", String.valueOf(mDragPT));
		paras.put("isfull", String.valueOf(getIsFullScreen()));
		paras.put("ps", String.valueOf(getCpn()));
		paras.put("bdsv", BigDataVersionProvider.getSdkVersion());
		paras.put("p2p", p2p ? "1" : "0");
		if (videoDetail != null) {
			paras.put("pay", String.valueOf(videoDetail.pay));
		}
		if (mReportParamsManager != null) {
			paras.put("suuid", mReportParamsManager.suuid);
		}
		paras.put("bid", "2.1.18");
		BigDataAgent.getInstance().withFlag(false).reportEvent("event_drag",paras,null);// 拖动事件
		// Advanced after each drag report, so drags in a session get consecutive indexes.
		mDragIdx++;
	}

	@WithTryCatchRuntime
	@Override
	public void onPlayTick(int position, int tickcount) {
		// On every 300th tick, while totalCounter is below 5, the stored "reporttime" is compared
		// with today. On a new day the stored counter and time are reset asynchronously and
		// totalCounter is bumped. On the same day totalCounter is bumped only while the stored
		// count is below 100.
		if (tickcount % 300 == 0 && totalCounter < 5) {
			int totalCount = PreferencesUtil.getInt("intradayReportCounter", 0);
			boolean isToday = DateUtil.isSameDate(new Date(System.currentTimeMillis()),new Date(PreferencesUtil.getLong("reporttime" , 0)));
			if(isToday){//是当天
				if(totalCount < 100){//上报不超过100次
					totalCounter ++;
				}
			}else {
				PreferencesUtil.putIntAsync("intradayReportCounter", 0);
				PreferencesUtil.putLongAsyn("reporttime" , System.currentTimeMillis());
				totalCounter ++ ;
			}
		}
		// Offline playback sends no heartbeats and does not advance the tick number, but the daily
		// counter above still runs.
		if(offlineInfo != null){
			return;
		}
		// When the continue flag is set, the ticks counted so far are folded into the offset. That
		// keeps dd = offset + tickcount growing even if tickcount starts again from zero.
		if (isNeedContinueCount) {
			bigDataHeartBeatTickChangeDefNum += bigDataHeartBeatTickNum;
			bigDataHeartBeatTickNum = 0;
			isNeedContinueCount = false;
		}
		int ht = -1;
		// Schedule: dd 3 sends ht 0, dd 5 sends ht 1, dd 15 sends ht 3, dd 45 sends ht 4, dd 60
		// sends ht 5, and then every 120 ticks after 60 sends ht 6. For example, dd 300 gives
		// (300-60)%120 = 0, so ht 6 is sent.
		int dd = bigDataHeartBeatTickChangeDefNum + tickcount;
		if (dd == 3) {
			ht = 0;
			RequestParams rp = getBigDataHeartBeatData(ht);
			mBigDataHeartbeatEvent.sendData(rp);
			bigDataHeartBeatIdx++;
		} else if (dd == 5) {
			ht = 1;
			RequestParams rp = getBigDataHeartBeatData(ht);
			mBigDataHeartbeatEvent.sendData(rp);
			bigDataHeartBeatIdx++;
		} else if (dd == 15) {
			ht = 3;
			RequestParams rp = getBigDataHeartBeatData(ht);
			mBigDataHeartbeatEvent.sendData(rp);
			bigDataHeartBeatIdx++;
		} else if (dd == 45) {
			ht = 4;
			RequestParams rp = getBigDataHeartBeatData(ht);
			mBigDataHeartbeatEvent.sendData(rp);
			bigDataHeartBeatIdx++;
		} else if (dd == 60) {
			ht = 5;
			RequestParams rp = getBigDataHeartBeatData(ht);
			mBigDataHeartbeatEvent.sendData(rp);
			bigDataHeartBeatIdx++;
		} else {
			if ((dd - 60) % 120 == 0) {
				ht = 6;
				RequestParams rp = getBigDataHeartBeatData(ht);
				mBigDataHeartbeatEvent.sendData(rp);
				bigDataHeartBeatIdx++;
			}
		}
		// Counted after the schedule check, so it holds the number of ticks since onPlayStart
		// reset it; actStopPlay uses it to work out sptime.
		bigDataHeartBeatTickNum++;
	}

	@WithTryCatchRuntime
	private RequestParams getBigDataHeartBeatData(int ht) {
		// Saves the tick number at each periodic heartbeat, so the closing heartbeat's sptime
		// counts only the ticks played after it.
		mLastHbPos = bigDataHeartBeatTickNum;
		BigDataHeartBeatData data = new BigDataHeartBeatData(AppBaseInfoUtil.getChannel(),
				AppBaseInfoUtil.getUUId());
		RequestParams rp = data.getRequestParams();
		rp = getBigDataParam(rp);
		
		rp.put("isfull", getIsFullScreen());

		String lob;
		if(videoUrlData != null){
			lob = "issp=" + videoUrlData.videoAdvance;
		}else{
			lob = "issp=0";
		}

		lob = lob + "&assrc=" + getAssetSource();
		if(mFyId != 0) {
			lob = lob + "&fyid=" + mFyId;
		}
		rp.put("lob", lob);

		rp.put("idx", bigDataHeartBeatIdx);
		rp.put("ht", ht);
		// Put after getBigDataParam, with "0" when videoUrlData is null.
		rp.put("cid", videoUrlData == null ? "0" : videoUrlData.fstlvlId);
		putBarrageHBData(rp);
		putFlowData(rp);
		return rp;
	}

	@WithTryCatchRuntime
	private void putFlowData(RequestParams rp) {
		// All four counters stay 0 without a player, and the p2p flag then keeps its config
		// default. With p2p the total adds the three shared counters; for example, 100+50+10 gives
		// tflow 160. Without p2p the player's interval byte count fills both cflow and tflow.
		long p = 0;
		long c = 0;
		long pc = 0;
		long tflow = 0;
		boolean p2p = Constants.YF_OPEN && MobileConfig.p2pMobile;
		if (player != null) {
			if (player != null && player.getReportParams() != null && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2)) {
				p2p = true;
			} else {
				p2p = false;
			}
			if (p2p) {
				p = ReportParamsManager.getInstance().pflow;
				c = ReportParamsManager.getInstance().cflow;
				pc = ReportParamsManager.getInstance().pcflow;
				tflow = p + c + pc;
			} else {
				if (player.getFlowDataStatistic() != null) {
					c = player.getFlowDataStatistic().getDynamicIntervalBytes();
					tflow = c;
				}
			}
		}
		rp.put("p2p", p2p ? "1" : "0");
		rp.put("pflow", p);
		rp.put("cflow", c);
		rp.put("pcflow", pc);
		rp.put("tflow", tflow);
	}
	
	/**
	 * 弹幕相关字段处理
	 * @param rp
	 */
	private void putBarrageHBData(RequestParams rp) {
		// aiswitcher is 0 when the mask setting is off. With the mask on, it is 2 if a mask index
		// URL exists and 1 otherwise.
		boolean supportBarrage = ConfigManager.getInstance().isSupportBarrage();
		boolean renderingBarrage = ConfigManager.getInstance().isRenderingBarrage();
		int aiSwitcher = 0;
		if(SettingsManager.getInstance().isApiMaskOn()){
			aiSwitcher = MaskManager.getInstance().hasMaskIndexUrl() ? 2 : 1;
		}
		rp.put("switcher", supportBarrage ? 1 : 0);
		rp.put("submit", renderingBarrage ? 1 : 0);
		rp.put("aiswitcher", aiSwitcher);
	}

	@Override
	public void onPlayRenderStart(int width, int height) {
		
	}

	@Override
	public void onVideoTsSkip(String curUrl, int tsSkipCount, int ts) {
	}

	@WithTryCatchRuntime
	private RequestParams getBigDataParam(RequestParams params) {
		// Fills the fields shared by the buffer, heartbeat and closing reports. Here cf is 2 for
		// type 5 and 1 otherwise, which is a different mapping from getCf. ct and vts are the
		// player's position and duration divided by 1000, and both are left out without a player.
		int istry = isJustLookVIP ? 1 : 0;
		params.put("vid", currentVideoId);
		params.put("istry", istry);
		params.put("pt", mVideoPT);
		params.put("def", currentVideoDefinition);
		params.put("ap", 1);
		params.put("suuid", mReportParamsManager.suuid);
		params.put("cpn", getCpn());
		params.put("cf", type == 5 ? 2 : 1);
		if (player != null) {
			params.put("ct", player.getCurrentPosition() / 1000);
			params.put("vts", player.getDuration() / 1000);
		}
		if (videoUrlData != null) {
			params.put("cid", videoUrlData.fstlvlId);
			params.put("plid", videoUrlData.clipId);
			params.put("bdid", videoUrlData.plId);
			params.put("bsid", videoUrlData.seriesId);
		}
		if (videoDetail != null) {
			params.put("pay", videoDetail.pay);
		}
		return params;
	}

	@WithTryCatchRuntime
	private void postVodStaticsVv() {
		// Builds the online VV. The p2p rule is the same as in the buffer report: the config
		// default applies until a player's report params decide.
		boolean p2p = Constants.YF_OPEN && MobileConfig.p2pMobile;
		if (player != null) {
			if (player != null && player.getReportParams() != null && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2)) {
				p2p = true;
			} else {
				p2p = false;
			}
		}
		VodAPlayData apd = new VodAPlayData(p2p);
		apd.setVid(currentVideoId);
		apd.setBid("2.1.1");
		apd.setFpid(fpid);
		apd.setFpn(fpn);
		apd.setAbt(getAbt());
		if (videoDetail != null) {
			apd.setPay(videoDetail.pay);
		} else {
			apd.setPay(needPay ? 1 : 0);
		}
		apd.setIstry(isJustLookVIP ? 1 : 0);
		if (mReportParamsManager.suuid != null) {
			apd.setSuuid(mReportParamsManager.suuid);
		}
		// The URL is the current info's url with getUrlIpStr appended, or mUrl when no url info
		// exists; the CDN host below follows the same fallback.
		if (currentVideoUrlInfo != null) {
			apd.setUrl(currentVideoUrlInfo.url + getUrlIpStr);
		} else {
			apd.setUrl(mUrl);
		}
		if (currentCDNUrl != null) {
			apd.setCdnip(StringUtils.getHost(currentCDNUrl.info));
		} else {
			apd.setCdnip(StringUtils.getHost(mUrl));
		}
		apd.setAp(1);
		apd.setPt(mVideoPT);
		apd.setAcp(isAutoPlay);
		apd.setDef(currentVideoDefinition);
		apd.setCh(AppBaseInfoUtil.getChannel());
		if (videoUrlData != null) {
			apd.setPlid(videoUrlData.clipId);
			apd.setCid(videoUrlData.fstlvlId);
		}
		if (player != null) {
			apd.setCt(player.getCurrentPosition());
		}
		apd.setFpa(StringUtils.nullStrToEmpty(getChannelFpa()));
		String bdid = "";
		String bsid = "";
		if (videoUrlData != null){
			bdid = videoUrlData.plId;
			bsid = videoUrlData.seriesId;
		}
		// cpn is videoDetail's mapped playPriority when that is non-empty, else mCpn, else "". For
		// example, "single" gives "10"; with no videoDetail and mCpn "7" it is "7".
		String playPriority_CPN_str = videoDetail == null ? "" : videoDetail.playPriority;
		String playPriority_PT_str = playPriority2ptOrCpn((playPriority_CPN_str));
		String pt = TextUtils.isEmpty(playPriority_PT_str) ? (mCpn == null ? "" : mCpn) : playPriority_PT_str;
		apd.setCpn(pt);
		apd.setBdid(bdid);
		apd.setBsid(bsid);
		apd.setIsad(isAd ? 1 : 0);
		apd.setDatano(getDateNo());
		apd.setRefmdid(getModuleid());
		apd.setSobody(mCurSobody);

		if (videoUrlData != null) {
			apd.setIsdrm(videoUrlData.drmFlag);
		}

		int playSourceInt = 0;
		int fpnInt = 0;
		String prseqid = null;
		// When pt is numeric and not 40, a numeric mCpn replaces it. For example, pt "10" with
		// mCpn "40" gives 40, so the checks below can be triggered by mCpn.
		if (NumericUtil.isNumeric(pt)){
			playSourceInt = Integer.parseInt(pt);
			// 非 40 时优先使用 mCpn 的值
			if(playSourceInt != 40 && NumericUtil.isNumeric(mCpn)){
				playSourceInt = Integer.parseInt(mCpn);
			}
		}
		if (NumericUtil.isNumeric(fpn)){
			fpnInt = Integer.parseInt(fpn);
		}

		// Source 40 with fpn 5 forces fpa to "userPlay" and adds the home prseqid when it is
		// non-empty; source 40 with fpn 21 adds the live prseqid instead.
		if (playSourceInt == 40 && fpnInt == 5){
			apd.setFpa("userPlay");
			if (!TextUtils.isEmpty(ReportManager.homePrseqid) ){
				prseqid =  "prseqid=" + ReportManager.homePrseqid;
			}
		}else if (playSourceInt == 40 && fpnInt == 21){
			if (!TextUtils.isEmpty(ReportManager.livePrseqid)){
			prseqid =  "prseqid=" + ReportManager.livePrseqid;
			}
		}

		// The lob is built in this order: optional prseqid, aiswitcher, issp, assrc, optional
		// fyid. It is then encoded. For example, no prseqid, mask off, no videoUrlData, source "0"
		// and fyId 0 give "aiswitcher=0&issp=0&assrc=0".
		String lobVal = "";
		if(TextUtils.isEmpty(prseqid)){
			lobVal = "aiswitcher=" + (SettingsManager.getInstance().isApiMaskOn() ? 1 : 0);
		}else {
			lobVal = prseqid + "&" + "aiswitcher=" + (SettingsManager.getInstance().isApiMaskOn() ? 1 : 0);
		}
		if(videoUrlData != null){
			lobVal = lobVal + "&issp=" + videoUrlData.videoAdvance;
		}else{
			lobVal = lobVal + "&issp=0";
		}
		lobVal = lobVal + "&assrc=" + getAssetSource();
		if(mFyId != 0) {
			lobVal = lobVal + "&fyid=" + mFyId;
		}
		apd.setLob(ReportEncoder.encode(lobVal));
		
		// Cleared after apd has taken the current value, so only this VV carries it.
		mCurSobody = "";
		mVVEvent.postVvEvent(apd);
	}

	@WithTryCatchRuntime
	private void postLocalStaticsVv(String collectionId, String plId,
			String seriesId, boolean isAd, String playPriority, String fpn, String fpid) {
		// The offline VV defaults p2p from Constants.YF_OPEN alone, until the player's report
		// params decide. It uses fixed values: pt 3, def 1, and an empty url and cdnip.
		boolean p2p = Constants.YF_OPEN;
		if (player != null) {
			if (player.getReportParams() != null && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2)) {
				p2p = true;
			} else {
				p2p = false;
			}
		}
		VodAPlayData apd = new VodAPlayData(p2p);
		apd.setUuid(AppBaseInfoUtil.getUUId());
		apd.setVid(mReportParamsManager.videoid);
		apd.setBid("2.1.1.3");
		apd.setUrl("");
		apd.setAcp(isAutoPlay);
		apd.setCdnip("");
		apd.setAp(1);
		apd.setPt(3);
		apd.setDef(1);
		apd.setFpid(fpid);
		apd.setFpn(fpn);
		apd.setCh(AppBaseInfoUtil.getChannel());
		apd.setIsad(isAd ? 1 : 0);
		apd.setPlid(collectionId);
		apd.setBdid(plId);
		// An empty or null playPriority is sent as cpn "1".
		if (!TextUtils.isEmpty(playPriority)) {
			apd.setCpn(playPriority);
		} else {
			apd.setCpn("1");
		}
		apd.setBsid(seriesId);
		// Records the video id as vvFpid in the shared manager, then posts through a freshly
		// created VVEvent rather than mVVEvent.
		mReportParamsManager.vvFpid = mReportParamsManager.videoid;
		VVEvent.createEvent(BaseApplication.getContext()).postOffLineVVSingleData(apd);
	}

	/**
	 * 直播播放vv数据采集
	 * 
	 */
	@WithTryCatchRuntime
	public void postLiveStaticsVv(String suuid, int pt) {
		// Fills the live VV from the base fields (pay, liveid, lid, activityId). The cpn is getCpn
		// converted with NumericUtil.parseInt, and the VV is posted through a freshly created
		// LiveEvent.
		LiveAPlayData data = new LiveAPlayData();
		data.setPay(pay);
		data.setDef(currentVideoDefinition);
		data.setFpid(fpid);
		data.setAp(1);// 默认
		data.setBid("2.1.1.1");
		data.setUuid(AppBaseInfoUtil.getUUId());
		data.setPt(pt);
		if (player != null) {
			data.setPver(player.getPlayerVersion());
		}
		data.setFpn(fpn);
		data.setAct("aplay");
		data.setAcp(isAutoPlay);
		data.setSuuid(suuid);
		data.setCh(AppBaseInfoUtil.getChannel());
		data.setLiveid(liveid);
		data.setActiveid(activityId);
		data.setLid(lid);
		data.isad = isAd() ? 1 : 0;
		data.setDataNo(getDateNo());
		data.setRefmdid(getModuleid());
		data.setCpn(NumericUtil.parseInt(getCpn()));
		LiveEvent.createEvent(BaseApplication.getContext()).postVvEvent(data);
	}

	@Override
	@WithTryCatchRuntime
	public void actStopPlay() {
		// The closing heartbeat (ht 2) is sent at most once per video and never for offline
		// playback. The flag is set to true even when nothing is sent, so later calls do nothing
		// until onPlayStart clears it.
		if (!isBigDataCompleteSend && offlineInfo == null) {
			BigDataHeartBeatData data = new BigDataHeartBeatData(AppBaseInfoUtil.getChannel(),
					AppBaseInfoUtil.getUUId());
			RequestParams rp = data.getRequestParams();
			rp = getBigDataParam(rp);

			rp.put("ht", 2);

			rp.put("idx", bigDataHeartBeatIdx);
			rp.put("cid", videoUrlData == null ? "0" : videoUrlData.fstlvlId);
			rp.put("isfull", getIsFullScreen());
			
			String lob;
			if(videoUrlData != null){
				lob = "issp=" + videoUrlData.videoAdvance;
			}else{
				lob = "issp=0";
			}

			// sptime is the number of ticks since the last periodic heartbeat, floored at 0. For
			// example, a saved position of 59 and a current tick number of 129 give 70.
			int playedTickNum = bigDataHeartBeatTickNum - mLastHbPos;
			if(playedTickNum < 0){
				playedTickNum = 0;
			}
			lob = lob + "&sptime=" + playedTickNum;

			lob = lob + "&assrc=" + getAssetSource();
			if(mFyId != 0) {
				lob = lob + "&fyid=" + mFyId;
			}
			rp.put("lob", lob);
			
			putBarrageHBData(rp);
			putFlowData(rp);

			mBigDataHeartbeatEvent.sendData(rp);
			bigDataHeartBeatIdx++;
		}
		setBigDataCompleteSend(true);
	}

	@WithTryCatchRuntime
	@Override
	public void sendPlayerPVData(String cpn, String currentVideoId,
			String cpa, String dateNo) {
		// Remembered for resetPVReportParams. The PV itself is sent only when videoDetail is
		// present.
		mPlayerCpn = cpn;
		if (videoDetail != null) {
			String fpn = ReportParamsManager.getInstance().pvFpn;
			String fpt = ReportParamsManager.getInstance().pvsource_fpt;
			String fpa = cpa;
			String ptorCpn = playPriority2ptOrCpn(videoDetail.playPriority);
			// fpn "81" switches to the hall-recommend form: fpa is sent empty and the stored fpt
			// is sent in its place.
			boolean isHallRecommend = fpn.equalsIgnoreCase("81");
			int playSource = NumericUtil.isNumeric(cpn) ? Integer.parseInt(cpn) : 0;
			int fpnCpn = NumericUtil.isNumeric(fpn) ? Integer.parseInt(fpn) : 0;
			String prseqid = null;

			if (playSource == 40 && fpnCpn == 5){
				fpa = "userPlay";
				prseqid =  "prseqid=" + ReportManager.homePrseqid;
			}else if (playSource == 40 && fpnCpn == 21){
				prseqid =  "prseqid=" + ReportManager.livePrseqid;
			}


			mPVSourceEvent.sendPlayerPVData(cpn, currentVideoId,
					videoDetail.fstlvlId, videoDetail.clipId,
					isHallRecommend ? "" : fpa,
					"", Integer.toString(videoDetail.showMode),
					ptorCpn,
					videoDetail.plId,
					videoDetail.seriesId, "",
					isHallRecommend ? fpt : "",
					dateNo, getIsFullScreen(), isAutoPlay, isHallRecommend,
					prseqid);

			// The live report provider, when one exists, is told the mapped playPriority.
			if (PlayerGetInstance.getIMGLiveReportProvider() != null){
				PlayerGetInstance.getIMGLiveReportProvider().undateFromModule(ptorCpn);
			}

		}
	}

	@Override
	public void changeDefinitionClick() {

	}

	/**
	 * Sends nothing unless both videoDetail and the series event exist.
	 */
	@WithTryCatchRuntime
	public void sendVodSeriesPlayData(String cpn, String fpn, String cpa,
			String autoPlay) {
		if (videoDetail != null && mVodSeriesPlayEvent != null) {
			mVodSeriesPlayEvent.sendData(cpn, fpn, cpa,
					currentVideoId,
					videoDetail.plId, videoDetail.clipId,
					videoDetail.seriesId, videoDetail.fstlvlId,
					autoPlay,
					playPriority2ptOrCpn(videoDetail.playPriority),
					String.valueOf(videoDetail.pay),
					String.valueOf(videoDetail.istry),
					String.valueOf(videoDetail.cf), "",
					Integer.toString(videoDetail.showMode), mReportParamsManager.pvsource_last_ftl);
		}
	}

	/**
	 * 点播 会话期间进入后台之后需要等sid更新之后延时发送
	 */
	public void sendVodSeriesPlayDataAfterResume() {
		if (mVodSeriesPlayEvent != null) {
			mVodSeriesPlayEvent.sendDataAfterResume();
		}
	}

	/**
	 * Compares case-insensitively and returns "" for null or any unlisted value, because each call
	 * is made on the constant string.
	 */
	public static String playPriority2ptOrCpn(String playPriority) {

		String str = "";
		if ("playlist".equalsIgnoreCase(playPriority)) {
			str = "2";
		} else if ("video".equalsIgnoreCase(playPriority)) {
			str = "1";
		} else if ("single".equalsIgnoreCase(playPriority)) {
			str = "10";
		} else if ("sequence".equalsIgnoreCase(playPriority)) {
			str = "12";
		} else if ("videohall".equalsIgnoreCase(playPriority)) {
			str = "15";
		}
		return str;
	}

	/**
	 * The mapped value wins when it is non-empty; otherwise pt is returned, or "" for null. For
	 * example, ("video","7") gives "1" and ("other",null) gives "".
	 */
	private static String playPriority2ptOrCpn(String playPriority, String pt) {
		String result = pt == null ? "" : pt;
		String pt2 = playPriority2ptOrCpn(playPriority);
		if (!TextUtils.isEmpty(pt2)) {
			result = pt2;
		}
		return result;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		// Sends the closing heartbeat if no earlier completion or stop has sent it.
		actStopPlay();
	}

	@Override
	public void onBackPressed() {
	}

	@WithTryCatchRuntime
	@Override
	public void finish() {
		// Resets the VOD PV state and clears the live provider's module with "".
		mPVSourceEvent.resetWhenFinishVod();
		if (PlayerGetInstance.getIMGLiveReportProvider() != null){
			PlayerGetInstance.getIMGLiveReportProvider().undateFromModule("");
		}
	}
	
	/**
	 * 直播切换
	 * 
	 * @param pay
	 * @param lid
	 * @param liveid
	 * @param activityId
	 * @param fpn
	 * @param fpid
	 * @param suuid
	 */
	public void onLiveSwitch(int pay, String lid, String liveid,
			String activityId, String fpn, String fpid, String suuid) {
		mLiveSwitchEvent.sendData(mContext, pay, lid, liveid, activityId, fpn,
				fpid, suuid);
	}

	/**
	 * 直播心跳
	 * 
	 * @param pay
	 * @param lid
	 * @param liveid
	 * @param suuid
	 * @param ht
	 */
	public void sendLiveHeartbeat(int pay, String lid, String liveid,
			String suuid, int ht) {
		// fpn and fpid come from the inherited fields, not from the parameters.
		mLiveEvent.sendHeartbeat(pay, lid, liveid, suuid, fpn, fpid, ht);
	}

	/**
	 * 直播心跳数据上报
	 * 
	 * @param suuid
	 * @param pt
	 * @param ht
	 */
	@WithTryCatchRuntime
	public void sendLiveHeartbeat(String suuid, int pt, int ht) {
		// Only cflow is measured here; pflow and pcflow stay 0, so tflow equals cflow.
		long pflow = 0;
		long cflow = 0;
		long pcflow = 0;
		long tflow = 0;
		if (player != null && player.getFlowDataStatistic() != null) {
			cflow = player.getFlowDataStatistic().getDynamicIntervalBytes();
		}
		tflow = pflow + cflow + pcflow;
		mLiveEvent.sendHeartbeat(getPay(), getLid(), getLiveid(), suuid, fpn,
				fpid, currentVideoDefinition, getActivityId(),
				player.getPlayerVersion(), pt, ht,
				NumericUtil.parseInt(mCpn), pflow, cflow, tflow);
	}

	@Override
	protected void onHandleMessage(Message msg) {

	}

	public void onPlaySpeedStart() {
		// Incremented before use; reset sets it to -1, so the first speed change after a reset
		// gets index 0.
		mPlaySpeedIdx++;
		if (player != null) {
			mPlaySpeedCt = player.getCurrentPosition();
		}
		mPlaySpeedStartTime = System.currentTimeMillis();
	}

	public void onPlaySpeedEndForTouch(boolean isStartUp) {
		// Builds the common record, then sets ps 2 and value 4. isff is 2 when isStartUp is true
		// and 1 when it is false, replacing the default 2.
		onPlaySpeedEnd();
		mSpeedData.setPs(2);// 控件为2
		mSpeedData.setValue(4);// 手势默认为4
		mSpeedData.setIsff(isStartUp ? 2 : 1);
		mSpeedEvent.sendPlaySpeedEvent(mSpeedData);
	}

	public void onPlaySpeedEndForClickBy05() {
		// The click variants differ only in the value code they set, with ps 1 in each.
		onPlaySpeedEnd();
		mSpeedData.setPs(1);// 快速选择为1
		mSpeedData.setValue(1);// 0.5
		mSpeedEvent.sendPlaySpeedEvent(mSpeedData);
	}

	public void onPlaySpeedEndForClickBy125() {
		onPlaySpeedEnd();
		mSpeedData.setPs(1);// 快速选择为1
		mSpeedData.setValue(2);// 1.25
		mSpeedEvent.sendPlaySpeedEvent(mSpeedData);
	}

	public void onPlaySpeedEndForClickBy15() {
		onPlaySpeedEnd();
		mSpeedData.setPs(1);// 快速选择为1
		mSpeedData.setValue(3);// 1.5
		mSpeedEvent.sendPlaySpeedEvent(mSpeedData);
	}

	public void onPlaySpeedEndForClickBy20() {
		onPlaySpeedEnd();
		mSpeedData.setPs(1);// 快速选择为1
		mSpeedData.setValue(4);// 2
		mSpeedEvent.sendPlaySpeedEvent(mSpeedData);
	}

	public void onPlaySpeedEndForClickBy025() {
		onPlaySpeedEnd();
		mSpeedData.setPs(1);// 快速选择为1
		mSpeedData.setValue(0);// 0.25
		mSpeedEvent.sendPlaySpeedEvent(mSpeedData);
	}

	@WithTryCatchRuntime
	private void onPlaySpeedEnd() {
		// A new record is built on every call, so no fields carry over from an earlier speed
		// change.
		mSpeedData = new PlaySpeedData();
		mSpeedData.setIdx(mPlaySpeedIdx);
		mSpeedData.setCt(mPlaySpeedCt);
		mSpeedData.setIsff(2);
		if (player != null) {
			mSpeedData.setEt(player.getCurrentPosition());
		}
		int td = 0;
		// td is set only once a start time has been recorded; it is the millisecond difference
		// cast to int.
		if (mPlaySpeedStartTime > 0) {
			td = (int) (System.currentTimeMillis() - mPlaySpeedStartTime);
			mSpeedData.setTd(td);
		}
		mSpeedData.setSuuid(mReportParamsManager.suuid);
		mSpeedData.setUrl(mUrl);
		mSpeedData.setVid(NumericUtil.parseInt(currentVideoId));
		if (videoUrlData != null) {
			mSpeedData.setBdid(NumericUtil.parseInt(videoUrlData.plId));
			mSpeedData.setPlid(NumericUtil.parseInt(videoUrlData.clipId));
			mSpeedData.setBsid(NumericUtil.parseInt(videoUrlData.seriesId));
			// cpn defaults to 1 and is set only when videoUrlData exists. An empty string passes
			// isDigitsOnly, but the parse then throws and the catch keeps 1.
			int cpn = 1;
			try {
				String cpnStr = getCpn();
				if (TextUtils.isDigitsOnly(cpnStr))
					cpn = Integer.valueOf(cpnStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mSpeedData.setCpn(cpn);
		}
		mSpeedData.setCid(videoUrlData == null ? "0" : videoUrlData.fstlvlId);
		if (currentVideoUrlInfo != null) {
			mSpeedData.setPurl(currentVideoUrlInfo.url);
		}
		mSpeedData.setAp(1);
		mSpeedData.setPt(mSpeedVideoPt);
		if (videoDetail != null) {
			mSpeedData.setPay(videoDetail.pay);
		}
		mSpeedData.setDef(currentVideoDefinition);
		mSpeedData.setIstry(isJustLookVIP ? 1 : 0);
		mSpeedData.setFs(mIsFullScreen);
		mSpeedData.setCf(getCf());
		if (player != null) {
			mSpeedData.setVts(player.getDuration() / 1000);
		}
	}

	/**
	 * Maps type 5 to 4, 6 to 2 and 7 to 3; any other type gives 1.
	 */
	public int getCf() {
		int cf = 1;
		switch (type) {
		case 5:
			cf = 4;
			break;
		case 6:
			cf = 2;
			break;
		case 7:
			cf = 3;
			break;
		default:
			break;
		}
		return cf;
	}

	public String getCpn() {
		// For example, playPriority "sequence" gives "12"; with no videoDetail and mCpn "3" it
		// gives "3".
		String cpn = videoDetail == null ? "" : videoDetail.playPriority;
		cpn = playPriority2ptOrCpn(cpn, mCpn);
		return cpn;
	}

	public void reset() {
		// -1 makes the next onPlaySpeedStart produce index 0.
		mPlaySpeedIdx = -1;
	}

	/**
	 * 平台主动上报点击响应事件
	 * 
	 * @param position
	 * @param value
	 * @param btnId
	 */
	public void playListItemClicked(String position, String value, String btnId) {
		// The three arguments go in order into reportClicked's first three slots, and pvFpid goes
		// fourth.
		reportClicked(position, value, btnId,
				ReportParamsManager.getInstance().pvFpid);
	}

	/**
	 * 平台按钮点击事件上报
	 * 
	 * @param btnId
	 * @param position
	 * @param cpid
	 * @param content
	 */
	private void reportClicked(String btnId, String position, String cpid,
			String content) {
		// The cpid given to the constructor is then replaced by the fourth argument.
		EventClickData data = new EventClickData(mReportParamsManager.suuid,
				btnId, position, cpid);
		data.setCpid(content);
		mClickEvent.reportData(data);
	}

	/**
	 * 统计自动上报属性值
	 * 
	 * @param suuid
	 * @param vid
	 * @param pt
	 */
	public void reportSt(String suuid, String vid, int pt) {
		EventClickData data = new EventClickData(suuid, vid, "");
		// The pt argument is stored as rtime.
		data.setRtime(pt);
		mClickEvent.reportVodSt(data);
	}

	public void reportShareClick(EventClickData data, String platform,
			String extra1, String extra2, String extra3) {
		mClickEvent.reportShareClick(data, platform, extra1, extra2, extra3);
	}

	@WithTryCatchRuntime
	public void resetPVReportParams() {
		// Uses the cpn saved by the last sendPlayerPVData. The mapped playPriority is passed as
		// fpa and also sent to the live provider.
		if (videoDetail != null) {
			String fpa = playPriority2ptOrCpn(videoDetail.playPriority);
			String ftl = Integer.toString(videoDetail.showMode);
			mPVSourceEvent.resetPVReportParams(mPlayerCpn, currentVideoId, fpa,
					ftl);
			
			if (PlayerGetInstance.getIMGLiveReportProvider() != null){
				PlayerGetInstance.getIMGLiveReportProvider().undateFromModule(fpa);
			}
		}
	}

	/**
	 * 口碑榜进入事件上报
	 */
	public void reportKbbIn() {
		mKbbEvent.sendGoIn(mReportParamsManager.suuid);
	}

	/**
	 * 口碑榜点击事件上报
	 */
	public void reportKbb() {
		mKbbEvent.sendKbb(mReportParamsManager.suuid);
	}

	public void setCpn(String cpn) {
		// The fallback that getCpn and the VV use when playPriority maps to nothing.
		this.mCpn = cpn;
	}

	public void setCurSobody(String sobody) {
		// Consumed and cleared by the next online VV.
		this.mCurSobody = sobody;
	}

	@WithTryCatchRuntime
	private String getAssetSource() {
		// Returns "0" without videoDetail. externalPlayType "17" gives "3" even when assetSource
		// is set. Otherwise it returns assetSource, or "0" when that is empty.
		String source = "0";
		if (videoDetail == null) {
			source = "0";
		} else if ("17".equals(videoDetail.externalPlayType)) {
			source = "3";
		} else if (TextUtils.isEmpty(videoDetail.assetSource)) {
			source = "0";
		} else {
			source = videoDetail.assetSource;
		}
		return source;
	}

	public void setFyId(int fyId) {
		// 0 leaves fyid out of every lob string.
		this.mFyId = fyId;
	}
}
