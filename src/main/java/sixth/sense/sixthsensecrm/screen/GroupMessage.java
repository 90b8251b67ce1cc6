/*
 * Shows the user's local leads (all except status "404") in a tappable list, fills a message box
 * from a chosen stored template, and posts the selected lead ids, the template id and the message
 * text to a bulk-mail web service. Tapping a row flips the selected flag on its LeadModelSelected
 * wrapper. The adapter and sendGroupMessage share those same wrapper objects through itemcarditem,
 * so sendGroupMessage reads the toggles directly. template_id is written by the spinner listener
 * and read when sending. sendData shows a progress dialog, sends a Volley POST, and either
 * finishes the screen or shows an alert.
 */
package sixth.sense.sixthsensecrm.screen;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableTamplate;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.TamplateModel;

public class GroupMessage extends BaseActivity {
    private static final String TAG = "GroupMessage";
    EditText etcontent;
    ImageButton ibsend;
    ImageView ivsearch;
    Context mContext;
    Dialog dialog;
    RequestQueue queue;
    boolean updatedata = true;
    TableLead tableLead;
    TableLeadClient tableLeadClient;
    ListView list_today_meeting;
    /**
     * Reassigned in onCreate from the database query; the initial empty list is only a placeholder
     * until then.
     */
    List<LeadModel> leadModelList = new ArrayList<>();
    CustomItemCardAdapter custom_item_card_adapter;
    /**
     * Backing list handed to CustomItemCardAdapter, so getItem(i) returns these same objects and a
     * row tap changes the entry that sendGroupMessage later checks.
     */
    List<LeadModelSelected> itemcarditem = new ArrayList<>();
    Spinner sptamplate;
    /**
     * Index 0 is always the "Select Email Tamplate" placeholder added by getEmailTamplate; stored
     * templates follow it.
     */
    List<TamplateModel> tamplateModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_meassage);
        mContext = GroupMessage.this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
        etcontent = findViewById(R.id.etcontent);
        ibsend = findViewById(R.id.ibsend);
        ivsearch = findViewById(R.id.ivsearch);
        sptamplate = findViewById(R.id.sptamplate);
        // One queue for this screen; sendData adds its single request here.
        queue=Volley.newRequestQueue(this);
        // Modal progress dialog built from a layout; it cannot be cancelled, so only
        // hideProgressBar removes it once a response or error arrives.
        AlertDialog.Builder alert_builder = new AlertDialog.Builder(this);
        alert_builder.setView(R.layout.progress);
        dialog = alert_builder.create();
        dialog.setCancelable(false);

        list_today_meeting = findViewById(R.id.list_today_meeting);

       tableLead = new TableLead(this);
        tableLeadClient = new TableLeadClient(this);

        // Loads every lead whose lead_status is not "404"; they all start unselected below.
        leadModelList = tableLead.select_list_model(TableLead.COLUMN, "lead_status!=?", new String[]{"404"}, false, null, null, null, null);
        for (LeadModel l : leadModelList) {
            itemcarditem.add(new LeadModelSelected(l,0));
        }
        // The adapter wraps itemcarditem itself rather than a copy, which is what lets selection
        // state survive row recycling.
        custom_item_card_adapter = new CustomItemCardAdapter(this, itemcarditem);
        list_today_meeting.setAdapter(custom_item_card_adapter);

        ibsend.setOnClickListener(v -> sendGroupMessage());
        // The spinner is filled before its listener is attached below.
        getEmailTamplate();
        sptamplate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clears the box first so the chosen template replaces whatever was typed earlier
                // instead of adding to it.
                etcontent.setText("");
                // Html.fromHtml parses the template's HTML and toString drops the markup, so the
                // box (and later mail_content) holds plain text.
                String content= Html.fromHtml(((TamplateModel) sptamplate.getSelectedItem()).temp_content).toString();
                template_id=((TamplateModel) sptamplate.getSelectedItem()).id.toString();

                // The {lead_name} placeholder is removed outright, because one body goes to every
                // selected lead; "Dear {lead_name}," becomes "Dear ,".
                content=content.replace("{lead_name}","");
                etcontent.setText(content);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ivsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MailSearchActivity.class));
            }
        });
    }

    /**
     * Null until the spinner reports a selection; passed unchanged as temp_id.
     */
    String template_id;

    /**
     * Builds a comma-joined id string from the selected rows and hands it to sendData; nothing is
     * sent unless at least one selected lead has a usable email.
     */
    public void sendGroupMessage() {
        // Continues only when Utility.checkinput accepts the trimmed message text.
        if (Utility.checkinput(this, etcontent, etcontent.getText().toString().trim())) {
            List<String> to = new ArrayList<>();
            List<String> cleadids = new ArrayList<>();
           String leadIds="";
            // Walks the adapter rather than the view, so rows scrolled off screen are still
            // counted.
            for (int i = 0; i < custom_item_card_adapter.getCount(); i++) {
                LeadModelSelected d = custom_item_card_adapter.getItem(i);
                if (d != null && d.selected==1) {
                   // Fetches the lead's client record with email_status "1"; a lead with no such
                   // record is skipped silently.
                   LeadClientModel leadClientModel= tableLeadClient.select_single_model(TableLeadClient.COLUMN,
                            "lead_id=? AND email_status=?",
                            new String[]{d.leadModel.lead_id,"1"},
                            false,null,null,null,null);
                   // An empty string stands in for a missing record, so the length test below
                   // rejects both a null record and a blank email.
                   String email= leadClientModel!=null?leadClientModel.email:"";
                   if(email.length()>0){
                       to.add(email);
                       cleadids.add(leadClientModel.lead_id);
                       // The first id is taken as is and later ids get a leading comma, so
                       // selecting leads 12 and 15 gives "12,15" with no trailing comma.
                       if(leadIds.equalsIgnoreCase("")){
                           leadIds=leadClientModel.lead_id;
                       }else {
                           leadIds=leadIds+","+leadClientModel.lead_id;
                       }

                   }

                }
            }
            // Empty here means no selected lead had a qualifying email, not just that nothing was
            // tapped.
            if(leadIds.equalsIgnoreCase("")){
                Toast.makeText(mContext,"Please select atleast one Leaad",Toast.LENGTH_LONG).show();
            }else {
                // Sends the same trimmed text that checkinput validated.
                sendData(leadIds,template_id,etcontent.getText().toString().trim());
            }
        }
    }


    protected void sendEmail(List<String> toEmail, String subject, String body) {
        Log.d(TAG, "sendEmail: ");
        String to[] = new String[toEmail.size()];
        toEmail.toArray(to);
        String cc[] = {"support@mailhost.example"};


        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_CC, cc);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);


        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns to MainActivity rather than to whichever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar Up arrow mirrors the back key: it opens MainActivity and closes this
            // screen.
            case android.R.id.home: {
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        updatedata = false;
    }

    /**
     * Row adapter whose rows show a lead's name, phone and email and toggle selection on tap.
     */
    private class CustomItemCardAdapter extends ArrayAdapter<LeadModelSelected> {
        CustomItemCardAdapter(Context context, List<LeadModelSelected> leads) {
            super(context, 0, leads);
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            final LeadModelSelected d = getItem(position);
            View listItemView = convertView;
            // Inflates only when no recycled view is supplied; every field and listener is then
            // rebound below, so stale data from the recycled row is overwritten.
            if (listItemView == null) {
                listItemView = LayoutInflater.from(getContext()).inflate(R.layout.activity_group_meassage_item, parent, false);
            }

            LinearLayout llback = listItemView.findViewById(R.id.llback);

            TextView tvcompanyname = listItemView.findViewById(R.id.tvcompanyname);
            TextView tvcontactno = listItemView.findViewById(R.id.tvcontactno);
            TextView tvmail = listItemView.findViewById(R.id.tvmail);

            if (d != null) {
                // One database query per bound row, repeated each time the row scrolls back into
                // view.
                LeadClientModel leadClientModel= tableLeadClient.select_single_model(TableLeadClient.COLUMN,
                        "lead_id=? AND email_status=?",
                        new String[]{d.leadModel.lead_id,"1"},
                        false,null,null,null,null);

                tvcompanyname.setText("Name : " + d.leadModel.lead_name);
                tvcontactno.setText("Ph. : " + (leadClientModel != null ? leadClientModel.mobile_number:""));
                tvmail.setText("Email : " + (leadClientModel != null ? leadClientModel.email : ""));
                // Recolours on every bind so a recycled view doesn't keep the previous lead's
                // highlight.
                checkcolor(llback, d);
                // A new listener is attached on each bind, capturing this position's d and llback,
                // so a tap toggles the lead now shown and not the one the view held before.
                listItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only 0 and 1 are expected; any other value would be left unchanged by
                        // this toggle.
                        if (d.selected == 0) {
                            d.selected = 1;
                        } else if (d.selected == 1) {
                            d.selected = 0;
                        }
                        checkcolor(llback, d);
                    }
                });

            }
            return listItemView;
        }

        /**
         * White for 0, light grey for any other value, so the colour follows the flag even outside
         * 0 and 1.
         */
        private void checkcolor(LinearLayout ll, LeadModelSelected d) {
            if (d.selected == 0) {
                ll.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                ll.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_grey));
            }

        }
    }

    /**
     * Pairs a lead with a 0/1 selection flag that the list mutates in place.
     */
    public class LeadModelSelected {
        public LeadModel leadModel;
        public int selected;

        public LeadModelSelected(LeadModel leadModel, int selected) {
            this.leadModel = leadModel;
            this.selected = selected;
        }
    }

    /**
     * Builds the spinner list once: placeholder first, then every stored template; calling it
     * again would append duplicates to tamplateModelList.
     */
    private void getEmailTamplate() {
        TableTamplate tableTamplate = new TableTamplate(mContext);

        TamplateModel tamplateModel = new TamplateModel("0", "0", "", "Select Email Tamplate", "", "", "", "", "", "", "", "", "", "", "");
        tamplateModelList.add(tamplateModel);
        tamplateModelList.addAll(tableTamplate.select_list_model(TableTamplate.COLUMN, null, null, false, null, null, null, null));
        // ArrayAdapter with a plain layout renders each entry via its toString().
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, tamplateModelList);
        sptamplate.setAdapter(adapter);

    }
 /**
  * Posts the bulk-mail request; the progress dialog stays up until one of the two listeners hides
  * it.
  */
 public void sendData(String Leadid, String temid,String Temp_containt) {
        showProgressBar();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                DataHandler.getDataHandler(mContext).getData(DataHandler.keyBaseURL) + "webservice/user_v1/SendBulkMailWithTemplate", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {


                        hideProgressBar();
                        Log.d(TAG, "onResponse: " + response);
                        try {
                            // Any body that parses as a JSON object counts as success; its
                            // contents are not inspected.
                            new JSONObject(response);
                            Toast.makeText(mContext,"Mail send Successfull",Toast.LENGTH_LONG).show();
                            // Closes the screen after success, so the selections and text are not
                            // kept.
                            finish();
                        } catch (JSONException e) {
                            // Reached when the server replies with something that is not a JSON
                            // object.
                            alert("Something Went Wrong");
                            e.printStackTrace();
                        }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressBar();
                Log.d(TAG, "onErrorResponse: " + error.getMessage());
                // Covers network failures, timeouts and HTTP error statuses alike.
                alert("Please wait for sometime.We are sorting the issues");
            }
        }) {

            /**
             * Form parameters sent with the request
             * */

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when building the POST body; values are sent form-encoded.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                // Comma-separated lead ids built in sendGroupMessage(), with no spaces.
                params.put("lead_id_arr", Leadid);
                params.put("temp_id", temid);
                params.put("mail_content", Temp_containt);
                Log.d(TAG, "getParams: "+params);
                return params;
            }

        };

        // Volley's default timeout, so a stalled request ends in the error alert. No retry, as a
        // repeated request would send the mails twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(strReq);
    }

    /**
     * Exceptions from show() are caught and logged so a failed show does not crash the caller.
     */
    @Override
    public void showProgressBar() {
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also called by alert(), so it may run twice after a failed parse; a second dismiss of an
     * already hidden dialog is harmless.
     */
    @Override
    public void hideProgressBar() {
        try {
            if (dialog!=null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancellable alert that can only be closed with "ok"; it hides the progress dialog first
     * so the two don't stack.
     */
    private void alert(String message) {
        hideProgressBar();
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "ok",
                (dialog, which) -> {
                   dialog.dismiss();
                });
        builder.show();
    }
}
