/*
 * Fragment that shows one tracker's settings (name, icon, heartbeat interval and up to five admin
 * phone numbers) and lets the user change them or delete the device. Settings arrive from
 * TrackerPresenter through showTrackerInfo, which stores them as currentSettings, and each edit
 * starts from a copy held in pendingSettings. A name change is saved through the presenter
 * directly. Heartbeat and admin-number changes are first sent as SMS commands to trackerNumber,
 * and they are saved only when one of the two SmsSender listeners gets the tracker's
 * acknowledgement. A new icon goes from the gallery picker through an optional storage permission
 * request and the image cropper to presenter.saveIcon, while a background task downloads the
 * existing icon from iconPath.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropImage;

import timber.log.Timber;
import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.model.DeviceRequest;
import in.co.fenbevia.panel.data.model.TrackerConfig;
import in.co.fenbevia.panel.data.local.PanelRepository;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.common.EmptyMarker;
import in.co.fenbevia.panel.util.SmsSender;
import in.co.fenbevia.panel.ui.UiUtils;
import in.co.fenbevia.panel.ui.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * The TrackerSettingsView methods below are how the presenter reports load, save, icon and delete
 * results back to this fragment. Each of them updates bound views or progressDialog.
 */
public class TrackerConfigFragment extends Fragment implements TrackerSettingsView
{
    @BindView(R.id.tracker_config_scrollview) NestedScrollView scrollView;
    @BindView(R.id.tracker_config_container) LinearLayout trackerConfigContainer;
    @BindView(R.id.btn_tracker_delete) Button btnTrackerDelete;
    @BindView(R.id.iv_tracker_icon) ImageView ivTrackerIcon;
    @BindView(R.id.tracker_battery_life) TextView batteryLife;
    @BindView(R.id.iv_tracker_icon_delete) ImageView deleteTrackerIcon;
    @BindView(R.id.et_tracker_name) EditText etTrackerName;
    @BindView(R.id.btn_tracker_config_save_iconOrName) Button saveIconName;
    @BindView(R.id.btn_tracker_config_save_heartbeat) Button saveHeartbeat;
    @BindView(R.id.tracker_heartbeat) EditText trackerHeartbeat;
    @BindView(R.id.et_tracker_p1) EditText etTrackerP1;
    @BindView(R.id.et_tracker_p2) EditText etTrackerP2;
    @BindView(R.id.et_tracker_p3) EditText etTrackerP3;
    @BindView(R.id.et_tracker_p4) EditText etTrackerP4;
    @BindView(R.id.et_tracker_p5) EditText etTrackerP5;
    @BindView(R.id.addEmergencyContact) ImageButton addEmergencyContact;
    @BindView(R.id.removeEmergencyContact) ImageButton removeEmergencyContact;
    @BindView(R.id.btn_tracker_config_save_contacts) Button saveContacts;
    private Unbinder unbinder;
    private IconLoadTask iconLoadTask;
    /**
     * Holds the last settings shown by showTrackerInfo. It is null until the presenter delivers
     * them, and every copy() call in the save paths needs it to be set by then.
     */
    private TrackerConfig currentSettings = null;
    /**
     * Copy of currentSettings with the one change being applied. currentSettings stays as it was
     * until the change is confirmed. onSettingsSaved sets this back to null.
     */
    private TrackerConfig pendingSettings;
    /**
     * Index of the highest filled admin slot, from 0 to 5, as set by showTrackerInfo.
     * addEmergencyContact reveals slot contactCount+1 and removeEmergencyContact hides slot
     * contactCount. For example, numbers in slots 1 and 2 give 2, so pressing add opens
     * etTrackerP3.
     */
    private int contactCount = 0;
    /**
     * Tells saveEmergencyContacts which contact edit to apply: -1 means none is in progress, 0
     * means the first admin number in etTrackerP1, 1 means add the next slot and 2 means remove
     * the last slot. The contact save button is enabled only on the paths that set 0, 1 or 2.
     */
    private int contactAction = -1;
    /**
     * Shared by applyHeartbeat and the delete flow. onDeviceDeleted and showDeviceDeleteError
     * rewrite whichever dialog was stored here last.
     */
    private MaterialDialog progressDialog;
    /**
     * Full icon URL taken from the arguments. When it is null, onCreateView shows the placeholder
     * drawable and downloads nothing.
     */
    private String iconPath; // may be null
    /**
     * pickedUri is still kept after the cropper starts, so the fallback branches in
     * onActivityResult can load and save the uncropped image.
     */
    private Uri pickedUri, croppedUri;
    /**
     * Each sendSmsCommand call replaces this, so it always refers to the most recent send.
     */
    private SmsSender smsSender = null;
    /**
     * Phone number that every SMS command goes to. sendCommand passes it on to
     * TrackerPermissionHelper.
     */
    private String trackerNumber;
    /**
     * Passed as a string to loadTracker and deleteDevice. The icon calls parse it with
     * Integer.parseInt, which throws NumberFormatException if it is not a decimal number.
     */
    private String deviceId;
    /**
     * These are filled by the injectTrackerConfigFragment call in onCreate, so none of them may be
     * used before that call.
     */
    @Inject TrackerPresenter presenter;
    @Inject PanelRepository trackerStore;
    @Inject PreferenceStore settingsStore;

    public static TrackerConfigFragment newInstance(String deviceId, String iconPath, String trackerNumber)
    {
        TrackerConfigFragment fragment = new TrackerConfigFragment();
        Bundle args = new Bundle();
        // Same keys and values as TrackerMapFragment.newInstance, so both tabs get the same
        // arguments: iconPath gets the "icon" suffix that IconLoadTask opens as the icon URL.
        args.putString("paramDeviceId", deviceId);
        // With a null iconPath the key is left out of the bundle. onCreate then reads null, and
        // onCreateView shows the placeholder.
        if (iconPath != null)
        {
            args.putString("iconPath", iconPath + "icon");
        }
        args.putString("trackerNumber", trackerNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The arguments are read and injection runs here, before onCreateView, which depends on both
     * deviceId and presenter.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // If getArguments() returns null, deviceId, iconPath and trackerNumber all stay null.
        if (getArguments() != null)
        {
            deviceId = getArguments().getString("paramDeviceId");
            iconPath = getArguments().getString("iconPath");
            trackerNumber = getArguments().getString("trackerNumber");
        }
        ((BaseActivity) getActivity()).getComponent().injectTrackerConfigFragment(this);
    }

    /**
     * Views are bound before the presenter is attached and the tracker is requested, so
     * showTrackerInfo can write into the fields whenever the result arrives.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_tracker_config_2, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter.attachView(this);
        // Without this call, onPrepareOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true);
        presenter.loadTracker(deviceId);
        // Slots 2 to 5 stay hidden until showTrackerInfo finds numbers for them or
        // addEmergencyContact reveals the next one.
        etTrackerP2.setVisibility(View.GONE);
        etTrackerP3.setVisibility(View.GONE);
        etTrackerP4.setVisibility(View.GONE);
        etTrackerP5.setVisibility(View.GONE);
        // The button stays disabled until some path sets contactAction, because
        // saveEmergencyContacts needs contactAction to choose a field.
        saveContacts.setEnabled(false);
        saveContacts.setAlpha(0.5f);
        ivTrackerIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                // Request code 100 is matched by the first case in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 100);
            }
        });
        // The download runs off the main thread. The task is kept in a field so onDestroyView can
        // cancel it.
        if (iconPath != null)
        {
            iconLoadTask = new IconLoadTask();
            iconLoadTask.execute(iconPath);
        }
        else
        {
            ivTrackerIcon.setImageResource(R.drawable.ic_photo_sm);
        }
        return view;
    }

    /**
     * Opens the cropper with a fixed square aspect ratio. Because this fragment is passed as the
     * target, the result comes back to onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    void startCropper(Uri uri)
    {
        CropImage.activity(uri).setCropShape(CropImageView.CropShape.RECTANGLE).setAspectRatio(1, 1).setGuidelines(CropImageView.Guidelines.OFF).start(getActivity(), this);
    }

    /**
     * Forwards grant results to TrackerPermissionHelper, the same helper that issues
     * requestSendSms and requestReadStorage for this fragment.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TrackerPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Handles the two stages of choosing an icon: the gallery pick under code 100, then the crop
     * result. Any other request code falls through the switch and does nothing.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 100:
                if (resultCode == Activity.RESULT_OK)
                {
                    pickedUri = data.getData();
                    // Some picked URIs need read-storage permission before the cropper can open
                    // them. In that case the pick goes through TrackerPermissionHelper instead of
                    // straight to startCropper.
                    if (CropImage.isReadExternalStoragePermissionsRequired(getContext(), pickedUri))
                    {
                        TrackerPermissionHelper.requestReadStorage(this, pickedUri);
                    }
                    else
                    {
                        startCropper(pickedUri);
                    }
                }
                else
                {
                    UiUtils.showSnackbar(getActivity(), "Could not select image.");
                }
                break;
            // image cropper result
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                final CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK)
                {
                    croppedUri = result.getUri();
                    Timber.d("URI is %s, path is %s", croppedUri.toString(), croppedUri.getPath());
                    // loadBitmap returns null when the cropped file cannot be opened or decoded,
                    // and that null selects the uncropped fallback below.
                    Bitmap bitmap = loadBitmap(croppedUri);
                    if (bitmap != null)
                    {
                        ivTrackerIcon.setImageBitmap(bitmap);
                        // The file is built from the URI's path component, and deviceId must parse
                        // as an int here.
                        presenter.saveIcon(Integer.parseInt(deviceId), new File(croppedUri.getPath()));
                    }
                    else
                    {
                        // fallback. use original image sans cropper
                        ivTrackerIcon.setImageBitmap(loadBitmap(pickedUri));
                        // Saves the uncropped pick instead. If pickedUri cannot be decoded either,
                        // the view above was set from a null bitmap, which clears it.
                        presenter.saveIcon(Integer.parseInt(deviceId), new File(pickedUri.getPath()));
                    }
                }
                else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
                {
                    // A cropper error runs the same uncropped fallback. Any other result code,
                    // such as a cancel, changes nothing.
                    UiUtils.showSnackbar(getActivity(), "Could not launch image cropper. Using original image");
                    // fallback. use original image sans cropper
                    ivTrackerIcon.setImageBitmap(loadBitmap(pickedUri));
                    presenter.saveIcon(Integer.parseInt(deviceId), new File(pickedUri.getPath()));
                }
                break;
        }
    }

    /**
     * Decodes the whole image at full size from a content or file URI. It returns null if the
     * stream cannot be opened, since FileNotFoundException is an IOException, or if BitmapFactory
     * cannot decode the data. Try-with-resources closes the stream in both cases.
     */
    private Bitmap loadBitmap(Uri imageUri)
    {
        Bitmap bitmap = null;
        try (InputStream in = getActivity().getContentResolver().openInputStream(imageUri))
        {
            bitmap = BitmapFactory.decodeStream(in);
        }
        catch (IOException e)
        {
            // ignore
        }
        return bitmap;
    }

    /**
     * The view does not change here. The placeholder is restored only in onIconDeleted, after the
     * presenter reports success.
     */
    @OnClick(R.id.iv_tracker_icon_delete) public void deleteIcon(View view)
    {
        presenter.deleteIcon(Integer.parseInt(deviceId));
    }

    /**
     * Hides tracker_home_save, because saves on this screen go through the buttons in the layout.
     * The host's menu must contain that item, or findItem returns null and this call throws.
     */
    @Override public void onPrepareOptionsMenu(Menu menu)
    {
        menu.findItem(R.id.tracker_home_save).setVisible(false);
    }

    @Override public void onResume()
    {
        super.onResume();
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();
        // After unbind the bound view fields are cleared, and detaching and cancelling keep late
        // presenter callbacks and the icon download from reaching them.
        unbinder.unbind();
        presenter.detachView();
        if (iconLoadTask != null) iconLoadTask.cancel(true);
    }

    // region permission settings

    void onSmsNeverAskAgain()
    {
        UiUtils.showSnackbar(getActivity(), R.string.perm_sendsms_desc, Snackbar.LENGTH_LONG);
    }

    void onSmsPermissionDenied()
    {
        UiUtils.showSnackbar(getActivity(), R.string.perm_sendsms_denied, Snackbar.LENGTH_LONG);
    }

    void onStoragePermissionDenied()
    {
        UiUtils.showSnackbar(getActivity(), R.string.perm_readexternalstorage_denied, Snackbar.LENGTH_LONG);
    }

    void onStorageNeverAskAgain()
    {
        UiUtils.showSnackbar(getActivity(), R.string.perm_readexternalstorage_denied, Snackbar.LENGTH_LONG);
    }

    // endregion

    // region send sms

    void sendSmsCommand(String trackerPhoneNumber, String msg, SmsSender.ResultListener listener)
    {
        smsSender = new SmsSender(trackerPhoneNumber, msg, getActivity(), listener);
        smsSender.sendSms();
    }

    /**
     * Every SMS command is routed through TrackerPermissionHelper.requestSendSms with
     * trackerNumber and the listener, rather than through sendSmsCommand directly.
     */
    private void sendCommand(String cmd, SmsSender.ResultListener listener)
    {
        TrackerPermissionHelper.requestSendSms(this, trackerNumber, cmd, listener);
    }

    /**
     * currentSettings must already be loaded, or copy() is called on null.
     */
    private void applyHeartbeat(int value)
    {
        // The dialog is stored in progressDialog and handed to HeartbeatSmsCallback, which
        // rewrites it as the SMS is sent, delivered and acknowledged. autoDismiss(false) and the
        // disabled outside touch keep it open until one of those stages adds a button.
        progressDialog = new MaterialDialog.Builder(getActivity())
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .title("Apply update frequency")
                .progress(true, 0)
                .show();
        pendingSettings = currentSettings.copy();
        pendingSettings.setFrequency(String.valueOf(value));
        HeartbeatSmsCallback listener = new HeartbeatSmsCallback(progressDialog);
        // The %03d pads the value to three digits: 5 minutes gives t005m***n123456 and 30 gives
        // t030m***n123456. Values of 1000 or more print all of their digits.
        sendCommand(String.format("t%03dm***n123456", value), listener);
    }

    /**
     * number is the text still held in the hidden field. The dialog is local and only
     * AdminSmsCallback holds it, so the delete callbacks that rewrite progressDialog never touch
     * it.
     */
    private void removeAdminNumber(String number)
    {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .title("Applying admin number setting")
                .progress(true, 0)
                .show();
        AdminSmsCallback listener = new AdminSmsCallback(dialog);
        sendCommand(String.format("noadmin123456 %s", number), listener);
    }

    /**
     * Used both for adding slots 2 to 5 and for the first admin number, with the same command text
     * either way. Which slot changes is decided in pendingSettings by saveEmergencyContacts.
     */
    private void setAdminNumber(String number)
    {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .title("Applying admin number setting")
                .progress(true, 0)
                .show();
        AdminSmsCallback listener = new AdminSmsCallback(dialog);
        sendCommand(String.format("admin123456 %s", number), listener);
    }

    /**
     * Runs after a save succeeds. It locks all contact fields again and resets contactAction to -1
     * so add and remove work again. The saved settings then become currentSettings and are shown
     * again, which recounts contactCount and hides a removed slot (and with no admin number yet
     * makes contactAction 0 again).
     */
    @Override
    public void onSettingsSaved(DeviceRequest request)
    {
        UiUtils.showSnackbar(getActivity(), R.string.settings_saved_successfully, Snackbar.LENGTH_LONG);
        EventBus.getDefault().post(request);

        etTrackerP1.setEnabled(false);
        etTrackerP2.setEnabled(false);
        etTrackerP3.setEnabled(false);
        etTrackerP4.setEnabled(false);
        etTrackerP5.setEnabled(false);
        saveContacts.setEnabled(false);
        saveContacts.setAlpha(0.5f);
        addEmergencyContact.setEnabled(true);
        addEmergencyContact.setAlpha(1f);
        removeEmergencyContact.setEnabled(true);
        removeEmergencyContact.setAlpha(1f);
        contactAction = -1;
        // pendingSettings must be the copy that was just saved. If it is null, showTrackerInfo
        // does nothing, and the contact fields stay in the locked state set above.
        showTrackerInfo(pendingSettings);
        pendingSettings = null;
    }

    @Override
    public void showSettingsSaveError(String message)
    {
        // The message argument is not shown. pendingSettings and currentSettings are both left as
        // they were.
        UiUtils.showSnackbar(getActivity(), R.string.settings_not_saved, Snackbar.LENGTH_LONG);
    }

    /**
     * A null config is ignored and leaves every field and counter as it is.
     */
    @Override public void showTrackerInfo(TrackerConfig trackerConfig)
    {
        if (trackerConfig != null)
        {
            // This becomes the base that every later copy() starts from.
            this.currentSettings = trackerConfig;
            etTrackerName.setText(trackerConfig.getName() != null ? trackerConfig.getName() : "");
            String tmpString = trackerConfig.getAdminNumber1();
            // Slot 1 counts when it is non-null, even if empty. Slots 2 to 5 also need a non-empty
            // string, because a removal stores "" in them.
            if (tmpString != null)
            {
                contactCount = 1;
                etTrackerP1.setText(tmpString);
                etTrackerP1.setEnabled(false);
            }
            else
            {
                etTrackerP1.setText("");
            }

            // contactCount ends up as the highest filled slot, not the number of filled slots. For
            // example, numbers in slots 1 and 3 only give 3, with slot 2 hidden.
            tmpString = trackerConfig.getAdminNumber2();
            if (tmpString != null && !tmpString.equals(""))
            {
                contactCount = 2;
                etTrackerP2.setText(tmpString);
                etTrackerP2.setEnabled(false);
                etTrackerP2.setVisibility(View.VISIBLE);
            }
            else
            {
                etTrackerP2.setVisibility(View.GONE);
            }

            tmpString = trackerConfig.getAdminNumber3();
            if (tmpString != null && !tmpString.equals(""))
            {
                contactCount = 3;
                etTrackerP3.setText(tmpString);
                etTrackerP3.setEnabled(false);
                etTrackerP3.setVisibility(View.VISIBLE);
            }
            else
            {
                etTrackerP3.setVisibility(View.GONE);
            }

            tmpString = trackerConfig.getAdminNumber4();
            if (tmpString != null && !tmpString.equals(""))
            {
                contactCount = 4;
                etTrackerP4.setText(tmpString);
                etTrackerP4.setEnabled(false);
                etTrackerP4.setVisibility(View.VISIBLE);
            }
            else
            {
                etTrackerP4.setVisibility(View.GONE);
            }

            tmpString = trackerConfig.getAdminNumber5();
            if (tmpString != null && !tmpString.equals(""))
            {
                contactCount = 5;
                etTrackerP5.setText(tmpString);
                etTrackerP5.setEnabled(false);
                etTrackerP5.setVisibility(View.VISIBLE);
            }
            else
            {
                etTrackerP5.setVisibility(View.GONE);
            }

            // An empty or missing frequency leaves the heartbeat field's text as it was.
            tmpString = trackerConfig.getFrequency();
            if (tmpString != null && tmpString.length() > 0)
            {
                trackerHeartbeat.setText(trackerConfig.getFrequency());
            }
            // With no admin number the screen enters first-contact mode. contactAction 0 makes
            // saveEmergencyContacts read etTrackerP1, and add and remove stay greyed out until
            // onSettingsSaved enables them again.
            if (contactCount == 0)
            {
                contactAction = 0;
                etTrackerP1.setError("Please define your first admin contact");
                addEmergencyContact.setEnabled(false);
                addEmergencyContact.setAlpha(0.5f);
                removeEmergencyContact.setEnabled(false);
                removeEmergencyContact.setAlpha(0.5f);
                saveContacts.setEnabled(true);
                saveContacts.setAlpha(1f);
            }
        }
    }

    @Override
    public void showSettingsLoadError(String message)
    {
        UiUtils.showSnackbar(getActivity(), message);
    }

    /**
     * No loading state is shown. The fields simply fill in when showTrackerInfo runs.
     */
    @Override
    public void setLoading(boolean isLoading) { }

    /**
     * Turns the delete confirmation held in progressDialog into a success message with a single
     * Done button. Pressing Done dismisses the dialog, finishes the host activity and posts an
     * EmptyMarker on the default EventBus. This depends on progressDialog still being the dialog
     * created by onDeleteDeviceClick.
     */
    @Override
    public void onDeviceDeleted()
    {
        progressDialog.getContentView().setText(R.string.txt_device_delete_success);
        progressDialog.getProgressBar().setVisibility(View.GONE);
        progressDialog.getActionButton(DialogAction.POSITIVE).setText(R.string.dialog_action_done);
        progressDialog.getActionButton(DialogAction.NEGATIVE).setVisibility(View.GONE);
        progressDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(null);
        progressDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                progressDialog.dismiss();
                getActivity().finish();
                EventBus.getDefault().post(new EmptyMarker());
            }
        });
    }

    @Override
    public void showDeviceDeleteError(String message)
    {
        // The dialog stays open with the error text, and the positive button becomes a Cancel that
        // only dismisses it. The progress bar shown by the Yes button is not hidden here.
        progressDialog.getContentView().setText(message);
        progressDialog.getActionButton(DialogAction.POSITIVE).setText(R.string.dialog_action_cancel);
        progressDialog.getActionButton(DialogAction.NEGATIVE).setVisibility(View.GONE);
        progressDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(null);
        progressDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onIconSaved(File file)
    {
        UiUtils.showSnackbar(getActivity(), "Icon saved");
    }

    @Override
    public void showIconSaveError(String reason)
    {
        UiUtils.showSnackbar(getActivity(), "Could not save icon : " + reason);
    }

    @Override
    public void onIconDeleted()
    {
        // Restores the same placeholder that onCreateView uses when there is no iconPath.
        ivTrackerIcon.setImageResource(R.drawable.ic_photo_sm);
        UiUtils.showSnackbar(getActivity(), "Icon deleted");
    }

    @Override
    public void showIconDeleteError(String reason)
    {
        UiUtils.showSnackbar(getActivity(), "Could not delete icon : " + reason);
    }

    /**
     * The dialog is kept in progressDialog so the outcome of the delete can be shown in it by
     * onDeviceDeleted.
     */
    @OnClick(R.id.btn_tracker_delete) void onDeleteDeviceClick()
    {
        progressDialog = new MaterialDialog.Builder(getContext())
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .title(R.string.dialog_action_delete)
                .content(R.string.txt_device_delete_confirm)
                .positiveText(R.string.dialog_action_yes)
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action)
                    {
                        // Yes shows the spinner and starts the delete. Because of
                        // autoDismiss(false) the dialog stays up for onDeviceDeleted or
                        // showDeviceDeleteError to rewrite.
                        dialog.getProgressBar().setVisibility(View.VISIBLE);
                        dialog.getProgressBar().setEnabled(true);
                        presenter.deleteDevice(deviceId);
                    }
                })
                .negativeText(R.string.dialog_action_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action)
                    {
                        dialog.dismiss();
                    }
                })
                .progress(true, 0)
                .show();
        // The dialog is built with an indeterminate progress bar, which stays hidden until Yes is
        // pressed.
        progressDialog.getProgressBar().setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_tracker_config_save_iconOrName) void saveIconOrName()
    {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etTrackerName.getWindowToken(), 0);
        String trackerName = etTrackerName.getText().toString();
        // Empty names and names that are too long are rejected with the same message. A
        // 12-character name passes and a 13-character name fails.
        if (trackerName.length() > 12 || trackerName.length() == 0)
        {
            etTrackerName.setError("Tracker name can be at most 12 chars");
            return;
        }
        // Unlike the heartbeat and contact edits, the name is saved straight through the
        // presenter, with no SMS sent to the tracker.
        pendingSettings = currentSettings.copy();
        pendingSettings.setName(trackerName);
        presenter.saveSettings(pendingSettings);
    }

    @OnClick(R.id.btn_tracker_config_save_heartbeat) void saveHeartbeat()
    {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(trackerHeartbeat.getWindowToken(), 0);
        int frequency;
        try
        {
            frequency = Integer.parseInt(trackerHeartbeat.getText().toString());
        }
        catch (NumberFormatException e)
        {
            // empty or non-numeric input is treated like zero
            frequency = 0;
        }
        // Zero and unparseable input stop here with an error on the field. Any other value goes on
        // to applyHeartbeat.
        if (frequency == 0)
        {
            trackerHeartbeat.setError("Heartbeat should be at least 1 minute");
            return;
        }
        applyHeartbeat(frequency);
    }

    @OnClick(R.id.addEmergencyContact) void addEmergencyContact()
    {
        // Reveals and unlocks the slot after the highest filled one. For example, contactCount 2
        // opens etTrackerP3 for typing.
        switch (contactCount)
        {
            case 1:
                etTrackerP2.setVisibility(View.VISIBLE);
                etTrackerP2.setEnabled(true);
                break;
            case 2:
                etTrackerP3.setVisibility(View.VISIBLE);
                etTrackerP3.setEnabled(true);
                break;
            case 3:
                etTrackerP4.setVisibility(View.VISIBLE);
                etTrackerP4.setEnabled(true);
                break;
            case 4:
                etTrackerP5.setVisibility(View.VISIBLE);
                etTrackerP5.setEnabled(true);
                break;
            // At five contacts only the limit dialog appears, and the buttons and contactAction
            // stay as they were.
            case 5:
                new MaterialDialog.Builder(getActivity())
                        .title("Up to 5 admin contacts can be defined")
                        .canceledOnTouchOutside(true)
                        .show();
                break;
        }
        // For any other count, add and remove lock, and contactAction 1 tells
        // saveEmergencyContacts to read slot contactCount+1.
        if (contactCount != 5)
        {
            addEmergencyContact.setEnabled(false);
            addEmergencyContact.setAlpha(0.5f);
            removeEmergencyContact.setEnabled(false);
            removeEmergencyContact.setAlpha(0.5f);
            contactAction = 1;
            saveContacts.setEnabled(true);
            saveContacts.setAlpha(1f);
        }
    }

    @OnClick(R.id.removeEmergencyContact) void removeEmergencyContact()
    {
        // Hides and locks the highest filled slot without clearing its text.
        switch (contactCount)
        {
            case 1:
                new MaterialDialog.Builder(getActivity())
                        .title("At least one admin contact is required")
                        .canceledOnTouchOutside(true)
                        .show();
            case 2:
                etTrackerP2.setVisibility(View.GONE);
                etTrackerP2.setEnabled(false);
                break;
            case 3:
                etTrackerP3.setVisibility(View.GONE);
                etTrackerP3.setEnabled(false);
                break;
            case 4:
                etTrackerP4.setVisibility(View.GONE);
                etTrackerP4.setEnabled(false);
                break;
            case 5:
                etTrackerP5.setVisibility(View.GONE);
                etTrackerP5.setEnabled(false);
                break;
        }
        // With a single contact, the buttons and contactAction are left unchanged, so the only
        // admin number is never queued for removal.
        if (contactCount != 1)
        {
            addEmergencyContact.setEnabled(false);
            addEmergencyContact.setAlpha(0.5f);
            removeEmergencyContact.setEnabled(false);
            removeEmergencyContact.setAlpha(0.5f);
            contactAction = 2;
            saveContacts.setEnabled(true);
            saveContacts.setAlpha(1f);
        }
    }

    @OnClick(R.id.btn_tracker_config_save_contacts) void saveEmergencyContacts()
    {
        EditText contactField = null;
        // The copy is taken before the number is checked. A rejected number still replaces
        // pendingSettings, but nothing is sent or saved.
        pendingSettings = currentSettings.copy();
        // contactAction and contactCount together pick the field and the slot. For example, adding
        // with contactCount 1 writes etTrackerP2 into adminNumber2, and removing with contactCount
        // 3 blanks adminNumber3 and reads etTrackerP3.
        if (contactAction == 1)
        {
            switch (contactCount)
            {
                case 1:
                    contactField = etTrackerP2;
                    pendingSettings.setAdminNumber2(contactField.getText().toString());
                    break;
                case 2:
                    contactField = etTrackerP3;
                    pendingSettings.setAdminNumber3(contactField.getText().toString());
                    break;
                case 3:
                    contactField = etTrackerP4;
                    pendingSettings.setAdminNumber4(contactField.getText().toString());
                    break;
                case 4:
                    contactField = etTrackerP5;
                    pendingSettings.setAdminNumber5(contactField.getText().toString());
                    break;
            }
        }
        else if (contactAction == 2)
        {
            switch (contactCount)
            {
                case 2:
                    contactField = etTrackerP2;
                    pendingSettings.setAdminNumber2("");
                    break;
                case 3:
                    contactField = etTrackerP3;
                    pendingSettings.setAdminNumber3("");
                    break;
                case 4:
                    contactField = etTrackerP4;
                    pendingSettings.setAdminNumber4("");
                    break;
                case 5:
                    contactField = etTrackerP5;
                    pendingSettings.setAdminNumber5("");
                    break;
            }
        }
        else if (contactAction == 0)
        {
            contactField = etTrackerP1;
            pendingSettings.setAdminNumber1(contactField.getText().toString());
        }
        // For a removal, contactField still holds the old number's text, and that text goes out with the
        // noadmin command.
        String number = contactField.getText().toString();
        // The whole string must be +91 followed by 9 to 15 digits. +911234567890 has 10 digits
        // after the prefix and passes, while 1234567890 or +91 12345 67890 fails.
        if (!number.matches("(\\+91\\d{9,15}){1}"))
        {
            contactField.setError("Number should start with +91 and then the phone number");
            return;
        }
        // Adding and first-contact send the admin command, and removal sends the noadmin command.
        // pendingSettings is saved only after AdminSmsCallback gets the tracker's acknowledgement.
        if (contactAction == 1)
        {
            setAdminNumber(number);
        }
        else if (contactAction == 2)
        {
            removeAdminNumber(number);
        }
        else
        {
            setAdminNumber(number);
        }
    }

    /**
     * Downloads the icon from the given URL on a background thread and sets it on the image view
     * on the main thread. Any failure is printed and leaves bitmap null, so onPostExecute then
     * clears the view rather than showing the placeholder. After cancel in onDestroyView,
     * AsyncTask skips onPostExecute, so the unbound view is not touched.
     */
    class IconLoadTask extends AsyncTask<String, Integer, Void>
    {
        private Bitmap bitmap;

        @Override protected Void doInBackground(String... params)
        {
            try (InputStream in = new URL(params[0]).openConnection().getInputStream())
            {
                bitmap = BitmapFactory.decodeStream(in);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override protected void onPostExecute(Void param)
        {
            super.onPostExecute(param);
            ivTrackerIcon.setImageBitmap(bitmap);
        }
    }

    /**
     * Drives the heartbeat progress dialog through the three SMS stages. Only a successful
     * acknowledgement saves pendingSettings, which carries the new frequency.
     */
    private class HeartbeatSmsCallback implements SmsSender.ResultListener
    {
        MaterialDialog dialog = null;

        public HeartbeatSmsCallback(MaterialDialog dialog)
        {
            this.dialog = dialog;
        }

        @Override public void onSent(boolean success, String reason)
        {
            Timber.d("smsSendStatus success:%b,error:%s", success, reason);
            // A failure at this or any later stage hides the spinner and turns the dialog into an
            // error with a Cancel button. pendingSettings is then left unsaved until the next edit
            // replaces it.
            if (!success)
            {
                dialog.setTitle("Error applying settings (" + reason + ")");
                dialog.setContent("Please make sure your phone has outgoing SMS and is not in airplane mode");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(DialogAction.NEGATIVE, R.string.dialog_action_cancel);
                dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
            }
            else
            {
                dialog.setContent("SMS sent");
            }
        }

        @Override public void onDelivered(boolean success, String reason)
        {
            Timber.d("smsDeliveryStatus success:%b,error:%s", success, reason);
            if (!success)
            {
                dialog.setTitle("Error applying settings (" + reason + ")");
                dialog.setContent("Please make sure the device is turned on");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(DialogAction.NEGATIVE, R.string.dialog_action_cancel);
                dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
            }
            else
            {
                dialog.setContent("SMS received");
            }
        }

        /**
         * The reply text is not used, and success alone decides the outcome. On success the dialog
         * shows Settings saved with an OK button, and the copy goes to presenter.saveSettings,
         * whose success path onSettingsSaved then shows.
         */
        @Override public void onAck(boolean success, String reply)
        {
            if (!success)
            {
                dialog.setContent("No acknowledgement from tracker!");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(DialogAction.NEGATIVE, R.string.dialog_action_cancel);
                dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
            }
            else
            {
                dialog.setTitle("Settings saved");
                dialog.setContent("");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(DialogAction.POSITIVE, "OK");
                dialog.getActionButton(DialogAction.NEGATIVE).setVisibility(View.GONE);
                dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                presenter.saveSettings(pendingSettings);
            }
        }
    }

    /**
     * Uses the same stages and dialog handling as HeartbeatSmsCallback, but for admin-number
     * commands. Its acknowledgement saves the pendingSettings prepared by saveEmergencyContacts.
     */
    private class AdminSmsCallback implements SmsSender.ResultListener
    {
        MaterialDialog dialog = null;

        public AdminSmsCallback(MaterialDialog dialog)
        {
            this.dialog = dialog;
        }

        @Override public void onSent(boolean success, String reason)
        {
            Timber.d("smsSendStatus success:%b,error:%s", success, reason);
            if (!success)
            {
                dialog.setTitle("Error applying settings (" + reason + ")");
                dialog.setContent("Please make sure your phone has outgoing SMS and is not in airplane mode");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(DialogAction.NEGATIVE, R.string.dialog_action_cancel);
                dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
            }
            else
            {
                dialog.setContent("SMS sent");
            }
        }

        @Override public void onDelivered(boolean success, String reason)
        {
            Timber.d("smsDeliveryStatus success:%b,error:%s", success, reason);
            if (!success)
            {
                dialog.setTitle("Error applying settings (" + reason + ")");
                dialog.setContent("Please make sure the device is turned on");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(DialogAction.NEGATIVE, R.string.dialog_action_cancel);
                dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
            }
            else
            {
                dialog.setContent("SMS received");
            }
        }

        @Override public void onAck(boolean success, String reply)
        {
            // On failure, the contact buttons stay locked and contactAction keeps its value. The
            // save button therefore stays enabled and can send the same change again.
            if (!success)
            {
                dialog.setContent("No acknowledgement from tracker!");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(DialogAction.NEGATIVE, R.string.dialog_action_cancel);
                dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
            }
            else
            {
                dialog.setTitle("Settings saved");
                dialog.setContent("");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(DialogAction.POSITIVE, "OK");
                dialog.getActionButton(DialogAction.NEGATIVE).setVisibility(View.GONE);
                dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                presenter.saveSettings(pendingSettings);
            }
        }
    }
    // endregion send sms
}
