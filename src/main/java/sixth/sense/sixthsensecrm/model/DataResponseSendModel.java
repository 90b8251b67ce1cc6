package sixth.sense.sixthsensecrm.model;

import java.util.List;

/**
 * Gson mapping for a server reply: status "1" means success and data holds the rows.
 */
public class DataResponseSendModel {

    private String status;
    private List<Object> data;

    public String getStatus() {
        return status;
    }

    public List<Object> getData() {
        return data;
    }
}
