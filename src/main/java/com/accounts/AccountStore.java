/*
 * A lazily created, process-wide single instance that keeps no state of its own.
 */
package com.accounts;

public final class AccountStore
{
	private static AccountStore instance;

	private AccountStore()
	{
	}

	public static synchronized AccountStore getInstance()
	{
		if (instance == null)
			instance = new AccountStore();
		return instance;
	}
}
