/*
 * Like DataModel but typed: Gson builds each element of data as a DataResponseSendAllTableChild,
 * and status stays as the raw string.
 */
package sixth.sense.sixthsensecrm.model;

import java.util.List;

/**
 * Gson mapping for a server reply: status "1" means success and data holds the rows.
 */
public class DataResponseSendAllTable {

    private String status;
    private List<DataResponseSendAllTableChild> data;

    public String getStatus() {
        return status;
    }

    public List<DataResponseSendAllTableChild> getData() {
        return data;
    }
}
