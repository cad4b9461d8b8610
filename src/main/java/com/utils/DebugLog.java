/*
 * A lazily created, process-wide single instance that keeps no state.
 */
package com.utils;

public final class DebugLog
{
	private static DebugLog instance;

	private DebugLog()
	{
	}

	public static synchronized DebugLog getInstance()
	{
		if (instance == null)
			instance = new DebugLog();
		return instance;
	}
}
