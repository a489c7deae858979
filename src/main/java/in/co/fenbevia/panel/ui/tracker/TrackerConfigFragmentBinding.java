/*
 * Connects a TrackerConfigFragment to its inflated layout. The constructor looks up each required
 * view by resource id through the Finder, stores it in the fragment's fields, and wires click
 * listeners that call the fragment's handler methods. Views that carry a listener are also kept in
 * this object's private fields so that unbind can detach those listeners later. unbind reverses
 * all of this in one pass and may run once; a second call throws. Inflating the layout again needs
 * a new binding.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import in.co.fenbevia.panel.R;

/**
 * The type parameter lets one binding class serve TrackerConfigFragment and its subclasses,
 * writing to the fields they inherit.
 */
public class TrackerConfigFragmentBinding<T extends TrackerConfigFragment> implements Unbinder {

    /**
     * Set by the constructor and cleared as the last step of unbind; a null value is how unbind
     * detects an earlier call.
     */
    protected T target;
    /**
     * Kept only so unbind can call setOnClickListener(null) on these views, because the target's
     * own fields for them are nulled before the listeners are removed.
     */
    private View deleteButtonView, deleteIconView, saveIconNameView;
    private View saveContactsView, saveHeartbeatView, addContactView, removeContactView;

    /**
     * target is final because the anonymous listeners below capture it. They call the fragment
     * passed here, not this.target, so clearing this.target alone would not stop them. The
     * description strings name the field and handler and appear in the error thrown when a view is
     * missing or has the wrong type.
     */
    public TrackerConfigFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws instead of returning null when the id is absent from
        // source or the view has another type, so each field bound here is non-null once the
        // constructor returns.
        target.etTrackerName = finder.findRequiredViewAsType(source, R.id.et_tracker_name, "field 'etTrackerName'", EditText.class);
        target.etTrackerP1 = finder.findRequiredViewAsType(source, R.id.et_tracker_p1, "field 'etTrackerP1'", EditText.class);
        target.etTrackerP2 = finder.findRequiredViewAsType(source, R.id.et_tracker_p2, "field 'etTrackerP2'", EditText.class);
        target.etTrackerP3 = finder.findRequiredViewAsType(source, R.id.et_tracker_p3, "field 'etTrackerP3'", EditText.class);
        target.etTrackerP4 = finder.findRequiredViewAsType(source, R.id.et_tracker_p4, "field 'etTrackerP4'", EditText.class);
        target.etTrackerP5 = finder.findRequiredViewAsType(source, R.id.et_tracker_p5, "field 'etTrackerP5'", EditText.class);
        // batteryLife is bound as a TextView, unlike the EditText fields around it; the class
        // argument must match the layout's view type or the cast check fails.
        target.batteryLife = finder.findRequiredViewAsType(source, R.id.tracker_battery_life, "field 'batteryLife'", TextView.class);
        target.trackerHeartbeat = finder.findRequiredViewAsType(source, R.id.tracker_heartbeat, "field 'trackerHeartbeat'", EditText.class);

        // Views with a click handler are fetched untyped first so the same View can receive the
        // listener, then cast separately for the typed field.
        View view = finder.findRequiredView(source, R.id.btn_tracker_delete, "field 'btnTrackerDelete' and method 'onDeleteDeviceClick'");
        target.btnTrackerDelete = finder.castView(view, R.id.btn_tracker_delete, "field 'btnTrackerDelete'", Button.class);
        deleteButtonView = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // re-enabled clicks after the previous one, so a quick double tap runs onDeleteDeviceClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View view) {
                                        target.onDeleteDeviceClick();
                                    }
                                }
        );

        target.trackerConfigContainer = finder.findRequiredViewAsType(source, R.id.tracker_config_container, "field 'trackerConfigContainer'", LinearLayout.class);

        view = finder.findRequiredView(source, R.id.iv_tracker_icon_delete, "field 'deleteTrackerIcon' and method 'deleteIcon'");
        target.deleteTrackerIcon = finder.castView(view, R.id.iv_tracker_icon_delete, "field 'deleteTrackerIcon'", ImageView.class);
        deleteIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View view) {
                                        // deleteIcon is the one handler here that receives the
                                        // clicked view, which is the same object stored in
                                        // deleteIconView.
                                        target.deleteIcon(view);
                                    }
                                }
        );

        target.ivTrackerIcon = finder.findRequiredViewAsType(source, R.id.iv_tracker_icon, "field 'ivTrackerIcon'", ImageView.class);
        target.scrollView = finder.findRequiredViewAsType(source, R.id.tracker_config_scrollview, "field 'scrollView'", NestedScrollView.class);

        view = finder.findRequiredView(source, R.id.btn_tracker_config_save_iconOrName, "field 'saveIconName' and method 'saveIconOrName'");
        target.saveIconName = finder.castView(view, R.id.btn_tracker_config_save_iconOrName, "field 'saveIconName'", Button.class);
        saveIconNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View view) {
                                        target.saveIconOrName();
                                    }
                                }
        );

        view = finder.findRequiredView(source, R.id.btn_tracker_config_save_contacts, "field 'saveContacts' and method 'saveEmergencyContacts'");
        target.saveContacts = finder.castView(view, R.id.btn_tracker_config_save_contacts, "field 'saveContacts'", Button.class);
        saveContactsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View view) {
                                        target.saveEmergencyContacts();
                                    }
                                }
        );


        view = finder.findRequiredView(source, R.id.btn_tracker_config_save_heartbeat, "field 'saveHeartbeat' and method 'saveHeartbeat'");
        target.saveHeartbeat = finder.castView(view, R.id.btn_tracker_config_save_heartbeat, "field 'saveHeartbeat'", Button.class);
        saveHeartbeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View view) {
                                        target.saveHeartbeat();
                                    }
                                }
        );

        // addEmergencyContact and removeEmergencyContact are cast to ImageButton, so the layout
        // views with these ids must be ImageButtons.
        view = finder.findRequiredView(source, R.id.addEmergencyContact, "field 'addEmergencyContact' and method 'addEmergencyContact'");
        target.addEmergencyContact = finder.castView(view, R.id.addEmergencyContact, "field 'addEmergencyContact'", ImageButton.class);
        addContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View view) {
                                        target.addEmergencyContact();
                                    }
                                }
        );
        view = finder.findRequiredView(source, R.id.removeEmergencyContact, "field 'removeEmergencyContact' and method 'removeEmergencyContact'");
        target.removeEmergencyContact = finder.castView(view, R.id.removeEmergencyContact, "field 'removeEmergencyContact'", ImageButton.class);
        removeContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View view) {
                                        target.removeEmergencyContact();
                                    }
                                }
        );
    }

    @Override
    public void unbind() {
        // Reads the field into a local so the null check and the clearing below work on the same
        // reference.
        final T target = this.target;
        // After a completed unbind this.target is null, so any further unbind call throws here.
        if (null == target) {
            throw new java.lang.IllegalStateException("Bindings already cleared.");
        }

        // Nulling the bound fields stops the fragment from holding views of a layout that is going
        // away; fragment code that reads these fields after unbind sees null.
        target.etTrackerName = null;
        target.etTrackerP1 = null;
        target.etTrackerP2 = null;
        target.etTrackerP3 = null;
        target.etTrackerP4 = null;
        target.etTrackerP5 = null;
        target.batteryLife = null;
        target.trackerHeartbeat = null;
        target.btnTrackerDelete = null;
        target.trackerConfigContainer = null;
        target.deleteTrackerIcon = null;
        target.ivTrackerIcon = null;
        target.scrollView = null;
        target.saveIconName = null;
        target.saveContacts = null;
        target.saveHeartbeat = null;
        target.addEmergencyContact = null;
        target.removeEmergencyContact = null;

        // Listeners are removed too because each one holds the fragment; a view that outlives this
        // binding would otherwise still call its handlers. All seven view fields are non-null here
        // because the constructor assigns every one of them before returning.
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        deleteIconView.setOnClickListener(null);
        deleteIconView = null;
        saveIconNameView.setOnClickListener(null);
        saveIconNameView = null;
        saveContactsView.setOnClickListener(null);
        saveContactsView = null;
        saveHeartbeatView.setOnClickListener(null);
        saveHeartbeatView = null;
        addContactView.setOnClickListener(null);
        addContactView = null;
        removeContactView.setOnClickListener(null);
        removeContactView = null;

        // Cleared last, so the check at the top sees null only after the fields and listeners
        // above have been released.
        this.target = null;
    }
}
