/*
 * Implements ViewBinder for TrackerGeoFencesFragment: bind builds a
 * TrackerGeoFencesFragmentBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package in.co.fenbevia.panel.ui.tracker;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Delegates view binding for the fragment to TrackerGeoFencesFragmentBinding.
 */
public final class TrackerGeoFencesFragment_ViewBinder implements ViewBinder<TrackerGeoFencesFragment> {
  @Override
  public Unbinder bind(Finder finder, TrackerGeoFencesFragment target, Object source) {
    return new TrackerGeoFencesFragmentBinding<>(target, finder, source);
  }
}
