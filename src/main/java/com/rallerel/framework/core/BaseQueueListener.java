/*
 * Background thread that drains the QueueMap queue under its name. launch registers the name, sets
 * running and starts the thread. run pops requests and hands each to process, waiting 100 ms when
 * the queue is empty. release clears running and unregisters the name.
 */
package com.rallerel.framework.core;

import com.rallerel.framework.utils.Logger;
import com.rallerel.framework.utils.queue.QueueMap;

public abstract class BaseQueueListener extends Thread {
	
	/**
	 * indicate which queue_map to access
	 */
	protected String name;
	
	/**
	 * Volatile so that a release from another thread is seen by the loop, which stops after its
	 * current pass.
	 */
	protected volatile boolean running = false;
	
	public BaseQueueListener(String name) {
		this.name = name;
	}
	
	public boolean launch() throws BaseException {
		QueueMap.getInstance().addListener(this.name);
		this.running = true;
		this.start();
		return true;
	}
	
	public boolean release() throws BaseException {
		this.running = false;
		QueueMap.getInstance().removeListener(this.name);
		return true;
	}
	
	@Override
	public void run() {
		while(running) {
			Object request = QueueMap.getInstance().pop(name);
			synchronized(this) {
				if(request!=null) {
					this.process(request);
				} else {
					try {
						this.wait(100);
					} catch (InterruptedException e) {
						Logger.error(e);
						break;
					}
				}
			}
		}
		
		Logger.debug(name+"listener stopped");
	}
	
	public abstract void process(Object request);
}
