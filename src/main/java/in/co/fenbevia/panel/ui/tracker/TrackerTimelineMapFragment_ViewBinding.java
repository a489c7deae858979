/*
 * Butter Knife binding that looks up six views of a TrackerTimelineMapFragment layout by id,
 * stores them in its fields, and clears them again on unbind. Each lookup uses
 * findRequiredViewAsType, which throws if the id is missing from source or the view has the wrong
 * type, and names the field in its message.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.support.v4.widget.NestedScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import in.co.fenbevia.panel.R;

public class TrackerTimelineMapFragment_ViewBinding<T extends TrackerTimelineMapFragment> implements Unbinder {
  protected T target;

  public TrackerTimelineMapFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivTrackerTransparentOverlay = finder.findRequiredViewAsType(source, R.id.iv_tracker_transparent_overlay, "field 'ivTrackerTransparentOverlay'", ImageView.class);
    target.trackerMapScrollview = finder.findRequiredViewAsType(source, R.id.tracker_map_scrollview, "field 'trackerMapScrollview'", NestedScrollView.class);
    target.left = finder.findRequiredViewAsType(source, R.id.btn_left, "field 'left'", ImageButton.class);
    target.right = finder.findRequiredViewAsType(source, R.id.btn_right, "field 'right'", ImageButton.class);
    target.historyLayout = finder.findRequiredViewAsType(source, R.id.rl_tracker_history, "field 'historyLayout'", RelativeLayout.class);
    // ibSearch is typed as TextView, so the view with this id must be a TextView or a subclass of
    // it.
    target.ibSearch = finder.findRequiredViewAsType(source, R.id.btn_tracker_history_search, "field 'ibSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTrackerTransparentOverlay = null;
    target.trackerMapScrollview = null;
    target.left = null;
    target.right = null;
    target.historyLayout = null;
    target.ibSearch = null;

    this.target = null;
  }
}
