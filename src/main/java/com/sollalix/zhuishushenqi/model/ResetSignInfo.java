package com.sollalix.zhuishushenqi.model;

/**
 * The answer to a make-up sign-in request: ok when the day may be made up (after paying), else the
 * code says why.
 */
public class ResetSignInfo extends DeleteResult {
}
