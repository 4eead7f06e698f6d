/*
 * Package-private checked exception whose message is always "thread force interrupt".
 */
package com.rallerel.downloadsolibrary;

class ForceInterruptException extends Exception{
	public ForceInterruptException(){
		super("thread force interrupt");
	}
}
