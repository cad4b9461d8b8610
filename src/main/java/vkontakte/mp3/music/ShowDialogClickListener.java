/*
 * Builds and shows the account dialog on each click. It inflates a fresh custom title and body,
 * stores them and the new dialog on SettingsActivity, and then wires the body's logout and cancel
 * links to the activity's listeners.
 */
package vkontakte.mp3.music;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ShowDialogClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	ShowDialogClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.dialogTitle = ((LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.account_dialog_title, null));
		this.activity.dialogBody = ((RelativeLayout) this.activity.getLayoutInflater().inflate(R.layout.account_dialog, null));

		this.activity.dialogBuilder.setCustomTitle(this.activity.dialogTitle);
		this.activity.dialogBuilder.setView(this.activity.dialogBody);
		// The builder is shared, so each click replaces its title and view before create, and the
		// new dialog overwrites the previous one in the field.
		this.activity.dialog = this.activity.dialogBuilder.create();
		this.activity.dialog.show();
		// The links are found in the body inflated above, which is the dialog's content view, so
		// the listeners attach to the visible views.
		this.activity.logoutLink = ((TextView) this.activity.dialogBody.findViewById(R.id.logout));

		this.activity.cancelLink = ((TextView) this.activity.dialogBody.findViewById(R.id.cancel));
		this.activity.logoutLink.setOnClickListener(this.activity.logoutListener);
		this.activity.cancelLink.setOnClickListener(this.activity.cancelListener);
	}
}
