/*
 * Stores BrandModel records in the TableBrand SQLite table and reads them back. The static column
 * names and TABLE_CREATE feed DatabaseHelper's schema build, and each instance wraps its own
 * helper. Each insert, update, query and delete method opens the writable database, runs one
 * statement and closes it again. Query results pass through getModel, which maps cursor positions
 * 0 to 8 onto the model.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.BrandModel;

public class TableBrand {

	public static final String KEY_ROWID = "_id";
	public static final String BRAND_ID = "brand_id";
	public static final String BRAND_NAME = "brand_name";
	public static final String BRAND_DESCRIPTION = "brand_description";
	public static final String BRAND_STATUS = "brand_status";
	public static final String CREATE_BY = "create_by";
	public static final String UPDATE_BY = "update_by";
	public static final String CREATE_DATE = "create_date";
	public static final String UPDATE_DATE = "update_date";
	public static final String SYNC_DATE_TIME = "sync_date_time";

	public static final String TABLE_NAME = "TableBrand";
	/**
	 * Nine columns in getModel's order, with brand_id at index 0. _id is omitted so positions stay
	 * aligned; a null projection would put _id first. The trailing comma adds no element.
	 */
	public static final String[] COLUMN=
	{
			BRAND_ID,
			BRAND_NAME,
			BRAND_DESCRIPTION,
			BRAND_STATUS,
			CREATE_BY,
			UPDATE_BY,
			CREATE_DATE,
			UPDATE_DATE,
			SYNC_DATE_TIME,
	};
	public static final String TABLE_CREATE = "create table "
			+ TABLE_NAME
			+ " ("+KEY_ROWID+" integer primary key autoincrement,"
			+BRAND_ID + " text,"
			+BRAND_NAME + " text,"
			+BRAND_DESCRIPTION + " text,"
			+BRAND_STATUS + " text,"
			+CREATE_BY + " text,"
			+UPDATE_BY + " text,"
			+CREATE_DATE + " text,"
			+UPDATE_DATE + " text,"
			+SYNC_DATE_TIME + " text)";
	
	/**
	 * Null until open() runs, and close() needs it to have been set.
	 */
	public SQLiteDatabase db;
	public DatabaseHelper dbhelper;

	public TableBrand(Context context) {
		dbhelper = new DatabaseHelper(context);
	}

	/**
	 * _id is never set here, so SQLite assigns it on insert. Null fields are stored as NULL.
	 */
	public ContentValues getContentValue(BrandModel model) {
		ContentValues args = new ContentValues();
		args.put(BRAND_ID , model.brand_id);
		args.put(BRAND_NAME , model.brand_name);
		args.put(BRAND_DESCRIPTION , model.brand_description);
		args.put(BRAND_STATUS , model.brand_status);
		args.put(CREATE_BY , model.create_by);
		args.put(UPDATE_BY , model.update_by);
		args.put(CREATE_DATE , model.create_date);
		args.put(UPDATE_DATE , model.update_date);
		args.put(SYNC_DATE_TIME , model.sync_date_time);
		return args;
	}

	public TableBrand open() {
		db = dbhelper.getWritableDatabase();
		return this;
	}


	public void close() {
		db.close();
	}


	/**
	 * Throws SQLException on a failed write rather than returning -1.
	 */
	public void insertData(BrandModel model) {
		open();
		db.insertOrThrow(TABLE_NAME, null, getContentValue(model));
		Log.d("ContentValues", "insertData logout: "+getContentValue(model));
		close();
	}

	/**
	 * Overwrites all nine columns in every row that matches where. A null where updates the whole
	 * table.
	 */
	public void updateData(BrandModel model,String where,String[] whereval)
	{
		open();
		db.update(TABLE_NAME, getContentValue(model),where,whereval);
		Log.d("ContentValues", "updateData logout: "+getContentValue(model));
		close();
	}

	/**
	 * Only the keys present in cv are changed.
	 */
	public void updateData(ContentValues cv,String where,String[] whereval)
	{
		open();
		db.update(TABLE_NAME, cv,where,whereval);
		close();
	}


	/**
	 * Keeps the last row of the result, so with several matches it returns the final one in cursor
	 * order. Returns null when none match.
	 */
	public BrandModel select_single_model(String[] columns, String selection, String[] selectionArgs, boolean distinct, String groupBy, String having, String orderBy,
			String limit) {
		open();
		BrandModel model=null;
		Cursor c =db.query(distinct,TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		if (c.moveToFirst()) {
			do {
				model=getModel(c);
			} while (c.moveToNext());
		}
		c.close();
		close();
		return model;
	}

	/**
	 * Returns an empty list, not null, when no row matches.
	 */
	public List<BrandModel> select_list_model(String[] columns, String selection, String[] selectionArgs, boolean distinct, String groupBy, String having, String orderBy,
			String limit) {
		open();
		List<BrandModel> modelList = new ArrayList<BrandModel>();
		Cursor c =db.query(distinct,TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		if (c.moveToFirst()) {
			do {
				modelList.add(getModel(c));
			} while (c.moveToNext());
		}
		c.close();
		close();
		return  modelList;
	}

	/**
	 * Here the parameter ID holds the value to match against brand_id, and every row with that
	 * brand_id is removed.
	 */
	public void special_delete(String ID) {
		open();
		String where=BRAND_ID + "=?";
		String[] whereval = new String[] { ID };
		db.delete(TABLE_NAME, where, whereval);
		close();
	}

	/**
	 * Removes every brand row; the table itself remains.
	 */
	public void delete_all() {
		open();
		db.delete(TABLE_NAME, null, null);
		close();
	}
		
	/**
	 * Expects at least nine string columns laid out as in COLUMN, so brand_id must come first.
	 */
	public BrandModel getModel(Cursor c)
	{
		return new BrandModel(
				c.getString(0),
				c.getString(1),
				c.getString(2),
				c.getString(3),
				c.getString(4),
				c.getString(5),
				c.getString(6),
				c.getString(7),
				c.getString(8)
				);
	}
}
