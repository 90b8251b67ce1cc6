/*
 * Represents one state within a country; toString shows its name, and equals compares name plus
 * state id.
 */
package sixth.sense.sixthsensecrm.model;

public class StateModel {
    public String state_id;
    public String country_id;
    public String state_name;
    public String state_code;
    public String state_status;

    public StateModel(String state_id, String country_id, String state_name, String state_code, String state_status) {
        this.state_id = state_id;
        this.country_id = country_id;
        this.state_name = state_name;
        this.state_code = state_code;
        this.state_status = state_status;
    }

    @Override
    public String toString() {
        return state_name;
    }
    /**
     * Equality ignores country_id, code and status, so the same name and id under two countries
     * count as equal. The argument's name and id must be non-null, since both are dereferenced.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StateModel) {
            StateModel c = (StateModel ) obj;
            if (c.state_name.equals(state_name) && c.state_id.equals(state_id))
                return true;
        }
        return false;
    }

}
