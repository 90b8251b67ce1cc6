/*
 * Builds a meeting row from the chosen lead and the form, stores it in the local meeting table,
 * and then starts an upload when the device is online. onCreate reads the extras and loads the
 * lead and any meeting being rescheduled from the local tables. It then wires the lead dropdown,
 * the date and time pickers, the tag dialog and the two buttons. The listeners write into shared
 * fields (selectedLeadModel, selected_tag_ids) and the form's text, and saveMeeting reads them
 * back. Network work goes through the presenter, whose callbacks arrive on the BaseView methods at
 * the end.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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
import sixth.sense.sixthsensecrm.database.table.TableUser;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.UserDepartmentModel;

/**
 * Schedules a meeting or call with a lead. Without extras the lead is picked by name. With
 * "PandingFlag" "CallingFromLeadActivity" the lead comes in keySelectedLead; with any other
 * "PandingFlag" it comes in "lead_id" and "lm_id" names the cancelled meeting being rescheduled.
 * A saved meeting returns RESULT_OK.
 */
public class MeetingAddActivity extends BaseActivity implements BaseView {

    private static final String TAG = "MeetingAddActivity";

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.llleadname1)
    LinearLayout llleadname1;
    @BindView(R.id.etleadtitle)
    AutoCompleteTextView etleadtitle;
    @BindView(R.id.etmeetingagenda)
    EditText etmeetingagenda;
    @BindView(R.id.etdate)
    EditText etdate;
    @BindView(R.id.ettime)
    EditText ettime;
    @BindView(R.id.etname)
    EditText etname;
    @BindView(R.id.etdesignation)
    EditText etdesignation;
    @BindView(R.id.etmobileno)
    EditText etmobileno;
    @BindView(R.id.etphone)
    EditText etphone;
    @BindView(R.id.etemail)
    EditText etemail;
    @BindView(R.id.etwebsite)
    EditText etwebsite;
    @BindView(R.id.etaddress)
    EditText etaddress;
    @BindView(R.id.etdescription)
    EditText etdescription;
    @BindView(R.id.ivattachimage)
    ImageView ivattachimage;
    @BindView(R.id.tvcancel)
    TextView tvcancel;
    @BindView(R.id.tvsave)
    TextView tvsave;
    /**
     * Shows the tagged users' names joined by commas; their ids are kept apart in
     * selected_tag_ids.
     */
    @BindView(R.id.etTagUsers)
    EditText etTagUsers;
    /**
     * When checked, saveMeeting writes lm_type "meeting"; in every other case it writes "call".
     */
    @BindView(R.id.rb_meeting)
    RadioButton rb_meeting;
    @BindView(R.id.rb_call)
    RadioButton rb_call;

    Context mContext;
    /**
     * Used only for the upload after a save; it reports back through the BaseView methods below,
     * because it receives this activity as its view.
     */
    APIRequestHandlerPresenter apiRequestHandlerPresenter;
    TableLead tableLead;
    TableLeadMeeting tableLeadMeeting;

    /**
     * The lead the meeting is for; null until one is picked or passed in.
     */
    LeadModel selectedLeadModel = null;
    /**
     * The cancelled meeting being rescheduled; null otherwise.
     */
    LeadMeetingModel selectedLeadMeetingModel = null;

    /**
     * Filled only when no lead was passed in; otherwise it stays empty and the dropdown has no
     * adapter.
     */
    List<LeadModel> leadModelList = new ArrayList<>();
    List<String> list_lead_name = new ArrayList<>();

    /**
     * Comma-separated ids of the users tagged in the dialog. Written to the meeting's tag_user.
     */
    String selected_tag_ids = "";

    /**
     * The date and time the pickers open at: when the screen was built.
     */
    int year, month, day, hour, minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_add);
        // Must come before any use of the @BindView fields, which are null until bound.
        ButterKnife.bind(this);
        mContext = this;
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        tableLead = new TableLead(mContext);
        tableLeadMeeting = new TableLeadMeeting(mContext);

        // All three stay null when the intent has no extras, which leads to picking the lead by
        // name.
        String pandingflag = null, get_lead_id = null, get_lm_id = null;
        if (getIntent().getExtras() != null) {
            pandingflag = getIntent().getExtras().getString("PandingFlag", null);
            // Only the flag "CallingFromLeadActivity" reads keySelectedLead; any other flag, or
            // extras without a flag, read "lead_id".
            get_lead_id = getIntent().getExtras().getString("CallingFromLeadActivity".equals(pandingflag) ? DataHandler.keySelectedLead : "lead_id", null);
            get_lm_id = getIntent().getExtras().getString("lm_id", null);
        }
        Log.d(TAG, "onCreate: pandingflag " + pandingflag + " get_lead_id " + get_lead_id + " get_lm_id " + get_lm_id);

        if (get_lead_id != null) {
            // If the id matches no row, selectedLeadModel stays null and the screen falls back to
            // the name dropdown below.
            selectedLeadModel = tableLead.select_single_lead(get_lead_id.trim());
        }
        if (get_lm_id != null) {
            // If no meeting has this lm_id, selectedLeadMeetingModel stays null and the save
            // inserts a meeting without updating any old one.
            selectedLeadMeetingModel = tableLeadMeeting.select_single_meeting(get_lm_id);
        }

        if (selectedLeadModel != null) {
            // A lead passed in is fixed: its name is shown but cannot be changed.
            etleadtitle.setText(selectedLeadModel.lead_name);
            etleadtitle.setEnabled(false);
            showLeadDetails(selectedLeadModel);
        } else {
            // Leads with lead_status "404" are removed ones. list_lead_name keeps the order of
            // leadModelList, so an index into one is an index into the other.
            leadModelList = tableLead.select_list_model(TableLead.COLUMN, "lead_status!=?",
                    new String[]{"404"}, false, null, null, null, null);
            for (LeadModel leadModel : leadModelList) {
                list_lead_name.add(leadModel.lead_name);
            }
            etleadtitle.setAdapter(new ArrayAdapter<>(mContext, R.layout.spinner_item, list_lead_name));
            etleadtitle.setOnItemClickListener((parent, view, position, id) -> {
                // The dropdown position is within the filtered names, so the name is looked up in
                // the full list. With two leads of the same name, the first is taken.
                selectedLeadModel = leadModelList.get(list_lead_name.indexOf((String) parent.getItemAtPosition(position)));
                showLeadDetails(selectedLeadModel);
            });
        }

        // A rescheduled meeting keeps the agenda and type of the cancelled one.
        if (selectedLeadMeetingModel != null) {
            etmeetingagenda.setText(selectedLeadMeetingModel.lm_title);
            // This only sets the call button; for any other type the layout's default check is
            // left as it is.
            rb_call.setChecked(selectedLeadMeetingModel.lm_type.equalsIgnoreCase("call"));
        }

        // Read once, so both pickers always open at the moment the screen was built.
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        etdate.setOnClickListener(view -> {
            // The picker takes the 0-based month as it is; only the callback adds 1. The
            // callback's parameters shadow the fields, so the fields never change and the picker
            // reopens at the first date, not at the last one picked.
            DatePickerDialog dp = new DatePickerDialog(mContext, (datePicker, year, month, dayOfMonth) -> showDate(year, month + 1, dayOfMonth, etdate), year, month, day);
            dp.setTitle("Select Meeting Date");
            dp.show();
        });

        ettime.setOnClickListener(view -> {
            // false asks for a 12-hour picker, but the callback still receives the hour as 0 to
            // 23.
            TimePickerDialog tp = new TimePickerDialog(mContext, (timePicker, hour, minute) -> showTime(hour, minute, ettime), hour, minute, false);
            tp.setTitle("Select Meeting Time");
            tp.show();
        });

        etTagUsers.setOnClickListener(view -> {
            // The users are read again from TableUser on every click, with no filter, so the list
            // follows the table.
            List<UserDepartmentModel> userDepartmentModelList = new TableUser(mContext).select_list_model(TableUser.COLUMN, null, null, false, null, null, null, null);
            String[] user_ids = new String[userDepartmentModelList.size()];
            final String[] user_names = new String[userDepartmentModelList.size()];
            // Every user starts unticked each time the dialog opens, and OK replaces the previous
            // selection.
            boolean[] checkedItems = new boolean[userDepartmentModelList.size()];
            for (int i = 0; i < userDepartmentModelList.size(); i++) {
                UserDepartmentModel userDepartmentModel = userDepartmentModelList.get(i);
                user_ids[i] = userDepartmentModel.user_id;
                user_names[i] = userDepartmentModel.user_full_name;
                checkedItems[i] = false;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Tag Users")
                    .setMultiChoiceItems(user_names, checkedItems,
                            (dialogInterface, which, isChecked) -> checkedItems[which] = isChecked);
            builder.setPositiveButton("Ok", (dialogInterface, which) -> {
                dialogInterface.dismiss();
                selected_tag_ids = "";
                String fullname = "";
                for (int i = 0; i < user_names.length; i++) {
                    if (checkedItems[i]) {
                        // Ids are joined with commas and the trailing comma is cut below, e.g.
                        // users 4 and 9 give "4,9". With nobody ticked the value stays "".
                        selected_tag_ids = selected_tag_ids + user_ids[i] + ",";
                        fullname = fullname + user_names[i] + ",";
                    }
                }
                // A non-empty selection always ends in a comma, so one character is cut from both
                // strings; "4," becomes "4".
                if (selected_tag_ids.length() > 1) {
                    selected_tag_ids = selected_tag_ids.substring(0, selected_tag_ids.length() - 1);
                    fullname = fullname.substring(0, fullname.length() - 1);
                }
                etTagUsers.setText(fullname);
            }).setNegativeButton("Cancel", (dialogInterface, which) -> dialogInterface.dismiss());
            builder.show();
        });

        tvsave.setOnClickListener(view -> saveMeeting());
        tvcancel.setOnClickListener(view -> goBack());
    }

    /**
     * Fills the contact fields from the lead and its primary contact (the one with email_status
     * "1"), when it has one.
     */
    private void showLeadDetails(LeadModel leadModel) {
        // Returns null when the lead has no contact with email_status "1". In that case only the
        // lead's own fields are used.
        LeadClientModel leadClientModel = new TableLeadClient(mContext).select_single_model(TableLeadClient.COLUMN, "lead_id=? AND email_status=?", new String[]{leadModel.lead_id, "1"}, false, null, null, null, null);
        // Without a primary contact, the name falls back to the lead's contact_name and the other
        // contact fields are blanked, so nothing from a lead chosen earlier remains.
        etname.setText(leadClientModel != null ? leadClientModel.name : leadModel.contact_name);
        etdesignation.setText(leadClientModel != null ? leadClientModel.designation : "");
        etmobileno.setText(leadClientModel != null ? leadClientModel.mobile_number : "");
        etemail.setText(leadClientModel != null ? leadClientModel.email : "");
        etphone.setText(leadModel.phone_number);
        etwebsite.setText(leadModel.website);
        etaddress.setText(leadModel.address);
        etdescription.setText(leadModel.notes);
    }

    /**
     * Stores the meeting with action_status "0" for the upload and notification_status "0" for the
     * reminders. The lead, agenda, date and time must be filled, or nothing is saved.
     */
    private void saveMeeting() {
        // The || chain stops at the first failing field, so later fields are not checked. For the
        // lead, the value passed is the chosen lead's name and not the typed text, so text typed
        // without picking from the dropdown is passed as "".
        if (!Utility.checkinput(mContext, etleadtitle, selectedLeadModel != null ? selectedLeadModel.lead_name : "")
                || !Utility.checkinput(mContext, etmeetingagenda, etmeetingagenda.getText().toString().trim())
                || !Utility.checkinput(mContext, etdate, etdate.getText().toString().trim())
                || !Utility.checkinput(mContext, ettime, ettime.getText().toString().trim())) {
            return;
        }
        String userId = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId, "");
        LeadMeetingModel leadMeetingModel = new LeadMeetingModel();
        // lm_id gets the same value as id. lm_id is the key that select_single_meeting and the
        // update below match on.
        leadMeetingModel.id = Utility.getcurrenttime();
        leadMeetingModel.lm_id = leadMeetingModel.id;
        // Reached only after the lead check, which is given "" whenever no lead is chosen.
        leadMeetingModel.lead_id = selectedLeadModel.lead_id;
        leadMeetingModel.lm_title = etmeetingagenda.getText().toString().trim();
        leadMeetingModel.lm_date = etdate.getText().toString().trim();
        leadMeetingModel.lm_time = ettime.getText().toString().trim();
        leadMeetingModel.lm_cancel_status = "0";
        leadMeetingModel.lm_response_lavel = "0";
        // A new meeting starts with lm_shedule_status "0"; the block below sets it to "1" on the
        // meeting being replaced.
        leadMeetingModel.lm_shedule_status = "0";
        leadMeetingModel.status = "1";
        leadMeetingModel.create_by = userId;
        leadMeetingModel.update_by = userId;
        leadMeetingModel.create_date = Utility.getcurrentDateTime();
        leadMeetingModel.update_date = Utility.getcurrentDateTime();
        leadMeetingModel.sync_date_time = Utility.getcurrentDateTime();
        leadMeetingModel.user_all_level = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserAllLevel, "");
        leadMeetingModel.action_status = "0";
        // The value is "" when nobody was tagged or the dialog was never confirmed.
        leadMeetingModel.tag_user = selected_tag_ids;
        leadMeetingModel.notification_status = "0";
        leadMeetingModel.lm_type = rb_meeting.isChecked() ? "meeting" : "call";
        // The new row is inserted before the old one is updated, so the old row only points to a
        // date that is already stored.
        tableLeadMeeting.insertData(leadMeetingModel);

        // The cancelled meeting records when it was rescheduled to, as a meeting with a next
        // meeting does.
        if (selectedLeadMeetingModel != null) {
            ContentValues cvM = new ContentValues();
            cvM.put("lm_shedule_status", "1");
            cvM.put("lm_next_meeting_date", leadMeetingModel.lm_date);
            cvM.put("lm_next_meeting_time", leadMeetingModel.lm_time);
            cvM.put("update_date", Utility.getcurrentDateTime());
            cvM.put("update_by", userId);
            // Setting action_status back to "0" queues the old row for upload again along with the
            // new one.
            cvM.put("action_status", "0");
            // Only the row whose lm_id matches the cancelled meeting changes.
            tableLeadMeeting.updateData(cvM, "lm_id=?", new String[]{selectedLeadMeetingModel.lm_id});
        }

        // The meeting is already stored, so the save does not depend on the network.
        if (isConnected()) {
            // Runs after both writes, so the upload sees the new meeting and the updated old one.
            apiRequestHandlerPresenter.uploadAll(false, false, true);
        }
        // RESULT_OK is set before finish; goBack never sets it.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Formats as year-month-day with a two-digit month and day. The caller adds 1 to the 0-based
     * Calendar month.
     */
    private void showDate(int year, int month, int day, EditText date) {
        // The month arrives already 1-based. For example, month 3 and day 7 become "03" and "07",
        // while 12 stays "12".
        String monthStr = String.valueOf(month);
        String dayStr = String.valueOf(day);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }
        if (dayStr.length() == 1) {
            dayStr = "0" + dayStr;
        }
        date.setText(year + "-" + monthStr + "-" + dayStr);
    }

    /**
     * Pads both parts to two digits before Utility.convertTime formats the text for display.
     */
    private void showTime(int hour, int minute, EditText time) {
        // For example, 9 and 5 give "09:05" and 14 and 30 give "14:30" before convertTime.
        String S_hour = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
        String S_minute = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
        time.setText(Utility.convertTime(S_hour + ":" + S_minute));
    }

    @Override
    public void onBackPressed() {
        // The back key and the home arrow leave the same way, without a result.
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    private void goBack() {
        finish();
    }

    @Override
    public void showMessage(String message, boolean isAlert) {
        // Any exception while showing is printed and dropped, so it never reaches the presenter.
        try {
            if (isAlert) {
                showAlertDialog("", message, getString(R.string.ok), false);
            } else {
                // The Snackbar is anchored on the root layout bound above.
                Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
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
        try {
            onErrorHandler(throwable, basePresenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Responses are not used; the screen's result is already set in saveMeeting.
     */
    @Override
    public void onResponseReceiver(List<Object> response) {
    }
}
