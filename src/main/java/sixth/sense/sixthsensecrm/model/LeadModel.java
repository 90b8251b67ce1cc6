/*
 * Holds one lead, together with its opportunity, location, notification and quotation details, as
 * public String fields with no parsing or validation. It can be built three ways: with every value
 * in order, with only id, lead_id, lead_name, address and remark, or empty. The three paths differ
 * in the defaults they leave behind. In the short form, action_status is "1" and both notification
 * fields are empty. In the empty form, action_status is empty and both notification fields are
 * "0". The quotation fields sit outside every constructor and outside toString, and are reached
 * either directly or through their getter and setter pairs.
 */
package sixth.sense.sixthsensecrm.model;

public class LeadModel {

    public String id;
    public String lead_id;
    public String lead_name;
    public String organization;
    public String lead_status_id;
    public String lead_source_id;
    public String industry;
    public String address;
    public String country;
    public String state;
    public String zip_code;
    public String city;
    public String title;
    public String sec_email;
    /**
     * Values such as flags, amounts, probability and coordinates below are all kept as raw text,
     * so callers parse them where needed.
     */
    public String email_opt_out;
    public String phone_number;
    public String facebook;
    public String notes;
    public String skype;
    public String twitter;
    public String annual_revenue;
    public String secondary_email;
    public String stages;
    public String website;
    public String current_status;
    public String lead_assign_status;
    public String lead_status;
    public String opportunity_status;
    public String opportunities_state_reason_id;
    public String close_date;
    public String expected_revenue;
    public String new_link;
    public String contact_name;
    public String permission;
    public String next_action;
    public String next_action_date;
    public String attachment;
    public String attachment_offline;
    public String probability;
    public String lead_category_id;
    public String lead_lat;
    public String lead_long;
    public String location_taken_by;
    public String location_approved;
    public String location_taken_date_time;
    public String user_all_level;
    public String create_by;
    public String update_by;
    public String create_date;
    public String update_date;
    public String sync_date_time;
    public String action_status;
    public String remark;
    public String notification_status;
    public String notification_show_status;
    public String opportunities_state_reason;
    public String opportunities_state;
    public String opportunities_state_reason_status;

    /**
     * Each getter and setter pair reads or writes a public field, so code using the accessors and
     * code using the field directly see the same single value.
     */
    public String getQuotation_status() {
        return quotation_status;
    }

    public void setQuotation_status(String quotation_status) {
        this.quotation_status = quotation_status;
    }

    /**
     * No constructor assigns this field and it has no initializer, so it is null until
     * setQuotation_status or a direct assignment sets it.
     */
    public String quotation_status;

    public String getQuote_name() {
        return quote_name;
    }

    public void setQuote_name(String quote_name) {
        this.quote_name = quote_name;
    }

    public String getQuote_version() {
        return quote_version;
    }

    public void setQuote_version(String quote_version) {
        this.quote_version = quote_version;
    }

    public String getSubmition_date() {
        return submition_date;
    }

    public void setSubmition_date(String submition_date) {
        this.submition_date = submition_date;
    }

    public String getQuote_to() {
        return quote_to;
    }

    public void setQuote_to(String quote_to) {
        this.quote_to = quote_to;
    }

    /**
     * None of these four quotation fields is set by any constructor, so each stays null until it
     * is assigned. This holds even on the no-argument path, which sets every other field to "" or
     * "0".
     */
    public String quote_name;
    public String quote_version;
    public String submition_date;
    public String quote_to;

    public String getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(String quote_id) {
        this.quote_id = quote_id;
    }

    /**
     * Like the other quotation fields, quote_id is null after every constructor, so code reading
     * it must allow for null.
     */
    public String quote_id;

    /**
     * The arguments are positional and all Strings, and their order must match the parameter list
     * exactly, since a swap compiles without error. Each value is stored as given, null included.
     * The quotation fields are not among the arguments and stay null.
     */
    public LeadModel(String id, String lead_id, String lead_name, String organization, String lead_status_id, String lead_source_id, String industry, String address, String country, String state, String zip_code, String city, String title, String sec_email, String email_opt_out, String phone_number, String facebook, String notes, String skype, String twitter, String annual_revenue, String secondary_email, String stages, String website, String current_status, String lead_assign_status, String lead_status, String opportunity_status, String opportunities_state_reason_id, String close_date, String expected_revenue, String new_link, String contact_name, String permission, String next_action, String next_action_date, String attachment, String attachment_offline, String probability, String lead_category_id, String lead_lat, String lead_long, String location_taken_by, String location_approved, String location_taken_date_time, String user_all_level, String create_by, String update_by, String create_date, String update_date, String sync_date_time, String action_status, String remark, String notification_status, String notification_show_status, String opportunities_state_reason, String opportunities_state, String opportunities_state_reason_status) {
        this.id = id;
        this.lead_id = lead_id;
        this.lead_name = lead_name;
        this.organization = organization;
        this.lead_status_id = lead_status_id;
        this.lead_source_id = lead_source_id;
        this.industry = industry;
        this.address = address;
        this.country = country;
        this.state = state;
        this.zip_code = zip_code;
        this.city = city;
        this.title = title;
        this.sec_email = sec_email;
        this.email_opt_out = email_opt_out;
        this.phone_number = phone_number;
        this.facebook = facebook;
        this.notes = notes;
        this.skype = skype;
        this.twitter = twitter;
        this.annual_revenue = annual_revenue;
        this.secondary_email = secondary_email;
        this.stages = stages;
        this.website = website;
        this.current_status = current_status;
        this.lead_assign_status = lead_assign_status;
        this.lead_status = lead_status;
        this.opportunity_status = opportunity_status;
        this.opportunities_state_reason_id = opportunities_state_reason_id;
        this.close_date = close_date;
        this.expected_revenue = expected_revenue;
        this.new_link = new_link;
        this.contact_name = contact_name;
        this.permission = permission;
        this.next_action = next_action;
        this.next_action_date = next_action_date;
        this.attachment = attachment;
        this.attachment_offline = attachment_offline;
        this.probability = probability;
        this.lead_category_id = lead_category_id;
        this.lead_lat = lead_lat;
        this.lead_long = lead_long;
        this.location_taken_by = location_taken_by;
        this.location_approved = location_approved;
        this.location_taken_date_time = location_taken_date_time;
        this.user_all_level = user_all_level;
        this.create_by = create_by;
        this.update_by = update_by;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
        this.action_status = action_status;
        this.remark = remark;
        this.notification_status = notification_status;
        this.notification_show_status = notification_show_status;
        this.opportunities_state_reason = opportunities_state_reason;
        this.opportunities_state = opportunities_state;
        this.opportunities_state_reason_status = opportunities_state_reason_status;
    }

    /**
     * Builds a lead from five values and fills every other field with "", except action_status,
     * which becomes "1". For example, new LeadModel("7", "L7", "Acme", "Main St", "call back") has
     * lead_name "Acme", action_status "1" and notification_status "". The no-argument form would
     * give action_status "" and notification_status "0" instead, so the constructor used changes
     * what later comparisons on these fields see.
     */
    public LeadModel(String id, String lead_id, String lead_name, String address, String remark) {
        this.id = id;
        this.lead_id = lead_id;
        this.lead_name = lead_name;
        this.organization = "";
        this.lead_status_id = "";
        this.lead_source_id = "";
        this.industry = "";
        this.address = address;
        this.country = "";
        this.state = "";
        this.zip_code = "";
        this.city = "";
        this.title = "";
        this.sec_email = "";
        this.email_opt_out = "";
        this.phone_number = "";
        this.facebook = "";
        this.notes = "";
        this.skype = "";
        this.twitter = "";
        this.annual_revenue = "";
        this.secondary_email = "";
        this.stages = "";
        this.website = "";
        this.current_status = "";
        this.lead_assign_status = "";
        this.lead_status = "";
        this.opportunity_status = "";
        this.opportunities_state_reason_id = "";
        this.close_date = "";
        this.expected_revenue = "";
        this.new_link = "";
        this.contact_name = "";
        this.permission = "";
        this.next_action = "";
        this.next_action_date = "";
        this.attachment = "";
        this.attachment_offline = "";
        this.probability = "";
        this.lead_category_id = "";
        this.lead_lat = "";
        this.lead_long = "";
        this.location_taken_by = "";
        this.location_approved = "";
        this.location_taken_date_time = "";
        this.user_all_level = "";
        this.create_by = "";
        this.update_by = "";
        this.create_date = "";
        this.update_date = "";
        this.sync_date_time = "";
        // This is the only field here with a non-empty default.
        this.action_status = "1";
        this.remark = remark;
        this.notification_status = "";
        this.notification_show_status = "";
        this.opportunities_state_reason = "";
        this.opportunities_state = "";
        this.opportunities_state_reason_status = "";
    }

    /**
     * Gives every constructor-set field a non-null value: "" everywhere, except
     * notification_status and notification_show_status, which start as "0".
     */
    public LeadModel() {
        this.id = "";
        this.lead_id = "";
        this.lead_name = "";
        this.organization = "";
        this.lead_status_id = "";
        this.lead_source_id = "";
        this.industry = "";
        this.address = "";
        this.country = "";
        this.state = "";
        this.zip_code = "";
        this.city = "";
        this.title = "";
        this.sec_email = "";
        this.email_opt_out = "";
        this.phone_number = "";
        this.facebook = "";
        this.notes = "";
        this.skype = "";
        this.twitter = "";
        this.annual_revenue = "";
        this.secondary_email = "";
        this.stages = "";
        this.website = "";
        this.current_status = "";
        this.lead_assign_status = "";
        this.lead_status = "";
        this.opportunity_status = "";
        this.opportunities_state_reason_id = "";
        this.close_date = "";
        this.expected_revenue = "";
        this.new_link = "";
        this.contact_name = "";
        this.permission = "";
        this.next_action = "";
        this.next_action_date = "";
        this.attachment = "";
        this.attachment_offline = "";
        this.probability = "";
        this.lead_category_id = "";
        this.lead_lat = "";
        this.lead_long = "";
        this.location_taken_by = "";
        this.location_approved = "";
        this.location_taken_date_time = "";
        this.user_all_level = "";
        this.create_by = "";
        this.update_by = "";
        this.create_date = "";
        this.update_date = "";
        this.sync_date_time = "";
        this.action_status = "";
        this.remark = "";
        // These two "0" values are the only ones on this path that differ from the empty string.
        this.notification_status = "0";
        this.notification_show_status = "0";
        this.opportunities_state_reason = "";
        this.opportunities_state = "";
        this.opportunities_state_reason_status = "";
    }

    /**
     * Prints every field that a constructor sets, as name='value', but none of the quotation
     * fields. The order is not the declaration order: create_by through sync_date_time are printed
     * right after lead_status, ahead of opportunity_status.
     */
    @Override
    public String toString() {
        return "LeadModel{" +
                "id='" + id + '\'' +
                ", lead_id='" + lead_id + '\'' +
                ", lead_name='" + lead_name + '\'' +
                ", organization='" + organization + '\'' +
                ", lead_status_id='" + lead_status_id + '\'' +
                ", lead_source_id='" + lead_source_id + '\'' +
                ", industry='" + industry + '\'' +
                ", address='" + address + '\'' +
                ", country='" + country + '\'' +
                ", state='" + state + '\'' +
                ", zip_code='" + zip_code + '\'' +
                ", city='" + city + '\'' +
                ", title='" + title + '\'' +
                ", sec_email='" + sec_email + '\'' +
                ", email_opt_out='" + email_opt_out + '\'' +
                ", phone_number='" + phone_number + '\'' +
                ", facebook='" + facebook + '\'' +
                ", notes='" + notes + '\'' +
                ", skype='" + skype + '\'' +
                ", twitter='" + twitter + '\'' +
                ", annual_revenue='" + annual_revenue + '\'' +
                ", secondary_email='" + secondary_email + '\'' +
                ", stages='" + stages + '\'' +
                ", website='" + website + '\'' +
                ", current_status='" + current_status + '\'' +
                ", lead_assign_status='" + lead_assign_status + '\'' +
                ", lead_status='" + lead_status + '\'' +
                ", create_by='" + create_by + '\'' +
                ", update_by='" + update_by + '\'' +
                ", create_date='" + create_date + '\'' +
                ", update_date='" + update_date + '\'' +
                ", sync_date_time='" + sync_date_time + '\'' +
                ", opportunity_status='" + opportunity_status + '\'' +
                ", opportunities_state_reason_id='" + opportunities_state_reason_id + '\'' +
                ", close_date='" + close_date + '\'' +
                ", expected_revenue='" + expected_revenue + '\'' +
                ", new_link='" + new_link + '\'' +
                ", contact_name='" + contact_name + '\'' +
                ", permission='" + permission + '\'' +
                ", next_action='" + next_action + '\'' +
                ", next_action_date='" + next_action_date + '\'' +
                ", attachment='" + attachment + '\'' +
                ", attachment_offline='" + attachment_offline + '\'' +
                ", lead_lat='" + lead_lat + '\'' +
                ", lead_long='" + lead_long + '\'' +
                ", location_taken_by='" + location_taken_by + '\'' +
                ", location_approved='" + location_approved + '\'' +
                ", location_taken_date_time='" + location_taken_date_time + '\'' +
                ", probability='" + probability + '\'' +
                ", lead_category_id='" + lead_category_id + '\'' +
                ", user_all_level='" + user_all_level + '\'' +
                ", action_status='" + action_status + '\'' +
                ", remark='" + remark + '\'' +
                ", notification_status='" + notification_status + '\'' +
                ", notification_show_status='" + notification_show_status + '\'' +
                ", opportunities_state_reason='" + opportunities_state_reason + '\'' +
                ", opportunities_state='" + opportunities_state + '\'' +
                ", opportunities_state_reason_status='" + opportunities_state_reason_status + '\'' +
                '}';
    }
}
