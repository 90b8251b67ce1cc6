/*
 * Keeps a single free-text note that is stored locally rather than sent anywhere: every edit in
 * etnotes is written through DataHandler under keyNotes, and each onResume reads that value back
 * into the field. The activity also implements the BaseView callbacks, sending messages to an
 * alert dialog or a Snackbar on root, and progress and errors to the BaseActivity helpers, each
 * wrapped so that an exception is only printed. The back key and the action bar home button both
 * just finish the activity.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.DataHandler;

public class PrivateNotesActivity extends BaseActivity implements BaseView {
    Context mContext;
    private static final String TAG = "PrivateNotesActivity";
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.etnotes)
    EditText etnotes;
    APIRequestHandlerPresenter apiRequestHandlerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_notes);
        ButterKnife.bind(this);
        mContext = this;
        // The presenter is given this activity as its view together with the context.
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        etnotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Writes the whole text on every change, so there is no separate save step when
                // the screen closes.
                DataHandler.getDataHandler(PrivateNotesActivity.this).setData(DataHandler.keyNotes,editable.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading here rather than only in onCreate reloads the stored value each time the screen
        // returns to the foreground. setText also fires the watcher above, which writes the same
        // text back under keyNotes.
        etnotes.setText(DataHandler.getDataHandler(PrivateNotesActivity.this).getData(DataHandler.keyNotes));
    }

    @Override
    public void onBackPressed() {
        // Routed through goBack so the back key and the home button behave the same.
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void goBack(){
        finish();
    }

    @Override
    public void showMessage(String message, boolean isAlerDialog) {
        try{
            if(isAlerDialog){
                showAlertDialog("",message,getString(R.string.ok),false);
            }else {
                Snackbar.make(root,message,Snackbar.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        try {
            showProgressBar();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try {
            hideProgressBar();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseReceiver(List<Object> response) {

    }

    @Override
    public NetworkService getNetworkService() {
        // Gives the presenter the NetworkService that BaseActivity.getService supplies.
        return getService();
    }

    @Override
    public void onErrorReceiver(Throwable error, BasePresenter basePresenter) {
        try{
            onErrorHandler(error,basePresenter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
