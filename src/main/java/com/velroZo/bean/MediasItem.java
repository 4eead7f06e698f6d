package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * One media entry; the meaning of label, uri and id depends on type.
 */
public class MediasItem implements JsonInterface,Serializable{
	/**
	 *  
	 *  "type":"video"
	 *  
	 */
	public String type;

   /**
    * 各类型不同label,
    * video(普清，高清，超清，1080p),
    * audio(0),
    * image(0),
    * other
    */
   public String label;
   
   /**
    * url地址,
    * video(传个id),
    * audio(http),
    * image(http),
    * other(传txt)
    */
   public String uri;
   /**
    * url地址,
    * video(传个id)
    * audio(http),
    * image(http),
    * other(传txt)
    */
   public String id;
}
