/*
 * Holds the Activity passed to its constructor in a private field.
 */
package in.co.fenbevia.panel.di.module;

import android.app.Activity;

public class ActivityHolder {
    private Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }


}
