/*
 * Shows modal dialogs: one confirm dialog built with AlertDialog, and several hint and card-error
 * dialogs built with CustomDialog.Builder from a layout, width dimension and style. Each
 * CustomDialog method stores its dialog in the public static field before showing it. Its
 * close-view listener dismisses whatever that field holds at click time, which is the most
 * recently built of these dialogs.
 */
package com.prisavo.prisavo.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.CustomDialog;

public class DialogUtil {
	/**
	 * Holds the dialog most recently built by any method here except showConfirmDialog; callers'
	 * own listeners can reach it through this field to dismiss it.
	 */
	public static CustomDialog dialog;
	public static void showConfirmDialog(Context context, String text
			, String message, DialogInterface.OnClickListener listener){
		// This local shadows the static field, so the dialog is never stored; its only control is
		// the positive button wired to the caller's listener.
		AlertDialog dialog = new AlertDialog.Builder(context).create();  
		dialog.setMessage(message);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, text, listener);
		dialog.show();
	}
	
	public static void showMoneyHintDialog(Context context){
		dialog = new CustomDialog.Builder(context)
				.setCancelable(false)
			    .setView(R.layout.money_hint_dialg)  
			    .setWidthDimen(R.dimen.dialog_w)  
			    .setStyle(R.style.Dialog)  
			    .addViewOnClick(R.id.money_hint_dialg_ok, new OnClickListener() {
			    	
			    	@Override
			    	public void onClick(View v) {
			    		dialog.dismiss();
			    	}
			    })  
			    .build();  
		dialog.show();  
	}
	
	/**
	 * All card-error variants reuse the id money_hint_dialg_ok for their close view, so each of
	 * their layouts must contain a view with that id.
	 */
	public static void showCardErrorDialog(Context context){
		dialog = new CustomDialog.Builder(context)
				.setCancelable(false)
			    .setView(R.layout.carderr_hint_dialg)  
			    .setWidthDimen(R.dimen.dialog_w)  
			    .setStyle(R.style.Dialog)  
			    .addViewOnClick(R.id.money_hint_dialg_ok, new OnClickListener() {
			    	
			    	@Override
			    	public void onClick(View v) {
			    		dialog.dismiss();
			    	}
			    })  
			    .build();  
		dialog.show();  
	}
	
	public static void showCardErrorDialog2(Context context){
		dialog = new CustomDialog.Builder(context)
				.setCancelable(false)
			    .setView(R.layout.carderr_hint_dialg2)  
			    .setWidthDimen(R.dimen.dialog_w)  
			    .setStyle(R.style.Dialog)  
			    .addViewOnClick(R.id.money_hint_dialg_ok, new OnClickListener() {
			    	
			    	@Override
			    	public void onClick(View v) {
			    		dialog.dismiss();
			    	}
			    })  
			    .build();  
		dialog.show();  
	}
	
	public static void showCardErrorDialog3(Context context){
		dialog = new CustomDialog.Builder(context)
				.setCancelable(false)
			    .setView(R.layout.carderr_hint_dialg3)  
			    .setWidthDimen(R.dimen.dialog_w)  
			    .setStyle(R.style.Dialog)  
			    .addViewOnClick(R.id.money_hint_dialg_ok, new OnClickListener() {
			    	
			    	@Override
			    	public void onClick(View v) {
			    		dialog.dismiss();
			    	}
			    })  
			    .build();  
		dialog.show();  
	}
	
	/**
	 * The NFC and Bluetooth views get the caller's listeners passed straight through, without the
	 * dismiss wrapper the OK view has, so a caller that wants the dialog closed must dismiss it
	 * through the static field.
	 */
	public static void showCardErrorDialog4(Context context, OnClickListener listener, OnClickListener listener2){
		dialog = new CustomDialog.Builder(context)
				.setCancelable(false)
			    .setView(R.layout.carderr_hint_dialg4)  
			    .setWidthDimen(R.dimen.dialog_w)  
			    .setStyle(R.style.Dialog)  
			    .addViewOnClick(R.id.money_hint_dialg_ok, new OnClickListener() {
			    	
			    	@Override
			    	public void onClick(View v) {
			    		dialog.dismiss();
			    	}
			    })  
			    .addViewOnClick(R.id.carderr4_nfc, listener)  
			    .addViewOnClick(R.id.carderr4_bluetooth, listener2)  
			    .build();  
		dialog.show();  
	}
	
	/**
	 * Only the no view dismisses here; the ok view runs the caller's listener alone.
	 */
	public static void showRefundHintDialog(Context context, OnClickListener listener){
		dialog = new CustomDialog.Builder(context)
				.setCancelable(false)
			    .setView(R.layout.carderr_refundhint_dialg)  
			    .setWidthDimen(R.dimen.dialog_w)  
			    .setStyle(R.style.Dialog)  
			    .addViewOnClick(R.id.refundhint_dialg_no, new OnClickListener() {
			    	
			    	@Override
			    	public void onClick(View v) {
			    		dialog.dismiss();
			    	}
			    })  
			    .addViewOnClick(R.id.refundhint_dialg_ok, listener)  
			    .build();  
		dialog.show();  
	}
}
