/*
 * Lets the user narrow the lead list by name and status, tick leads, and hand a broadcast email to
 * an installed mail app. onCreate loads leads from the local tables into LeadModelSelected
 * wrappers, and CustomItemCardAdapter shows them and flips each wrapper's flag on tap. The send
 * button collects the email addresses of the ticked wrappers and passes them to sendEmail. Picking
 * a template fills the message box, bsave rebuilds the list through updateQuary, and bcancel
 * empties it. itemcarditem and the adapter keep separate lists of the same wrapper objects, so
 * both are cleared and refilled together.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableLeadStatus;
import sixth.sense.sixthsensecrm.database.table.TableTamplate;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.LeadStatusModel;
import sixth.sense.sixthsensecrm.model.TamplateModel;

/**
 * Implements BaseView so the presenter and BaseActivity can report progress, messages and errors
 * through the overrides at the end; onResponseReceiver ignores any results.
 */
public class MailSearchActivity extends BaseActivity implements BaseView {
    public static final String TAG = "MailSearchActivity";
    EditText etcontent;
    Spinner sptamplate;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.spleadstatus)
    Spinner spleadstatus;
    ArrayAdapter<LeadStatusModel> adapter_lead_status;
    TableLeadStatus tableLeadStatus;
    TableLead tableLead;
    TableLeadClient tableLeadClient;
    Context mContext;
    /**
     * Wrappers for the leads on screen. The adapter holds its own list of the same objects, so a
     * selected flag set through one list is seen through the other.
     */
    List<LeadModelSelected> itemcarditem = new ArrayList<>();
    @BindView(R.id.list_today_meeting)
    ListView list_today_meeting;
    CustomItemCardAdapter custom_item_card_adapter;
    @BindView(R.id.etleadtitle)
    AutoCompleteTextView etleadtitle;
    List<LeadModel> leadModelList = new ArrayList<>();
    List<LeadStatusModel> leadStatusModelList = new ArrayList<>();
    /**
     * Lead names offered as autocomplete suggestions in etleadtitle.
     */
    List<String> list_lead_name = new ArrayList<>();
    List<TamplateModel> tamplateModelList = new ArrayList<>();
    ImageButton ibsend;
    boolean updatedata = true;
    APIRequestHandlerPresenter apiRequestHandlerPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_search);
        // Binding must follow setContentView because the binder searches the window's views. It
        // fills root, spleadstatus, list_today_meeting and etleadtitle and hooks up the save and
        // cancel buttons.
        ButterKnife.bind(this);
        mContext = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        etcontent = findViewById(R.id.etcontent);
        sptamplate = findViewById(R.id.sptamplate);
        ibsend = findViewById(R.id.ibsend);
        list_today_meeting = findViewById(R.id.list_today_meeting);
        tableLeadStatus = new TableLeadStatus(mContext);
        tableLead = new TableLead(this);
        tableLeadClient = new TableLeadClient(this);
        // Loads every lead whose lead_status is not "404"; each wrapper starts unselected (0).
        leadModelList = tableLead.select_list_model(TableLead.COLUMN, "lead_status!=?", new String[]{"404"}, false, null, null, null, null);
        for (LeadModel leadModel : leadModelList) {
            itemcarditem.add(new LeadModelSelected(leadModel, 0));
        }
        // The adapter receives a copy of the list, so later changes to itemcarditem alone do not
        // reach the screen; this is why updateQuary and bcancel change both.
        custom_item_card_adapter = new CustomItemCardAdapter(this, new ArrayList<>(itemcarditem));
        list_today_meeting.setAdapter(custom_item_card_adapter);
        ibsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless Utility.checkinput accepts the trimmed message text.
                if (Utility.checkinput(MailSearchActivity.this, etcontent, etcontent.getText().toString().trim())) {
                    List<String> emilist = new ArrayList<>();
                    // Walks the adapter's items, not itemcarditem; the flags agree because both
                    // lists share the same wrapper objects.
                    for (int i = 0; i < custom_item_card_adapter.getCount(); i++) {
                        LeadModelSelected leadModelSelected = custom_item_card_adapter.getItem(i);
                        if (leadModelSelected != null) {
                            if (leadModelSelected.selected == 1) {
                                // Uses the lead's client row with email_status "1". A lead with no
                                // such row, or with an empty email, adds no recipient, so the list
                                // may end up empty.
                                LeadClientModel leadClientModel = tableLeadClient.select_single_model(TableLeadClient.COLUMN, "lead_id=? AND email_status=?", new String[]{leadModelSelected.leadModel.lead_id, "1"}, false, null, null, null, null);
                                String email = leadClientModel != null ? leadClientModel.email : "";
                                if (email.length() > 0) {
                                    emilist.add(email);
                                }

                            }
                        }
                    }
                    // The subject is fixed and the body is the trimmed text of the message box.
                    sendEmail(emilist, "Sixth sense broadcast", etcontent.getText().toString().trim());
                }
            }
        });
        initializeSpinner();
        // Reads the same lead set again to build the name suggestions, in query order.
        leadModelList = tableLead.select_list_model(TableLead.COLUMN, "lead_status!=?", new String[]{"404"}, false, null, null, null, null);
        list_lead_name = new ArrayList<>();
        for (LeadModel leadModel : leadModelList) {
            list_lead_name.add(leadModel.lead_name);
        }
        etleadtitle.setAdapter(new ArrayAdapter<String>(mContext, R.layout.spinner_item, list_lead_name));
        etleadtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (s.length() != 0) {
                    Log.d(TAG, "onTextChanged: djd");

                } else {
                    Log.d(TAG, "onTextChanged: ssss");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        sptamplate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                etcontent.setText("");
                // The cast holds because the template spinner's adapter contains only
                // TamplateModel entries.
                TamplateModel tamplateModel = (TamplateModel) sptamplate.getSelectedItem();
                // fromHtml turns the stored HTML into plain text, and the {lead_name} placeholder
                // is removed rather than filled, since one text goes to every recipient. For
                // example, "<p>Hi {lead_name},</p>" becomes roughly "Hi ,".
                String content = Html.fromHtml(tamplateModel.temp_content).toString().replace("{lead_name}", "");
                etcontent.setText(content);
                Log.d(TAG, "onItemSelected: " + content);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void getEmailTamplate() {
    }

    private void initializeSpinner() {
        // A prompt entry goes in at position 0, ahead of all stored statuses, so the spinner opens
        // on "Select Status".
        leadStatusModelList.add(new LeadStatusModel("", "0", "Select Status", "", "", "", "", "", "", "", "1"));
        leadStatusModelList.addAll(tableLeadStatus.select_list_model(TableLeadStatus.COLUMN, null, null, false, null, null, null, null));
        // ArrayAdapter shows each LeadStatusModel through its toString text.
        adapter_lead_status = new ArrayAdapter<LeadStatusModel>(this, R.layout.spinner_item, leadStatusModelList);
        spleadstatus.setAdapter(adapter_lead_status);
        //email tamplate
        TableTamplate tableTamplate = new TableTamplate(mContext);
        // Templates follow the same pattern, with a "Select Email Tamplate" prompt first. Choosing
        // the prompt still runs onItemSelected and loads that entry's content into the box.
        tamplateModelList.add(new TamplateModel("0", "0", "", "Select Email Tamplate", "", "", "", "", "", "", "", "", "", "", ""));
        tamplateModelList.addAll(tableTamplate.select_list_model(TableTamplate.COLUMN, null, null, false, null, null, null, null));
        sptamplate.setAdapter(new ArrayAdapter<TamplateModel>(this, R.layout.spinner_item, tamplateModelList));
    }

    @Override
    public void onResponseReceiver(List<Object> results) {
    }

    public void sendEmail(List<String> emails, String subject, String content) {
        Log.d(TAG, "sendEmail: ");
        // Copies the recipients into an array of the same size, because EXTRA_EMAIL takes a String
        // array.
        String to[] = new String[emails.size()];
        emails.toArray(to);
        // The CC is one fixed address copied on every message.
        String cc[] = {"crm@mailbox.example"};

        // SENDTO with a bare mailto: URI limits the chooser to apps that handle email; the
        // recipients, CC, subject and body travel as extras.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_CC, cc);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);


        try {
            // If no app can take the intent, the catch shows a toast instead of letting the
            // activity crash.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Pairs a lead with a 0/1 selection flag that the list rows toggle and the send button reads.
     */
    public class LeadModelSelected {
        public int selected;
        public LeadModel leadModel;

        public LeadModelSelected(LeadModel leadModel, int selected) {
            this.leadModel = leadModel;
            this.selected = selected;
        }
    }

    /**
     * Binds each wrapper to a row showing name, phone and email, and toggles the wrapper's
     * selection on tap.
     */
    private class CustomItemCardAdapter extends ArrayAdapter<LeadModelSelected> {
        CustomItemCardAdapter(Context context, List<LeadModelSelected> itemcarditem) {
            super(context, 0, itemcarditem);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Row views are reused through convertView, so every bind resets all texts, the
            // background and the click listener for the current item.
            final LeadModelSelected itemCard = getItem(position);
            View listItemView = convertView;
            if (listItemView == null) {
                listItemView = LayoutInflater.from(getContext()).inflate(
                        R.layout.activity_group_meassage_item, parent, false);
            }
            LinearLayout llback = listItemView.findViewById(R.id.llback);
            TextView tvcompanyname = listItemView.findViewById(R.id.tvcompanyname);
            TextView tvcontactno = listItemView.findViewById(R.id.tvcontactno);
            TextView tvmail = listItemView.findViewById(R.id.tvmail);
            if (itemCard != null) {
                // Runs a database lookup on every bind to fetch the phone and email from the
                // client row with email_status "1"; when no row exists, the fields show empty
                // values.
                LeadClientModel leadClientModel = tableLeadClient.select_single_model(TableLeadClient.COLUMN, "lead_id=? AND email_status=?", new String[]{itemCard.leadModel.lead_id, "1"}, false, null, null, null, null);
                tvcompanyname.setText("Name : " + itemCard.leadModel.lead_name);
                tvcontactno.setText("Ph. : " + (leadClientModel != null ? leadClientModel.mobile_number : ""));
                tvmail.setText("Email : " + (leadClientModel != null ? leadClientModel.email : ""));
                checkcolor(llback, itemCard);
                listItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap flips the flag 0→1 or 1→0, and checkcolor repaints the row at once
                        // without notifying the adapter.
                        if (itemCard.selected == 0) {
                            itemCard.selected = 1;
                        } else if (itemCard.selected == 1) {
                            itemCard.selected = 0;
                        }
                        checkcolor(llback, itemCard);
                    }
                });
            }
            return listItemView;
        }

        /**
         * Rows flagged 0 are white; any other value, including 1, paints light grey.
         */
        public void checkcolor(LinearLayout llback, LeadModelSelected leadModelSelected) {
            if (leadModelSelected.selected == 0)
                llback.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            else
                llback.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_grey));
        }
    }

    @OnClick(R.id.bsave)
    public void bsave() {
        updateQuary();
    }

    @OnClick(R.id.bcancel)
    public void bcancel() {
        // Empties both the wrapper list and the adapter, leaving the list blank until bsave runs a
        // new query.
        itemcarditem.clear();
        custom_item_card_adapter.clear();
        onResume();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateQuary() {

        // The filter is built from the typed name and the chosen status, and either one may be
        // empty.
        String leadname = etleadtitle.getText().toString();
        LeadStatusModel leadStatusModel = (LeadStatusModel) spleadstatus.getSelectedItem();
        String lead_status_id = leadStatusModel.lead_status_id;
        String QUERY = "";
        if (leadname != null) {
            if (!leadname.equalsIgnoreCase("")) {
                // quotes are doubled so the name stays a single SQL string literal
                QUERY = QUERY + "lead_name='" + leadname.replace("'", "''") + "'";
            }
        }
        // A status id of "0" adds no condition. For example, the name O'Brien with status 3 gives
        // lead_name='O''Brien' AND lead_status_id='3', and status 3 with no name gives
        // lead_status_id='3'.
        if (!lead_status_id.equalsIgnoreCase("0")) {
            if (QUERY.equalsIgnoreCase(""))
                QUERY = QUERY + "lead_status_id='" + lead_status_id + "'";
            else
                QUERY = QUERY + " AND lead_status_id='" + lead_status_id + "'";
        }
        // With no name and status "0" the query stays empty, and the list on screen is left as it
        // was.
        if (!QUERY.equalsIgnoreCase("")) {
            itemcarditem.clear();
            custom_item_card_adapter.clear();
            // The results replace the shown leads and each arrives unselected, so earlier ticks
            // are lost.
            leadModelList = tableLead.select_all_lead_list(QUERY);
            for (LeadModel leadModel : leadModelList) {
                itemcarditem.add(new LeadModelSelected(leadModel, 0));
            }
            Log.d(TAG, "updateQuary: " + itemcarditem.size());
            // Each wrapper is also added to the adapter's own list, and one notify then redraws
            // the rows.
            for (LeadModelSelected leadModelSelected : itemcarditem)
                custom_item_card_adapter.add(leadModelSelected);
            custom_item_card_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Both Back and the toolbar Up button only finish the activity.
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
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

    @Override
    public void showMessage(String msg, boolean isError) {
        // Errors go to a dialog with an OK button; other messages go to a long Snackbar anchored
        // on root.
        if (isError) {
            try {
                String positiveText = getString(R.string.ok);
                showAlertDialog("", msg, positiveText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Snackbar.make(root, msg, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showProgress() {
        // The BaseActivity progress helpers are wrapped so that a failure is only logged.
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
        // Gives the presenter BaseActivity's network service.
        return getService();
    }

    @Override
    public void onErrorReceiver(Throwable e, BasePresenter apiFrom) {
        try {
            // Passes errors on to BaseActivity's handler and logs anything that handler throws.
            onErrorHandler(e, apiFrom);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        updatedata = false;
    }
}
