/*
 * Wraps an alert that shows one message with an OK button that only dismisses it; it is built once
 * and can be shown any time.
 */
package com.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public final class MessageDialog
{
	private final AlertDialog dialog;

	public MessageDialog(Context context, String message)
	{
		dialog = new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).create();
	}

	public void show()
	{
		dialog.show();
	}
}
