/*
 * Wraps the arguments in a model object and passes it to c_2.a().d, with one wrapper type per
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

import org.greenrobot.eventbus.c_2;

public class EventBusUtil {
	public static void postBitmapEvent(Bitmap bitmap){
		c_2.a().d(new BitmapHolder(bitmap));  
	}
	
	public static void postOcrResultEvent(DiverlicenseocrResult ocrResult){
		c_2.a().d(new OcrResultHolder(ocrResult));  
	}
	
	public static void postCodeMessageEvent(int code, String message){
		c_2.a().d(new StatusMessage(code, message));  
	}
	
	public static void postMessageEvent(String message){
		c_2.a().d(new PageStart(message));  
	}
	
	public static void postCodedMessageEvent(int code, String message){
		c_2.a().d(new PageStart(code, message));  
	}
	
	public static void postRefreshEvent(){
		c_2.a().d(new EmptyHolder());  
	}
	
	public static void postStatusEvent(int status, String message){
		c_2.a().d(new PageEntry(status, message));  
	}
}
