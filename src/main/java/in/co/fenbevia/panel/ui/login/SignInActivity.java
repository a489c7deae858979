/*
 * Runs the sign-in screen. Two radio buttons pick e-mail or IMEI mode, and the sign-in button runs
 * the Saripaar validator, whose listener callbacks pass valid input and loginMode to
 * SignInPresenter.login. The presenter answers through the SignInView methods. These toggle the
 * progress bar, show a dialog on failure, or on success tag Crashlytics and OneSignal with the
 * stored user id and open HomeActivity. Sign-up is pushed as a fragment on the back stack.
 */
package in.co.fenbevia.panel.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.LoginEvent;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.rule.EmailRule;
import com.onesignal.OneSignal;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.ui.base.BaseActivity;
import in.co.fenbevia.panel.ui.home.HomeActivity;

import java.util.Iterator;
import java.util.List;

/**
 * Login screen with two modes held in loginMode. Both modes go through the validator first;
 * IMEI mode (0) leaves out the e-mail rule, since an IMEI is not an address.
 */
public class SignInActivity extends BaseActivity  implements SignInView, Validator.ValidationListener {

  /**
   * Package-private so that SignInActivity_MembersInjector can assign it. The view fields below
   * are package-private for the same reason, since SignInActivityBinding assigns them.
   */
  SignInPresenter presenter;
  PreferenceStore userSession;

  @NotEmpty(trim = true)
  @BindView(R.id.et_new_password)
  EditText etPassword;

  @Email
  @NotEmpty(trim = true)
  @BindView(R.id.et_email_id)
   EditText etUsername;

  @BindView(R.id.rd_btn_userlogin)
  RadioButton btn_userlogin;

  @BindView(R.id.rd_btn_IMEILogin)
  RadioButton btn_IMEIlogin;

  // 0 for IMEI , 1 for Email
  private int loginMode;

  @BindView(R.id.progress)
  ProgressBar mProgressBar;

  private Validator validator;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sign_in);
    // Injection must come before presenter.attachView below, which uses the injected presenter.
    // setContentView must come before ButterKnife.bind so that the bound ids exist in the inflated
    // layout.
    getComponent().injectSignInActivity(this);
    ButterKnife.bind(this);
    presenter.attachView(this);
    showProgress(false);
    validator  = new Validator(this);
    validator.setValidationListener(this);
    // Runs changeToEmailLogin through the bound click handler, so the screen always starts in email
    // mode with loginMode 1.
    btn_userlogin.performClick();
  }

  @OnClick(R.id.rd_btn_userlogin)
  void changeToEmailLogin()
  {
    etUsername.setHint("Enter Email");
    btn_IMEIlogin.setChecked(false);
    loginMode = 1;
  }

  @OnClick(R.id.rd_btn_IMEILogin)
  void changeToImeiLogin()
  {
    // Unchecks the email button by hand, the mirror of changeToEmailLogin.
    etUsername.setHint("Enter IMEI number");
    btn_userlogin.setChecked(false);
    loginMode = 0;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaching clears the presenter's view and unsubscribes any login request still running, so
    // no result is delivered to this destroyed activity.
    presenter.detachView();
  }

  @OnClick(R.id.btn_sign_in)
  void signIn() {
// Both modes run the annotation validator; success continues in onValidationSucceeded.
validator.validate();

  }

  @OnClick(R.id.tv_goto_sign_up)
  void gotoSignUp() {
    // Uses add rather than replace, so the sign-in views stay underneath. The back-stack name is
    // the class name that SignUpFragment pops inclusively to come back here.
    getSupportFragmentManager().beginTransaction()
        .add(R.id.sign_in_container, new SignUpFragment())
        .addToBackStack(SignUpFragment.class.getName())
        .commit();
  }

  @Override
  public void onValidationSucceeded() {
    showProgress(true);
    if (etUsername.getText().toString()  != ""  && etPassword.getText().toString() != "") {
      String email = etUsername.getText().toString();
      String password = etPassword.getText().toString();
      // rememberMe is always true from this screen. The first argument carries the e-mail or the
      // IMEI, depending on loginMode.
      presenter.login(email, password, true, loginMode);
    }
  }


  @Override
  public void onValidationFailed(List<ValidationError> list) {
    // Stays false when, in IMEI mode, every error held only an e-mail rule failure. For example,
    // username "12345" with a filled password fails only EmailRule; that rule is removed, the list
    // empties, the loop continues, and onValidationSucceeded runs below. In e-mail mode the inner
    // loop stops at once and nothing is removed.
    boolean failed = false;
    for (ValidationError error : list) {
      // IMEI mode (0) drops the e-mail rule's failure; a field left with none is valid.
      for (Iterator<Rule> rules = error.getFailedRules().iterator(); loginMode == 0 && rules.hasNext(); ) {
        if (rules.next() instanceof EmailRule) rules.remove();
      }
      if (error.getFailedRules().isEmpty()) continue;
      failed = true;
      View view = error.getView();
      String message = error.getCollatedErrorMessage(this);
      if (view instanceof EditText) {
        ((EditText) view).setError(message);
      } else {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
      }
    }
    if (!failed) onValidationSucceeded();
  }

  @Override
  public void onLoginSuccess() {
    logLogin(true);
    showProgress(false);
    com.crashlytics.android.Crashlytics.setUserIdentifier(String.valueOf(userSession.getUserId()));
    // The Crashlytics e-mail and name both take the identifier field text, which is an IMEI when
    // loginMode is 0.
    com.crashlytics.android.Crashlytics.setUserEmail(etUsername.getText().toString());
    com.crashlytics.android.Crashlytics.setUserName(etUsername.getText().toString());
    OneSignal.sendTag("userID" ,String.valueOf(userSession.getUserId()) );
    startActivity(HomeActivity.createIntent(this, false));
    // finish() removes this screen from the task, so Back from HomeActivity does not return to
    // sign-in.
    finish();
  }

  @Override
  public void showError(String reason) {
    logLogin(false);
    new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
        .title("Could not login")
        .content(reason)
        .positiveText(R.string.dialog_action_ok)
        .show();
    showProgress(false);
  }

  @Override
  public void showProgress(boolean show) {
    mProgressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Logs one Answers login event carrying the outcome, the stored user id and the identifier field
   * text.
   */
  private void logLogin(boolean success) {
    (com.crashlytics.android.answers.Answers.getInstance())
        .logLogin(new LoginEvent()
            .putSuccess(success)
            .putCustomAttribute("UserId", String.valueOf(userSession.getUserId()))
            .putCustomAttribute("emailId", etUsername.getText().toString()));
  }
}
