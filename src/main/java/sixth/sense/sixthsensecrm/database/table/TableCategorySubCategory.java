/*
 * Stores CategorySubcategoryModel records, parent_category included, in one SQLite table and reads
 * them back. DatabaseHelper uses the static TABLE_CREATE to build the table, and each instance
 * wraps its own helper. Each insert, update, query and delete method opens the writable database,
 * runs one statement and closes it. Query cursors are turned into models by getModel, which reads
 * positions 0 to 9 in COLUMN order.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.CategorySubcategoryModel;

public class TableCategorySubCategory {

	public static final String KEY_ROWID = "_id";
	public static final String CATEGORY_ID = "category_id";
	public static final String CATEGORY_NAME = "category_name";
	public static final String PARENT_CATEGORY = "parent_category";
	public static final String CATEGORY_DESCRIPTION = "category_description";
	public static final String CATEGORY_STATUS = "category_status";
	public static final String CREATE_BY = "create_by";
	public static final String UPDATE_BY = "update_by";
	public static final String CREATE_DATE = "create_date";
	public static final String UPDATE_DATE = "update_date";
	public static final String SYNC_DATE_TIME = "sync_date_time";

	public static final String TABLE_NAME = "TableCategorySubCategory";
	/**
	 * Ten columns in getModel's order: category_id at index 0 and parent_category at index 2. _id
	 * is left out so positions line up; a null projection would shift every field by one.
	 */
	public static final String[] COLUMN=
	{
			CATEGORY_ID,
			CATEGORY_NAME,
			PARENT_CATEGORY,
			CATEGORY_DESCRIPTION,
			CATEGORY_STATUS,
			CREATE_BY,
			UPDATE_BY,
			CREATE_DATE,
			UPDATE_DATE,
			SYNC_DATE_TIME,
	};
	/**
	 * Every field is text, so parent_category matches category_id only as an exact string
	 * comparison.
	 */
	public static final String TABLE_CREATE = "create table "
			+ TABLE_NAME
			+ " ("+KEY_ROWID+" integer primary key autoincrement,"
			+CATEGORY_ID + " text,"
			+CATEGORY_NAME + " text,"
			+PARENT_CATEGORY + " text,"
			+CATEGORY_DESCRIPTION + " text,"
			+CATEGORY_STATUS + " text,"
			+CREATE_BY + " text,"
			+UPDATE_BY + " text,"
			+CREATE_DATE + " text,"
			+UPDATE_DATE + " text,"
			+SYNC_DATE_TIME + " text)";
	
	/**
	 * Assigned by open(); close() finds it null if called before any open().
	 */
	public SQLiteDatabase db;
	public DatabaseHelper dbhelper;

	/**
	 * Each instance gets its own helper on the shared db_crm file.
	 */
	public TableCategorySubCategory(Context context) {
		dbhelper = new DatabaseHelper(context);
	}

	/**
	 * Copies the ten model fields; _id is left for SQLite to assign, and null fields become NULL.
	 */
	public ContentValues getContentValue(CategorySubcategoryModel model) {
		ContentValues args = new ContentValues();
		args.put(CATEGORY_ID, model.category_id);
		args.put(CATEGORY_NAME, model.category_name);
		args.put(PARENT_CATEGORY, model.parent_category);
		args.put(CATEGORY_DESCRIPTION, model.category_description);
		args.put(CATEGORY_STATUS, model.category_status);
		args.put(CREATE_BY, model.create_by);
		args.put(UPDATE_BY, model.update_by);
		args.put(CREATE_DATE, model.create_date);
		args.put(UPDATE_DATE, model.update_date);
		args.put(SYNC_DATE_TIME, model.sync_date_time);
		return args;
	}

	public TableCategorySubCategory open() {
		db = dbhelper.getWritableDatabase();
		return this;
	}


	public void close() {
		db.close();
	}


	/**
	 * insertOrThrow throws SQLException on failure instead of returning -1. The values are rebuilt
	 * once more for the log line.
	 */
	public void insertData(CategorySubcategoryModel model) {
		open();
		db.insertOrThrow(TABLE_NAME, null, getContentValue(model));
		Log.d("ContentValues", "insertData logout: "+getContentValue(model));
		close();
	}

	/**
	 * Every column is overwritten in each matching row, so a null model field clears it. A null
	 * where updates all rows.
	 */
	public void updateData(CategorySubcategoryModel model, String where, String[] whereval)
	{
		open();
		db.update(TABLE_NAME, getContentValue(model),where,whereval);
		Log.d("ContentValues", "updateData logout: "+getContentValue(model));
		close();
	}

	/**
	 * Changes only the columns named in cv.
	 */
	public void updateData(ContentValues cv,String where,String[] whereval)
	{
		open();
		db.update(TABLE_NAME, cv,where,whereval);
		close();
	}


	/**
	 * The loop keeps the last row read, so several matches return the final one in cursor order.
	 * Returns null when nothing matches.
	 */
	public CategorySubcategoryModel select_single_model(String[] columns, String selection, String[] selectionArgs, boolean distinct, String groupBy, String having, String orderBy,
			String limit) {
		open();
		CategorySubcategoryModel model=null;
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
	public List<CategorySubcategoryModel> select_list_model(String[] columns, String selection, String[] selectionArgs, boolean distinct, String groupBy, String having, String orderBy,
			String limit) {
		open();
		List<CategorySubcategoryModel> modelList = new ArrayList<CategorySubcategoryModel>();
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
	 * Deletes only rows whose category_id equals the value. Rows that name it in parent_category
	 * are left in place.
	 */
	public void special_delete(String ID) {
		open();
		String where=CATEGORY_ID + "=?";
		String[] whereval = new String[] { ID };
		db.delete(TABLE_NAME, where, whereval);
		close();
	}

	/**
	 * A null where clause removes every row of the table.
	 */
	public void delete_all() {
		open();
		db.delete(TABLE_NAME, null, null);
		close();
	}
		
	/**
	 * Reads ten string columns by position, so the cursor must follow COLUMN's order.
	 */
	public CategorySubcategoryModel getModel(Cursor c)
	{
		return new CategorySubcategoryModel(
				c.getString(0),
				c.getString(1),
				c.getString(2),
				c.getString(3),
				c.getString(4),
				c.getString(5),
				c.getString(6),
				c.getString(7),
				c.getString(8),
				c.getString(9)
				);
	}
}
