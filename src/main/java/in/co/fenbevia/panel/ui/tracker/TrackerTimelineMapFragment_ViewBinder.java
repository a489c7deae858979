/*
 * Lets Butter Knife bind TrackerTimelineMapFragment by creating a
 * TrackerTimelineMapFragment_ViewBinding for the given target, finder and source.
 */
package in.co.fenbevia.panel.ui.tracker;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrackerTimelineMapFragment_ViewBinder
        implements ViewBinder<TrackerTimelineMapFragment> {
    @Override
    public Unbinder bind(Finder finder, TrackerTimelineMapFragment target, Object source) {
        return new TrackerTimelineMapFragment_ViewBinding<>(target, finder, source);
    }
}
