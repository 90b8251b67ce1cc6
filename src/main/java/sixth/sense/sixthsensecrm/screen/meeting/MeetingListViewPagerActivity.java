/*
 * Shows the user's meetings in three swipeable tabs, DONE, PENDING and UPCOMING, with PENDING open
 * first. Each tab is a MeetingListFragment, and its tab title goes into the fragment's arguments.
 * The pager and its fragments are built again on every resume, not only on create. A floating add
 * button can be dragged around the screen through onTouch, and a press that never counts as a drag
 * opens MeetingAddActivity. The BaseView callbacks hand off to the BaseActivity helpers, and API
 * responses are ignored.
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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.DataHandler;

public class MeetingListViewPagerActivity extends BaseActivity implements BaseView,View.OnTouchListener {

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fabadd)
    FloatingActionButton fabadd;

    private String TAG = MeetingListViewPagerActivity.class.getSimpleName();
    Context mContext;
    APIRequestHandlerPresenter apiRequestHandlerPresenter;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_meeting);
        ButterKnife.bind(this);
        mContext = this;
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        setSupportActionBar(toolbar);
        // getSupportActionBar can still return null, so the title and Up arrow are set only when
        // an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Lead Meeting");
        }
        // A touch listener is used instead of a click listener, so onTouch alone must tell a drag
        // from a tap.
        fabadd.setOnTouchListener(this);
    }

    /**
     * Offset from the finger's raw screen point to the button's position at press time, so the
     * button keeps the same point under the finger. Example: button x=400, finger rawX=450 gives
     * dX=-50, and when the finger reaches 600 the button goes to 550.
     */
    float dX, dY;
    /**
     * Stays ACTION_DOWN until a move passes the drag threshold, and ACTION_UP reads it to decide
     * whether this was a tap.
     */
    int lastAction;

    // Drags the add button around the screen; a tap without dragging opens the add screen
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getActionMasked drops the pointer-index bits, so the cases below match on the action
        // alone.
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                lastAction = MotionEvent.ACTION_DOWN;
                // The press point, which the drag threshold below is measured from.
                LastX = event.getRawX();
                LastY = event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                float width;
                float height;

                // getRealSize gives the full display size, and NoSuchMethodError falls back to the
                // older getWidth and getHeight where getRealSize is absent.
                try {
                    display.getRealSize(size);
                    width = size.x;
                    height = size.y;
                } catch (NoSuchMethodError e) {
                    width = display.getWidth();
                    height = display.getHeight();
                }

                // Movement counts as a drag only when it is more than 50 px from the press point
                // on either axis. It is measured from the press point, not from the previous move
                // event, so smaller jitter neither moves the button nor cancels the tap.
                if ((Math.abs(LastX-event.getRawX())>50)||(Math.abs(LastY-event.getRawY())>50)) {

                    // Each axis is limited on its own. The new x must be above 0 and below width
                    // minus 150. With width 1080, x can go up to 929. A rejected x leaves the
                    // button's x unchanged while y may still move.
                    if ((event.getRawX() + dX) + 150 < width && (event.getRawX() + dX + 150) > 150) {
                        view.setX(event.getRawX() + dX);
                    }
                    if ((event.getRawY() + dY) + 150 < height && (event.getRawY() + dY + 150) > 150) {
                        view.setY(event.getRawY() + dY);
                    }
                    lastAction = MotionEvent.ACTION_MOVE;

                }

                break;
            case MotionEvent.ACTION_UP:
                // The add screen opens only when no move passed the threshold since the press.
                if (lastAction == MotionEvent.ACTION_DOWN)
                    startActivity(new Intent(this, MeetingAddActivity.class));

                break;
            default:
                // Returning false declines any other action, such as a cancel.
                return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls makepager on every resume, so a new adapter with new fragments is set each time
        // the screen comes back.
        makepager();
    }

    /**
     * These fields hold the press point that onTouch reads.
     */
    float LastX=0,LastY=0;
    public void makepager() {


        ViewPager viewpager;
        viewpager = findViewById(R.id.viewpager);
        setupViewPager(viewpager);
        TabLayout tabs;

        tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewpager);
    }

    /**
     * The order of addFragment calls sets the tab positions 0, 1 and 2, so setCurrentItem(1) opens
     * PENDING.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new MeetingListFragment(), "DONE");
        adapter.addFragment(new MeetingListFragment(), "PENDING");
        adapter.addFragment(new MeetingListFragment(), "UPCOMING");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
    }

    /**
     * Keeps two parallel lists in which index i of each belongs to the same page. Pages must be
     * added before setAdapter, because getCount reads the list size.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {

            // the tab title tells the fragment which meetings to list
            Bundle bundle = new Bundle();
            bundle.putString(DataHandler.keyFragmentType, title);
            // This replaces any arguments the fragment already had with a bundle holding only the
            // type.
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow and the back key both just finish this screen.
            goBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void showMessage(String message, boolean alert) {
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
    }

}
