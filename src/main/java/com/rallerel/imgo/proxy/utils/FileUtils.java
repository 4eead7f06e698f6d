/*
 * Wraps java.io.File calls to create directories, test existence, measure sizes and delete files;
 * three of the five methods catch exceptions, print the stack trace and return false or 0.
 */
package com.rallerel.imgo.proxy.utils;

import java.io.File;

public class FileUtils {
	
	/**
	 * @desc 创建目录, 如果给定的目录名不存在
	 * @param path
	 *            文件路径
	 * @return boolean
	 */
	public static boolean createDirs(String path) {

		// True only when the path was missing and mkdirs created it; an existing directory gives
		// false.
		boolean res = false;
		try {
			File file = new File(path);
			if (!file.exists()) {
				res = file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * @desc 判断给定的文件是否存在
	 * @param filePath
	 *            文件路径
	 * @return boolean
	 */
	public static boolean exist(String filePath) {

		boolean res = false;

		if (filePath == null) {
			return res;
		}
		try {
			File file = new File(filePath);
			res = file.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 获取目录文件大小
	 * 
	 * @param directory
	 * @return
	 */
	public static long folderSize(File directory) {
		// Recurses into subdirectories; a missing directory, or one whose listing listFiles cannot
		// read, adds 0.
		long length = 0;
		if (!directory.exists())
			return length;
		File[] files = directory.listFiles();
		if (files == null)
			return length;
		for (File file : files) {
			if (file.isFile())
				length += file.length();
			else
				length += folderSize(file);
		}
		return length;
	}

	/**
	 * 删除文件
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean deleteFile(String filePath) {
		// 结果
		boolean res = false;

		if (filePath == null || filePath.trim() == "") {
			return false;
		}
		File file = new File(filePath);
		// 删除文件
		if (exist(filePath) && file.isFile()) {
			res = file.delete();
		}

		return res;
	}
	
	/**
	 * @desc 获取文件大小
	 * @param filePath
	 * @return long
	 */
	public static long fileSize(String filePath) {
		long res = 0;
		if (filePath != null) {
			try {
				File file = new File(filePath);
				// File.length gives 0 for a missing file, so missing and empty files look the same
				// here.
				res = file.length();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}
}
