/*
 * Records the outcome of one scheduled lead meeting or call and optionally books the next one, all
 * in local tables. onCreate reads the lead and meeting ids from the launching Intent, and
 * viewLeadDetails fills the spinners and pickers. Choosing a process type runs addExpenseForm,
 * which builds extra form fields from that type's JSON and keeps one reply row per field in
 * TableExpenseFormReply; listeners rewrite those rows as the user edits. b_submit then reads the
 * rows back, checks required answers, and writes a process row, an optional new meeting, and
 * updates to the meeting and lead. Location fields poll a Handler until LocationService or the
 * fused client yields coordinates.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableExpenseFormReply;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.database.table.TableLeadStatus;
import sixth.sense.sixthsensecrm.database.table.TableOpportunityState;
import sixth.sense.sixthsensecrm.database.table.TableProcess;
import sixth.sense.sixthsensecrm.database.table.TableProcessType;
import sixth.sense.sixthsensecrm.database.table.TableUser;
import sixth.sense.sixthsensecrm.model.ExpenseFormReplyModel;
import sixth.sense.sixthsensecrm.model.KeyValueModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.LeadStatusModel;
import sixth.sense.sixthsensecrm.model.OpportunityStateModel;
import sixth.sense.sixthsensecrm.model.ProcessModel;
import sixth.sense.sixthsensecrm.model.ProcessTypeModel;
import sixth.sense.sixthsensecrm.model.UserDepartmentModel;
import sixth.sense.sixthsensecrm.model.checkLeadStatus;
import sixth.sense.sixthsensecrm.serviceReceiver.LocationService;

import static sixth.sense.sixthsensecrm.Utility.checkinput;
import static sixth.sense.sixthsensecrm.Utility.getcurrentDate;
import static sixth.sense.sixthsensecrm.Utility.getcurrentDateTime;
import static sixth.sense.sixthsensecrm.Utility.getcurrenttime;
import static sixth.sense.sixthsensecrm.Utility.isnotnull;

/**
 * Screen for a pending meeting; it also serves as the BaseView for an APIRequestHandlerImp
 * presenter, whose callbacks are the overrides at the end of the class.
 */
public class MeetingViewProgressActivity extends BaseActivity implements BaseView {
    private static final String TAG = MeetingViewProgressActivity.class.getSimpleName();
    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.et_date)
    EditText et_date;
    @BindView(R.id.et_time)
    EditText et_time;

    @BindView(R.id.seek_response_levels)
    SeekBar seek_response_levels;

    @BindView(R.id.et_to_do_list)
    EditText et_to_do_list;

    @BindView(R.id.et_meeting_minutes)
    EditText et_meeting_minutes;

    @BindView(R.id.et_meeting_agenda)
    EditText et_meeting_agenda;

    @BindView(R.id.sp_lead_status)
    Spinner sp_lead_status;

    @BindView(R.id.rb_meeting)
    RadioButton rb_meeting;
    @BindView(R.id.rb_call)
    RadioButton rb_call;
    @BindView(R.id.rb_meeting_yes)
    RadioButton rb_meeting_yes;
    @BindView(R.id.rb_meeting_no)
    RadioButton rb_meeting_no;

    @BindView(R.id.et_forcast_close_date)
    EditText et_forcast_close_date;
    @BindView(R.id.et_expected_revenue)
    EditText et_expected_revenue;
    @BindView(R.id.et_add_new_link)
    EditText et_add_new_link;

    @BindView(R.id.sp_process_type)
    Spinner sp_process_type;

    @BindView(R.id.sp_stages)
    Spinner sp_stages;

    @BindView(R.id.sp_current_state)
    Spinner sp_current_state;

    @BindView(R.id.ll_schedule_next_meeting)
    LinearLayout ll_schedule_next_meeting;
    @BindView(R.id.ll_next_meeting)
    LinearLayout ll_next_meeting;
    @BindView(R.id.ll_move_to_opportunity)
    LinearLayout ll_move_to_opportunity;
    @BindView(R.id.ll_additionalform)
    LinearLayout ll_additionalform;
    @BindView(R.id.ll_additionalform_text)
    LinearLayout ll_additionalform_text;

    @BindView(R.id.cb_move_to_opportunity)
    CheckBox cb_move_to_opportunity;

    @BindView(R.id.et_tag_user)
    EditText et_tag_user;
    @BindView(R.id.tv_lead_status)
    TextView tv_lead_status;
    @BindView(R.id.tv_to_do_list)
    TextView tv_to_do_list;
    @BindView(R.id.tv_minuts_of_call)
    TextView tv_minuts_of_call;
    @BindView(R.id.tv_response_level)
    TextView tv_response_level;

    /**
     * Presenter created in onCreate with this activity as its view; its responses come back
     * through onResponseReceiver and onErrorReceiver.
     */
    APIRequestHandlerPresenter apiRequestHandlerPresenter;

    /**
     * Local table helpers, each built once in onCreate from mContext and shared by every method
     * below.
     */
    TableUser tableUser;
    TableLead tableLead;
    TableLeadMeeting tableLeadMeeting;
    TableLeadStatus tableLeadStatus;
    TableOpportunityState tableOpportunityState;
    TableProcess tableProcess;
    TableProcessType tableProcessType;

    /**
     * Spinner adapters, created in viewLeadDetails over the matching lists declared further down.
     */
    ArrayAdapter<LeadStatusModel> leadStatusModelArrayAdapter;
    ArrayAdapter<OpportunityStateModel> opportunityStateModelArrayAdapter;
    ArrayAdapter<KeyValueModel> stagesAdapter;
    ArrayAdapter<ProcessTypeModel> processTypeAdapter;

    /**
     * Calendar snapshot shared by the pickers and the dynamic form. month is zero-based as
     * Calendar gives it, so every showDate call adds one; it is refreshed in viewLeadDetails and
     * in each addExpenseForm run.
     */
    int year, month, day, hour, minute;

    Context mContext;

    /**
     * Handler made in onCreate on the main thread; getLatitudeLongitude posts its once-a-second
     * polling Runnable to it.
     */
    Handler handler;
    /**
     * Reset to true at the start of each submit and set false when a required form reply is empty,
     * which stops b_submit before anything is written.
     */
    boolean dynamic_form_status = true;

    //-----------------------------------Selected Data Model----------------------------------
    LeadModel selectedLeadModel = null;
    /**
     * The lead and the meeting being reported on, loaded in viewLeadDetails; b_submit reads their
     * ids, client, type and status for every row it writes.
     */
    LeadMeetingModel selectedLeadMeetingModel = null;

    /**
     * Backing lists for the four spinners. b_submit checks their sizes before casting a selected
     * item, since an empty adapter leaves the selection null.
     */
    List<ProcessTypeModel> processTypeModelList = new ArrayList<>();
    List<KeyValueModel> stagesModelList = new ArrayList<>();
    List<LeadStatusModel> leadStatusModelList = new ArrayList<>();
    List<OpportunityStateModel> opportunityStateModelList = new ArrayList<>();

    /**
     * Comma-joined user ids picked in the Tag Users dialog, for example "4,9"; stored on the newly
     * scheduled meeting.
     */
    String selected_tag_ids = "";
    /**
     * Lead id from the Intent extra "lead_id"; onCreate needs it non-null to load the screen.
     */
    String get_lead_id;
    FusedLocationProviderClient locationClient;
    /**
     * p_type_id of the process type currently selected in sp_process_type; null until the spinner
     * first reports a selection, which makes b_submit ask for a process type.
     */
    String process_id;
    /**
     * current_latitude and current_longitude are written only by onLocationChanged; current_let
     * and current_long are the copies shown in location fields. Empty current_latitude means no
     * coordinates are known yet.
     */
    String current_latitude = "", current_longitude = "", current_let = "", current_long = "";
    /**
     * Number of polling ticks that have run in the current getLatitudeLongitude wait; the wait
     * gives up at 30.
     */
    int totalsec_in = 0;

    /**
     * Binds the views, reads three Intent extras and either loads the screen or closes it. Tables
     * must exist before viewLeadDetails runs, because it queries all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_view_progress);
        ButterKnife.bind(this);
        mContext = this;
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        handler = new Handler();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Each extra defaults to null, so a missing extra, or an Intent with no extras at all,
        // leads to finish below.
        String PandingFlag = null;
        if (getIntent().getExtras() != null) {
            PandingFlag = getIntent().getExtras().getString("PandingFlag", null);
        }
        if (getIntent().getExtras() != null) {
            get_lead_id = getIntent().getExtras().getString("lead_id", null);
        }
        String lm_id = null;
        if (getIntent().getExtras() != null) {
            lm_id = getIntent().getExtras().getString("lm_id", null);
        }


        //Location..
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        //Table Initialization
        tableUser = new TableUser(mContext);
        tableLead = new TableLead(mContext);
        tableLeadMeeting = new TableLeadMeeting(mContext);
        tableLeadStatus = new TableLeadStatus(mContext);
        tableOpportunityState = new TableOpportunityState(mContext);
        tableProcess = new TableProcess(mContext);
        tableProcessType = new TableProcessType(mContext);

        Log.d(TAG, "onCreateget_lead_id: " + get_lead_id);

        //Get Lead Details Form DB
        if (PandingFlag != null && get_lead_id != null && lm_id != null) {
            // The screen loads only when PandingFlag, lead_id and lm_id are all present;
            // PandingFlag's value is otherwise not read.
            viewLeadDetails(get_lead_id, lm_id);
        } else {
            // Closing without setResult hands the caller RESULT_CANCELED, Android's default
            // result.
            finish();
        }
    }

    /**
     * Runs whenever the process type spinner settles on an item, including the first item Android
     * selects after viewLeadDetails sets the adapter, so the extra form is built without any tap.
     */
    @OnItemSelected(R.id.sp_process_type)
    public void sp_process_type(Spinner spinner, int position) {
        // Reads the item from the bound spinner rather than the position argument; with an empty
        // list no selection event fires, so the cast is only reached with an item present.
        String p_typee = ((ProcessTypeModel) sp_process_type.getSelectedItem()).p_type_id;
        Log.d(TAG, "sp_expense_type: " + p_typee);
        process_id = p_typee;
        addExpenseForm(p_typee);
    }

    /**
     * Rebuilds the extra form for one process type: it shows or hides the fixed fields by the
     * type's presets, wipes the stored replies, then adds one view and one reply row per field
     * named in option_data. Nothing is built when the type id is not found.
     */
    public void addExpenseForm(String p_type_id) {

        // Current date and time become the defaults for any date_box and time_box field and their
        // pickers.
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        int i;
        // Views from the previous process type are dropped first, so switching types never stacks
        // two forms.
        ll_additionalform.removeAllViews();
        // The row is looked up by p_type_id; a null result leaves the fixed fields' visibility as
        // it was and adds no extra fields.
        ProcessTypeModel tableProcessTypeModel = new TableProcessType(mContext).select_single_model(TableProcessType.COLUMN, "p_type_id=?", new String[]{p_type_id}, false, null, null, null, null);
        if (tableProcessTypeModel != null) {
            // A preset value on the process type replaces user input, so its field is hidden;
            // b_submit reads the same presets and uses them instead of the hidden widgets.
            if (isnotnull(tableProcessTypeModel.process_moc)) {
                tv_minuts_of_call.setVisibility(View.GONE);
                et_meeting_minutes.setVisibility(View.GONE);
            } else {
                tv_minuts_of_call.setVisibility(View.VISIBLE);
                et_meeting_minutes.setVisibility(View.VISIBLE);
            }
            if (isnotnull(tableProcessTypeModel.process_res_level)) {
                tv_response_level.setVisibility(View.GONE);
                seek_response_levels.setVisibility(View.GONE);
            } else {
                tv_response_level.setVisibility(View.VISIBLE);
                seek_response_levels.setVisibility(View.VISIBLE);
            }
            if (isnotnull(tableProcessTypeModel.process_todo_list)) {
                tv_to_do_list.setVisibility(View.GONE);
                et_to_do_list.setVisibility(View.GONE);
            } else {
                tv_to_do_list.setVisibility(View.VISIBLE);
                et_to_do_list.setVisibility(View.VISIBLE);
            }
            if (isnotnull(tableProcessTypeModel.process_lead_status_val)) {
                tv_lead_status.setVisibility(View.GONE);
                sp_lead_status.setVisibility(View.GONE);
            } else {
                tv_lead_status.setVisibility(View.VISIBLE);
                sp_lead_status.setVisibility(View.VISIBLE);
            }
            // && binds tighter than ||, so the section shows when the preset day is set and not
            // "0", or a title or a type is set. With day "0" and empty title and type it is
            // hidden.
            if (isnotnull(tableProcessTypeModel.process_nextmeet_day) && !tableProcessTypeModel.process_nextmeet_day.equalsIgnoreCase("0") || isnotnull(tableProcessTypeModel.process_nextmeet_title) || isnotnull(tableProcessTypeModel.process_nextmeet_type)) {
                ll_schedule_next_meeting.setVisibility(View.VISIBLE);
            } else {
                ll_schedule_next_meeting.setVisibility(View.GONE);
            }
            try {
                // option_data is a flat JSON object whose keys end in the field number, such as
                // form_option_1 and option_required_1, numbered from 1 to form_total_field.
                JSONObject jsonObject = new JSONObject(tableProcessTypeModel.option_data);
                TableExpenseFormReply tableExpenseFormReply = new TableExpenseFormReply(mContext);
                // All stored replies are deleted because b_submit collects every row with
                // action_status "0"; keeping rows from an earlier type would submit answers to
                // fields no longer shown.
                tableExpenseFormReply.delete_all();
                ll_additionalform_text.setVisibility(View.VISIBLE);
                // form_total_field is parsed on every pass of the condition. A field whose
                // form_option value matches none of the handled kinds produces no view and no
                // reply row.
                for (i = 1; i <= Integer.parseInt(tableProcessTypeModel.form_total_field); i++) {
                    // getString and getJSONArray throw JSONException on a missing key, which ends
                    // the whole loop at the catch below; fields before it stay built and stored.
                    String opton_select = jsonObject.getString("form_option_" + i);
                    if (opton_select.equalsIgnoreCase("input_box")) {
                        String requared_status = jsonObject.getString("option_required_" + i);
                        // The value is discarded, but the call still throws when
                        // total_field_option for this number is absent, so that key must be
                        // present for the field to be built.
                        jsonObject.getString("total_field_option_" + i);
                        JSONArray jsonArray_title_value = jsonObject.getJSONArray("option_title_value_" + i);

                        // Reply rows are keyed by this name, so field 3 is stored and later
                        // updated as "form_option_reply_3", and b_submit uses it as the JSON key.
                        final String reply_ans = "form_option_reply_" + i;
                        String title_value = jsonArray_title_value.getString(0);

                        //Create view for Edt Text Box
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dynamic_view_edt = inflater.inflate(R.layout.item_expense_form_title, null, false);

                        TextView tvtitle = dynamic_view_edt.findViewById(R.id.tvtitle);
                        final EditText ettitle = dynamic_view_edt.findViewById(R.id.ettitle);

                        // Each keystroke rewrites this field's reply row through the shared
                        // tableExpenseFormReply.
                        ettitle.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                if (s.equals("")) {

                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                                // Only non-empty trimmed text is written; emptying the box leaves
                                // the last written value in the row.
                                String input = ettitle.getText().toString().trim();
                                if (!input.equals("")) {
                                    ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, input, requared_status, "0");
                                    tableExpenseFormReply.updateData(expenseFormReplyModel, "form_option_reply_name=?", new String[]{reply_ans});
                                }
                            }
                        });

                        // The row is inserted at build time, with the box's empty text, so later
                        // listener updates have a row to match.
                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, ettitle.getText().toString().trim(), requared_status, "0");

                        tableExpenseFormReply.insertData(expenseFormReplyModel);

                        tvtitle.setText(title_value);
                        ll_additionalform.addView(dynamic_view_edt);
                    }
                    // Radio field: one RadioButton per entry of option_field_value, added to the
                    // inflated group, with the reply starting empty until one is checked.
                    if (opton_select.equalsIgnoreCase("radio_button")) {
                        String requared_status = jsonObject.getString("option_required_" + i);
                        jsonObject.getString("total_field_option_" + i);
                        final String reply_ans = "form_option_reply_" + i;
                        JSONArray jsonArray_title_value = jsonObject.getJSONArray("option_title_value_" + i);
                        String title_value = jsonArray_title_value.getString(0);
                        JSONArray jsonArray_field_value = jsonObject.getJSONArray("option_field_value_" + i);

                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dynamic_view_radio = inflater.inflate(R.layout.item_expense_form_radio, null, false);

                        TextView tvradiotitle = dynamic_view_radio.findViewById(R.id.tvradiotitle);
                        RadioGroup llradiogroup = dynamic_view_radio.findViewById(R.id.llradiogroup);

                        // First add the TextView to show the title of the group
                        tvradiotitle.setText(title_value);

                        // Now add the RadioButtons
                        RadioButton radioButton;
                        for (int j = 0; j < jsonArray_field_value.length(); j++) {
                            final String radio_value = jsonArray_field_value.getString(j);
                            radioButton = new RadioButton(this);
                            radioButton.setText(radio_value);
                            // RadioGroup matches checked buttons by id; on API 17 and later each
                            // button gets a generated unique id, while older devices keep the
                            // unset id.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                radioButton.setId(View.generateViewId());
                            }
                            llradiogroup.addView(radioButton, new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }

                        // Finds the child whose id equals checkedId and stores its label as the
                        // reply; the loop stops at the first match.
                        llradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                                String get_checked_value = "";
                                for (int j = 0; j < group.getChildCount(); j++) {
                                    final RadioButton radioButton = (RadioButton) group.getChildAt(j);
                                    if (radioButton.getId() == checkedId) {
                                        get_checked_value = (String) radioButton.getText();
                                        Log.d(TAG, "onCheckedChanged: " + get_checked_value);
                                        Log.d(TAG, "onCheckedChanged: " + reply_ans);
                                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, get_checked_value, requared_status, "0");
                                        tableExpenseFormReply.updateData(expenseFormReplyModel, "form_option_reply_name=?", new String[]{reply_ans});
                                        break;
                                    }
                                }
                            }
                        });
                        // Starts empty, so a required radio field blocks submit until a button is
                        // checked.
                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, "", requared_status, "0");

                        tableExpenseFormReply.insertData(expenseFormReplyModel);
                        ll_additionalform.addView(dynamic_view_radio);
                    }

                    // Check box field: one inflated checkbox per option, with the reply stored as
                    // a JSON array string of the checked labels.
                    if (opton_select.equalsIgnoreCase("check_box")) {
                        String requared_status = jsonObject.getString("option_required_" + i);
                        jsonObject.getString("total_field_option_" + i);
                        JSONArray jsonArray_title_value = jsonObject.getJSONArray("option_title_value_" + i);
                        final String reply_ans = "form_option_reply_" + i;
                        final String title_value = jsonArray_title_value.getString(0);
                        JSONArray jsonArray_field_value = jsonObject.getJSONArray("option_field_value_" + i);


                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dynamic_view_checkbox = inflater.inflate(R.layout.item_expense_form_checkbox, null, false);

                        TextView tvcheckbox = dynamic_view_checkbox.findViewById(R.id.tvcheckbox);
                        LinearLayout llcheckbox = dynamic_view_checkbox.findViewById(R.id.llcheckbox);

                        tvcheckbox.setText(title_value);
                        // Holds the checked labels for this one field; every checkbox of the field
                        // shares it and writes its full contents as the reply.
                        final JSONArray ItemsArray = new JSONArray();
                        for (int k = 0; k < jsonArray_field_value.length(); k++) {
                            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view_checkbox = layoutInflater.inflate(R.layout.item_checkbox, null, false);
                            final String checkbox_name = jsonArray_field_value.getString(k);
                            final CheckBox checkBox = view_checkbox.findViewById(R.id.checkbox);
                            checkBox.setText(checkbox_name);
                            checkBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A check appends the label and an uncheck removes entries
                                    // equal to it, ignoring case; for options A and B checked in
                                    // that order the reply becomes ["A","B"].
                                    if (checkBox.isChecked()) {
                                        Log.d(TAG, "onClick: " + checkBox.isChecked() + "name " + checkbox_name);
                                        ItemsArray.put(checkbox_name);
                                    } else {
                                        Log.d(TAG, "onClick: " + checkBox.isChecked() + "name " + checkbox_name);
                                        for (int i = 0; i < ItemsArray.length(); i++) {
                                            try {
                                                String value = ItemsArray.getString(i);
                                                if (checkbox_name.equalsIgnoreCase(value)) {
                                                    // JSONArray.remove exists only from API 19, so on
                                                    // older devices unchecking leaves the label in the
                                                    // array.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                        ItemsArray.remove(i);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    Log.d(TAG, "onClick: " + String.valueOf(ItemsArray));
                                    ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, String.valueOf(ItemsArray), requared_status, "0");
                                    tableExpenseFormReply.updateData(expenseFormReplyModel, "form_option_reply_name=?", new String[]{reply_ans});
                                }
                            });

                            llcheckbox.addView(view_checkbox);
                        }

                        // With nothing checked yet the reply is the text "[]".
                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, String.valueOf(ItemsArray), requared_status, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel);
                        ll_additionalform.addView(dynamic_view_checkbox);
                    }

                    // Select box field: a spinner over the option_field_value strings, with the
                    // reply being the selected string.
                    if (opton_select.equalsIgnoreCase("select_box")) {

                        ArrayList<String> title_value_list = new ArrayList<>();
                        title_value_list.clear();

                        String requared_status = jsonObject.getString("option_required_" + i);
                        jsonObject.getString("total_field_option_" + i);
                        JSONArray jsonArray_title_value = jsonObject.getJSONArray("option_title_value_" + i);
                        final String reply_ans = "form_option_reply_" + i;
                        String title_value = jsonArray_title_value.getString(0);
                        JSONArray jsonArray_field_value = jsonObject.getJSONArray("option_field_value_" + i);
                        for (int k = 0; k < jsonArray_field_value.length(); k++) {
                            String spner_names = jsonArray_field_value.getString(k);
                            title_value_list.add(spner_names);
                        }
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dynamic_view_spinner = inflater.inflate(R.layout.item_expense_form_spinner, null, false);

                        TextView tvspinner = dynamic_view_spinner.findViewById(R.id.tvspinner);
                        final Spinner spinner = dynamic_view_spinner.findViewById(R.id.spinner);

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, title_value_list);

                        tvspinner.setText(title_value);

                        spinner.setAdapter(adapter);

                        // Android also fires this for the initial selection, so the row is
                        // rewritten with the first option once the spinner is laid out.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String select_item = spinner.getSelectedItem().toString();
                                Log.d(TAG, "addExpenseForm: " + select_item);
                                ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, select_item, requared_status, "0");
                                tableExpenseFormReply.updateData(expenseFormReplyModel, "form_option_reply_name=?", new String[]{reply_ans});
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        // The first option is stored at build time because a spinner with items
                        // starts on position 0.
                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, spinner.getSelectedItem().toString().trim(), requared_status, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel);
                        ll_additionalform.addView(dynamic_view_spinner);
                    }

                    // Date field: filled with today's date at build time and changed through a
                    // DatePickerDialog.
                    if (opton_select.equalsIgnoreCase("date_box")) {
                        String requared_status = jsonObject.getString("option_required_" + i);
                        jsonObject.getString("total_field_option_" + i);
                        JSONArray jsonArray_title_value = jsonObject.getJSONArray("option_title_value_" + i);
                        final String reply_ans = "form_option_reply_" + i;
                        String title_value = jsonArray_title_value.getString(0);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dynamic_view_spinner = inflater.inflate(R.layout.item_expense_form_date, null, false);

                        TextView tvdate = dynamic_view_spinner.findViewById(R.id.tvdate);
                        final EditText edtdate = dynamic_view_spinner.findViewById(R.id.etdate);

                        tvdate.setText(title_value);
                        // One model object is reused by the initial insert and every later picker
                        // update, so each update rewrites the same reply row.
                        final ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, edtdate.getText().toString().trim(), requared_status, "0");
                        // Calendar months run 0 to 11, hence the + 1 here and in the picker
                        // callback; the picker itself is given the zero-based month field.
                        showDate(year, month + 1, day, edtdate, expenseFormReplyModel, "insert");
                        edtdate.setOnClickListener(view -> {
                            // The picker opens at the field values from when the form was built,
                            // not at the date last chosen.
                            DatePickerDialog dp = new DatePickerDialog(mContext, (datePicker, year1, month1, dayOfMonth) -> {
                                showDate(year1, month1 + 1, dayOfMonth, edtdate, expenseFormReplyModel, "update");
                            }, year, month, day);
                            dp.setTitle("Select Date");
                            dp.show();
                        });
                        ll_additionalform.addView(dynamic_view_spinner);
                    }

                    // Time field: filled with the current time at build time and changed through a
                    // 12-hour TimePickerDialog.
                    if (opton_select.equalsIgnoreCase("time_box")) {
                        String requared_status = jsonObject.getString("option_required_" + i);
                        jsonObject.getString("total_field_option_" + i);
                        JSONArray jsonArray_title_value = jsonObject.getJSONArray("option_title_value_" + i);
                        final String reply_ans = "form_option_reply_" + i;
                        String title_value = jsonArray_title_value.getString(0);

                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dynamic_view_spinner = inflater.inflate(R.layout.item_expense_form_time, null, false);

                        TextView tvtime = dynamic_view_spinner.findViewById(R.id.tvtime);
                        final EditText edttime = dynamic_view_spinner.findViewById(R.id.ettime);

                        tvtime.setText(title_value);
                        final ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, edttime.getText().toString().trim(), requared_status, "0");
                        // Stores the zero-padded 24-hour time as the reply while the box shows
                        // Utility.convertTime's form of it.
                        showTime(hour, minute, edttime, expenseFormReplyModel, "insert");
                        edttime.setOnClickListener(view -> {
                            TimePickerDialog tp = new TimePickerDialog(mContext, (timePicker, hour1, minute1) -> {
                                showTime(hour1, minute1, edttime, expenseFormReplyModel, "update");

                            }, hour, minute, false);
                            tp.setTitle("Select Time");
                            tp.show();
                        });
                        ll_additionalform.addView(dynamic_view_spinner);
                    }
                    // Text area field, handled like input_box but with the description layout.
                    if (opton_select.equalsIgnoreCase("textarea_box")) {
                        String requared_status = jsonObject.getString("option_required_" + i);
                        jsonObject.getString("total_field_option_" + i);
                        JSONArray jsonArray_title_value = jsonObject.getJSONArray("option_title_value_" + i);
                        final String reply_ans = "form_option_reply_" + i;
                        String title_value = jsonArray_title_value.getString(0);
                        //Create view for Edt Text Box
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dynamic_view_edt = inflater.inflate(R.layout.item_expense_form_description, null, false);

                        TextView tvdescription = dynamic_view_edt.findViewById(R.id.tvdescription);
                        final EditText etdescription = dynamic_view_edt.findViewById(R.id.etdescription);
                        tvdescription.setText(title_value);


                        etdescription.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                if (s.equals("")) {

                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                                String input = etdescription.getText().toString().trim();
                                // As with input_box, an emptied text area keeps its last written
                                // reply.
                                if (!input.equals("")) {
                                    ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, input, requared_status, "0");
                                    tableExpenseFormReply.updateData(expenseFormReplyModel, "form_option_reply_name=?", new String[]{reply_ans});

                                }
                            }
                        });

                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, etdescription.getText().toString().trim(), requared_status, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel);

                        ll_additionalform.addView(dynamic_view_edt);
                    }
                    // Upload field: no view is added; only a reply row holding a fixed image path
                    // is inserted, so the field is always non-empty at submit.
                    if (opton_select.equalsIgnoreCase("upload_box")) {
                        String requared_status = jsonObject.getString("option_required_" + i);
                        jsonObject.getString("total_field_option_" + i);

                        JSONArray jsonArray_title_value = jsonObject.getJSONArray("option_title_value_" + i);
                        final String reply_ans = "form_option_reply_" + i;
                        jsonArray_title_value.getString(0);

                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, "/webroot/images/header_bg.png", requared_status, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel);

                    }
                    // Location field: shows "latitude, longitude" and fetches it once at build
                    // time and again on each tap of its button.
                    if (opton_select.equalsIgnoreCase("location_box")) {
                        String requared_status = jsonObject.getString("option_required_" + i);
                        jsonObject.getString("total_field_option_" + i);
                        JSONArray jsonArray_title_value = jsonObject.getJSONArray("option_title_value_" + i);
                        final String reply_ans = "form_option_reply_" + i;
                        String title_value = jsonArray_title_value.getString(0);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dynamic_view_edt = inflater.inflate(R.layout.item_expense_form_location, null, false);

                        TextView tvlocation = dynamic_view_edt.findViewById(R.id.tvlocation);
                        final EditText etlocation = dynamic_view_edt.findViewById(R.id.etlocation);
                        final TextView btlocation = dynamic_view_edt.findViewById(R.id.btlocation);

                        tvlocation.setText(title_value);
                        // Before any location is known both parts are empty and the box shows ",
                        // ".
                        etlocation.setText(current_let + ", " + current_long);
                        // The row starts empty and each fix updates it, so a fix got only by a
                        // later tap of the button after the polling window is stored too.
                        tableExpenseFormReply.insertData(new ExpenseFormReplyModel(reply_ans, "", requared_status, "0"));
                        // Both calls in this file pass "update", which matches the row inserted
                        // just above.
                        getLatitudeLongitude(reply_ans, title_value, requared_status, dynamic_view_edt, "update");

                        // A tap restarts polling for this same view; the stored coordinates are
                        // reused if already known.
                        btlocation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                getLatitudeLongitude(reply_ans, title_value, requared_status, dynamic_view_edt, "update");
                            }
                        });
                        ll_additionalform.addView(dynamic_view_edt);
                    }
                }
            } catch (JSONException e) {
                // A malformed or incomplete option_data stops the loop here; views and rows made
                // before the failing field remain.
                e.printStackTrace();
            }


        }
    }

    /**
     * Formats a picked time for a dynamic time_box field and saves it to that field's reply row,
     * inserting on build and updating after a pick.
     */
    private void showTime(int hour, int minute, EditText edttime, ExpenseFormReplyModel expenseFormReplyModel, String action) {
        final TableExpenseFormReply tableExpenseFormReply = new TableExpenseFormReply(mContext);
        // Pads to two digits, so hour 9 and minute 5 give "09:05".
        String sh = hour < 10 ? "0" + hour : String.valueOf(hour);
        String sm = minute < 10 ? "0" + minute : String.valueOf(minute);
        String timeString = sh + ":" + sm;
        edttime.setText(Utility.convertTime(timeString));
        expenseFormReplyModel.form_option_reply_value = timeString;
        // Any action other than "insert", ignoring case, is treated as an update by reply name.
        if (action.equalsIgnoreCase("insert"))
            tableExpenseFormReply.insertData(expenseFormReplyModel);
        else
            tableExpenseFormReply.updateData(expenseFormReplyModel, "form_option_reply_name=?", new String[]{expenseFormReplyModel.form_option_reply_name});
    }

    /**
     * Formats a date as year-MM-dd for a dynamic date_box field and saves it to the field's reply
     * row. month1 must already be one-based.
     */
    private void showDate(int year1, int month1, int dayOfMonth, EditText edtdate, ExpenseFormReplyModel expenseFormReplyModel, String action) {

        final TableExpenseFormReply tableExpenseFormReply = new TableExpenseFormReply(mContext);
        String monthStr = String.valueOf(month1);
        String dayStr = String.valueOf(dayOfMonth);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }
        if (dayStr.length() == 1) {
            dayStr = "0" + dayStr;
        }
        // Month index 2 arrives here as 3 and becomes "03"; day 5 becomes "05".
        expenseFormReplyModel.form_option_reply_value = year1 + "-" + monthStr + "-" + dayStr;
        edtdate.setText(year1 + "-" + monthStr + "-" + dayStr);
        if (action.equalsIgnoreCase("insert"))
            tableExpenseFormReply.insertData(expenseFormReplyModel);
        else
            tableExpenseFormReply.updateData(expenseFormReplyModel, "form_option_reply_name=?", new String[]{expenseFormReplyModel.form_option_reply_name});
    }


    /**
     * Shows progress, starts LocationService, then polls every second until coordinates exist,
     * writing them into the given location view and its reply row. The view is taken out and put
     * back at the same index around the update.
     */
    private void getLatitudeLongitude(String reply_ans, String title_value, String requared_status, View dynamic_view_edt, String action) {
        final TableExpenseFormReply tableExpenseFormReply = new TableExpenseFormReply(mContext);

        showProgress();

        // LocationService is started in the foreground so it can publish LocationService.mloc
        // while polling runs.
        ContextCompat.startForegroundService(mContext, new Intent(mContext, LocationService.class));
        // The counter is shared, so starting a new wait restarts the count for any wait already
        // running.
        totalsec_in = 0;
        // Poll once a second, for up to 30 seconds, until a location is known
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Polling stops once current_latitude is set, LocationService.mloc is non-null, or
                // 30 ticks have run. Without a fused fix, mloc's fix is used.
                if (current_latitude.equalsIgnoreCase("") && LocationService.mloc == null && totalsec_in != 30) {
                    // getLastLocation answers asynchronously, so coordinates it finds are seen on
                    // a later tick. Ticks with counts 0 to 29 each call it, and the next tick ends
                    // the wait, about 31 seconds after the start.
                    getLastLocation();
                    totalsec_in++;
                    handler.postDelayed(this, 1000);
                } else {
                    // The service reading is used only when the fused client gave nothing.
                    if (current_latitude.equalsIgnoreCase("") && LocationService.mloc != null) {
                        onLocationChanged(LocationService.mloc);
                    }

                    // current_latitude is not cleared by this method, so once coordinates exist
                    // every later call ends on its first tick with the stored values.
                    if (!current_latitude.equalsIgnoreCase("")) {
                        current_let = String.valueOf(current_latitude);
                        current_long = String.valueOf(current_longitude);
                        System.out.println("sasasasasasas= 2nd IF");
                        // The view goes back at its own place. A field of a form since rebuilt for
                        // another process type is no longer shown and is left alone.
                        int index = ll_additionalform.indexOfChild(dynamic_view_edt);
                        if (index < 0) {
                            hideProgress();
                            return;
                        }
                        ll_additionalform.removeView(dynamic_view_edt);
                        EditText etlocation = dynamic_view_edt.findViewById(R.id.etlocation);
                        etlocation.setText(current_let + ", " + current_long);
                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(reply_ans, etlocation.getText().toString().trim(), requared_status, "0");

                        // Both callers pass "update", matching the row inserted when the field was
                        // built.
                        if (action.equalsIgnoreCase("insert"))
                            tableExpenseFormReply.insertData(expenseFormReplyModel);
                        else
                            tableExpenseFormReply.updateData(expenseFormReplyModel, "form_option_reply_name=?", new String[]{reply_ans});
                        ll_additionalform.addView(dynamic_view_edt, index);
                        hideProgress();

                    } else {
                        // Timeout path: the reply row keeps its earlier value, empty on first
                        // build, and the user is told submission goes ahead without coordinates.
                        Toast.makeText(mContext, "Submitting with no latitude longitude", Toast.LENGTH_SHORT).show();
                        System.out.println("sasasasasasas= 1st ELSE");
                        hideProgress();
                    }

                }
            }
        }, 1000);
    }

    /**
     * Asks the fused location client for its cached last location and stores it through
     * onLocationChanged.
     */
    @SuppressLint("MissingPermission")
    public void getLastLocation() {
        Log.d(TAG, "getLastLocation: Called");
        // Without either location permission it returns silently; the polling loop then keeps
        // ticking until LocationService supplies a reading or 30 ticks pass.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null location can arrive on success and is ignored; failures are only logged.
        locationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            onLocationChanged(location);
                        }
                    }
                })
                .addOnFailureListener(e -> {
                    Log.d("MapDemoActivity", "Error trying to get last GPS location");
                    e.printStackTrace();
                });
    }

    /**
     * Stores coordinates as Double.toString text; non-empty current_latitude is what ends the
     * polling in getLatitudeLongitude.
     */
    public void onLocationChanged(Location location) {
        current_latitude = Double.toString(location.getLatitude());
        current_longitude = Double.toString(location.getLongitude());
    }


    /**
     * Returns RESULT_CANCELED with a "DEMO" extra, writing nothing.
     */
    @OnClick(R.id.b_cancel)
    void b_cancel(View view) {
        Intent in = new Intent();
        in.putExtra("DEMO", "DEMO");
        setResult(RESULT_CANCELED, in);
        finish();
    }

    /**
     * Validates and saves the meeting report. Order: process type, minutes, required form replies,
     * optional next meeting, then the process row, the current meeting update and the lead update,
     * each step returning early on failure.
     */
    @OnClick(R.id.b_submit)
    void b_submit(View view) {
        // With no process_id, such as when viewLeadDetails found no lead or meeting, the lookup is
        // skipped and the user is asked for a process type.
        ProcessTypeModel processTypeModel = process_id == null ? null : tableProcessType.select_single_model(TableProcessType.COLUMN, "p_type_id=?", new String[]{process_id}, false, null, null, null, null);
        // With no active process type chosen there is nothing to record the notes under.
        if (processTypeModel == null) {
            showCustomDialog("Process Type");
            return;
        }
        // A preset minutes value overwrites the hidden minutes box, so checkinput below validates
        // the preset.
        et_meeting_minutes.setText(isnotnull(processTypeModel.process_moc) ? processTypeModel.process_moc : et_meeting_minutes.getText().toString());
        Log.d(TAG, "b_submitprocess_id: " + process_id);
        // Nothing is saved unless checkinput accepts the minutes text.
        if (checkinput(mContext, et_meeting_minutes, et_meeting_minutes.getText().toString())) {
            try {
                List<ExpenseFormReplyModel> expenseFormReplyModelList = new ArrayList<>();
                TableExpenseFormReply tableExpenseFormReply = new TableExpenseFormReply(mContext);
                // All reply rows still at action_status "0" are read; addExpenseForm wiped older
                // ones, so these belong to the shown form.
                expenseFormReplyModelList = tableExpenseFormReply.select_list_model(TableExpenseFormReply.COLUMN, "action_status =?", new String[]{"0"}, false, null, null, null, null);

                JSONObject jsonObject = new JSONObject();
                // Reset so a failed earlier attempt does not block this one.
                dynamic_form_status = true;
                for (ExpenseFormReplyModel replyModel : expenseFormReplyModelList) {
                    // Any requared_status other than "required", ignoring case, is optional and
                    // copied into the JSON as is.
                    if (!replyModel.requared_status.equalsIgnoreCase("required")) {
                        try {
                            dynamic_form_status = true;
                            jsonObject.put(replyModel.form_option_reply_name, replyModel.form_option_reply_value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    // The first empty required reply stops the loop and names the field by its
                    // reply key, for example "Please choose form_option_reply_3 First !!".
                    if (!replyModel.form_option_reply_value.equalsIgnoreCase("") && replyModel.form_option_reply_value != null) {


                        try {
                            jsonObject.put(replyModel.form_option_reply_name, replyModel.form_option_reply_value);
                            dynamic_form_status = true;
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    } else {
                        showCustomDialog(replyModel.form_option_reply_name);
                        Log.d(TAG, "dynamic_form_status: " + dynamic_form_status);
                        dynamic_form_status = false;
                        break;
                    }
                }
                // A required form field is still empty
                if (!dynamic_form_status) {
                    return;
                }

                // cvM collects columns for the current meeting row and cvL for the lead row; both
                // are applied after the process row is inserted.
                ContentValues cvM = new ContentValues();
                ContentValues cvL = new ContentValues();
                ProcessModel processModel = new ProcessModel();
                LeadMeetingModel leadMeetingModel = new LeadMeetingModel();


                // Ids and dates come from Utility's current-time helpers, taken at submit time.
                processModel.process_id = getcurrenttime();
                processModel.working_id = selectedLeadModel.lead_id;
                processModel.process_date = getcurrentDate();
                // The spinner item is read again here; process_id holds the same id after the last
                // selection.
                processModel.process_type = ((ProcessTypeModel) sp_process_type.getSelectedItem()).p_type_id;
                processModel.process_status = "1";
                processModel.meeting_minutes = et_meeting_minutes.getText().toString();
                // Preset to-do list and response level win over the hidden widgets, matching the
                // visibility rules in addExpenseForm.
                processModel.to_do_list = isnotnull(processTypeModel.process_todo_list) ? processTypeModel.process_todo_list : et_to_do_list.getText().toString();
                processModel.sample_request = "";
                processModel.quote_request = "";
                processModel.process_details = "";
                processModel.working_status = selectedLeadModel.current_status; //1 or 2
                processModel.create_date = getcurrentDateTime();
                processModel.update_date = getcurrentDateTime();
                processModel.meeting = selectedLeadMeetingModel.lm_id;
                processModel.sync_date_time = getcurrentDateTime();
                processModel.create_by = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId, "");
                processModel.update_by = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId, "");
                processModel.user_all_level = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserAllLevel, "");
                processModel.meeting_type = selectedLeadMeetingModel.lm_type;
                processModel.response_levels = isnotnull(processTypeModel.process_res_level) ? processTypeModel.process_res_level : String.valueOf(seek_response_levels.getProgress());
                // Records the yes/no choice, while the date and time stay empty unless the next
                // meeting is validated below.
                processModel.next_meeting_call = rb_meeting_yes.isChecked() ? "yes" : "no";
                processModel.additional_form_detail = String.valueOf(jsonObject);
                processModel.action_status = "0";
                processModel.next_meeting_date = "";
                processModel.next_meeting_time = "";

                // When a next meeting is requested, date, agenda and time are checked in that
                // order, and any rejection returns before any row is written.
                if (rb_meeting_yes.isChecked()) {
                    if (checkinput(mContext, et_date, et_date.getText().toString())) {
                        if (checkinput(mContext, et_meeting_agenda, et_meeting_agenda.getText().toString())) {
                            if (checkinput(mContext, et_time, et_time.getText().toString())) {
                                processModel.next_meeting_date = et_date.getText().toString();
                                processModel.next_meeting_time = et_time.getText().toString();

                                // Both ids use the same current-time value format as the process
                                // id.
                                leadMeetingModel.id = getcurrenttime();
                                leadMeetingModel.lm_id = getcurrenttime();
                                leadMeetingModel.lead_id = selectedLeadModel.lead_id;
                                leadMeetingModel.client_id = selectedLeadMeetingModel.client_id;
                                leadMeetingModel.lm_title = et_meeting_agenda.getText().toString();
                                leadMeetingModel.lm_date = et_date.getText().toString();
                                leadMeetingModel.lm_time = et_time.getText().toString();
                                leadMeetingModel.lm_start_time = "";
                                leadMeetingModel.lm_end_time = "";
                                leadMeetingModel.lm_start_lat = "";
                                leadMeetingModel.lm_start_lng = "";
                                leadMeetingModel.lm_end_lat = "";
                                leadMeetingModel.lm_end_lng = "";
                                leadMeetingModel.lm_notes = "";
                                leadMeetingModel.lm_cancel_reason = "";
                                leadMeetingModel.lm_cancel_status = "0";
                                leadMeetingModel.lm_response_lavel = "0";
                                leadMeetingModel.lm_shedule_status = "0";
                                leadMeetingModel.lm_to_do_list = "";
                                leadMeetingModel.lm_next_meeting_date = "";
                                leadMeetingModel.lm_next_meeting_time = "";
                                leadMeetingModel.lm_lead_state = "";
                                leadMeetingModel.status = "1";
                                leadMeetingModel.create_by = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId, "");
                                leadMeetingModel.update_by = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId, "");
                                leadMeetingModel.create_date = getcurrentDateTime();
                                leadMeetingModel.update_date = getcurrentDateTime();
                                leadMeetingModel.sync_date_time = getcurrentDateTime();
                                leadMeetingModel.user_all_level = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserAllLevel, "");
                                leadMeetingModel.action_status = "0";
                                Log.d(TAG, "b_submit: selected_tag_ids " + selected_tag_ids);
                                leadMeetingModel.tag_user = selected_tag_ids;
                                // The new meeting's type follows the meeting/call radio, and its
                                // schedule status starts at "0".
                                leadMeetingModel.lm_type = rb_meeting.isChecked() ? "meeting" : "call";

                                // The new meeting is inserted first, and cvM marks the current
                                // meeting as having scheduled a follow-up with its date and time.
                                tableLeadMeeting.insertData(leadMeetingModel);
                                cvM.put("lm_shedule_status", "1");
                                cvM.put("lm_next_meeting_date", et_date.getText().toString());
                                cvM.put("lm_next_meeting_time", et_time.getText().toString());

                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                // The process row is written whether or not a next meeting was booked.
                tableProcess.insertData(processModel);

                Log.d(TAG, "b_submit: step3");
                // Unlike the process row, the meeting stores the raw seek bar progress and to-do
                // box text even when the type has presets.
                cvM.put("lm_notes", et_meeting_minutes.getText().toString());
                cvM.put("lm_to_do_list", et_to_do_list.getText().toString());
                cvM.put("lm_response_lavel", String.valueOf(seek_response_levels.getProgress()));
                cvM.put("update_date", getcurrentDateTime());
                cvM.put("update_by", DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId, ""));
                cvM.put("action_status", "0");
                // Updates the meeting opened from the Intent, matched by its lm_id.
                tableLeadMeeting.updateData(cvM, "lm_id=?", new String[]{selectedLeadMeetingModel.lm_id});

                Log.d(TAG, "b_submit: step4");
                // The process type's preset wins over the hidden spinner. An empty list means the
                // spinner has no selection, so "" is stored instead of casting a null item.
                cvL.put("lead_status_id", isnotnull(processTypeModel.process_lead_status_val) ? processTypeModel.process_lead_status_val : leadStatusModelList.size() > 0 ? ((LeadStatusModel) sp_lead_status.getSelectedItem()).lead_status_id : "");
                // Opportunity fields are written only when the checkbox is checked; it is shown
                // only for leads whose current_status is "1".
                if (cb_move_to_opportunity.isChecked()) {
                    cvL.put("stages", stagesModelList.size() > 0 ? ((KeyValueModel) sp_stages.getSelectedItem()).key : "");
                    cvL.put("close_date", et_forcast_close_date.getText().toString());
                    cvL.put("opportunities_state_reason_id", opportunityStateModelList.size() > 0 ? ((OpportunityStateModel) sp_current_state.getSelectedItem()).opportunities_state_reason_id : "");
                    cvL.put("expected_revenue", et_expected_revenue.getText().toString());
                    cvL.put("new_link", et_add_new_link.getText().toString());
                    // Moving sets current_status to "2" and opportunity_status to "1", so the
                    // checkbox is hidden the next time this lead is opened.
                    cvL.put("current_status", "2");
                    cvL.put("opportunity_status", "1");
                }
                cvL.put("action_status", "0");
                // The lead row is always updated, at least with lead_status_id and action_status
                // "0".
                tableLead.updateData(cvL, "lead_id=?", new String[]{selectedLeadModel.lead_id});


                Log.d(TAG, "b_submit: step5");
                // RESULT_OK tells the caller that rows were written.
                Intent data = new Intent();
                data.putExtra("DEMO", "DEMO");
                setResult(RESULT_OK, data);
                finish();
                Log.d(TAG, "b_submit: step6");
            } catch (Exception e) {
                // Any exception is logged and the screen stays open; rows written before it
                // remain.
                e.printStackTrace();
            }

        }
    }


    /**
     * Loads the lead and meeting, fills every spinner, sets default dates and times, and wires the
     * pickers, tag dialog and toggles. If either record is missing nothing is wired, and b_submit
     * then stops at the process type check.
     */
    @SuppressLint("SetTextI18n")
    private void viewLeadDetails(String lead_id, String lm_id) {

        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Only the lead id is trimmed before the lookup.
        selectedLeadModel = tableLead.select_single_lead(lead_id.trim());
        selectedLeadMeetingModel = tableLeadMeeting.select_single_meeting(lm_id);
        if (selectedLeadModel != null && selectedLeadMeetingModel != null) {

            //----------------------------Get Spinner Data From Database-----------------------------------------------
            processTypeModelList = tableProcessType.select_list_model(TableProcessType.COLUMN, "p_type_status =?", new String[]{"1"}, false, null, null, null, null);
            // Only types with p_type_status "1" are offered; setting this adapter makes Android
            // select the first one and build its form.
            processTypeAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_item, processTypeModelList);

            sp_process_type.setAdapter(processTypeAdapter);

            // get data from Database
            leadStatusModelList = tableLeadStatus.select_list_model(TableLeadStatus.COLUMN, "lead_status_status=?", new String[]{"1"}, false, null, null, null, null);
            // Active lead statuses only; an empty list makes b_submit store "" unless the type has
            // a preset status.
            leadStatusModelArrayAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_item, leadStatusModelList);
            sp_lead_status.setAdapter(leadStatusModelArrayAdapter);

            // Fixed stage choices; the key is stored in the lead's stages column and the label is
            // shown.
            stagesModelList.add(new KeyValueModel("new", "New"));
            stagesModelList.add(new KeyValueModel("qualification", "Qualification"));
            stagesModelList.add(new KeyValueModel("proposition", "Proposition"));
            stagesModelList.add(new KeyValueModel("won", "Won"));
            stagesModelList.add(new KeyValueModel("lost", "Lost"));
            stagesModelList.add(new KeyValueModel("dead", "Dead"));
            stagesAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_item, stagesModelList);
            sp_stages.setAdapter(stagesAdapter);


            // Active opportunity state reasons only; the selected reason id is written when moving
            // to opportunity.
            opportunityStateModelList = tableOpportunityState.select_list_model(TableOpportunityState.COLUMN, "opportunities_state_reason_status=?", new String[]{"1"}, false, null, null, null, null);
            opportunityStateModelArrayAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_item, opportunityStateModelList);
            sp_current_state.setAdapter(opportunityStateModelArrayAdapter);

            //Date Time Dialog
            final Calendar calendar = Calendar.getInstance();
            // Fills the shared date fields used by all three pickers below.
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);

            // Next meeting date and forecast close date both default to today, and next meeting
            // time to now.
            showDate(year, month + 1, day, et_date);
            showDate(year, month + 1, day, et_forcast_close_date);
            showTime(hour, minute, et_time);
            // The picker opens at the date shared when the screen loaded; the lambda parameters
            // shadow the fields only inside the callback.
            et_date.setOnClickListener(view -> {
                DatePickerDialog dp = new DatePickerDialog(mContext, (datePicker, year, month, dayOfMonth) -> {
                    showDate(year, month + 1, dayOfMonth, et_date);
                }, year, month, day);
                dp.setTitle("Select Next Meeting Date");
                dp.show();
            });

            et_time.setOnClickListener(view -> {
                TimePickerDialog tp = new TimePickerDialog(mContext, (timePicker, hour, minute) -> {
                    showTime(hour, minute, et_time);
                }, hour, minute, false);
                tp.setTitle("Select Next Meeting Time");
                tp.show();
            });

            //For Forecast Close Date
            et_forcast_close_date.setOnClickListener(view -> {
                DatePickerDialog dp = new DatePickerDialog(mContext, (datePicker, year, month, dayOfMonth) -> {
                    showDate(year, month + 1, dayOfMonth, et_forcast_close_date);
                }, year, month, day);
                dp.setTitle("Select Forecast Close Date");
                dp.show();
            });

            //----------------------------------ON Click Tag Users----------------------------------------------
            et_tag_user.setOnClickListener(view -> {
                // The user list is read from TableUser on every tap, with no filter.
                List<UserDepartmentModel> userDepartmentModelList = new TableUser(mContext).select_list_model(TableUser.COLUMN, null, null, false, null, null, null, null);
                String[] user_ids = new String[userDepartmentModelList.size()];
                final String[] user_names = new String[userDepartmentModelList.size()];
                // Selections start unchecked on every open, so earlier tags are not shown as
                // checked.
                boolean[] checkedItems = new boolean[userDepartmentModelList.size()];
                for (int i = 0; i < userDepartmentModelList.size(); i++) {
                    UserDepartmentModel userDepartmentModel = userDepartmentModelList.get(i);
                    user_ids[i] = userDepartmentModel.user_id;
                    user_names[i] = userDepartmentModel.user_full_name;
                    checkedItems[i] = false; //initialization
                }

                userDepartmentModelList.clear();

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Tag Users")
                        .setMultiChoiceItems(user_names, checkedItems,
                                (dialogInterface, which, isChecked) -> {
                                    Log.i("Dialog", "Tagged User: " + user_ids[which]);
                                    // Only the flag array changes while the dialog is open;
                                    // selected_tag_ids changes only on Ok.
                                    checkedItems[which] = isChecked;
                                });
                builder.create();
                // Ok rebuilds both strings from scratch; Cancel keeps the earlier tags.
                builder.setPositiveButton("Ok", (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    // Ids and names are joined with a trailing comma that is removed afterwards,
                    // so ids 4 and 9 give "4,9," and then "4,9".
                    selected_tag_ids = "";
                    String fullname = "";
                    for (int i = 0; i < user_names.length; i++) {
                        if (checkedItems[i]) {
                            selected_tag_ids = selected_tag_ids + user_ids[i] + ",";
                            fullname = fullname + user_names[i] + ",";
                        }
                    }

                    // With nothing checked both strings stay empty and the box is cleared.
                    if (selected_tag_ids.length() > 1) {
                        selected_tag_ids = selected_tag_ids.substring(0, selected_tag_ids.length() - 1);
                        fullname = fullname.substring(0, fullname.length() - 1);
                    }
                    et_tag_user.setText(fullname);
                }).setNegativeButton("Cancel", (dialogInterface, which) -> dialogInterface.dismiss());
                builder.show();
            });

            //For visible schedule next meeting....
            rb_meeting_yes.setOnCheckedChangeListener((compoundButton, b) -> ll_next_meeting.setVisibility(b ? View.VISIBLE : View.GONE));

            //for move to opportunity
            if (selectedLeadModel.current_status.equalsIgnoreCase("1")) {
                // Only leads with current_status "1" can be moved to opportunity;
                // onResponseReceiver applies the same rule to server data.
                cb_move_to_opportunity.setVisibility(View.VISIBLE);
            } else {
                cb_move_to_opportunity.setVisibility(View.GONE);
            }
            //for Move To Opportunity......
            cb_move_to_opportunity.setOnCheckedChangeListener((compoundButton, b) -> ll_move_to_opportunity.setVisibility(b ? View.VISIBLE : View.GONE));

            //----------------------------------------For Response Levels------------------------------------------------------

            seek_response_levels.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Updates the label with the progress value, for example "Response Level (40%)".
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    tv_response_level.setText("Response Level (" + i + "%)");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }


    /**
     * Fills a fixed date box with year-MM-dd, padding month and day to two digits; month must
     * already be one-based.
     */
    private void showDate(int year, int month, int day, EditText date) {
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
     * Fills a fixed time box with Utility.convertTime of the zero-padded 24-hour time, such as
     * "09:05" for 9 and 5.
     */
    private void showTime(int hour, int minute, EditText time) {

        String S_hour = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
        String S_minute = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);

        String timeString = S_hour + ":" + S_minute;
        time.setText(Utility.convertTime(timeString));
    }

    /**
     * Shows the custom alert layout naming what is missing; its own Ok button dismisses it.
     */
    private void showCustomDialog(String form_option_reply_name) {
        View parentDialogLayout = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(MeetingViewProgressActivity.this).inflate(R.layout.item_custome_alert, (ViewGroup) parentDialogLayout, false);
        TextView tv_msg = dialogView.findViewById(R.id.tv_msg);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        tv_msg.setText("Please choose " + form_option_reply_name + " First !!");
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setView(dialogView);
        AlertDialog alert11 = builder1.create();
        alert11.show();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert11.dismiss();
            }
        });
    }

    /**
     * Back and the toolbar home button both close the screen with no result set, which the caller
     * receives as RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                goBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by back and home; saves nothing.
     */
    private void goBack() {
        finish();
    }

    /**
     * Shows presenter messages either as a dialog or as a long Snackbar on the root layout; errors
     * while showing are logged.
     */
    @Override
    public void showMessage(String Message, boolean isDialog) {
        try {
            if (isDialog) {
                showAlertDialog("", Message, getString(R.string.ok), false);
            } else {
                final Snackbar snackbar = Snackbar.make(root, Message, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps BaseActivity's progress bar; getLatitudeLongitude shows it for the whole location
     * wait.
     */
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

    /**
     * Gives the presenter BaseActivity's network service.
     */
    @Override
    public NetworkService getNetworkService() {
        return getService();
    }

    /**
     * Hands presenter errors to BaseActivity's handler, logging anything that fails there.
     */
    @Override
    public void onErrorReceiver(Throwable throwable, BasePresenter apiRequestPresenter) {
        try {
            onErrorHandler(throwable, apiRequestPresenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the generic response list to checkLeadStatus objects by writing it to JSON with
     * Gson and reading it back.
     */
    @Override
    public void onResponseReceiver(List<Object> responseObjectList) {
        Gson gson = new Gson();
        try {
            // Any conversion failure is caught below and leaves the checkbox as it was.
            List<checkLeadStatus> leadStatusList = Arrays.asList(gson.fromJson(gson.toJson(responseObjectList), checkLeadStatus[].class));
            Log.d(TAG, "onGetResponseHandler: countryModelList " + leadStatusList.size());
            // Each entry sets the checkbox visibility in turn, so with several entries the last
            // one decides.
            for (checkLeadStatus leadStatus : leadStatusList) {
                if (leadStatus.current_status.equalsIgnoreCase("1")) {

                    cb_move_to_opportunity.setVisibility(View.VISIBLE);
                } else {

                    cb_move_to_opportunity.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
