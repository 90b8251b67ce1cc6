/*
 * Plain holder filled by Gson from the licence check reply; it has only getters, so Gson sets the
 * fields by reflection.
 */
package sixth.sense.sixthsensecrm.model;

/**
 * Gson mapping for the licence reply: status "1" accepts the key and base_url names the server;
 * otherwise msg tells why.
 */
public class DataResponseLicenseModel {

    private String status;
    private String msg;
    private String base_url;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getBase_url() {
        return base_url;
    }
}
