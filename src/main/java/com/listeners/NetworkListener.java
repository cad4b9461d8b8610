/*
 * Receives network availability changes; getId identifies the listener.
 */
package com.listeners;

public interface NetworkListener
{
	void onNetworkStateChanged(boolean available, boolean changed);

	int getId();
}
