package com.rallerel.imgo.vast.util;

/** The VAST reader's name for {@link XmlTools}. */
public class XmlUtils extends XmlTools {
}
