/*
 * Binds five required views of a TrackerMapFragment into its fields and resolves four status
 * colors from resources when the binding is created. unbind nulls the view fields and throws if
 * called a second time; the color fields are left as they are.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.content.res.Resources;
import android.support.v4.widget.NestedScrollView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import in.co.fenbevia.panel.R;

public class TrackerMapFragmentBinding<T extends TrackerMapFragment> implements Unbinder {

    protected T target;

    /**
     * res and theme are used only for the colors; Utils.getColor applies the theme on API 23 and
     * above and ignores it below.
     */
    public TrackerMapFragmentBinding(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
        this.target = target;

        // Plain findRequiredView with no type check, so vwTrackerStatus accepts any View, unlike
        // the typed lookups that follow.
        target.vwTrackerStatus = finder.findRequiredView(source, R.id.vw_tracker_status, "field 'vwTrackerStatus'");
        target.ivTrackerTransparentOverlay = finder.findRequiredViewAsType(source, R.id.iv_tracker_transparent_overlay, "field 'ivTrackerTransparentOverlay'", ImageView.class);
        target.trackerMapScrollview = finder.findRequiredViewAsType(source, R.id.tracker_map_scrollview, "field 'trackerMapScrollview'", NestedScrollView.class);
        target.btnStopSOS = finder.findRequiredViewAsType(source, R.id.btn_stop_sos, "field 'btnStopSOS'", Button.class);
        target.btnStopLowBattery = finder.findRequiredViewAsType(source, R.id.btn_stop_lowBattery, "field 'btnStopLowBattery'", Button.class);

        // Colors are read once here, so a later theme or configuration change reaches these fields
        // only through a new binding.
        target.colorGreen = Utils.getColor(res, theme, R.color.status_green);
        target.colorAmber = Utils.getColor(res, theme, R.color.status_amber);
        target.colorRed = Utils.getColor(res, theme, R.color.status_red);
        target.colorLightGray = Utils.getColor(res, theme, R.color.status_gray);
    }

    @Override
    public void unbind() {
        final T target = this.target;
        if (null == target) {
            throw new java.lang.IllegalStateException("Bindings already cleared.");
        }

        // Color fields are not reset because they hold resolved color values, not references into
        // the layout.
        target.vwTrackerStatus = null;
        target.ivTrackerTransparentOverlay = null;
        target.trackerMapScrollview = null;
        target.btnStopSOS = null;
        target.btnStopLowBattery = null;

        this.target = null;
    }
}
