/* Stand-in for an ad SDK's view type, held by AdManager: no ad network is reachable here. */
package com.adnetwork.sdk;

public final class AdView
{
}
