/*
 * Logs a phone call that has just taken place: the number, direction and duration arrive as intent
 * extras, the number is matched against local lead and lead-client tables, and the user adds
 * minutes of the call, a product and optionally a follow-up call or meeting. Saving inserts a
 * call-log row with action_status "0" and, when a follow-up is requested, a lead-meeting row. It
 * then starts an upload if the device is online and closes the screen. Date and time fields start
 * at the current moment and change through pickers, while isCall, toggled by two tabs, decides
 * whether the follow-up is a "call" or a "meeting". The BaseView callbacks let the API presenter
 * show messages, progress and errors here.
 */
package sixth.sense.sixthsensecrm.screen;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableItem;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.database.table.TableRecordCallLog;
import sixth.sense.sixthsensecrm.model.ItemModel;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.RecordCallModel;

public class RecordCallLogActivity extends BaseActivity implements BaseView {
  private static final String TAG = "RecordCallLogActivity";
  @BindView(R.id.root)
  RelativeLayout root;
  @BindView(R.id.etmeetingagenda)
  EditText etmeetingagenda;
  @BindView(R.id.spproduct)
  Spinner spproduct;
  @BindView(R.id.etmobileno)
  EditText etmobileno;
  @BindView(R.id.etdate)
  EditText etdate;
  @BindView(R.id.ettime)
  EditText ettime;
  @BindView(R.id.rb_meeting_yes)
  RadioButton rb_meeting_yes;
  @BindView(R.id.tvcall)
  TextView tvcall;
  @BindView(R.id.tvmeeting)
  TextView tvmeeting;
  @BindView(R.id.etminutesofcall)
  EditText etminutesofcall;
  @BindView(R.id.tvsave)
  TextView tvsave;
  @BindView(R.id.tvcancel)
  TextView tvcancel;
  /**
   * Selects the follow-up kind; it feeds both meeting_call and lm_type on save.
   */
  boolean isCall = true;

  Context mContext;
  TableItem tableItem;
  TableRecordCallLog tableRecordCallLog;
  List<ItemModel> itemModelList = new ArrayList<>();
  @BindView(R.id.ll_next_meeting)
  LinearLayout ll_next_meeting;
  @BindView(R.id.ll_schedule_next_meeting)
  LinearLayout ll_schedule_next_meeting;
  String mobileNumber,callIncomingOutgoing,callDuration;
  /**
   * Stays "" when no lead or lead client matches; the call log then stores "0" for the lead.
   */
  String leadId = "";
  APIRequestHandlerPresenter apiRequestHandlerPresenter;

  /**
   * An optional +91 prefix, then a digit from 1 to 9 and nine more digits, so "+919876543210"
   * matches but "09876543210" does not.
   */
  String regix_phone = "^(\\+91)?[1-9]{1}\\d{9}$";
  Boolean expectedMatch = true;
  /**
   * Set only when the number matches the pattern; while null, the lead lookup below is skipped.
   */
  String phone_number;

  /**
   * Turns 24-hour "HH:mm" into "hh:mm a", e.g. "14:05" becomes "02:05 PM" (the AM/PM text follows
   * the default locale). " : " is first collapsed to ":". If parsing fails, that collapsed input
   * is returned.
   */
  public static String convertTime(String time) {
    time = (time.replace(" : ", ":"));
    final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    final SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm a");
    Date dt;
    try {
      dt = sdf.parse(time);
      time = sdfs.format(dt);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return time;
  }

  /**
   * Captured once in onCreate, so the pickers always open at the screen's start time, not at the
   * last value picked.
   */
  int year;
  int month;
  int day;
  int hour;
  int minute;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_record_call_log);
    // Must follow setContentView, because binding looks the views up in the inflated layout.
    ButterKnife.bind(this);
    mContext = this;
    // Presenter used after saving to upload pending rows.
    apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    tableItem = new TableItem(this);
    tableRecordCallLog = new TableRecordCallLog(this);

    if (getIntent().getExtras() != null) {
      mobileNumber= getIntent().getExtras().getString(DataHandler.mobileNumber);
      callIncomingOutgoing= getIntent().getExtras().getString(DataHandler.callIncomingOutgoing);
      callDuration= getIntent().getExtras().getString(DataHandler.callDuration);
      Log.d(TAG, "onCreate:first log "+mobileNumber);
      etmobileno.setText(mobileNumber);

      Matcher matchPhone = Pattern.compile(regix_phone).matcher(mobileNumber);
      // Check if pattern matches
      if (matchPhone.matches() == expectedMatch) {
        // Keeps the last ten digits, dropping any +91 prefix, so "+919876543210" becomes
        // "9876543210" for the table lookups.
        phone_number = mobileNumber.length()>=10 ?
                mobileNumber.substring(mobileNumber.length()-10): "";
        System.out.println(" onCreate valid");
      } else {
        System.out.println(" onCreate invalid");
      }
    } else{
      finish();
    }

    if(Utility.isnotnull(mobileNumber) && phone_number != null){
      TableLead tableLead = new TableLead(mContext);
      TableLeadClient tableLeadClient = new TableLeadClient(mContext);
      // Leads are searched before lead clients, and a lead match wins when both tables hold the
      // number.
      LeadModel leadModel = tableLead.select_single_model(TableLead.COLUMN, "phone_number=?"
              , new String[]{phone_number.trim()}, false, null, null, null, null);
      LeadClientModel leadClientModel = tableLeadClient.select_single_model(TableLeadClient.COLUMN, "mobile_number=?",
              new String[]{phone_number.trim()}, false, null, null, null, null);
      if(leadModel!=null){
        leadId = leadModel.lead_id;
      }else if(leadClientModel!=null){
        leadId = leadClientModel.lead_id;
      }
    }
    Log.d(TAG, "onCreate: leadId "+leadId);
    // The follow-up section can only be reached when the call is tied to a lead.
    ll_schedule_next_meeting.setVisibility(Utility.isnotnull(leadId)?View.VISIBLE:View.GONE);
    // Follow-up fields are visible only while "yes" is checked.
    rb_meeting_yes.setOnCheckedChangeListener((compoundButton, b) -> {
      ll_next_meeting.setVisibility(b ? View.VISIBLE : View.GONE);
    });


    final Calendar cal = Calendar.getInstance();
    year = cal.get(Calendar.YEAR);
    month = cal.get(Calendar.MONTH);
    day = cal.get(Calendar.DAY_OF_MONTH);
    hour = cal.get(Calendar.HOUR_OF_DAY);
    minute = cal.get(Calendar.MINUTE);

    // Calendar months count from zero, hence the +1, so March (2) is shown as "03".
    showDate(year, month + 1, day, etdate);
    showTime(hour, minute, ettime);
    meetingType();
    etdate.setOnClickListener(view -> {
      // The date picker also reports zero-based months, so the same +1 applies to its result.
      DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, Year, Month, Day) -> showDate(Year, Month + 1, Day, etdate), year, month, day);
      datePickerDialog.setTitle("Select Date");
      datePickerDialog.show();
    });
    ettime.setOnClickListener(v -> {
      // The final false shows a 12-hour picker, but the callback still gets a 0–23 hour, which
      // showTime converts to AM/PM text.
      TimePickerDialog timePickerDialog = new TimePickerDialog(this, (timePicker, Hour, Minute) -> showTime(Hour, Minute, ettime), hour, minute, false);
      timePickerDialog.setTitle("Select Time");
      timePickerDialog.show();
    });
    tvcall.setOnClickListener(view -> {
      isCall = true;
      meetingType();
    });
    tvmeeting.setOnClickListener(view -> {
      isCall = false;
      meetingType();
    });


    // Every stored item is loaded, unfiltered, as a spinner choice.
    itemModelList = tableItem.select_list_model(TableItem.COLUMN, null, null, false, null, null, null, null);
    ArrayAdapter<ItemModel> itemModelArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, itemModelList);
    spproduct.setAdapter(itemModelArrayAdapter);
    tvsave.setOnClickListener(view -> {
      // The mobile number must pass Utility.checkinput; agenda, date and time are checked only
      // when a follow-up is requested, and any failure returns without saving.
      if (Utility.checkinput(this, etmobileno, etmobileno.getText().toString().trim())) {
        if (rb_meeting_yes.isChecked()) {
          if (Utility.checkinput(this, etmeetingagenda, etmeetingagenda.getText().toString().trim())) {
            if (Utility.checkinput(this, etdate, etdate.getText().toString().trim()))
              if (Utility.checkinput(this, ettime, ettime.getText().toString().trim())) {
              } else return;
            else return;
          } else return;
        }
        RecordCallModel recordCallModel = new RecordCallModel();
        recordCallModel.call_log_id = Utility.TimeInMili();
        recordCallModel.user_id = DataHandler.getDataHandler(this).getData(DataHandler.keyUserId);
        recordCallModel.phone = mobileNumber;
        // "0" is stored for a call that matched no lead.
        if (leadId.isEmpty()) {
          recordCallModel.lead_id = "0";
        } else {
          recordCallModel.lead_id = leadId;
        }
        recordCallModel.call_duration = callDuration;
        recordCallModel.incoming_outgoing = callIncomingOutgoing;
        recordCallModel.min_talks = etminutesofcall.getText().toString().trim();
        // With no product in the spinner, e.g. before the first product sync, it is stored as "0".
        recordCallModel.product_id = spproduct.getSelectedItem() != null ? ((ItemModel) spproduct.getSelectedItem()).item_id : "0";
        recordCallModel.next_meeting_agenda = rb_meeting_yes.isChecked() ? etmeetingagenda.getText().toString().trim() : "";
        // Date and time are joined with a space, e.g. "yyyy-MM-dd" followed by "02:05 PM".
        recordCallModel.next_meeting_date = rb_meeting_yes.isChecked() ? etdate.getText().toString().trim() + " " + ettime.getText().toString().trim() : "";
        // Empty when no follow-up is requested, otherwise "call" or "meeting" from isCall.
        recordCallModel.meeting_call = rb_meeting_yes.isChecked() ? isCall ? "call" : "meeting" : "";
        recordCallModel.call_log_status = "1";
        recordCallModel.create_date = Utility.getcurrentDateTime();
        recordCallModel.update_date = Utility.getcurrentDateTime();
        recordCallModel.sync_date_time = Utility.getcurrentDateTime();
        // Inserted with "0", the same value the query below selects by.
        recordCallModel.action_status = "0";
        tableRecordCallLog.insertData(recordCallModel);
        Gson gson = new Gson();
        // JSON of every call-log row with action_status "0", used only in the printout that
        // follows.
        String selectedAllJson = gson.toJson(tableRecordCallLog.select_list_model(TableRecordCallLog.COLUMN, "action_status =?", new String[]{"0"}, false, null, null, null, null));
        System.out.println("data_table_data_table ELSE=" +   Utility.TimeInMili() + "<!>" + callDuration + "<!>" + recordCallModel+ "<!>" + selectedAllJson);
        if (rb_meeting_yes.isChecked()) {
          System.out.println("data_table_data_table IF" );
          LeadMeetingModel leadMeetingModel = new LeadMeetingModel();
          // Both id and lm_id come from the same Utility.getcurrenttime call pattern.
          leadMeetingModel.id = Utility.getcurrenttime();
          leadMeetingModel.lm_id = Utility.getcurrenttime();
          leadMeetingModel.lead_id = leadId;
          leadMeetingModel.lm_title = etmeetingagenda.getText().toString().trim();
          leadMeetingModel.lm_date = etdate.getText().toString().trim();
          leadMeetingModel.lm_time = ettime.getText().toString().trim();
          leadMeetingModel.lm_cancel_status = "0";
          leadMeetingModel.lm_response_lavel = "0";
          leadMeetingModel.lm_shedule_status = "3";
          leadMeetingModel.lm_lead_state = "1";
          leadMeetingModel.status = "1";
          leadMeetingModel.create_by = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId);
          leadMeetingModel.update_by = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId);
          leadMeetingModel.create_date = Utility.getcurrentDateTime();
          leadMeetingModel.update_date = Utility.getcurrentDateTime();
          leadMeetingModel.sync_date_time = Utility.getcurrentDateTime();
          leadMeetingModel.user_all_level = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserAllLevel);
          leadMeetingModel.action_status = "0";
          leadMeetingModel.tag_user = "";
          // Uses the same isCall choice as meeting_call on the call log.
          leadMeetingModel.lm_type = isCall ? "call" : "meeting";
          TableLeadMeeting tableLeadMeeting = new TableLeadMeeting(mContext);
          tableLeadMeeting.insertData(leadMeetingModel);
          Log.d(TAG, "onCreate: Meeting Created");
        }

        // Offline, the upload is skipped and the new rows simply stay in the local tables.
        if (isConnected()) {
          apiRequestHandlerPresenter.uploadAll(false, false, true);
        }
        // The screen closes right after starting the upload, without waiting for its result.
        goBack();
      }
    });
    tvcancel.setOnClickListener(view -> goBack());
  }

  /**
   * The selected tab gets the solid background and white text, the other the outlined background
   * and primary-colour text; call it after each change to isCall.
   */
  private void meetingType() {
    tvcall.setBackgroundDrawable(ContextCompat.getDrawable(this, isCall ? R.drawable.ic_solid_primary : R.drawable.ic_corner_primary));
    tvcall.setTextColor(ContextCompat.getColor(this, isCall ? R.color.white : R.color.design_default_color_primary));
    tvmeeting.setBackgroundDrawable(ContextCompat.getDrawable(this, isCall ? R.drawable.ic_corner_primary : R.drawable.ic_solid_primary));
    tvmeeting.setTextColor(ContextCompat.getColor(this, isCall ? R.color.design_default_color_primary : R.color.white));
  }

  private void showTime(int hour, int min, EditText editText) {
    String format;
    // Zero-pads both parts, e.g. 9 and 5 give "09:05", which convertTime shows as "09:05 AM".
    String h = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
    String m = min < 10 ? "0" + String.valueOf(min) : String.valueOf(min);
    format = h + ":" + m;
    editText.setText(convertTime(String.valueOf(format)));
  }

  /**
   * Builds "year-MM-dd" by padding one-digit parts, so month 3 and day 7 become "03" and "07";
   * month must already be one-based.
   */
  private void showDate(int year, int month, int day, EditText editText) {
    String newMonth = String.valueOf(month);
    String newDay = String.valueOf(day);
    if (newMonth.length() == 1) {
      newMonth = "0" + newMonth;
    }
    if (newDay.length() == 1) {
      newDay = "0" + newDay;
    }

    String changedDate = year + "-" + newMonth + "-" + newDay;

    editText.setText(changedDate);
  }

  /**
   * Back, like the toolbar's up button, goes through goBack, which only finishes the screen.
   */
  @Override
  public void onBackPressed() {
    goBack();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The action bar's up arrow, enabled in onCreate.
      case android.R.id.home:
        goBack();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void goBack() {
     finish();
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
  public void onErrorReceiver(Throwable error, BasePresenter basePresenter) {
    try {
      onErrorHandler(error, basePresenter);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResponseReceiver(List<Object> objectList) {

  }
}
