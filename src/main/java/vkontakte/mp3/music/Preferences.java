/*
 * Lazily created singleton that wraps a SharedPreferences object and its editor, with typed
 * getters and savers for login data, audio quality, history storage and the music folder. The
 * prefs and editor fields are public and are not assigned in this class, so they must be set
 * before any getter or saver is called. Each saver commits its change at once.
 */
package vkontakte.mp3.music;

import android.content.SharedPreferences;

public final class Preferences {
	private static Preferences instance = null;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;

	private Preferences() {
	}

	/**
	 * The first call creates the instance; every later call returns that same object.
	 */
	public static Preferences getInstance() {
		if (instance == null) {
			instance = new Preferences();
		}
		return instance;
	}

	public final int getQuality() {
		// The default of 2 selects the third entry of the quality spinner.
		return this.prefs.getInt("sortm", 2);
	}

	public final boolean isHistoryStored() {
		// History storage counts as on when the key has never been written.
		return this.prefs.getBoolean("storemusichistory", true);
	}

	public final void saveCredentials(String accessToken,
			String userId) {
		this.editor.putString("accesstoken", accessToken);
		this.editor.putString("user_id", userId);
		// commit writes synchronously, so both values are stored together before the method
		// returns.
		this.editor.commit();
	}

	public final String getAccessToken() {
		return this.prefs.getString("accesstoken", null);
	}

	public final void saveAvatar(String avatar) {
		this.editor.putString("useravatar", avatar);
		this.editor.commit();
	}

	public final String getAvatar() {
		return this.prefs.getString("useravatar", null);
	}

	public final void saveUsername(String username) {
		this.editor.putString("username", username);
		this.editor.commit();
	}

	public final String getUsername() {
		return this.prefs.getString("username", null);
	}

	public final String getMusicFolder() {
		return this.prefs.getString("musicfolder", null);
	}

	public final String getUserId() {
		return this.prefs.getString("user_id", null);
	}
}
