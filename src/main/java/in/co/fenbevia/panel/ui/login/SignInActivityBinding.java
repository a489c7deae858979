/*
 * Wires SignInActivity's views. The constructor finds each required view through the Finder,
 * stores it in the activity's package-private fields, and installs debounced click listeners that
 * call changeToEmailLogin, changeToImeiLogin, signIn and gotoSignUp. The clicked views are also
 * kept here so that unbind can detach their listeners. unbind then nulls every field the
 * constructor set and marks the binding cleared.
 */
package in.co.fenbevia.panel.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import in.co.fenbevia.panel.R;

public class SignInActivityBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listeners set on these views.
   */
  private View userLoginView;
  private View imeiLoginView;
  private View signInView;
  private View signUpView;

  public SignInActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails with the given description if the id is missing from the source
    // layout.
    target.etUsername = finder.findRequiredViewAsType(source, R.id.et_email_id, "field 'etUsername'", EditText.class);
    // One lookup serves both the field and the click handler, so the RadioButton cast and the
    // listener apply to the same view.
    View view = finder.findRequiredView(source, R.id.rd_btn_userlogin, "field 'btn_userlogin' and method 'changeToEmailLogin'");
    target.btn_userlogin = finder.castView(view, R.id.rd_btn_userlogin, "field 'btn_userlogin'", RadioButton.class);
    userLoginView = view;
    // Debounced, so a quick double tap calls changeToEmailLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeToEmailLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.rd_btn_IMEILogin, "field 'btn_IMEIlogin' and method 'changeToImeiLogin'");
    target.btn_IMEIlogin = finder.castView(view, R.id.rd_btn_IMEILogin, "field 'btn_IMEIlogin'", RadioButton.class);
    imeiLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeToImeiLogin();
      }
    });
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_new_password, "field 'etPassword'", EditText.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    // The sign-in and sign-up views are bound for clicks only; the activity has no fields for
    // them.
    view = finder.findRequiredView(source, R.id.btn_sign_in, "method 'signIn'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goto_sign_up, "method 'gotoSignUp'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSignUp();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUsername = null;
    target.btn_userlogin = null;
    target.btn_IMEIlogin = null;
    target.etPassword = null;
    target.mProgressBar = null;

    userLoginView.setOnClickListener(null);
    userLoginView = null;
    imeiLoginView.setOnClickListener(null);
    imeiLoginView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;

    this.target = null;
  }
}
