/*
 * Main dashboard screen. It shows HomeDeviceFragment in home_container, a navigation drawer with
 * change-password and logout entries, a first-run showcase tour and app version checks. User
 * actions go to HomePresenter, which answers through the HomeView callbacks such as
 * showRequiredVersion, showLogoutSuccess and showPasswordError. onCreate injects the component
 * before touching the presenter or preferenceStore and attaches the view, and onDestroy detaches
 * it. Version checking has two stages: the presenter's minimum version can force an update, and
 * otherwise a background task reads the store page version unless "Remind me later" was chosen
 * within the last day.
 */
package in.co.fenbevia.panel.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.onesignal.OneSignal;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.util.OffsetAnchor;
import in.co.fenbevia.panel.ui.base.BaseActivity;
import in.co.fenbevia.panel.ui.login.SignUpFragment;
import in.co.fenbevia.panel.ui.start.StartActivity;

public class HomeActivity extends BaseActivity implements HomeView {

    /**
     * Installed version as a float, compared with the presenter's minimum and the store version;
     * -1 until it has been read.
     */
    float appVersion = -1;
    HomePresenter presenter;
    /**
     * Besides the ping result in networkAvailable, this store also gives login mode, email, user id, the
     * tour flag and the update-dismissal time.
     */
    PreferenceStore preferenceStore;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.left_drawer)
    LinearLayout mDrawerView;
    @BindView(R.id.navigationChangePassword)
    TextView changePassword;
    @BindView(R.id.navigationEmail)
    TextView navigationEmail;
    @BindView(R.id.navigationLogout)
    TextView logout;
    /**
     * Created in onCreate; onPostCreate and onConfigurationChanged both use it, so it must exist
     * before they run.
     */
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;


    /**
     * With clearTask, CLEAR_TASK together with NEW_TASK clears the existing task, so this screen
     * becomes its root and Back does not lead to earlier screens.
     */
    public static Intent createIntent(final Context context, final boolean clearTask) {
        final Intent intent = new Intent(context, HomeActivity.class);
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }


    @Override
    public void setTitle(CharSequence title) {
        // Goes through the support action bar, so setSupportActionBar must have run first.
        getSupportActionBar().setTitle(title);
    }

    /**
     * Handles initial creation of the activity.
     *
     * @param savedInstanceState The saved instance state.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the content view.
        setContentView(R.layout.activity_home);

        // Injection must come before the presenter and preferenceStore are used below. Binding must
        // follow setContentView so the views exist.
        getComponent().injectHomeActivity(this);

        ButterKnife.bind(this);

        // Must come before the getSupportActionBar calls below.
        setSupportActionBar(toolbar);

        // Initialize the views and the presenter.
        presenter.attachView(this);

        // The toggle puts the drawer icon on the toolbar, and the two strings are its
        // accessibility descriptions for the open and closed states. Each open or close rebuilds
        // the options menu.
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.dashboard_title_open, R.string.dashboard_title_closed) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };

        mDrawerLayout.setDrawerListener(drawerToggle);

        if (preferenceStore.getLoginMode() == 0) {
            changePassword.setVisibility(View.GONE);
        }

        navigationEmail.setText(preferenceStore.getEmailId());

        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, judged by the last ping result, the dialog is not opened and an
                // indefinite snackbar is shown instead.
                if(!preferenceStore.networkAvailable){
                    showSnackbarAction(HomeActivity.this, R.string.network_not_available);
                    return;
                }
                // autoDismiss(false) keeps the dialog open when validation fails. The positive
                // callback dismisses it only after handing the change to the presenter.
                new com.afollestad.materialdialogs.MaterialDialog.Builder(HomeActivity.this)
                        .title(R.string.menu_change_password)
                        .customView(R.layout.dialog_change_password, true).autoDismiss(false)
                        .positiveText(R.string.action_change).negativeText(R.string.dialog_action_cancel)
                        .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                // The progress bar starts hidden and is made visible only for a
                                // valid change, just before the dialog closes.
                                ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress);
                                progressBar.setVisibility(View.INVISIBLE);
                                EditText oldPass = (EditText) dialog.findViewById(R.id
                                        .et_old_password);
                                EditText newPass = (EditText) dialog.findViewById(R.id
                                        .et_new_password);
                                EditText newConfPass = (EditText) dialog.findViewById(R.id
                                        .et_new_password_confirm);
                                final String oldPassC = oldPass.getText().toString();
                                final String newPassC = newPass.getText().toString();
                                final String newConfPassC = newConfPass.getText().toString();
                                // Checks run in this order, and only the first failure is flagged
                                // and focused: empty old password, empty new password, empty
                                // confirmation, the password rule, then the match. For example, a
                                // new password that passes the rule but a confirmation differing
                                // by one character reaches the final else and marks the
                                // confirmation field.
                                if (TextUtils.isEmpty(oldPassC)) {
                                    oldPass.setError(getString(R.string
                                            .empty_old_password));
                                    oldPass.requestFocus();
                                } else if (TextUtils.isEmpty(newPassC)) {
                                    newPass.setError(getString(R.string
                                            .empty_new_password));
                                    newPass.requestFocus();
                                } else if (TextUtils.isEmpty(newConfPassC)) {
                                    newConfPass.setError(getString(R.string
                                            .empty_new_password_confirm));
                                    newConfPass.requestFocus();
                                } else if (!SignUpFragment.isValidPassword(newPassC)) {
                                    newPass.setError(getString(R.string
                                            .txt_invalid_password));
                                    newPass.requestFocus();
                                } else if (TextUtils.equals(newPassC, newConfPassC)) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    newPass.setEnabled(false);
                                    newConfPass.setEnabled(false);
                                    // The confirmation equals the new password at this point. The
                                    // outcome arrives later through onPasswordChanged or
                                    // showPasswordError, so the dialog closes without waiting for
                                    // it.
                                    presenter.changePassword(oldPassC, newConfPassC);
                                    dialog.dismiss();
                                } else {
                                    newConfPass.setError(getString(R.string
                                            .confirm_password_not_match));
                                    newConfPass.requestFocus();
                                }
                            }
                        }).onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!preferenceStore.networkAvailable){
                    showSnackbarAction(HomeActivity.this, R.string.network_not_available);
                    return;
                }
                // The result comes back through showLogoutSuccess or showLogoutError.
                presenter.logout();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.dashboard);

        // Load the initial fragment.
        showHomeDevice(savedInstanceState);

        try {
            PackageInfo pInfo = HomeActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionName is read as a float, so a name of "2.0" gives 2.0f for the comparisons in
            // showRequiredVersion and checkStoreVersion.
            appVersion = Float.parseFloat(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // checkRequiredVersion runs only when the version was read.
        if(appVersion != -1) presenter.checkRequiredVersion();

    }

    void showHomeDevice(Bundle savedInstanceState){
        // On recreation, savedInstanceState is non-null and the fragment manager restores the
        // fragment itself, so nothing is added here.
        if (savedInstanceState == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            final String TAG = HomeDeviceFragment.class.getName();
            // The class name is the tag, so a fragment already present is reused through show(...)
            // rather than added twice into home_container.
            Fragment fragment = fragmentManager.findFragmentByTag(TAG);
            if (fragment != null && fragment instanceof HomeDeviceFragment) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(R.id.home_container, HomeDeviceFragment.newInstance(), TAG);
            }
            // The dashboard fragment is not put on the back stack, so Back does not remove it.
            // This transaction also refuses any later addToBackStack call.
            fragmentTransaction.disallowAddToBackStack();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        }
    }

    /**
     * BaseActivity's onResume and onPause do the ping and EventBus work; these overrides add
     * nothing to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Called at the end of onRestoreInstanceState(), or wherever the primary view
     * hierarchy is created.
     */
    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Matches the toggle icon to the drawer's restored open or closed state.
        drawerToggle.syncState();
        // The tour runs while isDashboardScreen holds. Its third click clears that flag through
        // hideDashboardScreen.
        if (preferenceStore.isDashboardScreen()) {
            showcaseListener = new ShowcaseClickListener();
            View toolbarChild = toolbar.getChildAt(1);
            com.github.amlcurran.showcaseview.targets.ViewTarget target = new com.github.amlcurran.showcaseview.targets.ViewTarget(toolbarChild);
            showcaseView = new ShowcaseView.Builder(this)
                    .withMaterialShowcase()
                    .setTarget(target)
                    .setStyle(R.style.CustomShowcaseTheme3)
                    .setOnClickListener(showcaseListener)
                    .setContentTitle("Account management")
                    .setContentText("Open drawer menu for account management functions")
                    .build();
            showcaseView.forceTextPosition(ShowcaseView.BELOW_SHOWCASE);
            showcaseView.setButtonText("NEXT");
            showcaseView.show();
        }

    }


    /**
     * Propagate config changes to the drawer toggle.
     *
     * @param configuration The current device configuration.
     */
    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        drawerToggle.onConfigurationChanged(configuration);
    }

    /**
     * Dispatches cleanup to the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showRequiredVersion(float minVersion) {
        // Below the minimum version, a dialog offers only Update or Exit, and both finish the
        // activity. The dialog is built with autoDismiss(false), cancelable(false) and canceledOnTouchOutside(false).
        if(appVersion < minVersion){
            new com.afollestad.materialdialogs.MaterialDialog.Builder(this).autoDismiss(false).cancelable(false).canceledOnTouchOutside(false)
                    .title("This version of the app is no longer supported").positiveText("Update")
                    .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                            // Update opens the store listing and finishes the activity; Exit only
                            // finishes it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=in.co.fenbevia.panel"));
                            HomeActivity.this.startActivity(intent);
                            HomeActivity.this.finish();
                        }
                    }).negativeText("Exit").onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                            HomeActivity.this.finish();
                        }
                    }).show();
        } else {
            long lastDismissed = preferenceStore.getAppUpdatedDismissed();
            long time = System.currentTimeMillis();
            // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day, so the store is queried only when
            // more than a day has passed since the last "Remind me later". execute() uses the
            // serial executor, which the ping loop avoids by running on the thread pool.
            if(time - lastDismissed > 1000 * 60 * 60 * 24) new VersionCheckTask().execute();
        }
    }

    /**
     * Messages sent through this callback are not shown.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showLogoutSuccess() {
        super.showSnackbar(this, R.string.logout_success, Snackbar.LENGTH_SHORT);
        // Removes the userID tag from the OneSignal push service before returning to a cleared
        // StartActivity task and finishing this screen.
        OneSignal.deleteTag("userID");
        startActivity(StartActivity.createIntent(HomeActivity.this, true));
        finish();
    }

    @Override
    public void showLogoutError() {
        super.showSnackbar(this, R.string.logout_error, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void onPasswordChanged() {
        super.showSnackbar(this, R.string.change_password_success, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showPasswordError(String message) {
        super.showSnackbar(this, message, Snackbar.LENGTH_SHORT);
    }

    /**
     * Reads the latest version from the store web page with jsoup in the background, then compares
     * it with appVersion on the UI thread.
     */
    class VersionCheckTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                // The panel.store.url system property can replace the base, and the package name
                // and a language parameter are appended. The text of the first div whose itemprop
                // is softwareVersion is used. Any failure, including a missing element, leaves
                // null.
                newVersion = org.jsoup.Jsoup.connect(System.getProperty("panel.store.url", "https://play.google.com/store/apps/details?id=") + getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get().select("div[itemprop=softwareVersion]").first().ownText();
            }catch(Exception e){}
            return newVersion;
        }

        @Override
        protected void onPostExecute(String s) {
            checkStoreVersion(s);
        }

        protected void checkStoreVersion(String newVersion){
            // Null or empty, which is what any fetch failure gives, means no dialog.
            if(null != newVersion && !newVersion.isEmpty()){
                try {
                    // A non-numeric version throws NumberFormatException, which is caught below,
                    // and no dialog appears. For example, a store version of "2.1" against
                    // appVersion 2.0 offers the update.
                    float v = Float.valueOf(newVersion);
                    if(appVersion < v){
                        // This dialog keeps the default auto-dismiss, so any button closes it.
                        // Only "Remind me later" records the dismissal that showRequiredVersion
                        // reads to wait a day.
                        new com.afollestad.materialdialogs.MaterialDialog.Builder(HomeActivity.this)
                                .title("Updated version of app available now")
                                .positiveText("Download")
                                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                        // Download does not record a dismissal, so a later check
                                        // can offer the dialog again.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                                        HomeActivity.this.startActivity(intent);
                                    }
                                }).neutralText("Remind me later").onNeutral(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                preferenceStore.dismissAppUpdate();
                                dialog.dismiss();
                            }
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created in onPostCreate and advanced by ShowcaseClickListener.
     */
    ShowcaseView showcaseView;

    private ShowcaseClickListener showcaseListener = null;
    /**
     * Counts tour clicks. At 0 the highlight moves to an offset point on the toolbar and the
     * button is relabelled, at 1 nothing changes, and at 2 the tour hides and the dashboard flag
     * is cleared. Later clicks only raise the count.
     */
    private int showcaseStep = 0;

    private class ShowcaseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (showcaseStep){
                case 0:
                    showcaseView.setShowcase(new OffsetAnchor(toolbar, 0, 150), true);
                    showcaseView.setContentTitle("Pull down to refresh");
                    showcaseView.setContentText("");
                    showcaseView.setButtonText("DONE");
                    break;
                case 1:
                    break;
                case 2:
                    showcaseView.hide();
                    preferenceStore.hideDashboardScreen();
            }
            showcaseStep++;


        }
    }
}
