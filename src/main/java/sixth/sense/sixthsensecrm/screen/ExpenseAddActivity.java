/*
 * Screen for adding or editing one expense: a category spinner, an amount, a narration, an
 * attachment image, and extra fields built from the stored form definition of the chosen category.
 * Each extra field keeps its answer as a row in TableExpenseFormReply under the key
 * form_option_reply_n. The row is inserted when the field is built and updated as the user edits
 * it. Tapping save passes the network and GPS checks, and then saveExpense validates those rows
 * and polls for up to about 31 seconds for a location fix from the fused provider or
 * LocationService. It then either updates the existing TableExpense row or uploads the image
 * through AddTalentCorner and inserts a new row. These callbacks share the fields bitmap,
 * selected_image_path, current_latitude and totalsec_in, and location updates run from onResume
 * until onPause.
 */
package sixth.sense.sixthsensecrm.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
import sixth.sense.sixthsensecrm.database.table.TableExpense;
import sixth.sense.sixthsensecrm.database.table.TableExpenseCategory;
import sixth.sense.sixthsensecrm.database.table.TableExpenseForm;
import sixth.sense.sixthsensecrm.database.table.TableExpenseFormReply;
import sixth.sense.sixthsensecrm.model.ExpenseCategoryModel;
import sixth.sense.sixthsensecrm.model.ExpenseFormModel;
import sixth.sense.sixthsensecrm.model.ExpenseFormReplyModel;
import sixth.sense.sixthsensecrm.model.ExpenseModel;
import sixth.sense.sixthsensecrm.serviceReceiver.LocationService;

/**
 * Implements BaseView so that APIRequestHandlerImp can report progress, messages, errors and
 * responses back to this screen through the overrides at the end of the class.
 */
public class ExpenseAddActivity extends BaseActivity implements BaseView {
    private static final String TAG = "ExpenseAddActivity";
    /**
     * Created in onCreate. It is used for uploadAll after an edit and after AddTalentCorner
     * inserts a new row.
     */
    APIRequestHandlerPresenter apiRequestHandlerPresenter;
    Context mContext;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.sp_expense_type)
    Spinner sp_expense_type;
    @BindView(R.id.ll_exp_form)
    LinearLayout ll_exp_form;
    @BindView(R.id.et_expense_amount)
    EditText et_expense_amount;
    @BindView(R.id.et_narration)
    EditText et_narration;
    TableExpense tableExpense;
    TableExpenseCategory tableExpenseCategory;
    List<String> list_expanse_category_name = new ArrayList<>();
    /**
     * Active categories behind sp_expense_type. Spinner positions index straight into this list,
     * which saveExpense relies on when it reads the chosen category by position.
     */
    List<ExpenseCategoryModel> list_expanse_category;
    /**
     * Set to false when a required form reply is empty. The location wait and save in saveExpense
     * run only while it is true.
     */
    boolean dynamic_form_status = true;
    /**
     * Built in the field initializer on the main thread, so the polling runnables and the toast
     * posted from AddTalentCorner run on the UI thread.
     */
    Handler handler = new Handler();
    ArrayList<EditText> editTexts = new ArrayList<>();
    /**
     * Non-null means edit mode, in which saveExpense updates this row instead of inserting a new
     * one.
     */
    ExpenseModel selected_expenseModel = null;
    /**
     * Absolute path of the JPEG copy written by saveImage for a GALLERY or CAMERA result. While it
     * is empty, an edit keeps the old attachment and a new expense gets no local attachment.
     */
    String selected_image_path = "";
    int CHOOSE_IMAGE_ACTIVITY_REQUEST_CODE = 123;
    /**
     * Snapshot of the fix taken when saving or when filling a location field. These two, not
     * current_latitude, are written into the expense and shown in location fields.
     */
    String current_let = ""; //latitude
    String current_long = ""; // longitude
    @BindView(R.id.tvsave)
    TextView tvsave;
    /**
     * Set each time the form is built. They seed the first date and time replies and the starting
     * values of the pickers. month is 0-based, as Calendar returns it.
     */
    int day, month, year, hour, minute;
    /**
     * Poll counter shared by saveExpense and getLatitudeLongitude. Each of them resets it to 0
     * when it starts polling.
     */
    int totalsec_in = 0;
    /**
     * Empty when the intent has no extras, which leads to add mode unless a row matches.
     */
    String selected_expense_id;
    /**
     * In edit mode this first holds the stored category. saveExpense overwrites it with the
     * spinner's current item before the row is written or AddTalentCorner reads it.
     */
    ExpenseCategoryModel expenseCategoryModel;
    /**
     * Id of the category last picked in the spinner. It is the same value passed to
     * addExpenseForm.
     */
    String exp_id;
    String form_option_reply_1;
    String form_option_reply_2;
    @BindView(R.id.ivattachimage)
    ImageView ivattachimage;
    /**
     * Request codes for the main attachment image. Codes 3 and 4 are used for the image preview
     * added inside the form.
     */
    private int GALLERY = 1, CAMERA = 2;
    /**
     * Subfolder under external storage where saveImage writes its JPEG copies.
     */
    private static final String IMAGE_DIRECTORY = "/demonuts";
    /**
     * Last image picked or captured under any request code. AddTalentCorner uploads whatever this
     * holds when the save runs, and sends an empty part if it is null.
     */
    Bitmap bitmap;
    FusedLocationProviderClient locationClient;
    /**
     * The updates requested in onResume, removed again in onPause.
     */
    LocationCallback locationCallback;
    /**
     * Written by onLocationChanged from every source. It is empty until the first fix and is never
     * cleared afterwards, so later polls end on their first tick.
     */
    String current_latitude = "";
    String current_longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_expense_add);
        ButterKnife.bind(this);
        mContext = this;
        // The presenter reports back through this activity's BaseView methods.
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Must exist before onResume, which starts updates and asks for the last location through
        // this client.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        tableExpense = new TableExpense(mContext);
        tableExpenseCategory = new TableExpenseCategory(mContext);
        // Only categories whose expense_category_status is 1 are offered. The ArrayAdapter
        // displays each model through its toString.
        list_expanse_category = tableExpenseCategory.select_list_model(TableExpenseCategory.COLUMN, "expense_category_status=?", new String[]{"1"}, false, null, null, null, null);

        ArrayAdapter<ExpenseCategoryModel> aa = new ArrayAdapter<ExpenseCategoryModel>(mContext, R.layout.spinner_item, list_expanse_category);
        sp_expense_type.setAdapter(aa);
        // Bundle.getString returns null when extras exist but have no expense_id key.
        selected_expense_id = getIntent().getExtras() != null ? getIntent().getExtras().getString("expense_id") : "";//Selected expense id
        // A matching row switches the screen into edit mode and fills the fields below.
        selected_expenseModel = tableExpense.select_single_model(TableExpense.COLUMN, "expenses_id=?", new String[]{selected_expense_id}, false, null, null, null, null);
        if (selected_expenseModel != null) {
            expenseCategoryModel = tableExpenseCategory.select_single_model(TableExpenseCategory.COLUMN, "expense_category_id=?", new String[]{selected_expenseModel.expenses_category_id}, false, null, null, null, null);
            // The spinner opens on the expense's own category, so saving keeps it.
            for (int i = 0; expenseCategoryModel != null && i < list_expanse_category.size(); i++) {
                if (list_expanse_category.get(i).expense_category_id.equals(expenseCategoryModel.expense_category_id)) sp_expense_type.setSelection(i);
            }
            et_expense_amount.setText(selected_expenseModel.expenses_amt);
            et_narration.setText(selected_expenseModel.expenses_narration);
            // The stored local attachment is treated as a file path. ic_location is the
            // placeholder when loading fails.
            Utility.loadImage(mContext, "file://" + selected_expenseModel.expenses_local_attachment, R.drawable.ic_location, ivattachimage);
        }
    }

    /**
     * Runs whenever the spinner selection settles, including the first selection after the adapter
     * is set and the setSelection in edit mode. The form is therefore rebuilt for the category
     * that is shown, and its staged replies are reset.
     */
    @OnItemSelected(R.id.sp_expense_type)
    public void sp_expense_type(Spinner spinner, int i) {
        // Reads the model's id field, which is the value matched against exp_cat_id in the form
        // table.
        String id = ((ExpenseCategoryModel) sp_expense_type.getSelectedItem()).id;
        Log.d(TAG, "sp_expense_type: " + id);
        exp_id = id;
        addExpenseForm(id);//add dynamic form
    }

    /**
     * Rebuilds ll_exp_form from the category's form. option_data is a JSON object whose keys end
     * in the 1-based field number n, for n = 1 to exp_total_field. form_option_n gives the field
     * type, option_required_n the required flag, element 0 of option_title_value_n the label, and
     * option_field_value_n the choices. Every field stages a reply named form_option_reply_n with
     * action_status "0". A JSONException ends the loop, and the fields built before it stay.
     */
    public void addExpenseForm(String exp_cat_id) {
        // Snapshot of the current moment, kept in fields so that new date and time fields start on
        // it.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        // Drops the views of the previously chosen category before building new ones.
        ll_exp_form.removeAllViews();
        TableExpenseForm tableExpenseForm = new TableExpenseForm(mContext);
        // Only one form row per category is read. When there is none, the area stays empty and no
        // replies are staged.
        ExpenseFormModel expenseFormModel = tableExpenseForm.select_single_model(TableExpenseForm.COLUMN, "exp_cat_id=?", new String[]{exp_cat_id}, false, null, null, null, null);
        TableExpenseFormReply tableExpenseFormReply = new TableExpenseFormReply(mContext);
        // Clears every staged reply before inserting new ones, also for a category without a
        // form, so switching category never leaves rows from the previous form behind. This is
        // also why saveExpense can read all rows with action_status "0" and treat them as the
        // replies for the current form.
        tableExpenseFormReply.delete_all();
        if (expenseFormModel != null) {
            try {
                JSONObject jsonObject = new JSONObject(expenseFormModel.option_data);
                Log.d(TAG, "addExpenseForm: " + expenseFormModel.option_data);
                for (int i = 1; i <= Integer.parseInt(expenseFormModel.exp_total_field); i++) {
                    // The type checks below are independent. A type that matches none of them adds
                    // nothing for this n, and the loop moves on.
                    String title_type = jsonObject.getString("form_option_" + i);
                    if (title_type.equalsIgnoreCase("input_box")) {
                        String option_required_1 = jsonObject.getString("option_required_" + i);
                        String total_field_option_1 = jsonObject.getString("total_field_option_" + i);
                        JSONArray option_title_value_2 = jsonObject.getJSONArray("option_title_value_" + i);
                        // The reply key is also the JSON key in form_description_reply and the
                        // name shown in the required-field dialog.
                        String form_option_reply_name = "form_option_reply_" + i;
                        String title_name = option_title_value_2.getString(0);
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View expense_input_title = inflater.inflate(R.layout.item_expense_form_title, null, false);
                        TextView tvtitle = expense_input_title.findViewById(R.id.tvtitle);
                        EditText ettitle = expense_input_title.findViewById(R.id.ettitle);
                        TextWatcher textWatcher;
                        // Stores only non-empty trimmed text, so clearing the box keeps the last
                        // non-empty value in the table.
                        ettitle.addTextChangedListener(textWatcher = new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.equals("")) {

                                }
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String input_title = ettitle.getText().toString().trim();
                                if (!input_title.equals("")) {
                                    ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(form_option_reply_name, input_title, option_required_1, "0");
                                    tableExpenseFormReply.updateData(expenseFormReplyModel, "form_option_reply_name=?", new String[]{form_option_reply_name});
                                }
                            }

                        });
                        // Staged at build time with the box's current, empty, text, so that
                        // afterTextChanged has a row to update.
                        ExpenseFormReplyModel expenseFormReplyModel_insert = new ExpenseFormReplyModel(form_option_reply_name, ettitle.getText().toString().trim(), option_required_1, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel_insert);
                        tvtitle.setText(title_name);
                        editTexts.add(ettitle);
                        ll_exp_form.addView(expense_input_title);
                    }
//Radio Button Start ----------------------------------------------------------------------------------------------------------
                    if (title_type.equalsIgnoreCase("radio_button")) {
                        String option_required_1 = jsonObject.getString("option_required_" + i);
                        String total_field_option_1 = jsonObject.getString("total_field_option_" + i);
                        String form_option_reply_name = "form_option_reply_" + i;
                        JSONArray option_title_value_2 = jsonObject.getJSONArray("option_title_value_" + i);
                        String title_name = option_title_value_2.getString(0);
                        JSONArray option_field_value = jsonObject.getJSONArray("option_field_value_" + i);
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View expense_radio = inflater.inflate(R.layout.item_expense_form_radio, null, false);
                        TextView tvradiotitle = expense_radio.findViewById(R.id.tvradiotitle);
                        RadioGroup llradiogroup = expense_radio.findViewById(R.id.llradiogroup);
                        tvradiotitle.setText(title_name);
                        // Adds one RadioButton per entry of option_field_value, in order. The
                        // label text is what gets stored.
                        for (int j = 0; j < option_field_value.length(); j++) {
                            String name = option_field_value.getString(j);
                            RadioButton rdbtn = new RadioButton(this);
                            rdbtn.setText(name);
                            // View.generateViewId exists from API 17. The listener below finds the
                            // checked button by comparing these ids.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                rdbtn.setId(View.generateViewId());
                            }
                            llradiogroup.addView(rdbtn, new RadioGroup.LayoutParams(
                                    RadioGroup.LayoutParams.WRAP_CONTENT,
                                    RadioGroup.LayoutParams.WRAP_CONTENT));
                        }
                        llradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // Walks the group's children to find the button whose id is
                                // checkedId and stores its label as the reply.
                                for (int i = 0; i < group.getChildCount(); i++) {
                                    RadioButton btn = (RadioButton) group.getChildAt(i);
                                    if (btn.getId() == checkedId) {
                                        String selection = (String) btn.getText();
                                        Log.d(TAG, "onCheckedChanged: " + selection);
                                        Log.d(TAG, "onCheckedChanged: " + form_option_reply_name);
                                        ExpenseFormReplyModel expenseFormReplyModel_insert = new ExpenseFormReplyModel(form_option_reply_name, selection, option_required_1, "0");
                                        tableExpenseFormReply.updateData(expenseFormReplyModel_insert, "form_option_reply_name=?", new String[]{form_option_reply_name});
                                        return;
                                    }
                                }
                            }
                        });
                        // Radio replies start as an empty string. A field marked "required"
                        // therefore fails the check in saveExpense until a button is chosen.
                        ExpenseFormReplyModel expenseFormReplyModel_insert = new ExpenseFormReplyModel(form_option_reply_name, "", option_required_1, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel_insert);
                        ll_exp_form.addView(expense_radio);
                    }//Radio Button End----------------------------------------------------------------------------------------------------------
//Check box START----------------------------------------------------------------------------------------------------------
                    if (title_type.equalsIgnoreCase("check_box")) {
                        String option_required_1 = jsonObject.getString("option_required_" + i);
                        String total_field_option_1 = jsonObject.getString("total_field_option_" + i);
                        JSONArray option_title_value_2 = jsonObject.getJSONArray("option_title_value_" + i);
                        String form_option_reply_name = "form_option_reply_" + i;
                        String title_name = option_title_value_2.getString(0);
                        JSONArray option_field_value = jsonObject.getJSONArray("option_field_value_" + i);
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View expense_checkbox = inflater.inflate(R.layout.item_expense_form_checkbox, null, false);
                        TextView tvcheckbox = expense_checkbox.findViewById(R.id.tvcheckbox);
                        LinearLayout llcheckbox = expense_checkbox.findViewById(R.id.llcheckbox);
                        tvcheckbox.setText(title_name);
                        // Labels currently ticked for this field, shared by all of its checkbox
                        // listeners. After ticking Taxi and then Meal, the stored value is
                        // ["Taxi","Meal"].
                        JSONArray productArray = new JSONArray();
                        for (int k = 0; k < option_field_value.length(); k++) {
                            LayoutInflater inflater2 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View expense_item_checkbox = inflater2.inflate(R.layout.item_checkbox, null, false);
                            String checkbox_name = option_field_value.getString(k);
                            CheckBox cb = expense_item_checkbox.findViewById(R.id.checkbox);
                            cb.setText(checkbox_name);
                            CheckBox finalCb = cb;
                            cb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A tick appends the label at the end, so the array keeps the
                                    // order of ticking.
                                    if (finalCb.isChecked()) {
                                        Log.d(TAG, "onClick: " + finalCb.isChecked() + "name " + checkbox_name);
                                        productArray.put(checkbox_name);
                                    } else {
                                        Log.d(TAG, "onClick: " + finalCb.isChecked() + "name " + checkbox_name);
                                        // Removes entries equal to the unticked label, ignoring
                                        // case. JSONArray.remove needs API 19, so on older
                                        // versions the label stays in the array.
                                        for (int index = 0; index < productArray.length(); index++) {
                                            try {
                                                String removeString = productArray.getString(index);
                                                if (checkbox_name.equalsIgnoreCase(removeString)) {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                        productArray.remove(index);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    Log.d(TAG, "onClick: " + String.valueOf(productArray));
                                    // Each click rewrites the whole array, so the stored reply
                                    // follows the current set of ticks.
                                    ExpenseFormReplyModel expenseFormReplyModel_update = new ExpenseFormReplyModel(form_option_reply_name, String.valueOf(productArray), option_required_1, "0");
                                    tableExpenseFormReply.updateData(expenseFormReplyModel_update, "form_option_reply_name=?", new String[]{form_option_reply_name});
                                }
                            });
                            llcheckbox.addView(expense_item_checkbox);
                        }
                        // Starts as "[]", which is a non-empty string, so a required check box
                        // passes the check in saveExpense even with nothing ticked.
                        ExpenseFormReplyModel expenseFormReplyModel_insert = new ExpenseFormReplyModel(form_option_reply_name, String.valueOf(productArray), option_required_1, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel_insert);
                        ll_exp_form.addView(expense_checkbox);
                    }//Check box END----------------------------------------------------------------------------------------------------------
//Select Box SpinnerSTART----------------------------------------------------------------------------------------------------------
                    if (title_type.equalsIgnoreCase("select_box")) {
                        List<String> selectBoxList = new ArrayList<>();
                        selectBoxList.clear();
                        String option_required_1 = jsonObject.getString("option_required_" + i);
                        String total_field_option_1 = jsonObject.getString("total_field_option_" + i);
                        JSONArray option_title_value_2 = jsonObject.getJSONArray("option_title_value_" + i);
                        String form_option_reply_name = "form_option_reply_" + i;
                        String title_name = option_title_value_2.getString(0);
                        JSONArray option_field_value = jsonObject.getJSONArray("option_field_value_" + i);
                        for (int j = 0; j < option_field_value.length(); j++) {
                            String spinner_value = option_field_value.getString(j);
                            selectBoxList.add(spinner_value);
                        }
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View expense_spinner = inflater.inflate(R.layout.item_expense_form_spinner, null, false);
                        TextView tvspinner = expense_spinner.findViewById(R.id.tvspinner);
                        Spinner spinner = expense_spinner.findViewById(R.id.spinner);
                        ArrayAdapter<String> spinner_aa = new ArrayAdapter<>(mContext, R.layout.spinner_item, selectBoxList);
                        tvspinner.setText(title_name);
                        spinner.setAdapter(spinner_aa);
                        // The spinner also reports its initial position once it is laid out, which
                        // rewrites the same first value.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String selectedItem = spinner.getSelectedItem().toString();
                                Log.d(TAG, "addExpenseForm: " + selectedItem);
                                ExpenseFormReplyModel expenseFormReplyModel_insert = new ExpenseFormReplyModel(form_option_reply_name, selectedItem, option_required_1, "0");
                                tableExpenseFormReply.updateData(expenseFormReplyModel_insert, "form_option_reply_name=?", new String[]{form_option_reply_name});
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // Staged with the first choice, which the spinner shows by default.
                        ExpenseFormReplyModel expenseFormReplyModel_insert = new ExpenseFormReplyModel(form_option_reply_name, spinner.getSelectedItem().toString().trim(), option_required_1, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel_insert);
                        ll_exp_form.addView(expense_spinner);
                    }//Select Box Spinner END----------------------------------------------------------------------------------------------------------
//Date Box start----------------------------------------------------------------------------------------------------------
                    if (title_type.equalsIgnoreCase("date_box")) {
                        String option_required_1 = jsonObject.getString("option_required_" + i);
                        String total_field_option_1 = jsonObject.getString("total_field_option_" + i);
                        JSONArray option_title_value_2 = jsonObject.getJSONArray("option_title_value_" + i);
                        String form_option_reply_name = "form_option_reply_" + i;
                        String title_name = option_title_value_2.getString(0);
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View expense_date = inflater.inflate(R.layout.item_expense_form_date, null, false);
                        TextView tvdate = expense_date.findViewById(R.id.tvdate);
                        EditText etdate = expense_date.findViewById(R.id.etdate);
                        tvdate.setText(title_name);
                        // The row is not inserted here. showDate with "insert" fills in today's
                        // date and inserts it, and later picks update this same model object.
                        ExpenseFormReplyModel expenseFormReplyModel_insert = new ExpenseFormReplyModel(form_option_reply_name, etdate.getText().toString().trim(), option_required_1, "0");
                        // Adds 1 to month because Calendar months are 0-based while the stored
                        // text uses 1 to 12.
                        showDate(year, month + 1, day, etdate, expenseFormReplyModel_insert, "insert");
                        etdate.setOnClickListener(view1 -> {
                            // The picker opens on the year, month and day fields as they are at
                            // click time. The listener again adds 1 to the picked 0-based month.
                            DatePickerDialog dpd = new DatePickerDialog(mContext, (datePicker, year1, month1, dayOfMonth) -> showDate(year1, month1 + 1, dayOfMonth, etdate, expenseFormReplyModel_insert, "update"), year, month, day);
                            dpd.setTitle("Select Date");
                            dpd.show();
                        });
                        ll_exp_form.addView(expense_date);
                    }//Date Box end----------------------------------------------------------------------------------------------------------
//Time Box start----------------------------------------------------------------------------------------------------------
                    if (title_type.equalsIgnoreCase("time_box")) {
                        String option_required_1 = jsonObject.getString("option_required_" + i);
                        String total_field_option_1 = jsonObject.getString("total_field_option_" + i);
                        JSONArray option_title_value_2 = jsonObject.getJSONArray("option_title_value_" + i);
                        String form_option_reply_name = "form_option_reply_" + i;
                        String title_name = option_title_value_2.getString(0);
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View expense_time = inflater.inflate(R.layout.item_expense_form_time, null, false);
                        TextView tvdate = expense_time.findViewById(R.id.tvtime);
                        EditText ettime = expense_time.findViewById(R.id.ettime);
                        tvdate.setText(title_name);

                        ExpenseFormReplyModel expenseFormReplyModel_insert = new ExpenseFormReplyModel(form_option_reply_name, ettime.getText().toString().trim(), option_required_1, "0");
                        // As with the date field, showTime inserts the row, holding the current
                        // hour and minute.
                        showTime(hour, minute, ettime, expenseFormReplyModel_insert, "insert");
                        ettime.setOnClickListener(view1 -> {
                            // The false argument selects the 12-hour picker view. showTime still
                            // stores the value as 24-hour HH:mm.
                            TimePickerDialog mTimePicker = new TimePickerDialog(mContext, (timePicker, selectedHour, selectedMinute) -> showTime(selectedHour, selectedMinute, ettime, expenseFormReplyModel_insert, "update"), hour, minute, false);
                            mTimePicker.setTitle("Select Time");
                            mTimePicker.show();
                        });
                        ll_exp_form.addView(expense_time);
                    }//Time Box end----------------------------------------------------------------------------------------------------------
//Text Area start----------------------------------------------------------------------------------------------------------
                    if (title_type.equalsIgnoreCase("textarea_box")) {
                        String option_required_1 = jsonObject.getString("option_required_" + i);
                        String total_field_option_1 = jsonObject.getString("total_field_option_" + i);
                        JSONArray option_title_value_2 = jsonObject.getJSONArray("option_title_value_" + i);
                        String form_option_reply_name = "form_option_reply_" + i;
                        String title_name = option_title_value_2.getString(0);
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View expense_description = inflater.inflate(R.layout.item_expense_form_description, null, false);
                        TextView tvdescription = expense_description.findViewById(R.id.tvdescription);
                        EditText etdescription = expense_description.findViewById(R.id.etdescription);
                        tvdescription.setText(title_name);
                        // Same rule as the input box: only non-empty trimmed text replaces the
                        // stored reply.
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
                                String input_etdescription = etdescription.getText().toString().trim();
                                if (!input_etdescription.equals("")) {
                                    ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(form_option_reply_name, input_etdescription, option_required_1, "0");
                                    tableExpenseFormReply.updateData(expenseFormReplyModel, "form_option_reply_name=?", new String[]{form_option_reply_name});
                                }
                            }
                        });
                        // Staged empty at build time so that the watcher's update has a row to
                        // change.
                        ExpenseFormReplyModel expenseFormReplyModel_insert = new ExpenseFormReplyModel(form_option_reply_name, etdescription.getText().toString().trim(), option_required_1, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel_insert);

                        ll_exp_form.addView(expense_description);
                    }//Text Area end----------------------------------------------------------------------------------------------------------
//Upload file start----------------------------------------------------------------------------------------------------------
                    if (title_type.equalsIgnoreCase("upload_box")) {
                        String option_required_1 = jsonObject.getString("option_required_" + i);
                        String total_field_option_1 = jsonObject.getString("total_field_option_" + i);
                        JSONArray option_title_value_2 = jsonObject.getJSONArray("option_title_value_" + i);
                        String form_option_reply_name = "form_option_reply_" + i;
                        String title_name = option_title_value_2.getString(0);
                        // This type adds no view. Its reply is staged with a fixed path string, so
                        // a required upload field always passes the check in saveExpense.
                        ExpenseFormReplyModel expenseFormReplyModel_insert = new ExpenseFormReplyModel(form_option_reply_name,"/webroot/images/header_bg.png", option_required_1, "0");
                        tableExpenseFormReply.insertData(expenseFormReplyModel_insert);
                    }//Upload file END----------------------------------------------------------------------------------------------------------
//Location START----------------------------------------------------------------------------------------------------------
                    if (title_type.equalsIgnoreCase("location_box")) {
                        String option_required_1 = jsonObject.getString("option_required_" + i);
                        String total_field_option_1 = jsonObject.getString("total_field_option_" + i);
                        JSONArray option_title_value_2 = jsonObject.getJSONArray("option_title_value_" + i);
                        String form_option_reply_name = "form_option_reply_" + i;
                        String title_name = option_title_value_2.getString(0);

                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View expense_location = inflater.inflate(R.layout.item_expense_form_location, null, false);
                        TextView tvlocation = expense_location.findViewById(R.id.tvlocation);
                        EditText etlocation = expense_location.findViewById(R.id.etlocation);
                        TextView btlocation = expense_location.findViewById(R.id.btlocation);
                        tvlocation.setText(title_name);
                        // Shows the coordinates from the last save or location field until
                        // getLatitudeLongitude puts a new fix here. Before any fix, the text reads
                        // ", ".
                        etlocation.setText(current_let + ", " + current_long);
                        // The reply row for this field is inserted only once a fix arrives. If no
                        // fix arrives, no row exists and saveExpense has nothing to check for this
                        // field.
                        getLatitudeLongitude(form_option_reply_name, title_name, option_required_1, expense_location, "insert");
                        btlocation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The button reads the location again and updates the existing
                                // reply row instead of inserting one.
                                getLatitudeLongitude(form_option_reply_name, title_name, option_required_1, expense_location, "update");
                            }
                        });
                        ll_exp_form.addView(expense_location);
                    }//Location END----------------------------------------------------------------------------------------------------------

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Pads hour and minute to two digits and joins them as 24-hour HH:mm, so hour 9 and minute 5
     * give "09:05". That value goes into the reply model, and Utility.convertTime of it is shown
     * in the box. The type "insert" adds the row; any other type updates the row with the same
     * reply name.
     */
    private void showTime(int selectedHour, int selectedMinute, EditText ettime, ExpenseFormReplyModel expenseFormReplyModel, String type) {

        TableExpenseFormReply tableExpenseFormReply = new TableExpenseFormReply(mContext);
        String appendZero_hour = selectedHour < 10 ? "0" + selectedHour : String.valueOf(selectedHour);
        String appendZero_min = selectedMinute < 10 ? "0" + selectedMinute : String.valueOf(selectedMinute);
        String time = appendZero_hour + ":" + appendZero_min;
        String convertedString = Utility.convertTime(time);
        ettime.setText(convertedString);
        expenseFormReplyModel.form_option_reply_value = time;
        if (type.equalsIgnoreCase("insert")) {
            tableExpenseFormReply.insertData(expenseFormReplyModel);
        } else {
            tableExpenseFormReply.updateData(expenseFormReplyModel, "form_option_reply_name=?", new String[]{expenseFormReplyModel.form_option_reply_name});
        }
    }

    /**
     * Expects a 1-based month. Day and month are padded to two digits and joined in year-month-day
     * order, so month 3 and day 7 give yyyy-03-07. The same text goes into the box and the reply.
     * The type "insert" adds the row; any other type updates the row with the same reply name.
     */
    private void showDate(int year, int month, int dayOfMonth, EditText etdate, ExpenseFormReplyModel expenseFormReplyModel, String type) {
        TableExpenseFormReply tableExpenseFormReply = new TableExpenseFormReply(mContext);
        String temp_dayOfMonth = String.valueOf(dayOfMonth);
        String temp_month = String.valueOf(month);
        if (temp_dayOfMonth.length() == 1) {
            temp_dayOfMonth = "0" + temp_dayOfMonth;
        }
        if (temp_month.length() == 1) {
            temp_month = "0" + temp_month;
        }
        String date = year + "-" + temp_month + "-" + temp_dayOfMonth;
        expenseFormReplyModel.form_option_reply_value = date;
        etdate.setText(year + "-" + temp_month + "-" + temp_dayOfMonth);
        if (type.equalsIgnoreCase("insert")) {
            tableExpenseFormReply.insertData(expenseFormReplyModel);
        } else {
            tableExpenseFormReply.updateData(expenseFormReplyModel, "form_option_reply_name=?", new String[]{expenseFormReplyModel.form_option_reply_name});
        }
    }

    @OnClick(R.id.ivattachimage)
    void ivattachimage(View view) {
        showPictureDialog();
    }

    /**
     * Item 0 opens the gallery under request GALLERY and item 1 the camera under CAMERA.
     * onActivityResult handles both results.
     */
    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera"};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    /**
     * ACTION_PICK on external images returns a content URI in the result data, which
     * onActivityResult decodes.
     */
    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, GALLERY);
    }

    /**
     * Without an output URI the camera returns only a small thumbnail in the "data" extra, which
     * is what onActivityResult reads.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA);
    }

    /**
     * Offers the same choices as showPictureDialog but uses request codes 3 and 4. The gallery
     * choice first removes the given view from ll_exp_form.
     */
    private void showpicturedilogForView(final String form_option_reply_name, final String requared_status, final View view) {
        final AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera"};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary1(view);
                                break;
                            case 1:
                                takePhotoFromCamera1();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    public void choosePhotoFromGallary1(View view) {
        Log.d(TAG, "choosePhotoFromGallary1: ");
        // The picked image comes back as a new preview view that onActivityResult appends to the
        // form.
        ll_exp_form.removeViewInLayout(view);
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, 3);
    }

    private void takePhotoFromCamera1() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 4);
    }

    /**
     * Dispatches on the request code. GALLERY and CAMERA set the main preview and
     * selected_image_path. Code 3 appends an upload preview with the saved path to the form. Code
     * 4 shows the capture in the main preview. Every branch replaces bitmap and writes a JPEG copy
     * through saveImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or capture changes nothing, so the previous image and path stay.
        if (resultCode == this.RESULT_CANCELED) {
            return;
        }
        Log.d(TAG, "onActivityResultrequestCode: " + requestCode);
        if (requestCode == GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();
                Log.d(TAG, "onActivityResult:requestCode " + requestCode);
                try {
                    // Decodes the full image from the content URI. An IOException shows "Failed!"
                    // and leaves the previous selected_image_path unchanged.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                    // The path of the saved copy is recorded, not the gallery URI. saveImage
                    // returns "" on failure, which saving treats as no new image.
                    String path = selected_image_path = saveImage(bitmap);
                    ivattachimage.setImageBitmap(bitmap);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    byte[] byteArray = stream.toByteArray();
                    System.out.println("resultresult=" + path + "<>" + bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ExpenseAddActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (requestCode == 3) {
            if (data != null) {
                Uri contentURI = data.getData();
                Log.d(TAG, "onActivityResult:requestCode " + requestCode);
                try {
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View expense_upload = inflater.inflate(R.layout.item_expense_form_upload_file, null, false);
                    ImageView ivuploadfile = expense_upload.findViewById(R.id.ivuploadfile);
                    TextView tvupload = expense_upload.findViewById(R.id.tvupload); //Choose image from gallery
                    TextView tvimageurl = expense_upload.findViewById(R.id.tvimageurl);
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                    String path = saveImage(bitmap);
                    ivuploadfile.setImageBitmap(bitmap);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    byte[] byteArray = stream.toByteArray();
                    String string = new String(byteArray);
                    Log.d(TAG, "onActivityResult: " + string);
                    Log.d(TAG, "onActivityResultssss: " + Arrays.toString(byteArray));
                    // Shows the saved copy's path below the preview inside the form.
                    tvimageurl.setText(path);
                    ll_exp_form.addView(expense_upload);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ExpenseAddActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Capture for the in-form preview. Only bitmap and the main preview change;
        // selected_image_path keeps its earlier value.
        if (requestCode == 4) {
            bitmap = (Bitmap) data.getExtras().get("data");
            String path = saveImage(bitmap);
            ivattachimage.setImageBitmap(bitmap);
            System.out.println("resultresult=" + path);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            byte[] byteArray = stream.toByteArray();
            saveImage(bitmap);
        }
        // Records the saved thumbnail's path as the attachment that saveExpense and
        // AddTalentCorner use.
        if (requestCode == CAMERA) {
            bitmap = (Bitmap) data.getExtras().get("data");
            String path = selected_image_path = saveImage(bitmap);
            ivattachimage.setImageBitmap(bitmap);
            System.out.println("resultresult=" + path);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            byte[] byteArray = stream.toByteArray();
            saveImage(bitmap);
        }
    }

    /**
     * Compresses the image to JPEG at quality 50 in memory, then writes it to a file under
     * external storage plus IMAGE_DIRECTORY, creating the folder if needed. The file is named
     * after the current time in milliseconds. The media scanner is told about the file so that
     * galleries list it. Returns the absolute path, or "" when writing fails.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {

            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Saving always goes through the network and GPS checks in showGPSDisabledAlertToUser first.
     */
    @OnClick(R.id.tvsave)
    void tvsave(View view) {
        showGPSDisabledAlertToUser();
    }

    /**
     * Returns to ExpenseActivity without saving. Staged reply rows stay in the table; this class
     * clears them only in addExpenseForm.
     */
    @OnClick(R.id.tvcancel)
    void tvcancel(View view) {
        startActivity(new Intent(mContext, ExpenseActivity.class));
        finish();
    }


    //for showing alert

    private void showCustomDialog(String name) {

        // name is the reply key, so the message reads, for example, "Please choose
        // form_option_reply_2 First !!". The OK button only dismisses the dialog, since
        // saveExpense has already stopped.
        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.item_custome_alert, viewGroup, false);


        TextView tvMsg = dialogView.findViewById(R.id.tv_msg);
        Button btnAction = dialogView.findViewById(R.id.buttonOk);
        tvMsg.setText("Please choose " + name + " First !!");
        //setting the view of the builder to our custom view that we already inflated
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //doing some task when the button is clicked
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Collects every staged reply with action_status "0" into one JSON object keyed by reply name,
     * for example {"form_option_reply_1":"Taxi"}, which becomes form_description_reply. Optional
     * replies go in as they are, even when empty. The first empty required reply shows a dialog
     * and stops the save. Otherwise it polls for a fix and writes the expense, after which the
     * screen closes.
     */
    private void saveExpense() {
        //Validate the amount, then the required form replies, before submitting.
        if (Utility.checkinput(mContext, et_expense_amount, et_expense_amount.getText().toString().trim())) {
            List<String> managerInfo_list = new ArrayList<>();
            List<ExpenseFormReplyModel> expenseFormReplyModelList_select = new TableExpenseFormReply(mContext).select_list_model(TableExpenseFormReply.COLUMN, "action_status =?",
                    new String[]{"0"}, false, null, null, null, null);
            JSONObject jsonObject = new JSONObject();
            // Each attempt starts true, so an earlier failure does not block a form without replies.
            dynamic_form_status = true;
            for (ExpenseFormReplyModel expenseFormReplyModel :
                    expenseFormReplyModelList_select) {
                // Any requared_status other than "required", compared ignoring case, is treated as
                // optional.
                if (expenseFormReplyModel.requared_status.equalsIgnoreCase("required")) {
                    if (expenseFormReplyModel.form_option_reply_value != null && !expenseFormReplyModel.form_option_reply_value.equalsIgnoreCase("")) {
                        try {
                            jsonObject.put(expenseFormReplyModel.form_option_reply_name, expenseFormReplyModel.form_option_reply_value);
                            // The flag is set back to true for each accepted reply, so a failure
                            // from an earlier attempt does not block this one.
                            dynamic_form_status = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showCustomDialog(expenseFormReplyModel.form_option_reply_name);
                        Log.d(TAG, "dynamic_form_status: " + dynamic_form_status);
                        dynamic_form_status = false;
                        break;
                    }
                } else {
                    try {
                        dynamic_form_status = true;
                        jsonObject.put(expenseFormReplyModel.form_option_reply_name, expenseFormReplyModel.form_option_reply_value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            Log.d(TAG, "getLatLong: " + jsonObject);
            if (dynamic_form_status) {
                showProgress();
                // Starts LocationService so that LocationService.mloc can supply a fix when the
                // fused provider gives none.
                ContextCompat.startForegroundService(mContext, new Intent(mContext, LocationService.class));
                totalsec_in = 0;


                // The first check runs after 1 s and then once a second, and each miss asks the
                // fused provider again. Thirty misses add up to about 31 s before the expense is
                // saved without a new fix.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Keep polling for a location fix, giving up after 30 tries
                        if (current_latitude.equalsIgnoreCase("") && LocationService.mloc == null && totalsec_in != 30) {
                            getLastLocation();
                            totalsec_in++;
                            handler.postDelayed(this, 1000);
                        } else {
                            // Falls back to the service's fix only when the fused provider
                            // delivered none.
                            if (current_latitude.equalsIgnoreCase("") && LocationService.mloc != null) onLocationChanged(LocationService.mloc);

                            if (!current_latitude.equalsIgnoreCase("")) {
                                current_let = String.valueOf(current_latitude);
                                current_long = String.valueOf(current_longitude);

                                System.out.println("sasasasasasas= 2nd IF");

                            } else {
                                // The expense is still saved. current_let and current_long keep
                                // any earlier value, or stay empty if there was none.
                                Toast.makeText(mContext, "Submitting with no latitude longitude", Toast.LENGTH_SHORT).show();
                                System.out.println("sasasasasasas= 1st ELSE");
                            }

                            // Reads the category by spinner position, which matches
                            // list_expanse_category because the adapter wraps that list.
                            expenseCategoryModel = list_expanse_category.get(sp_expense_type.getSelectedItemPosition());
                            if (selected_expenseModel != null) {
                                //So Edit Start----------------------------------------
                                System.out.println("sasasasasasas= 3rd IF");

                                String expenses_local_attachment = "";
                                String expenses_attachment = "";
                                // A new image replaces the local attachment and leaves the server
                                // attachment name empty. Without a new image, both old values are
                                // kept.
                                if (!selected_image_path.equalsIgnoreCase("")) {
                                    expenses_local_attachment = Utility.decodeFile(mContext, selected_image_path);
                                    System.out.println("sasasasasasas= 4th IF");
                                } else {
                                    expenses_local_attachment = selected_expenseModel.expenses_local_attachment;
                                    expenses_attachment = selected_expenseModel.expenses_attachment;
                                    System.out.println("sasasasasasas= 2ns ELSE");

                                }
                                Log.d(TAG, "run:jsonObject " + String.valueOf(jsonObject));
                                ContentValues cv = new ContentValues();
                                cv.put("expenses_category_id", expenseCategoryModel.expense_category_id);
                                cv.put("expenses_amt", et_expense_amount.getText().toString().trim());
                                cv.put("expenses_narration", et_narration.getText().toString().trim());
                                cv.put("expenses_attachment", expenses_attachment);
                                cv.put("expenses_local_attachment", expenses_local_attachment);
                                cv.put("update_date", Utility.getcurrentDateTime());
                                cv.put("update_by", DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                                cv.put("user_id", DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                                cv.put("user_all_level", DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserAllLevel));
                                cv.put("expenses_lat", current_let);
                                cv.put("expenses_long", current_long);
                                cv.put("form_description_reply", String.valueOf(jsonObject));
                                cv.put("sync_date_time", Utility.getcurrentDateTime());
                                cv.put("action_status", "0");
                                // Keyed by selected_expense_id, the same id that loaded
                                // selected_expenseModel. The row is written locally first, and
                                // uploadAll runs only when connected.
                                tableExpense.updateData(cv, "expenses_id=?", new String[]{selected_expense_id});
                                if (isConnected()) {
                                    apiRequestHandlerPresenter.uploadAll(false, false, true);
                                }
                                //So Edit End----------------------------------------
                            } else {
                                //So Add Start----------------------------------------
                                System.out.println("sasasasasasas= 3th ELSE");
                                // In add mode the local row is created only inside AddTalentCorner
                                // after the upload attempt, so nothing is stored when there is no
                                // connection.
                                if (isConnected()) {
                                    new AddTalentCorner(mContext, String.valueOf(jsonObject)).execute(DataHandler.getDataHandler(mContext).getData(DataHandler.keyBaseURL) + "webservice/user_v1/uploadFile");
                                }
                                //So Add End----------------------------------------
                            }
                            // The screen closes right after the write is scheduled. In add mode,
                            // AddTalentCorner keeps running after finish and still reads this
                            // activity's fields.
                            startActivity(new Intent(mContext, ExpenseActivity.class));
                            finish();
                            hideProgress();

                        }


                    }
                }, 1000);


            }

        }
    }

    /**
     * Polls for a fix the same way as saveExpense, then writes "lat, long" into the location field
     * and stores that text as the reply. The reply is inserted for "insert" and updated for any
     * other type. The view is removed and added again, so after a fix the location field moves to
     * the end of ll_exp_form. With no fix after about 31 s, only a toast is shown and nothing is
     * stored.
     */
    private void getLatitudeLongitude(String form_option_reply_name, String title_name, String requared_status, View expense_location, String type) {
        TableExpenseFormReply tableExpenseFormReply = new TableExpenseFormReply(mContext);
        showProgress();
        ContextCompat.startForegroundService(mContext, new Intent(mContext, LocationService.class));
        // Resetting the shared counter also restarts the count of a save poll that is running at
        // the same time.
        totalsec_in = 0;


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Keep polling for a location fix, giving up after 30 tries
                if (current_latitude.equalsIgnoreCase("") && LocationService.mloc == null && totalsec_in != 30) {
                    getLastLocation();
                    totalsec_in++;
                    handler.postDelayed(this, 1000);
                } else if (!current_latitude.equalsIgnoreCase("") || LocationService.mloc != null) {
                    if (current_latitude.equalsIgnoreCase("")) onLocationChanged(LocationService.mloc);
                    current_let = String.valueOf(current_latitude);
                    current_long = String.valueOf(current_longitude);

                    System.out.println("sasasasasasas= 2nd IF");

                    ll_exp_form.removeView(expense_location);
                    EditText etlocation = expense_location.findViewById(R.id.etlocation);
                    etlocation.setText(current_let + ", " + current_long);
                    // The stored reply is the displayed text: two Double.toString values joined by
                    // ", ", for example "1.5, -2.25".
                    ExpenseFormReplyModel expenseFormReplyModel = new ExpenseFormReplyModel(form_option_reply_name, etlocation.getText().toString().trim(), requared_status, "0");
                    if (type.equalsIgnoreCase("insert")) {
                        tableExpenseFormReply.insertData(expenseFormReplyModel);
                    } else {
                        tableExpenseFormReply.updateData(expenseFormReplyModel, "form_option_reply_name=?", new String[]{form_option_reply_name});
                    }
                    ll_exp_form.addView(expense_location);
                    hideProgress();
                } else {
                    Toast.makeText(mContext, "Submitting with no latitude longitude", Toast.LENGTH_SHORT).show();
                    System.out.println("sasasasasasas= 1st ELSE");
                    hideProgress();
                }


            }
        }, 1000);

    }

    /**
     * Takes the first path, if any, as the attachment and loads its preview. If the bitmap cannot
     * be loaded from the parsed path, the exception is printed and bitmap keeps its previous
     * image.
     */
    @SuppressLint("SetTextI18n")
    private void showfile(String[] paths) {

        if (paths.length > 0)
            selected_image_path = paths[0];
        Utility.loadImage(mContext, "file://" + selected_image_path, R.drawable.icon_add_image, ivattachimage);
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(selected_image_path));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back, like cancel and the home arrow, opens ExpenseActivity and finishes instead of
     * returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(mContext, ExpenseActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(mContext, ExpenseActivity.class));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Gate for saving. Offline, the tap does nothing. With GPS on, saveExpense runs. With GPS off,
     * a dialog offers the location settings, and the user has to tap save again afterwards.
     */
    public void showGPSDisabledAlertToUser(){
        System.out.println("sasasasasasas=Buttom");
        if (isConnected()){
            LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            if(lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                saveExpense();
                System.out.println("sasasasasasas=showGPSDisabledAlertToUser IF");
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                        .setCancelable(false)
                        .setPositiveButton("Goto Settings Page To Enable GPS",
                                (dialog, id) -> {
                                    Intent callGPSSettingIntent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(callGPSSettingIntent);
                                });
                alertDialogBuilder.setNegativeButton("Cancel",
                        (dialog, id) -> dialog.cancel());
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
                System.out.println("sasasasasasas=showGPSDisabledAlertToUser ELSE");
            }
        }
    }






    /**
     * Starts the updates and asks for the last known location, so a fix may already be in
     * current_latitude before save is tapped.
     */
    @Override
    protected void onResume() {
        super.onResume();

        startLocationUpdates();
        getLastLocation();
    }

    /**
     * Stops the updates registered in onResume. The null check covers the case where
     * startLocationUpdates returned before it registered a callback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }




    // Location updates via the fused location provider
    @SuppressLint("RestrictedApi")
    protected void startLocationUpdates() {

        // Requests high-accuracy updates every 1000 ms, with a fastest interval of 1000 ms, and
        // sends each result to onLocationChanged. The settings check is started but its result is
        // not read here. Without fine or coarse location permission, no updates are requested.
        Log.d(TAG, "startLocationUpdates: Called");
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest);

        //noinspection MissingPermission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // Looper.myLooper() is the main looper when this is called from onResume, so the callbacks
        // run on the UI thread.
        locationClient.requestLocationUpdates(locationRequest, locationCallback = new LocationCallback() {

            @Override

            public void onLocationResult(LocationResult locationResult) {

                onLocationChanged(locationResult.getLastLocation());

            }

        }, Looper.myLooper());

    }

    /**
     * Asynchronous: a cached fix, if there is one, reaches onLocationChanged later through the
     * success listener. A null location changes nothing. Without permission, the method returns at
     * once.
     */
    @SuppressLint("MissingPermission")

    public void getLastLocation() {

        Log.d(TAG, "getLastLocation: Called");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;

        }

        locationClient.getLastLocation()

                .addOnSuccessListener(location -> {

                    if (location != null) {

                        onLocationChanged(location);

                    }

                })

                .addOnFailureListener(e -> {

                    Log.d("MapDemoActivity", "Error trying to get last GPS location");

                    e.printStackTrace();

                });

    }



    /**
     * Stores the coordinates as Double.toString text, so 12.5 becomes "12.5". Every poll treats a
     * non-empty current_latitude as having a fix.
     */
    public void onLocationChanged(Location location) {

        current_latitude= Double.toString(location.getLatitude());
        current_longitude= Double.toString(location.getLongitude());

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * An alert shows a dialog with an OK button; otherwise a long Snackbar appears on root.
     * Exceptions are printed instead of being thrown.
     */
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

    /**
     * Exceptions from the base progress bar are printed, so the polling runnables are not
     * interrupted.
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
     * Hands the base activity's service to the presenter.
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
     * Responses are only printed; this screen takes no action on them.
     */
    @Override
    public void onResponseReceiver(List<Object> list) {
        System.out.println("sasasasasasas="+list);
    }


    /**
     * Uploads the current bitmap as the multipart part "attachment_online" under the name
     * "logo.png". If bitmap is null, an empty part is sent. A reply whose status is not "0" must
     * carry data as a JSON array string; its first object's file_name becomes the expense
     * attachment. The local expense row is created either way; when the upload fails it has no
     * attachment name and the user is told so.
     */
    private class AddTalentCorner extends AsyncTask<String, Void, String> {
        /**
         * Used for the failure toast posted back to the main thread.
         */
        Context context;
        public String replydata;

        /**
         * replydata is the form replies as JSON text and becomes form_description_reply on the new
         * row.
         */
        AddTalentCorner(Context context, String replydata) {
            this.context = context;

            this.replydata = replydata;
        }

        /**
         * strings[0] is the upload URL built from keyBaseURL plus webservice/user_v1/uploadFile.
         * Everything below runs off the UI thread, and the method returns null because no result
         * is used.
         */
        @Override
        protected String doInBackground(String... strings) {
            String src = "";
            String file_name = "";
            String url = strings[0];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes); /* Ignored for PNGs */
            }
            String buildingList_result = "";
            try {
                // The calls run in order: connect for multipart, add the one file part, finish the
                // body, then read the response.
                HttpClient client = new HttpClient(url);
                client.connectForMultipart();

                client.addFilePart("attachment_online", "logo.png", bytes.toByteArray());

                client.finishMultipart();
                buildingList_result = client.getResponse();
                System.out.println("buildingList_result=" + buildingList_result);
                // Any parse failure, such as a reply that is not JSON or an empty data array,
                // leaves file_name empty.
                try {
                    JSONObject jsonObject = new JSONObject(buildingList_result);
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");
                    // A status of "0" leaves the expense without an attachment name.
                    if ((status.equalsIgnoreCase("0"))) {

                    } else {
                        JSONArray dataArray = new JSONArray(data);
                        JSONObject dataObject = dataArray.getJSONObject(0);
                        file_name = dataObject.getString("file_name");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } catch (Throwable throwable) {
                // Network failures are caught as well, so the row below is still inserted.
                throwable.printStackTrace();
            }
            // Without a new image the local attachment stays an empty string.
            String expenses_local_attachment = src;
            if (!selected_image_path.equalsIgnoreCase("")) {
                expenses_local_attachment = Utility.decodeFile(mContext, selected_image_path);
            }

            // The id is "MOB" followed by Utility.getcurrenttime(). The same value fills the
            // model's first two id arguments.
            String expenses_id = "MOB" + Utility.getcurrenttime();
            double total = Utility.getDouble(et_expense_amount.getText().toString().trim()) * 30;
            Log.d(TAG, "doInBackground:result " + replydata);
            // The model takes the amount, narration and current_let/current_long as they are when
            // this runs, after the activity may already have finished.
            ExpenseModel expenseModel = new ExpenseModel(expenses_id, expenses_id, expenseCategoryModel.expense_category_id, et_expense_amount.getText().toString().trim(), et_narration.getText().toString().trim(), file_name, DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId), DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserAllLevel), current_let, current_long, Utility.getcurrentDateTime(), "1", expenses_local_attachment, DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId),
                    DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId), Utility.getcurrentDateTime(), Utility.getcurrentDateTime(), Utility.getcurrentDateTime(), "0", String.valueOf(total), "0", "0", replydata);
            tableExpense.insertData(expenseModel);

            Log.d(TAG, "doInBackground: "+expenseModel.toString());
            Log.d(TAG, "doInBackground1111: "+expenseModel.form_description_reply);
            if (file_name.equals("")) {
                // Posted to handler because a toast must be shown from the main thread.
                handler.post(() -> Toast.makeText(context, "Attachment not uploaded, expense saved without it", Toast.LENGTH_LONG).show());
            }
            // Called whether or not the upload returned a file name.
            apiRequestHandlerPresenter.uploadAll(false, false, true);
            return null;
        }


    }



}
