/*
 * Shows the leads not marked removed in a searchable list. Picking a lead asks for confirmation,
 * then waits for a location fix and writes it onto that lead's row. If online, it starts an
 * upload. APIRequestHandlerImp and GetLocationRequestImp call back into this activity through the
 * BaseView and GetLocationView methods, so those methods report progress, errors and messages for
 * both. The search box filters the same adapter the list shows.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.List;

import sixth.sense.sixthsensecrm.GetLocationRequestImp;
import sixth.sense.sixthsensecrm.GetLocationRequestPresenter;
import sixth.sense.sixthsensecrm.GetLocationView;
import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.adapter.ContactsAdapter;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.model.LeadModel;

/**
 * Lists the leads, searchable by name, and marks the current location as the location of the lead
 * the user picks. The lead row is left at action_status "0" for the upload.
 */
public class MarkLeadActivity extends BaseActivity implements BaseView, GetLocationView, ContactsAdapter.ContactsAdapterListener {

    /**
     * Bound in onCreate by findViewById. root is also the parent for Snackbars.
     */
    RelativeLayout root;
    EditText etsearch;
    RecyclerView rvleads;

    Context mContext;
    /**
     * Both presenters get this activity as their view, so their results come back through the
     * callback methods below.
     */
    APIRequestHandlerPresenter apiRequestHandlerPresenter;
    GetLocationRequestPresenter getLocationRequestPresenter;
    TableLead tableLead;
    ContactsAdapter contactsAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_lead);
        mContext = this;
        root = findViewById(R.id.root);
        etsearch = findViewById(R.id.etsearch);
        rvleads = findViewById(R.id.rvleads);

        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        getLocationRequestPresenter = new GetLocationRequestImp(this, mContext);
        // Gives access to the local lead table that the list is read from and the location is
        // written to.
        tableLead = new TableLead(mContext);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Leads with lead_status "404" are removed ones.
        List<LeadModel> leadModelList = tableLead.select_list_model(TableLead.COLUMN, "lead_status!=?",
                new String[]{"404"}, false, null, null, null, null);
        // The adapter keeps the loaded list and notifies this activity through onContactSelected
        // when a row is picked.
        contactsAdapter = new ContactsAdapter(mContext, leadModelList, this);
        rvleads.setLayoutManager(new LinearLayoutManager(mContext));
        rvleads.setAdapter(contactsAdapter);

        // Each keystroke re-runs the adapter's filter with the whole current text. Android's
        // Filter does the matching off the main thread and posts the result back.
        etsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contactsAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location updates start each time the screen returns, so a fix is being gathered before
        // the user picks a lead.
        getLocationRequestPresenter.startLocationUpdates();
        getLocationRequestPresenter.getLastLocation();
    }

    @Override
    public void onContactSelected(LeadModel contact) {
        new AlertDialog.Builder(mContext)
                .setTitle("Mark Location")
                .setMessage("Mark your current location as the location of " + contact.lead_name + "?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    dialog.dismiss();
                    submitData(contact);
                })
                .setNegativeButton("No", (dialog, which) -> dialog.cancel())
                .show();
    }

    /**
     * Waits up to 30 s for a location, then stores it on the lead. Without a fused fix
     * LocationService's fix is used; without either nothing is stored.
     */
    private void submitData(LeadModel leadModel) {
        // The callback gets the fix as strings. An empty latitude is the signal that no location
        // was found.
        getLocationRequestPresenter.whenLocated((lat, lng) -> {
            if (lat.equalsIgnoreCase("")) {
                showMessage("Your location could not be found. Please try again.", true);
                return;
            }
            // The current user's id is recorded both as the one who took the location and as the
            // last updater.
            String userId = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId);
            ContentValues cv = new ContentValues();
            cv.put("lead_lat", lat);
            cv.put("lead_long", lng);
            cv.put("location_taken_by", userId);
            // A newly marked location waits for approval.
            cv.put("location_approved", "0");
            cv.put("location_taken_date_time", Utility.getcurrentDateTime());
            cv.put("update_by", userId);
            cv.put("update_date", Utility.getcurrentDateTime());
            cv.put("sync_date_time", Utility.getcurrentDateTime());
            // The same timestamp source fills all three date fields, each read separately.
            cv.put("action_status", "0");
            // Only the row whose lead_id matches is changed. If none matches, nothing is written,
            // but the in-memory row below is still updated.
            tableLead.updateData(cv, "lead_id=?", new String[]{leadModel.lead_id});

            // The upload starts only when a connection exists. Offline, the row stays in its
            // pending state in the local table.
            if (isConnected()) {
                apiRequestHandlerPresenter.uploadAll(false, false, true);
            }
            // The row in the list shows the new state without reloading the list.
            leadModel.lead_lat = lat;
            leadModel.lead_long = lng;
            contactsAdapter.notifyDataSetChanged();
            showMessage("Location marked for " + leadModel.lead_name, false);
        });
    }

    @Override
    public void onLocationUpdate(String latitude, String longitude) {
        // The fix is read through whenLocated.
    }

    /**
     * The up arrow enabled in onCreate closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMessage(String message, boolean isAlert) {
        try {
            if (isAlert) {
                showAlertDialog("", message, getString(R.string.ok), false);
            } else {
                Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        // Called by the presenters around network work. Exceptions are swallowed so a progress
        // call cannot crash the screen.
        try {
            showProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try {
            hideProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public NetworkService getNetworkService() {
        return getService();
    }

    @Override
    public void onErrorReceiver(Throwable throwable, BasePresenter basePresenter) {
        // Network errors from the presenters are passed to BaseActivity's shared handler.
        try {
            onErrorHandler(throwable, basePresenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseReceiver(List<Object> response) {
    }
}
