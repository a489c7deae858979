/*
 * Binds TrackerActivity's toolbar, tab layout and view pager fields to the views with the matching
 * ids in source. unbind sets them back to null and drops the activity reference.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import in.co.fenbevia.panel.R;

public class TrackerActivity_ViewBinding<T extends TrackerActivity> implements Unbinder {
    protected T target;

    public TrackerActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view is of another type. The
        // quoted field description appears in that failure's message.
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabs_smart_tracker, "field 'tabLayout'", TabLayout.class);
        target.vpSmartTracker = finder.findRequiredViewAsType(source, R.id.vp_smart_tracker, "field 'vpSmartTracker'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tabLayout = null;
        target.vpSmartTracker = null;

        this.target = null;
    }
}
