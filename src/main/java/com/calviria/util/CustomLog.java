/*
 * Logging helpers that append the calling thread's id to the tag before writing to Android's log,
 * so entries from different threads can be told apart.
 */
package com.calviria.util;

import android.util.Log;

public class CustomLog {
			public static void e(String firstStr, String secondStr){
				// For example, tag "Net" on thread 12 becomes "Net12".
				String threadID = GetThreadID();	
		    	Log.e(firstStr  + threadID, secondStr);
		    }
		    
		    public static void i(String firstStr, String secondStr){
		    	String threadID = GetThreadID();	
		    	Log.i(firstStr  + threadID, secondStr);
		    }
		    
		    /**
		     * 取得当前线程ID
		     */
			public static String GetThreadID(){
		    	Thread thread = Thread.currentThread();
		    	String threadID = String.valueOf(thread.getId());
		    	return threadID;
		    }
}
