/*
 * Runs the notification history screen. onCreate first fills the list from the local table, then
 * starts the history request through APIRequestHandlerImp if a connection exists. That presenter
 * calls back into the BaseView methods here. The list is built only from the database and never
 * from a response payload, so onResponseReceiver stays empty and every refresh goes through
 * loadList.
 */
package sixth.sense.sixthsensecrm.notification;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.adapter.NotificationAdapter;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.TableNotification;
import sixth.sense.sixthsensecrm.model.NotificationModel;

/**
 * Lists the stored notifications, newest first. While online it asks the server for the
 * notification history; the request stores the rows in TableNotification and ends with
 * hideProgress, which reloads the list.
 */
public class NotificationActivity extends BaseActivity implements BaseView {
    LinearLayout root;
    ListView lv_notification;
    TextView tv_no_notification;
    /**
     * Same object as this activity, kept for the presenter and the database helpers.
     */
    Context mContext;
    APIRequestHandlerPresenter apiRequestHandlerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_history);
        mContext = this;
        // The presenter receives this activity as its view, which is why the progress, message and
        // error overrides below exist.
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        root = findViewById(R.id.root);
        lv_notification = findViewById(R.id.lv_notification);
        tv_no_notification = findViewById(R.id.tv_no_notification);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Loading before the request means the stored rows show even offline or while the request
        // is still running.
        loadList();
        // Only history newer than the stored stamp is asked for; "0" asks for all of it.
        if (isConnected()) {
            apiRequestHandlerPresenter.getNotification_History(true,
                    DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId),
                    DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_notification, "0"));
        }
    }

    /**
     * Reads every row with TableNotification.COLUMN, newest create_date first, and sets a fresh
     * adapter on each call. The empty-state text depends on the row count: 0 rows makes it
     * VISIBLE, and 3 rows makes it GONE.
     */
    void loadList() {
        List<NotificationModel> notificationModels = new TableNotification(mContext).select_list_model(TableNotification.COLUMN,
                null, null, false, null, null, "create_date DESC", null);
        lv_notification.setAdapter(new NotificationAdapter(mContext, notificationModels));
        tv_no_notification.setVisibility(notificationModels.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMessage(String message, boolean isAlertDialog) {
        try {
            // Alert messages open a dialog with an OK button; other messages show a long Snackbar
            // anchored to root.
            if (isAlertDialog)
                showAlertDialog("", message, getString(R.string.ok), false);
            else
                Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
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
            // The list is reloaded before the bar is hidden, so it already holds the newly stored
            // rows when the spinner goes away; any exception is only printed.
            loadList();
            hideProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseReceiver(List<Object> response) {
    }

    @Override
    public NetworkService getNetworkService() {
        return getService();
    }

    @Override
    public void onErrorReceiver(Throwable error, BasePresenter basePresenter) {
        try {
            // Error handling is left to BaseActivity; an exception thrown while handling is
            // printed and dropped.
            onErrorHandler(error, basePresenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
