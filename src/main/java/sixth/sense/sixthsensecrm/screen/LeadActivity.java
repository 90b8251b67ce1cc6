/*
 * Shows a paged list of leads, opportunities or clients from the local lead table. The "Type"
 * intent extra picks the list: it maps to current_status 1, 2 or 3, and every query leaves out
 * rows whose lead_status is 404. onResume calls makelist, which reads the next 10 rows after
 * offset, passes them to the adapter through returnRes, advances offset and installs a scroll
 * listener. That listener runs makelist again on a new thread when the footer comes into view, and
 * posts removefooter once a load adds no rows. Each card opens the row's detail screen; lead cards
 * also offer edit, a soft delete that sets lead_status to 404 and reloads through updatelist, a
 * map link, and a dialog for call, WhatsApp, email or meeting.
 */
package sixth.sense.sixthsensecrm.screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableTamplate;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.TamplateModel;
import sixth.sense.sixthsensecrm.screen.meeting.MeetingAddActivity;

/**
 * Implements OnTouchListener for dragging the add button, and BaseView so APIRequestHandlerImp can
 * report progress, messages and errors back to this screen.
 */
public class LeadActivity extends BaseActivity implements View.OnTouchListener, BaseView {
    private static final String TAG = "LeadActivity";
    TableLead tableLead;
    @BindView(R.id.list_today_meeting)
    ListView list_today_meeting;
    Context mContext;
    /**
     * Holds the rows of the most recent query; makelist and updatelist replace it, and returnRes
     * copies its contents into the adapter.
     */
    List<LeadModel> itemcarditem = new ArrayList<>();
    /**
     * Template choices for the WhatsApp dialog spinner, with a placeholder entry at index 0 ahead
     * of the stored templates.
     */
    List<TamplateModel> tamplateModelList = new ArrayList<>();
    @BindView(R.id.root)
    CoordinatorLayout root;
    @BindView(R.id.fabadd)
    FloatingActionButton fabadd;
    /**
     * Loading row shown under the list while more pages may follow; removefooter takes it away.
     */
    View footerView;
    /**
     * Offset from the finger's raw screen point to the button's position, taken on ACTION_DOWN so
     * the button keeps its grip point while dragged.
     */
    float dX, dY;
    /**
     * Stays ACTION_DOWN until a drag passes the 50px threshold, which lets ACTION_UP tell a tap
     * from a drag.
     */
    int lastAction;
    /**
     * Raw screen point where the current touch began, used to measure how far the finger has
     * moved.
     */
    float LastX = 0;
    float LastY = 0;
    String Type;
    /**
     * Number of rows read so far; it is used as the number of rows to skip in the next page query.
     */
    int offset = 0;
    /**
     * Value of offset when the last page load started; a new load starts only after offset has
     * grown past it.
     */
    int count = 0;
    /**
     * Cleared by removefooter once the data runs out, which stops further loads; returnRes sets it
     * again.
     */
    boolean loadingMore;
    /**
     * True from the start of a page load until returnRes has added its rows, so that only one
     * loader thread runs at a time.
     */
    boolean loading;
    TableLeadClient tableLeadClient;
    APIRequestHandlerPresenter apiRequestHandlerPresenter;
    CustomItemCardAdapter custom_item_card_adapter;


    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_list);
        ButterKnife.bind(this);
        mContext = this;
        // Type drives every branch here and in the adapter. It is compared case-insensitively with
        // Lead, Opportunity and Client, and any other value leaves the title, the button and the
        // makelist query unset.
        Type = getIntent().getStringExtra("Type");
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        tableLead = new TableLead(mContext);
        tableLeadClient = new TableLeadClient(mContext);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.item_footer_loading, null, false);
        // The footer is attached before setAdapter; on older Android versions a ListView accepts
        // footers only before an adapter is set.
        list_today_meeting.addFooterView(footerView);
        loadingMore = true;
        loading = false;
        offset = 0;
        // The adapter is built on the initial list object. Later pages reach it through add,
        // because makelist assigns a new list to itemcarditem.
        custom_item_card_adapter = new CustomItemCardAdapter(mContext,itemcarditem,Type);
        list_today_meeting.setAdapter(custom_item_card_adapter);
        if (Type.equalsIgnoreCase("Lead")) {
            setTitle("Leads");
            fabadd.setVisibility(View.VISIBLE);
        } else if (Type.equalsIgnoreCase("Opportunity")) {
            setTitle("Opportunities");
            fabadd.setVisibility(View.GONE);
        } else if (Type.equalsIgnoreCase("Client")) {
            setTitle("Clients");
            fabadd.setVisibility(View.GONE);
        }

        TableTamplate tableTamplate = new TableTamplate(mContext);
        // Placeholder template with id "0" so the spinner opens on a prompt; the stored templates
        // are appended after it.
        TamplateModel tamplateModel2 = new TamplateModel("0", "0", "", "Select Email Tamplate", "", "", "", "", "", "", "", "", "", "", "");
        tamplateModelList.add(tamplateModel2);
        tamplateModelList.addAll(tableTamplate.select_list_model(TableTamplate.COLUMN, null, null, false, null, null, null, null));
    }

    @OnClick(R.id.ivsearch)
    public void ivsearch(View v) {
        Intent intent = new Intent(mContext, LeadSearchActivity.class);
        intent.putExtra("Type", Type);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // offset is not reset here, so each resume reads the page that follows the rows already
        // shown and appends it.
        makelist();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void makelist() {
        // The button's taps are handled only in onTouch, which opens the add screen on a touch
        // that did not drag.
        fabadd.setOnTouchListener(this);
        if (Type.equalsIgnoreCase("Lead")) {
            // Example: with offset 20 the limit string is "20 , 10", which in SQLite's LIMIT form
            // skips 20 rows and returns at most 10, newest id first.
            String where = "lead_status!=? AND current_status=?";
            String[] whereval = new String[]{"404", "1"};
            itemcarditem = tableLead.select_list_model(TableLead.COLUMN, where,
                    whereval, false, null, null, "id DESC", offset + " , 10");
            Log.d(TAG, "makelist: " + itemcarditem.toString());
        } else if (Type.equalsIgnoreCase("Opportunity")) {
            String where = "lead_status!=? AND current_status=?";
            String[] whereval = new String[]{"404", "2"};
            itemcarditem = tableLead.select_list_model(TableLead.COLUMN, where,
                    whereval, false, null, null, "id DESC", offset + " , 10");
            Log.d(TAG, "makelist: " + itemcarditem.toString());
        } else if (Type.equalsIgnoreCase("Client")) {
            String where = "lead_status!=? AND current_status=?";
            String[] whereval = new String[]{"404", "3"};
            itemcarditem = tableLead.select_list_model(TableLead.COLUMN, where,
                    whereval, false, null, null, "id DESC", offset + " , 10");
        }
        // When makelist runs on the UI thread, as it does from onResume, runOnUiThread runs
        // returnRes at once, so the rows reach the adapter before offset grows; from the loader
        // thread it is only queued.
        runOnUiThread(returnRes);
        // A page with no rows leaves offset unchanged, and the scroll listener reads that as the
        // end of the data.
        offset += itemcarditem.size();
        // A new listener is installed on every makelist call and replaces the previous one. It is
        // set on the UI thread, since setting it calls onScroll, which touches the views.
        runOnUiThread(() -> list_today_meeting.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For leads the add button shows only while the first row is at the top; other
                // types keep it hidden.
                if (Type.equalsIgnoreCase("Lead")) {
                    if (firstVisibleItem == 0) {
                        fabadd.show();
                    } else {
                        fabadd.hide();
                    }
                }else {
                    fabadd.setVisibility(View.GONE);
                }
                // totalItemCount includes the footer, so lastInScreen equals it exactly when the
                // footer is on screen.
                int lastInScreen = firstVisibleItem + visibleItemCount;
                Log.d(TAG, "onScroll:" + "firstVisibleItem " + firstVisibleItem + " firstVisibleItem " + lastInScreen + "totalItemCount " + totalItemCount);


                // Load the next page when the end of the list is reached, otherwise drop the footer
                if (count < offset) {
                    // Example: the first page returns 3 rows, so offset is 3 and count 0. With all
                    // 4 items visible (3 rows plus the footer) a load starts and count becomes 3.
                    // It returns nothing, offset stays 3, and the next onScroll posts
                    // removefooter.
                    if ((lastInScreen == totalItemCount) && !(loading)) {
                        if (loadingMore) {
                            Thread thread = new Thread(null, loadMoreListItems);
                            // Set before the thread starts so that scroll events during the load
                            // don't start a second thread; returnRes clears it.
                            loading = true;
                            count = offset;
                            thread.start();
                        }
                    }
                } else
                    runOnUiThread(removefooter);
            }
        }));

    }


    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The three cases drag the add button or treat the touch as a tap; other actions return
        // false and are not consumed.
        switch (motionEvent.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                dX = view.getX() - motionEvent.getRawX();
                dY = view.getY() - motionEvent.getRawY();
                lastAction = MotionEvent.ACTION_DOWN;
                LastX = motionEvent.getRawX();
                LastY = motionEvent.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                Display display = getWindowManager().getDefaultDisplay();

                int width;
                int height;

                // getRealSize exists only from API 17, the level in TargetApi, and gives the full
                // display size; on older devices the call fails with NoSuchMethodError and the
                // deprecated size getters are used.
                try {
                    Point size = new Point();
                    display.getRealSize(size);
                    width = size.x;
                    height = size.y;
                } catch (NoSuchMethodError ignore) {
                    width = display.getWidth();
                    height = display.getHeight();
                }

                // Drag the button only after a move of more than 50px, keeping it on screen
                if (Math.abs(LastX - motionEvent.getRawX()) > 50 || Math.abs(LastY - motionEvent.getRawY()) > 50) {
                    // Each axis moves only while the new position stays between 0 and the screen
                    // size minus 150, exclusive. Example: with a width of 1080, x can lie only
                    // between 0 and 930.
                    if ((motionEvent.getRawX() + dX + 150) < width && motionEvent.getRawX() + dX + 150 > 150) {
                        view.setX(motionEvent.getRawX() + dX);
                    }
                    if ((motionEvent.getRawY() + dY + 150) < height && motionEvent.getRawY() + dY + 150 > 150)
                        view.setY(motionEvent.getRawY() + dY);

                    // Once a drag passes the threshold, the touch no longer counts as a tap when
                    // the finger lifts.
                    lastAction = MotionEvent.ACTION_MOVE;
                }
                break;

            case MotionEvent.ACTION_UP:
                // No move past 50px since the finger went down, so the touch counts as a tap and
                // opens the add screen.
                if (lastAction == MotionEvent.ACTION_DOWN) {
                    startActivity(new Intent(mContext, LeadAddActivity.class));
                }
                break;

            default:
                return false;
        }
        // Returning true consumes the handled events, so the button gets no ordinary click from
        // them.
        return true;
    }

    /**
     * Runs on the plain thread started in onScroll; makelist then reaches the views only through
     * runOnUiThread.
     */
    private Runnable loadMoreListItems = new Runnable() {
        @Override
        public void run() {
            makelist();
        }
    };

    private Runnable returnRes = new Runnable() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            int i = 0;
            // Appends the latest page to the adapter; an empty or null page adds nothing, but the
            // loading flags are still reset.
            if (itemcarditem != null && itemcarditem.size() > 0) {
                for (i = 0; i < itemcarditem.size(); i++)
                    custom_item_card_adapter.add(itemcarditem.get(i));
            }
            custom_item_card_adapter.notifyDataSetChanged();
            // Reopens loading so the next time the footer is reached another page can be
            // requested.
            loadingMore = true;
            loading = false;
        }
    };
    private Runnable removefooter = new Runnable() {
        @Override
        public void run() {
            try {
                // Cleared before the removal, so no further page loads start even if the removal
                // throws and is only logged.
                loadingMore = false;
                list_today_meeting.removeFooterView(footerView);
            } catch (Exception ea) {
                ea.printStackTrace();
            }

        }
    };

    /**
     * This replaces the adapter contents with every row of this list's current_status whose
     * lead_status is not 404, in the list's id DESC order. offset moves to the end of those rows,
     * so paging adds nothing after them.
     */
    void updatelist() {
        Log.d(TAG, "updatelist: ");
        itemcarditem.clear();
        custom_item_card_adapter.clear();
        String where = "lead_status!=? AND current_status=?";
        // Any Type other than Lead or Opportunity reads status 3 here, while makelist queries
        // nothing for an unknown Type.
        String[] whereval = new String[]{"404", Type.equalsIgnoreCase("Lead") ? "1" : Type.equalsIgnoreCase("Opportunity") ? "2" : "3"};
        itemcarditem = tableLead.select_list_model(TableLead.COLUMN, where,
                whereval, false, null, null, "id DESC", null);
        offset = itemcarditem.size();
        for (LeadModel itemCard : itemcarditem) {
            custom_item_card_adapter.add(itemCard);
        }
        custom_item_card_adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up arrow closes the screen the same way back does.
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back calls finish directly, not the superclass handler.
        goBack();
    }

    private void goBack() {
        finish();
    }

    @Override
    public void showMessage(String msg, boolean isAlert) {
        try {
            if (isAlert) {
                showAlertDialog("", msg, getString(R.string.ok), false);

            } else {
                Snackbar.make(root, msg, Snackbar.LENGTH_LONG).show();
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
    public void onResponseReceiver(List<Object> ob) {

    }

    @Override
    public void onErrorReceiver(Throwable error, BasePresenter mpresenter) {
        try {
            // Error handling is passed to the base activity's onErrorHandler; any exception it
            // throws is only logged.
            onErrorHandler(error, mpresenter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Binds each LeadModel to a card; its own Type copy chooses which parts of the card show and
     * which screen a tap opens.
     */
    private class CustomItemCardAdapter extends ArrayAdapter<LeadModel> {
        String Type;

        CustomItemCardAdapter(Context context, List<LeadModel> itemCards, String type) {
            // Resource 0 is passed because getView inflates the card layout itself.
            super(context, 0, itemCards);
            Type = type;
        }

        @SuppressLint("SetTextI18n")
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Get the data item for this position
            final LeadModel itemCard = getItem(position);

            // Recycled views are reused as they are, so every visibility and listener below is set
            // again on each call to match the current row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_lead_list, parent, false);
            }
            final CardView cardView = convertView.findViewById(R.id.card_view);
            final LinearLayout llaction = convertView.findViewById(R.id.ll_action);
            final Button bmore = convertView.findViewById(R.id.bmore);
            final TextView tvcompanyname = convertView.findViewById(R.id.tvcompanyname);
            final TextView tvaddress = convertView.findViewById(R.id.tvaddress);
            final TextView tvopportunity_state = convertView.findViewById(R.id.tvopportunity_state);
            final TextView tvmap = convertView.findViewById(R.id.tvmap);
            final TextView tvconcerneperson = convertView.findViewById(R.id.tvconcerneperson);
            final TextView tvcontactno = convertView.findViewById(R.id.tvcontactno);
            final TextView tvmail = convertView.findViewById(R.id.tvmail);
            final TextView tvwebsite = convertView.findViewById(R.id.tvwebsite);
            final ImageView ivedit = convertView.findViewById(R.id.ivedit);
            final ImageView ivdelete = convertView.findViewById(R.id.ivdelete);
            // A tap on the card opens the detail screen, passing the row's lead id and a LeadType
            // equal to the list's type.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Type.equalsIgnoreCase("Lead")) {
                        Intent intent = new Intent(mContext, LeadViewActivity.class);
                        intent.putExtra("LeadType", "Lead");
                        intent.putExtra("LeadID", itemCard.lead_id);
                        startActivity(intent);
                    } else if (Type.equalsIgnoreCase("Opportunity")) {
                        Intent intent = new Intent(mContext, LeadViewActivity.class);
                        intent.putExtra("LeadType", "Opportunity");
                        intent.putExtra("LeadID", itemCard.lead_id);
                        startActivity(intent);
                    } else if (Type.equalsIgnoreCase("Client")) {
                        Intent intent = new Intent(mContext, LeadViewActivity.class);
                        intent.putExtra("LeadType", "Client");
                        intent.putExtra("LeadID", itemCard.lead_id);
                        startActivity(intent);
                    }
                }
            });
            // The map link hides when the latitude is null, empty or the literal text "null".
            if (itemCard.lead_lat == null || itemCard.lead_lat.equalsIgnoreCase("") || itemCard.lead_lat.equalsIgnoreCase("null")) {
                tvmap.setVisibility(View.GONE);
            } else {
                tvmap.setVisibility(View.VISIBLE);

            }
            // Edit, delete and more actions show only on lead cards; the opportunity state line
            // shows only on opportunity cards.
            if (Type.equalsIgnoreCase("Lead")) {
                llaction.setVisibility(View.VISIBLE);
                tvopportunity_state.setVisibility(View.GONE);
            } else if (Type.equalsIgnoreCase("Opportunity")) {
                llaction.setVisibility(View.GONE);
                tvopportunity_state.setVisibility(View.VISIBLE);
                tvopportunity_state.setText("Opportunity State: " + itemCard.opportunities_state);
            } else if (Type.equalsIgnoreCase("Client")) {
                tvopportunity_state.setVisibility(View.GONE);
                llaction.setVisibility(View.GONE);
            }
            // Populate the data into the template view using the data object
            if (itemCard != null) {
                tvcompanyname.setText("Lead Name : " + itemCard.lead_name);
                tvaddress.setText("Lead Address : " + itemCard.address + ", " + itemCard.city);
                tvconcerneperson.setText("Concern Person: " + itemCard.contact_name);
                // Looks up the lead's client row with email_status "1"; its mobile number and
                // email fill the contact and email lines.
                LeadClientModel leadClientModel = tableLeadClient.select_single_model(TableLeadClient.COLUMN, "lead_id=? AND email_status=?", new String[]{itemCard.lead_id, "1"}, false, null, null, null, null);
                // Example: a client mobile "111" and a lead phone "222" show "Contact No :
                // 111/222"; without a client row only "222" follows the label.
                tvcontactno.setText("Contact No : " + ((leadClientModel != null) ? leadClientModel.mobile_number + "/" : "") + itemCard.phone_number);
                tvmail.setText("Email : " + ((leadClientModel != null) ? leadClientModel.email : "NA"));
                tvwebsite.setText("Website : " + itemCard.website);
                ivedit.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, LeadAddActivity.class);
                    // Passes the lead id under DataHandler's selected-lead key, so the add screen
                    // opens on this lead.
                    intent.putExtra(DataHandler.keySelectedLead, itemCard.lead_id);
                    startActivity(intent);
                });
                ivdelete.setOnClickListener(view -> {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                    dialog.setTitle("Alert");
                    dialog.setMessage("Are You Sure You Want to Remove Lead?");
                    dialog.setPositiveButton("Yes", (dialogInterface, i) -> {
                        dialogInterface.cancel();
                        // Mark the lead as removed locally and sync when online
                        ContentValues cv = new ContentValues();
                        // Soft delete: the row stays in the table, but lead_status 404 drops it
                        // from every list query. The user and timestamps record the change, and
                        // action_status is set to 0.
                        cv.put("update_by", DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                        cv.put("update_date", Utility.getcurrentDateTime());
                        cv.put("sync_date_time", Utility.getcurrentDateTime());
                        cv.put("lead_status", "404");
                        cv.put("action_status", "0");
                        tableLead.updateData(cv, "lead_id=?", new String[]{itemCard.lead_id});
                        // The upload is tried only when connected; the local change is made either
                        // way.
                        if (isConnected()) {
                            apiRequestHandlerPresenter.uploadAll(false, false, true);
                        }
                        // Reloads every matching row so the removed lead disappears from the open
                        // list.
                        updatelist();
                    });
                    dialog.setNegativeButton("No", (dialogInterface, i) -> dialogInterface.cancel());
                    dialog.show();
                });
                tvmap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The geo URI repeats the coordinates as the q query, so the map shows a
                        // marker at the lead's point rather than just centring there.
                        Uri mapUri = Uri.parse("geo:" + Float.parseFloat(itemCard.lead_lat) + "," + Float.parseFloat(itemCard.lead_long) + "?q=" + Float.parseFloat(itemCard.lead_lat) + "," + Float.parseFloat(itemCard.lead_long));
                        Intent intent = new Intent(Intent.ACTION_VIEW, mapUri);
                        intent.setPackage("com.google.android.apps.maps");
                        // Without the Maps app, the app's own map marks the lead's point.
                        if (intent.resolveActivity(getPackageManager()) == null) {
                            intent = new Intent(mContext, LocationMapActivity.class).putExtra("location_lat", itemCard.lead_lat).putExtra("location_long", itemCard.lead_long);
                        }
                        startActivity(intent);
                    }
                });
                bmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Full-screen and not cancelable, so it closes only through cancel or one
                        // of the actions, each of which dismisses it.
                        final Dialog dialog = new Dialog(mContext);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.activity_call_dialog);
                        LinearLayout llphonecall = dialog.findViewById(R.id.llphonecall);
                        LinearLayout llwhatsapp = dialog.findViewById(R.id.llwhatsapp);
                        LinearLayout llemail = dialog.findViewById(R.id.llemail);
                        LinearLayout llmetting = dialog.findViewById(R.id.llmetting);
                        TextView tvcancel = dialog.findViewById(R.id.tvcancel);
                        tvcancel.setOnClickListener(v -> dialog.dismiss());
                        llphonecall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_CALL places the call straight to the lead's stored phone
                                // number instead of opening the dialer.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + itemCard.phone_number));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        llwhatsapp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The action dialog is dismissed first, then a separate dialog
                                // lets the user pick a template and edit the message.
                                final Dialog dialog_whatsapp = new Dialog(getContext());
                                dialog_whatsapp.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog_whatsapp.setCancelable(false);
                                dialog_whatsapp.setContentView(R.layout.dialog_whatsapp);
                                final Spinner sptamplate = dialog_whatsapp.findViewById(R.id.sptamplate);
                                final EditText etmessage = dialog_whatsapp.findViewById(R.id.etmessage);
                                Button badd = dialog_whatsapp.findViewById(R.id.badd);
                                final Button bcancel = dialog_whatsapp.findViewById(R.id.bcancel);
                                // The spinner lists tamplateModelList, placeholder first.
                                final ArrayAdapter<TamplateModel> tamplateModelArrayAdapter = new ArrayAdapter<TamplateModel>(getContext(), R.layout.spinner_item, tamplateModelList);
                                sptamplate.setAdapter(tamplateModelArrayAdapter);
                                sptamplate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        etmessage.setText("");
                                        // Choosing an entry replaces the message with the
                                        // template's content converted from HTML to plain text,
                                        // with the {lead_name} marker removed.
                                        String s = Html.fromHtml(((TamplateModel) sptamplate.getSelectedItem()).temp_content).toString();
                                        s = s.replace("{lead_name}", "");
                                        etmessage.setText(s);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                                bcancel.setOnClickListener(v1 -> dialog_whatsapp.dismiss());
                                badd.setOnClickListener(v2 -> {
                                    // The send runs only when Utility.checkinput accepts the
                                    // trimmed message.
                                    if (Utility.checkinput(mContext, etmessage, etmessage.getText().toString().trim())) {
                                        dialog_whatsapp.dismiss();
                                        try {
                                            String msg = etmessage.getText().toString();

                                            Intent sendIntent = new Intent("android.intent.action.MAIN");
                                            sendIntent.setAction(Intent.ACTION_VIEW);
                                            sendIntent.setPackage("com.whatsapp");
                                            // The phone parameter is "91" followed by the stored
                                            // number, so a stored "12345" sends phone=9112345, and
                                            // the message text is appended as entered.
                                            sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=91" + itemCard.phone_number + "&text=" + msg));
                                            // Only start when WhatsApp is installed, otherwise the app would crash
                                            if (sendIntent.resolveActivity(getContext().getPackageManager()) != null) {
                                                startActivity(sendIntent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                dialog_whatsapp.show();
                                dialog_whatsapp.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            }
                        });
                        llemail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The email screen receives the lead's id, name and phone, plus
                                // the client email found in getView, or an empty string when there
                                // was no client row.
                                Intent intent = new Intent(mContext, SendMessageByLeadActivity.class);
                                intent.putExtra("LeadId", itemCard.lead_id);
                                intent.putExtra("LeadName", itemCard.lead_name);
                                intent.putExtra("LeadMobile", itemCard.phone_number);
                                intent.putExtra("LeadEmail", (leadClientModel != null) ? leadClientModel.email : "");
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        llmetting.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the meeting form for this lead, with a flag telling that
                                // screen it was started from this list.
                                Intent intent = new Intent(mContext, MeetingAddActivity.class);
                                intent.putExtra(DataHandler.keySelectedLead, itemCard.lead_id);
                                intent.putExtra("PandingFlag", "CallingFromLeadActivity");
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                });
            }
            // Return the completed view to render on screen
            return convertView;
        }

        private void callwhatsapp(String to) {
        }
    }
}
