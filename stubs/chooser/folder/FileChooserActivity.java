/* Stand-in for a folder-chooser library's activity: lists folders, enters one, and returns the chosen one. */
package chooser.folder;

import android.app.Activity;

public class FileChooserActivity extends Activity
{
}
