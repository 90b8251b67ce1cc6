/*
 * Builds a screen that shows a process record and, below its fixed fields, an extra form assembled
 * at run time from the JSON option data stored for one process type. onCreate binds the layout's
 * views and reads three intent extras. Only when all three are present does it pass lm_id to
 * addExpenseForm; otherwise the activity closes at once. addExpenseForm looks up the process type
 * row and toggles the fixed sections from its settings. It then empties the expense form reply
 * table and walks the numbered form options, inflating a row view into ll_additionalform and
 * writing a starting reply row for each option type it handles.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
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
import sixth.sense.sixthsensecrm.database.table.TableExpenseFormReply;
import sixth.sense.sixthsensecrm.database.table.TableProcessType;
import sixth.sense.sixthsensecrm.model.ExpenseFormReplyModel;
import sixth.sense.sixthsensecrm.model.ProcessTypeModel;

public class ProcessDetailViewActivity extends BaseActivity implements BaseView {
    private static final String TAG = "ProcessDetailViewActivity";

    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.sp_process_type)
    Spinner sp_process_type;

    @BindView(R.id.tv_minuts_of_call)
    TextView tv_minuts_of_call;

    @BindView(R.id.et_meeting_minutes)
    EditText et_meeting_minutes;

    @BindView(R.id.tv_response_level)
    TextView tv_response_level;

    @BindView(R.id.seek_response_levels)
    SeekBar seek_response_levels;

    @BindView(R.id.tv_to_do_list)
    TextView tv_to_do_list;

    @BindView(R.id.et_to_do_list)
    EditText et_to_do_list;

    @BindView(R.id.tv_lead_status)
    TextView tv_lead_status;

    @BindView(R.id.sp_lead_status)
    Spinner sp_lead_status;

    @BindView(R.id.ll_schedule_next_meeting)
    LinearLayout ll_schedule_next_meeting;

    @BindView(R.id.ll_next_meeting)
    LinearLayout ll_next_meeting;

    @BindView(R.id.ll_additionalform_text)
    LinearLayout ll_additionalform_text;

    @BindView(R.id.ll_additionalform)
    LinearLayout ll_additionalform;

    @BindView(R.id.et_meeting_agenda)
    EditText et_meeting_agenda;

    @BindView(R.id.et_date)
    EditText et_date;

    @BindView(R.id.et_time)
    EditText et_time;

    @BindView(R.id.rb_meeting)
    RadioButton rb_meeting;

    @BindView(R.id.rb_call)
    RadioButton rb_call;

    @BindView(R.id.et_tag_user)
    EditText et_tag_user;

    @BindView(R.id.ll_move_to_opportunity)
    LinearLayout ll_move_to_opportunity;

    @BindView(R.id.sp_stages)
    Spinner sp_stages;

    @BindView(R.id.et_forcast_close_date)
    EditText et_forcast_close_date;

    @BindView(R.id.sp_current_state)
    Spinner sp_current_state;

    @BindView(R.id.et_expected_revenue)
    EditText et_expected_revenue;

    @BindView(R.id.et_add_new_link)
    EditText et_add_new_link;

    @BindView(R.id.rb_meeting_yes)
    RadioButton rb_meeting_yes;

    @BindView(R.id.rb_meeting_no)
    RadioButton rb_meeting_no;

    @BindView(R.id.cb_move_to_opportunity)
    CheckBox cb_move_to_opportunity;

    /**
     * Set in onCreate to this activity and used for the database helpers and the spinner adapter.
     */
    Context mContext;

    /**
     * Built in onCreate, receiving this activity as its BaseView together with mContext.
     */
    APIRequestHandlerPresenter apiRequestHandlerPresenter;

    boolean dynamic_form_status = true;


    /**
     * Order matters here: setContentView must run before ButterKnife.bind, because binding looks
     * up views in the content just set. Both must run before addExpenseForm touches any bound
     * view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_detail_view);
        ButterKnife.bind(this);
        mContext = ProcessDetailViewActivity.this;
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        // The action bar can be absent depending on the theme, hence the null check before
        // enabling the up arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        String PandingFlag = null;
        String lead_id = null;
        String lm_id = null;
        // Each extra is read with a null default, so a missing key leaves the local null instead
        // of throwing. The extras check guards against an intent started with no extras at all.
        if (getIntent().getExtras() != null) {
            PandingFlag = getIntent().getExtras().getString("PandingFlag", null);
        }
        if (getIntent().getExtras() != null) {
            lead_id = getIntent().getExtras().getString("lead_id", null);
        }
        if (getIntent().getExtras() != null) {
            lm_id = getIntent().getExtras().getString("lm_id", null);
        }

        // All three extras must be non-null to build the form, but only lm_id is used further, as
        // the process type id. Example: PandingFlag set, lead_id "12", lm_id "4" builds the form
        // for p_type_id "4"; with lm_id absent, finish() closes the screen instead.
        if (PandingFlag != null && lead_id != null && lm_id != null) {
            addExpenseForm(lm_id);
        } else {
            finish();
        }

    }

    /**
     * Rebuilds the extra form for the process type with the given p_type_id. Views are cleared
     * first so a repeat call does not stack a second copy. If no process type row matches, nothing
     * but that clearing happens.
     */
    public void addExpenseForm(String p_type_id) {
        ll_additionalform.removeAllViews();
        // Single-row lookup of the process type whose p_type_id equals the argument, bound as a
        // query parameter. The result is null when no row matches, which skips everything below.
        ProcessTypeModel processTypeModel = new TableProcessType(mContext).select_single_model(TableProcessType.COLUMN, "p_type_id=?", new String[]{
                p_type_id
        }, false, null, null, null, null);

        if (processTypeModel != null) {
            // Each of the four fixed sections (minutes of call, response level, to-do list, lead
            // status) is hidden when Utility.isnotnull reports its process type field as set, and
            // shown otherwise. The label and its input always change together.
            if (Utility.isnotnull(processTypeModel.process_moc)) {
                tv_minuts_of_call.setVisibility(View.GONE);
                et_meeting_minutes.setVisibility(View.GONE);
            } else {
                tv_minuts_of_call.setVisibility(View.VISIBLE);
                et_meeting_minutes.setVisibility(View.VISIBLE);
            }
            if (Utility.isnotnull(processTypeModel.process_res_level)) {
                tv_response_level.setVisibility(View.GONE);
                seek_response_levels.setVisibility(View.GONE);
            } else {
                tv_response_level.setVisibility(View.VISIBLE);
                seek_response_levels.setVisibility(View.VISIBLE);
            }
            if (Utility.isnotnull(processTypeModel.process_todo_list)) {
                tv_to_do_list.setVisibility(View.GONE);
                et_to_do_list.setVisibility(View.GONE);
            } else {
                tv_to_do_list.setVisibility(View.VISIBLE);
                et_to_do_list.setVisibility(View.VISIBLE);
            }
            if (Utility.isnotnull(processTypeModel.process_lead_status_val)) {
                tv_lead_status.setVisibility(View.GONE);
                sp_lead_status.setVisibility(View.GONE);
            } else {
                tv_lead_status.setVisibility(View.VISIBLE);
                sp_lead_status.setVisibility(View.VISIBLE);
            }
            // The next-meeting block is shown if any one of three settings holds: a day value that
            // is set and not "0", a set title, or a set type. Example: day "0" with empty title
            // and type hides it; day "0" with a title shows it; day "3" alone shows it.
            if ((Utility.isnotnull(processTypeModel.process_nextmeet_day) && !processTypeModel.process_nextmeet_day.equalsIgnoreCase("0")) || Utility.isnotnull(processTypeModel.process_nextmeet_title) || Utility.isnotnull(processTypeModel.process_nextmeet_type)) {
                ll_schedule_next_meeting.setVisibility(View.VISIBLE);
            } else {
                ll_schedule_next_meeting.setVisibility(View.GONE);
            }


            try {

                // Parsing option_data can throw JSONException, which jumps to the catch below. By
                // then the fixed-section visibility above has already been applied.
                JSONObject jobj = new JSONObject(processTypeModel.option_data);
                TableExpenseFormReply tableExpenseFormReply = new TableExpenseFormReply(mContext);
                // Every reply row is deleted before the new form is built, so replies stored for
                // an earlier form are dropped and the table holds rows for this form only. The
                // delete runs after parsing succeeds, so unparsable JSON leaves the old rows in
                // place.
                tableExpenseFormReply.delete_all();

                // The extra-form label is shown once parsing has succeeded, even if the loop below
                // ends up adding no fields.
                ll_additionalform_text.setVisibility(View.VISIBLE);
                // Fields are numbered 1 to form_total_field inclusive, and every key read below
                // ends with that number; e.g. "3" reads form_option_1 to form_option_3. A
                // non-numeric count throws NumberFormatException, which the JSONException catch
                // does not handle. A missing key at any index stops the loop and leaves the
                // earlier fields built.
                for (int i = 1; i <= Integer.parseInt(processTypeModel.form_total_field); i++) {
                    String forms = jobj.getString("form_option_" + i);
                    // The type checks are separate ifs, but each compares against a different
                    // string, so an option matches at most one branch. An unrecognised type adds
                    // nothing for that index.
                    if (forms.equalsIgnoreCase("input_box")) {
                        String option_required = jobj.getString("option_required_" + i);
                        String total_field_option_ = jobj.getString("total_field_option_" + i);
                        JSONArray option_title = jobj.getJSONArray("option_title_value_" + i);
                        // The reply key ties a reply row to its field index; for i = 2 it is
                        // "form_option_reply_2".
                        final String expn_form_reply = "form_option_reply_" + i;
                        // Only the first element of the title array is used as the label.
                        final String title = option_title.getString(0);

                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        // The row is inflated with no parent, so its root layout attributes from
                        // the XML are not applied. addView then gives it the container's default
                        // layout params.
                        View child = inflater.inflate(R.layout.item_expense_form_title, null, false);
                        TextView tvtitle = child.findViewById(R.id.tvtitle);
                        EditText ettitle = child.findViewById(R.id.ettitle);
                        // The starting reply is the text of the freshly inflated EditText, so it
                        // reflects the layout's initial text rather than any user input. It is
                        // stored with the field's required flag and "0".
                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(expn_form_reply, ettitle.getText().toString().trim(), option_required, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel);
                        tvtitle.setText(title);
                        ll_additionalform.addView(child);
                    }
                    if (forms.equalsIgnoreCase("radio_button")) {
                        String option_required = jobj.getString("option_required_" + i);
                        String total_field_option_ = jobj.getString("total_field_option_" + i);
                        JSONArray option_title = jobj.getJSONArray("option_title_value_" + i);
                        final String expn_form_reply = "form_option_reply_" + i;
                        final String title = option_title.getString(0);
                        JSONArray option_field_value_ = jobj.getJSONArray("option_field_value_" + i);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View child = inflater.inflate(R.layout.item_expense_form_radio, null, false);
                        TextView tvradiotitle = child.findViewById(R.id.tvradiotitle);
                        RadioGroup llradiogroup = child.findViewById(R.id.llradiogroup);
                        tvradiotitle.setText(title);
                        // One RadioButton is created per entry in option_field_value_i and added
                        // to the row's RadioGroup in array order.
                        for (int j = 0; j < option_field_value_.length(); j++) {
                            String value = option_field_value_.getString(j);
                            RadioButton radioButton = new RadioButton(this);
                            radioButton.setText(value);
                            // Distinct ids let the RadioGroup keep track of which single button is
                            // checked. View.generateViewId exists only from API 17, so older
                            // devices skip the call.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                radioButton.setId(View.generateViewId());
                            }
                            RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

                            llradiogroup.addView(radioButton, rprms);
                        }
                        // Radio replies start empty because no button is checked yet.
                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(expn_form_reply, "", option_required, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel);
                        ll_additionalform.addView(child);
                    }
                    if (forms.equalsIgnoreCase("check_box")) {
                        String option_required = jobj.getString("option_required_" + i);
                        String total_field_option_ = jobj.getString("total_field_option_" + i);
                        JSONArray option_title = jobj.getJSONArray("option_title_value_" + i);
                        final String expn_form_reply = "form_option_reply_" + i;
                        final String title = option_title.getString(0);
                        JSONArray option_field_value_ = jobj.getJSONArray("option_field_value_" + i);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View child = inflater.inflate(R.layout.item_expense_form_checkbox, null, false);
                        TextView tvtitle = child.findViewById(R.id.tvcheckbox);
                        LinearLayout llcheckbox = child.findViewById(R.id.llcheckbox);
                        tvtitle.setText(title);
                        JSONArray jarray = new JSONArray();

                        for (int j = 0; j < option_field_value_.length(); j++) {
                            LayoutInflater minflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            // Each option gets its own inflated checkbox row, added to llcheckbox
                            // in array order.
                            View ch = minflater.inflate(R.layout.item_checkbox, null, false);

                            String value = option_field_value_.getString(j);
                            CheckBox cb = ch.findViewById(R.id.checkbox);
                            cb.setText(value);
                            llcheckbox.addView(ch);

                        }

                        // The reply value is the text form of jarray, which is "[]" as built here.
                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(expn_form_reply, String.valueOf(jarray), option_required, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel);
                        ll_additionalform.addView(child);
                    }
                    if (forms.equalsIgnoreCase("select_box")) {

                        // The spinner's items are copied from option_field_value_i in the same
                        // order.
                        ArrayList<String> list = new ArrayList<>();
                        list.clear();
                        String option_required = jobj.getString("option_required_" + i);
                        String total_field_option_ = jobj.getString("total_field_option_" + i);
                        JSONArray option_title = jobj.getJSONArray("option_title_value_" + i);
                        final String expn_form_reply = "form_option_reply_" + i;
                        final String title = option_title.getString(0);
                        JSONArray option_field_value_ = jobj.getJSONArray("option_field_value_" + i);
                        for (int j = 0; j < option_field_value_.length(); j++) {
                            list.add(option_field_value_.getString(j));
                        }

                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View child = inflater.inflate(R.layout.item_expense_form_spinner, null, false);
                        TextView tvspinner = child.findViewById(R.id.tvspinner);
                        Spinner spinner = child.findViewById(R.id.spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, list);
                        tvspinner.setText(title);
                        spinner.setAdapter(adapter);

                        // After setAdapter, the spinner's selected item is the first list entry,
                        // so the starting reply is that option trimmed. For example, options
                        // ["Hot", "Cold"] give "Hot".
                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(expn_form_reply, spinner.getSelectedItem().toString().trim(), option_required, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel);
                        ll_additionalform.addView(child);


                    }
                    if (forms.equalsIgnoreCase("date_box")) {
                        String option_required = jobj.getString("option_required_" + i);
                        String total_field_option_ = jobj.getString("total_field_option_" + i);
                        JSONArray option_title = jobj.getJSONArray("option_title_value_" + i);
                        final String expn_form_reply = "form_option_reply_" + i;
                        final String title = option_title.getString(0);

                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View child = inflater.inflate(R.layout.item_expense_form_date, null, false);
                        TextView tvdate = child.findViewById(R.id.tvdate);
                        EditText etdate = child.findViewById(R.id.etdate);
                        tvdate.setText(title);
                        // As with the input box, the starting reply is whatever text the freshly
                        // inflated date field holds.
                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(expn_form_reply, etdate.getText().toString().trim(), option_required, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel);
                        ll_additionalform.addView(child);

                    }
                    if (forms.equalsIgnoreCase("time_box")) {
                        String option_required = jobj.getString("option_required_" + i);
                        String total_field_option_ = jobj.getString("total_field_option_" + i);
                        JSONArray option_title = jobj.getJSONArray("option_title_value_" + i);
                        final String expn_form_reply = "form_option_reply_" + i;
                        final String title = option_title.getString(0);


                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View child = inflater.inflate(R.layout.item_expense_form_time, null, false);
                        TextView tvtime = child.findViewById(R.id.tvtime);
                        EditText ettime = child.findViewById(R.id.ettime);
                        tvtime.setText(title);
                        // The time field starts its reply the same way, from the inflated field's
                        // initial text.
                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(expn_form_reply, ettime.getText().toString().trim(), option_required, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel);
                        ll_additionalform.addView(child);


                    }
                    if (forms.equalsIgnoreCase("textarea_box")) {
                        String option_required = jobj.getString("option_required_" + i);
                        String total_field_option_ = jobj.getString("total_field_option_" + i);
                        JSONArray option_title = jobj.getJSONArray("option_title_value_" + i);
                        final String expn_form_reply = "form_option_reply_" + i;
                        final String title = option_title.getString(0);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View child = inflater.inflate(R.layout.item_expense_form_description, null, false);
                        TextView tvdescription = child.findViewById(R.id.tvdescription);
                        EditText etdescription = child.findViewById(R.id.etdescription);
                        tvdescription.setText(title);

                        // The multi-line text field stores its inflated initial text, trimmed, as
                        // the starting reply.
                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(expn_form_reply, etdescription.getText().toString().trim(), option_required, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel);
                        ll_additionalform.addView(child);

                    }
                    if (forms.equalsIgnoreCase("upload_box")) {
                        String option_required = jobj.getString("option_required_" + i);
                        String total_field_option_ = jobj.getString("total_field_option_" + i);
                        JSONArray option_title = jobj.getJSONArray("option_title_value_" + i);
                        final String expn_form_reply = "form_option_reply_" + i;
                        final String title = option_title.getString(0);
                        // For upload fields no view is added; only a reply row holding a fixed
                        // image path is stored.
                        ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(expn_form_reply, "/webroot/images/header_bg.png", option_required, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel);


                    }
                    // For location fields the row view is added to the form, but no reply row is
                    // written.
                    if (forms.equalsIgnoreCase("location_box")) {
                        final String option_required = jobj.getString("option_required_" + i);
                        String total_field_option_ = jobj.getString("total_field_option_" + i);
                        JSONArray option_title = jobj.getJSONArray("option_title_value_" + i);
                        final String expn_form_reply = "form_option_reply_" + i;
                        final String title = option_title.getString(0);


                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View child = inflater.inflate(R.layout.item_expense_form_location, null, false);
                        TextView tvlocation = child.findViewById(R.id.tvlocation);
                        EditText etlocation = child.findViewById(R.id.etlocation);
                        TextView btlocation = child.findViewById(R.id.btlocation);
                        tvlocation.setText(title);
                        ll_additionalform.addView(child);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onResponseReceiver(List<Object> responseModelList) {

    }

    @Override
    public void onErrorReceiver(Throwable error, BasePresenter presenter) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message, boolean error) {

    }

    @Override
    public NetworkService getNetworkService() {
        return null;
    }
}
