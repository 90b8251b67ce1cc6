/*
 * Holds one client contact linked to a lead through lead_id, as sixteen public string fields:
 * salutation, name, email, designation, mobile number, email status, and audit and sync values.
 * Values come either from the full constructor in field order or from the no-argument constructor,
 * which starts every field as an empty string.
 */
package sixth.sense.sixthsensecrm.model;

public class LeadClientModel {



    public String id;
    public String lead_client_id;
    public String lead_id;
    public String salutation;
    public String name ;
    public String email ;
    public String designation ;
    public String mobile_number;
    public String email_status ;
    public String create_by ;
    public String update_by ;
    public String create_date;
    public String update_date;
    public String sync_date_time;
    public String action_status ;
    public String user_all_level;



    /**
     * lead_id comes third, right after lead_client_id. Both are Strings, so swapping them compiles
     * but stores the contact under the wrong lead id.
     */
    public LeadClientModel(String id, String lead_client_id, String lead_id, String salutation, String name, String email, String designation, String mobile_number, String email_status, String create_by, String update_by, String create_date, String update_date, String sync_date_time, String action_status, String user_all_level) {
        this.id = id;
        this.lead_client_id = lead_client_id;
        this.lead_id = lead_id;
        this.salutation = salutation;
        this.name = name;
        this.email = email;
        this.designation = designation;
        this.mobile_number = mobile_number;
        this.email_status = email_status;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
        this.action_status = action_status;
        this.user_all_level = user_all_level;
    }

    /**
     * Empty strings instead of nulls let callers fill an instance field by field, while reads of
     * fields not yet set still return "".
     */
    public LeadClientModel() {
        this.id = "";
        this.lead_client_id = "";
        this.lead_id = "";
        this.salutation = "";
        this.name = "";
        this.email = "";
        this.designation = "";
        this.mobile_number = "";
        this.email_status = "";
        this.create_by = "";
        this.update_by = "";
        this.create_date = "";
        this.update_date = "";
        this.sync_date_time = "";
        this.action_status = "";
        this.user_all_level = "";
    }

    /**
     * Returns lead_client_id rather than the name, so a rendered list of these objects shows ids.
     */
    public String toString() {
        return lead_client_id;
    }

}
