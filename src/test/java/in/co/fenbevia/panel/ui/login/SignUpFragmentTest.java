/*
 * Robolectric tests of the sign-up form, opened from sign-in through its link. openSignUp must run
 * first: it sets the activity and form fields that every helper reads, form being the view of the
 * fragment in sign_in_container. fill enters all five inputs and taps sign-up through tap, which
 * forgets earlier dialogs so nextDialog can wait for the one this tap brings. The form's flipper
 * shows the entry page as child 0 and, after a successful sign-up, the PIN page as child 1, whose
 * sign-up button reads LOG IN and returns to sign-in.
 */
package in.co.fenbevia.panel.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.afollestad.materialdialogs.MaterialDialog;

import in.co.fenbevia.panel.PanelTestSupport;
import in.co.fenbevia.panel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static in.co.fenbevia.panel.ui.login.SignInActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SignUpFragmentTest extends PanelTestSupport {

    private SignInActivity activity;
    private View form;

    /** Opens sign-in from the launcher and taps its "Sign up" link. */
    private void openSignUp() {
        activity = SignInActivityTest.openSignIn();
        click(activity.findViewById(R.id.tv_goto_sign_up));
        // The form is looked up once; signUpShown later relies on the fragment being removed from
        // this same container.
        form = activity.getSupportFragmentManager().findFragmentById(R.id.sign_in_container).getView();
    }

    private EditText field(int id) {
        return form.findViewById(id);
    }

    private void fill(String email, String password, String confirm, String phone, boolean terms) {
        field(R.id.et_email_id).setText(email);
        field(R.id.et_new_password).setText(password);
        field(R.id.et_new_password_confirm).setText(confirm);
        field(R.id.et_phone_number).setText(phone);
        ((CheckBox) form.findViewById(R.id.termsAndConditions)).setChecked(terms);
        tap(R.id.btn_sign_up);
    }

    /** Taps a view of the form; dialogs shown before the tap are forgotten. */
    private void tap(int id) {
        ShadowDialog.reset();
        click(form.findViewById(id));
    }

    private static MaterialDialog nextDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private boolean signUpShown() {
        // Null once the fragment has been removed, meaning the screen went back to sign-in.
        return activity.getSupportFragmentManager().findFragmentById(R.id.sign_in_container) != null;
    }

    @Test
    public void createsAccountResendsPinAndReturnsToSignIn() {
        openSignUp();
        fill("ravi@example.com", "Newpass12", "Newpass12", "+919812345600", true);
        // The server's answer arrives asynchronously, so this polls until the PIN page is shown.
        waitFor(() -> ((ViewFlipper) form.findViewById(R.id.sign_in_view_flipper)).getDisplayedChild() == 1);
        Button next = form.findViewById(R.id.btn_sign_up);
        assertEquals("LOG IN", next.getText().toString());

        tap(R.id.sign_up_confirm_email_pin);
        // Resending the PIN for the new account succeeds.
        assertEquals(activity.getString(R.string.email_reset_success), nextDialog().getContentView().getText().toString());

        click(next);
        assertFalse(signUpShown());
        // The account made here can now log in on the stub server.
        assertNotNull(apiClient().login("ravi@example.com", "Newpass12", false, 1).toBlocking().first());
    }

    @Test
    public void eachCheckShowsItsError() {
        openSignUp();
        // Each fill breaks one rule: a password with no capital letter, a confirmation that
        // differs, a phone number without the plus and country code, an address missing its domain
        // suffix, and terms left unchecked.
        fill("ravi@example.com", "newpass12", "newpass12", "+919812345600", true);
        assertEquals(activity.getString(R.string.txt_invalid_password), field(R.id.et_new_password).getError().toString());
        fill("ravi@example.com", "Newpass12", "Newpass13", "+919812345600", true);
        assertEquals("Password mismatch", field(R.id.et_new_password_confirm).getError().toString());
        fill("ravi@example.com", "Newpass12", "Newpass12", "09812345600", true);
        assertNotNull(field(R.id.et_phone_number).getError());
        fill("ravi@example", "Newpass12", "Newpass12", "+919812345600", true);
        assertNotNull(field(R.id.et_email_id).getError());
        fill("ravi@example.com", "Newpass12", "Newpass12", "+919812345600", false);
        // Unchecked terms are reported by a toast rather than a field error.
        assertEquals("You must agree to terms and privacy policy", ShadowToast.getTextOfLatestToast());
        // After all five refusals, the form is still on its entry page.
        assertEquals(0, ((ViewFlipper) form.findViewById(R.id.sign_in_view_flipper)).getDisplayedChild());
    }

    @Test
    public void serverRefusalsShowErrorDialogsAndTheLinkGoesBack() {
        openSignUp();
        // EMAIL already has an account, so the server refuses and its message fills the error
        // dialog.
        fill(EMAIL, "Newpass12", "Newpass12", "+919812345600", true);
        MaterialDialog dialog = nextDialog();
        assertEquals(activity.getString(R.string.txt_sign_up_error), dialog.getTitleView().getText().toString());
        assertEquals("An account with this e-mail already exists", dialog.getContentView().getText().toString());

        // no account made on this install: the server knows no such user
        tap(R.id.sign_up_confirm_email_pin);
        assertEquals(activity.getString(R.string.email_reset_error), nextDialog().getContentView().getText().toString());

        tap(R.id.tv_goto_sign_in);
        assertFalse(signUpShown());
    }
}
