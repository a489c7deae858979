/*
 * Gives ButterKnife the binding for TrackerMapFragment. bind gets the context's resources and
 * theme through the finder and returns a TrackerMapFragmentBinding, which the fragment keeps as
 * its Unbinder.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrackerMapFragment_ViewBinder implements ViewBinder<TrackerMapFragment> {
  @Override
  public Unbinder bind(Finder finder, TrackerMapFragment target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new TrackerMapFragmentBinding<>(target, finder, source, res, theme);
  }
}
