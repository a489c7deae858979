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

import com.a.a.a.o;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.onesignal.ah;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.ui.base.BaseActivity;
import in.co.fenbevia.panel.ui.home.HomeActivity;

import java.util.List;

/**
 * Login screen with two modes held in loginMode. Email mode (1) sends the request straight away;
 * IMEI mode (0) goes through the validator first.
 */
public class SignInActivity extends BaseActivity  implements SignInView, Validator.ValidationListener {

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
    // presenter and userSession are null until inject runs, so this must come before attachView.
    getComponent().inject(this);
    // Views must be bound before performClick below, which uses btn_userlogin.
    ButterKnife.bind(this);
    presenter.attachView(this);
    showProgress(false);
    validator  = new Validator(this);
    validator.setValidationListener(this);
    // Runs ChangeLoginType through the bound click handler, so the screen always starts in email
    // mode with loginMode 1.
    btn_userlogin.performClick();
  }

  @OnClick(R.id.rd_btn_userlogin)
  void ChangeLoginType()
  {
    etUsername.setHint("Enter Email");
    // The other radio button is unchecked by hand here, keeping the two choices exclusive.
    btn_IMEIlogin.setChecked(false);
    loginMode = 1;
  }

  @OnClick(R.id.rd_btn_IMEILogin)
  void ChangeLoginType2()
  {
    // Unchecks the email button by hand, the mirror of ChangeLoginType.
    etUsername.setHint("Enter IMEI number");
    btn_userlogin.setChecked(false);
    loginMode = 0;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.detachView();
  }

  @OnClick(R.id.btn_sign_in)
  void signIn() {
// Only the IMEI path runs the annotation validator; success continues in onValidationSucceeded.
if(loginMode==1) {
  presenter.login(etUsername.getText().toString(),etPassword.getText().toString(), true , 1);
}
else {
validator.validate();
}

  }

  @Override
  public void onValidationSucceeded() {
    showProgress(true);
    if (etUsername.getText().toString()  != ""  && etPassword.getText().toString() != "") {
      String email = etUsername.getText().toString();
      String password = etPassword.getText().toString();
      presenter.login(email, password, true, loginMode);
    }
  }


  @Override
  public void onValidationFailed(List<ValidationError> list) {
    for (ValidationError error : list) {
      View view = error.getView();
      String message = error.getCollatedErrorMessage(this);
      if (view instanceof EditText) {
        ((EditText) view).setError(message);
      } else {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public void onLoginSuccess() {
    // The outcome is reported before leaving the screen. finish() removes sign-in from the back
    // stack.
    sendLoginRequest(true);
    showProgress(false);
    com.a.a.a_2.a(String.valueOf(userSession.getUserId()));
    com.a.a.a_2.b(etUsername.getText().toString());
    com.a.a.a_2.c(etUsername.getText().toString());
    ah.a("userID" ,String.valueOf(userSession.getUserId()) );
    startActivity(HomeActivity.createIntent(this, false));
    finish();
  }

  @Override
  public void showError(String reason) {
    sendLoginRequest(false);
    new com.afollestad.materialdialogs.f_2.a_2(this)
        .a("Could not login")
        .b(reason)
        .c(R.string.dialog_action_ok)
        .c();
    showProgress(false);
  }

  @Override
  public void showProgress(boolean show) {
    mProgressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Reports the login outcome with the stored user id and whatever the username field holds, which
   * is an email or an IMEI depending on the mode.
   */
  private void sendLoginRequest(boolean success) {
    (com.a.a.a.a_2.c())
        .a(new o()
            .a(success)
            .a("UserId", String.valueOf(userSession.getUserId()))
            .a("emailId", etUsername.getText().toString()));
  }
}
