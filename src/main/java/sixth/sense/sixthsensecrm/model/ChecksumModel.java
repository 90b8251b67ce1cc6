/*
 * Holds one checksum value with its id and the table_name it is recorded against, all as public
 * strings filled by the single constructor.
 */
package sixth.sense.sixthsensecrm.model;

public class ChecksumModel {


    public String checksum_id;
    public String table_name;
    public String checksum;

    public ChecksumModel(String checksum_id, String table_name, String checksum) {
        this.checksum_id = checksum_id;
        this.table_name = table_name;
        this.checksum = checksum;
    }
}
