/*
 * Optional player capabilities that ModuleManager checks when choosing which modules to register.
 */
package com.arcsoft.MediaPlayer;

enum ModuleFeature {
 	HWDEC_MEDIACODEC,
 	HWDEC_QCOM_ICS,
 	HWDEC_AMLOGIC,
 	
 	PROTOCOL_RTSP,
 	PROTOCOL_HTTP,
 	PROTOCOL_HLS,
 	PROTOCOL_LOCAL,
 	PROTOCOL_MULTISRC
}
