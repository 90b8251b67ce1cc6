/*
 * Shows one locally stored lead as a read-only form, with its meeting history beneath it. onCreate
 * binds the views, reads the lead id from the launching intent and creates one table helper per
 * lookup. initializeSpinner then loads each lookup list into a spinner adapter and calls makeView
 * last, because makeView finds spinner positions through those adapters. makeView fills the text
 * fields, locks each spinner on the lead's value, and inflates one row per recorded meeting. The
 * rest implements BaseView by forwarding to BaseActivity and printing any exception.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.table.TableCountry;
import sixth.sense.sixthsensecrm.database.table.TableIndustry;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.database.table.TableLeadSource;
import sixth.sense.sixthsensecrm.database.table.TableLeadStatus;
import sixth.sense.sixthsensecrm.database.table.TableState;
import sixth.sense.sixthsensecrm.model.CountryModel;
import sixth.sense.sixthsensecrm.model.IndustryModel;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.LeadProductModel;
import sixth.sense.sixthsensecrm.model.LeadSourceModel;
import sixth.sense.sixthsensecrm.model.LeadStatusModel;
import sixth.sense.sixthsensecrm.model.StateModel;

public class LeadViewActivity extends BaseActivity implements BaseView {

    /**
     * Tag string for this screen.
     */
    public static final String TAG = "LeadViewActivity";

    APIRequestHandlerPresenter apiRequestHandlerPresenter;

    /**
     * Set to this activity in onCreate and used as the context for the table helpers, the
     * presenter and colour lookups.
     */
    Context mContext;

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.etleadtitle)
    EditText etleadtitle;
    @BindView(R.id.etorganization)
    EditText etorganization;
    @BindView(R.id.etphone)
    EditText etphone;
    @BindView(R.id.etwebsite)
    EditText etwebsite;

    @BindView(R.id.etconcernname)
    EditText etconcernname;
    @BindView(R.id.etconcerndescription)
    EditText etconcerndescription;
    @BindView(R.id.etconcernmobile)
    EditText etconcernmobile;
    @BindView(R.id.etconcernemail)
    EditText etconcernemail;


    @BindView(R.id.etaddress)
    EditText etaddress;
    @BindView(R.id.etdescription)
    EditText etdescription;
    @BindView(R.id.etcity)
    EditText etcity;
    @BindView(R.id.etzip)
    EditText etzip;
    @BindView(R.id.spcountry)
    Spinner spcountry;
    @BindView(R.id.spstate)
    Spinner spstate;
    @BindView(R.id.spleadsource)
    Spinner spleadsource;
    @BindView(R.id.spleadstatus)
    Spinner spleadstatus;
    @BindView(R.id.spindustry)
    Spinner spindustry;

    /**
     * Read from the intent extras in onCreate; LeadID selects the lead row and its client row in
     * makeView.
     */
    String LeadType, LeadID;
    @BindView(R.id.llmeeting_trail)
    LinearLayout llmeeting_trail;
    @BindView(R.id.tvmeeting_trail)
    TextView tvmeeting_trail;

    /**
     * Each list backs the adapter built on it, so its entries set the spinner's positions.
     */
    List<CountryModel> countryModelList = new ArrayList<>();
    List<StateModel> stateModelList = new ArrayList<>();
    List<LeadSourceModel> leadSourceModelList = new ArrayList<>();
    List<LeadProductModel> productModelList = new ArrayList<>();
    List<LeadStatusModel> leadStatusModelList = new ArrayList<>();
    List<IndustryModel> industryModelList = new ArrayList<>();


    ArrayAdapter<CountryModel> adapter_country;
    ArrayAdapter<StateModel> adapter_state;
    ArrayAdapter<LeadSourceModel> adapter_lead_source;
    ArrayAdapter<LeadStatusModel> adapter_lead_status;
    ArrayAdapter<IndustryModel> adapter_industry;

    /**
     * One helper per local table, all created in onCreate before initializeSpinner queries them.
     */
    TableLead tableLead;
    TableLeadClient tableLeadClient;
    TableCountry tableCountry;
    TableLeadSource tableLeadSource;
    TableLeadStatus tableLeadStatus;
    TableState tableState;
    TableIndustry tableIndustry;
    TableLeadMeeting tableLeadMeeting;


    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
        setContentView(R.layout.activity_lead_view);

        // Must follow setContentView, because binding searches the window's view tree for the ids.
        ButterKnife.bind(this);

        mContext = this;

        // Built with this activity as its view callback and mContext as the context.
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        // With no extras at all, both values become empty strings; with extras that lack a key,
        // getString gives null instead.
        LeadType = getIntent().getExtras() != null ? getIntent().getExtras().getString("LeadType") : "";
        LeadID = getIntent().getExtras() != null ? getIntent().getExtras().getString("LeadID") : "";


        tableLead = new TableLead(mContext);
        tableCountry = new TableCountry(mContext);
        tableLeadSource = new TableLeadSource(mContext);
        tableLeadStatus = new TableLeadStatus(mContext);
        tableState = new TableState(mContext);
        tableIndustry = new TableIndustry(mContext);
        tableLeadMeeting = new TableLeadMeeting(mContext);
        tableLeadClient = new TableLeadClient(mContext);

        // Runs after every table helper exists, since the spinner lists and makeView read from
        // them.
        initializeSpinner();
    }


    /**
     * Fills the five spinner lists from their tables and attaches their adapters, then builds the
     * read-only view.
     */
    private void initializeSpinner() {

        // Only the column set is passed and the remaining arguments stay null. addAll appends, so
        // a second call would show every entry twice.
        countryModelList.addAll(tableCountry.select_list_model(TableCountry.COLUMN, null, null,
                false, null, null, null, null));
        adapter_country = new ArrayAdapter<>(this, R.layout.spinner_item, countryModelList);
        spcountry.setAdapter(adapter_country);


        leadSourceModelList.addAll(tableLeadSource.select_list_model(TableLeadSource.COLUMN, null, null,
                false, null, null, null, null));
        adapter_lead_source = new ArrayAdapter<>(this, R.layout.spinner_item, leadSourceModelList);
        spleadsource.setAdapter(adapter_lead_source);

        leadStatusModelList.addAll(tableLeadStatus.select_list_model(TableLeadStatus.COLUMN, null, null,
                false, null, null, null, null));
        adapter_lead_status = new ArrayAdapter<>(this, R.layout.spinner_item, leadStatusModelList);
        spleadstatus.setAdapter(adapter_lead_status);


        industryModelList.addAll(tableIndustry.select_list_model(TableIndustry.COLUMN, null, null,
                false, null, null, null, null));
        adapter_industry = new ArrayAdapter<>(this, R.layout.spinner_item, industryModelList);
        spindustry.setAdapter(adapter_industry);


        stateModelList.addAll(tableState.select_list_model(TableState.COLUMN, null, null,
                false, null, null, null, null));
        adapter_state = new ArrayAdapter<>(this, R.layout.spinner_item, stateModelList);
        spstate.setAdapter(adapter_state);

        // Called last because makeView needs the adapters to hold their lists when it asks for
        // positions.
        makeView();

    }


    /**
     * Fills the form from the lead row and its client row, then lists the lead's meetings; it
     * returns early when no lead matches LeadID.
     */
    private void makeView() {
        LeadModel leadModel = tableLead.select_single_lead(LeadID);
        // Reads the client row for this lead whose email_status is "1"; when none matches, the
        // contact fields keep their layout defaults.
        LeadClientModel leadClientModel = tableLeadClient.select_single_model(TableLeadClient.COLUMN, "lead_id=? AND email_status=?", new String[]{LeadID, "1"}, false, null, null, null, null);

        if (leadModel != null) {
            etleadtitle.setText(leadModel.lead_name);
            etorganization.setText(leadModel.organization);
            etphone.setText(leadModel.phone_number);
            etwebsite.setText(leadModel.website);
            etaddress.setText(leadModel.address);
            etcity.setText(leadModel.city);
            etzip.setText(leadModel.zip_code);
            etdescription.setText(leadModel.notes);


            if (leadClientModel != null) {
                etconcernname.setText(leadClientModel.name);
                etconcerndescription.setText(leadClientModel.designation);
                etconcernmobile.setText(leadClientModel.mobile_number);
                etconcernemail.setText(leadClientModel.email);
            }


            // Looks up the country by the id stored on the lead. The spinner is then disabled,
            // unfocusable and unclickable so the value stays fixed.
            CountryModel countryModel = tableCountry.select_single_model(TableCountry.COLUMN, "country_id=?", new String[]{leadModel.country}, false, null, null, null, null);
            spcountry.setEnabled(false);
            spcountry.setFocusable(false);
            spcountry.setClickable(false);
            // getPosition finds the entry through the model's equals and gives -1 when absent. A
            // missing model or -1 selects 0, and a match at index 2 selects 2. Position 0 fails
            // the > 0 test but still resolves to 0.
            spcountry.setSelection(countryModel != null && adapter_country.getPosition(countryModel) > 0 ? adapter_country.getPosition(countryModel) : 0);

            // State, lead source, lead status and industry below follow the same lookup, lock and
            // select steps as country.
            StateModel stateModel = tableState.select_single_model(TableState.COLUMN, "state_id=?", new String[]{leadModel.state}, false, null, null, null, null);
            spstate.setEnabled(false);
            spstate.setFocusable(false);
            spstate.setClickable(false);
            spstate.setSelection(stateModel != null && adapter_state.getPosition(stateModel) > 0 ? adapter_state.getPosition(stateModel) : 0);

            LeadSourceModel leadSourceModel = tableLeadSource.select_single_model(TableLeadSource.COLUMN, "lead_source_id=?", new String[]{leadModel.lead_source_id}, false, null, null, null, null);
            spleadsource.setEnabled(false);
            spleadsource.setFocusable(false);
            spleadsource.setClickable(false);
            spleadsource.setSelection(leadSourceModel != null && adapter_lead_source.getPosition(leadSourceModel) > 0 ? adapter_lead_source.getPosition(leadSourceModel) : 0);

            LeadStatusModel leadStatusModel = tableLeadStatus.select_single_model(TableLeadStatus.COLUMN, "lead_status_id=?", new String[]{leadModel.lead_status_id}, false, null, null, null, null);
            spleadstatus.setEnabled(false);
            spleadstatus.setFocusable(false);
            spleadstatus.setClickable(false);
            spleadstatus.setSelection(leadStatusModel != null && adapter_lead_status.getPosition(leadStatusModel) > 0 ? adapter_lead_status.getPosition(leadStatusModel) : 0);

            IndustryModel industryModel = tableIndustry.select_single_model(TableIndustry.COLUMN, "industry_id=?", new String[]{leadModel.industry}, false, null, null, null, null);
            spindustry.setEnabled(false);
            spindustry.setFocusable(false);
            spindustry.setClickable(false);
            spindustry.setSelection(industryModel != null && adapter_industry.getPosition(industryModel) > 0 ? adapter_industry.getPosition(industryModel) : 0);
        }

        // Without a lead there is no id to look up meetings for
        if (leadModel == null) {
            return;
        }

        // Selects only meetings whose start and end times are both non-empty (ifnull turns null
        // into ''), for this lead, newest lm_date first.
        List<LeadMeetingModel> lm_List = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN, "(ifnull(lm_start_time, '') != '' AND ifnull(lm_end_time, '') != '') AND lead_id=?",
                new String[]{leadModel.lead_id}, false, null, null, "lm_date DESC", null);

        // The heading shows even with no meetings, reading "No Meeting Found" when the list is
        // empty.
        tvmeeting_trail.setVisibility(View.VISIBLE);
        tvmeeting_trail.setText(lm_List.size() > 0 ? "Meeting History" : "No Meeting Found");


        // Each meeting becomes one inflated row appended to llmeeting_trail. makeView runs once
        // from onCreate, so rows are not duplicated.
        for (LeadMeetingModel lm_model : lm_List) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout parameters on the row's root element are not
            // applied.
            View itemView = inflater.inflate(R.layout.meeting_detail_list, null);

            TextView tv_datetime = itemView.findViewById(R.id.tvdatetime);
            ImageView status_marker = itemView.findViewById(R.id.iv_meeting_status);
            TextView tv_agenda = itemView.findViewById(R.id.tvagenda);
            TextView tv_notes = itemView.findViewById(R.id.tvnotes);


            tv_datetime.setText("Sch.: " + lm_model.lm_date + " " + lm_model.lm_time);
            tv_agenda.setText("Agenda: " + lm_model.lm_title);
            // Default text, replaced below for a cancelled meeting or a meeting with start or end
            // times.
            tv_notes.setText("Meeting Pending");

            // A cancel status of "1", in any letter case, marks the meeting cancelled. The note
            // shows the reason in red, or "NA" when the reason is null.
            if (lm_model.lm_cancel_status != null && lm_model.lm_cancel_status.equalsIgnoreCase("1")) {
                status_marker.setImageResource(R.drawable.ic_cancel);
                tv_notes.setText(lm_model.lm_cancel_reason != null ? "Reason: " + lm_model.lm_cancel_reason : "NA");
                tv_notes.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            } else {

                // Only when both times are empty is the schedule compared with the current time. A
                // true result from compareCurrentTimeymdhms shows the upcoming icon, and false
                // shows pending.
                if (Utility.isEmpty(lm_model.lm_start_time) && Utility.isEmpty(lm_model.lm_end_time)) {
                    // Spaces are stripped from the date and time separately, then joined with one
                    // space; a time of " 10:30:00" becomes "10:30:00".
                    if (Utility.compareCurrentTimeymdhms(lm_model.lm_date.replace(" ", "") + " " + lm_model.lm_time.replace(" ", ""))) {
                        //upcoming
                        status_marker.setImageResource(R.drawable.ic_upcoming);
                    } else {
                        //Pending
                        status_marker.setImageResource(R.drawable.ic_pending);
                    }

                } else {
                    //done
                    status_marker.setImageResource(R.drawable.ic_done);
                    // When lm_notes is null the row shows only "NA", even if a to-do list exists.
                    tv_notes.setText(lm_model.lm_notes != null ? "Notes: " + lm_model.lm_notes + ", ToDO: " + lm_model.lm_to_do_list : "NA");
                }
            }


            // Appended in query order, so the newest date is at the top.
            llmeeting_trail.addView(itemView);

        }


    }


    @Override
    public void onBackPressed() {
        // Back and the action-bar up arrow both end in goBack, which just finishes the activity.
        goBack();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home (up) item is handled here; any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void goBack() {
        finish();
    }


    /**
     * A dialog is used when fromDialog is set, otherwise a long Snackbar anchored on root. Any
     * exception is printed, not rethrown.
     */
    @Override
    public void showMessage(String message, boolean fromDialog) {
        try {
            if (fromDialog) {
                showAlertDialog("", message, getString(R.string.ok), false);
            } else {
                Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Left empty; no response is handled on this screen.
     */
    @Override
    public void onResponseReceiver(List<Object> response) {
    }


    /**
     * Wraps the BaseActivity progress bar so an exception while showing it is only printed.
     */
    @Override
    public void showProgress() {
        try {
            showProgressBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same guard as showProgress, for hiding the bar.
     */
    @Override
    public void hideProgress() {
        try {
            hideProgressBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hands the presenter the NetworkService that BaseActivity provides.
     */
    @Override
    public NetworkService getNetworkService() {
        return getService();
    }

    /**
     * Passes errors to BaseActivity's onErrorHandler and prints anything it throws.
     */
    @Override
    public void onErrorReceiver(Throwable throwable, BasePresenter basePresenter) {
        try {
            onErrorHandler(throwable, basePresenter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
