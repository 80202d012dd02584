/*
 * Holds two process-wide executors, created when the class loads and returned by the static
 * getters: a cached pool that creates and reuses threads on demand, and a scheduled pool with five
 * core threads.
 */
package com.zalbevo.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolUtil{

	private static ExecutorService cachedPool = Executors.newCachedThreadPool();
	private static ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(5);

	public ThreadPoolUtil(){
		
	}
	
	public static ExecutorService getCachedPool(){
		return cachedPool;
	}
	
	public static ScheduledExecutorService getScheduled(){
		return scheduledThreadPool;
	}
}
