/*
 * Declares the server's endpoints for Retrofit. Every call but the one multipart upload is a form
 * POST whose @Field names set the wire keys. Each returns the body as an RxJava 2 Observable. The
 * paths are relative, so the base URL they join must end in "/". With
 * RxJava2CallAdapterFactory.create(), as BaseActivity builds it, the request runs on the
 * subscribing thread and again on each subscription, so callers pick a background scheduler. An
 * HTTP error status arrives in onError as an HttpException.
 */
package sixth.sense.sixthsensecrm.api;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The CRM server's web service, relative to the stored base URL; every reply is read as raw JSON
 * by APIRequestHandlerImp.
 */
public interface NetworkService {

    /**
     * The credentials travel in the form body, not in the URL.
     */
    @FormUrlEncoded
    @POST("webservice/user_v1/login")
    Observable<ResponseBody> login(@Field("user_email") String user_email, @Field("user_password") String user_password);

    /**
     * The annotation names are what the server sees; callers must follow the Java argument order.
     */
    @FormUrlEncoded
    @POST("webservice/user_v1/checkLicence")
    Observable<ResponseBody> checkLicence(@Field("license_key") String license_key, @Field("device_id") String device_id, @Field("device_type") String device_type, @Field("system_ip") String system_ip);

    @FormUrlEncoded
    @POST("webservice/user_v1/getChecksum")
    Observable<ResponseBody> getChecksum(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("webservice/user_v1/Common_AddUpdate")
    Observable<ResponseBody> Common_AddUpdate(@Field("attendance") String attendance, @Field("live_location") String live_location, @Field("lead") String lead, @Field("meeting") String meeting, @Field("item") String item, @Field("lead_product") String lead_product, @Field("expense") String expense, @Field("lead_client") String lead_client, @Field("call_log") String call_log, @Field("item_attachment") String item_attachment, @Field("lead_source") String lead_source, @Field("process") String process);

    /**
     * "filename" goes as a part of its own. The file part carries its own name and filename
     * header, which the caller builds.
     */
    @Multipart
    @POST("webservice/user_v1/uploadFile")
    Observable<ResponseBody> uploadFile(@Part("filename") RequestBody filename, @Part MultipartBody.Part file);

    /**
     * A null id is left out of the form rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("webservice/user_v1/getProcessList")
    Observable<ResponseBody> getProcessList(@Field("lead_id") String lead_id, @Field("opportunity_id") String opportunity_id);

    @FormUrlEncoded
    @POST("webservice/user_v1/getLead_Byid")
    Observable<ResponseBody> getLead_Byid(@Field("lead_id") String lead_id);

    @FormUrlEncoded
    @POST("webservice/user_v1/getCountryList")
    Observable<ResponseBody> getCountryList(@Field("sync_date_time") String sync_date_time);

    @FormUrlEncoded
    @POST("webservice/user_v1/getStateList")
    Observable<ResponseBody> getStateList(@Field("sync_date_time") String sync_date_time);

    /**
     * Here user_id comes first, while getLeadList and the other per-user lists take sync_date_time
     * first. Swapping arguments of the same type compiles but sends each value under the wrong
     * key.
     */
    @FormUrlEncoded
    @POST("webservice/user_v1/getEmailTemplateList")
    Observable<ResponseBody> getEmailTemplateList(@Field("user_id") String user_id, @Field("type") String type, @Field("sync_date_time") String sync_date_time);

    @FormUrlEncoded
    @POST("webservice/user_v1/get_process_type")
    Observable<ResponseBody> get_process_type(@Field("user_id") String user_id, @Field("sync_date_time") String sync_date_time);

    @FormUrlEncoded
    @POST("webservice/user_v1/getAttendance")
    Observable<ResponseBody> getAttendance(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("webservice/user_v1/getLeadSource")
    Observable<ResponseBody> getLeadSource(@Field("sync_date_time") String sync_date_time);

    @FormUrlEncoded
    @POST("webservice/user_v1/getIndustry")
    Observable<ResponseBody> getIndustry(@Field("sync_date_time") String sync_date_time);

    @FormUrlEncoded
    @POST("webservice/user_v1/getOpportunityState")
    Observable<ResponseBody> getOpportunityState(@Field("sync_date_time") String sync_date_time);

    @FormUrlEncoded
    @POST("webservice/user_v1/getLeadstatusList")
    Observable<ResponseBody> getLeadstatusList(@Field("sync_date_time") String sync_date_time);

    /**
     * sync_date_time first, then user_id, unlike getNotification_History.
     */
    @FormUrlEncoded
    @POST("webservice/user_v1/getLeadList")
    Observable<ResponseBody> getLeadList(@Field("sync_date_time") String sync_date_time, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("webservice/user_v1/getLeadClient")
    Observable<ResponseBody> getLeadClient(@Field("sync_date_time") String sync_date_time, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("webservice/user_v1/getLeadMeetingList")
    Observable<ResponseBody> getLeadMeetingList(@Field("sync_date_time") String sync_date_time, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("webservice/user_v1/getItemsList")
    Observable<ResponseBody> getItemsList(@Field("sync_date_time") String sync_date_time);

    @FormUrlEncoded
    @POST("webservice/user_v1/getLeadProductList")
    Observable<ResponseBody> getLeadProductList(@Field("sync_date_time") String sync_date_time, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("webservice/user_v1/getExpenseList")
    Observable<ResponseBody> getExpenseList(@Field("sync_date_time") String sync_date_time, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("webservice/user_v1/getExpenseForm")
    Observable<ResponseBody> getExpenseForm(@Field("sync_date_time") String sync_date_time);

    @FormUrlEncoded
    @POST("webservice/user_v1/getExpenseCategoryList")
    Observable<ResponseBody> getExpenseCategoryList(@Field("sync_date_time") String sync_date_time);

    @FormUrlEncoded
    @POST("webservice/user_v1/getUserList")
    Observable<ResponseBody> getUserList(@Field("sync_date_time") String sync_date_time, @Field("user_id") String user_id);

    /**
     * user_id first, then sync_date_time, the reverse of getUserList just above.
     */
    @FormUrlEncoded
    @POST("webservice/user_v1/getNotification_History")
    Observable<ResponseBody> getNotification_History(@Field("user_id") String user_id, @Field("sync_date_time") String sync_date_time);
}
