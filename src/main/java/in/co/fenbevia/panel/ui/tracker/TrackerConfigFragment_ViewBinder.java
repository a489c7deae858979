/*
 * Binds the views of a TrackerConfigFragment: bind passes the finder, target and source to
 * bindFragment, which returns a new TrackerConfigFragmentBinding as the Unbinder.
 */
package in.co.fenbevia.panel.ui.tracker;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrackerConfigFragment_ViewBinder implements ViewBinder<TrackerConfigFragment> {
  @Override
  public Unbinder bind(final Finder finder, final TrackerConfigFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, TrackerConfigFragment target, Object source) {  
    return new TrackerConfigFragmentBinding<>(target, finder, source);
  }
}
