/*
 * A lazily created, process-wide single instance that keeps no state.
 */
package com.utils;

public final class Logger
{
	private static Logger instance;

	private Logger()
	{
	}

	public static synchronized Logger getInstance()
	{
		if (instance == null)
			instance = new Logger();
		return instance;
	}
}
