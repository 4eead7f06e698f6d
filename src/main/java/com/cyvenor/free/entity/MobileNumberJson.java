/*
 * Plain data holder for a JSON response with an error number, a message, an integer server time
 * and a nested object carrying mobile and code strings.
 */
package com.cyvenor.free.entity;

import com.cyvenor.json.JsonInterface;

public final class MobileNumberJson implements JsonInterface {

   private static final long serialVersionUID = 3275213416877638677L;
   public String errno;
   public String msg;
   public int server_time;
   public DataJson data;

   public static final class DataJson implements JsonInterface {
       private static final long serialVersionUID = -4030508678306754023L;
       public String mobile;
       public String code;
   }
}
