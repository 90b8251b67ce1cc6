/*
 * Shows a searchable, paged list of locally stored leads of one kind (Lead, Opportunity or
 * Client), chosen by the "Type" intent extra. onCreate fills the filter spinners and the name and
 * address suggestions, attaches a loading footer and the card adapter. onResume then calls
 * makelist, which reads ten rows from the current offset, appends them on the UI thread and
 * installs a scroll listener that reads the next page on a background thread when the list's end
 * shows. Search replaces the list with matching rows and sets searched so paging stops, while
 * cancel resets the paging state and reloads the first page. Each card offers edit, a soft delete
 * that marks lead_status 404 and uploads, and a map link.
 */
package sixth.sense.sixthsensecrm.screen;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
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
import sixth.sense.sixthsensecrm.database.table.TableIndustry;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableLeadProduct;
import sixth.sense.sixthsensecrm.database.table.TableLeadStatus;
import sixth.sense.sixthsensecrm.database.table.TableOpportunityState;
import sixth.sense.sixthsensecrm.model.IndustryModel;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.LeadProductModel;
import sixth.sense.sixthsensecrm.model.LeadStatusModel;
import sixth.sense.sixthsensecrm.model.OpportunityStateModel;

/**
 * Acts as the BaseView for the API presenter, which reports progress, messages, errors and
 * responses back through the overrides further down.
 */
public class LeadSearchActivity extends BaseActivity implements BaseView {
    private static final String TAG = LeadSearchActivity.class.getSimpleName();

    /**
     * Backing lists for the four filter spinners; initializeSpinner puts a placeholder "Select
     * ..." item at position 0 of each before the table rows.
     */
    List<LeadStatusModel> leadStatusModelList = new ArrayList<>();
    List<IndustryModel> industryModelList = new ArrayList<>();
    List<LeadProductModel> leadProductModelList = new ArrayList<>();
    List<OpportunityStateModel> opportunityStateModelList = new ArrayList<>();

    /**
     * footerView is the loading row at the bottom of the list. loadingMore turns false once the
     * footer is removed and stops further loads. loading is true from the start of a background
     * page read until returnRes appends it.
     */
    View footerView;
    boolean loadingMore,loading;

    @BindView(R.id.spleadstatus)
    Spinner spleadstatus;
    @BindView(R.id.spindustry)
    Spinner spindustry;
    @BindView(R.id.etleadtitle)
    AutoCompleteTextView etleadtitle;
    @BindView(R.id.spproduct)
    Spinner spproduct;
    @BindView(R.id.etleadlocation)
    AutoCompleteTextView etleadlocation;
    @BindView(R.id.spopportunitystate)
    Spinner spopportunitystate;

    ArrayAdapter<LeadStatusModel> adapter_lead_status;
    ArrayAdapter<IndustryModel> adapter_industry;
    ArrayAdapter<LeadProductModel> adapter_product;
    ArrayAdapter<OpportunityStateModel> adapter_opportunity;

    TableLeadStatus  tableLeadStatus;
    TableIndustry tableIndustry;
    TableLead tableLead;
    TableLeadClient tableLeadClient;
    TableLeadProduct tableLeadProduct;
    TableOpportunityState tableOpportunityState;

    LeadModel selected_lead=null;
    LeadMeetingModel leadMeetingModel =null;
    /**
     * Non-deleted leads of every kind, read once in onCreate only to build the two suggestion
     * lists below, which keep the same order.
     */
    List<LeadModel> leadModelList=new ArrayList<>();
    List<String> list_lead_name=new ArrayList<>();
    List<String> list_lead_address=new ArrayList<>();
    /**
     * Holds only the batch read last (a page, search results or a full reload), since each query
     * reassigns it; the adapter keeps the accumulated rows.
     */
    List<LeadModel> itemcarditem = new ArrayList<>();

    @BindView(R.id.root)
    ConstraintLayout root;

    APIRequestHandlerPresenter apiRequestHandlerPresenter;
    Context mContext;
    CustomItemCardAdapter custom_item_card_adapter;
    @BindView(R.id.list_today_meeting)
    ListView list_today_meeting;
    /**
     * Set from the intent extra and dereferenced in onCreate, makelist, the adapter and
     * currentStatus, so the starting intent must supply it.
     */
    String Type;
    @BindView(R.id.llopportunity)
    LinearLayout llopportunity;
    @BindView(R.id.llopportunitystate)
    LinearLayout llopportunitystate;

    /**
     * offset is the number of paged rows read so far and the SQL offset of the next page. count
     * records the offset at which the last background load began; a new load starts only while
     * count < offset. For example, after the first page of 10 rows offset is 10 and count 0, so
     * reaching the end loads again and sets count to 10; if that page is empty, offset stays 10
     * and the footer is removed.
     */
    int offset=0;
    int count=0;
    /** True while search results are shown; the paged list then adds no pages to them. */
    boolean searched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_search);
        ButterKnife.bind(this);
        mContext =this;
        // The presenter gets this activity as its view, so API callbacks arrive at the BaseView
        // methods below.
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The table helpers must exist before initializeSpinner, which reads four of them.
        tableLeadStatus=new TableLeadStatus(mContext);
        tableIndustry=new TableIndustry(mContext);
        tableLead=new TableLead(mContext);
        tableLeadClient=new TableLeadClient(mContext);
        tableLeadProduct=new TableLeadProduct(mContext);
        tableOpportunityState=new TableOpportunityState(mContext);

        initializeSpinner();
        // Read before the adapter is built and before the branches below, which all depend on it.
        Type=getIntent().getStringExtra("Type");

        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // The footer is added before setAdapter, which older Android versions require for list
        // footers.
        footerView = inflater.inflate(R.layout.item_footer_loading,null,false);
        list_today_meeting.addFooterView(footerView);
        // loadingMore starts true so the first scroll to the end can trigger a page load.
        loadingMore = true;
        loading = false;
        offset=0;

        custom_item_card_adapter = new CustomItemCardAdapter(mContext,itemcarditem,Type);
        list_today_meeting.setAdapter(custom_item_card_adapter);
        // Client shows the opportunity block but hides its state row; Opportunity shows the block
        // and leaves the state row as laid out; any other Type hides the block.
        if (Type.equalsIgnoreCase("Client"))
        {
            llopportunity.setVisibility(View.VISIBLE);
            llopportunitystate.setVisibility(View.GONE);
        }else if (Type.equalsIgnoreCase("Opportunity"))
        {
            llopportunity.setVisibility(View.VISIBLE);
        }else
        {
            llopportunity.setVisibility(View.GONE);

        }



        // Rows whose lead_status is "404" are the ones the delete action marks, so they are never
        // suggested; the suggestions cover all kinds, not only Type.
        leadModelList=tableLead.select_list_model(TableLead.COLUMN,"lead_status!=?",new String[]{"404"},false,null,null,null,null);
        list_lead_name=new ArrayList<>();
        for (LeadModel leadModel : leadModelList)
        {
            list_lead_name.add(leadModel.lead_name);
        }

        // A plain ArrayAdapter over the names, so the autocomplete filters the names as the user
        // types.
        ArrayAdapter adapter = new ArrayAdapter(mContext,R.layout.spinner_item,list_lead_name);
        etleadtitle.setAdapter(adapter);
        // The watcher only logs; it changes neither the list nor the search.
        etleadtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if ((s.length() != 0)) {
                    Log.d(TAG, "onTextChanged: djd");
                } else {
                    Log.d(TAG, "onTextChanged: ssss");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        list_lead_address=new ArrayList<>();
        for (LeadModel leadModel : leadModelList)
        {
            list_lead_address.add(leadModel.address);
        }

        // Address suggestions come from the same lead rows, so duplicates appear when leads share
        // an address.
        ArrayAdapter adapterl = new ArrayAdapter(mContext,R.layout.spinner_item,list_lead_address);
        etleadlocation.setAdapter(adapterl);
        etleadlocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged: ");
            }
        });

    }

    @OnClick(R.id.bsave)
    void bsave()
    {
        updateQuary();
    }

    @OnClick(R.id.bcancel)
    void bcancel()
    {
        offset=0;
        count=0;
        itemcarditem.clear();
        custom_item_card_adapter.clear();
        etleadtitle.setText("");
        etleadlocation.setText("");
        searched=false;
        onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and appends the page at the current offset to what the adapter
        // already holds, unless search results are shown.
        if (!searched)
            makelist();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void makelist() {
        if (Type.equalsIgnoreCase("Lead")) {

            itemcarditem = tableLead.select_list_model(TableLead.COLUMN,"lead_status!=? AND current_status=?",new String[]{"404","1"},false, null, null, "id DESC",  offset+" , 10");
        }else if (Type.equalsIgnoreCase("Opportunity"))
        {
            itemcarditem = tableLead.select_list_model(TableLead.COLUMN,"lead_status!=? AND current_status=?",new String[]{"404","2"},false, null, null, "id DESC",  offset+" , 10");
        }
        else if (Type.equalsIgnoreCase("Client"))
        {
            itemcarditem = tableLead.select_list_model(TableLead.COLUMN,"lead_status!=? AND current_status=?",new String[]{"404","3"},false, null, null, "id DESC",  offset+" , 10");
        }
        // Appending is posted to the UI thread because makelist also runs on the loader thread
        // started from onScroll.
        runOnUiThread(returnRes);
        // Advances by the rows actually read: a full page of 10 moves 10 to 20, a short page of 4
        // moves 20 to 24, an empty page leaves it as it is.
        offset=offset+itemcarditem.size();
        // Set on the UI thread, since setting it calls onScroll on the list view.
        runOnUiThread(() -> list_today_meeting.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer, so equality means the footer row itself is
                // on screen.
                int lastvisibleItem = firstVisibleItem + visibleItemCount;
                Log.d(TAG, "onScroll:firstVisibleItem " + firstVisibleItem + " firstVisibleItem " + lastvisibleItem + "totalItemCount " + totalItemCount);
                // Load the next page once the end is reached while the last page still added rows
                // and no search results are shown
                if (!searched && LeadSearchActivity.this.count < offset)
                {
                    if (lastvisibleItem == totalItemCount) {
                        if (!loading) {
                            if (loadingMore) {
                                {
                                    // count is set to offset before the thread starts, so further
                                    // scroll events see count == offset and do not start a second
                                    // read of the same page.
                                    Thread thread = new Thread(null, loadMoreListItems);
                                    loading = true;
                                    LeadSearchActivity.this.count = offset;
                                    thread.start();
                                }
                            }
                        }
                    }
                }
       else
                {
                    // Reached while search results are shown or once the last load added no rows;
                    // the footer then goes and loadingMore stays false.
                    runOnUiThread(removefooter);
                }

            }

        }));


    }

    private Runnable loadMoreListItems = new Runnable() {
        // Runs makelist on the background thread started in onScroll; makelist posts its own
        // appending to the UI thread.
        @Override
        public void run() {
            makelist();
        }
    };

    private Runnable returnRes = new Runnable() {
        // Appends the last batch to the adapter and resets loadingMore and loading, which lets the
        // next scroll to the end start another load.
        @Override
        public void run() {


            if (itemcarditem != null && itemcarditem.size() > 0) {
                for(int i = 0;i< itemcarditem.size();i++) {
                    custom_item_card_adapter.add(itemcarditem.get(i));
                }
            }
            Log.d(TAG, "run: ");
            custom_item_card_adapter.notifyDataSetChanged();
            loadingMore=true;
            loading=false;
        }
    };
    private Runnable removefooter = new Runnable() {
        // Turns off further loads and drops the footer; a failure to remove it is only printed.
        @Override
        public void run() {
            try {
                loadingMore = false;
                list_today_meeting.removeFooterView(footerView);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Joins each active filter with AND into one where clause. Filters count as inactive when the
     * text is empty, the industry or status id is the placeholder "0", the product id is empty or
     * the opportunity reason id is null or empty. For example, name "Acme" with industry 5 gives
     * "lead_name='Acme' AND industry='5'".
     */
    private void updateQuary() {

        String lead_name = etleadtitle.getText().toString();
        // getSelectedItem is cast directly; each spinner holds at least its placeholder, which is
        // selected first.
        String industry = ((IndustryModel) spindustry.getSelectedItem()).industry_id;
        String lead_status_id = ((LeadStatusModel) spleadstatus.getSelectedItem()).lead_status_id;
        String product_id = ((LeadProductModel) spproduct.getSelectedItem()).product_id;
        String opportunities_state_reason_id = ((OpportunityStateModel) spopportunitystate.getSelectedItem()).opportunities_state_reason_id;
        String address = etleadlocation.getText().toString();



        String where_codition = "";

        // Single quotes are doubled so the value stays one SQL literal: Joe's Cafe becomes 'Joe''s
        // Cafe'. Matching is exact, not a partial match.
        if ((lead_name != null) && (!lead_name.equalsIgnoreCase("")))
            where_codition = "lead_name='" + lead_name.replace("'", "''") + "'";

        if (!industry.equalsIgnoreCase("0")) {
            if (where_codition.equalsIgnoreCase("")) {
                where_codition +=  "industry='" + industry + "'";
            } else {
                where_codition += " AND industry='" + industry + "'";
            }
        }
        if (!lead_status_id.equalsIgnoreCase("0")) {
            if (where_codition.equalsIgnoreCase("")) {
                where_codition += "lead_status_id='" + lead_status_id + "'";
            } else {
                where_codition += " AND lead_status_id='" + lead_status_id + "'";
            }
        }


        // The whole address must equal the typed text; a part of an address matches nothing.
        if ((address != null) && (!address.equalsIgnoreCase(""))) {
            if (where_codition.equalsIgnoreCase("")) {
                where_codition += "address='" + address.replace("'", "''") + "'";
            } else {
                where_codition += " AND address='" + address.replace("'", "''") + "'";
            }
        }

        // The placeholder's empty id counts as no product filter; otherwise only leads that hold the product.
        List<String> args = new ArrayList<>();
        // The product filter uses a bound argument, so args must be filled in the order the
        // placeholders appear: product id first, then the two added after the clause is complete.
        if (!product_id.equalsIgnoreCase("")) {
            where_codition += (where_codition.equalsIgnoreCase("") ? "" : " AND ")
                    + "lead_id IN (SELECT lead_id FROM " + TableLeadProduct.TABLE_NAME + " WHERE product_id=?)";
            args.add(product_id);
        }

        if ((opportunities_state_reason_id != null) && (!opportunities_state_reason_id.equalsIgnoreCase(""))) {
            if (where_codition.equalsIgnoreCase("")) {
                where_codition += "opportunities_state_reason_id='" + opportunities_state_reason_id + "'";
            } else {
                where_codition += " AND opportunities_state_reason_id='" + opportunities_state_reason_id + "'";
            }
        }

        Log.d(TAG, "where_codition: " + where_codition);
        // With no active filter nothing happens: the list and searched stay as they were.
        if (!where_codition.equalsIgnoreCase("")) {

            // Search results replace the paged list, which adds no pages to them until cancel.
            searched=true;
            itemcarditem.clear();
            custom_item_card_adapter.clear();
            Log.d(TAG, "where_codition: " + where_codition);
            // Like the screen's own list, the results keep to its kind and leave removed leads out.
            args.add("404");
            args.add(currentStatus());
            // For example, industry 5 and product 7 on the Lead screen give "industry='5' AND
            // lead_id IN (...product_id=?) AND lead_status!=? AND current_status=?" with arguments
            // 7, 404 and 1.
            itemcarditem = tableLead.select_all_lead_list(where_codition + " AND lead_status!=? AND current_status=?", args.toArray(new String[0]));
            Log.d(TAG, "updateQuary: " + itemcarditem.size());

            // All matches are added at once, with no page size, and paging stays off while
            // searched is true.
            for (LeadModel lead : itemcarditem) {
                custom_item_card_adapter.add(lead);
            }
            custom_item_card_adapter.notifyDataSetChanged();


        }
    }

    /**
     * Passes resource 0 to ArrayAdapter because getView inflates item_lead_list itself; Type is
     * the screen's kind, given at construction.
     */
    private class CustomItemCardAdapter extends ArrayAdapter<LeadModel> {
        String Type;
        CustomItemCardAdapter(Context context, List<LeadModel> usersList, String Type) {
            super(context, 0, usersList);
            this.Type=Type;

        }

        @SuppressLint("SetTextI18n")
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            // Get the data item for this position

            final LeadModel itemCard = getItem(position);
            // Reuses a recycled row when the list supplies one and inflates a new one only
            // otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lead_list, parent, false);
            }
            CardView card_view= convertView.findViewById(R.id.card_view);
            LinearLayout ll_action = convertView.findViewById(R.id.ll_action);
            TextView tvcompanyname = convertView.findViewById(R.id.tvcompanyname);
            TextView tvaddress = convertView.findViewById(R.id.tvaddress);


            TextView tvmap = convertView.findViewById(R.id.tvmap);
            TextView tvconcernperson = convertView.findViewById(R.id.tvconcerneperson);
            TextView tvcontactno = convertView.findViewById(R.id.tvcontactno);
            TextView tvmail = convertView.findViewById(R.id.tvmail);
            TextView tvwebsite = convertView.findViewById(R.id.tvwebsite);
            ImageView ivedit = convertView.findViewById(R.id.ivedit);
            ImageView ivdelete = convertView.findViewById(R.id.ivdelete);


            // The map link is hidden when lead_lat is null, empty or the literal text "null".
            if ((itemCard.lead_lat == null || (itemCard.lead_lat.equalsIgnoreCase(""))) || (itemCard.lead_lat.equalsIgnoreCase("null"))) {
                tvmap.setVisibility(View.GONE);

            } else {
                tvmap.setVisibility(View.VISIBLE);
            }
            // Edit and delete actions show only on the Lead screen.
            if (Type.equalsIgnoreCase("Lead"))
            {
                ll_action.setVisibility(View.VISIBLE);
            }else if (Type.equalsIgnoreCase("Opportunity"))
            {
                ll_action.setVisibility(View.GONE);
            }
            else if (Type.equalsIgnoreCase("Client"))
            {
                ll_action.setVisibility(View.GONE);
            }
            // Only Client cards open LeadViewActivity with the lead id; clicks on Lead and
            // Opportunity cards do nothing.
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Type.equalsIgnoreCase("Lead")) {

                    }else if (Type.equalsIgnoreCase("Opportunity"))
                    {

                    }
                    else if (Type.equalsIgnoreCase("Client"))
                    {
                        Intent intent = new Intent(mContext, LeadViewActivity.class);
                        intent.putExtra("LeadType", "Client");
                        intent.putExtra("LeadID",itemCard.lead_id);
                        startActivity(intent);

                    }
                }
            });

            if (itemCard != null) {
                tvcompanyname.setText("Lead Name : " + itemCard.lead_name);
                tvaddress.setText("Lead Address : " + itemCard.address + ", " + itemCard.city);
                tvconcernperson.setText("Concern Person: " + itemCard.contact_name);
                // Looks up the lead's client contact with email_status 1, once for every row
                // drawn.
                LeadClientModel leadClientModel = tableLeadClient.select_single_model(TableLeadClient.COLUMN, "lead_id=? AND email_status=?",
                        new String[]{itemCard.lead_id, "1"}, false, null, null, null, null);

                // With a client row, the mobile number and the lead's phone are joined with "/";
                // without one, only the phone shows and the email reads "NA".
                tvcontactno.setText("Contact No : " + (leadClientModel !=null ? leadClientModel.mobile_number+"/" : "") + itemCard.phone_number);
                tvmail.setText("Email : " + (leadClientModel!=null?leadClientModel.email:"NA"));
                tvwebsite.setText("Website : " + itemCard.website);


                // Opens LeadAddActivity with the lead id under keySelectedLead.
                ivedit.setOnClickListener(v->{

                    Intent intent=new Intent(mContext,LeadAddActivity.class);
                    intent.putExtra(DataHandler.keySelectedLead,itemCard.lead_id);
                    startActivity(intent);


                } );
                // Soft delete: lead_status becomes 404, which every list query here excludes, and
                // update_by, the update and sync times and action_status are set with it. Upload
                // runs only when a connection is present; the row stays marked locally either way.
                ivdelete.setOnClickListener(v->{


                    ContentValues up_col = new ContentValues();
                    up_col.put("update_by", DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                    up_col.put("update_date", Utility.getcurrentDateTime());
                    up_col.put("sync_date_time", Utility.getcurrentDateTime());
                    up_col.put("lead_status", "404");
                    up_col.put("action_status", "0");
                    tableLead.updateData(up_col, "lead_id=?", new String[]{itemCard.lead_id});
                    if (isConnected())

                    apiRequestHandlerPresenter.uploadAll(false, false, true);
                    // Reloads every non-deleted lead of the screen's kind in one query, without the
                    // page size used by makelist.
                    updatelist();

                });

                tvmap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "geo:" + (Float.parseFloat(itemCard.lead_lat)) + "," + (Float.parseFloat(itemCard.lead_long)) + "?q=my+street+address");
                        // Builds a geo: URI from the stored coordinates parsed as floats.
                        Uri gmmIntentUri = Uri.parse("geo:" + (Float.parseFloat(itemCard.lead_lat)) + "," + (Float.parseFloat(itemCard.lead_long)) + "?q=my+street+address");
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // Restricts the intent to the Google Maps app; the check below falls back
                        // to the app's own map.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        // Without the Maps app, the app's own map marks the lead's point.
                        if (mapIntent.resolveActivity(getPackageManager()) == null) {
                            mapIntent = new Intent(mContext, LocationMapActivity.class).putExtra("location_lat", itemCard.lead_lat).putExtra("location_long", itemCard.lead_long);
                        }
                        startActivity(mapIntent);
                    }
                });
            }


            return convertView;
        }
    }


    /**
     * Close this screen while back pressed
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Close this screen.
     *
     * @param item : Menu item
     * @return : true if home menu, else super
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                goBack();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Close this screen.
     */
    private void goBack() {
        finish();
    }

    @Override
    public void showMessage(String message, boolean isDialog) {
        try {
            if (isDialog == true) {
                showAlertDialog("", message, getString(R.string.ok), false);
            } else {
                Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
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
    public void onResponseReceiver(List<Object> arrayList) {
    }


    /**
     * Each spinner gets its placeholder at position 0 and then every row of its table; the
     * opportunity list takes only reasons with status "1". updateQuary reads the placeholder ids
     * to skip inactive filters.
     */
    private void initializeSpinner() {
        leadStatusModelList.add(new LeadStatusModel("", "0", "Select Status", "", "", "", "", "","","","1"));
        leadStatusModelList.addAll(tableLeadStatus.select_list_model(TableLeadStatus.COLUMN, null, null, false, null, null, null, null));
        adapter_lead_status = new ArrayAdapter<>(this,
                R.layout.spinner_item, leadStatusModelList);
        spleadstatus.setAdapter(adapter_lead_status);

        industryModelList.add(new IndustryModel("0", "Select Industry", "", "", "", "", "","1"));
        industryModelList.addAll(tableIndustry.select_list_model(TableIndustry.COLUMN, null, null, false, null, null, null, null));
        adapter_industry = new ArrayAdapter<>(this,
                R.layout.spinner_item, industryModelList);
        spindustry.setAdapter(adapter_industry);

        leadProductModelList.add(new LeadProductModel("0", "", "", "", "", "", "Select Product", "","","","","","","","","","","","",""));
        leadProductModelList.addAll(tableLeadProduct.select_list_model(TableLeadProduct.COLUMN, null, null, false, null, null, null, null));
        adapter_product = new ArrayAdapter<>(this,
                R.layout.spinner_item, leadProductModelList);
        spproduct.setAdapter(adapter_product);

        opportunityStateModelList.add(new OpportunityStateModel("", "", "Select Opportunities", "", "", "", "Select Product",""));
        opportunityStateModelList.addAll(tableOpportunityState.select_list_model(TableOpportunityState.COLUMN, "opportunities_state_reason_status=?", new String[]{"1"}, false, null, null, null, null));
        adapter_opportunity = new ArrayAdapter<>(mContext,
                R.layout.spinner_item, opportunityStateModelList);
        spopportunitystate.setAdapter(adapter_opportunity);
    }


    /** The current_status of the screen's kind: 1 for Lead, 2 for Opportunity, 3 for Client. */
    private String currentStatus() {
        // Any Type other than Lead or Opportunity maps to "3".
        return Type.equalsIgnoreCase("Lead") ? "1" : Type.equalsIgnoreCase("Opportunity") ? "2" : "3";
    }

    /**
     * Reads every non-deleted row of the screen's kind with no limit and replaces the list. count
     * and searched are left unchanged, so paging after a delete depends on their earlier values.
     */
    void updatelist() {
        Log.d(TAG, "updatelist: ");
        itemcarditem.clear();
        custom_item_card_adapter.clear();
        itemcarditem = tableLead.select_list_model(TableLead.COLUMN, "lead_status!=? AND current_status=?", new String[]{"404", currentStatus()}, false, null, null, "id DESC", null);
        // Every row is shown now, so paging starts after them.
        offset = itemcarditem.size();

        for (LeadModel lead : itemcarditem) {
            custom_item_card_adapter.add(lead);
        }
        custom_item_card_adapter.notifyDataSetChanged();
    }
    /**
     * Only the title field is affected: a view state makes it unfocusable, an edit state
     * focusable; the two model arguments are not read.
     */
    private void updateFields(LeadModel leadModel, LeadClientModel leadClientModel, Boolean isViewState) {
        etleadtitle.setFocusable(!isViewState);
    }
}
