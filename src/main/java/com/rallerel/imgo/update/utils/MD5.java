package com.rallerel.imgo.update.utils;

import com.rallerel.imgo.util.Md5Util;

/** The update's name for {@link Md5Util} (getFileMD5: the file's MD5 in hex). */
public class MD5 extends Md5Util {
}
