/*
 * Implemented by screens that can hide a progress indicator on request.
 */
package com.ui;

public interface ProgressHost
{
	void hideProgress();
}
