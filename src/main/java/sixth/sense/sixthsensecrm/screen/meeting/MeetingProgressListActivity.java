/*
 * Lists the processes of one lead, whose id comes from the launching intent. Each resume asks the
 * presenter for the process list, and the result comes back through onResponseReceiver. There the
 * objects go through a Gson round trip into ProcessModel items and are shown with a new
 * ProcessListAdapter. Tapping a row opens ProcessDetailViewActivity with the lead id and that
 * row's process type.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.adapter.ProcessListAdapter;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.model.ProcessModel;

public class MeetingProgressListActivity extends BaseActivity implements BaseView {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.root)
    LinearLayout root;

    ProcessListAdapter processListAdapter;
    private static final String TAG = MeetingProgressListActivity.class.getSimpleName();
    Context mContext;
    APIRequestHandlerPresenter apiRequestHandlerPresenter;
    /**
     * Stays "" when the intent carries no lead id.
     */
    String lead_id = "";
    List<ProcessModel> processModelList = new ArrayList<>();
    @SuppressLint("ClickableViewAccessibility")

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_listview);
        ButterKnife.bind(this);
        mContext = this;
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);

        // finish() does not return from onCreate, so the setup below still runs when there are no
        // extras.
        if (getIntent().getExtras() != null) {
            // The default "" covers extras that lack the lead id key.
            lead_id = getIntent().getExtras().getString(DataHandler.leadId, "");
        } else {
            finish();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // A row opens the detail form of its process type, which ProcessDetailViewActivity looks up by lm_id.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(mContext, ProcessDetailViewActivity.class)
                .putExtra("PandingFlag", "1").putExtra("lead_id", lead_id).putExtra("lm_id", processModelList.get(position).process_type)));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is requested on every resume, so it is loaded again after returning from the
        // detail screen. The result arrives in onResponseReceiver, and errors arrive in
        // onErrorReceiver.
        apiRequestHandlerPresenter.getProcessList(true,lead_id,"0");
    }


    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showMessage(String message, boolean alert) {
        // When alert is true the message shows in a dialog with OK, otherwise in a long Snackbar
        // on root. Exceptions are only printed.
        try {
            if (alert) {
                showAlertDialog("", message, getString(R.string.ok), false);
            } else {
                Snackbar snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG);
                snackbar.show();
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
    public void onErrorReceiver(Throwable throwable, BasePresenter basePresenter) {
        try {
            onErrorHandler(throwable, basePresenter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponseReceiver(List<Object> objectList) {
        // Serializing the received objects to JSON and parsing that as ProcessModel[] turns
        // whatever objects the presenter delivered into typed models with matching field names.
        Gson gson = new Gson();
        String json = gson.toJson(objectList);
        // The list is replaced, not appended to, so the click listener's positions index the same
        // list the new adapter shows.
        processModelList = Arrays.asList(gson.fromJson(json, ProcessModel[].class));


        processListAdapter = new ProcessListAdapter(mContext,processModelList);
        listView.setAdapter(processListAdapter);


    }
}
