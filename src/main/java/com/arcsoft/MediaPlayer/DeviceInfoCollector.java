/*
 * Gathers facts about the running app and device as a list of InfoItem pairs, each a numeric type
 * code with a value. getAppInfo supplies the package name and version. getDeviceInfo supplies the
 * Android ID, the model, CPU details parsed from /proc/cpuinfo and matched against a built-in chip
 * table, the core count from /sys/devices/system/cpu, the OS version and the screen size.
 * collectInfo fills the shared info list on the caller's thread, while start_collecting hands the
 * same work to a ReportThread that also reports the result. Both paths clear info before refilling
 * it, so the list holds only the latest run.
 */
package com.arcsoft.MediaPlayer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

class DeviceInfoCollector {

	/**
	 * When null, getAppInfo returns an empty list and getDeviceInfo reports an empty device ID and
	 * a 0 by 0 screen size.
	 */
	private Context  context = null;
	private String	 tag	 = null;
	/**
	 * Shared result list of InfoItem objects. collectInfo and ReportThread.run both clear and
	 * refill it, and collectInfo returns this same list, so a caller holding it sees later
	 * refills.
	 */
	List info = new ArrayList();

	public DeviceInfoCollector(Context ctx) {
		this.context = ctx;
	}

	public DeviceInfoCollector(Context ctx, String tag) {
		this.context = ctx;
		this.tag = tag;
	}

	private int parse_int_value(String content, String key) {
		String intstring;
		int    pos_start = 0;
		int    pos_end = 0;
		int    intvalue = 0;

		pos_start = content.indexOf("\n" + key);
		pos_start = content.indexOf(":", pos_start);
		pos_end = content.indexOf("\n", pos_start);
		intstring = content.substring(pos_start + 1, pos_end).trim();
		if (intstring == null || intstring.length() <= 0) {//invalid
			intvalue = -1;
		} else if (intstring.contains("0x") || intstring.contains("0X")) {
			intvalue = Integer.parseInt(intstring.substring(2), 16);
		} else if (intstring.matches("[0-9]+")) {
			intvalue = Integer.parseInt(intstring);
		} else {
			String sub = intstring.substring(0, 1);
			if (sub.matches("[0-9]+")) {
				intvalue = Integer.parseInt(sub);
			}
		}
		
		return intvalue;
	}

	/**
	 * Searched in order by find_chip, and the first row whose five key strings all match is
	 * returned. When two rows share a key, such as the MSM8960 row with revision 2 and the
	 * MSM8260A row (0x51, 7, 0x0, 0x04d, 2), the earlier row is the one returned. Keys are
	 * compared as text, so "0x0" does not equal "0x00".
	 */
	ChipInfo[] chips = {
	new ChipInfo("0x41", "7", "0x0", "0xc05", "1", "MSM7225", "QualComm"),//7225
	new ChipInfo("0x41", "6", "0x1", "0xb36", "5", "MSM7227", "QualComm"),//7227
	new ChipInfo("0x51", "7", "0x0", "0x00f", "2", "QSD8250", "QualComm"),//8250
	new ChipInfo("0x51", "7", "0x1", "0x00f", "2", "MSM8255", "QualComm"),//8255
	new ChipInfo("0x51", "7", "0x0", "0x02d", "2", "MSM8260", "QualComm"),//8260
	new ChipInfo("0x51", "7", "0x0", "0x02d", "4", "MSM8660", "QualComm"),//8660
	new ChipInfo("0x51", "7", "0x1", "0x04d", "0", "MSM8960", "QualComm"),//8960
	new ChipInfo("0x51", "7", "0x0", "0x04d", "2", "MSM8960", "QualComm"),//8960
	new ChipInfo("0x51", "7", "0x2", "0x04d", "0", "MSM8960T", "QualComm"),//8960T
	new ChipInfo("0x51", "7", "0x0", "0x06f", "0", "APQ8064", "QualComm"),//APQ8064
	new ChipInfo("0x51", "7", "0x0", "0x06f", "1", "APQ8064", "QualComm"),//APQ8064
	new ChipInfo("0x51", "7", "0x0", "0x06f", "2", "APQ8064", "QualComm"),//APQ8064
	new ChipInfo("0x51", "7", "0x1", "0x06f", "0", "APQ8064T", "QualComm"),//APQ8064T
	new ChipInfo("0x51", "7", "0x2", "0x06f", "0", "MSM8974", "QualComm"),//MSM8974
	new ChipInfo("0x51", "7", "0x2", "0x06f", "1", "MSM8974PRO", "QualComm"),//MSM8974PRO
	new ChipInfo("0x51", "7", "0x0", "0x04d", "2", "MSM8260A", "QualComm"),//8260A
	new ChipInfo("0x41", "7", "0x0", "0xc05", "1", "MSM8625", "QualComm"),//8625
	new ChipInfo("0x41", "7", "0x0", "0xd03", "0", "MSM8916", "QualComm"),//8916
	new ChipInfo("0x41", "7", "0x1", "0xc09", "2", "OMAP4430", "TI"),//OMAP4430
	new ChipInfo("0x41", "7", "0x1", "0xc09", "3", "OMAP4430", "TI"),//OMAP4430
	new ChipInfo("0x41", "7", "0x2", "0xc09", "10", "OMAP4630", "TI"),//OMAP4630
	new ChipInfo("0x41", "7", "0x1", "0xc09", "0", "TEGRA2", "NVIDIA"),//TEGRA2
	new ChipInfo("0x41", "7", "0x2", "0xc09", "9", "TEGRA3", "NVIDIA"),//TEGRA3
	new ChipInfo("0x41", "7", "0x0", "0xc07", "3", "MT6572", "MTK"),//MT6572
	new ChipInfo("0x41", "7", "0x0", "0xd03", "2", "MT6732", "MTK"),//MT6732
	new ChipInfo("0x41", "7", "0x3", "0xc09", "0", "Exyons4412", "SamSung"),//Exyons4412
	new ChipInfo("0x41", "7", "0x0", "0xc07", "2", "Exyons5410", "SamSung"),//Exyons5410
	new ChipInfo("0x41", "7", "0x2", "0xc08", "2", "S5PC110", "SamSung"),//S5PC110
	new ChipInfo("0x41", "7", "0x2", "0xc09", "1", "S5PC210", "SamSung"),//S5PC210
	new ChipInfo("0x41", "7", "0x3", "0xc09", "0", "AMLOGIC_M6", "Amlogic"),//AMLOGIC_M6
	new ChipInfo("0x41", "7", "0x0", "0xc07", "4", "ALLWINNER_A20", "AllWinner"),//ALLWINNER_A20
	};
	
	/**
	 * Returns null if any key is null (a line missing from cpuinfo); otherwise it returns the
	 * first table row whose five fields equal the arguments ignoring case, or null when none does.
	 * For example, 0x51, 7, 0x2, 0x06f, 1 selects the MSM8974PRO row.
	 */
	private ChipInfo find_chip(String Implementer, String	Architecture,
                               String Variant, String Part, String Revision) {
		if (Implementer == null || Architecture == null ||
				Variant == null || Part == null || Revision == null) {
			return null;
		}

		ChipInfo ret = null;
		for (ChipInfo chip : chips) {
			if (!chip.Implementer.equalsIgnoreCase(Implementer) ||
					!chip.Architecture.equalsIgnoreCase(Architecture) ||
					!chip.Variant.equalsIgnoreCase(Variant) ||
					!chip.Part.equalsIgnoreCase(Part) ||
					!chip.Revision.equalsIgnoreCase(Revision)) {
				continue;
			} else {
				ret = chip;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Same lookup as parse_int_value, but it keeps the trimmed text. The key must start a line;
	 * a key on the very first line is read through the first colon.
	 * A missing key yields null; any other failure yields "DSP_ERROR" plus the message instead of
	 * throwing.
	 */
	private String parse_String_value(String content, String key) {
		String str;
		int pos_start = 0;
		int pos_end = 0;

		try {
			pos_start = content.indexOf("\n" + key);
			if (pos_start < 0 && !content.startsWith(key)) {
				return null;
			}
			pos_start = content.indexOf(":", pos_start);
			// The end is searched from the colon. readCpuInfoText ends every line with a newline,
			// so a value on the last line still finds its end.
			pos_end = content.indexOf("\n", pos_start);
			str = content.substring(pos_start + 1, pos_end).trim();
		} catch (Exception e) {
			e.printStackTrace();
			str = "DSP_ERROR" + e.getMessage();
		}
		
		return str;
	}

	/**
	 * Starts the list with a fixed 0x2003 item, then reads the text file at LibraryList line by
	 * line. A missing file returns just that first item, and a file with no line starting with
	 * "Path" adds nothing more.
	 */
	private List getLibraryInfo(String LibraryList) {
		List ret = new ArrayList();
		
		InfoItem NewApplicationID = new InfoItem(0x2003, "SampleOperator");
		ret.add(NewApplicationID);

		File file = new File(LibraryList);
		FileReader fileReader;
		try{
			fileReader = new FileReader(file); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return ret;
		}
		BufferedReader bufferedReader = new BufferedReader(fileReader);
	    
		String line = "", version = "";
	    try {
			while ((line = bufferedReader.readLine()) != null) { 
			    if(line.startsWith("Path")) {
			    	// Index 5 skips "Path" and one separator character. For example,
			    	// "Path:/a/lib/x.so" yields the directory "/a/lib", where both libraries are
			    	// then looked up.
			    	String filepath = line.substring(5, line.lastIndexOf("/"));//get the path without file name.
		    		version = getSdkVersion(filepath + "/libmv3_playerbase.so");
		    		InfoItem PlayerBase = new InfoItem(0x2005, version);
		    		ret.add(PlayerBase);
		    		version = getSdkVersion(filepath + "/libmv3_sourceparser.so");
		    		InfoItem SourceParser = new InfoItem(0x2009, version);
		    		ret.add(SourceParser);
		    		// only the first "Path" entry is used
		    		break;
			    }
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
		    try{
		    	bufferedReader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

	    return ret;
	}
	
	/**
	 * Loads the whole file into memory and scans it for the ASCII marker AMMF_SO_VERSION, then
	 * decodes the bytes after the marker into a dotted version string. It returns "" when the scan
	 * reaches the end without a match, and null when the file does not exist.
	 */
	private String getSdkVersion(String soFullPath) {
		byte[] mmRknameType = {'A', 'M', 'M', 'F', '_', 'S', 'O', '_', 'V',
				'E', 'R', 'S', 'I', 'O', 'N' };
		FileInputStream inputFile = null;
		byte[] Buffer = null;
		String strErr = null;
		int index = 0;
		int start = 0;
		File file = new File(soFullPath);
		if (file.exists()) {
			
			try {
				inputFile = new FileInputStream(file);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			Buffer = new byte[(int) file.length()];
			try {
				inputFile.read(Buffer);
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			try {
				inputFile.close();
			} catch (IOException e2) {
			    e2.printStackTrace();
			}
			
			// Each pass compares the marker from position start. index advances past every byte
			// compared, including the first mismatching one.
			while (start < file.length()) {
				index = start;
				int matched = 0;
				for (int i = 0; i< mmRknameType.length; i++){
					if(Buffer[index++] != mmRknameType[i]){
						break;
					}
					matched++;
				}
				if (matched == mmRknameType.length) {
					System.out.println("Find the sdk version");
					start = index;
					start++;
					strErr = new StringBuilder(String.valueOf("")).append(
							String.valueOf(Buffer[start] - '0')).append(".").toString();
					start++;
					start++;
					strErr = new StringBuilder(String.valueOf(strErr)).append(
							String.valueOf(Buffer[start] - '0')).append(".").toString();
					start++;
					start++;
					strErr = new StringBuilder(String.valueOf(strErr)).append(
							String.valueOf(Buffer[start] - '0')).append(".").toString();
					start++;
					start++;

					while (118 != (int) Buffer[start]) {
						strErr = new StringBuilder(
								String.valueOf(strErr)).append(
								String.valueOf(Buffer[start] - '0')).toString();
						start++;
					}
					break;
				}
				// resume right after the byte that did not match
				start = index;
			}
			// start reaches the file length only when no marker was found, because a match breaks
			// out with start still inside the buffer.
			if (start >= file.length()) {
				return "";
			}
		}
		return strErr;
	}

	/**
	 * Returns the package name (0x2001) and its versionName (0x2002, which InfoItem turns into ""
	 * if null). Without a context the list is empty, and if the package lookup fails only the name
	 * is returned.
	 */
	final List getAppInfo() {
		List ret = new ArrayList();
	    if (context != null)
	    {
	    	String app_id = context.getPackageName();
	    	InfoItem Application = new InfoItem(0x2001, app_id);
	    	ret.add(Application);

	    	PackageManager pm = context.getPackageManager();
	    	try {
				PackageInfo pi = pm.getPackageInfo(app_id, 0);
				String app_version = (pi != null) ? pi.versionName : "";
		    	InfoItem ApplicationVersion = new InfoItem(0x2002, app_version);
		    	ret.add(ApplicationVersion);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	    }

	    return ret;
	}

	/**
	 * Adds items in a fixed order: device ID, model, the CPU items, the OS items, then width and
	 * height. When every source is readable, the type codes run from 0x1001 to 0x100D.
	 */
	final List getDeviceInfo() {
		List ret = new ArrayList();
		String str = "";
		if (context != null)
			  str = Settings.Secure.getString(context.getContentResolver(),
                                              Settings.Secure.ANDROID_ID);
		InfoItem DeviceID = new InfoItem(0x1001, str);
		ret.add(DeviceID);

		str = Build.MODEL;
		InfoItem DeviceType = new InfoItem(0x1002, str);
		ret.add(DeviceType);

		ret.addAll(getCpuInfo());
		ret.addAll(getOsInfo());

		// The metrics stay at zero when there is no context or window manager, so width and height
		// are then reported as 0.
		DisplayMetrics dm = new DisplayMetrics();
		if (context != null)
		{
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (wm != null)
				wm.getDefaultDisplay().getMetrics(dm);
		}

		InfoItem ScreenWidth = new InfoItem(0x100C, dm.widthPixels);
    	ret.add(ScreenWidth);

		InfoItem ScreenHeight = new InfoItem(0x100D, dm.heightPixels);
		ret.add(ScreenHeight);

		return ret;
	}

	/**
	 * Reads /proc/cpuinfo once and derives items 0x1003 to 0x1008 from it. If the text is empty,
	 * for example because the file could not be read, no CPU items are added.
	 */
	private List getCpuInfo() {
		List ret = new ArrayList();
		String cpu_info_content = null;
		
		cpu_info_content = readCpuInfoText();
		if (cpu_info_content != null && cpu_info_content.length() > 0) {
			String str = parse_String_value(cpu_info_content, "Processor");
			InfoItem Processor = new InfoItem(0x1003, str);
			ret.add(Processor);

			str = parse_String_value(cpu_info_content, "Features");
			// Unlike Processor, a missing Features line is stored as the text "null", because
			// String.valueOf(Object) turns null into that string.
			InfoItem Capacity = new InfoItem(0x1004, String.valueOf(str));
			ret.add(Capacity);

			int num_cpus = countCpuCores();
			InfoItem CpuNum = new InfoItem(0x1005, String.valueOf(num_cpus));
			ret.add(CpuNum);

			String Implementer    = parse_String_value(cpu_info_content, "CPU implementer");
			String Architecture   = parse_String_value(cpu_info_content, "CPU architecture");
			String Part	          = parse_String_value(cpu_info_content, "CPU part");
			String Variant        = parse_String_value(cpu_info_content, "CPU variant");
			String Revision       = parse_String_value(cpu_info_content, "CPU revision");
			String Hardware       = parse_String_value(cpu_info_content, "Hardware");
			// Missing keys appear as "null" in this comma-joined summary, for example "0x41, 7,
			// 0x0, 0xd03, 0, null" when there is no Hardware line.
			str = Implementer + ", " + Architecture + ", " + Variant + ", " + Part + ", " + Revision + ", " + Hardware;
			InfoItem Information  = new InfoItem(0x1006, str);
			ret.add(Information);
			
			ChipInfo found_chip = null;
			// A table match supplies both vendor and chip name. Otherwise the vendor falls back to
			// Build.HARDWARE and the name to the cpuinfo Hardware value, which becomes "" if that
			// line is absent.
			found_chip = find_chip(Implementer, Architecture, Variant, Part, Revision);
			String id1 = "";
			String id2 = Hardware;
			if (cpu_info_content != null && found_chip != null) {
				id1 = found_chip.Vendor;
				id2 = found_chip.ChipName;
			} else {
				id1 = Build.HARDWARE;
			}
			
			InfoItem ChipVendor = new InfoItem(0x1007, id1);
			ret.add(ChipVendor);
			InfoItem ChipName = new InfoItem(0x1008, id2);
			ret.add(ChipName);
		}

		return ret;
	}

	private List getOsInfo() {
		List ret = new ArrayList();

    	InfoItem OperatingSystem = new InfoItem(0x1009, "android");
    	ret.add(OperatingSystem);

    	// Build.VERSION.SDK is the API level as text, so a result looks like "4.4.2(19)".
    	String str = Build.VERSION.RELEASE + "(" + Build.VERSION.SDK + ")";
    	InfoItem OsVersion = new InfoItem(0x100A, str);
    	ret.add(OsVersion);

    	// The platform name is always sent as an empty string.
    	InfoItem PlatformName = new InfoItem(0x100B, "");
    	ret.add(PlatformName);

		return ret;
	}

	/**
	 * Returns the whole file with every line ending in "\n", which parse_String_value needs to
	 * find a key at a line start and the end of its value. If the file cannot be opened, the
	 * method logs the error and returns "".
	 */
	private String readCpuInfoText() {
		String ret = "";

		try {
			FileReader fileReader = new FileReader("/proc/cpuinfo");
			BufferedReader bufferedReader = new BufferedReader(fileReader);  
		    String line;
		    while ((line = bufferedReader.readLine()) != null) { 
			    ret += line + "\n";
			}

			bufferedReader.close();
		} catch (IOException e) {
			Log.e("ArcDSPInfo", "GetCpuInfoContent Failed");
		}

		return ret;
	}

	/**
	 * Counts the matching entries under the CPU directory. If listFiles returns null, reading its
	 * length throws, and the caught exception leaves the default of 1. An empty match yields 0.
	 */
	private int countCpuCores() {
		int core = 1;

		try {
			File cpu_dir = new File("/sys/devices/system/cpu/");
			File[] files = cpu_dir.listFiles(new CpuCoreFilter());
			core = files.length;
		} catch (Exception e) {
		}

		return core;
	}
	
	private class CpuCoreFilter implements FileFilter {
		public boolean accept(File pathname) {
			// The whole name must match, so only cpu0 to cpu9 are counted, while names such as
			// cpu10 or cpufreq are not.
			if (Pattern.matches("cpu[0-9]", pathname.getName())) {
				return true;
			}

			return false;
		}
	}

	/**
	 * Returns 0 at once, before the thread has finished, so info may still be empty or only partly
	 * filled when this returns.
	 */
	public int start_collecting() {
		new ReportThread(this).start();
		return 0;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	/**
	 * Runs on the calling thread. If an exception stops the refill, items already added stay in
	 * the list, for example the app items without the device items.
	 */
	public List collectInfo() {
		try {
			info.clear();
			info.addAll(getAppInfo());
			info.addAll(getDeviceInfo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
}
