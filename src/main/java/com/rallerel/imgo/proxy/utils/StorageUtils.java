package com.rallerel.imgo.proxy.utils;

public class StorageUtils {

	/**
	 * @param b
	 *            单位为 byte
	 * @desc byte 转换为 MB
	 * @return double
	 */
	public static double ByteToMB(long b) {
		// Example: 2097152 bytes gives 2.0.
		double mb = b / 1024.0 / 1024.0;
		return mb;
	}

	/**
	 * @param megaByte
	 *            单位为 M
	 * @desc M转换为 byte
	 * @return long
	 */
	public static long MbToByte(double megaByte) {
		// Example: 2.0 gives 2097152 bytes.
		long b = (long) (megaByte * 1024 * 1024);
		return b;
	}
}
