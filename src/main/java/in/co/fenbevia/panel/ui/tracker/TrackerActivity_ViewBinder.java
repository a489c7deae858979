/*
 * Binds the views of a TrackerActivity: bind delegates to bindActivity, which returns a new
 * TrackerActivity_ViewBinding built from the target, finder and source.
 */
package in.co.fenbevia.panel.ui.tracker;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrackerActivity_ViewBinder implements ViewBinder<TrackerActivity> {
  @Override
  public Unbinder bind(final Finder finder, final TrackerActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, TrackerActivity target, Object source) {  
    return new TrackerActivity_ViewBinding<>(target, finder, source);
  }
}
