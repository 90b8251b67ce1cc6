/*
 * Lets the user create a new lead or edit an existing one, with its contact persons and products,
 * writing everything to local database tables and then starting an upload when a network is
 * available. onCreate looks up the lead id passed in the intent extras. When that lookup returns a
 * lead, the form, spinners, product list and contact radios are filled from it and new contacts go
 * straight to the table; otherwise a "MOB"-prefixed id is generated and contacts wait in
 * leadClientModelList until Save. In both modes products live in added_item, which the item
 * picker, the create-product dialog and makeFinalItemList share, with removed entries kept in
 * place and marked "404". initializeSpinner has to run before the edit-mode fill, because that
 * fill reads the adapters it creates. Save validates title and phone, writes the lead, contacts
 * and products, calls uploadAll when connected and finishes the screen.
 */
package sixth.sense.sixthsensecrm.screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.adapter.LeadProductListAdapter;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableBrand;
import sixth.sense.sixthsensecrm.database.table.TableCategorySubCategory;
import sixth.sense.sixthsensecrm.database.table.TableCountry;
import sixth.sense.sixthsensecrm.database.table.TableHSN;
import sixth.sense.sixthsensecrm.database.table.TableIndustry;
import sixth.sense.sixthsensecrm.database.table.TableItem;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableLeadProduct;
import sixth.sense.sixthsensecrm.database.table.TableLeadSource;
import sixth.sense.sixthsensecrm.database.table.TableLeadStatus;
import sixth.sense.sixthsensecrm.database.table.TableState;
import sixth.sense.sixthsensecrm.database.table.TableTax;
import sixth.sense.sixthsensecrm.database.table.TableUnit;
import sixth.sense.sixthsensecrm.model.BrandModel;
import sixth.sense.sixthsensecrm.model.CategorySubcategoryModel;
import sixth.sense.sixthsensecrm.model.CountryModel;
import sixth.sense.sixthsensecrm.model.HSNModel;
import sixth.sense.sixthsensecrm.model.IndustryModel;
import sixth.sense.sixthsensecrm.model.ItemModel;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.LeadProductModel;
import sixth.sense.sixthsensecrm.model.LeadSourceModel;
import sixth.sense.sixthsensecrm.model.LeadStatusModel;
import sixth.sense.sixthsensecrm.model.StateModel;
import sixth.sense.sixthsensecrm.model.TaxModel;
import sixth.sense.sixthsensecrm.model.UnitModel;

/**
 * Acts as the BaseView for its presenter, so the presenter reports messages, progress, responses
 * and errors back through the overrides at the end of the class.
 */
public class LeadAddActivity extends BaseActivity implements BaseView {
    private static final String TAG = "LeadAddActivity";
    /**
     * Set to this in onCreate and used as the Context for tables, dialogs, adapters and
     * DataHandler lookups; it is null until then.
     */
    Context mContext;
    /**
     * Built in onCreate with this activity as its view; the only call made on it here is uploadAll
     * after a save.
     */
    APIRequestHandlerPresenter apiRequestHandlerPresenter;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.etleadtitle)
    EditText etleadtitle;
    @BindView(R.id.etorganization)
    EditText etorganization;
    @BindView(R.id.spleadstatus)
    Spinner spleadstatus;
    @BindView(R.id.spleadsource)
    Spinner spleadsource;
    @BindView(R.id.spindustry)
    Spinner spindustry;
    @BindView(R.id.etcity)
    EditText etcity;
    @BindView(R.id.spstate)
    Spinner spstate;
    @BindView(R.id.spcountry)
    Spinner spcountry;
    @BindView(R.id.etzip)
    EditText etzip;
    @BindView(R.id.etaddress)
    EditText etaddress;
    @BindView(R.id.etwebsite)
    EditText etwebsite;
    @BindView(R.id.etphone)
    EditText etphone;
    @BindView(R.id.bcancel)
    Button bcancel;

    /**
     * Wired by ButterKnife in onCreate; opens the item picker, which is handed added_item and
     * temp_lead_id.
     */
    @OnClick(R.id.bselectproduct)
    void bselectproduct(View view) {
        showSelectProductDialog();
    }

    /**
     * Decides the mode for the whole screen: null means a new lead, while a non-null value
     * switches lladdperson, makeRadioForContactPerson, the Save handler and the state-spinner
     * restore to edit behaviour on this lead's rows.
     */
    LeadModel selected_lead = null;
    @BindView(R.id.bsave)
    Button bsave;
    @BindView(R.id.etdescription)
    EditText etdescription;
    /**
     * The lead id stamped on every new contact and product. onCreate sets it to "MOB" plus the
     * current time for a new lead, or to the existing lead_id in edit mode, and a new lead is
     * inserted under this same id so those child rows point at it.
     */
    String temp_lead_id = "";

    @BindView(R.id.rgcontact_person)
    RadioGroup rgcontact_person;

    /**
     * Gets the "Select Country" placeholder (id "0") at index 0, then the table rows. The country
     * listener indexes this list by spinner position, which holds because adapter_country is built
     * on the same list.
     */
    List<CountryModel> countryModelList = new ArrayList<>();
    /**
     * Rebuilt on each country selection: the "Select State" placeholder with id "0" first, then
     * that country's states.
     */
    List<StateModel> stateModelList = new ArrayList<>();
    List<LeadSourceModel> leadSourceModelList = new ArrayList<>();
    /**
     * Products picked or created for this lead, shared as one list object with the item-picker
     * adapter. An entry with lead_product_status "404" stays in the list as a removed item instead
     * of being deleted.
     */
    List<LeadProductModel> added_item = new ArrayList<>();
    List<LeadStatusModel> leadStatusModelList = new ArrayList<>();
    List<IndustryModel> industryModelList = new ArrayList<>();
    /**
     * In new-lead mode, contacts added through the dialog and not yet stored. In edit mode
     * makeRadioForContactPerson replaces it with the lead's rows from tableLeadClient every time
     * it runs.
     */
    List<LeadClientModel> leadClientModelList = new ArrayList<>();
    TableLead tableLead;
    TableCountry tableCountry;
    TableState tableState;
    TableLeadSource tableLeadSource;
    TableLeadStatus tableLeadStatus;
    TableIndustry tableIndustry;
    TableLeadClient tableLeadClient;
    @BindView(R.id.llselectedproduct)
    LinearLayout llselectedproduct;
    TableCategorySubCategory tableCategorySubCategory;
    TableBrand tableBrand;
    TableUnit tableUnit;
    TableHSN tableHSN;

    TableTax tableTax;
    TableLeadProduct tableLeadProduct;
    /**
     * The lead id from the intent extras, or "" when the intent has no extras; onCreate looks it
     * up in tableLead to decide the mode.
     */
    String selected_lead_id;
    /**
     * Recreated each time the item picker opens; the search box's watcher filters through
     * whichever instance is current.
     */
    LeadProductListAdapter leadProductListAdapter;

    /**
     * Opens the contact dialog. setCancelable(false) stops Back and outside taps from closing it,
     * so only Cancel or a successful Add do.
     */
    @OnClick(R.id.lladdperson)
    void lladdperson(View view) {
        final Dialog dialog = new Dialog(LeadAddActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_contact_detail);

        final EditText etname = dialog.findViewById(R.id.etname);
        final EditText etdesig = dialog.findViewById(R.id.etdesignation);
        // This local has the same name as the etphone field, so the contact's mobile number comes
        // from the dialog and not from the lead form.
        final EditText etphone = dialog.findViewById(R.id.etmobileno);
        final EditText etemail = dialog.findViewById(R.id.etemail);

        Button badd = dialog.findViewById(R.id.badd);
        Button bcancel = dialog.findViewById(R.id.bcancel);

        bcancel.setOnClickListener(v -> dialog.dismiss());

        badd.setOnClickListener(v -> {
            // Only the name is required; designation, phone and email may be left empty.
            if (Utility.checkinput(mContext, etname, etname.getText().toString().trim())) {
                dialog.dismiss();
                String name = etname.getText().toString();
                String designation = etdesig.getText().toString();
                String phone = etphone.getText().toString();
                String email = etemail.getText().toString();
                // Passed as both the first and the second constructor argument, so the new
                // contact's two ids match.
                String lead_client_id = "MOB" + Utility.getcurrenttime();
                // Edit mode stores the contact at once, so Cancel on the main form does not take
                // it back. New-lead mode only keeps it in memory until Save inserts every entry of
                // leadClientModelList.
                if (selected_lead != null) {
                    // Reset email status of the lead's existing clients before adding the new one
                    ContentValues lead_cv = new ContentValues();
                    lead_cv.put("email_status", "0");
                    lead_cv.put("action_status", "0");
                    // Matching on lead_id changes every contact row of this lead, so after the
                    // reread in makeRadioForContactPerson none of the older contacts is shown as
                    // checked.
                    tableLeadClient.updateData(lead_cv, "lead_id=?", new String[]{selected_lead.lead_id});
                    LeadClientModel leadClientModel = new LeadClientModel(
                            lead_client_id,
                            lead_client_id,
                            selected_lead.lead_id,
                            "",
                            name,
                            email,
                            designation,
                            phone,
                            "1",
                            DataHandler.getDataHandler(LeadAddActivity.this).getData(DataHandler.keyUserId),
                            DataHandler.getDataHandler(LeadAddActivity.this).getData(DataHandler.keyUserId),
                            Utility.getcurrentDateTime(),
                            Utility.getcurrentDateTime(),
                            Utility.getcurrentDateTime(),
                            "0",
                            DataHandler.getDataHandler(LeadAddActivity.this).getData(DataHandler.keyUserAllLevel)
                    );
                    tableLeadClient.insertData(leadClientModel);
                } else {
                    // Same reset for the in-memory list: each pending contact gets email_status
                    // "0", and set(i, model) writes back the object already held at index i.
                    if (leadClientModelList.size() > 0) {
                        for (int i = 0; i < leadClientModelList.size(); i++) {

                            LeadClientModel model = leadClientModelList.get(i);
                            model.email_status = "0";
                            leadClientModelList.set(i, model);
                        }
                    }
                    LeadClientModel leadClientModel = new LeadClientModel(
                            lead_client_id,
                            lead_client_id,
                            temp_lead_id,
                            "",
                            name,
                            email,
                            designation,
                            phone,
                            "1",
                            DataHandler.getDataHandler(LeadAddActivity.this).getData(DataHandler.keyUserId),
                            DataHandler.getDataHandler(LeadAddActivity.this).getData(DataHandler.keyUserId),
                            Utility.getcurrentDateTime(),
                            Utility.getcurrentDateTime(),
                            Utility.getcurrentDateTime(),
                            "0",
                            DataHandler.getDataHandler(LeadAddActivity.this).getData(DataHandler.keyUserAllLevel)

                    );
                    // Appended last, so it becomes the last radio button built by
                    // makeRadioForContactPerson.
                    leadClientModelList.add(leadClientModel);
                }
                // Rebuilds the radios so the new contact shows; in edit mode this rereads the
                // table, which now holds the inserted row.
                makeRadioForContactPerson();
            }
        });
        dialog.show();
        // Sets the dialog window to full width and content height once it is showing.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_add);
        // Fills every @BindView field and wires the @OnClick methods. It must come after
        // setContentView, which supplies the views it looks up.
        ButterKnife.bind(this);
        mContext = this;
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Initialize all database tables

        tableLead = new TableLead(mContext);
        tableCountry = new TableCountry(mContext);
        tableState = new TableState(mContext);
        tableLeadSource = new TableLeadSource(mContext);
        tableLeadStatus = new TableLeadStatus(mContext);
        tableIndustry = new TableIndustry(mContext);
        tableLeadClient = new TableLeadClient(mContext);
        tableCategorySubCategory = new TableCategorySubCategory(mContext);
        tableBrand = new TableBrand(mContext);
        tableUnit = new TableUnit(mContext);
        tableHSN = new TableHSN(mContext);
        tableTax = new TableTax(mContext);
        tableLeadProduct = new TableLeadProduct(mContext);
        //set intent Data

        selected_lead_id = getIntent().getExtras() != null ? getIntent().getExtras().getString(DataHandler.keySelectedLead) : "";
        // Its result chooses the mode: a returned lead means edit, null means a new lead.
        selected_lead = tableLead.select_single_model(TableLead.COLUMN, "lead_id=?", new String[]{selected_lead_id}, false, null, null, null, null);

        System.out.println("sasasasas=" + selected_lead);
        // Runs before the edit-mode fill below, which reads adapter_country, adapter_lead_source,
        // adapter_lead_status and adapter_industry. It also installs the country listener that
        // fills the state spinner.
        initializeSpinner();

        // Default id for a new lead; replaced with the stored lead_id just below when editing.
        temp_lead_id = "MOB" + Utility.getcurrenttime();
        if (selected_lead != null) {

            Log.d(TAG, "onCreate:selected_lead " + selected_lead.lead_name);
            Log.d(TAG, "onCreate:selected_lead " + selected_lead.phone_number);
            temp_lead_id = selected_lead.lead_id;
            // Text fields are filled straight from the stored lead; spinners are set from its
            // stored ids further down.
            etleadtitle.setText(selected_lead.lead_name);
            etorganization.setText(selected_lead.organization);
            etphone.setText(selected_lead.phone_number);
            etwebsite.setText(selected_lead.website);
            etcity.setText(selected_lead.city);
            etzip.setText(selected_lead.zip_code);
            etaddress.setText(selected_lead.address);
            etdescription.setText(selected_lead.notes);

            //set spinner data
            // select country data from database
            CountryModel model_country = tableCountry.select_single_model(TableCountry.COLUMN,
                    "country_id=?",
                    new String[]{selected_lead.country},
                    false,
                    null,
                    null,
                    null,
                    null);
            // getPosition compares with equals(), so a match needs the fetched model to equal the
            // list entry. A position above 0 is selected, while -1 (not found) and 0 both give 0;
            // for example, a match at index 4 selects 4. Changing the country fires the country
            // listener, which reloads the states and restores the lead's state.
            spcountry.setSelection(model_country != null && adapter_country.getPosition(model_country) > 0 ? adapter_country.getPosition(model_country) : 0);
            //select lead source data
            LeadSourceModel model_lead_source = tableLeadSource.select_single_model(TableLeadSource.COLUMN,
                    "lead_source_id=?",
                    new String[]{selected_lead.lead_source_id},
                    false,
                    null,
                    null,
                    null,
                    null);
            // Same selection rule as the country. The source list has no placeholder, so position
            // 0 here is the first real source.
            spleadsource.setSelection(model_lead_source != null && adapter_lead_source.getPosition(model_lead_source) > 0 ? adapter_lead_source.getPosition(model_lead_source) : 0);
            //select lead status data
            LeadStatusModel model_lead_status = tableLeadStatus.select_single_model(TableLeadStatus.COLUMN,
                    "lead_status_id=?",
                    new String[]{selected_lead.lead_status_id},
                    false,
                    null,
                    null,
                    null,
                    null);
            // Same rule; position 0 is the first status from the table.
            spleadstatus.setSelection(model_lead_status != null && adapter_lead_status.getPosition(model_lead_status) > 0 ? adapter_lead_status.getPosition(model_lead_status) : 0);

            //select industry data
            IndustryModel model_industry = tableIndustry.select_single_model(TableIndustry.COLUMN, "industry_id=?",
                    new String[]{selected_lead.industry},
                    false,
                    null,
                    null,
                    null,
                    null);
            // Same rule for industry.
            spindustry.setSelection(model_industry != null && adapter_industry.getPosition(model_industry) > 0 ? adapter_industry.getPosition(model_industry) : 0);

            // A local instance with the same name as the field; both read the same table.
            TableLeadProduct tableLeadProduct = new TableLeadProduct(mContext);
            // Loads every product row of this lead into added_item, which is still empty at this
            // point.
            List<LeadProductModel> list = tableLeadProduct.select_list_model(TableLeadProduct.COLUMN, "lead_id=?", new String[]{selected_lead.lead_id}, false, null, null, null, null);
            // Stored rows keep their own statuses, so any already marked "404" are skipped by
            // makeFinalItemList.
            added_item.addAll(list);
            makeFinalItemList();
            // Builds the radios from the table rows for this lead.
            makeRadioForContactPerson();
        }


        bsave.setOnClickListener(v -> {

            // Title and phone must be non-empty after trimming, and the phone must then pass
            // isContactValid. When a check fails nothing is written and the screen stays open.
            if (Utility.checkinput(mContext, etleadtitle, etleadtitle.getText().toString().trim()) &&
                    Utility.checkinput(mContext, etphone, etphone.getText().toString().trim())) {

                if (Utility.isContactValid(mContext, etphone, etphone.getText().toString().trim())) {
                    // Edit mode: copies every form field into the loaded model and updates its row
                    // by lead_id.
                    if (selected_lead != null) {
                        selected_lead.lead_name = etleadtitle.getText().toString().trim();
                        selected_lead.organization = etorganization.getText().toString().trim();
                        selected_lead.lead_status_id = ((LeadStatusModel) spleadstatus.getSelectedItem()).lead_status_id;
                        selected_lead.lead_source_id = ((LeadSourceModel) spleadsource.getSelectedItem()).lead_source_id;
                        selected_lead.industry = ((IndustryModel) spindustry.getSelectedItem()).industry_id;
                        selected_lead.address = etaddress.getText().toString().trim();
                        // A placeholder selection stores id "0"; leaving "Select Country" chosen
                        // saves country "0", and "Select State" saves state "0" in the same way.
                        selected_lead.country = ((CountryModel) spcountry.getSelectedItem()).country_id;
                        selected_lead.state = ((StateModel) spstate.getSelectedItem()).state_id;
                        selected_lead.zip_code = etzip.getText().toString().trim();
                        selected_lead.city = etcity.getText().toString().trim();
                        selected_lead.phone_number = etphone.getText().toString().trim();
                        selected_lead.notes = etdescription.getText().toString().trim();
                        selected_lead.website = etwebsite.getText().toString().trim();
                        // Only the update fields are set here; the creation fields stay as they
                        // were loaded.
                        selected_lead.update_by = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId);
                        selected_lead.update_date = Utility.getcurrentDateTime();
                        selected_lead.sync_date_time = Utility.getcurrentDateTime();
                        selected_lead.user_all_level = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserAllLevel);
                        // Set to "0", the same value this screen writes on removed products and on
                        // reset contacts.
                        selected_lead.action_status = "0";

                        if (Utility.checkinput(mContext, etleadtitle, selected_lead.lead_name)) {
                            tableLead.updateData(selected_lead, "lead_id=?", new String[]{selected_lead.lead_id});
                        }
                        //Added New Product Item And Remove Existing Item.....
                        for (LeadProductModel productModel : added_item) {
                            LeadProductModel model = tableLeadProduct.select_single_model(TableLeadProduct.COLUMN, "lead_product_id=?", new String[]{productModel.lead_product_id}, false, null, null, null, null);
                            if (model != null) {
                                tableLeadProduct.updateData(productModel, "lead_product_id=?", new String[]{productModel.lead_product_id});
                            } else {
                                tableLeadProduct.insertData(productModel);
                            }
                        }

                    } else {

                        // A new lead needs at least one contact; otherwise a toast is shown and
                        // the return leaves the form open with nothing saved.
                        if (leadClientModelList.size() > 0) {
                            LeadModel leadModel = new LeadModel();
                            // The same id the pending contacts and products were given, so their
                            // lead_id columns match this row.
                            leadModel.lead_id = temp_lead_id;

                            leadModel.lead_name = etleadtitle.getText().toString().trim();
                            leadModel.organization = etorganization.getText().toString().trim();
                            leadModel.lead_status_id = ((LeadStatusModel) spleadstatus.getSelectedItem()).lead_status_id;
                            leadModel.lead_source_id = ((LeadSourceModel) spleadsource.getSelectedItem()).lead_source_id;
                            leadModel.industry = ((IndustryModel) spindustry.getSelectedItem()).industry_id;
                            leadModel.address = etaddress.getText().toString().trim();
                            leadModel.country = ((CountryModel) spcountry.getSelectedItem()).country_id;
                            leadModel.state = ((StateModel) spstate.getSelectedItem()).state_id;
                            leadModel.zip_code = etzip.getText().toString().trim();
                            leadModel.city = etcity.getText().toString().trim();
                            leadModel.phone_number = etphone.getText().toString().trim();
                            leadModel.notes = etdescription.getText().toString().trim();
                            leadModel.website = etwebsite.getText().toString().trim();

                            // Fixed starting values for a newly created lead; none of them comes
                            // from the form.
                            leadModel.current_status = "1";
                            leadModel.lead_assign_status = "1";
                            leadModel.lead_status = "1";
                            leadModel.opportunity_status = "0";
                            leadModel.opportunities_state_reason_id = "0";
                            Log.d(TAG, "onCreate: DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId) " + DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                            leadModel.create_by = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId);
                            leadModel.update_by = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId);
                            leadModel.create_date = Utility.getcurrentDateTime();
                            leadModel.update_date = Utility.getcurrentDateTime();
                            leadModel.sync_date_time = Utility.getcurrentDateTime();

                            leadModel.probability = "0";
                            leadModel.lead_category_id = "0";
                            leadModel.location_approved = " 0";
                            leadModel.user_all_level = DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserAllLevel);

                            leadModel.action_status = "0";

                            if (Utility.checkinput(mContext, etleadtitle, leadModel.lead_name)) {
                                if (Utility.checkinput(mContext, etphone, leadModel.phone_number)) {
                                    tableLead.insertData(leadModel);
                                }
                            }


                            // Contacts are inserted only now, after the lead row, each carrying
                            // temp_lead_id as its lead_id.
                            for (LeadClientModel model : leadClientModelList) {
                                tableLeadClient.insertData(model);
                            }
                            // Insert only the product items that were not removed
                            for (LeadProductModel productModel : added_item) {
                                // Unlike edit mode, removed ("404") entries are dropped here,
                                // because none of them has a stored row to update.
                                if (!productModel.lead_product_status.equalsIgnoreCase("404")) {
                                    tableLeadProduct.insertData(productModel);
                                }
                            }

                            // Shown once every insert has run; the upload and the finish follow.
                            Toast.makeText(mContext, "Lead add successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "Please Add At Least one Contact Person", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Uploads only when isConnected() reports a network; otherwise the rows stay
                    // in the local tables and the screen still closes.
                    if (isConnected()) {
                        apiRequestHandlerPresenter.uploadAll(false, false, true);
                    }
                    // Reached after either save branch completes; the new-lead branch with no
                    // contacts has already returned.
                    goBack();
                }

            }
        });
        bcancel.setOnClickListener(v -> goBack());

    }

    public boolean isValidated() {

        try {
            if (!Utility.isEmpty(getLeadMobile())) {

                showMessage("Invalid Mobile number", false);
            } else {
                showMessage("Please enter your mobile number", false);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the untrimmed text of the form's phone field, or "" if that field is not bound.
     */
    public String getLeadMobile() {
        return etphone != null ? etphone.getText().toString() : "";
    }

    @SuppressLint("SetTextI18n")
    private void makeRadioForContactPerson() {
        rgcontact_person.removeAllViews();

        if (selected_lead != null) {
            // In edit mode the table is the source, so the in-memory list is replaced on every
            // call, which picks up rows inserted by lladdperson.
            leadClientModelList = tableLeadClient.select_list_model(TableLeadClient.COLUMN,
                    "lead_id=?",
                    new String[]{selected_lead.lead_id},
                    false,
                    null,
                    null,
                    null,
                    null);
        }

        if (leadClientModelList != null) {
            for (int i = 0; i < leadClientModelList.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                // Button ids are list indexes 0, 1, 2 and so on, so an id identifies a position in
                // leadClientModelList as it was when drawn.
                radioButton.setId(i);
                radioButton.setClickable(true);
                // The label is the salutation plus a space when the salutation is non-empty, then
                // the name, then a comma and the designation when that is non-empty. With "Mr",
                // "Sam" and "Manager" it reads "Mr Sam,Manager"; with an empty salutation and
                // designation it is just "Sam".
                radioButton.setText((!leadClientModelList.get(i).salutation.equalsIgnoreCase("") ? leadClientModelList.get(i).salutation + " " : leadClientModelList.get(i).salutation) + leadClientModelList.get(i).name + (leadClientModelList.get(i).designation.equalsIgnoreCase("") ? "" : "," + leadClientModelList.get(i).designation));
                // Checked when email_status is "1". RadioGroup keeps one checked child, so if
                // several rows have "1" the last one added stays checked.
                radioButton.setChecked(leadClientModelList.get(i).email_status.equalsIgnoreCase("1") ? true : false);
                rgcontact_person.addView(radioButton);
            }
        }
    }

    @OnClick(R.id.bcreateproduct)
    void bcreateproduct(View view) {
        showCreateProductDialog();
    }


    /**
     * Full-screen picker over every row of the item table, reloaded each time it opens. Only the
     * close icon dismisses it, since setCancelable(false) blocks Back and outside taps.
     */
    private void showSelectProductDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setContentView(R.layout.modal_product_list);

        TableItem tableItem = new TableItem(mContext);
        List<ItemModel> itemList = tableItem.select_list_model(TableItem.COLUMN, null, null, false, null, null, null, null);

        EditText etsearch = dialog.findViewById(R.id.etsearch);
        ListView listView = dialog.findViewById(R.id.listview);
        ImageView ivclose = dialog.findViewById(R.id.ivclose);

        ivclose.setOnClickListener(v -> dialog.dismiss());

        // Handed the shared added_item list object itself and temp_lead_id, and kept in the field
        // so the search watcher can reach it.
        leadProductListAdapter = new LeadProductListAdapter(mContext, itemList, added_item, temp_lead_id);
        listView.setAdapter(leadProductListAdapter);

        etsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters after each change to the search text; the other two callbacks are left
                // empty.
                leadProductListAdapter.filter(s.toString());
            }
        });
        dialog.show();

    }

    /**
     * Creates a new catalogue item and at once adds it as a product of this lead. The dialog stays
     * open after a save so more items can be entered, and only Cancel closes it.
     */
    private void showCreateProductDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.modal_product_add);

        final EditText etitemname, etunitPrice, etquantity, etitemdescription, etitemmodelno;
        Spinner spcategory, spsubcategory, spbrand, spunit, sphsn, sptax;
        Button bcancel, bsave;

        etitemname = dialog.findViewById(R.id.etitemname);
        etunitPrice = dialog.findViewById(R.id.etunitprice);
        etquantity = dialog.findViewById(R.id.etquantity);
        etitemdescription = dialog.findViewById(R.id.etdescription);
        etitemmodelno = dialog.findViewById(R.id.etitemmodelnnumber);
        spcategory = dialog.findViewById(R.id.spcategory);
        spsubcategory = dialog.findViewById(R.id.spsubcategory);
        spbrand = dialog.findViewById(R.id.spbrand);
        spunit = dialog.findViewById(R.id.spunit);
        sphsn = dialog.findViewById(R.id.sphsn);
        sptax = dialog.findViewById(R.id.sptax);
        bcancel = dialog.findViewById(R.id.bcancel);
        bsave = dialog.findViewById(R.id.bsave);

        // One list object reused by every category selection: it is cleared and refilled, then
        // wrapped in a fresh adapter.
        final List<CategorySubcategoryModel> subcategoryModelList = new ArrayList<>();
        // Select Category

        List<CategorySubcategoryModel> categoryModelList =
                tableCategorySubCategory.select_list_model(TableCategorySubCategory.COLUMN,
                        "parent_category!=?",
                        new String[]{""},
                        false,
                        null,
                        null,
                        null,
                        null);

        // Set Category data in sapinner
        ArrayAdapter<CategorySubcategoryModel> adapter_category = new ArrayAdapter<>(mContext, R.layout.spinner_item, categoryModelList);
        // Categories are the rows whose parent_category differs from an empty string;
        // subcategories are loaded by the listener below.
        spcategory.setAdapter(adapter_category);

        // Also fires for the initial selection once the adapter is set, so the subcategory spinner
        // is filled for the first category without any tap.
        spcategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                CategorySubcategoryModel categorySubcategoryModel = (CategorySubcategoryModel) parent.getSelectedItem();

                if (subcategoryModelList.size() > 0) {
                    subcategoryModelList.clear();
                }
                // Subcategories are the rows whose parent_category equals the chosen category's
                // category_id.
                subcategoryModelList.addAll(tableCategorySubCategory.select_list_model(
                        TableCategorySubCategory.COLUMN,
                        "parent_category=?",
                        new String[]{categorySubcategoryModel.category_id},
                        false,
                        null,
                        null,
                        null,
                        null));
                // A fresh adapter on each selection so the spinner shows the refilled list.
                ArrayAdapter<CategorySubcategoryModel> adapter = new ArrayAdapter<>(mContext, R.layout.spinner_item, subcategoryModelList);
                spsubcategory.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Select BrandModel

        List<BrandModel> brandModelList = tableBrand.select_list_model(
                TableBrand.COLUMN,
                null,
                null,
                false,
                null,
                null,
                null,
                null);

        // Set BrandModel in Sapinner data

        ArrayAdapter<BrandModel> adapter_brand = new ArrayAdapter<>(mContext, R.layout.spinner_item, brandModelList);
        spbrand.setAdapter(adapter_brand);

        // Select Unit
        List<UnitModel> unitModelList = tableUnit.select_list_model(
                TableUnit.COLUMN,
                null,
                null,
                false,
                null,
                null,
                null,
                null);

        // Set Unit in Spinner data
        ArrayAdapter<UnitModel> adapter_unit = new ArrayAdapter<>(mContext, R.layout.spinner_item, unitModelList);
        spunit.setAdapter(adapter_unit);

        // Select TableHSN
        List<HSNModel> hsnModelList = tableHSN.select_list_model(
                TableHSN.COLUMN,
                null,
                null,
                false,
                null,
                null,
                null,
                null);

        // Set TableHSN in Spinner data
        ArrayAdapter<HSNModel> adapter_hsn = new ArrayAdapter<>(mContext, R.layout.spinner_item, hsnModelList);
        sphsn.setAdapter(adapter_hsn);

        // Select Tax
        List<TaxModel> taxModelList = tableTax.select_list_model(
                TableTax.COLUMN,
                null,
                null,
                false,
                null,
                null,
                null,
                null);

        // Set Tax in Spinner data
        ArrayAdapter<TaxModel> adapter_tax = new ArrayAdapter<>(mContext, R.layout.spinner_item, taxModelList);
        sptax.setAdapter(adapter_tax);
        bsave.setOnClickListener(v -> {

            String itemName = etitemname.getText().toString().trim();
            String quantity = etquantity.getText().toString().trim();
            String unitPrice = etunitPrice.getText().toString().trim();
            String itemDescription = etitemdescription.getText().toString().trim();
            String itemModelNo = etitemmodelno.getText().toString().trim();
            // A lookup table with no rows leaves its spinner empty, which gives an empty id.
            String categoryId = spcategory.getSelectedItem() == null ? "" : ((CategorySubcategoryModel) spcategory.getSelectedItem()).category_id;
            String subCategory = spsubcategory.getSelectedItem() == null ? "" : ((CategorySubcategoryModel) spsubcategory.getSelectedItem()).category_id;
            String brand = spbrand.getSelectedItem() == null ? "" : ((BrandModel) spbrand.getSelectedItem()).brand_id;
            String unit = spunit.getSelectedItem() == null ? "" : ((UnitModel) spunit.getSelectedItem()).unit_id;
            String item_hsn = sphsn.getSelectedItem() == null ? "" : ((HSNModel) sphsn.getSelectedItem()).hsn_id;
            String item_tax = sptax.getSelectedItem() == null ? "" : ((TaxModel) sptax.getSelectedItem()).tax_id;

            // Name and quantity are required; the unit price may be left empty.
            if (Utility.checkinput(mContext, etitemname, itemName)) {
                if (Utility.checkinput(mContext, etquantity, quantity)) {
                    // Save the new item, then add it to this lead's product list
                    TableItem tableItem = new TableItem(mContext);
                    String item_id_temp = "MOB" + Utility.getcurrenttime();
                    // The total is quantity times unit price, kept to two decimals; for example,
                    // quantity "3" and price "12.5" give "37.50".
                    String total = String.format("%.2f", (Utility.getDouble(quantity) * Utility.getDouble(unitPrice)));
                    ItemModel itemModel = new ItemModel(item_id_temp,
                            item_id_temp,
                            quantity,
                            itemName,
                            itemDescription,
                            unitPrice,
                            itemModelNo,
                            categoryId,
                            subCategory,
                            brand,
                            unit,
                            item_hsn,
                            item_tax,
                            "1",
                            total,
                            DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId),
                            DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId),
                            Utility.getcurrentDateTime(),
                            Utility.getcurrentDateTime(),
                            Utility.getcurrentDateTime(),
                            "0",
                            DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserAllLevel),
                            "1"
                    );

                    // Stored in the item table right away, so it shows in the item picker from
                    // then on, even if the lead is never saved.
                    tableItem.insertData(itemModel);
                    Toast.makeText(mContext, "Item Added Successfully", Toast.LENGTH_SHORT).show();
                    // Clears the entry fields for the next item while the dialog stays open.
                    etitemname.setText("");
                    etquantity.setText("");
                    etunitPrice.setText("");
                    etitemdescription.setText("");

                    // Both names get the same value, passed as the product id and as the key
                    // argument.
                    String lead_product_key, lead_product_id = lead_product_key = "MOB" + Utility.getcurrenttime();

                    // Tied to temp_lead_id and priced with the item's unit_cost; it exists only in
                    // memory until Save writes added_item.
                    LeadProductModel leadProductModel = new LeadProductModel(
                            lead_product_id,
                            temp_lead_id,
                            "0",
                            "0",
                            "leads",
                            itemModel.item_id,
                            itemModel.item_name,
                            itemModel.unit_cost,
                            "1",
                            DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId),
                            DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId),
                            Utility.getcurrentDateTime(),
                            Utility.getcurrentDateTime(),
                            itemModel.item_desc,
                            lead_product_key,
                            DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserAllLevel),
                            Utility.getcurrentDateTime(),
                            "0",
                            "1",
                            "0"
                    );

                    // Appended to the shared list, then the product rows on the form are redrawn.
                    added_item.add(leadProductModel);
                    makeFinalItemList();
                } else {
                    // Ends the click without closing the dialog when a required field is empty.
                    return;
                }
            } else {
                return;
            }
        });

        bcancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Redraws the selected-product rows from added_item, skipping entries marked "404"; it runs
     * after every load, add and removal.
     */
    public void makeFinalItemList() {

        Log.d(TAG, "makeFinalItemList: added_item.size() " + added_item.size());

        // Drops the old rows first, so each call shows the list exactly once.
        llselectedproduct.removeAllViews();
        for (int i = 0; i < added_item.size(); i++) {
            LeadProductModel leadProductModel = added_item.get(i);

            if (!leadProductModel.lead_product_status.equalsIgnoreCase("404")) {
                // Inflated without a parent, then attached to llselectedproduct at the end of the
                // loop body.
                View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_selected_product_list, null, false);

                TextView tvproducttitle = view.findViewById(R.id.tvproducttitle);
                TextView tvamount = view.findViewById(R.id.tvamount);
                ImageView ivremove = view.findViewById(R.id.ivremove);

                tvproducttitle.setText(leadProductModel.product_name);
                tvamount.setText(String.valueOf(leadProductModel.product_price));

                // On remove click, mark the item as removed in the added item list

                final int cnt = i;
                ivremove.setOnClickListener(v -> {

                    // Removal only sets lead_product_status to "404" and leaves the entry in
                    // added_item. Later code depends on that: cnt keeps pointing at the same
                    // entry, makeFinalItemList skips it, and the save paths either skip it or
                    // write it with that status, marked for the next upload.
                    leadProductModel.lead_product_status = "404";
                    leadProductModel.action_status = "0";
                    added_item.set(cnt, leadProductModel);
                    makeFinalItemList();//refreash list
                });
                llselectedproduct.addView(view);

            }
        }
    }

    /**
     * Created once in initializeSpinner; onCreate uses it to find the stored country's position.
     */
    ArrayAdapter<CountryModel> adapter_country;

    /**
     * Fills the four fixed spinners from their tables. Only the country list gets a placeholder
     * row, while source, status and industry start directly at table rows. Each list is appended
     * to rather than cleared, and onCreate is the one caller.
     */
    private void initializeSpinner() {


        countryModelList.add(new CountryModel("0", "Select Country", "", "1"));
        countryModelList.addAll(tableCountry.select_list_model(TableCountry.COLUMN,
                null,
                null,
                false,
                null,
                null,
                null,
                null));

        adapter_country = new ArrayAdapter<>(this, R.layout.spinner_item, countryModelList);
        spcountry.setAdapter(adapter_country);

        leadSourceModelList.addAll(tableLeadSource.select_list_model(TableLeadSource.COLUMN,
                null,
                null,
                false,
                null,
                null,
                null,
                null));
        adapter_lead_source = new ArrayAdapter<>(this, R.layout.spinner_item, leadSourceModelList);
        spleadsource.setAdapter(adapter_lead_source);

        leadStatusModelList.addAll(tableLeadStatus.select_list_model(TableLeadStatus.COLUMN,
                null,
                null,
                false,
                null,
                null,
                null,
                null));
        adapter_lead_status = new ArrayAdapter<>(this, R.layout.spinner_item, leadStatusModelList);
        spleadstatus.setAdapter(adapter_lead_status);

        industryModelList.addAll(tableIndustry.select_list_model(TableIndustry.COLUMN,
                null,
                null,
                false,
                null,
                null,
                null,
                null));
        adapter_industry = new ArrayAdapter<>(this, R.layout.spinner_item, industryModelList);
        spindustry.setAdapter(adapter_industry);

        // Drives the state spinner: every country selection, including the first one after the
        // adapter is set, rebuilds stateModelList and its adapter.
        spcountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes countryModelList directly, because adapter_country wraps
                // that list.
                final String country_id = countryModelList.get(position).country_id;
                stateModelList.clear();

                // Placeholder first, so a state left unchosen saves id "0".
                stateModelList.add(new StateModel("0", "0", "Select State", "", "1"));

                stateModelList.addAll(
                        tableState.select_list_model(
                                TableState.COLUMN,
                                "country_id=?",
                                new String[]{country_id},
                                false,
                                null,
                                null,
                                null,
                                null)
                );
                adapter_state = new ArrayAdapter<>(mContext, R.layout.spinner_item, stateModelList);
                spstate.setAdapter(adapter_state);
                // Edit mode tries to reselect the lead's saved state after every country change.
                // If the user picks a country that does not hold that state, getPosition gives -1
                // and the placeholder at 0 is shown.
                if (selected_lead != null) {
                    StateModel model = tableState.select_single_model(
                            TableState.COLUMN,
                            "state_id=?",
                            new String[]{selected_lead.state},
                            false,
                            null,
                            null,
                            null,
                            null
                    );
                    spstate.setSelection(model != null && adapter_state.getPosition(model) > 0 ? adapter_state.getPosition(model) : 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Back closes the screen without saving. Pending contacts and products in memory are dropped,
     * but contacts added in edit mode are already in the table.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate behaves like Back.
        if (id == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only finishes the activity; nothing is written here.
     */
    private void goBack() {
        finish();
    }


    @Override
    public void showMessage(String msg, boolean isDialog) {

        try {
            if (isDialog) {
                showAlertDialog("", msg, getString(R.string.ok), false);
            } else {
                Snackbar.make(root, msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        // Delegates to BaseActivity; exceptions are printed, not thrown, as in hideProgress.
        try {
            showProgressBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try {
            hideProgressBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Responses are ignored; the Save handler finishes the screen right after starting the upload.
     */
    @Override
    public void onResponseReceiver(List<Object> response) {

    }

    @Override
    public NetworkService getNetworkService() {
        // Gives the presenter the network service held by BaseActivity.
        return getService();
    }

    @Override
    public void onErrorReceiver(Throwable throwable, BasePresenter basePresenter) {
        // Hands errors to the BaseActivity handler and prints anything it throws.
        try {
            onErrorHandler(throwable, basePresenter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaced with a new adapter on every country selection. The other three below are created
     * once in initializeSpinner and read by the edit-mode fill in onCreate.
     */
    ArrayAdapter<StateModel> adapter_state;
    ArrayAdapter<LeadSourceModel> adapter_lead_source;
    ArrayAdapter<LeadStatusModel> adapter_lead_status;
    ArrayAdapter<IndustryModel> adapter_industry;
}
