/*
 * Keeps country rows (id, name, code, status) in one SQLite table and converts them to and from
 * CountryModel. Each insert, update, select and delete opens a writable database through the
 * DatabaseHelper from the constructor, runs one statement and closes it again. getContentValue
 * maps a model to column values for writes, and getModel maps a cursor row back by position, which
 * ties both select methods to the order of COLUMN.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.CountryModel;

public class TableCountry {
	 public static final String KEY_ROWID      = "_id";

	 
	 public static final String COUNTRY_ID                 	= "country_id";
	 public static final String COUNTRY_NAME                 		= "country_name";
	 public static final String COUNTRY_CODE          			= "country_code";
	 public static final String COUNTRY_STATUS          			= "country_status";

	 
	 /**
	  * getModel reads positions 0 to 3, so a query should pass this array, or columns in the same
	  * order, to fill the model correctly.
	  */
	 public static final String[] COLUMN = new String[]{COUNTRY_ID,COUNTRY_NAME,COUNTRY_CODE,COUNTRY_STATUS};
	 	 	 
	 public static final String TABLE_NAME = "TableCountry" ;
	public static final String TABLE_CREATE ="create table "+TABLE_NAME+" (_id integer primary key autoincrement,"+ 
			COUNTRY_ID + " text,"+	 		
	 			COUNTRY_NAME+" text,"+ 
				COUNTRY_CODE + " text," +
	 			COUNTRY_STATUS+" text)";
	 	 
	 public DatabaseHelper dbhelper;
	 public SQLiteDatabase db;
	 public TableCountry(Context ctx) {	 
	  dbhelper = new DatabaseHelper(ctx);
	 }
 
	 public ContentValues getContentValue(CountryModel obj)
	 {
		 // Calling open() here reassigns db, so insertData and updateData open the database twice
		 // before their statement runs.
		 open();
		 ContentValues cv = new ContentValues();		 
		   
		 cv.put(COUNTRY_ID, obj.country_id);
		 cv.put(COUNTRY_NAME, obj.country_name);
		 cv.put(COUNTRY_CODE, obj.country_code);
		 cv.put(COUNTRY_STATUS, obj.country_status);

		 return cv;
	 }

	 public TableCountry open() {	 
	  db = dbhelper.getWritableDatabase();
	  return this;
	 }
	
	 public void close()
	 {
	  db.close();
	 }
	
	 public void insertData(CountryModel obj)
	 {	
		  open();		  
		  db.insertOrThrow(TABLE_NAME, null, getContentValue(obj));
		  close(); 
	 }
	  
	 public void updateData(CountryModel obj, String whereClause, String[] whereArgs)
	 {
	  open();	
	  // The count of changed rows that update returns is dropped, so callers cannot tell whether
	  // whereClause matched anything.
	  db.update(TABLE_NAME, getContentValue(obj), whereClause, whereArgs); 
	  close();  
	 }
	  public void updateData(ContentValues cv, String whereClause, String[] whereArgs)
	  {
		  open();
		  db.update(TABLE_NAME, cv, whereClause, whereArgs);
		  close();
	  }
	  
	  /** Select Single Model **/
	  public CountryModel  select_single_model(String[] columns, String selection, String[] selectionArgs, boolean distinct,String groupBy, String having, String orderBy, String limit)
	  {
		  CountryModel obj=null;
		  open();		
		  // With columns null, SQLite returns every column with _id first, which shifts each
		  // position getModel reads by one.
		  Cursor cursor = db.query(distinct, TABLE_NAME, columns,selection,selectionArgs, groupBy, having, orderBy, limit);			
		  
		  // Only the last row survives the loop; passing limit "1" gives the first row under
		  // orderBy instead, and an empty result gives null.
		  if (cursor.moveToFirst()) {
		    do {
		    	obj=getModel(cursor);
		    } while (cursor.moveToNext());
		  }
		  cursor.close();
		  close();
		  return obj;
	  }
	  
	  /** Select List Model**/
	  public List<CountryModel>  select_list_model(String[] columns, String selection, String[] selectionArgs, boolean distinct,String groupBy, String having, String orderBy, String limit)
	  {
		  CountryModel obj=null;
		  open();
		  List<CountryModel> dataslist = new ArrayList<CountryModel>();	
		  
		  Cursor cursor = db.query(distinct, TABLE_NAME, columns,selection,selectionArgs, groupBy, having, orderBy, limit);			
		  
		  if (cursor.moveToFirst()) {
			    do {
			    	obj=getModel(cursor);
			    	dataslist.add(obj);		    	
			    } while (cursor.moveToNext());
			  }
		  cursor.close();
		  close();
		  return dataslist;
	  }
	  
	  /**
	   * Delete rows matching the given country id
	   **/
	  public void special_delete(String country_id)
	  {
		  open();
		  // The id is bound to the ? placeholder rather than joined into the SQL text, and every
		  // row with that id is removed.
		  db.delete(TABLE_NAME, COUNTRY_ID+"=?", new String[]{country_id});
		  close(); 
	  }
	  
	  
	  /**
	   * Delete all row from database
	   **/
	  public void delete_all()
	  {
		  open();
		  // A null where clause removes all rows but keeps the table; because _id uses
		  // AUTOINCREMENT, new rows continue numbering after the highest id ever used.
		  db.delete(TABLE_NAME, null, null);
		  close(); 
	  }
	  
	  /** Get Model From Table**/
	  public CountryModel getModel(Cursor cursor)
	  {
		return new CountryModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));		  
	  }
}
