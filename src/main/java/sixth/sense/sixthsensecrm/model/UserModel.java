/*
 * Holds one user's profile as 37 public String fields: ids for the user, department, company,
 * country, state, role and designation, plus contact and social details, password, currency,
 * budget and quote figures, status, last login, level and sync stamps. The single constructor
 * takes every field by position and copies it. With no empty constructor, toString or equals,
 * instances print in Object's default form and compare by identity. Numeric-looking values such as
 * company_budget and quote_per_employee stay text and must be parsed by whoever uses them.
 */
package sixth.sense.sixthsensecrm.model;

public class UserModel {

    /**
     * Parameters match the field order one for one, from id to lat_lng_time_duration. With 37
     * String parameters, inserting or moving one shifts every later value without a compile error,
     * so every call site must change in step.
     */
    public UserModel(String id, String user_id, String department_id, String company_id, String user_full_name, String user_email, String user_name, String user_phone, String user_password, String user_country_id, String user_state_id, String user_city, String user_role_id, String user_type, String user_profile_img, String user_zip_code, String user_address, String user_currency_type, String company_budget, String quote_per_employee, String user_short_note, String user_fax, String user_website, String user_skype_id, String user_facebook_url, String user_twitter_id, String user_linkedin_url, String user_last_login, String user_status, String create_date, String update_date, String sync_date_time, String added_by, String designation_id, String user_level, String user_all_level, String lat_lng_time_duration) {
        this.id = id;
        this.user_id = user_id;
        this.department_id = department_id;
        this.company_id = company_id;
        this.user_full_name = user_full_name;
        this.user_email = user_email;
        this.user_name = user_name;
        this.user_phone = user_phone;
        this.user_password = user_password;
        this.user_country_id = user_country_id;
        this.user_state_id = user_state_id;
        this.user_city = user_city;
        this.user_role_id = user_role_id;
        this.user_type = user_type;
        this.user_profile_img = user_profile_img;
        this.user_zip_code = user_zip_code;
        this.user_address = user_address;
        this.user_currency_type = user_currency_type;
        this.company_budget = company_budget;
        this.quote_per_employee = quote_per_employee;
        this.user_short_note = user_short_note;
        this.user_fax = user_fax;
        this.user_website = user_website;
        this.user_skype_id = user_skype_id;
        this.user_facebook_url = user_facebook_url;
        this.user_twitter_id = user_twitter_id;
        this.user_linkedin_url = user_linkedin_url;
        this.user_last_login = user_last_login;
        this.user_status = user_status;
        this.create_date = create_date;
        this.update_date = update_date;
        this.sync_date_time = sync_date_time;
        this.added_by = added_by;
        this.designation_id = designation_id;
        this.user_level = user_level;
        this.user_all_level = user_all_level;
        this.lat_lng_time_duration = lat_lng_time_duration;
    }

    public String id;
    public String user_id;
    public String department_id;
    public String company_id;
    public String user_full_name;
    public String user_email;
    public String user_name;
    public String user_phone;
    public String user_password;
    public String user_country_id;
    public String user_state_id;
    public String user_city;
    public String user_role_id;
    public String user_type;
    public String user_profile_img;
    public String user_zip_code;
    public String user_address;
    public String user_currency_type;
    public String company_budget;
    public String quote_per_employee;
    public String user_short_note;
    public String user_fax;
    public String user_website;
    public String user_skype_id;
    public String user_facebook_url;
    public String user_twitter_id;
    public String user_linkedin_url;
    public String user_last_login;
    public String user_status;
    public String create_date;
    public String update_date;
    public String sync_date_time;
    public String added_by;
    public String designation_id;
    public String user_level;
    /**
     * ProcessModel also has a String field with this name; nothing in this class links the two.
     */
    public String user_all_level;
    /**
     * Held as text like every other field; this class fixes no unit or format for it.
     */
    public String lat_lng_time_duration;
}
