/*
 * Runs a full sync with the server and, when launched with any intent extras, logs the user out
 * afterwards. onCreate binds views with ButterKnife. When online, it resets every table's sync
 * timestamp in DataHandler to "0" and then calls uploadAll on an APIRequestHandlerImp built with
 * this activity as its BaseView. Offline, it shows a no-connection state and starts nothing.
 * hideProgress shows the success state and performs the logout, and onErrorReceiver hands errors
 * to the base activity.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class SyncActivity extends BaseActivity implements BaseView {
    private static final String TAG = "SyncActivity";

    @BindView(R.id.iv_no_connection)
    ImageView iv_no_connection;

    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.tv_please_wait)
    TextView tv_please_wait;

    Context mContext;
    APIRequestHandlerPresenter apiRequestHandlerPresenter;

    /**
     * True when the intent carries any extras at all, whatever their keys. Read again in
     * hideProgress to decide on logout.
     */
    boolean doLogout = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        ButterKnife.bind(this);
        mContext = SyncActivity.this;

        // The presenter is given this activity as its view, so its callbacks arrive in the
        // BaseView methods below.
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);

        doLogout = (getIntent().getExtras() != null);

        if (isConnected()) {

            tv_please_wait.setText("Please Wait..");
            progress.setVisibility(View.VISIBLE);
            iv_no_connection.setVisibility(View.GONE);

            // All twenty sync_date_time keys are set to "0" before uploadAll is called, so the
            // reset is already stored when the sync starts.
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_companies, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_source, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_industry, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_status, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_client, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_process, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_process_type, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_process_detail, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_meeting, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_items, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_item_attachment, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_product, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_opportunities, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_opportunities_process, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_opportunities_process_detail, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_expense, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_expense_form, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_expense_category, "0");
            DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_user, "0");


            // The first two flags are always false. The third is true only for a plain sync
            // without logout.
            apiRequestHandlerPresenter.uploadAll(false, false, !doLogout);
        } else {
            showMessage("No Internet Connection", false);
            tv_please_wait.setText("Oops! Looks like there is no connection..");
            iv_no_connection.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message, boolean isPopUp) {
        try {
            if (isPopUp) {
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

    }

    @Override
    public void hideProgress() {
        tv_please_wait.setText("Sync Done Successfully");
        progress.setVisibility(View.GONE);
        showAlertDialog("Success", "Sync Done Successfully", "Ok", true);

        if (doLogout) {
            DataHandler.getDataHandler(mContext).logout();

            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Utility.deleteTables(mContext);
        }

        try {
            // Closes the base activity's progress dialog. A failure is only printed, so the steps
            // above are not undone.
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
    public void onErrorReceiver(Throwable error, BasePresenter presenter) {
        try {
            onErrorHandler(error, presenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseReceiver(List<Object> response) {

    }
}
