/*
 * Prepares native media plugin libraries. A ModuleManager built when the class loads is asked to
 * generate a plugin configuration file for a library directory, and then the core native libraries
 * are loaded from that directory. init derives the directories from the app Context, while setup
 * takes them from the caller; both write the configuration before loading. The CPU type, also
 * detected at class load, is used by resolveLibName to pick a CPU-specific build of two decoder
 * libraries.
 */
package com.rallerel.common.player;

import android.content.Context;

import com.arcsoft.MediaPlayer.ModuleManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loader of MV3 plugins.
 */
public class PluginLoader {
	/**
	 * Null if construction throws; getRequiredModules then returns null and configuration writing
	 * is skipped.
	 */
	private static ModuleManager moduleManager = createModuleManager();
	private static String configPath;
	private static String cpuType = detectCpuType();
	
	private static String libDir = null;
	
	public static String resolveLibName(String name){
	    try {
            // Only these two libraries get the CPU suffix before their extension; e.g.
            // "libmv3_h264dec.so" on a neon CPU becomes "libmv3_h264dec_neon.so". Any other name
            // is returned unchanged.
            if(name.contains("libmv3_aachev2dec")||name.contains("libmv3_h264dec")){
                String[] array = name.split("\\.");
                String suffix = array[array.length-1];
                
                // Rejoins every part except the last with dots, so "a.b.so" keeps "a.b" as its
                // prefix.
                String preffix = "";
                for(int i=0;i<array.length-1;i++){
                    preffix += array[i];
                    if(i+1<array.length-1){
                        preffix +=".";
                    }
                }
                
                name = preffix + "_" + cpuType + "." + suffix;
            }
        } catch (Exception e) {
           // A null name throws inside the try and is returned as null.
           e.printStackTrace();
        }
	    return name;
	}
	
    public static List<String> getRequiredModules(){
        if(moduleManager != null){
            return moduleManager.QueryRequiredModules();
        }
        return null;
    }
	
	public static void init(Context context) {
        // Uses the lib folder next to the app's files directory; e.g. files dir
        // /data/data/app/files gives /data/data/app/lib/.
        String libDir = context.getFilesDir().getParentFile().getAbsolutePath() + "/lib/";
        generateConfig(context, libDir);
        loadNativeLibs(libDir);
    }
	
	private static void generateConfig(Context context, String libDir) {
        configPath = context.getFilesDir().getAbsolutePath() + "/MV3Plugin.ini";
        if (moduleManager != null) {
            moduleManager.GenerateConfigFile(libDir, configPath);
        }
    }	
	
	/**
	 * File names are appended directly to libDirectory, so it must end with a path separator.
	 */
	public static void setup(String libDirectory,String dataDir){
		writeConfig(libDirectory,dataDir);
		loadNativeLibs(libDirectory);
	}
	
	private static ModuleManager createModuleManager() {
        ModuleManager manager = null;
        try {
            ArrayList<Integer> needModules = new ArrayList<Integer>();
            needModules.add(0x32363420); //"264 "
            needModules.add(0x61616320); //"aac "
            needModules.add(0x6d703320); //"mp3 "
            manager = new ModuleManager(null, needModules);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return manager;
    }
	
	private static void loadNativeLibs(String libDir){
		try {
            // These four load in this order; the first failure stops the rest and is rethrown to
            // the caller.
            System.load(libDir + "libmv3_platform.so");
            System.load(libDir + "libmv3_common.so");
            System.load(libDir + "libmv3_mpplat.so");
            System.load(libDir + "libmv3_playerbase.so");
        } catch (UnsatisfiedLinkError ule) {
            throw ule;
        }
        // Each JNI library is optional: both are tried, and a failure to load either one is
        // ignored.
        try {
            System.load(libDir + "libmv3_jni_4.0.so");
        } catch (UnsatisfiedLinkError e) {
        }
        try {
            System.load(libDir + "libmv3_jni.so");
        } catch (UnsatisfiedLinkError e) {
        }
	}
	
	private static void writeConfig(String libDirectory,String dataDir) {
        configPath = dataDir + "/MV3Plugin.ini";
        if (moduleManager != null) {
            moduleManager.GenerateConfigFile(libDirectory, configPath);
        }
    }	
	
	/**
	 * Uses the same detection as PlayerUtil but returns the type's name as a string: "neon",
	 * "arm11", or "arm9e" for an architecture of 5 or below and for any read failure.
	 */
	private static String detectCpuType() {
        String mycpuInfo;
        try {
            FileReader localFileReader = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            String cpuType = "";
            char[] buf = new char[1024];
            localBufferedReader.read(buf);
            localBufferedReader.close();
            String cpuInfo = new String(buf).toLowerCase();
            if (cpuInfo.contains("neon")) {
                cpuType = "neon";
            } else {
                String archLabel = "cpu architecture:";
                int start = cpuInfo.indexOf(archLabel) + archLabel.length();
                int architecture = 5;
                for (int i = start; i < cpuInfo.length(); i++) {
                    char c = cpuInfo.charAt(i);
                    if (c <= '9' && c >= '0') {
                        architecture = c - '0';
                        break;
                    }
                }
                if (architecture > 5) {
                    cpuType = "arm11";
                } else {
                    cpuType = "arm9e";
                }
            }
            mycpuInfo = cpuType;
        } catch (Exception e) {
            e.printStackTrace();
            mycpuInfo = "arm9e";
        }
        return mycpuInfo;
    }
	
}
