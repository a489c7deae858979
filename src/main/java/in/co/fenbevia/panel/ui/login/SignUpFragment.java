/*
 * Runs the registration form shown over the sign-in screen. signUp checks the password pattern,
 * the confirmation match and the phone pattern by hand. Only when all three pass does it run
 * Saripaar for the e-mail field and the terms checkbox, and success sends e-mail, password and
 * phone to presenter.signUp. The presenter answers through the SignUpView methods. showLoginForm
 * flips the ViewFlipper and turns the main button into a way back to sign-in; the other callbacks
 * show dialogs. Binding, presenter attach and validator setup happen in onCreateView and are
 * undone in onDestroyView.
 */
package in.co.fenbevia.panel.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Checked;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.ui.base.BaseActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpFragment extends Fragment implements Validator.ValidationListener, SignUpView {

  /**
   * A full match needs at least one uppercase letter, one lowercase letter and eight or more
   * characters. "Abcdefgh" passes; "abcdefgh" and "Abcdefg" fail.
   */
  private static Pattern passwordPattern = Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z]).{8,}$");
  /**
   * With matches() the whole string must be a plus sign followed by 8 to 15 digits. "+12345678"
   * passes; "12345678" and "+1234567" fail, and so does any text with spaces or dashes.
   */
  private static Pattern phonePattern = Pattern.compile("^\\+[0-9]{8,15}");


  /**
   * Assigned by SignUpFragment_MembersInjector, as is userSession. Both are needed before
   * onCreateView calls attachView.
   */
  LoginPresenter presenter;

  PreferenceStore userSession;

  /**
   * Only this field and tandc carry Saripaar rules; the password and phone fields are checked by
   * hand in signUp.
   */
  @Email
  @NotEmpty(trim = true)
  @BindView(R.id.et_email_id)
  EditText emailEditText;

  @BindView(R.id.et_new_password)
  EditText etPassword;

  @BindView(R.id.et_new_password_confirm)
  EditText etConfirmPassword;

  @BindView(R.id.sign_up_confirm_email_pin)
  Button resendEmailPin;

  @BindView(R.id.btn_why_mobile_required)
  Button whyMobileRequiredButton;

  @BindView(R.id.btn_sign_up)
  Button nextButton;

  @BindView(R.id.sign_in_view_flipper)
  ViewFlipper viewFlipper;

  @BindView(R.id.et_phone_number)
  EditText etPhoneNumber;

  @Checked(message = "You must agree to terms and privacy policy")
  @BindView(R.id.termsAndConditions)
  CheckBox tandc;

  private Unbinder unbinder;
  private Validator validator;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The host activity must be a BaseActivity or the cast below throws. Injection here comes
    // before onCreateView, which uses the presenter.
    super.onCreate(savedInstanceState);
    ((BaseActivity) getActivity()).getComponent().injectSignUpFragment(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
    // The unbinder is kept so the views and listeners can be released in onDestroyView().
    unbinder = ButterKnife.bind(this, view);
    // Attached here and detached in onDestroyView, so the presenter's view follows this fragment's
    // view lifecycle.
    presenter.attachView(this);
    validator = new Validator(this);
    validator.setValidationListener(this);
    // This listener is set by hand, so SignUpFragmentBinding.unbind does not clear it.
    whyMobileRequiredButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(getContext())
                .title("Why is mobile number required?")
                .content("In order to send critical notification SMS's. This will not be shared with third parties.")
                .positiveText("OK")
                .show();
      }
    });
    // The span ranges below are fixed offsets into this exact text, so any rewording needs new
    // ranges.
    SpannableString s = new SpannableString("I agree to terms and privacy policy");
    ClickableSpan termsClick = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://company.example/legal/index.html"));
        getContext().startActivity(browserIntent);
      }

      @Override
      public void updateDrawState(TextPaint textPaint) {
        // Keeps the default span styling, then forces the primary color and an underline.
        super.updateDrawState(textPaint);
        textPaint.setColor(getResources().getColor(R.color.colorPrimary));
        textPaint.setUnderlineText(true);
      }

    };
    ClickableSpan privacyClick = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://company.example/privacypolicy/index.html"));
        getContext().startActivity(browserIntent);
      }

      @Override
      public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(getResources().getColor(R.color.colorPrimary));
        textPaint.setUnderlineText(true);
      }
    };

    s.setSpan(termsClick, 11, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    s.setSpan(privacyClick, 21, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tandc.setText(s);
    // LinkMovementMethod makes taps on the spans call their onClick. The transparent highlight
    // hides the tap background.
    tandc.setMovementMethod(LinkMovementMethod.getInstance());
    tandc.setHighlightColor(Color.TRANSPARENT);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the bound fields, so no view may be touched after this point.
    unbinder.unbind();
    presenter.detachView();
  }

  @OnClick(R.id.btn_sign_up)
  void signUp() {
    String password = etPassword.getText().toString();
    String confirmPassword = etConfirmPassword.getText().toString();
    String phoneNumber = etPhoneNumber.getText().toString();
    // For example, password "Abcdefgh", confirmation "Abcdefgh" and phone "12345678" pass the
    // first two checks, then stop at the phone check for the missing plus.
    if (!isValidPassword(password)) {
      etPassword.setError(getString(R.string.txt_invalid_password));
      etPassword.requestFocus();
    } else if (!password.equals(confirmPassword)) {
      etConfirmPassword.setError("Password mismatch");
      etConfirmPassword.requestFocus();
    } else if (!isValidPhone(phoneNumber)){
      etPhoneNumber.setError("Phone number should start with + and be between 8-15 digits long");
      etPhoneNumber.requestFocus();
    } else {
      validator.validate();
    }
  }

  /**
   * Public and static, so it can be used without a fragment instance. It matches the whole string,
   * not a substring.
   */
  public static boolean isValidPassword(String password) {
    Matcher matcher = passwordPattern.matcher(password);
    return matcher.matches();
  }

  private boolean isValidPhone(String phone) {
    Matcher matcher = phonePattern.matcher(phone);
    return matcher.matches();
  }

  @OnClick(R.id.sign_up_confirm_email_pin)
  void resendEmailPin() {
    // Resends for the user id held in userSession, not for the address typed in this form.
    presenter.resendEmailPin(userSession.getUserId());
  }

  @OnClick(R.id.tv_goto_sign_in)
  void gotoSignIn() {
    // Pops the transaction that SignInActivity.gotoSignUp pushed under this class name.
    // POP_BACK_STACK_INCLUSIVE removes that entry too, which shows the sign-in screen again.
    getActivity().getSupportFragmentManager().popBackStack(SignUpFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }

  @Override
  public void onValidationSucceeded() {
    // Reached only after the hand checks in signUp have passed, so these values already meet the
    // password and phone patterns.
    String email = emailEditText.getText().toString();
    String password = etPassword.getText().toString();
    String phoneNumber =  etPhoneNumber.getText().toString();
    presenter.signUp(email, password, phoneNumber);
  }

  @Override
  public void onValidationFailed(List<ValidationError> list) {
    // Each EditText with an error requests focus in turn, so focus ends on the last one in the
    // list.
    for (ValidationError error : list) {
      View view = error.getView();
      String message = error.getCollatedErrorMessage(getContext());
      if (view instanceof EditText) {
        ((EditText) view).setError(message);
        view.requestFocus();
      } else {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public void showLoginForm() {
    flipToNextView();
    nextButton.setText("LOG IN");
    // This replaces the bound signUp handler on nextButton. Unbinding clears whichever listener is
    // set.
    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The same inclusive pop as gotoSignIn, returning to the sign-in screen.
        getActivity().getSupportFragmentManager().popBackStack(SignUpFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
      }
    });
  }

  @Override
  public void showSignUpError(String reason) {
    new com.afollestad.materialdialogs.MaterialDialog.Builder(getContext())
        .title(R.string.txt_sign_up_error)
        .content(reason)
        .positiveText(R.string.dialog_action_ok)
        .show();
  }

  @Override
  public void showResetEmailSuccess() {
    new com.afollestad.materialdialogs.MaterialDialog.Builder(getContext())
            .content(R.string.email_reset_success)
            .positiveText(R.string.dialog_action_ok)
            .show();
  }

  @Override
  public void showResetEmailError() {
    new com.afollestad.materialdialogs.MaterialDialog.Builder(getContext())
            .content(R.string.email_reset_error)
            .positiveText(R.string.dialog_action_ok)
            .show();
  }

  private void flipToNextView() {
    // The animations are set before showNext so that the flip slides left.
    viewFlipper.setInAnimation(getContext(), R.anim.view_transition_in_left);
    viewFlipper.setOutAnimation(getContext(), R.anim.view_transition_out_left);
    viewFlipper.showNext();
  }

  @Override
  public void showProgress(boolean show) {
  }
}
