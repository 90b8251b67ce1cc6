/*
 * Declares a class in the table package that has no fields or methods.
 */
package sixth.sense.sixthsensecrm.database.table;

public class TableQuotationProduct {
}
