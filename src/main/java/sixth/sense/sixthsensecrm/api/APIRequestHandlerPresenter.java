/*
 * Declares the requests a presenter offers for licensing, login, and loading or sending CRM
 * records such as leads, expenses, attendance and processes. Because it extends BasePresenter,
 * every implementation must also provide refresh(Boolean). Apart from getReportUrl, the methods
 * return void, so their results must reach callers by some other route.
 */
package sixth.sense.sixthsensecrm.api;

import android.content.Context;

import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;

public interface APIRequestHandlerPresenter extends BasePresenter {

    /**
     * Like most methods here, it takes isShowProgress as its first argument.
     */
    void callLicenseAPI(boolean isShowProgress,String body, String uk,String ukKey );

    /**
     * This is the only method that returns a value directly, and it needs a Context to build it.
     */
    String getReportUrl(Context context);

    void callLoginAPI(boolean isShowProgress,String username, String password);

    void getCountryList(boolean isShowProgress);

    void getChecksum(boolean isShowProgress);

    void getIndustry(boolean isShowProgress);

    void getProcessType(boolean isShowProgress);

    void getLeadProductList(boolean isShowProgress);

    void getLeadList(boolean isShowProgress);

    void getLead_Byid(boolean isShowProgress, String leadId);

    void getLeadstatusList(boolean isShowProgress);

    void getLeadMeetingList(boolean isShowProgress);

    void getLeadClient(boolean isShowProgress);

    void getLeadSource(boolean isShowProgress);

    /**
     * The two extra flags choose whether data is fetched after the upload and whether the checksum
     * is updated.
     */
    void uploadAll(boolean isShowProgress, boolean doGetData, boolean updateCheckSum);

    void downloadAll(boolean isShowProgress);

    void getUserList(boolean isShowProgress);

    void getNotification_History(boolean isShowProgress,String userId,String sync_date_time);

    void getAttendance(boolean isShowProgress);

    void getItemsList(boolean isShowProgress);

    void addUpdateExpenseImage(boolean isShowProgress);

    void getExpenseList(boolean isShowProgress);

    void getExpenseCategoryList(boolean isShowProgress);

    void getExpenseFormList(boolean isShowProgress);

    void getStateList(boolean isShowProgress);

    void getOpportunityState(boolean isShowProgress);

    /**
     * It takes both a lead id and an opportunity id as strings.
     */
    void getProcessList(boolean isShowProgress,String lead_id, String opportunity_id);


}
