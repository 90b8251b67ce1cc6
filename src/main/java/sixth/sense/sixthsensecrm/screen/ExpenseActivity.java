/*
 * Shows the current month's active expenses in a list with their rupee total, and opens the
 * add-expense screen from a floating button that can also be dragged around the screen. onCreate
 * binds the views and creates the table helpers. onResume calls updatelist each time the screen
 * comes back, so entries added elsewhere show up. onTouch tells a tap from a drag by keeping dX,
 * dY, LastX, LastY and lastAction between touch events. Back and the home arrow both go to
 * MainActivity; the BaseView callbacks pass progress, errors and messages on to BaseActivity
 * helpers.
 */
package sixth.sense.sixthsensecrm.screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.adapter.ExpenseListAdapter;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.table.TableExpense;
import sixth.sense.sixthsensecrm.database.table.TableExpenseCategory;
import sixth.sense.sixthsensecrm.model.ExpenseModel;

public class ExpenseActivity extends BaseActivity implements BaseView, View.OnTouchListener{
    private static final String TAG = ExpenseActivity.class.getSimpleName();
    TextView tv_totalprice;
    ExpenseListAdapter expenseListAdapter;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.fabadd)
    FloatingActionButton fabadd;
    APIRequestHandlerPresenter apiRequestHandlerPresenter;
    Context mContext;
    TableExpense tableExpense;
    TableExpenseCategory tableExpenseCategory;
    List<ExpenseModel> expenseModelList=new ArrayList<ExpenseModel>();
    String startdate,enddate;
    /**
     * Offset from the finger's raw position to the button's x and y, set on ACTION_DOWN so the
     * button keeps the same grab point while it moves.
     */
    float dX, dY;
    /**
     * Stays ACTION_DOWN unless a move passes the threshold, and ACTION_UP opens the add screen
     * only in that case.
     */
    int lastAction;
    /**
     * Raw finger position at ACTION_DOWN, used to measure how far the finger has travelled.
     */
    float LastX=0,LastY=0;
    /**
     * Sum of expenses_amt over the listed rows, in whole rupees.
     */
    int total_amount=0;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_expense);
        // Must run after setContentView so the @BindView fields find their views; fabadd is used a
        // few lines below.
        ButterKnife.bind(this);
        mContext=this;
        apiRequestHandlerPresenter=new APIRequestHandlerImp(this,mContext);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        tv_totalprice = findViewById(R.id.tv_totalprice);
        tableExpense=new TableExpense(mContext);
        tableExpenseCategory=new TableExpenseCategory(mContext);
        // A touch listener is used in place of a click listener so one gesture can be either a
        // drag or a tap.
        fabadd.setOnTouchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatelist();
    }

    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getActionMasked())
        {

            case MotionEvent.ACTION_DOWN:


                // Example: button x 900 and finger raw x 950 give dX -50, so a later finger at raw
                // x 600 places the button at x 550.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                lastAction = MotionEvent.ACTION_DOWN;
                LastX=event.getRawX();
                LastY=event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:


                Display display = getWindowManager().getDefaultDisplay();
                Point screenSize = new Point();
                float SCREEN_WIDTH =0,SCREEN_HEIGHT=0;
                try {
                    // getRealSize gives the full display size including system bars; where it does
                    // not exist, the NoSuchMethodError branch falls back to getWidth and
                    // getHeight.
                    display.getRealSize(screenSize);
                    SCREEN_WIDTH = screenSize.x;
                    SCREEN_HEIGHT = screenSize.y;

                } catch (NoSuchMethodError e) {
                    SCREEN_WIDTH = display.getWidth();
                    SCREEN_HEIGHT = display.getHeight();
                }

                float dragThreshold = 50f;
                // only treat it as a drag once the finger has moved past the threshold
                if(Math.abs(LastX-event.getRawX())>dragThreshold || Math.abs(LastY-event.getRawY())>dragThreshold)
                {

                    // Both sides add dragThreshold+100, so the new x must be above 0 and below
                    // SCREEN_WIDTH minus 150. For example, a 1080 px width allows 0 < x < 930.
                    if (event.getRawX() + dX+dragThreshold+100 < SCREEN_WIDTH && (event.getRawX() + dX+dragThreshold+100 > dragThreshold+100))
                    {
                        view.setX(event.getRawX() + dX);
                    }
                    // The same bound applies vertically: for a 1920 px height, y must stay between
                    // 0 and 1770.
                    if (event.getRawY() + dY+dragThreshold+100 < SCREEN_HEIGHT && (event.getRawY() + dY+dragThreshold+100 > dragThreshold+100))
                    {

                        view.setY(event.getRawY() + dY);
                    }

                    // Recording a move here keeps ACTION_UP from treating the gesture as a tap.
                    lastAction = MotionEvent.ACTION_MOVE;
                }
                break;

            case MotionEvent.ACTION_UP:

                if (lastAction == MotionEvent.ACTION_DOWN) {
                    startActivity(new Intent(mContext, ExpenseAddActivity.class));
                }

                break;

            default:
                // Other actions, such as ACTION_CANCEL, are reported as not handled.
                return false;
        }
        // Returning true keeps the later move and up events of this gesture coming to onTouch.
        return true;
    }

    void updatelist()
    {
        startdate=Utility.getMonthFirstDate();
        enddate=Utility.getMonthLastDate();
        Log.d(TAG, "updatelist: "+startdate+" end date "+enddate);
        // Picks rows with expenses_status 1 and a create_date between the month's first and last
        // dates from Utility, with higher ids listed first.
        expenseModelList=tableExpense.select_list_model(TableExpense.COLUMN,"expenses_status=? AND create_date BETWEEN ? AND ?", new String[]{"1",startdate,enddate}, false, null, null, "id DESC" , null);

        // A new adapter is built on each call, which replaces the list's contents.
        expenseListAdapter=new ExpenseListAdapter(mContext,expenseModelList);
        listview.setAdapter(expenseListAdapter);

        // When there are more than 40 rows, the footer_expense layout is added under the list.
        if(expenseModelList.size()>40)
        {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.footer_expense, null, false);
            listview.addFooterView(view);
        }

        if(expenseModelList.size()>0)
        {
            // Reset before summing so repeated onResume calls don't add onto the previous total.
            total_amount=0;
            for (ExpenseModel expenseModel:expenseModelList )
            {
                // Each expenses_amt must be a whole-number string, or Integer.parseInt throws
                // NumberFormatException. Example: amounts 100, 250 and 75 show Rs. 425.
                total_amount=total_amount+Integer.parseInt(expenseModel.expenses_amt);
            }
            tv_totalprice.setText("Rs. "+total_amount);
        }

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {}
            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button shows only while the first row is at the top of the visible list, and
                // hides once the list scrolls past it.
                if (firstVisibleItem == 0) {
                    fabadd.show();
                } else {
                    fabadd.hide();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Starts MainActivity explicitly rather than returning through the back stack, then
        // finishes so this screen is not left behind it.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow behaves the same as the back button.
            case android.R.id.home: {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onErrorReceiver(Throwable t, BasePresenter presenter) {
        try
        {
            // Exceptions from the BaseActivity helper are caught and printed, so a failing handler
            // does not crash the screen.
            onErrorHandler(t,presenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResponseReceiver(List<Object> objects) {

    }
    @Override
    public void showProgress() {
        try
        {
            showProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try
        {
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
    public void showMessage(String message,boolean alert) {
        try
        {

            // When alert is true, a dialog with an empty title and an OK button is shown;
            // otherwise a long Snackbar appears on root.
            if(alert)
            {
                showAlertDialog("",message,getString(R.string.ok), false);
            }else
                {
                Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
