/*
 * Hosts a meeting list screen. The category arrives as an intent extra, and each resume swaps in a
 * fresh MeetingListFragment for the current category, so the list is read again. A filter menu
 * item toggles between that starting category and today's meetings, updating the title, the menu
 * label and the fragment together. The floating add button can be dragged around the screen, and a
 * press that never moves far enough counts as a tap that opens MeetingAddActivity. The BaseView
 * callbacks forward messages, progress and errors to BaseActivity helpers and print and drop any
 * exception they throw.
 */
package sixth.sense.sixthsensecrm.screen.meeting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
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

public class MeetingListActivity extends BaseActivity implements BaseView, View.OnTouchListener {

    private static final String TAG = "MeetingListActivity";
    Context mContext;
    Menu menu;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.fabadd)
    FloatingActionButton fabadd;
    /**
     * type is the category shown now; typeold keeps the category from the intent so the filter can
     * return to it.
     */
    String type = "", typeold = "";
    APIRequestHandlerPresenter apiRequestHandlerPresenter;

    /**
     * Drag state: dX/dY is the offset from the touch point to the button's position, LastX/LastY
     * is where the press began, and lastAction tells a tap from a drag on release.
     */
    float dX, dY;
    int lastAction;
    float LastX = 0, LastY = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pure);
        ButterKnife.bind(this);
        mContext = this;
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        if (getIntent().getExtras() != null) {
            // When extras exist but carry no category key, the screen falls back to PENDING.
            type = getIntent().getExtras().getString(DataHandler.keyFragmentType, "PENDING");
            typeold = type;
        } else {
            finish();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // A touch listener, not a click listener, so the same button handles both dragging and
        // tapping.
        fabadd.setOnTouchListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the fragment on every resume, not just in onCreate, makes the list query run
        // again after returning from the add or view screens.
        setFragment();
    }

    private void setFragment() {
        Fragment fragment = null;
        if (getSupportActionBar() != null) {
            // DONE gives Meetings Completed and PENDING-UPCOMING gives Pending Meetings; every
            // other category, including TODAY, PENDING and UPCOMING, gives Today's Meetings.
            getSupportActionBar().setTitle(type.equalsIgnoreCase("DONE") ? "Meetings Completed" : type.equalsIgnoreCase("PENDING-UPCOMING") ? "Pending Meetings" : "Today's Meetings");
        }

        fragment = new MeetingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DataHandler.keyFragmentType, type);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes the previous fragment in frame_layout, so only one list is shown at a
        // time.
        ft.replace(R.id.frame_layout, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.activity_pending_filter, menu);
        // The filter is hidden when the category is DONE or TODAY; when the menu is first built,
        // type still equals the intent's category.
        if (type.equalsIgnoreCase("DONE") || type.equalsIgnoreCase("TODAY")) {
            menu.findItem(R.id.menu_filter).setVisible(false);
        }
        return true;
    }


    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Keeping this offset lets later moves place the button so the finger stays on the
                // same spot of it.
                dX = v.getX() - event.getRawX();
                dY = v.getY() - event.getRawY();
                lastAction = MotionEvent.ACTION_DOWN;
                LastX = event.getRawX();
                LastY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                Display display = getWindowManager().getDefaultDisplay();
                float width, height;
                Point size = new Point();
                try {
                    // getRealSize is missing before API 17; there it throws NoSuchMethodError and
                    // the older display width and height are used instead.
                    display.getRealSize(size);
                    width = size.x;
                    height = size.y;
                } catch (java.lang.NoSuchMethodError e) { // Older than API 17
                    width = display.getWidth();
                    height = display.getHeight();
                }

                // Moves are ignored until the finger is more than 50 pixels from where the press
                // began. LastX/LastY are not updated on moves, so once past that distance every
                // later move repositions the button.
                if (Math.abs(LastX - event.getRawX()) > 50 || Math.abs(LastY - event.getRawY()) > 50) {
                    // Each axis moves only while the new position stays between 0 and the screen
                    // size minus 150. For example, on a 1080-pixel-wide screen x must be above 0
                    // and below 930; otherwise that axis stays where it is.
                    if ((event.getRawX() + dX) + 150 < width && (event.getRawX() + dX + 150) > 150) {
                        v.setX(event.getRawX() + dX);
                    }
                    if ((event.getRawY() + dY) + 150 < height && (event.getRawY() + dY + 150) > 150) {
                        v.setY(event.getRawY() + dY);
                    }
                    lastAction = MotionEvent.ACTION_MOVE;
                }
                break;

            case MotionEvent.ACTION_UP:
                // lastAction is still ACTION_DOWN only if no move passed the 50-pixel threshold,
                // so this release counts as a tap.
                if (lastAction == MotionEvent.ACTION_DOWN) {
                    startActivity(new Intent(this, MeetingAddActivity.class));
                }
                break;

            default:
                // Other actions, such as cancel, are reported as not handled.
                return false;
        }
        return true;


    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_filter:
                // Toggles between the intent's category and TODAY: from PENDING-UPCOMING, a first
                // tap shows TODAY and a second returns to PENDING-UPCOMING.
                type = type.equalsIgnoreCase(typeold) ? "TODAY" : typeold;
                // The label becomes Today's Meeting when the new type is DONE or PENDING-UPCOMING
                // and All Meetings otherwise, so while TODAY is shown it reads All Meetings.
                menu.findItem(R.id.menu_filter).setTitle(type.equalsIgnoreCase("DONE") || type.equalsIgnoreCase("PENDING-UPCOMING") ? "Today's Meeting" : "All Meetings");
                setFragment();
                return true;

            case android.R.id.home:
                goBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg, boolean isAlert) {
        // Alerts go to a dialog with an OK button, and other messages to a long Snackbar anchored
        // on root; any exception is printed and dropped.
        try {
            if (isAlert)
                showAlertDialog("", msg, getString(R.string.ok), false);
            else
                Snackbar.make(root, msg, Snackbar.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponseReceiver(List<Object> body) {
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
        // Hands the presenter the network service kept by BaseActivity.
        return getService();
    }

    @Override
    public void onErrorReceiver(Throwable th, BasePresenter presenter) {
        try {
            onErrorHandler(th, presenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
