/*
 * Wraps the arguments in a model object and posts it on the default EventBus, with one wrapper type per
 * method. The type, not the method name, tells them apart. postMessageEvent and
 * postCodedMessageEvent both build PageStart, postCodeMessageEvent builds StatusMessage, and
 * postStatusEvent builds PageEntry.
 */
package com.prisavo.prisavo.helper;

import android.graphics.Bitmap;

import com.prisavo.prisavo.model.BitmapHolder;
import com.prisavo.prisavo.model.EmptyHolder;
import com.prisavo.prisavo.model.OcrResultHolder;
import com.prisavo.prisavo.model.PageEntry;
import com.prisavo.prisavo.model.PageStart;
import com.prisavo.prisavo.model.StatusMessage;
import com.prisavo.prisavo.youtu.sign.DiverlicenseocrResult;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
	public static void postBitmapEvent(Bitmap bitmap){
		EventBus.getDefault().post(new BitmapHolder(bitmap));  
	}
	
	public static void postOcrResultEvent(DiverlicenseocrResult ocrResult){
		EventBus.getDefault().post(new OcrResultHolder(ocrResult));  
	}
	
	public static void postCodeMessageEvent(int code, String message){
		EventBus.getDefault().post(new StatusMessage(code, message));  
	}
	
	public static void postMessageEvent(String message){
		EventBus.getDefault().post(new PageStart(message));  
	}
	
	public static void postCodedMessageEvent(int code, String message){
		EventBus.getDefault().post(new PageStart(code, message));  
	}
	
	public static void postRefreshEvent(){
		EventBus.getDefault().post(new EmptyHolder());  
	}
	
	public static void postStatusEvent(int status, String message){
		EventBus.getDefault().post(new PageEntry(status, message));  
	}
}
