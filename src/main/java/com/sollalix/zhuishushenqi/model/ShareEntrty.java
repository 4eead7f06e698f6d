package com.sollalix.zhuishushenqi.model;

/** A share request of the plug-in's H5 pages (parsed from the page's link; nothing reads its fields). */
public class ShareEntrty {
}
