package com.seltezo.candy.beautycam.apps.camera.location.tracker.exceptions;

import android.app.AlertDialog;
import android.content.Context;

public class NoGPSException extends Exception
{

	private static final long serialVersionUID = 1L;

	/**
	 * This message is both the exception's message and the dialog text.
	 */
	public NoGPSException()
	{
		super("Location is off. Turn on GPS or network location to add the place to the watermark.");
	}

	/**
	 * Shows a one-button warning dialog with this exception's message, so the context must be
	 * able to host a dialog.
	 */
	public void buildAlertMessageForNoGPS(Context context){
	     AlertDialog.Builder dialog = new AlertDialog.Builder(context);
	     dialog.setTitle("WARNING");
	     dialog.setMessage(getMessage());
	     // A null listener, so Ok only dismisses the dialog.
	     dialog.setNeutralButton("Ok",null);
	     AlertDialog alert = dialog.create();
	     alert.show();
	}

}
