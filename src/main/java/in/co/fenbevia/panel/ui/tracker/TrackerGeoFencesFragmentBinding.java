/*
 * Binds the two required views of a TrackerGeoFencesFragment by id into its fields and clears them
 * on unbind. No click listeners are wired, so unbind only nulls the fields; calling it a second
 * time throws.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.support.v4.widget.NestedScrollView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import in.co.fenbevia.panel.R;

public class TrackerGeoFencesFragmentBinding<T extends TrackerGeoFencesFragment> implements Unbinder {

    protected T target;

    public TrackerGeoFencesFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Throws at bind time instead of leaving the field null if the id is missing or the view
        // is not an ImageView.
        target.ivTrackerTransparentOverlay = finder.findRequiredViewAsType(source, R.id.iv_tracker_transparent_overlay, "field 'ivTrackerTransparentOverlay'", ImageView.class);
        target.trackerMapScrollview = finder.findRequiredViewAsType(source, R.id.tracker_geofence_map_scrollview, "field 'trackerMapScrollview'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        final T target = this.target;
        if (null == target) {
            throw new java.lang.IllegalStateException("Bindings already cleared.");
        }

        target.ivTrackerTransparentOverlay = null;
        target.trackerMapScrollview = null;

        this.target = null;
    }
}
