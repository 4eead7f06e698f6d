package com.alnonia.videotracker.model;

/**
 * Meta info of an ad playback.
 */
public class AdInfo extends MetaInfo{ 
}
