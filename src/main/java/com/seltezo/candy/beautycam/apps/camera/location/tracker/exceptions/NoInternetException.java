package com.seltezo.candy.beautycam.apps.camera.location.tracker.exceptions;

import android.app.AlertDialog;
import android.content.Context;

public class NoInternetException extends Exception
{

	private static final long serialVersionUID = 1L;

	public NoInternetException()
	{
	}

	public NoInternetException(String detailMessage)
	{
		super(detailMessage);
	}

	/**
	 * Builds and shows a one-button warning dialog whose message is this exception's toString with
	 * its package prefix stripped, so the context must be able to host a dialog.
	 */
	public void buildAlertMessageForNoConnection(Context context){
	     AlertDialog.Builder dialog = new AlertDialog.Builder(context);
	     dialog.setTitle("WARNING");
	     String exception = this.toString().replace(NoInternetException.class.getPackage().getName() + ".", "");
	     dialog.setMessage(exception);
	     dialog.setNeutralButton("Ok",null);
	     AlertDialog alert = dialog.create();
	     alert.show();
	}

}
