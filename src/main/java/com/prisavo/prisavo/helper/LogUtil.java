/*
 * Filters log calls by a static level threshold and prefixes each message with the current thread
 * and the caller's source position. Each log method reads stack frame 3 as its caller. From that
 * frame it takes a default tag via getFileTag and a header via buildLogHeader, then writes through
 * android.util.Log.
 */
package com.prisavo.prisavo.helper;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    private static final int LEVEL_VERBOSE = 1;  
    private static final int LEVEL_DEBUG = 2;  
    private static final int LEVEL_INFO = 3;  
    private static final int LEVEL_ERROR = 5;  
    private static final int LEVEL_ASSERT = 6;  
      
      
    /**
     * A message is written when level is at or below the method's constant; setDebugMode(false)
     * sets 6, which silences debug, info and error alike.
     */
    private static int level = LEVEL_VERBOSE;
    private static boolean sReleaseMode=true;
    public static void setDebugMode(boolean mode){
    	if(mode){
    		setLevel(LEVEL_VERBOSE);
    		sReleaseMode=false;
    	}else{
    		setLevel(LEVEL_ASSERT);
    		sReleaseMode=true;
    	}
    }  
    
    public static void setLevel(int _level)  
    {  
            level = _level;  
    }
    
    public static void logDebug(String msg)  
    {  
        if(level <= LEVEL_DEBUG)  
        {  
            // Frame 3 is taken as the direct caller, so these methods must be called straight from
            // the code being logged. An extra wrapper method would report the wrapper's position
            // instead.
            StackTraceElement trace = Thread.currentThread().getStackTrace()[3];
            String tag = getFileTag(trace);
            Log.d(tag, buildLogHeader(trace) + msg );  
        }  
    }  
    
    public static void logDebugWithTag(String TAG,String msg)  
    {  
        if(level <= LEVEL_DEBUG)  
        {  
        	StackTraceElement trace = Thread.currentThread().getStackTrace()[3];
        	// An empty or null TAG falls back to the caller's file-derived tag.
        	Log.d(TextUtils.isEmpty(TAG)?getFileTag(trace):TAG, buildLogHeader(trace) + msg );  
        }  
    }  
     
    
    public static void logInfo(String msg)  
    {  
        if(level <= LEVEL_INFO)  
        {  
        	StackTraceElement trace = Thread.currentThread().getStackTrace()[3];
        	String tag = getFileTag(trace);
            Log.i(tag, buildLogHeader(trace) + msg );  
        }  
    }  
    
    public static void logInfoWithTag(String TAG,String msg)  
    {  
        if(level <= LEVEL_INFO)  
        {  
        	StackTraceElement trace = Thread.currentThread().getStackTrace()[3];
        	Log.i(TextUtils.isEmpty(TAG)?getFileTag(trace):TAG, buildLogHeader(trace) + msg );  
        }  
    }  
    
    
    public static void logError(String TAG,String msg)  
    {  
        StackTraceElement trace = Thread.currentThread().getStackTrace()[3];
        // Unlike the debug and info methods, this computes the frame and tag even when the level
        // suppresses output.
        String tag = TextUtils.isEmpty(TAG)?getFileTag(trace):TAG;
        if (level <= LEVEL_ERROR)  
        {  
        	Log.e(tag, buildLogHeader(trace) + msg);  
        }  
        if (!sReleaseMode) {
		}
    }  
    
    public static  String getFileTag(StackTraceElement elm)  
    {  
    	String fileName = elm.getFileName();
    	// Keeps the text before the first dot, so MainActivity.java gives MainActivity. A frame
    	// whose getFileName returns null makes this throw NullPointerException.
    	return fileName.split("\\.")[0];
    }  
    
    
    public static  String buildLogHeader(StackTraceElement elm)  
    {  
        String threadName = Thread.currentThread().getName();  
        long threadId = Thread.currentThread().getId();  
        String fileName=elm.getFileName();  
        String className=elm.getClassName();  
        String methodName=elm.getMethodName();  
        int line=elm.getLineNumber();  
        String sThreadId = "threadID=" +threadId; //线程Id  
        String sThreadName = "threadName=" +threadName;  
        String sFileName = "fileName=" + fileName;  //日志所在的文件名  
        String sClassName = "className=" +className;   
        String sMethodName = "methodName=" +methodName;  //方法名  
        String sLineNumber = "lineNumber=" +line; //日志为第几行  
        // Yields text like "[
        // threadID=1,threadName=main,fileName=A.java,className=...,methodName=onCreate,lineNumber=42
        // ] " with a trailing space. The thread details come from the current thread, not from the
        // frame.
        return "[ " + sThreadId + ","+ sThreadName +"," + sFileName + "," +sClassName +"," + sMethodName + "," +sLineNumber + " ] ";  
    }
}
