/*
 * Collects permission names as string constants in a nested permission class, so code can refer to
 * a permission by field instead of repeating its literal.
 */
package com.rallerel.imgo.activity;

public final class Manifest {
	/**
	 * Each field is a public static final String set from a literal, so it is a compile-time
	 * constant that gets inlined where it is used and cannot change at run time.
	 */
	public static final class permission {
		public static final java.lang.String READ_DATABASE = "mgtv.gamesdk.READ_DATABASE";
		public static final java.lang.String WRITE_DATABASE = "mgtv.gamesdk.WRITE_DATABASE";
		public static final java.lang.String SAFE_ACCESS = "com.rallerel.imgo.activity.permission.SAFE_ACCESS";
		public static final java.lang.String C2D_MESSAGE = "com.rallerel.imgo.activity.permission.C2D_MESSAGE";
		public static final java.lang.String MIPUSH_RECEIVE = "com.rallerel.imgo.activity.permission.MIPUSH_RECEIVE";
		public static final java.lang.String JPUSH_MESSAGE = "com.rallerel.imgo.activity.permission.JPUSH_MESSAGE";
		public static final java.lang.String MESSAGE = "com.rallerel.imgo.activity.push.permission.MESSAGE";
		public static final java.lang.String PUSH_PROVIDER = "com.rallerel.imgo.activity.permission.PUSH_PROVIDER";
		public static final java.lang.String PROCESS_PUSH_MSG = "com.rallerel.imgo.activity.permission.PROCESS_PUSH_MSG";
		public static final java.lang.String PUSH_WRITE_PROVIDER = "com.rallerel.imgo.activity.permission.PUSH_WRITE_PROVIDER";
	}
}
