/*
 * Holds the settings shared by requests: the ADHttpExecutor that queues and tracks tasks, plus
 * timeouts, ping interval and a retry flag. Values are fixed at construction from a Builder; the
 * no-argument constructor uses the Builder defaults of 10000 ms timeouts, a ping interval of 0 and
 * retry on. newTask wraps a context and request in an ADHttpTask bound to this client, and that
 * task reaches the executor through the package-private dispatcher().
 */
package com.elbera.support.net.exec;

import android.content.Context;

import com.elbera.support.net.delegate.IADHttpRequest;
import com.elbera.support.net.delegate.IADTask;

import java.util.concurrent.TimeUnit;

public class ADHttpExe {
	
	private ADHttpExecutor mExcutor;

	/**
	 * Durations are in milliseconds, as produced by checkDuration.
	 */
	int pingInterval;
	int connectTimeout;
	int readTimeout;
	int writeTimeout;
	boolean retryOnConnectionFailure;
	
	public ADHttpExe(){
		this(new Builder());
	}
	
	public ADHttpExe(Builder builder){
		mExcutor = builder.dispatcher;
		retryOnConnectionFailure = builder.retryOnConnectionFailure;
		connectTimeout = builder.connectTimeout;
		readTimeout = builder.readTimeout;
		writeTimeout = builder.writeTimeout;
		pingInterval = builder.pingInterval;  
	}
	
	ADHttpExecutor dispatcher(){
		return mExcutor;
	}
	
	public IADTask newTask(Context context,IADHttpRequest request){
		return new ADHttpTask(context,this,request);
	}
	
	public static final class Builder{
		ADHttpExecutor dispatcher;
		boolean retryOnConnectionFailure;
		int connectTimeout;
		int readTimeout;
		int writeTimeout;
		int pingInterval;
		
		public Builder(){
			dispatcher = new ADHttpExecutor();
			retryOnConnectionFailure = true;
			connectTimeout = 10000;
			readTimeout = 10000;
			writeTimeout = 10000;
			pingInterval = 0;
		}
		
		/**
		 * Copies every setting of an existing client, so a client built from it shares the same
		 * executor instance rather than getting a new one.
		 */
		Builder(ADHttpExe client){
			this.dispatcher = client.mExcutor;
			this.retryOnConnectionFailure = client.retryOnConnectionFailure;
			this.connectTimeout = client.connectTimeout;
			this.readTimeout = client.readTimeout;
			this.writeTimeout = client.writeTimeout;
			this.pingInterval = client.pingInterval;
		}
		
		public ADHttpExe build(){
			return new ADHttpExe(this);
		}

		public Builder dispatcher(ADHttpExecutor paramExecutor)
		{
			if (paramExecutor == null) {
				throw new IllegalArgumentException("dispatcher == null");
			}
			dispatcher = paramExecutor;
			return this;
		}

		public Builder retryOnConnectionFailure(boolean retryOnConnectionFailure)
		{
			this.retryOnConnectionFailure = retryOnConnectionFailure;
			return this;
		}

		public Builder connectTimeout(long timeout, TimeUnit unit)
		{
			this.connectTimeout = checkDuration("timeout", timeout, unit);
			return this;
		}

		public Builder readTimeout(long timeout, TimeUnit unit)
		{
			this.readTimeout = checkDuration("timeout", timeout, unit);
			return this;
		}

		public Builder writeTimeout(long timeout, TimeUnit unit)
		{
			this.writeTimeout = checkDuration("timeout", timeout, unit);
			return this;
		}

		public Builder pingInterval(long interval, TimeUnit unit)
		{
			this.pingInterval = checkDuration("interval", interval, unit);
			return this;
		}

		/**
		 * Converts a duration to whole milliseconds for an int field. The sign is checked before
		 * the unit, so (-1, null) reports "< 0". Example: 30 SECONDS gives 30000; 3000000 SECONDS
		 * gives 3000000000, above Integer.MAX_VALUE, and is rejected.
		 */
		private static int checkDuration(String name, long duration, TimeUnit unit)
		{
			if (duration < 0L) {
				throw new IllegalArgumentException(name + " < 0");
			}
			if (unit == null) {
				throw new NullPointerException("unit == null");
			}
			long millis = unit.toMillis(duration);
			if (millis > 2147483647L) {
				throw new IllegalArgumentException(name + " too large.");
			}
			// A positive duration that truncates to 0 ms, such as 500 MICROSECONDS, is rejected
			// instead of quietly becoming 0.
			if ((millis == 0L) && (duration > 0L)) {
				throw new IllegalArgumentException(name + " too small.");
			}
			return (int)millis;
		}
	}
	
}
