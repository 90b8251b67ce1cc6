/*
 * Holds one email template tied to a campaign: name, subject, sender name and address, content,
 * system_email, type, creator, updater and assigned user, all as public Strings set by a single
 * constructor. toString shows the template name, and equals treats two templates as the same when
 * name and campaign id match, whatever their id or content.
 */
package sixth.sense.sixthsensecrm.model;

public class TamplateModel {
    public String id;
    public String campaign_id;
    public String campaign_name;
    public String temp_name;
    public String temp_subject;
    public String temp_from_name;
    public String temp_from_email;
    public String temp_content;
    public String system_email;
    public String created_date;
    public String updated_date;
    public String type;
    public String create_by;
    public String update_by;
    public String assign_user_id;

    /**
     * Parameter order matches the field order, id first and assign_user_id last, so positional
     * calls must follow it exactly.
     */
    public TamplateModel(String id, String campaign_id, String campaign_name, String temp_name, String temp_subject, String temp_from_name, String temp_from_email, String temp_content, String system_email, String created_date, String updated_date, String type, String create_by, String update_by, String assign_user_id) {
        this.id = id;
        this.campaign_id = campaign_id;
        this.campaign_name = campaign_name;
        this.temp_name = temp_name;
        this.temp_subject = temp_subject;
        this.temp_from_name = temp_from_name;
        this.temp_from_email = temp_from_email;
        this.temp_content = temp_content;
        this.system_email = system_email;
        this.created_date = created_date;
        this.updated_date = updated_date;
        this.type = type;
        this.create_by = create_by;
        this.update_by = update_by;
        this.assign_user_id = assign_user_id;
    }

    @Override
    public String toString() {
        return temp_name;
    }

    /**
     * Compares only temp_name and campaign_id, so two templates with different ids but one name in
     * one campaign are equal. The argument's name and campaign id must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TamplateModel) {
            TamplateModel c = (TamplateModel ) obj;
            if (c.temp_name.equals(temp_name) && c.campaign_id.equals(campaign_id))
                return true;
        }
        return false;
    }

}
