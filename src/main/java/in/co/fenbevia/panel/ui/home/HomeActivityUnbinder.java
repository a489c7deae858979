/*
 * Looks up HomeActivity's toolbar, drawer and navigation views through the Finder during
 * construction and writes them into the target's fields. unbind sets those same six fields back to
 * null. findRequiredViewAsType throws if an id is missing or the view has another type, so a
 * layout change must keep these ids and classes.
 */
package in.co.fenbevia.panel.ui.home;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import in.co.fenbevia.panel.R;

/**
 * Binds HomeActivity's views. unbind reverses this and may run only once.
 */
public class HomeActivityUnbinder<T extends HomeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign of a second call.
   */
  protected T target;

  public HomeActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerView = finder.findRequiredViewAsType(source, R.id.left_drawer, "field 'mDrawerView'", LinearLayout.class);
    target.changePassword = finder.findRequiredViewAsType(source, R.id.navigationChangePassword, "field 'changePassword'", TextView.class);
    target.navigationEmail = finder.findRequiredViewAsType(source, R.id.navigationEmail, "field 'navigationEmail'", TextView.class);
    target.logout = finder.findRequiredViewAsType(source, R.id.navigationLogout, "field 'logout'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The check runs before any field is cleared, so a second call throws without touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mDrawerLayout = null;
    target.mDrawerView = null;
    target.changePassword = null;
    target.navigationEmail = null;
    target.logout = null;

    // Cleared last, so the activity's fields are already null by the time a repeat call is
    // rejected above.
    this.target = null;
  }
}
