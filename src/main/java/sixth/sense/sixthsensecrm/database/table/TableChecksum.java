/*
 * Stores and reads checksum rows, each a checksum id, table name and checksum text, in one SQLite
 * table through the DatabaseHelper made in the constructor. Every public operation calls open() to
 * put a writable database into the shared db field, runs one statement, then calls close(), so
 * callers do not handle the connection between calls. Reads go through db.query and turn each
 * cursor row into a ChecksumModel with getModel, while writes build their values with
 * getContentValue.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.ChecksumModel;

public class TableChecksum {
	 public static final String KEY_ROWID      = "_id";

	 
	 public static final String CHECKSUM_ID                 	= "checksum_id";
	 public static final String TABLE_NAME                 		= "table_name";
	 public static final String CHECKSUM          			= "checksum";

	 
	 /**
	  * Resolves to the simple class name "TableChecksum"; TABLE_CREATE and every statement here
	  * use TABLE_NAME instead.
	  */
	 public static final String TABLE_NAME2 = TableChecksum.class.getSimpleName();	
	 
	 /**
	  * Order matters: getModel reads positions 0, 1 and 2, so passing this array as columns fills
	  * checksum_id, table_name and checksum in that order.
	  */
	 public static final String[] COLUMN = new String[]{CHECKSUM_ID,TABLE_NAME,CHECKSUM};
	 	 	 
	 /**
	  * The _id key is assigned by SQLite and left out of COLUMN, so it is never read back into a
	  * model; every data column is text.
	  */
	 public static final String TABLE_CREATE = "create table "+TABLE_NAME+" (_id integer primary key autoincrement," +
	 		CHECKSUM_ID+" text," +	 		
	 		TABLE_NAME+" text," +
	 		CHECKSUM+" text)";
	 	 
	 public DatabaseHelper dbhelper;
	 /**
	  * Shared by all methods and null until the first open(), so close() must come after an
	  * open().
	  */
	 public SQLiteDatabase db;
	 Context context;
	 public TableChecksum(Context ctx) {
	  this.context = ctx;
	  dbhelper = new DatabaseHelper(ctx);
	 }
 
	 public ContentValues getContentValue(ChecksumModel obj)
	 {
		 ContentValues cv = new ContentValues();	   
		 cv.put(CHECKSUM_ID, obj.checksum_id);		   
		 cv.put(TABLE_NAME, obj.table_name);
		 cv.put(CHECKSUM, obj.checksum);		 
		 return cv;
	 }

	 public TableChecksum open() {	 
	  db = dbhelper.getWritableDatabase();
	  return this;
	 }
	
	 public void close()
	 {
	  db.close();
	 }
	
	 public void insertData(ChecksumModel obj)
	 {	
		  open();		  
		  // insertOrThrow raises SQLException on a failed insert instead of returning -1.
		  db.insertOrThrow(TABLE_NAME, null, getContentValue(obj));
		  close(); 
	 }
	  
	 public void updateData(ChecksumModel obj, String whereClause, String[] whereArgs)
	 {
	  open();	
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
	  public ChecksumModel  select_single_model(String[] columns, String selection, String[] selectionArgs, boolean distinct,String groupBy, String having, String orderBy, String limit)
	  {
		  ChecksumModel obj=null;
		  open();		
		  Cursor cursor = db.query(distinct, TABLE_NAME, columns,selection,selectionArgs, groupBy, having, orderBy, limit);			
		  
		  // Each row overwrites obj, so the last row wins: with three matches sorted by orderBy
		  // the third is returned, and with none the result is null.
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
	  public List<ChecksumModel>  select_list_model(String[] columns, String selection, String[] selectionArgs, boolean distinct,String groupBy, String having, String orderBy, String limit)
	  {
		  ChecksumModel obj=null;
		  open();
		  List<ChecksumModel> dataslist = new ArrayList<ChecksumModel>();	
		  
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
	   * Delete rows matching the given checksum id
	   **/
	  public void special_delete(String checksum_id)
	  {
		  open();
		  db.delete(TABLE_NAME, CHECKSUM_ID+"=?", new String[]{checksum_id});
		  close(); 
	  }
	  
	  
	  /**
	   * Delete all row from database
	   **/
	  public void delete_all()
	  {
		  open();
		  db.delete(TABLE_NAME, null, null);
		  close(); 
	  }
	  
	  /** Get Model From Table**/
	  public ChecksumModel getModel(Cursor cursor)
	  {
		return new ChecksumModel(cursor.getString(0), cursor.getString(1), cursor.getString(2));		  
	  }
}
