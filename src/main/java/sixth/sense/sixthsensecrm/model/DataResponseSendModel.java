package sixth.sense.sixthsensecrm.model;

/**
 * Gson mapping for a server reply, shaped as DataModel.
 */
public class DataResponseSendModel extends DataModel {
}
