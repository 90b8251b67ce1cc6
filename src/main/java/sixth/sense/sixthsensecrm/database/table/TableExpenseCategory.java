/*
 * Stores expense categories, ten text fields keyed by an autoincrement row_id, and converts them
 * to and from ExpenseCategoryModel. Each public operation opens a writable database through the
 * DatabaseHelper made in the constructor, runs one insert, update, query or delete, and closes the
 * database before returning. Writes get their values from getContentValue; reads turn each cursor
 * row into a model with getModel, which reads fixed positions in COLUMN order.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.ExpenseCategoryModel;

public class TableExpenseCategory {

	public static final String KEY_ROWID = "row_id";

	public static final String ID = "id";
	public static final String EXPENSE_CATEGORY_ID = "expense_category_id";
	public static final String EXPENSE_CATEGORY = "expense_category";
	public static final String DESCRIPTION = "description";
	public static final String EXPENSE_CATEGORY_STATUS = "expense_category_status";
	public static final String CREATE_BY = "create_by";
	public static final String UPDATE_BY = "update_by";
	public static final String CREATE_DATE = "create_date";
	public static final String UPDATE_DATE = "update_date";
	public static final String SYNC_DATE_TIME = "sync_date_time";

	/**
	 * Ten names, read by getModel at positions 0 to 9; queries should pass this array so the
	 * positions match.
	 */
	public static final String[] COLUMN = new String[] { ID,
			EXPENSE_CATEGORY_ID, EXPENSE_CATEGORY, DESCRIPTION,
			EXPENSE_CATEGORY_STATUS, CREATE_BY, UPDATE_BY, CREATE_DATE,
			UPDATE_DATE, SYNC_DATE_TIME };

	public static final String TABLE_NAME = "TableExpenseCategory";
	/**
	 * All fields are text, so sorting or comparing sync_date_time and the other dates works on
	 * their string form.
	 */
	public static final String TABLE_CREATE = "create table " + TABLE_NAME
			+ " (row_id integer primary key autoincrement," + ID
			+ " text," + EXPENSE_CATEGORY_ID + " text," + EXPENSE_CATEGORY
			+ " text," + DESCRIPTION + " text," + EXPENSE_CATEGORY_STATUS
			+ " text," + CREATE_BY + " text," + UPDATE_BY + " text,"
			+ CREATE_DATE + " text," + UPDATE_DATE + " text,"
			+ SYNC_DATE_TIME + " text)";
	public DatabaseHelper dbhelper;
	public SQLiteDatabase db;

	public TableExpenseCategory(Context ctx) {
		dbhelper = new DatabaseHelper(ctx);
	}

	/**
	 * Every column is set, so updateData with a model replaces all ten stored fields in the
	 * matched rows.
	 */
	public ContentValues getContentValue(ExpenseCategoryModel obj) {
		ContentValues cv = new ContentValues();

		cv.put(ID, obj.id);
		cv.put(EXPENSE_CATEGORY_ID, obj.expense_category_id);
		cv.put(EXPENSE_CATEGORY, obj.expense_category);
		cv.put(DESCRIPTION, obj.description);
		cv.put(EXPENSE_CATEGORY_STATUS, obj.expense_category_status);
		cv.put(CREATE_BY, obj.create_by);
		cv.put(UPDATE_BY, obj.update_by);
		cv.put(CREATE_DATE, obj.create_date);
		cv.put(UPDATE_DATE, obj.update_date);
		cv.put(SYNC_DATE_TIME, obj.sync_date_time);		

		return cv;
	}

	/**
	 * Each call replaces db with the helper's writable database; the methods below call it
	 * themselves.
	 */
	public TableExpenseCategory open() {
		db = dbhelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Requires an earlier open(), since db stays null until then.
		db.close();
	}

	public void insertData(ExpenseCategoryModel obj) {
		open();
		db.insertOrThrow(TABLE_NAME, null, getContentValue(obj));
		close();
	}

	public void updateData(ExpenseCategoryModel obj, String whereClause,
			String[] whereArgs) {
		open();
		db.update(TABLE_NAME, getContentValue(obj), whereClause, whereArgs);
		close();
	}

	public void updateData(ContentValues cv, String whereClause,
			String[] whereArgs) {
		open();
		// Only the columns present in cv change; the row count from update is not passed back.
		db.update(TABLE_NAME, cv, whereClause, whereArgs);
		close();
	}

	/** Select Single Model **/
	public ExpenseCategoryModel select_single_model(String[] columns, String selection,
			String[] selectionArgs, boolean distinct, String groupBy,
			String having, String orderBy, String limit) {
		ExpenseCategoryModel obj = null;
		open();
		Cursor cursor = db.query(distinct, TABLE_NAME, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);

		// Every row overwrites obj, so with rows A, B and C in orderBy order, C is returned; no
		// rows gives null.
		if (cursor.moveToFirst()) {
			do {
				obj = getModel(cursor);
			} while (cursor.moveToNext());
		}
		cursor.close();
		close();
		return obj;
	}

	/** Select List Model **/
	public List<ExpenseCategoryModel> select_list_model(String[] columns,
			String selection, String[] selectionArgs, boolean distinct,
			String groupBy, String having, String orderBy, String limit) {
		ExpenseCategoryModel obj = null;
		open();
		List<ExpenseCategoryModel> dataslist = new ArrayList<>();

		Cursor cursor = db.query(distinct, TABLE_NAME, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);

		// Collects one model per row; an empty result gives an empty list, never null.
		if (cursor.moveToFirst()) {
			do {
				obj = getModel(cursor);
				dataslist.add(obj);
			} while (cursor.moveToNext());
		}
		cursor.close();
		close();
		return dataslist;
	}

	/**
	 * Delete rows matching the given expense category id
	 **/
	public void special_delete(String expense_category_id) {
		open();
		// Matches on expense_category_id, the second column, not on row_id or id, and removes
		// every row that has the value.
		db.delete(TABLE_NAME, EXPENSE_CATEGORY_ID + "=?", new String[] { expense_category_id });
		close();
	}

	/**
	 * Delete all row from database
	 **/
	public void delete_all() {
		open();
		db.delete(TABLE_NAME, null, null);
		close();
	}

	/** Get Model From Table **/
	public ExpenseCategoryModel getModel(Cursor cursor) {
		return new ExpenseCategoryModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
				cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
				cursor.getString(8), cursor.getString(9));
	}
}
