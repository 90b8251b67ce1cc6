/*
 * Shows one scheduled meeting of a lead from the local database and lets the user start, end,
 * cancel, annotate or reschedule it. onCreate reads the lead id, meeting id and flag from the
 * intent extras and calls viewLeadDetails. viewLeadDetails hides every status view and action
 * button, reloads both rows, and shows again only the parts that fit the meeting's current state,
 * along with a history list of the lead's meetings. Each action writes its columns to
 * TableLeadMeeting, calls apiRequestHandlerPresenter.uploadAll when connected, and then calls
 * viewLeadDetails again so the screen matches the stored row. Start and end first wait for a GPS
 * fix, which arrives through onLocationUpdate or LocationService.mloc, and also store a
 * TableLiveLocation row that carries the battery level.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import sixth.sense.sixthsensecrm.GetLocationRequestImp;
import sixth.sense.sixthsensecrm.GetLocationRequestPresenter;
import sixth.sense.sixthsensecrm.GetLocationView;
import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.database.table.TableLiveLocation;
import sixth.sense.sixthsensecrm.database.table.TableUser;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.LiveLocationModel;
import sixth.sense.sixthsensecrm.model.UserDepartmentModel;
import sixth.sense.sixthsensecrm.serviceReceiver.LocationService;

public class MeetingViewActivity extends BaseActivity implements BaseView, GetLocationView {

    /**
     * Log tag used for the extras logged in onCreate and for the message insertLocation logs when
     * no user is logged in.
     */
    private static final String TAG = "MeetingViewActivity";

    //View Binders
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.llmeeting_trail)
    LinearLayout llmeeting_trail;
    @BindView(R.id.tvleadagenda)
    TextView tvleadagenda;
    @BindView(R.id.tvdate)
    TextView tvdate;
    @BindView(R.id.tvtaguser)
    TextView tvtaguser;
    @BindView(R.id.tvmeeting_trail)
    TextView tvmeeting_trail;
    @BindView(R.id.tvleadtitle)
    TextView tvleadtitle;
    @BindView(R.id.bmore)
    Button bmore;


    @BindView(R.id.tv_meeting_start_time)
    TextView tv_meeting_start_time;
    @BindView(R.id.tv_meeting_end_time)
    TextView tv_meeting_end_time;
    @BindView(R.id.tv_meeting_cancel_time)
    TextView tv_meeting_cancel_time;

    @BindView(R.id.tv_meeting_status)
    TextView tv_meeting_status;
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;

    @BindView(R.id.ll_meetings_of_call)
    LinearLayout ll_meetings_of_call;
    @BindView(R.id.tv_meetings_of_call)
    TextView tv_meetings_of_call;
    @BindView(R.id.bcall)
    Button bcall;
    @BindView(R.id.iv_meeting_type)
    ImageView iv_meeting_type;


    @BindView(R.id.b_start_meeting)
    Button b_start_meeting;

    @BindView(R.id.b_end_meeting)
    Button b_end_meeting;
    @BindView(R.id.b_note_meeting)
    Button b_note_meeting;
    @BindView(R.id.b_cancel_meeting)
    Button b_cancel_meeting;

    /**
     * Set to this in onCreate. Every dialog, table helper and intent here is built from it, so
     * nothing may use it before onCreate runs.
     */
    Context mContext;

    /**
     * Both models are reloaded by each viewLeadDetails call. The cancel, reschedule and submitData
     * paths read lm_id from selectedLeadMeetingModel, so they rely on at least one refresh having
     * run.
     */
    LeadModel selectedLeadModel = null;
    LeadMeetingModel selectedLeadMeetingModel = null;

    /**
     * Copied from the intent extras in onCreate and never changed afterwards. The activity
     * finishes at once unless all three are non-null. The two ids drive every refresh, and all
     * three are passed on to the note screen.
     */
    String pandingflag,get_lead_id,get_lm_id;

    int year;
    int month;
    int day;
    int hour;
    int minute;

    /**
     * Created once in onCreate. viewLeadDetails declares its own local TableLeadClient, which
     * shadows tableLeadClient inside that method and its listeners.
     */
    TableLead tableLead;
    TableLeadMeeting tableLeadMeeting;
    TableLeadClient tableLeadClient;

    /**
     * totalsec_in counts the one-second retries of the location wait in submitData and is reset to
     * 0 on each submit.
     */
    int totalsec_in =0,totalsec_out =0;
    /**
     * Built while the activity is constructed on the main thread, so the polling Runnable in
     * submitData runs on the UI thread and may touch views and dialogs directly.
     */
    Handler handler = new Handler();


    APIRequestHandlerPresenter apiRequestHandlerPresenter;
    GetLocationRequestPresenter getLocationRequestPresenter;
    /**
     * Holds the latest fix as strings. An empty latitude means "no fix yet" to submitData, which
     * clears both fields before it starts waiting.
     */
    String current_latitude = "",current_longitude = "";


    /**
     * Start button handler. submitData compares its type case-insensitively with "Start", so this
     * call takes the branch that writes the lm_start_* columns.
     */
    @OnClick(R.id.b_start_meeting)
    void b_start_meeting(){
        submitData("Start");
    }

    /**
     * Any type other than "Start" takes submitData's end branch, which writes lm_end_time and the
     * lm_end_* coordinates.
     */
    @OnClick(R.id.b_end_meeting)
    void b_end_meeting(){
        submitData("End");
    }

    @OnClick(R.id.b_note_meeting)
    void b_note_meeting(){
        // Opens the note screen with the same three extras this screen received. Request code 123
        // makes onActivityResult refresh the view when the note screen returns.
        Intent inext = new Intent(mContext, MeetingViewProgressActivity.class);
        inext.putExtra("PandingFlag", pandingflag);
        inext.putExtra("lead_id", get_lead_id);
        inext.putExtra("lm_id", get_lm_id);
        startActivityForResult(inext, 123);
    }

    @OnClick(R.id.b_progress_history)
    void b_progress_history(){
        // The progress history screen receives only the lead id, under the DataHandler.leadId key.
        Intent i = new Intent(mContext,MeetingProgressListActivity.class);
        i.putExtra(DataHandler.leadId,get_lead_id);
        startActivity(i);
    }

    /**
     * Asks for a cancel reason in a dialog. On OK, the row is marked canceled only when
     * Utility.checkinput accepts the trimmed text. The method then tries an upload, refreshes the
     * screen and offers to reschedule. Any exception while the dialog is being built is printed
     * and swallowed.
     */
    @OnClick(R.id.b_cancel_meeting)
    void b_cancel_meeting(){
        try {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
            final View mView = layoutInflaterAndroid.inflate(R.layout.alert_cancel_msg, null);
            final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(mContext);
            final EditText text_cancel_msg = mView.findViewById(R.id.et_cancel_msg);

            alertDialogBuilderUserInput.setView(mView);
            alertDialogBuilderUserInput.setPositiveButton(android.R.string.ok,(dialogBox, id) -> {
                // The dialog is dismissed before the reason is checked, so a rejected reason
                // leaves no dialog open, and the user has to press the cancel button again.
                dialogBox.dismiss();
                String valueText = text_cancel_msg.getText().toString().trim();

                if(Utility.checkinput(mContext,text_cancel_msg,valueText)){

                    ContentValues data = new ContentValues();
                    data.put("lm_cancel_reason", valueText);
                    data.put("lm_cancel_status", "1");
                    data.put("update_date", Utility.getcurrentDateTime());
                    data.put("update_by", DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                    // The start, end and cancel paths all set action_status to "0" before
                    // uploadAll runs.
                    data.put("action_status", "0");

                    // Only the row whose lm_id matches the meeting loaded by the last refresh is
                    // updated.
                    tableLeadMeeting.updateData(data, "lm_id=?", new String[]{selectedLeadMeetingModel.lm_id});

                    if (isConnected()) {
                        apiRequestHandlerPresenter.uploadAll(false, false, true);
                    }
                    // The refresh runs before makeAlert, so the screen behind the reschedule
                    // prompt already shows the canceled state.
                    viewLeadDetails(get_lead_id,get_lm_id);

                    makeAlert();
                }

            });

            alertDialogBuilderUserInput.setNegativeButton(android.R.string.cancel,(dialogBox, id) -> dialogBox.cancel());

            AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
            alertDialogAndroid.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable, so the user must answer it. "Yes" opens MeetingAddActivity with the literal
     * flag "PandingFlag" and the current lead and meeting ids, using request code 234. "No" only
     * closes the prompt.
     */
    private void makeAlert() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Next Meeting");
        builder.setCancelable(false);
        builder.setMessage("Do you want to reschedule this meeting?");
        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.cancel();
            Intent inext = new Intent(mContext, MeetingAddActivity.class);
            inext.putExtra("PandingFlag", "PandingFlag");
            inext.putExtra("lead_id", selectedLeadModel.lead_id);
            inext.putExtra("lm_id", selectedLeadMeetingModel.lm_id);
            startActivityForResult(inext, 234);
        });
        builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Returns from the note screen (123) and from the reschedule screen (234) refresh the view
     * whatever their result code is. The upload attempt below runs for every returning activity,
     * whatever its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            viewLeadDetails(get_lead_id,get_lm_id);
        }
        if (requestCode == 234) {
            viewLeadDetails(get_lead_id,get_lm_id);
        }

        if (isConnected()) {
            apiRequestHandlerPresenter.uploadAll(false, false, true);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Updates restart on every resume, so current_latitude can fill in while a start or end
        // waits for its fix.
        getLocationRequestPresenter.startLocationUpdates();
        getLocationRequestPresenter.getLastLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The updates asked for in onResume stop here and are asked for again on the next resume.
        getLocationRequestPresenter.stopLocationUpdates();
    }


    /**
     * Views are bound before any call to viewLeadDetails touches them. Both presenters are created
     * here, before onResume uses getLocationRequestPresenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_view);
        ButterKnife.bind(this);
        mContext = this;

        apiRequestHandlerPresenter = new APIRequestHandlerImp(this,mContext);
        getLocationRequestPresenter = new GetLocationRequestImp(this,mContext);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        // A missing bundle and a missing key both give null, and onCreate treats null as a reason
        // to finish.
        pandingflag = (getIntent().getExtras() != null) ? getIntent().getExtras().getString("PandingFlag", null) : null;
        get_lead_id = (getIntent().getExtras() != null) ? getIntent().getExtras().getString("lead_id", null) : null;
        get_lm_id = (getIntent().getExtras() != null) ? getIntent().getExtras().getString("lm_id", null) : null;

        Log.d(TAG, "onCreate: pandingflag " + pandingflag);
        Log.d(TAG, "onCreate: get_lead_id " + get_lead_id);
        Log.d(TAG, "onCreate: get_lm_id " + get_lm_id);


        tableLead = new TableLead(mContext);
        tableLeadMeeting = new TableLeadMeeting(mContext);
        tableLeadClient = new TableLeadClient(mContext);

        // All three extras must be present. The flag itself is not read again, apart from being
        // forwarded to the note screen.
        if (pandingflag != null && get_lead_id != null && get_lm_id != null) {
            try{
                // An exception from the first refresh is printed, and the activity stays open with
                // the layout as inflated.
                viewLeadDetails(get_lead_id,get_lm_id);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            finish();
        }
    }


    /**
     * Rebuilds the whole screen from the database. It is called from onCreate, the cancel dialog,
     * onActivityResult and submitData. It first hides every state-dependent view and button, and
     * later shows again only the ones that fit the stored meeting. So repeated calls never leave
     * the buttons of an earlier state visible.
     */
    @SuppressLint("SetTextI18n")
    private void viewLeadDetails(String lead_id,String lm_id) {
        tv_meeting_start_time.setVisibility(View.GONE);
        tv_meeting_end_time.setVisibility(View.GONE);
        tv_meeting_cancel_time.setVisibility(View.GONE);

        tv_total_time.setVisibility(View.GONE);

        ll_meetings_of_call.setVisibility(View.GONE);

        b_start_meeting.setVisibility(View.GONE);
        b_end_meeting.setVisibility(View.GONE);
        b_note_meeting.setVisibility(View.GONE);
        b_cancel_meeting.setVisibility(View.GONE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The lead id is trimmed before the lookup, but the meeting id is passed as received.
        selectedLeadModel = tableLead.select_single_lead(lead_id.trim());
        selectedLeadMeetingModel = tableLeadMeeting.select_single_meeting(lm_id);

        if (selectedLeadModel != null) {

            TableLeadClient tableLeadClient = new TableLeadClient(mContext);
            // The primary contact is the lead's client with email_status "1". It may be null, in
            // which case the details dialog shows "NA" for its fields.
            final LeadClientModel primary_leadClientModel = tableLeadClient.select_single_model(TableLeadClient.COLUMN, "lead_id=? AND email_status=?", new String[]{selectedLeadModel.lead_id, "1"}, false, null, null, null, null);
            // Cleared first, so each refresh rebuilds the history rows instead of adding to the
            // rows from the last call.
            llmeeting_trail.removeAllViews();


            // Spaces are removed inside the stored date and inside the stored time, and the two
            // are then joined with exactly one space before Utility.convertDateTimeToShow formats
            // them.
            tvdate.setText("Meeting: " + Utility.convertDateTimeToShow(selectedLeadMeetingModel.lm_date.replace(" ", "") + " " + selectedLeadMeetingModel.lm_time.replace(" ", "")));
            tvleadagenda.setText("Agenda: " + selectedLeadMeetingModel.lm_title);
            tvleadtitle.setText("Lead: " + selectedLeadModel.lead_name);
            // tag_user holds comma-separated user ids, and a null value gives no ids. Each id is
            // looked up in TableUser, and an id with no match adds "NA". For example, the ids
            // "7,9" where only 7 is found build "<name of 7>, NA, " before the trim below.
            String[] tag_user = ((selectedLeadMeetingModel.tag_user != null) ? selectedLeadMeetingModel.tag_user.split(",") : new String[]{});
            String name_tag_users = "";

            TableUser tableUserMeeting = new TableUser(mContext);
            for (String tag_user_id : tag_user) {
                UserDepartmentModel userDepartmentModel = tableUserMeeting.select_single_model(TableUser.COLUMN,
                        "user_id=?",
                        new String[]{tag_user_id}, false, null, null, null, null);

                name_tag_users = name_tag_users + ((userDepartmentModel != null) ? userDepartmentModel.user_full_name : "NA") + ", ";
            }
            // Removes the final ", ". For example, "A, B, " becomes "A, B". A string of two
            // characters or fewer, such as the ", " left by one empty name, becomes empty.
            if (name_tag_users.length() > 2) {
                name_tag_users = name_tag_users.substring(0, name_tag_users.length() - 2);
            } else {
                name_tag_users = "";
            }
            tvtaguser.setText("Tagged Users: " + name_tag_users);


            // A type of "call" in any letter case shows the phone icon and the call button. Null
            // or any other type shows the deal icon and hides the call button.
            if(selectedLeadMeetingModel.lm_type != null && selectedLeadMeetingModel.lm_type.equalsIgnoreCase("call")) {
                iv_meeting_type.setImageResource(R.drawable.ic_smartphone);
                bcall.setVisibility(View.VISIBLE);
            }else {
                iv_meeting_type.setImageResource(R.drawable.ic_deal);
                bcall.setVisibility(View.GONE);
            }

            // The listener is replaced on each refresh and captures the primary contact loaded by
            // that refresh. The full-screen dialog can only be closed with its tvcancel view.
            bmore.setOnClickListener(v -> {
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.activity_meeting_view_user);

                TextView tvleadtitle = dialog.findViewById(R.id.tvleadtitle);
                TextView tvname = dialog.findViewById(R.id.tvname);
                TextView tvdesignation = dialog.findViewById(R.id.tvdesignation);
                TextView tvmobileno = dialog.findViewById(R.id.tvmobileno);
                TextView tvphone = dialog.findViewById(R.id.tvphone);
                TextView tvemail = dialog.findViewById(R.id.tvemail);
                TextView tvwebsite = dialog.findViewById(R.id.tvwebsite);
                TextView tvaddress = dialog.findViewById(R.id.tvaddress);
                TextView tvdescription = dialog.findViewById(R.id.tvdescription);

                TextView tvcancel = dialog.findViewById(R.id.tvcancel);

                // An empty lead name is shown as "NA". The phone, website, address and notes below
                // are shown exactly as stored.
                tvleadtitle.setText(!selectedLeadModel.lead_name.equalsIgnoreCase("") ? selectedLeadModel.lead_name : "NA");
                tvname.setText((primary_leadClientModel != null) ? primary_leadClientModel.name : "NA");
                tvdesignation.setText((primary_leadClientModel != null) ? primary_leadClientModel.designation : "NA");
                tvmobileno.setText((primary_leadClientModel != null) ? primary_leadClientModel.mobile_number : "NA");
                tvemail.setText((primary_leadClientModel != null) ? primary_leadClientModel.email : "NA");

                tvphone.setText(selectedLeadModel.phone_number);
                tvwebsite.setText(selectedLeadModel.website);
                tvaddress.setText(selectedLeadModel.address);
                tvdescription.setText(selectedLeadModel.notes);


                tvcancel.setOnClickListener(view -> dialog.dismiss());

                dialog.show();
            });

            // Lists every client of the lead as "name / mobile". Choosing one dials it straight
            // away with ACTION_CALL, which the platform allows only when the app holds the
            // CALL_PHONE permission.
            bcall.setOnClickListener(v -> {

                List<LeadClientModel> leadClientModelList = tableLeadClient.select_list_model(TableLeadClient.COLUMN, "lead_id=?", new String[]{selectedLeadModel.lead_id}, false, null, null, null, null);
                if (leadClientModelList.size() > 0) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Choose Contact Number");

                    String[] names = new String[leadClientModelList.size()];
                    for (int i = 0; i < leadClientModelList.size(); i++) {
                        final LeadClientModel leadClientModel = leadClientModelList.get(i);
                        names[i] = leadClientModel.name + " / " + leadClientModel.mobile_number;
                    }

                    builder.setItems(names, (dialog, which) -> {
                        dialog.cancel();

                        String mobileno = leadClientModelList.get(which).mobile_number;

                        // Only the length is checked. For example, "12345" is rejected with a
                        // snackbar, while any string of 10 or more characters is dialed.
                        if (mobileno.length() >= 10) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + mobileno));
                            startActivity(callIntent);
                        } else {
                            showMessage("Not the correct mobile number",false);
                        }
                    });
                    builder.create().show();
                } else {
                    showMessage("No contact details found",false);
                }
            });




            // Meeting state, from first check to last: cancel status "1" shows the cancel time,
            // the reason and the "Canceled" status. With no start time, the Start and Cancel
            // buttons appear. With a start time but no end time, the status is "Running" and the
            // End button appears. With both times, the status is "Finish" and the total time is
            // shown, together with the notes if there are any, or else the Note button.
            if (selectedLeadMeetingModel.lm_cancel_status != null &&
                    selectedLeadMeetingModel.lm_cancel_status.equalsIgnoreCase("1")) {

                tv_meeting_cancel_time.setVisibility(View.VISIBLE);
                // A null update_date is passed to the formatter as an empty string.
                tv_meeting_cancel_time.setText("Meeting was canceled @" + Utility.convertDateTimeToShow((selectedLeadMeetingModel.update_date != null) ? selectedLeadMeetingModel.update_date: ""));
                tv_meeting_cancel_time.setTextColor(ContextCompat.getColor(mContext,R.color.red));

                System.out.println("asasasaasasasas=" + selectedLeadMeetingModel.lm_cancel_status + "<>" + selectedLeadMeetingModel.lm_cancel_status);
                tv_meeting_status.setText("Canceled");
                tv_meeting_status.setTextColor(ContextCompat.getColor(mContext,R.color.red));

                ll_meetings_of_call.setVisibility(View.VISIBLE);
                tv_meetings_of_call.setVisibility(View.VISIBLE);
                tv_meetings_of_call.setText(selectedLeadMeetingModel.lm_cancel_reason);
                tv_meetings_of_call.setTextColor(ContextCompat.getColor(mContext,R.color.red));

            }else {
                if (Utility.isnotnull(selectedLeadMeetingModel.lm_start_time)) {

                    tv_meeting_start_time.setVisibility(View.VISIBLE);
                    tv_meeting_start_time.setText("Meeting was started @" + Utility.convertDateTimeToShow(selectedLeadMeetingModel.lm_date + " " + selectedLeadMeetingModel.lm_start_time));
                    tv_meeting_status.setText("Running");


                    if (Utility.isnotnull(selectedLeadMeetingModel.lm_end_time)) {

                        tv_meeting_end_time.setVisibility(View.VISIBLE);
                        tv_meeting_end_time.setText("Meeting was Ended @" + Utility.convertDateTimeToShow(selectedLeadMeetingModel.lm_date + " " + selectedLeadMeetingModel.lm_end_time));
                        tv_meeting_status.setText("Finish");

                        tv_total_time.setVisibility(View.VISIBLE);
                        // The duration is computed by Utility.getTimeDifferance from the stored
                        // start and end times alone, without the date.
                        tv_total_time.setText("Total meeting time: " + Utility.getTimeDifferance(selectedLeadMeetingModel.lm_start_time, selectedLeadMeetingModel.lm_end_time));

                        if (Utility.isnotnull(selectedLeadMeetingModel.lm_notes)) {

                            ll_meetings_of_call.setVisibility(View.VISIBLE);
                            tv_meetings_of_call.setVisibility(View.VISIBLE);
                            tv_meetings_of_call.setText(selectedLeadMeetingModel.lm_notes);

                        } else {
                            b_note_meeting.setVisibility(View.VISIBLE);
                        }

                    } else {
                        b_end_meeting.setVisibility(View.VISIBLE);
                    }

                } else {
                    b_start_meeting.setVisibility(View.VISIBLE);
                    b_cancel_meeting.setVisibility(View.VISIBLE);
                }
            }



            // Every meeting of the lead is listed, the current one included, in the order "lm_date
            // DESC" gives in the query.
            List<LeadMeetingModel> leadMeetingModels = tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN, "lead_id=?", new String[]{selectedLeadModel.lead_id}, false, null, null, "lm_date DESC", null);
            tvmeeting_trail.setVisibility(View.VISIBLE);
            // The heading is always shown, and its text depends only on whether any row came back.
            tvmeeting_trail.setText((leadMeetingModels.size() > 0) ? "Meeting History" : "No Past Meeting Found");

            for (LeadMeetingModel leadMeetingModel : leadMeetingModels) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v1 = inflater.inflate(R.layout.meeting_detail_list, null, false);

                TextView tvdatetime = v1.findViewById(R.id.tvdatetime);
                ImageView iv_meeting_status = v1.findViewById(R.id.iv_meeting_status);
                TextView tvagenda = v1.findViewById(R.id.tvagenda);
                TextView tvnotes = v1.findViewById(R.id.tvnotes);

                tvdatetime.setText("Sch.: " + leadMeetingModel.lm_date + " " + leadMeetingModel.lm_time);
                tvagenda.setText("Agenda: " + leadMeetingModel.lm_title);
                tvnotes.setText("Meeting Pending");

                // Each row starts as "Meeting Pending". A canceled meeting gets the cancel icon
                // and its reason, or "NA" when the reason is null.
                if (leadMeetingModel.lm_cancel_status != null
                        && leadMeetingModel.lm_cancel_status.equalsIgnoreCase("1")) {

                    iv_meeting_status.setImageResource(R.drawable.ic_cancel);
                    tvnotes.setText((leadMeetingModel.lm_cancel_reason != null) ? "Reason: " + leadMeetingModel.lm_cancel_reason : "NA");
                    tvnotes.setTextColor(ContextCompat.getColor(mContext,R.color.red));

                }else {
                    // Only a meeting with neither a start nor an end time counts as not yet held.
                    // Utility.compareCurrentTimeymdhms on its space-stripped schedule then picks
                    // the upcoming or the pending icon. If either time is set, the row is marked
                    // done.
                    if (Utility.isEmpty(leadMeetingModel.lm_start_time) && Utility.isEmpty(leadMeetingModel.lm_end_time)) {
                        if (Utility.compareCurrentTimeymdhms(leadMeetingModel.lm_date.replace(" ", "") +
                                " " + leadMeetingModel.lm_time.replace(" ", ""))) {
                            iv_meeting_status.setImageResource(R.drawable.ic_upcoming);
                        } else {
                            iv_meeting_status.setImageResource(R.drawable.ic_pending);
                        }
                    } else {
                        iv_meeting_status.setImageResource(R.drawable.ic_done);
                        // When lm_notes is null the row shows "NA", even if a to-do list is
                        // stored.
                        tvnotes.setText((leadMeetingModel.lm_notes != null) ? "Notes: " + leadMeetingModel.lm_notes + ", ToDO: " + leadMeetingModel.lm_to_do_list : "NA");

                    }
                }
                llmeeting_trail.addView(v1);

            }
        }
    }


    /**
     * Back and the action bar's up arrow both go through goBack.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            goBack();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Finishes without setting a result, so a caller waiting for a result receives
     * RESULT_CANCELED.
     */
    private void goBack() {
        finish();
    }


    /**
     * With isAlert true the message goes to BaseActivity's alert dialog, and otherwise to a long
     * Snackbar on root. Any exception is printed and swallowed.
     */
    @Override
    public void showMessage(String message, boolean isAlert) {
        try{
            if(isAlert){
                showAlertDialog("", message, getString(R.string.ok), false);
            }else {
                Snackbar.make(root,message,Snackbar.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Responses delivered here do not change the screen, which is always rebuilt from the local
     * tables only.
     */
    @Override
    public void onResponseReceiver(List<Object> response) {
        //For Response
    }

    /**
     * Shown by submitData for the length of the location wait and hidden once the row is written.
     * Exceptions are swallowed in both directions.
     */
    @Override
    public void showProgress() {
       try{
           showProgressBar();
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    @Override
    public void hideProgress() {
        try{
            hideProgressBar();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Gives the presenters the NetworkService held by BaseActivity.
     */
    @Override
    public NetworkService getNetworkService() {
        return getService();
    }

    @Override
    public void onErrorReceiver(Throwable throwable, BasePresenter basePresenter) {
        try {
            onErrorHandler(throwable, basePresenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called with the fix from the location presenter, and by submitData itself with
     * LocationService.mloc's coordinates. A non-empty latitude here ends submitData's wait at its
     * next check.
     */
    @Override
    public void onLocationUpdate(String latitude, String longitude) {
        current_latitude = latitude;
        current_longitude = longitude;
    }


    /**
     * With the GPS provider off, this only shows a dialog that leads to the location settings, and
     * nothing is written. With GPS on, it starts LocationService, clears the old fix and polls
     * every second until a fix arrives or the retries run out. It then writes the start or end
     * time and coordinates, stores a live-location row, tries an upload and refreshes the screen.
     */
    private void submitData(String type) {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showProgress();
            // Runs LocationService as a foreground service. That service is where the
            // LocationService.mloc value checked by the poll comes from.
            ContextCompat.startForegroundService(mContext, new Intent(mContext, LocationService.class));
            totalsec_in=0;
            // Clearing the fields means the wait needs a fix that arrives after this tap.
            // LocationService.mloc is not cleared, so a value it already holds ends the wait at
            // the first check.
            current_latitude = current_longitude = "";
            // Polls once a second for a location fix, giving up after 30 tries
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The wait ends on a fix from onLocationUpdate, on a non-null
                    // LocationService.mloc (used when no fused fix came), or after 30 retries. The
                    // first check comes after 1 s, so the longest wait is about 31 s.
                    if (!current_latitude.equalsIgnoreCase("") || LocationService.mloc!=null || totalsec_in==30) {
                        if(current_latitude.equalsIgnoreCase("") && LocationService.mloc!=null){
                            onLocationUpdate(String.valueOf(LocationService.mloc.getLatitude()), String.valueOf(LocationService.mloc.getLongitude()));
                        }
                        // When the retries run out with no fix, the time is still written, with
                        // empty coordinates, and the toast says so.
                        if(current_latitude.equalsIgnoreCase("")){
                            Toast.makeText(mContext,"Submitting with no latitude longitude",Toast.LENGTH_SHORT).show();
                        }
                        ContentValues data = new ContentValues();
                        if (type.equalsIgnoreCase("Start")) {
                            data.put("lm_start_time", Utility.getcurrentTimeHMS());
                            data.put("lm_start_lat", current_latitude);
                            data.put("lm_start_lng", current_longitude);
                            // insertLocation receives the same possibly empty strings and stores a
                            // row only if both pass Utility.Locationisnotnull.
                            insertLocation(current_latitude,current_longitude,"meeting_start");
                        } else {
                            data.put("lm_end_time", Utility.getcurrentTimeHMS());
                            data.put("lm_end_lat", current_latitude);
                            data.put("lm_end_lng", current_longitude);
                            insertLocation(current_latitude,current_longitude,"meeting_end");
                        }

                        data.put("update_date", Utility.getcurrentDateTime());
                        data.put("update_by", DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                        // Only this path also stamps sync_date_time. The cancel path sets just
                        // update_date, update_by and action_status along with its own fields.
                        data.put("sync_date_time", Utility.getcurrentDateTime());
                        data.put("action_status", "0");
                        tableLeadMeeting.updateData(data,
                                "lm_id=?",
                                new String[]{selectedLeadMeetingModel.lm_id});

                        if (isConnected()) {
                            apiRequestHandlerPresenter.uploadAll(false, false, true);
                        }
                        // The progress bar is hidden before the refresh, so the buttons of the new
                        // state appear without it.
                        hideProgress();
                        viewLeadDetails(get_lead_id,get_lm_id);

                    } else {
                        totalsec_in++;
                        // Reschedules this same Runnable, so each retry adds one second to the
                        // wait.
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 1000);

        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Please enable the GPS of your device.")
                    .setCancelable(false)
                    .setPositiveButton("Goto settings", (dialog, id) -> {
                        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    });
            builder.setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }


    /*#### InsertLocation in Database ####*/
    private void insertLocation(String lat, String lng, String event_type) {

        // Passing a null receiver just returns the sticky ACTION_BATTERY_CHANGED intent. The
        // percentage is level divided by scale, times 100, then rounded. For example, level 57 and
        // scale 100 give 0.57, then 57.0, stored as "57".
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        float batteryPct = level / (float)scale;
        batteryPct = batteryPct*100;

        TableLiveLocation tableLiveLocation = new TableLiveLocation(mContext);
        // The same id string is passed as both of the first two constructor arguments.
        String ll_id = "mob_" + DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId) + "_" + Utility.getcurrenttime();
        LiveLocationModel liveLocationModel = new LiveLocationModel(ll_id, ll_id,
                DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId),
                DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserAllLevel),
                lat, lng, Utility.getcurrentDateTime(), "1", Utility.getcurrentDateTime(), "0", event_type,String.valueOf(Math.round(batteryPct)), Utility.getcurrentDate());

        // A row is stored only when a non-blank user id is saved and both coordinates pass
        // Utility.Locationisnotnull. Otherwise the event is dropped, and a log line is written
        // only for the missing user.
        if (DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId).trim().length() > 0) {
            if (Utility.Locationisnotnull(lat) && Utility.Locationisnotnull(lng)) {
                tableLiveLocation.insertData(liveLocationModel);
            }
        } else {
            Log.d(TAG, "Got the location but not inserted. Not logged in");
        }
    }

}
