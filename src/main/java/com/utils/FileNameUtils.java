/*
 * Replaces characters not allowed in file names, and control characters, with underscores, then
 * trims.
 */
package com.utils;

public final class FileNameUtils
{
	private FileNameUtils()
	{
	}

	public static String sanitize(String name)
	{
		return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
	}
}
