/*
 * Decides which native player and decoder libraries the media player needs, and describes them for
 * loading. The constructor fills playerModules from a fixed feature list and the Android SDK
 * level, then addCodecModules fills codecModules from the requested codec subtypes. Each map links
 * a ModuleEntry (type, subtype) to a library base name. GenerateConfigFile turns both maps into an
 * INI-style plugin list, picking for each codec the CPU-specific library file found on disk.
 * QueryRequiredModules returns the deduplicated library file names; both methods read the maps
 * built by the constructor, and GenerateConfigFile also reads cpuArchType, which is computed once
 * when the class loads.
 */
package com.arcsoft.MediaPlayer;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ModuleManager {
	
	/**
	 * Codec subtype ids. Callers pass these, boxed as Integer, in the codecs list, and each one
	 * becomes the SubType of a decoder plugin entry.
	 */
	public static final int CODEC_SUBTYPE_AC3 = 1633891104;					                // 'ac3',AC3
	public static final int CODEC_SUBTYPE_MP2 = 1836069408;					                // 'mp2',MP2
	public static final int CODEC_SUBTYPE_MP3 = 1836069664;					                // 'mp3',MP3
	public static final int CODEC_SUBTYPE_DENT_AC3 = 1684956532;				                // 'dnet',DENT AC3
	public static final int CODEC_SUBTYPE_WMA = 2003656992;					                    // 'wma ',WMA
	public static final int	CODEC_SUBTYPE_WMA9PRO = 2003646832;				                    // 'wm9p',WMA9 Pro
	public static final int CODEC_SUBTYPE_FLAC = 1718378851;					                // 'flac',FLAC
	public static final int CODEC_SUBTYPE_AMRNB = 1634562670;					                // 'amrn',AMR-NB
	public static final int CODEC_SUBTYPE_AMRWB = 1634562679;					                // 'amrw',AMR-WB
	public static final int CODEC_SUBTYPE_QCELP = 1902342176;					                // 'qcp ',qcelp
	public static final int CODEC_SUBTYPE_AAC = 1633772320;					                    // 'aac ',aac
	public static final int CODEC_SUBTYPE_RAAC = 1918984547;					                // 'raac',RealAudio's AAC
	public static final int CODEC_SUBTYPE_RACP = 1918985072;					                // 'racp',RealAudio's AAC v2
	public static final int CODEC_SUBTYPE_RCOOK = 1668247403;					                // 'cook',RealAudio's COOK
	public static final int CODEC_SUBTYPE_LPCM = 2003199084;					                // 'wfdl',LPCM
	public static final int CODEC_SUBTYPE_OGG = 1869047584;					                    // 'ogg ',VORBIS
	public static final int	CODEC_SUBTYPE_G726 = 926037536;					                    // '726 ',G.726
	public static final int CODEC_SUBTYPE_IMAADPCM = 1768776033;				                // 'imaa',IMA ADPCM
	public static final int CODEC_SUBTYPE_RV10 = 1381380400;					                // 'RV10',RealVideo 1.0
	public static final int CODEC_SUBTYPE_RV20 = 1381380656;					                // 'RV20',RealVideo 2.0
	public static final int CODEC_SUBTYPE_RV30 = 1381380912;					                // 'RV30',RealVideo 3.0
	public static final int CODEC_SUBTYPE_RV40 = 1381381168;					                // 'RV40',RealVideo 4.0
	public static final int CODEC_SUBTYPE_H263 = 842412832;					                    // '263 ',H.263
	public static final int CODEC_SUBTYPE_H264 = 842413088;					                    // '264 ',H.264
	public static final int CODEC_SUBTYPE_S263 = 1932670515;					                // 's263',Symbian H.263
	public static final int CODEC_SUBTYPE_MP43 = 1836069939;					                // 'mp43',MP43
	public static final int CODEC_SUBTYPE_MP4V = 1836070006;					                // 'mp4v',MP4
	public static final int CODEC_SUBTYPE_DIVX = 1684633208;					                // 'divx',DIVX
	public static final int CODEC_SUBTYPE_XVID = 2021026148;					                // 'xvid',XVID
	public static final int CODEC_SUBTYPE_DX50 = 1685599536;					                // 'dx50',DX50
	public static final int CODEC_SUBTYPE_DIVX3 = 1684633139;					                // 'div3',DIVX3
	public static final int CODEC_SUBTYPE_WMV1 = 2003662385;					                // 'wmv1',WMV1
	public static final int CODEC_SUBTYPE_WMV2 = 2003662386;					                // 'wmv2',WMV2
	public static final int CODEC_SUBTYPE_WMV3 = 2003662387;					                // 'wmv3',WMV3
	public static final int CODEC_SUBTYPE_WMV7 = 2003662391;					                // 'wmv7',WMV7
	public static final int CODEC_SUBTYPE_WMV8 = 2003662392;					                // 'wmv8',WMV8
	public static final int CODEC_SUBTYPE_WMV9 = 2003662393;					                // 'wmv9',WMV9
	public static final int CODEC_SUBTYPE_MPEG2 = 1836082994;					                // 'mpg2',MPEG-2
	public static final int CODEC_SUBTYPE_MPEG1 = 1836082993;					                // 'mpg1',MPEG-1
	public static final int CODEC_SUBTYPE_MPEG4ASP = 1832154721;				                // 'm4va',MPEG4-ASP
	public static final int CODEC_SUBTYPE_MPEG4 = 1832154739;					                // 'm4vs',MPEG4
	public static final int CODEC_SUBTYPE_VP6F = 1987065446;					                // 'vp6f',vp6f
	public static final int CODEC_SUBTYPE_VP6A = 1987065441;					                // 'vp6a',vp6a
	public static final int CODEC_SUBTYPE_VP8 = 1987065888;					                    // 'vp8',vp8
	public static final int CODEC_SUBTYPE_MJPEG = 1835692135;					                // 'mjpg',MJPG
	public static final int CODEC_SUBTYPE_H265 = 1751479907;					                // 'hevc',H.265
	/**
	 * Equal to Integer.MAX_VALUE. If the codecs list holds it, every codec branch in
	 * addCodecModules matches, giving 45 decoder entries.
	 */
	public static final int CODEC_SUBTYPE_ALL =	2147483647;
	
	//for video renderer
	private static final int VIDEO_RENDERER_ID = 1987209571;
	/**
	 * These ids and the ones below serve only as Type and SubType numbers in ModuleEntry keys,
	 * which are written as decimals into the config file.
	 */
	private static final int VIDEO_RENDERER_ID_42 = 1987209837;
	private static final int VIDEO_ID_C = 1986950002;
	
	//for renderer
	private static final int NSVIDEO_RENDERER_ID = 1987208558;
	private static final int RENDERER_SUBTYPE = 1987081074;
	private static final int GRAPHICS_ID_G = 1853059636;
	
	private static final int ECLAIR_RENDERER_SUBTYPE = 1852990819;
	private static final int FROYO_RENDERER_SUBTYPE = 1852991097;
	private static final int GINGERBREAD_RENDERER_SUBTYPE = 1852991330;
	
	//for reader
	private static final int SWVIDEO_ID = 1987208306;
	private static final int HWVIDEO_ID = 1987195238;
	private static final int AMVIDEO_ID = 1634560119;
	private static final int HWVIDEO_SUBID = 26743;
	private static final int SWVIDEO_SUBID = 29559;
	private static final int ANDROID_READER_SUBID = 1634889059;
	
	//for decoder
	private static final int DECODER_PLUGIN_TYPE = 1684366180;
	
	private static final int MEDIA_ID_I = 1735157107;
	private static final int MEDIA_ID_J = 1987540082;
	private static final int MEDIA_ID_K = 7825527;
	private static final int MEDIA_ID_L = 1634694516;
	private static final int MEDIA_ID_M = 1885564192;         
	private static final int MEDIA_ID_O = 1701733220;
	private static final int MEDIA_ID_P = 1953657700;
	
	private static final int PLAYERBASE_ID_PRIMARY = 1886157170;
	private static final int PLAYERBASE_ID_SECONDARY = 1886157170;
	private static final int DEF_ID_D = 1920233580; 
	private static final int DEF_ID_E = 1735682158; 
	private static final int DEF_ID_F = 1735682158; 
	private static final int DEF_ID_G_PRIMARY = 1836019827; 
	private static final int DEF_ID_G_SECONDARY = 1836019827; 
	private static final int MPPLAT_ID_PRIMARY = 1684632432; 	
	private static final int MPPLAT_ID_SECONDARY = 1684632432;
	private static final int SOURCEPARSER_ID_PRIMARY = 1936747636;
	private static final int SOURCEPARSER_ID_SECONDARY = 1936747636;
	private static final int DEF_ID_M = 1836412019;
	private static final int DEF_ID_N = 1634954597;
	private static final int DEF_ID_O = 1836415090;
	private static final int DEF_ID_P = 1953701920;
	private static final int DEF_ID_Q = 1836069920;
	private static final int DEF_ID_R = 862416928;
	private static final int DEF_ID_S = 1836069920;
	
	/**
	 * Prepended to every library base name, both in config paths and in QueryRequiredModules
	 * results.
	 */
	private static String LIB_PREFIX = "libmv3_";
	/**
	 * Detected once when the class is initialized and shared by all instances; GenerateConfigFile
	 * reads it to pick library variants.
	 */
	private static ModuleManager$E_ARCH_TYPE cpuArchType =  getCPUArchType();
	
	/**
	 * Keys are ModuleEntry objects with identity equality, so each put adds a new entry even when
	 * type and subtype repeat. Iteration order is not insertion order, and it decides plugin
	 * numbering.
	 */
	private HashMap playerModules = new HashMap();
	/**
	 * Same shape as playerModules but for decoders only; addCodecModules clears and refills it.
	 */
	private HashMap codecModules = new HashMap();
	/**
	 * Holds ModuleFeature values. Only the constructor adds to it, so the set is fixed for each
	 * instance.
	 */
	private ArrayList enabledFeatures = new ArrayList();	
	
	/**
	 * API level captured at construction; it selects the renderer module and the JNI library name.
	 */
	private int sdkVersion = Build.VERSION.SDK_INT;
	/**
	 * Leaves both maps empty and can only be called from inside this class.
	 */
	private ModuleManager(){
		
	}
	
	public ModuleManager(ArrayList features, ArrayList codecs ){
		
		// The enabled set is always these six features. HWDEC_QCOM_ICS and HWDEC_AMLOGIC are not
		// in it, so the branches that test them add nothing unless this list changes.
		enabledFeatures.add(ModuleFeature.HWDEC_MEDIACODEC);
		enabledFeatures.add(ModuleFeature.PROTOCOL_HTTP);
		enabledFeatures.add(ModuleFeature.PROTOCOL_HLS);
		enabledFeatures.add(ModuleFeature.PROTOCOL_LOCAL);
		enabledFeatures.add(ModuleFeature.PROTOCOL_MULTISRC);
		enabledFeatures.add(ModuleFeature.PROTOCOL_RTSP);
		
		
		// Core entries registered at every SDK level. Two of them map to the same playerbase
		// library: QueryRequiredModules lists it once, but GenerateConfigFile writes two plugin
		// sections.
		playerModules.put(new ModuleEntry(this, PLAYERBASE_ID_PRIMARY, PLAYERBASE_ID_SECONDARY), "playerbase");
		playerModules.put(new ModuleEntry(this, DEF_ID_G_PRIMARY, DEF_ID_G_SECONDARY), "playerbase");
		playerModules.put(new ModuleEntry(this, MPPLAT_ID_PRIMARY, MPPLAT_ID_SECONDARY), "mpplat");
	
		// Any of the four non-RTSP protocols adds the source parser, so with the fixed feature
		// list it is always registered.
		if(enabledFeatures.contains(ModuleFeature.PROTOCOL_HTTP) 
				|| enabledFeatures.contains(ModuleFeature.PROTOCOL_HLS)
				|| enabledFeatures.contains(ModuleFeature.PROTOCOL_LOCAL)
				|| enabledFeatures.contains(ModuleFeature.PROTOCOL_MULTISRC)){
					playerModules.put(new ModuleEntry(this, SOURCEPARSER_ID_PRIMARY, SOURCEPARSER_ID_SECONDARY), "sourceparser");
		}
		
		//sw reader
		if(enabledFeatures.contains(ModuleFeature.PROTOCOL_RTSP)){
			// RTSP enables the software video reader, so it is present with the current feature
			// list.
			playerModules.put(new ModuleEntry(this, SWVIDEO_ID, SWVIDEO_SUBID), "swvideoreader");
		}
		
		// At most one renderer entry is chosen by API level: 5 to 7 eclair, 8 froyo, 9 to 13
		// gingerbread, 14 and up the 4.x renderers. Below 5 no renderer is added.
		if(sdkVersion >= Build.VERSION_CODES.ECLAIR && sdkVersion <= Build.VERSION_CODES.ECLAIR_MR1){
			playerModules.put(new ModuleEntry(this, NSVIDEO_RENDERER_ID,ECLAIR_RENDERER_SUBTYPE), "nsvideorenderer_eclair");
		}
		else if (sdkVersion == Build.VERSION_CODES.FROYO){
			playerModules.put(new ModuleEntry(this, NSVIDEO_RENDERER_ID,FROYO_RENDERER_SUBTYPE), "nsvideorenderer_froyo");
		}
		else if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD && sdkVersion <= Build.VERSION_CODES.HONEYCOMB_MR2){
			playerModules.put(new ModuleEntry(this, NSVIDEO_RENDERER_ID,GINGERBREAD_RENDERER_SUBTYPE), "nsvideorenderer_gingerbread");
		}
		else if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			// API 14 and 15 use the 4.0 renderer; hwvideoreader_qcom8k_4.0 is added only when
			// HWDEC_QCOM_ICS is enabled.
			if(sdkVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){//ice cream sandwich
				playerModules.put(new ModuleEntry(this, VIDEO_RENDERER_ID, RENDERER_SUBTYPE), "videorenderer_4.0");
				
				if(enabledFeatures.contains(ModuleFeature.HWDEC_QCOM_ICS)){
					playerModules.put(new ModuleEntry(this, HWVIDEO_ID, HWVIDEO_SUBID), "hwvideoreader_qcom8k_4.0");
				}
			}
			else{
				
				// API 16 keeps the 4.0 renderer; 17 and later use VIDEO_RENDERER_ID_42 with the
				// 4.2 library. Example: SDK 17 yields seven player entries: two playerbase,
				// mpplat, sourceparser, swvideoreader, videorenderer_4.2 and androidreader.
				if(sdkVersion <= Build.VERSION_CODES.JELLY_BEAN){
					playerModules.put(new ModuleEntry(this, VIDEO_RENDERER_ID, RENDERER_SUBTYPE), "videorenderer_4.0");
				}
				else{
					playerModules.put(new ModuleEntry(this, VIDEO_RENDERER_ID_42, RENDERER_SUBTYPE), "videorenderer_4.2");
				}
				
				
				// androidreader shares SWVIDEO_ID with the RTSP reader but has its own subtype,
				// and it is registered only from API 16 on.
				if(enabledFeatures.contains(ModuleFeature.HWDEC_MEDIACODEC)){
					playerModules.put(new ModuleEntry(this, SWVIDEO_ID, ANDROID_READER_SUBID), "androidreader");
				}
			}
			// Checked at every API level from 14 up, whichever renderer branch ran.
			if(enabledFeatures.contains(ModuleFeature.HWDEC_AMLOGIC)){
				playerModules.put(new ModuleEntry(this, AMVIDEO_ID, HWVIDEO_SUBID), "amvideoreader");
			}
		}
		
		// Uses the class-wide architecture. Codec entries are filled last, after all player
		// entries.
		addCodecModules(cpuArchType, codecs);
	}
	
	/**
	 * Maps each requested codec subtype to its decoder library base name; several subtypes share
	 * one library, e.g. all eight WM subtypes go to wmdec. Clearing first means a repeat call
	 * replaces the previous set. codecs must be non-null and hold Integer values, because contains
	 * relies on Integer.equals after autoboxing, so a Long or String never matches. LPCM has no
	 * branch and never yields an entry. Example: a list holding only AAC and MP2 gives two
	 * entries, aachev2dec and mp3dec.
	 */
	private void addCodecModules(ModuleManager$E_ARCH_TYPE cpuArchType, ArrayList codecs){
		codecModules.clear();
		if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_AAC)){
			codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_AAC), "aachev2dec");
		}
		if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_AC3)){
			codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_AC3), "ac3dec");	
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_DENT_AC3)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_DENT_AC3), "ac3dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_IMAADPCM)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_IMAADPCM), "adpcmdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_AMRNB)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_AMRNB), "amrnbcodec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_AMRWB)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_AMRWB), "amrwbcodec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_DIVX3)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_DIVX3), "divx3dec");
		}
        //need to consider which option to initialize divx3dec ?
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_MP43)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_MP43), "divx3dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_FLAC)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_FLAC), "flacdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_H264)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_H264), "h264dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_H265)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_H265), "HEVCDecoder");
		}     
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_MJPEG)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_MJPEG), "mjpegdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_MP3)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_MP3), "mp3dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_MP2)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_MP2), "mp3dec");
		}    
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_MPEG2)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_MPEG2), "mpeg2dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_MPEG1)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_MPEG1), "mpeg2dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_MPEG4)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_MPEG4), "mpeg4h263dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_H263)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_H263), "mpeg4h263dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_MPEG4ASP)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_MPEG4ASP), "mpeg4h263dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_DX50)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_DX50), "mpeg4h263dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_DIVX)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_DIVX), "mpeg4h263dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_XVID)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_XVID), "mpeg4h263dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_MP4V)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_MP4V), "mpeg4h263dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_OGG)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_OGG), "oggdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_QCELP)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_QCELP), "qcelp_dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_RCOOK)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_RCOOK), "ra8lbrdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_RAAC)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_RAAC), "raacdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_RACP)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_RACP), "raacdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_RV10)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_RV10), "rv1020dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_RV20)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_RV20), "rv1020dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_RV30)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_RV30), "rvdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_RV40)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_RV40), "rvdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_S263)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_S263), "s263dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_VP6A)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_VP6A), "vp6dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_VP6F)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_VP6F), "vp6dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_VP8)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_VP8), "vp8dec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_WMV1)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_WMV1), "wmdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_WMV2)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_WMV2), "wmdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_WMV3)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_WMV3), "wmdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_WMV9)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_WMV9), "wmdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_WMV8)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_WMV8), "wmdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_WMV7)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_WMV7), "wmdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_WMA9PRO)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_WMA9PRO), "wmdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_WMA)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_WMA), "wmdec");
		}
        if(codecs.contains(CODEC_SUBTYPE_ALL) || codecs.contains(CODEC_SUBTYPE_G726)){
        	codecModules.put(new ModuleEntry(this,DECODER_PLUGIN_TYPE,CODEC_SUBTYPE_G726), "g726dec");
		}
	}
	
	
	/**
	 * Classifies the CPU from the first 1024 characters of /proc/cpuinfo. Any mention of neon
	 * gives ARMV7A; otherwise the first digit after the cpu architecture label decides. Any
	 * exception gives ARMV5TE, and X86 is never returned.
	 */
	public static ModuleManager$E_ARCH_TYPE getCPUArchType(){
		ModuleManager$E_ARCH_TYPE cpuArchType;
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			// A single read of up to 1024 chars. Unread slots stay NUL, which neither matches neon
			// nor counts as a digit.
			char[] buff = new char[1024];
			br.read(buff);
			br.close();
			String cpuInfo = new String(buff);
			cpuInfo = cpuInfo.toLowerCase();
			if(cpuInfo.contains("neon"))
				cpuArchType = ModuleManager$E_ARCH_TYPE.ARMV7A;
			else{
				Log.d("", cpuInfo);
				String architectureStr = "cpu architecture:";
				// If the label is missing, indexOf returns -1, so the scan starts at index 16 and
				// takes the first digit found anywhere after it.
				int start = cpuInfo.indexOf(architectureStr) + architectureStr.length();
				// Default when no digit is found, which maps to ARMV5TE.
				int architecture = 5;
				int i = start;
				while(i < cpuInfo.length())
				{
					if(cpuInfo.charAt(i) <= '9' && cpuInfo.charAt(i) >= '0'){
						// Only one digit is read: 'cpu architecture: 7' gives 7 and so ARMV6,
						// while a two-digit value such as 10 reads as 1 and gives ARMV5TE.
						architecture = cpuInfo.charAt(i) - '0';
						break;
					}
					i++;					
				}
				Log.d("", "architecture " + architecture);
				// 5 or less selects ARMV5TE; 6 to 9 selects ARMV6.
				if(architecture <= 5)
					cpuArchType = ModuleManager$E_ARCH_TYPE.ARMV5TE;
				else
					cpuArchType = ModuleManager$E_ARCH_TYPE.ARMV6;
			}
		} catch (Exception e) {
			e.printStackTrace();
			cpuArchType = ModuleManager$E_ARCH_TYPE.ARMV5TE;
		}
		return cpuArchType;
	}
	
	/**
	 * Writes the plugin config: a [Common] section with PluginCount, then one [PluginN] section
	 * per module, numbered from 0 in map iteration order. modulePath is joined with no separator,
	 * so it must end with one. Player modules are always written; codec modules only when a
	 * library file exists. Example: on SDK 17 with all codecs and every codec file present,
	 * PluginCount is 7 + 45 = 52.
	 */
	public void GenerateConfigFile(String modulePath, String file)
	{
		String information = new String();
		int index = 0;
		// Player paths are built without checking that the file exists and never get an
		// architecture suffix.
		for(Iterator iterator=playerModules.entrySet().iterator();iterator.hasNext();)
		{
			Map.Entry entry = (Map.Entry)iterator.next();
			
			ModuleEntry module = (ModuleEntry)entry.getKey();
			String library = (String)entry.getValue();

			information += String.format("[Plugin%d]\nType=%d\nSubType=%d\nPath=%s%s%s.so\nDesc=\n", index, module.type, module.subType, modulePath, LIB_PREFIX, library);
			index++;
		}	
		
		    // Set in the switch for each codec. cpuArchType is always one of the three values
		    // getCPUArchType returns, so a case always assigns libFile before the existence check
		    // below.
		    File libFile = null;
		    String library = "";
			for(Iterator iterator=codecModules.entrySet().iterator();iterator.hasNext();)
			{
				Map.Entry entry = (Map.Entry)iterator.next();
				ModuleEntry module = (ModuleEntry)entry.getKey();
				
				// Base path without extension; a suffix is appended only when that variant exists.
				library =  modulePath + LIB_PREFIX + (String)entry.getValue();	
				// falls through to the next older variant when the optimized library is missing
				switch (cpuArchType) {
				// Example for ARMV7A, h264dec and modulePath /lib/: tries
				// /lib/libmv3_h264dec_neon.so, then _arm11.so, _arm9e.so and _x86.so, and the
				// written path is the first file that exists. ARMV6 starts at _arm11 and ARMV5TE
				// at _arm9e.
				case ARMV7A:
					 libFile = new File(library + "_neon.so");
					if(libFile.exists()){
						library += "_neon";
						break;
					}
				case ARMV6:
					libFile = new File(library + "_arm11.so");
					if(libFile.exists()){
						library += "_arm11";
						break;
					}
				case ARMV5TE:
					libFile = new File(library + "_arm9e.so");
					if(libFile.exists()){
						library += "_arm9e";
						break;
					}
				case X86:
					libFile = new File(library + "_x86.so");
					if(libFile.exists()){
						library += "_arm9e";
					}
					break;
				default:
					break;
				}
				
		
				// When no variant exists, library still has no suffix, so this tries the plain
				// .so. If that is missing too, the codec is left out and index does not advance.
				if(libFile.exists() == false)
					libFile = new File(library + ".so");
				
				if(libFile.exists()){
					// The path comes from libFile, not library. Codec sections end with a blank
					// line; player sections do not.
					information += String.format("[Plugin%d]\nType=%d\nSubType=%d\nPath=%s\nDesc=\n\n", index, module.type, module.subType, libFile.getAbsolutePath());
					index++;
				}
			}
			

		// The header is prepended last because the count is known only after both loops.
		information = "[Common]\nPluginCount=" + index + "\n" + information;
		File cfg = new File(file);
		try {
			// FileOutputStream replaces any existing content, and the text is encoded with the
			// platform default charset. On IOException the method returns normally without
			// reporting it.
			if (!cfg.exists())
				cfg.createNewFile();
			FileOutputStream outStream = new FileOutputStream(cfg);
			outStream.write(information.getBytes());
			outStream.close();
		} catch (IOException e) {
		}
	}
	
	/**
	 * Lists library file names to load, without path or architecture suffix: player libraries,
	 * then codec libraries, each name once, then platform, common and one JNI library. Example:
	 * SDK 17 with all codecs gives 6 + 24 + 3 = 33 names.
	 */
	public ArrayList QueryRequiredModules(){
		ArrayList requiredModules = new ArrayList();
		for(Iterator iterator=playerModules.entrySet().iterator();iterator.hasNext();)
		{
			Map.Entry entry = (Map.Entry)iterator.next();
			ModuleEntry module = (ModuleEntry)entry.getKey();
			String library = LIB_PREFIX + (String)entry.getValue() + ".so";
			// Deduplicates libraries shared by several entries, such as the two playerbase keys.
			if(!requiredModules.contains(library))
				requiredModules.add(library);
		}	
		
			for(Iterator iterator=codecModules.entrySet().iterator();iterator.hasNext();)
			{
				Map.Entry entry = (Map.Entry)iterator.next();
				ModuleEntry module = (ModuleEntry)entry.getKey();
				// These are base .so names, so they can differ from the suffixed files
				// GenerateConfigFile points at.
				String library = LIB_PREFIX + (String)entry.getValue() + ".so";
				if(!requiredModules.contains(library))
					requiredModules.add(library);
			}
			
			// Always appended after the module names, without the duplicate check.
			requiredModules.add(LIB_PREFIX + "platform.so");
			requiredModules.add(LIB_PREFIX + "common.so");
			// API 5 to 13 use jni.so; every other level, including below 5, uses jni_4.0.so.
			if(sdkVersion >= Build.VERSION_CODES.ECLAIR && sdkVersion <= Build.VERSION_CODES.HONEYCOMB_MR2){
				requiredModules.add(LIB_PREFIX + "jni.so");
			}
			else{
				requiredModules.add(LIB_PREFIX + "jni_4.0.so");
			}

			return requiredModules;	
	}
}
