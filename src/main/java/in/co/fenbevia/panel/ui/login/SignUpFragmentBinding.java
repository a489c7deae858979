/*
 * Wires SignUpFragment's views. The constructor finds each required view through the Finder,
 * assigns it to the fragment's package-private fields, and installs debounced listeners that call
 * resendEmailPin, signUp and gotoSignIn. Only those three clicked views are kept here. unbind
 * clears their listeners, nulls every field the constructor assigned and marks the binding
 * cleared; a second unbind throws.
 */
package in.co.fenbevia.panel.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import in.co.fenbevia.panel.R;

public class SignUpFragmentBinding<T extends SignUpFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listeners placed on these three views.
   */
  private View resendPinView;
  private View nextButtonView;
  private View gotoSignInView;

  public SignUpFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails with its description string if the id is missing from the layout.
    target.emailEditText = finder.findRequiredViewAsType(source, R.id.et_email_id, "field 'emailEditText'", EditText.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_new_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = finder.findRequiredViewAsType(source, R.id.et_new_password_confirm, "field 'etConfirmPassword'", EditText.class);
    // One lookup supplies both the resendEmailPin field and its click handler.
    View view = finder.findRequiredView(source, R.id.sign_up_confirm_email_pin, "field 'resendEmailPin' and method 'resendEmailPin'");
    target.resendEmailPin = finder.castView(view, R.id.sign_up_confirm_email_pin, "field 'resendEmailPin'", Button.class);
    resendPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resendEmailPin();
      }
    });
    // Bound as a field only; its click listener comes from SignUpFragment.onCreateView.
    target.whyMobileRequiredButton = finder.findRequiredViewAsType(source, R.id.btn_why_mobile_required, "field 'whyMobileRequiredButton'", Button.class);
    // Clicks go to signUp until showLoginForm replaces this listener.
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'nextButton' and method 'signUp'");
    target.nextButton = finder.castView(view, R.id.btn_sign_up, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signUp();
      }
    });
    target.viewFlipper = finder.findRequiredViewAsType(source, R.id.sign_in_view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.etPhoneNumber = finder.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.tandc = finder.findRequiredViewAsType(source, R.id.termsAndConditions, "field 'tandc'", CheckBox.class);
    // tv_goto_sign_in has no field; only its click is bound.
    view = finder.findRequiredView(source, R.id.tv_goto_sign_in, "method 'gotoSignIn'");
    gotoSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSignIn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled before listeners are cleared, and the fragment must not reach these views
    // afterwards.
    target.emailEditText = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.resendEmailPin = null;
    target.whyMobileRequiredButton = null;
    target.nextButton = null;
    target.viewFlipper = null;
    target.etPhoneNumber = null;
    target.tandc = null;

    resendPinView.setOnClickListener(null);
    resendPinView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    gotoSignInView.setOnClickListener(null);
    gotoSignInView = null;

    // A null target is what the check at the top of unbind treats as already cleared.
    this.target = null;
  }
}
