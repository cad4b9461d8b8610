/* Stand-in for an ad SDK's configuration: only the ad type that its listener is told of. */
package com.fiygzwnb.sydamhhe193301;

public final class AdConfig
{
	public enum AdType
	{
		smartwall
	}
}
