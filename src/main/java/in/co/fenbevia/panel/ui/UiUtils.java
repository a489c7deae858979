package in.co.fenbevia.panel.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.design.widget.Snackbar;
import android.view.View;

public class UiUtils {

    public static void tintDrawable(Context context, Drawable drawable, int resId) {
        // Mode SRC_IN puts the filter colour in place of each pixel, keeping the pixel's alpha.
        drawable.setColorFilter(android.support.v4.content.ContextCompat.getColor(context, resId), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Shows a Snackbar with a given message.
     *
     * @param msgResId String resource id.
     * @param length   Snackbar length.
     */
    public static void showSnackbar(final Activity activity, final int msgResId, final int length) {
        // Get the root view and show a snackbar with the given message.
        final View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // length goes to Snackbar unchecked. Pass one of its LENGTH_ constants.
        Snackbar.make(view, activity.getString(msgResId), length).show();
    }

    /**
     * Same as above, with the length fixed to LENGTH_LONG.
     */
    public static void showSnackbar(final Activity activity, final int msgResId) {
        // Get the root view and show a snackbar with the given message.
        final View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        Snackbar.make(view, activity.getString(msgResId), Snackbar.LENGTH_LONG).show();
    }

    public static void showSnackbar(final Activity activity, final String msg) {
        // Get the root view and show a snackbar with the given message.
        final View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Takes a ready string, for messages that are not resources.
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

}
