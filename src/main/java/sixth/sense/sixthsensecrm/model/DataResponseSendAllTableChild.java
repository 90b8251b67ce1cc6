/*
 * Maps a JSON object, through Gson, onto twelve lists, one for each table key named in the
 * SerializedName annotations; each list has a getter and setter pair. The elements are typed as
 * Object, so Gson fills them with its generic maps, lists and primitives rather than model
 * classes, and callers must convert them further. A key missing from the JSON leaves its list at
 * the initial null, so callers need a null check before iterating.
 */
package sixth.sense.sixthsensecrm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponseSendAllTableChild {

    /**
     * Here and for every other list, the JSON key matches the field name. Expose marks each field
     * for inclusion when the Gson instance is set to filter on that annotation.
     */
    @SerializedName("attendance")
    @Expose
    private List<Object> attendance = null;
    @SerializedName("expense")
    @Expose
    private List<Object> expense = null;
    @SerializedName("item")
    @Expose
    private List<Object> item = null;
    @SerializedName("item_attachment")
    @Expose
    private List<Object> item_attachment = null;
    @SerializedName("lead")
    @Expose
    private List<Object> lead = null;
    @SerializedName("lead_client")
    @Expose
    private List<Object> lead_client = null;
    @SerializedName("meeting")
    @Expose
    private List<Object> meeting = null;
    @SerializedName("lead_product")
    @Expose
    private List<Object> lead_product = null;
    @SerializedName("live_location")
    @Expose
    private List<Object> live_location = null;
    @SerializedName("lead_source")
    @Expose
    private List<Object> lead_source = null;
    @SerializedName("call_log")
    @Expose
    private List<Object> call_log = null;
    @SerializedName("process")
    @Expose
    private List<Object> process = null;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public List<Object> getAttendance() {
        return attendance;
    }

    /**
     * Replaces the list reference. Passing null gives the same state as a key that was absent from
     * the JSON.
     */
    public void setAttendance(List<Object> attendance) {
        this.attendance = attendance;
    }

    public List<Object> getExpense() {
        return expense;
    }

    public void setExpense(List<Object> expense) {
        this.expense = expense;
    }

    public List<Object> getItem() {
        return item;
    }

    public void setItem(List<Object> item) {
        this.item = item;
    }

    public List<Object> getItem_attachment() {
        return item_attachment;
    }

    public void setItem_attachment(List<Object> item_attachment) {
        this.item_attachment = item_attachment;
    }

    public List<Object> getLead() {
        return lead;
    }

    public void setLead(List<Object> lead) {
        this.lead = lead;
    }

    public List<Object> getLead_client() {
        return lead_client;
    }

    public void setLead_client(List<Object> lead_client) {
        this.lead_client = lead_client;
    }

    public List<Object> getMeeting() {
        return meeting;
    }

    public void setMeeting(List<Object> meeting) {
        this.meeting = meeting;
    }

    public List<Object> getLead_product() {
        return lead_product;
    }

    public void setLead_product(List<Object> lead_product) {
        this.lead_product = lead_product;
    }

    public List<Object> getLive_location() {
        return live_location;
    }

    public void setLive_location(List<Object> live_location) {
        this.live_location = live_location;
    }

    public List<Object> getLead_source() {
        return lead_source;
    }

    public void setLead_source(List<Object> lead_source) {
        this.lead_source = lead_source;
    }

    public List<Object> getCall_log() {
        return call_log;
    }

    public void setCall_log(List<Object> call_log) {
        this.call_log = call_log;
    }

    public List<Object> getProcess() {
        return process;
    }

    public void setProcess(List<Object> process) {
        this.process = process;
    }


}
