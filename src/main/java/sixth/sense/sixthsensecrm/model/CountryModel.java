/*
 * Holds one country as public string fields. toString returns the country name, and equals matches
 * on name and id.
 */
package sixth.sense.sixthsensecrm.model;

public class CountryModel {

    public String country_id;
    public String country_name;
    public String country_code;
    public String country_status;

    public CountryModel(String country_id, String country_name, String country_code, String country_status) {
        this.country_id = country_id;
        this.country_name = country_name;
        this.country_code = country_code;
        this.country_status = country_status;
    }

    public String toString() {
        return country_name;
    }

    /**
     * Both country_name and country_id must match exactly. country_code and country_status are
     * ignored, and a null or non-CountryModel argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CountryModel) {
            CountryModel c = (CountryModel) o;
            if (c.country_name.equals(country_name) && c.country_id.equals(country_id)){
                return true;
            }else{
                return false;
            }

        }
        return false;
    }
}
