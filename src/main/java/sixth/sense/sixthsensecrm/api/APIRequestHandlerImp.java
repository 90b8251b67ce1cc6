/*
 * Keeps the device's SQLite tables and the CRM server in step, and also carries the license check,
 * the login and a few direct lookups whose results go straight to the view. Every request goes
 * through the network service that BaseView supplies, is subscribed off the main thread and
 * delivers its observer callbacks on the main thread. Uploads collect rows whose action_status is
 * "0", send them in one call and set the ids the server returns to "1". Downloads pass each body
 * to onGetResponseHandler, which upserts rows by their id column. DataHandler holds the shared
 * state: incremental requests read a per-table sync stamp when they are built, and the handler
 * writes a fresh stamp whenever a non-empty list comes back. getChecksum picks, per server table
 * and through callGetMethod, which single download to rerun, while refresh resets most stamps,
 * uploads and then runs the fixed download chain.
 */
package sixth.sense.sixthsensecrm.api;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import sixth.sense.sixthsensecrm.Utility;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.DataHandler;
import sixth.sense.sixthsensecrm.database.table.DatabaseHelper;
import sixth.sense.sixthsensecrm.database.table.TableAttendance;
import sixth.sense.sixthsensecrm.database.table.TableChecksum;
import sixth.sense.sixthsensecrm.database.table.TableCountry;
import sixth.sense.sixthsensecrm.database.table.TableExpense;
import sixth.sense.sixthsensecrm.database.table.TableExpenseCategory;
import sixth.sense.sixthsensecrm.database.table.TableExpenseForm;
import sixth.sense.sixthsensecrm.database.table.TableIndustry;
import sixth.sense.sixthsensecrm.database.table.TableItem;
import sixth.sense.sixthsensecrm.database.table.TableLead;
import sixth.sense.sixthsensecrm.database.table.TableLeadClient;
import sixth.sense.sixthsensecrm.database.table.TableLeadMeeting;
import sixth.sense.sixthsensecrm.database.table.TableLeadProduct;
import sixth.sense.sixthsensecrm.database.table.TableLeadSource;
import sixth.sense.sixthsensecrm.database.table.TableLeadStatus;
import sixth.sense.sixthsensecrm.database.table.TableLiveLocation;
import sixth.sense.sixthsensecrm.database.table.TableNotification;
import sixth.sense.sixthsensecrm.database.table.TableOpportunityState;
import sixth.sense.sixthsensecrm.database.table.TableProcess;
import sixth.sense.sixthsensecrm.database.table.TableProcessType;
import sixth.sense.sixthsensecrm.database.table.TableRecordCallLog;
import sixth.sense.sixthsensecrm.database.table.TableState;
import sixth.sense.sixthsensecrm.database.table.TableTamplate;
import sixth.sense.sixthsensecrm.database.table.TableUser;
import sixth.sense.sixthsensecrm.model.AttendanceModel;
import sixth.sense.sixthsensecrm.model.ChecksumModel;
import sixth.sense.sixthsensecrm.model.CountryModel;
import sixth.sense.sixthsensecrm.model.DataModel;
import sixth.sense.sixthsensecrm.model.DataResponseLicenseModel;
import sixth.sense.sixthsensecrm.model.DataResponseReceiveModel;
import sixth.sense.sixthsensecrm.model.DataResponseSendAllTable;
import sixth.sense.sixthsensecrm.model.DataResponseSendAllTableChild;
import sixth.sense.sixthsensecrm.model.DataResponseSendModel;
import sixth.sense.sixthsensecrm.model.ExpenseCategoryModel;
import sixth.sense.sixthsensecrm.model.ExpenseFormModel;
import sixth.sense.sixthsensecrm.model.ExpenseModel;
import sixth.sense.sixthsensecrm.model.IndustryModel;
import sixth.sense.sixthsensecrm.model.ItemModel;
import sixth.sense.sixthsensecrm.model.LeadClientModel;
import sixth.sense.sixthsensecrm.model.LeadMeetingWithLeadModel;
import sixth.sense.sixthsensecrm.model.LeadModel;
import sixth.sense.sixthsensecrm.model.LeadProductModel;
import sixth.sense.sixthsensecrm.model.LeadSourceModel;
import sixth.sense.sixthsensecrm.model.LeadStatusModel;
import sixth.sense.sixthsensecrm.model.NotificationModel;
import sixth.sense.sixthsensecrm.model.OpportunityStateModel;
import sixth.sense.sixthsensecrm.model.ProcessTypeModel;
import sixth.sense.sixthsensecrm.model.StateModel;
import sixth.sense.sixthsensecrm.model.TamplateModel;
import sixth.sense.sixthsensecrm.model.UserDepartmentModel;
import sixth.sense.sixthsensecrm.model.UserModel;

/**
 * Presenter for all server traffic; it owns no UI and reaches the network, the loader and error
 * reporting only through the BaseView given to the constructor. Each public call starts its own
 * subscription and nothing here queues calls, so two downloads started together run side by side
 * and may write to the same tables at the same time.
 */
public class APIRequestHandlerImp implements APIRequestHandlerPresenter {

    private static final String TAG = APIRequestHandlerImp.class.getSimpleName();
    /**
     * Context used to build every Table helper and to reach DataHandler; uploadAll also takes its
     * application context for the raw call-log query.
     */
    private Context mContext;
    /**
     * Supplies the network service for every request and receives the showProgress, hideProgress,
     * onResponseReceiver, showMessage and onErrorReceiver callbacks.
     */
    private BaseView baseView;
    /**
     * One Gson shared by the response callbacks; uploadAll, downloadAll and getUserList create
     * their own Gson instances for serializing rows or reading the stored user JSON.
     */
    private Gson gson;
    /**
     * Assigned anew on every uploadAll call and used only there for the call-log query, so it
     * stays null until the first upload.
     */
    DatabaseHelper databaseHelper;

    /**
     * Only keeps the view and context; nothing is fetched or stored until a method is called.
     */
    public APIRequestHandlerImp(BaseView view, Context context) {
        this.baseView = view;
        this.mContext = context;
        gson = new Gson();
    }

    /**
     * every listed sync stamp is set to now before the upload and download start, so the downloadAll
     * requests that follow send the new stamp instead of the last stored one; the opportunity
     * state, notification and template stamps are not reset here
     */
    @Override
    public void refresh(Boolean showLoader) {
        // Utility.getcurrentDateTime is called again for every key, so the stamps come from
        // separate readings taken one after another rather than from one shared value.
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_companies, Utility.getcurrentDateTime());
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_source, Utility.getcurrentDateTime());
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_industry, Utility.getcurrentDateTime());
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_status, Utility.getcurrentDateTime());

        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead, Utility.getcurrentDateTime());
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_client, Utility.getcurrentDateTime());

        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_process, Utility.getcurrentDateTime());
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_process_type, Utility.getcurrentDateTime());
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_process_detail, Utility.getcurrentDateTime());

        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_meeting, Utility.getcurrentDateTime());
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_items, Utility.getcurrentDateTime());
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_item_attachment, Utility.getcurrentDateTime());
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_product, Utility.getcurrentDateTime());

        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_opportunities, Utility.getcurrentDateTime());
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_opportunities_process, Utility.getcurrentDateTime());
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_opportunities_process_detail, Utility.getcurrentDateTime());

        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_expense, Utility.getcurrentDateTime());
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_expense_form, Utility.getcurrentDateTime());
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_expense_category, Utility.getcurrentDateTime());
        // sync_date_time_user is the stamp that getUserList and the user stage of downloadAll send
        // with their request.
        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_user, Utility.getcurrentDateTime());
        // doGetData is true here, so uploadAll goes on to downloadAll and never reaches its
        // checksum branch from this path
        uploadAll(showLoader, true, true);
    }

    /**
     * Uses the context passed in, not the field. The base URL is the one callLicenseAPI stores
     * after a successful license reply, and the fixed path is appended with no separator, so the
     * stored URL must end with a slash; for example a stored value ending in "/api/" gives
     * ".../api/webservice/webView/viewAllData".
     */
    @Override
    public String getReportUrl(Context mContext) {
        return DataHandler.getDataHandler(mContext).getData(DataHandler.keyBaseURL) + "webservice/webView/viewAllData";
    }

    /**
     * Runs nineteen requests strictly one after another: each flatMap stage first stores the body
     * it received and only then builds the next request, so every request reads its sync stamp
     * after the previous table has been written. The order is country, state, template, process
     * type, attendance, lead source, industry, opportunity state, lead status, lead, lead client,
     * lead meeting, items, lead product, expense, expense form, expense category, user and
     * notification history. A network error in any stage skips all later stages and goes to
     * onError; a parse or database error is caught inside onGetResponseHandler and the chain
     * carries on.
     */
    @SuppressLint("CheckResult")
    @Override
    public void downloadAll(boolean showLoader) {
        // With showLoader false nothing is shown here, yet onError and onComplete still call
        // hideProgress, so a loader that uploadAll showed before calling downloadAll(false) is
        // hidden when this chain ends.
        if (showLoader) {
            baseView.showProgress();
        }
        // The first request sends an empty argument and no sync stamp, so the full country list
        // comes back every time; subscribeOn(Schedulers.io()) starts the chain on the io pool.
        final Disposable subscribe = baseView.getNetworkService().getCountryList(""
        ).subscribeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        // Country rows are written before the state request is even created. All
                        // stage functions run ahead of the observeOn step, so this chain does not
                        // move their table writes, or any onErrorReceiver call the handler makes,
                        // onto the main thread.
                        onGetResponseHandler(response, DataHandler.KEY_GET_COUNTRY);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_COUNTRY " + response.toString());
                        // States are requested the same way as countries, with an empty argument
                        // and no stamp.
                        return baseView.getNetworkService().getStateList("");
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_STATE);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_STATE " + response.toString());
                        // Templates are requested for the stored user id with the fixed type
                        // "lead" and an empty third argument, so the template stamp that the
                        // handler writes is not sent here.
                        return baseView.getNetworkService().getEmailTemplateList(DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId),"lead","");
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_TAMPLATE);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_TAMPLATE " + response.toString());
                        // Process types are the first incremental stage: the process type stamp is
                        // read only now, after the templates were stored, and sent with the stored
                        // user id.
                        return baseView.getNetworkService().get_process_type(DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId), DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead_process_type));
                    }
                })

                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        // A non-empty process type list moves its stamp forward to now, so the
                        // next download asks only from that moment; an empty list leaves the stamp
                        // where it was.
                        onGetResponseHandler(response, DataHandler.KEY_GET_PROCESS_TYPE);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_TAMPLATE " + response.toString());
                        // Attendance goes by user id alone with no stamp, so each download returns
                        // the user's whole attendance list and every row is upserted again.
                        return baseView.getNetworkService().getAttendance(DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_ATTENDANCE);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_ATTENDANCE " + response.toString());
                        // Lead source, industry and lead status each send only their own stamp and
                        // no user id.
                        return baseView.getNetworkService().getLeadSource(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead_source));
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_LEAD_SOURCE);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_LEAD_SOURCE " + response.toString());
                        return baseView.getNetworkService().getIndustry(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_industry));
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_INDUSTRY);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_INDUSTRY " + response.toString());
                        // When no opportunity state stamp is stored the default "0" is sent;
                        // refresh does not reset this key, so it only moves when the handler
                        // stores a non-empty list.
                        return baseView.getNetworkService().getOpportunityState(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_opportunity_state, "0"));
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_OPPORTUNITY_STATE);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_OPPORTUNITY_STATE " + response.toString());
                        return baseView.getNetworkService().getLeadstatusList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead_status));
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_LEAD_STATUS);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_LEAD_STATUS " + response.toString());
                        // The lead stamp logged here is the value sent below, read after the lead
                        // status rows and their stamp were written.
                        Log.d(TAG, "downloadAll: DataHandler.KEY_GET_LEAD "+DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead));
                        // Leads, lead clients, meetings, lead products and expenses pass their
                        // stamp first and the user id second; both are strings, so swapped
                        // arguments would still compile.
                        return baseView.getNetworkService().getLeadList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead), DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        // This log runs before the handler, so it still shows the stamp the lead
                        // request has just used.
                        Log.d(TAG, "downloadAll: DataHandler.KEY_GET_LEAD "+DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead));
                        // Storing leads here, ahead of the meeting stage, lets the meeting handler
                        // find most leads locally and fetch only the ones still absent through
                        // getLead_Byid.
                        onGetResponseHandler(response, DataHandler.KEY_GET_LEAD);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_LEAD "+response.toString());
                        return baseView.getNetworkService().getLeadClient(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead_client), DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_LEAD_CLIENT);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_LEAD_CLIENT " + response.toString());
                        return baseView.getNetworkService().getLeadMeetingList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead_meeting), DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        // The meeting handler may start a separate getLead_Byid request; it is not
                        // part of this chain, so the chain goes on to items without waiting for
                        // those leads.
                        onGetResponseHandler(response, DataHandler.KEY_GET_LEAD_MEETING);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_LEAD_MEETING " + response.toString());
                        // Items send only their stamp, with no user id.
                        return baseView.getNetworkService().getItemsList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_items));
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_ITEMS);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_ITEMS " + response.toString());
                        return baseView.getNetworkService().getLeadProductList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead_product), DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_LEAD_PRODUCT);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_LEAD_PRODUCT " + response.toString());
                        // The expense stamp is read only now, after the lead products have been
                        // stored.
                        return baseView.getNetworkService().getExpenseList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_expense), DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId));
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_EXPENSE_LIST);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_EXPENSE_LIST " + response.toString());
                        // Expense forms, and the expense categories that follow, are requested
                        // with their stamp only.
                        return baseView.getNetworkService().getExpenseForm(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_expense_form));
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_EXPENSE_FORMLIST);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_EXPENSE_LIST " + response.toString());
                        return baseView.getNetworkService().getExpenseCategoryList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_expense_category));
                    }
                })
                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_EXPENSE_CATEGORY_LIST);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_EXPENSE_CATEGORY_LIST " + response.toString());
                        // The user request takes user_id from the stored user JSON rather than
                        // keyUserId. Gson returns null for a null or empty string, so if that
                        // stored value is missing the field access throws here, the chain ends and
                        // onError runs without the user and notification stages.
                        UserModel userModel = new Gson().fromJson(DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserJsonData), UserModel.class);
                        return baseView.getNetworkService().getUserList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_user), userModel.user_id);
                    }
                })

                .flatMap(new Function<ResponseBody, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_USER_LIST);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_USER_LIST " + response.toString());

                        // Notification history sends the user id and its stamp, with "0" when none
                        // is stored; refresh does not reset this stamp either.
                        return baseView.getNetworkService().getNotification_History(DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId),DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_notification,"0"));
                    }
                })


                .map(new Function<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody apply(ResponseBody response) throws Exception {
                        onGetResponseHandler(response, DataHandler.KEY_GET_NOTIFICATION_HISTORY);
                        Log.d(TAG, "downloadAll onNext: DataHandler.KEY_GET_NOTIFICATION_HISTORY " + response.toString());
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // With each request emitting one body, this runs once with the
                        // notification body, which was already read, so only the object's toString
                        // is logged.
                        Log.d(TAG, "downloadAll onNext: " + responseBody.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged but not passed to onErrorReceiver, so the view only
                        // sees the loader go away; tables written by earlier stages keep their new
                        // rows.
                        baseView.hideProgress();
                        Log.d(TAG, "downloadAll onError: ");
                        Log.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Reached only when all nineteen stages got a network reply, whether or
                        // not each body parsed.
                        baseView.hideProgress();
                        Log.d(TAG, "downloadAll onComplete: ");
                    }
                });
    }

    /**
     * uploads every row still at action_status "0" from the listed tables in one Common_AddUpdate
     * call, marks the ids the server acknowledges as "1", then either runs the full download
     * through downloadAll or, when doGetData is false, optionally runs getChecksum; updateCheckSum
     * only matters when doGetData is false
     */
    @SuppressLint("CheckResult")
    @Override
    public void uploadAll(boolean showLoader, final boolean doGetData, final boolean updateCheckSum) {
        // The helpers are made before any query so the onNext callback below can reuse the same
        // instances when it marks acknowledged ids.
        final TableAttendance tableAttendance = new TableAttendance(mContext);
        final TableLiveLocation tableLiveLocation = new TableLiveLocation(mContext);
        final TableLead tableLead = new TableLead(mContext);
        final TableLeadMeeting tableLeadMeeting = new TableLeadMeeting(mContext);
        final TableItem tableItem = new TableItem(mContext);
        final TableLeadProduct tableLeadProduct = new TableLeadProduct(mContext);
        final TableExpense tableExpense = new TableExpense(mContext);
        new TableExpenseForm(mContext);
        final TableLeadClient tableLeadClient = new TableLeadClient(mContext);
        new TableRecordCallLog(mContext);
        final TableProcess tableProcess=new TableProcess(mContext);

        // Each pending set becomes a JSON array string through Gson, and an empty list serializes
        // as "[]", so a table with nothing pending still sends a valid array. Rows are chosen by
        // action_status "0", the value that downloaded rows never keep in the branches that force
        // "1".
        String data_tableAttendance = new Gson().toJson(tableAttendance.select_list_model(TableAttendance.COLUMN, "action_status =?", new String[]{"0"}, false, null, null, null, null));
        String data_tableLiveLocation = new Gson().toJson(tableLiveLocation.select_list_model(TableLiveLocation.COLUMN, "action_status =?", new String[]{"0"}, false, null, null, null, null));
        String data_tableLead = new Gson().toJson(tableLead.select_list_model(TableLead.COLUMN, "action_status =?", new String[]{"0"}, false, null, null, null, null));
        String data_tableLeadMeeting = new Gson().toJson(tableLeadMeeting.select_list_model(TableLeadMeeting.COLUMN, "action_status =?", new String[]{"0"}, false, null, null, null, null));
        String data_tableItem = new Gson().toJson(tableItem.select_list_model(TableItem.COLUMN, "action_status =?", new String[]{"0"}, false, null, null, null, null));
        String data_tableLeadProduct = new Gson().toJson(tableLeadProduct.select_list_model(TableLeadProduct.COLUMN, "action_status =?", new String[]{"0"}, false, null, null, null, null));
        String data_tableExpense = new Gson().toJson(tableExpense.select_list_model(TableExpense.COLUMN, "action_status =?", new String[]{"0"}, false, null, null, null, null));
        String data_tableLeadClient = new Gson().toJson(tableLeadClient.select_list_model(TableLeadClient.COLUMN, "action_status =?", new String[]{"0"}, false, null, null, null, null));
        // Process rows use the same action_status filter and go out as the last argument of the
        // upload.
        String data_tableProcess = new Gson().toJson(tableProcess.select_list_model(TableProcess.COLUMN, "action_status =?", new String[]{"0"}, false, null, null, null, null));

        {
            // A new DatabaseHelper is built from the application context on every upload,
            // replacing the one held in the field.
            databaseHelper = new DatabaseHelper(mContext.getApplicationContext());
            // Call logs are read in full with no action_status filter, and the onNext callback
            // below marks no call log ids, so every stored call log row is sent with each upload.
            String callLogQuery = "Select * from TableRecordCallLog";
            Cursor cursor = databaseHelper.getReadableDatabase().rawQuery(callLogQuery, null);
            JSONArray jsary = new JSONArray();
            JSONObject callLog = null;

            // moveToFirst returns false on an empty table, leaving jsary empty so "[]" is sent.
            // Columns are read by position 1 to 16, skipping column 0, so the JSON keys stay right
            // only while the table's column order matches these indexes.
            if (cursor.moveToFirst()) {
                try {
                    // The first row is built outside the loop and the rest inside it; both blocks
                    // have to change together when a column is added.
                    callLog = new JSONObject();
                    callLog.put("call_log_id", cursor.getString(1));
                    callLog.put("user_id", cursor.getString(2));
                    callLog.put("phone", cursor.getString(3));
                    callLog.put("call_duration", cursor.getString(4));
                    callLog.put("min_talks", cursor.getString(5));
                    callLog.put("product_id", cursor.getString(6));
                    callLog.put("meeting_call", cursor.getString(7));
                    callLog.put("next_meeting_agenda", cursor.getString(8));
                    callLog.put("next_meeting_date", cursor.getString(9));
                    callLog.put("incoming_outgoing", cursor.getString(10));
                    callLog.put("lead_id", cursor.getString(11));
                    callLog.put("call_log_status", cursor.getString(12));
                    callLog.put("create_date", cursor.getString(13));
                    callLog.put("update_date", cursor.getString(14));
                    callLog.put("sync_date_time", cursor.getString(15));
                    callLog.put("action_status", cursor.getString(16));
                    // expenses_id is not read from the table; every call log entry carries the
                    // fixed value "0".
                    callLog.put("expenses_id", "0");

                    jsary.put(callLog);
                    while (cursor.moveToNext()) {
                        System.out.println("assasaasss=" + cursor.getString(4));

                        // each row needs its own object, otherwise every entry ends up as the last row
                        callLog = new JSONObject();
                        callLog.put("call_log_id", cursor.getString(1));
                        callLog.put("user_id", cursor.getString(2));
                        callLog.put("phone", cursor.getString(3));
                        callLog.put("call_duration", cursor.getString(4));
                        callLog.put("min_talks", cursor.getString(5));
                        callLog.put("product_id", cursor.getString(6));
                        callLog.put("meeting_call", cursor.getString(7));
                        callLog.put("next_meeting_agenda", cursor.getString(8));
                        callLog.put("next_meeting_date", cursor.getString(9));
                        callLog.put("incoming_outgoing", cursor.getString(10));
                        callLog.put("lead_id", cursor.getString(11));
                        callLog.put("call_log_status", cursor.getString(12));
                        callLog.put("create_date", cursor.getString(13));
                        callLog.put("update_date", cursor.getString(14));
                        callLog.put("sync_date_time", cursor.getString(15));
                        callLog.put("action_status", cursor.getString(16));
                        callLog.put("expenses_id", "0");
                        jsary.put(callLog);
                    }
                    System.out.println("assasaasss=" + jsary);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Concatenation uses JSONArray.toString, giving compact JSON text of the same shape as
            // the Gson strings above.
            String data_tableRecordCallLog = jsary + "";

            Log.d(TAG, "data_tableAttendance " + data_tableAttendance);
            Log.d(TAG, "data_tableLiveLocation " + data_tableLiveLocation);
            Log.d(TAG, "data_tableLead " + data_tableLead);
            Log.d(TAG, "data_tableLeadMeetingsumit 21" + data_tableLeadMeeting);
            Log.d(TAG, "data_tableItem " + data_tableItem);
            Log.d(TAG, "data_tableLeadProduct " + data_tableLeadProduct);
            Log.d(TAG, "data_tableExpense 123" + data_tableExpense);
            Log.d(TAG, "data_tableLeadClient " + data_tableLeadClient);
            Log.d(TAG, "data_tableRecordCallLog " + data_tableRecordCallLog);
            Log.d(TAG, "data_tableProcess " + data_tableProcess);

            // The loader appears only once the payload is ready, so the local queries above run on
            // the calling thread before anything is shown.
            if (showLoader) {
                baseView.showProgress();
            }
            // Arguments are positional: the tenth and eleventh go as empty strings and process
            // goes last, so this order has to follow the service method's parameters exactly.
            baseView.getNetworkService().Common_AddUpdate(
                    data_tableAttendance,
                    data_tableLiveLocation,
                    data_tableLead,
                    data_tableLeadMeeting,
                    data_tableItem,
                    data_tableLeadProduct,
                    data_tableExpense,
                    data_tableLeadClient,
                    data_tableRecordCallLog,
                    "",
                    "",
                    data_tableProcess

            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // The body can be read only once, so it is parsed straight from
                                // responseBody.string(). Any status other than "1" leaves every
                                // row at "0" for the next upload, and a null status throws into
                                // the catch below.
                                DataResponseSendAllTable dataSendResponseModel = gson.fromJson(responseBody.string(), DataResponseSendAllTable.class);
                                if (dataSendResponseModel != null) {
                                    if (dataSendResponseModel.getStatus().equals("1")) {
                                        Log.d(TAG, "onAddUpdateResponseHandler: " + dataSendResponseModel.getData());
                                        List<DataResponseSendAllTableChild> dataModels = dataSendResponseModel.getData();
                                        // Each child carries one id list per table; an id that
                                        // matches no local row updates nothing, and on a matched
                                        // row only action_status changes.
                                        for (DataResponseSendAllTableChild m : dataModels) {
                                            List<Object> attendanceIds = m.getAttendance();
                                            for (Object o : attendanceIds) {
                                                ContentValues userModelContentValues = new ContentValues();
                                                userModelContentValues.put("action_status", "1");
                                                // Each table is matched on its own key:
                                                // attendance_id, location_id, lead_id, lm_id,
                                                // item_id, lead_product_id, expenses_id,
                                                // lead_client_id and process_id. For example an
                                                // attendance list of ["12"] sets action_status to
                                                // "1" on the row whose attendance_id is "12", which
                                                // leaves it out of the next upload.
                                                tableAttendance.updateData(userModelContentValues, "attendance_id=?", new String[]{o.toString()});
                                                Log.d(TAG, "onNext: object.toString() " + o.toString());
                                            }

                                            List<Object> liveLocationIds = m.getLive_location();
                                            for (Object o : liveLocationIds) {
                                                ContentValues userModelContentValues = new ContentValues();
                                                userModelContentValues.put("action_status", "1");
                                                tableLiveLocation.updateData(userModelContentValues, "location_id=?", new String[]{o.toString()});
                                                Log.d(TAG, "onNext: object.toString() " + o.toString());
                                            }

                                            List<Object> leadIds = m.getLead();
                                            for (Object o : leadIds) {
                                                ContentValues userModelContentValues = new ContentValues();
                                                userModelContentValues.put("action_status", "1");
                                                tableLead.updateData(userModelContentValues, "lead_id=?", new String[]{o.toString()});
                                                Log.d(TAG, "onNext: object.toString() " + o.toString());
                                            }

                                            List<Object> meetingIds = m.getMeeting();
                                            for (Object o : meetingIds) {
                                                ContentValues userModelContentValues = new ContentValues();
                                                userModelContentValues.put("action_status", "1");
                                                tableLeadMeeting.updateData(userModelContentValues, "lm_id=?", new String[]{o.toString()});
                                                Log.d(TAG, "onNext: object.toString() " + o.toString());
                                            }

                                            List<Object> itemIds = m.getItem();
                                            for (Object o : itemIds) {
                                                ContentValues userModelContentValues = new ContentValues();
                                                userModelContentValues.put("action_status", "1");
                                                tableItem.updateData(userModelContentValues, "item_id=?", new String[]{o.toString()});
                                            }
                                            List<Object> leadProductIds = m.getLead_product();
                                            for (Object o : leadProductIds) {
                                                ContentValues userModelContentValues = new ContentValues();
                                                userModelContentValues.put("action_status", "1");
                                                tableLeadProduct.updateData(userModelContentValues, "lead_product_id=?", new String[]{o.toString()});
                                            }

                                            List<Object> expenseIds = m.getExpense();
                                            for (Object o : expenseIds) {
                                                ContentValues userModelContentValues = new ContentValues();
                                                userModelContentValues.put("action_status", "1");
                                                tableExpense.updateData(userModelContentValues, "expenses_id=?", new String[]{o.toString()});
                                                Log.d(TAG, "onNext: object.toString() " + o.toString());
                                            }
                                            List<Object> leadClientIds = m.getLead_client();
                                            for (Object o : leadClientIds) {
                                                ContentValues userModelContentValues = new ContentValues();
                                                userModelContentValues.put("action_status", "1");
                                                tableLeadClient.updateData(userModelContentValues, "lead_client_id=?", new String[]{o.toString()});
                                                Log.d(TAG, "onNext: object.toString() " + o.toString());
                                            }

                                            List<Object> processIds = m.getProcess();
                                            for (Object o : processIds) {
                                                ContentValues processContentValues = new ContentValues();
                                                processContentValues.put("action_status", "1");
                                                tableProcess.updateData(processContentValues, "process_id=?", new String[]{o.toString()});
                                                Log.d(TAG, "onNext: object.toString() " + o.toString());
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // The exception is caught inside onNext, so the stream still ends
                                // normally: onComplete runs afterwards and starts downloadAll or
                                // getChecksum as usual.
                                e.printStackTrace();
                                baseView.hideProgress();
                                baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG, "uploadAll onError: ");
                            // a failed upload still starts the download when doGetData is true, so
                            // pending rows only wait for the next upload; downloadAll or getChecksum
                            // is started before the error is passed to the view
                            if (doGetData) {
                                downloadAll(false);
                            } else {
                                if (updateCheckSum) {
                                    getChecksum(false);
                                }
                                baseView.hideProgress();
                            }
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "uploadAll onComplete: ");
                            // the download starts only after the upload call has ended, so
                            // acknowledged rows are already marked "1" before downloadAll begins
                            // writing server data; with doGetData true the loader is left for
                            // downloadAll to hide
                            if (doGetData) {
                                downloadAll(false);
                            } else {
                                if (updateCheckSum) {
                                    getChecksum(false);
                                }
                                baseView.hideProgress();
                            }
                        }
                    });
        }
    }

    /**
     * uploads the local attachment of one expense still at action_status "0" whose attachment has
     * no server name yet and, on completion, calls itself again, so uploads run one after another;
     * the stored server name takes the row out of the next selection, and the chain stops once
     * select_single_model finds no such row
     */
    @Override
    public void addUpdateExpenseImage(boolean showLoader) {
        final TableExpense tableExpense = new TableExpense(mContext);
        // select_single_model returns one expense, so the chain handles one row per round. An
        // attachment stored as SQL NULL does not equal the empty string, so only rows whose
        // expenses_attachment is exactly "" and whose local path is non-empty are picked.
        ExpenseModel expenseModel = tableExpense.select_single_model(TableExpense.COLUMN, "action_status =? AND expenses_attachment =? AND expenses_local_attachment !=?", new String[]{"0", "", ""}, false, null, null, null, null);
        // When no expense matches, nothing is requested and no loader is shown or hidden; that is
        // the normal end of the chain.
        if (expenseModel != null) {
            if (showLoader) {
                baseView.showProgress();
            }
            File file = new File(expenseModel.expenses_local_attachment + "");
            // The file is read only when the request body is written, so a path whose file no
            // longer exists fails inside the request and arrives in onError.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The file part is named "attachment_online" and carries the file's own name; a second
            // text part holding the same word goes as the filename argument.
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("attachment_online", file.getName(), requestBody);
            RequestBody filename = RequestBody.create(MediaType.parse("multipart/form-data"), "attachment_online");
            // Uploads subscribe on a new thread per call instead of the io pool, with results
            // delivered on the main thread.
            baseView.getNetworkService().uploadFile(filename, fileToUpload).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                final DataModel dataModel = gson.fromJson(responseBody.string(), DataModel.class);
                                // The data is wrapped in a JSONArray and only the first entry's
                                // file_name is used; an empty array stores nothing, and data that
                                // is not an array throws into the catch.
                                if (dataModel != null && dataModel.getStatus().equals("1")) {
                                    Log.d(TAG, "onGetResponseHandlerImageUpload: list.get(0).expenses_id " + expenseModel.expenses_id);
                                    JSONArray jsonArray = new JSONArray(dataModel.getData());
                                    if (jsonArray.length() > 0) {
                                        Log.d(TAG, "onGetResponseHandlerImageUpload: " + jsonArray.getJSONObject(0));
                                        final TableExpense tableExpense = new TableExpense(mContext);
                                        ContentValues expenseValues = new ContentValues();
                                        // Only expenses_attachment is written; action_status stays
                                        // "0", so the expense still goes out with the next
                                        // uploadAll, now carrying the server file name.
                                        expenseValues.put("expenses_attachment", jsonArray.getJSONObject(0).getString("file_name"));
                                        // expenseModel is the row picked before the upload
                                        // started, so the update targets that expense by its
                                        // expenses_id.
                                        tableExpense.updateData(expenseValues, "expenses_id=?", new String[]{expenseModel.expenses_id});
                                    }
                                } else {
                                    Log.d(TAG, "onGetResponseHandlerImageUpload: Upload Failed");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Parse failures are reported here, while hiding the loader is
                                // left to onComplete, which still runs after onNext returns.
                                baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network failure ends the chain: no further round is started, so
                            // the remaining expenses wait until this method is called again.
                            baseView.hideProgress();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }

                        @Override
                        public void onComplete() {
                            // The loader is hidden after each file and, when showLoader is true,
                            // shown again by the next round.
                            baseView.hideProgress();
                            addUpdateExpenseImage(showLoader);
                        }
                    });
        }
    }

    /**
     * Maps a server table name from the checksum list to the single download that refills it,
     * compared without regard to case. The checks are separate ifs, but each name matches only one
     * of them; both tbl_assign_user and tbl_leads start getLeadList, and a name that matches none
     * does nothing. Every download is started with showLoader false and runs on its own without
     * waiting for the others.
     */
    private void callGetMethod(String tableName) {
        if (tableName.equalsIgnoreCase("tbl_country")) {
            getCountryList(false);
        }
        if (tableName.equalsIgnoreCase("tbl_state")) {
            getStateList(false);
        }
        if (tableName.equalsIgnoreCase("tbl_attendance")) {
            getAttendance(false);
        }
        if (tableName.equalsIgnoreCase("tbl_lead_source")) {
            getLeadSource(false);
        }
        if (tableName.equalsIgnoreCase("tbl_industry")) {
            getIndustry(false);
        }
        if (tableName.equalsIgnoreCase("tbl_opportunities_state_reason")) {
            getOpportunityState(false);
        }
        if (tableName.equalsIgnoreCase("tbl_lead_status")) {
            getLeadstatusList(false);
        }

        if (tableName.equalsIgnoreCase("tbl_assign_user") || tableName.equalsIgnoreCase("tbl_leads")) {
            getLeadList(false);
        }
        if (tableName.equalsIgnoreCase("tbl_lead_client")) {
            getLeadClient(false);
        }
        if (tableName.equalsIgnoreCase("tbl_lead_meeting")) {
            getLeadMeetingList(false);
        }
        if (tableName.equalsIgnoreCase("tbl_items")) {
            getItemsList(false);
        }
        if (tableName.equalsIgnoreCase("tbl_lead_product")) {
            getLeadProductList(false);
        }
        if (tableName.equalsIgnoreCase("tbl_expenses")) {
            getExpenseList(false);
        }
        if (tableName.equalsIgnoreCase("tbl_expense_form")) {
            getExpenseFormList(false);
        }
        if (tableName.equalsIgnoreCase("tbl_expense_category")) {
            getExpenseCategoryList(false);
        }
        if (tableName.equalsIgnoreCase("tbl_process_type")) {
            getProcessType(false);
        }
        if (tableName.equalsIgnoreCase("tbl_user")) {
            getUserList(false);
        }
        if (tableName.equalsIgnoreCase("tbl_email_template")) {
            getTamplateList(false);
        }
        if (tableName.equalsIgnoreCase("tbl_notification_history")) {
            // Notification history is the only download here that takes its values from the
            // caller, so the user id and stamp, "0" when unset, are read at this point.
            getNotification_History(false,DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId),DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_notification,"0"));
        }
    }

    /**
     * Checks a license key for this device, always sending the device type "Mobile". On status "1"
     * the key and the server's base URL are stored and the view gets onResponseReceiver(null); any
     * other status, or a body Gson reads as null, shows the server's message or a fixed text.
     */
    @Override
    public void callLicenseAPI(boolean showLoader, final String licenceKey, String device_id, String device_name) {
        if (showLoader) {
            baseView.showProgress();
        }
        // The key is stored only after a status "1" reply, so a rejected key never replaces the
        // stored one.
        baseView.getNetworkService().checkLicence(licenceKey, device_id, "Mobile", device_name).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String response = responseBody.string();
                            Log.d(TAG, "onNext: callLicenseAPI x" + response);
                            DataResponseLicenseModel dataResponseLicenseModel = gson.fromJson(response, DataResponseLicenseModel.class);
                            if (dataResponseLicenseModel != null && dataResponseLicenseModel.getStatus().equalsIgnoreCase("1")) {
                                DataHandler.getDataHandler(mContext).setData(DataHandler.keyLicenceKey, licenceKey);
                                // The base URL comes from the license reply; getReportUrl builds
                                // on this stored value.
                                DataHandler.getDataHandler(mContext).setData(DataHandler.keyBaseURL, dataResponseLicenseModel.getBase_url());
                                baseView.onResponseReceiver(null);
                            } else {
                                baseView.showMessage(dataResponseLicenseModel != null ? dataResponseLicenseModel.getMsg() : "Invalid License Key", true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures reach onErrorReceiver, and hideProgress still follows
                            // in onComplete.
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                    }
                });
    }

    /**
     * Fetches email templates for the stored user id with type "lead" and an empty third argument,
     * the same request the third downloadAll stage sends, and stores them through the template
     * branch of onGetResponseHandler; callGetMethod runs it for tbl_email_template.
     */
    public void getTamplateList(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getEmailTemplateList(DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId), "lead", "").subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getEmailTamplateList onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_TAMPLATE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getStateList onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getStateList onComplete: ");
                    }
                });
    }

    /**
     * Unlike the table downloads it stores nothing: the data of a status "1" reply goes straight
     * to onResponseReceiver, and any other status shows "No data found". Both ids are passed
     * through as given.
     */
    @Override
    public void getProcessList(boolean showLoader, String lead_id, String opportunity_id) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getProcessList(lead_id, opportunity_id).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String response = responseBody.string();
                            Log.d(TAG, "onNext: getProcessList x" + response);
                            DataResponseReceiveModel dataReceiveModel = gson.fromJson(response, DataResponseReceiveModel.class);
                            if (dataReceiveModel != null && dataReceiveModel.getStatus().equalsIgnoreCase("1")) {
                                baseView.onResponseReceiver(dataReceiveModel.getData());
                            } else {
                                baseView.showMessage("No data found", true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                    }
                });
    }

    /**
     * Fetches process types for the stored user from the process type stamp on and upserts them by
     * p_type_id; callGetMethod runs it for tbl_process_type.
     */
    @Override
    public void getProcessType(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().get_process_type(DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId), DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead_process_type)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_PROCESS_TYPE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                    }
                });
    }

    /**
     * Sends the user name and password and hands the data of a status "1" reply to the view; this
     * method stores nothing itself, and any other status shows the wrong-credentials message. The
     * loader is hidden in onComplete, after the result or message has been delivered.
     */
    @Override
    public void callLoginAPI(boolean showLoader, String userName, String password) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().login(userName, password).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String response = responseBody.string();
                            Log.d(TAG, "onNext: callLoginAPI x" + response);
                            DataResponseReceiveModel dataReceiveModel = gson.fromJson(response, DataResponseReceiveModel.class);
                            if (dataReceiveModel != null && dataReceiveModel.getStatus().equals("1")) {
                                baseView.onResponseReceiver(dataReceiveModel.getData());
                            } else {
                                baseView.showMessage("User ID and password is wrong", true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                    }
                });
    }

    /**
     * Fetches specific leads by a comma-separated id string, for example "7,9" as built by the
     * lead meeting handler, and stores them through the tagged-lead branch, which writes no sync
     * stamp.
     */
    @Override
    public void getLead_Byid(boolean showLoader, String leadIds) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getLead_Byid(leadIds).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_TAGGED_LEAD);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                    }
                });
    }

    /**
     * The caller's user id and stamp are sent as given; rows are upserted by notify_id, and a
     * non-empty reply moves sync_date_time_notification to now.
     */
    @Override
    public void getNotification_History(boolean showLoader, String userId,String sync_date_time) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getNotification_History(userId,sync_date_time).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_NOTIFICATION_HISTORY);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                    }
                });
    }

    /**
     * Fetches one checksum per server table and reruns a table's download only when its checksum
     * is new or differs from the stored one. For example a stored "abc" for tbl_items and a server
     * "abd" start getItemsList(false) and update the row to "abd"; a later run that receives "abd"
     * again starts nothing for that table. The downloads started here run on their own and call
     * hideProgress when they end.
     */
    @Override
    public void getChecksum(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        // The request argument is an empty string, and the call subscribes on the io pool.
        baseView.getNetworkService().getChecksum("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getChecksum onNext: ");
                        try {
                            DataModel dataModel = gson.fromJson(responseBody.string().trim(), DataModel.class);
                            if (dataModel != null) {
                                if (dataModel.getStatus().equals("1")) {
                                    // data is turned back into JSON text and parsed as a
                                    // ChecksumModel array; Arrays.asList wraps it in a fixed-size
                                    // list.
                                    List<ChecksumModel> checksumModelList = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), ChecksumModel[].class));
                                    Log.d(TAG, "onGetResponseHandler: checksumModelList " + checksumModelList.size());
                                    TableChecksum tableChecksum = new TableChecksum(mContext);
                                    for (ChecksumModel checksumModel : checksumModelList) {
                                        // Lookup is by table_name; a stored row whose checksum is
                                        // null takes the same path as no stored row at all.
                                        final ChecksumModel checksumModelSelect = tableChecksum.select_single_model(TableChecksum.COLUMN, "table_name=?", new String[]{checksumModel.table_name}, false, null, null, null, null);
                                        if (checksumModelSelect != null && checksumModelSelect.checksum != null) {
                                            // Compared without regard to case, so checksums that
                                            // differ only in letter case count as equal and start
                                            // no download.
                                            if (!checksumModelSelect.checksum.equalsIgnoreCase(checksumModel.checksum)) {
                                                // The download is started before the new checksum is
                                                // written, and the write does not wait for that
                                                // download to finish.
                                                callGetMethod(checksumModel.table_name);
                                                tableChecksum.updateData(checksumModel, "table_name=?", new String[]{checksumModelSelect.table_name});
                                            }
                                        } else {
                                            // A table name not seen before: its download is
                                            // started and a checksum row is inserted for it.
                                            callGetMethod(checksumModel.table_name);
                                            tableChecksum.insertData(checksumModel);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception stops the loop, so tables later in the list are neither
                            // compared nor fetched in this round.
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getChecksum onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getChecksum onComplete: ");
                        baseView.hideProgress();
                    }
                });
    }

    /**
     * Full country refresh: the request carries an empty argument and no stamp, and rows are
     * upserted by country_id; callGetMethod runs it for tbl_country.
     */
    @Override
    public void getCountryList(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getCountryList("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getCountryList onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_COUNTRY);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getCountryList onError: ");
                        // Each of the single-request methods hides the loader and then passes the
                        // error to onErrorReceiver, unlike the onError of the downloadAll chain.
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getCountryList onComplete: ");
                        // hideProgress runs even when showLoader was false, so a loader shown by
                        // another caller is hidden when this request ends.
                        baseView.hideProgress();
                    }
                });
    }


    /**
     * Same pattern as countries, for states upserted by state_id; no stamp is sent or written.
     */
    @Override
    public void getStateList(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getStateList("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getStateList onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_STATE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getStateList onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getStateList onComplete: ");
                    }
                });
    }


    /**
     * Attendance for the stored user id with no stamp, upserted by attendance_id; the attendance
     * branch writes no stamp.
     */
    @Override
    public void getAttendance(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getAttendance(DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getAttendance onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_ATTENDANCE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getAttendance onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getAttendance onComplete: ");
                    }
                });
    }

    /**
     * Incremental: sends sync_date_time_lead_source as read now, and the handler moves it to now
     * only when at least one source comes back, so an empty reply leaves the next request asking
     * from the same stamp.
     */
    @Override
    public void getLeadSource(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getLeadSource(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead_source)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getLeadSource onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_LEAD_SOURCE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getLeadSource onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getLeadSource onComplete: ");
                    }
                });
    }

    /**
     * Industries from sync_date_time_industry on, upserted by industry_id with action_status
     * forced to "1".
     */
    @Override
    public void getIndustry(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getIndustry(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_industry)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getIndustry onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_INDUSTRY);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getIndustry onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getIndustry onComplete: ");
                    }
                });
    }

    /**
     * Lead statuses from sync_date_time_lead_status on, upserted by lead_status_id; callGetMethod
     * runs it for tbl_lead_status.
     */
    @Override
    public void getLeadstatusList(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getLeadstatusList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead_status)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getLeadstatusList onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_LEAD_STATUS);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getLeadstatusList onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getLeadstatusList onComplete: ");
                    }
                });
    }

    /**
     * Opportunity state reasons from their stamp on, "0" when none is stored, keyed by
     * opportunities_state_reason_id; tbl_opportunities_state_reason maps here.
     */
    @Override
    public void getOpportunityState(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getOpportunityState(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_opportunity_state, "0")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getOpportunityState onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_OPPORTUNITY_STATE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getOpportunityState onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getOpportunityState onComplete: ");
                    }
                });
    }

    /**
     * Leads from sync_date_time_lead on for the stored user, upserted by lead_id with
     * action_status "1"; both tbl_leads and tbl_assign_user start this one method, and
     * notification_status is stored as parsed, unlike the tagged-lead branch.
     */
    @Override
    public void getLeadList(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getLeadList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead), DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getLeadList onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_LEAD);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getLeadList onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getLeadList onComplete: ");
                    }
                });
    }

    /**
     * Lead clients from their stamp on for the stored user, upserted by lead_client_id.
     */
    @Override
    public void getLeadClient(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getLeadClient(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead_client), DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getLeadClient onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_LEAD_CLIENT);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getLeadClient onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getLeadClient onComplete: ");
                    }
                });
    }

    /**
     * Meetings from their stamp on; storing them can start a getLead_Byid request for leads not
     * yet stored, which runs apart from this one.
     */
    @Override
    public void getLeadMeetingList(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getLeadMeetingList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead_meeting), DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getLeadMeetingList onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_LEAD_MEETING);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getLeadMeetingList onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getLeadMeetingList onComplete: ");
                    }
                });
    }

    /**
     * Items from sync_date_time_items on, upserted by item_id; no user id is sent.
     */
    @Override
    public void getItemsList(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getItemsList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_items)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getItemsList onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_ITEMS);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getItemsList onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getItemsList onComplete: ");
                    }
                });
    }

    /**
     * Lead products from their stamp on for the stored user, upserted by lead_product_id.
     */
    @Override
    public void getLeadProductList(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getLeadProductList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_lead_product), DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getLeadProductList onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_LEAD_PRODUCT);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getLeadProductList onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getLeadProductList onComplete: ");
                    }
                });
    }

    /**
     * Expenses from sync_date_time_expense on for the stored user. Downloaded expenses get
     * action_status "1", so addUpdateExpenseImage, which selects only "0" rows, does not pick
     * them.
     */
    @Override
    public void getExpenseList(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }

        baseView.getNetworkService().getExpenseList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_expense), DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getExpenseList onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_EXPENSE_LIST);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getExpenseList onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getExpenseList onComplete: ");
                    }
                });
    }

    /**
     * Expense forms from their stamp on, upserted by exp_form_id; this branch leaves action_status
     * as parsed.
     */
    @Override
    public void getExpenseFormList(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        baseView.getNetworkService().getExpenseForm(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_expense_form)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getExpenseList onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_EXPENSE_FORMLIST);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getExpenseList onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getExpenseList onComplete: ");
                    }
                });
    }

    /**
     * Expense categories from their stamp on, upserted by expense_category_id.
     */
    @Override
    public void getExpenseCategoryList(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }

        baseView.getNetworkService().getExpenseCategoryList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_expense_category)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getExpenseCategoryList onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_EXPENSE_CATEGORY_LIST);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getExpenseCategoryList onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getExpenseCategoryList onComplete: ");
                    }
                });
    }

    /**
     * Users from sync_date_time_user on, upserted by user_id, with the requesting user's id taken
     * from the stored user JSON.
     */
    @Override
    public void getUserList(boolean showLoader) {
        if (showLoader) {
            baseView.showProgress();
        }
        // This parse happens before anything is subscribed: a null or empty stored value makes
        // Gson return null and the field access throws straight to the caller, after the loader
        // may already be showing. When callGetMethod starts it from getChecksum's onNext, that
        // catch reports the error.
        UserModel userModel = new Gson().fromJson(DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserJsonData), UserModel.class);
        baseView.getNetworkService()
                .getUserList(DataHandler.getDataHandler(mContext).getData(DataHandler.sync_date_time_user), userModel.user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "getUserList onNext: ");
                        try {
                            onGetResponseHandler(responseBody, DataHandler.KEY_GET_USER_LIST);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getUserList onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getUserList onComplete: ");
                    }
                });
    }

    /**
     * Shared sink for every download: it reads the body once, trims it and requires status "1",
     * then the key picks one table branch. Each branch turns data back into JSON, parses it as an
     * array of that table's model, may write the table's stamp, then upserts row by row: look the
     * id up, update when found, insert otherwise. Any exception hides the loader and goes to
     * onErrorReceiver instead of propagating, which is why a downloadAll stage whose body fails to
     * parse does not stop the chain.
     */
    private void onGetResponseHandler(ResponseBody responseBody, String key) {
        try {
            // string() consumes the body; everything after this works only from the text held in
            // response.
            String response = responseBody.string().trim();
            Log.d(TAG, "onGetResponseHandler: " + key + " x : " + response);
            // Gson returns null for empty text, so an empty or blank body falls to the else branch
            // rather than throwing.
            DataModel dataModel = gson.fromJson(response, DataModel.class);
            // A null status throws here and is reported through the catch.
            if (dataModel != null && dataModel.getStatus().equals("1")) {
                Log.d(TAG, "onGetResponseHandler: dataModel.getStatus() " + dataModel.getStatus());
                if (key.equalsIgnoreCase(DataHandler.KEY_GET_COUNTRY)) {
                    // If data is null, toJson gives "null", the array parse gives null and
                    // Arrays.asList throws, which the catch reports; the same holds in every
                    // branch.
                    List<CountryModel> countryModelList = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), CountryModel[].class));
                    Log.d(TAG, "onGetResponseHandler: countryModelList " + countryModelList.size());
                    for (CountryModel countryModel : countryModelList) {
                        // A new helper per row; rows are written one at a time, so a failure part
                        // way leaves the earlier rows stored.
                        TableCountry tableCountry = new TableCountry(mContext);
                        CountryModel countryModelResponse = tableCountry.select_single_model(TableCountry.COLUMN, "country_id=?", new String[]{countryModel.country_id}, false, null, null, null, null);
                        if (countryModelResponse != null) {
                            tableCountry.updateData(countryModel, "country_id=?", new String[]{countryModel.country_id});
                        } else {
                            tableCountry.insertData(countryModel);
                        }
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_STATE)) {
                    List<StateModel> stateModelList = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), StateModel[].class));
                    Log.d(TAG, "onGetResponseHandler: stateModelList " + stateModelList.size());
                    for (StateModel stateModel : stateModelList) {
                        TableState tableState = new TableState(mContext);
                        StateModel stateModelResponse = tableState.select_single_model(TableState.COLUMN, "state_id=?", new String[]{stateModel.state_id}, false, null, null, null, null);
                        if (stateModelResponse != null) {
                            tableState.updateData(stateModel, "state_id=?", new String[]{stateModel.state_id});
                        } else {
                            tableState.insertData(stateModel);
                        }
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_ATTENDANCE)) {
                    // No stamp is written for attendance and action_status is not changed.
                    List<AttendanceModel> attendanceModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), AttendanceModel[].class));
                    Log.d(TAG, "onGetResponseHandler: attendanceModels " + attendanceModels.size());
                    for (AttendanceModel attendanceModel : attendanceModels) {
                        TableAttendance tableAttendance = new TableAttendance(mContext);
                        AttendanceModel attendanceModelSelect = tableAttendance.select_single_model(TableAttendance.COLUMN, "attendance_id=?", new String[]{attendanceModel.attendance_id}, false, null, null, null, null);
                        if (attendanceModelSelect != null) {
                            tableAttendance.updateData(attendanceModel, "attendance_id=?", new String[]{attendanceModel.attendance_id});
                        } else {
                            tableAttendance.insertData(attendanceModel);
                        }
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_LEAD_SOURCE)) {
                    List<LeadSourceModel> leadSourceModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), LeadSourceModel[].class));
                    Log.d(TAG, "onGetResponseHandler: leadSourceModels " + leadSourceModels.size());
                    // The stamp is written before any row is stored. For example a reply with 3
                    // sources moves the stamp to now, while a reply with 0 sources leaves it
                    // unchanged.
                    if (leadSourceModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_source, Utility.getcurrentDateTime());
                    }
                    for (LeadSourceModel leadSourceModel : leadSourceModels) {
                        // marking downloaded rows with action_status "1" keeps uploadAll,
                        // which uploads only rows still at "0", from sending them back to the
                        // server; branches that skip this line store action_status exactly as the
                        // parsed model holds it
                        leadSourceModel.action_status = "1";
                        TableLeadSource tableLeadSource = new TableLeadSource(mContext);
                        LeadSourceModel leadSourceModelSelect = tableLeadSource.select_single_model(TableLeadSource.COLUMN, "lead_source_id=?", new String[]{leadSourceModel.lead_source_id}, false, null, null, null, null);
                        if (leadSourceModelSelect != null) {
                            tableLeadSource.updateData(leadSourceModel, "lead_source_id=?", new String[]{leadSourceModel.lead_source_id});
                        } else {
                            tableLeadSource.insertData(leadSourceModel);
                        }
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_INDUSTRY)) {
                    List<IndustryModel> industryModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), IndustryModel[].class));
                    Log.d(TAG, "onGetResponseHandler: industryModels " + industryModels.size());
                    if (industryModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_industry, Utility.getcurrentDateTime());
                    }
                    for (IndustryModel industryModel : industryModels) {
                        industryModel.action_status = "1";
                        TableIndustry tableIndustry = new TableIndustry(mContext);
                        IndustryModel industryModelSelect = tableIndustry.select_single_model(TableIndustry.COLUMN, "industry_id=?", new String[]{industryModel.industry_id}, false, null, null, null, null);
                        if (industryModelSelect != null) {
                            tableIndustry.updateData(industryModel, "industry_id=?", new String[]{industryModel.industry_id});
                        } else {
                            tableIndustry.insertData(industryModel);
                        }
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_OPPORTUNITY_STATE)) {
                    List<OpportunityStateModel> opportunityStateModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), OpportunityStateModel[].class));
                    Log.d(TAG, "onGetResponseHandler: opportunityStateModels " + opportunityStateModels.size());
                    if (opportunityStateModels.size() > 0) {
                        // Within this class only this line moves the opportunity state stamp,
                        // since refresh leaves that key alone.
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_opportunity_state, Utility.getcurrentDateTime());
                    }
                    for (OpportunityStateModel opportunityStateModel : opportunityStateModels) {
                        opportunityStateModel.action_status = "1";
                        TableOpportunityState tableOpportunityState = new TableOpportunityState(mContext);
                        OpportunityStateModel opportunityStateModelSelect = tableOpportunityState.select_single_model(TableOpportunityState.COLUMN, "opportunities_state_reason_id=?", new String[]{opportunityStateModel.opportunities_state_reason_id}, false, null, null, null, null);
                        if (opportunityStateModelSelect != null) {
                            tableOpportunityState.updateData(opportunityStateModel, "opportunities_state_reason_id=?", new String[]{opportunityStateModel.opportunities_state_reason_id});
                        } else {
                            tableOpportunityState.insertData(opportunityStateModel);
                        }
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_LEAD_STATUS)) {
                    List<LeadStatusModel> leadStatusModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), LeadStatusModel[].class));
                    Log.d(TAG, "onGetResponseHandler: leadStatusModels " + leadStatusModels.size());
                    if (leadStatusModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_status, Utility.getcurrentDateTime());
                    }
                    for (LeadStatusModel leadStatusModel : leadStatusModels) {
                        leadStatusModel.action_status = "1";
                        TableLeadStatus tableLeadStatus = new TableLeadStatus(mContext);
                        LeadStatusModel leadStatusModelSelect = tableLeadStatus.select_single_model(TableLeadStatus.COLUMN, "lead_status_id=?", new String[]{leadStatusModel.lead_status_id}, false, null, null, null, null);
                        if (leadStatusModelSelect != null) {
                            tableLeadStatus.updateData(leadStatusModel, "lead_status_id=?", new String[]{leadStatusModel.lead_status_id});
                        } else {
                            tableLeadStatus.insertData(leadStatusModel);
                        }
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_LEAD)) {
                    List<LeadModel> leadModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), LeadModel[].class));

                    Log.d(TAG, "onGetResponseHandler:DataHandler.KEY_GET_LEAD: leadModels " + leadModels.size());
                    if (leadModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead, Utility.getcurrentDateTime());
                    }
                    for (LeadModel leadModel : leadModels) {
                        leadModel.action_status = "1";
                        TableLead tableLead = new TableLead(mContext);
                        LeadModel leadModelSelect = tableLead.select_single_model(TableLead.COLUMN, "lead_id=?", new String[]{leadModel.lead_id}, false, null, null, null, null);
                        if (leadModelSelect != null) {
                            tableLead.updateData(leadModel, "lead_id=?", new String[]{leadModel.lead_id});
                        } else {
                            tableLead.insertData(leadModel);
                        }
                    }
                }
                else if (key.equalsIgnoreCase(DataHandler.KEY_GET_TAGGED_LEAD)) {
                    // Leads fetched by id write no stamp, and each one that comes through
                    // getLead_Byid gets notification_status "tagged".
                    List<LeadModel> leadModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), LeadModel[].class));
                    Log.d(TAG, "onGetResponseHandler:DataHandler.KEY_GET_TAGGED_LEAD: leadModels " + leadModels.size());
                    for (LeadModel leadModel : leadModels) {
                        leadModel.action_status = "1";
                        leadModel.notification_status="tagged";
                        TableLead tableLead = new TableLead(mContext);
                        LeadModel leadModelSelect = tableLead.select_single_model(TableLead.COLUMN, "lead_id=?", new String[]{leadModel.lead_id}, false, null, null, null, null);
                        if (leadModelSelect != null) {
                            tableLead.updateData(leadModel, "lead_id=?", new String[]{leadModel.lead_id});
                        } else {
                            tableLead.insertData(leadModel);
                        }
                    }
                }
                else if (key.equalsIgnoreCase(DataHandler.KEY_GET_LEAD_CLIENT)) {
                    List<LeadClientModel> leadClientModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), LeadClientModel[].class));
                    Log.d(TAG, "onGetResponseHandler: leadClientModels " + leadClientModels.size());
                    if (leadClientModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_client, Utility.getcurrentDateTime());
                    }
                    for (LeadClientModel leadClientModel : leadClientModels) {
                        leadClientModel.action_status = "1";
                        TableLeadClient tableLeadClient = new TableLeadClient(mContext);
                        LeadClientModel leadClientModelSelect = tableLeadClient.select_single_model(TableLeadClient.COLUMN, "lead_client_id=?", new String[]{leadClientModel.lead_client_id}, false, null, null, null, null);
                        if (leadClientModelSelect != null) {
                            tableLeadClient.updateData(leadClientModel, "lead_client_id=?", new String[]{leadClientModel.lead_client_id});
                        } else {
                            tableLeadClient.insertData(leadClientModel);
                        }
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_LEAD_MEETING)) {
                    // Both helpers are made once for the whole list here, unlike the per-row
                    // helpers in the other branches.
                    TableLeadMeeting tableLeadMeeting = new TableLeadMeeting(mContext);
                    TableLead tableLead = new TableLead(mContext);


                    List<LeadMeetingWithLeadModel> leadMeetingModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), LeadMeetingWithLeadModel[].class));
                    Log.d(TAG, "onGetResponseHandler: leadMeetingModels " + leadMeetingModels.size());
                    if (leadMeetingModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_meeting, Utility.getcurrentDateTime());
                    }
                    // ids of leads referenced by meetings but not yet stored locally
                    List<String> missingLeadIds = new ArrayList<>();
                    for (LeadMeetingWithLeadModel leadMeetingModel : leadMeetingModels) {
                        leadMeetingModel.action_status = "1";
                        // Every downloaded meeting gets notification_status "0" as well as
                        // action_status "1".
                        leadMeetingModel.notification_status="0";
                        if (tableLeadMeeting.select_single_model(TableLeadMeeting.COLUMN, "lm_id=?", new String[]{leadMeetingModel.lm_id}, false, null, null, null, null) != null) {
                            tableLeadMeeting.updateData(leadMeetingModel, "lm_id=?", new String[]{leadMeetingModel.lm_id});
                        } else {
                            tableLeadMeeting.insertData(leadMeetingModel);
                        }

                        // Checked after the meeting is stored; an id is added once per meeting, so
                        // two meetings for the same absent lead add it twice. For example meetings
                        // for leads 7, 9 and 9 with none stored give "7,9,9".
                        if (tableLead.select_single_model(TableLead.COLUMN, "lead_id=?", new String[]{leadMeetingModel.lead_id}, false, null, null, null, null) == null) {
                            missingLeadIds.add(leadMeetingModel.lead_id);
                        }

                    }
                    if (missingLeadIds.size() > 0) {
                        // One getLead_Byid request covers all absent leads; it is started from
                        // inside this handler and does not block, so this method returns before
                        // those leads are stored.
                        getLead_Byid(false, TextUtils.join(",", missingLeadIds));
                    }

                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_ITEMS)) {
                    List<ItemModel> itemModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), ItemModel[].class));
                    Log.d(TAG, "onGetResponseHandler: itemModels " + itemModels.size());
                    if (itemModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_items, Utility.getcurrentDateTime());
                    }
                    for (ItemModel itemModel : itemModels) {
                        itemModel.action_status = "1";
                        TableItem tableItem = new TableItem(mContext);
                        ItemModel itemModelSelect = tableItem.select_single_model(TableItem.COLUMN, "item_id=?", new String[]{itemModel.item_id}, false, null, null, null, null);
                        if (itemModelSelect != null) {
                            tableItem.updateData(itemModel, "item_id=?", new String[]{itemModel.item_id});
                        } else {
                            tableItem.insertData(itemModel);
                        }
                    }

                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_LEAD_PRODUCT)) {
                    List<LeadProductModel> leadProductModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), LeadProductModel[].class));
                    Log.d(TAG, "onGetResponseHandler: leadProductModels " + leadProductModels.size());
                    if (leadProductModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_product, Utility.getcurrentDateTime());
                    }
                    for (LeadProductModel leadProductModel : leadProductModels) {
                        leadProductModel.action_status = "1";
                        TableLeadProduct tableLeadProduct = new TableLeadProduct(mContext);
                        LeadProductModel leadProductModelSelect = tableLeadProduct.select_single_model(TableLeadProduct.COLUMN, "lead_product_id=?", new String[]{leadProductModel.lead_product_id}, false, null, null, null, null);
                        if (leadProductModelSelect != null) {
                            tableLeadProduct.updateData(leadProductModel, "lead_product_id=?", new String[]{leadProductModel.lead_product_id});
                        } else {
                            tableLeadProduct.insertData(leadProductModel);
                        }
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_EXPENSE_LIST)) {
                    List<ExpenseModel> expenseModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), ExpenseModel[].class));
                    Log.d(TAG, "onGetResponseHandler: expenseModels " + expenseModels.size());
                    if (expenseModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_expense, Utility.getcurrentDateTime());
                    }
                    for (ExpenseModel expenseModel : expenseModels) {
                        expenseModel.action_status = "1";
                        TableExpense tableExpense = new TableExpense(mContext);
                        ExpenseModel expenseModelSelect = tableExpense.select_single_model(TableExpense.COLUMN, "expenses_id=?", new String[]{expenseModel.expenses_id}, false, null, null, null, null);
                        if (expenseModelSelect != null) {
                            tableExpense.updateData(expenseModel, "expenses_id=?", new String[]{expenseModel.expenses_id});
                        } else {
                            tableExpense.insertData(expenseModel);
                        }
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_EXPENSE_FORMLIST)) {
                    // Expense forms are keyed by exp_form_id and keep action_status as parsed.
                    List<ExpenseFormModel> expenseModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), ExpenseFormModel[].class));
                    Log.d(TAG, "onGetResponseHandler: expenseModels " + expenseModels.size());
                    if (expenseModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_expense_form, Utility.getcurrentDateTime());
                    }
                    for (ExpenseFormModel expenseModel : expenseModels) {
                        TableExpenseForm tableExpenseForm = new TableExpenseForm(mContext);
                        ExpenseFormModel expenseModelSelect = tableExpenseForm.select_single_model(TableExpenseForm.COLUMN, "exp_form_id=?", new String[]{expenseModel.exp_form_id}, false, null, null, null, null);
                        if (expenseModelSelect != null) {
                            tableExpenseForm.updateData(expenseModel, "exp_form_id=?", new String[]{expenseModel.exp_form_id});
                        } else {
                            tableExpenseForm.insertData(expenseModel);
                        }
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_EXPENSE_CATEGORY_LIST)) {
                    List<ExpenseCategoryModel> expenseCategoryModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), ExpenseCategoryModel[].class));
                    Log.d(TAG, "onGetResponseHandler: expenseCategoryModels " + expenseCategoryModels.size());
                    if (expenseCategoryModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_expense_category, Utility.getcurrentDateTime());
                    }
                    for (ExpenseCategoryModel expenseCategoryModel : expenseCategoryModels) {
                        TableExpenseCategory tableExpenseCategory = new TableExpenseCategory(mContext);
                        ExpenseCategoryModel expenseModelSelect = tableExpenseCategory.select_single_model(TableExpenseCategory.COLUMN, "expense_category_id=?", new String[]{expenseCategoryModel.expense_category_id}, false, null, null, null, null);
                        if (expenseModelSelect != null) {
                            tableExpenseCategory.updateData(expenseCategoryModel, "expense_category_id=?", new String[]{expenseCategoryModel.expense_category_id});
                        } else {
                            tableExpenseCategory.insertData(expenseCategoryModel);
                        }
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_GET_USER_LIST)) {
                    // Users are parsed as UserDepartmentModel and written through TableUser by
                    // user_id; action_status is not set.
                    List<UserDepartmentModel> userDepartmentModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), UserDepartmentModel[].class));
                    Log.d(TAG, "onGetResponseHandler: userDepartmentModels " + userDepartmentModels.size());
                    if (userDepartmentModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_user, Utility.getcurrentDateTime());
                    }
                    for (UserDepartmentModel userModel : userDepartmentModels) {
                        TableUser tableUser = new TableUser(mContext);
                        if (tableUser.select_single_model(TableUser.COLUMN, "user_id=?", new String[]{userModel.user_id}, false, null, null, null, null) != null) {
                            tableUser.updateData(userModel, "user_id=?", new String[]{userModel.user_id});
                        } else {
                            tableUser.insertData(userModel);
                        }
                    }
                }
                else if (key.equalsIgnoreCase(DataHandler.KEY_GET_PROCESS_TYPE)) {
                    // Process types are keyed by p_type_id and keep action_status as parsed.
                    List<ProcessTypeModel> processType = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), ProcessTypeModel[].class));
                    Log.d(TAG, "onGetResponseHandler: processType " + processType.size());
                    if (processType.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_lead_process_type, Utility.getcurrentDateTime());
                    }
                    for (ProcessTypeModel processTypeModel : processType) {
                        TableProcessType tableProcessType = new TableProcessType(mContext);
                        ProcessTypeModel processTypeModelSelect = tableProcessType.select_single_model(TableProcessType.COLUMN, "p_type_id=?", new String[]{processTypeModel.p_type_id}, false, null, null, null, null);
                        if (processTypeModelSelect != null) {
                            tableProcessType.updateData(processTypeModel, "p_type_id=?", new String[]{processTypeModel.p_type_id});
                        } else {
                            tableProcessType.insertData(processTypeModel);
                        }
                    }
                }
                else if (key.equalsIgnoreCase(DataHandler.KEY_GET_NOTIFICATION_HISTORY)) {
                    // Notifications are keyed by notify_id and move sync_date_time_notification,
                    // the stamp that downloadAll and callGetMethod send with "0" as fallback.
                    List<NotificationModel> notificationModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), NotificationModel[].class));
                    Log.d(TAG, "onGetResponseHandler: userDepartmentModels " + notificationModels.size());
                    if (notificationModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_notification, Utility.getcurrentDateTime());
                    }
                    for (NotificationModel notificationModel : notificationModels) {
                        TableNotification tableNotification = new TableNotification(mContext);
                        NotificationModel NotificationModelReceive = tableNotification.select_single_model(TableNotification.COLUMN, "notify_id=?", new String[]{notificationModel.notify_id}, false, null, null, null, null);
                        if (NotificationModelReceive != null) {
                            tableNotification.updateData(notificationModel, "notify_id=?", new String[]{notificationModel.notify_id});
                        } else {
                            tableNotification.insertData(notificationModel);
                        }
                    }
                }
                else if (key.equalsIgnoreCase(DataHandler.KEY_GET_TAMPLATE)) {
                    // Templates are keyed by id and move sync_date_time_tamplate.
                    List<TamplateModel> tamplateModels = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), TamplateModel[].class));
                    Log.d(TAG, "onGetResponseHandler: templatesize " + tamplateModels.size());
                    if (tamplateModels.size() > 0) {
                        DataHandler.getDataHandler(mContext).setData(DataHandler.sync_date_time_tamplate, Utility.getcurrentDateTime());
                    }
                    for (TamplateModel tamplateModel : tamplateModels) {
                        TableTamplate tableTamplate = new TableTamplate(mContext);
                        TamplateModel tamplateModelReceive = tableTamplate.select_single_model(TableTamplate.COLUMN, "id=?", new String[]{tamplateModel.id}, false, null, null, null, null);
                        if (tamplateModelReceive != null) {
                            tableTamplate.updateData(tamplateModel, "id=?", new String[]{tamplateModel.id});
                        } else {
                            tableTamplate.insertData(tamplateModel);
                        }
                    }
                }
            } else {

                // Any status other than "1" only logs the body object, whose text is already
                // consumed; no table changes and no view callback follows.
                Log.d(TAG, responseBody.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The loader is hidden on any handler failure, even while a downloadAll chain is still
            // running its later stages.
            baseView.hideProgress();
            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
        }
    }

    /**
     * per-table form of the acknowledgement done in uploadAll: the key picks one table and
     * every returned id there is set to action_status "1"; all table helpers are created up front
     * whatever the key, and a key that matches none changes nothing
     */
    private void onAddUpdateResponseHandler(ResponseBody responseBody, String key) {
        final TableAttendance tableAttendance = new TableAttendance(mContext);
        final TableLiveLocation tableLiveLocation = new TableLiveLocation(mContext);
        final TableLead tableLead = new TableLead(mContext);
        final TableLeadMeeting tableLeadMeeting = new TableLeadMeeting(mContext);
        final TableItem tableItem = new TableItem(mContext);
        final TableLeadProduct tableLeadProduct = new TableLeadProduct(mContext);
        final TableExpense tableExpense = new TableExpense(mContext);
        final TableLeadClient tableLeadClient = new TableLeadClient(mContext);
        try {
            String response = responseBody.string();
            Log.d(TAG, "onNext: " + key + " x" + response);
            // DataResponseSendModel carries one flat id list, unlike the per-table child lists of
            // the combined upload reply that uploadAll reads.
            DataResponseSendModel dataSendResponseModel = gson.fromJson(response, DataResponseSendModel.class);
            if (dataSendResponseModel != null && dataSendResponseModel.getStatus().equals("1")) {
                // The KEY_SEND_* constants select the table, compared without regard to case.
                if (key.equalsIgnoreCase(DataHandler.KEY_SEND_ATTENDANCE)) {
                    List<Object> modelList = dataSendResponseModel.getData();
                    for (Object o : modelList) {
                        ContentValues userModelContentValues = new ContentValues();
                        userModelContentValues.put("action_status", "1");
                        tableAttendance.updateData(userModelContentValues, "attendance_id=?", new String[]{o.toString()});
                        Log.d(TAG, "onNext: object.toString() " + o.toString());
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_SEND_LIVE_LOCATION)) {
                    List<Object> modelList = dataSendResponseModel.getData();
                    for (Object o : modelList) {
                        ContentValues userModelContentValues = new ContentValues();
                        userModelContentValues.put("action_status", "1");
                        tableLiveLocation.updateData(userModelContentValues, "location_id=?", new String[]{o.toString()});
                        Log.d(TAG, "onNext: object.toString() " + o.toString());
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_SEND_LEAD)) {
                    List<Object> modelList = dataSendResponseModel.getData();
                    for (Object o : modelList) {
                        ContentValues userModelContentValues = new ContentValues();
                        userModelContentValues.put("action_status", "1");
                        tableLead.updateData(userModelContentValues, "lead_id=?", new String[]{o.toString()});
                        Log.d(TAG, "onNext: object.toString() " + o.toString());
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_SEND_LEAD_MEETING)) {
                    List<Object> modelList = dataSendResponseModel.getData();
                    for (Object o : modelList) {
                        ContentValues userModelContentValues = new ContentValues();
                        userModelContentValues.put("action_status", "1");
                        tableLeadMeeting.updateData(userModelContentValues, "lm_id=?", new String[]{o.toString()});
                        Log.d(TAG, "onNext: object.toString() " + o.toString());
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_SEND_ITEMS)) {
                    List<Object> modelList = dataSendResponseModel.getData();
                    for (Object o : modelList) {
                        ContentValues userModelContentValues = new ContentValues();
                        userModelContentValues.put("action_status", "1");
                        tableItem.updateData(userModelContentValues, "item_id=?", new String[]{o.toString()});
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_SEND_LEAD_PRODUCT)) {
                    List<Object> modelList = dataSendResponseModel.getData();
                    for (Object o : modelList) {
                        ContentValues userModelContentValues = new ContentValues();
                        userModelContentValues.put("action_status", "1");
                        tableLeadProduct.updateData(userModelContentValues, "lead_product_id=?", new String[]{o.toString()});
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_SEND_EXPENSE_LIST)) {
                    List<Object> modelList = dataSendResponseModel.getData();
                    for (Object o : modelList) {
                        ContentValues userModelContentValues = new ContentValues();
                        userModelContentValues.put("action_status", "1");
                        tableExpense.updateData(userModelContentValues, "expenses_id=?", new String[]{o.toString()});
                    }
                } else if (key.equalsIgnoreCase(DataHandler.KEY_SEND_LEAD_CLIENT)) {
                    List<Object> modelList = dataSendResponseModel.getData();
                    for (Object o : modelList) {
                        ContentValues userModelContentValues = new ContentValues();
                        userModelContentValues.put("action_status", "1");
                        tableLeadClient.updateData(userModelContentValues, "lead_client_id=?", new String[]{o.toString()});
                        Log.d(TAG, "onNext: object.toString() " + o.toString());
                    }
                }
            } else {
                // Any other status leaves every row at "0", so the next upload sends them again.
                Log.d(TAG, responseBody.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            baseView.hideProgress();
            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
        }
    }
}
