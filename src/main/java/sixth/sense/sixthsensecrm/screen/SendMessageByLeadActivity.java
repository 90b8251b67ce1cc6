/*
 * Lets the user send a mail built from a stored template to one lead, and shows the server's
 * answer. onCreate reads the lead's id, name, mobile and email from the intent and fills the
 * template spinner from the local table behind a placeholder row. Each pick copies the template's
 * text, turned from HTML into plain text and with {lead_name} removed, into an editable box, and
 * records its id in template_id. The send button posts lead id, template id and the edited text
 * through a Volley queue while a blocking progress dialog is shown. Back or the up arrow opens
 * MainActivity.
 */
package sixth.sense.sixthsensecrm.screen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableTamplate;
import sixth.sense.sixthsensecrm.model.TamplateModel;

public class SendMessageByLeadActivity extends BaseActivity {

    public static final String TAG = "SendMessageByLeadActivity";
    TextView leadname, leadmobile, leademail;
    Spinner sptamplate;
    EditText etcontent;
    ImageButton ibsend;
    TableLead tableLead;
    TableLeadClient tableLeadClient;
    /**
     * lead_id, name, mobile and email come from the intent extras. template_id stays null until
     * the spinner first reports a selection.
     */
    String lead_id, name, mobile, email,template_id;
    boolean updatedata = true;
    Context mContext;
    Dialog dialog;
    RequestQueue queue;
    /**
     * Index 0 holds the placeholder added in getEmailTamplate. Stored rows follow in the order the
     * table query returns them.
     */
    List<TamplateModel> tamplateModelList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message_by_lead);
        mContext = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Each extra falls back to an empty string only when the intent has no extras at all. A
        // missing key in a present bundle gives null, which the labels below show as the text
        // null.
        lead_id = (getIntent().getExtras() != null) ? getIntent().getExtras().getString("LeadId") : "";
        name = (getIntent().getExtras() != null) ? getIntent().getExtras().getString("LeadName") : "";
        mobile = (getIntent().getExtras() != null) ? getIntent().getExtras().getString("LeadMobile") : "";
        email = (getIntent().getExtras() != null) ? getIntent().getExtras().getString("LeadEmail") : "";


        // One queue for each activity instance. sendData adds its request here.
        queue = Volley.newRequestQueue(SendMessageByLeadActivity.this);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SendMessageByLeadActivity.this);
        dialogBuilder.setView(R.layout.progress);

        // The progress layout sits in a dialog that cannot be cancelled, so back or an outside tap
        // does not dismiss it while a request runs. showProgressBar and hideProgressBar toggle it.
        dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        etcontent = findViewById(R.id.etcontent);

        ibsend = findViewById(R.id.ibsend);

        leadname = findViewById(R.id.tv_leadname);
        leademail = findViewById(R.id.tv_leademail);
        leadmobile = findViewById(R.id.tv_leadmobile);
        sptamplate = findViewById(R.id.sptamplate);

        leadname.setText("Lead Name: " + name);
        leadmobile.setText("Mobile: " + mobile);
        leademail.setText("Email: " + email);

        ibsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // template_id is set only by the spinner listener. The placeholder row at position
                // 0, which the spinner shows first, sets it to "0".
                if (template_id.equalsIgnoreCase("0")) {
                    Toast.makeText(mContext, "Please select an email template", Toast.LENGTH_LONG).show();

                } else {


                    sendData(lead_id,template_id,etcontent.getText().toString().trim());
                }
            }
        });

        // Fills the spinner before its selection listener is attached.
        getEmailTamplate();

        sptamplate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The box is replaced on every pick, so edits made to one template's text are lost
                // when another template is chosen.
                etcontent.setText("");

                // fromHtml turns the stored HTML into styled text, and toString drops the styling,
                // leaving plain text for the edit box.
                String html_code = Html.fromHtml(((TamplateModel) sptamplate.getSelectedItem()).temp_content).toString();

                // The id of the picked row. For the placeholder it is "0", which the send button
                // rejects.
                template_id= ( (TamplateModel) sptamplate.getSelectedItem()).id.toString();

                // The {lead_name} tag is removed rather than filled in, so neither the text shown
                // nor the text sent holds a name at that spot.
                html_code= html_code.replace("{lead_name}","");

                etcontent.setText(html_code);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the spinner data: the placeholder TamplateModel with id "0" first, then the rows that
     * select_list_model returns for TableTamplate.COLUMN, with every other argument null or false.
     * ArrayAdapter shows each item by its toString, so the label text depends on TamplateModel.
     */
    private void getEmailTamplate() {

        TableTamplate tableTamplate = new TableTamplate(mContext);
        TamplateModel tamplateModel = new TamplateModel("0", "0", "", "Select Email Tamplate", "", "", "", "", "", "", "", "", "", "","");
        tamplateModelList.add(tamplateModel);
        tamplateModelList.addAll(tableTamplate.select_list_model(TableTamplate.COLUMN, null, null, false, null, null, null, null));

        sptamplate.setAdapter(new ArrayAdapter(SendMessageByLeadActivity.this, R.layout.spinner_item, tamplateModelList));

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity as usual. MainActivity is then started explicitly, so back
        // lands there even when it was not beneath this screen.
        super.onBackPressed();
        Intent intent = new Intent(SendMessageByLeadActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like back: it opens MainActivity and closes this screen. Other
            // items go to the superclass.
            case android.R.id.home:
                Intent intent = new Intent(SendMessageByLeadActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        updatedata = false;
    }
    /**
     * Posts to the base URL stored in DataHandler plus the bulk-mail path. The single lead_id is
     * sent as lead_id_arr. The progress dialog is shown first and hidden in both callbacks. On
     * success a toast appears and the activity finishes.
     */
    public void sendData(final String lead_id, final String template_id, final String Temp_containt) {
        showProgressBar();
        final String strreq = DataHandler.getDataHandler(mContext).getData(DataHandler.keyBaseURL) + "webservice/user_v1/SendBulkMailWithTemplate";


        StringRequest stringRequest = new StringRequest(Request.Method.POST, strreq, response -> {

            hideProgressBar();

            Log.d(TAG, "onResponse: " + response);
            try {
                JSONObject obj = new JSONObject(response);
                // Status "1" means sent. Otherwise the server's msg is shown, e.g. when the lead
                // has no primary e-mail, and the screen stays open.
                if (obj.optString("status").equals("1")) {
                    Toast.makeText(mContext, "Mail send Successfull", Toast.LENGTH_LONG).show();
                    finish();
                } else
                    alert(obj.optString("msg"));

            } catch (JSONException e) {
                alert("Something Went Wrong");
                e.printStackTrace();
            }

        }, error -> {
            hideProgressBar();
            Log.d(TAG, "onErrorResponse: " + error.getMessage());
            alert("Please wait for sometime.We are sorting the issues");

        }
        ) {
            // Volley calls getParams when it builds the form body, so user_id is read from
            // DataHandler at send time, not when sendData is called.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                params.put("lead_id_arr", lead_id);
                params.put("temp_id", template_id);
                params.put("mail_content", Temp_containt);
                Log.d(TAG, "getParams: " + params);
                return params;
            }
        };
        // Volley's default timeout, so a stalled request ends in the error alert. No retry, as a
        // repeated request would send the mail twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    @Override
    public void showProgressBar() {
        try {
            if (dialog != null)
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void hideProgressBar() {
        try {
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog, then shows an alert that cannot be cancelled and whose only
     * button closes it. The screen itself stays as it was.
     */
    private void alert(String s) {

        hideProgressBar();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Alert");
        builder.setMessage(s);
        builder.setCancelable(false);
        builder.setPositiveButton("ok", (d, i) -> {
            d.dismiss();
        });
        builder.show();
    }

}
