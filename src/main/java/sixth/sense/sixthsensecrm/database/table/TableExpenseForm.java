/*
 * Saves expense form definitions (form id, category id, total field, option data, status, user
 * level and audit fields) in one SQLite table and maps them to ExpenseFormModel. Every operation
 * opens a writable database through the DatabaseHelper built in the constructor, runs one
 * statement and closes it, with db shared between open() and close(). getContentValue supplies the
 * values for writes; getModel rebuilds a model from cursor positions 0 to 9, so each read must
 * return the columns in COLUMN order. The select_list_model that takes no arguments reads the
 * whole table with COLUMN fixed as the projection.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.ExpenseFormModel;

public class TableExpenseForm {

	public static final String KEY_ROWID = "row_id";

	public static final String EXP_FORM_ID = "exp_form_id";
	public static final String EXP_CAT_ID = "exp_cat_id";
	public static final String EXP_TOTAL_FIELD = "exp_total_field";
	public static final String OPTION_DATA = "option_data";
	public static final String EXP_STATUS = "exp_status";
	public static final String CREATE_BY = "create_by";
	public static final String UPDATE_BY = "update_by";
	public static final String USER_ALL_LEVEL = "user_all_level";
	public static final String CREATE_DATE = "create_date";
	public static final String UPDATE_DATE = "update_date";

	/**
	 * USER_ALL_LEVEL sits at position 7, between UPDATE_BY and CREATE_DATE, and TABLE_CREATE
	 * follows the same order; getModel depends on it.
	 */
	public static final String[] COLUMN = new String[] { EXP_FORM_ID,
		EXP_CAT_ID, EXP_TOTAL_FIELD, OPTION_DATA, EXP_STATUS, CREATE_BY,
		UPDATE_BY, USER_ALL_LEVEL, CREATE_DATE, UPDATE_DATE };

	public static final String TABLE_NAME = "TableExpenseForm";
	/**
	 * row_id is the autoincrement key and is left out of COLUMN, so models never carry it.
	 */
	public static final String TABLE_CREATE = "create table " + TABLE_NAME
			+ " (row_id integer primary key autoincrement," + EXP_FORM_ID
			+ " text," + EXP_CAT_ID + " text," + EXP_TOTAL_FIELD
			+ " text," + OPTION_DATA + " text," + EXP_STATUS
			+ " text," + CREATE_BY + " text," + UPDATE_BY + " text,"
			+USER_ALL_LEVEL+" text," + CREATE_DATE + " text," + UPDATE_DATE
			+ " text)";
			
	public DatabaseHelper dbhelper;
	public SQLiteDatabase db;

	public TableExpenseForm(Context ctx) {
		dbhelper = new DatabaseHelper(ctx);
	}

	public ContentValues getContentValue(ExpenseFormModel obj) {
		
		System.out.println("sasasasasasasas="+obj);
		ContentValues cv = new ContentValues();

		// All ten columns are written, so updating with a model overwrites every field of the
		// matched rows.
		cv.put(EXP_FORM_ID, obj.exp_form_id);
		cv.put(EXP_CAT_ID, obj.exp_cat_id);
		cv.put(EXP_TOTAL_FIELD, obj.exp_total_field);
		cv.put(OPTION_DATA, obj.option_data);
		cv.put(EXP_STATUS, obj.exp_status);
		cv.put(CREATE_BY, obj.create_by);
		cv.put(UPDATE_BY, obj.update_by);
		cv.put(USER_ALL_LEVEL, obj.user_all_level);
		cv.put(CREATE_DATE, obj.create_date);
		cv.put(UPDATE_DATE, obj.update_date);
		

		return cv;
	}

	public TableExpenseForm open() {
		db = dbhelper.getWritableDatabase();
		return this;
	}

	public void close() {
		db.close();
	}

	public void insertData(ExpenseFormModel obj) {
		open();
		// insertOrThrow throws SQLException when the row cannot be inserted.
		db.insertOrThrow(TABLE_NAME, null, getContentValue(obj));
		close();
	}

	public void updateData(ExpenseFormModel obj, String whereClause,
			String[] whereArgs) {
		open();
		db.update(TABLE_NAME, getContentValue(obj), whereClause, whereArgs);
		close();
	}

	public void updateData(ContentValues cv, String whereClause,
			String[] whereArgs) {
		open();
		db.update(TABLE_NAME, cv, whereClause, whereArgs);
		close();
	}

	/** Select Single Model **/
	public ExpenseFormModel select_single_model(String[] columns, String selection,
			String[] selectionArgs, boolean distinct, String groupBy,
			String having, String orderBy, String limit) {
		ExpenseFormModel obj = null;
		open();
		// Only the last row read is kept; with limit "1" this becomes the first row under orderBy,
		// and with no match the result is null.
		Cursor cursor = db.query(distinct, TABLE_NAME, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);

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
	public List<ExpenseFormModel> select_list_model(String[] columns,
			String selection, String[] selectionArgs, boolean distinct,
			String groupBy, String having, String orderBy, String limit) {
		ExpenseFormModel obj = null;
		open();
		List<ExpenseFormModel> dataslist = new ArrayList<>();

		Cursor cursor = db.query(distinct, TABLE_NAME, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);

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
	public List<ExpenseFormModel> select_list_model() {
		ExpenseFormModel obj = null;
		open();
		List<ExpenseFormModel> dataslist = new ArrayList<>();
		//-- here list will contain every expense form row, in COLUMN order
		Cursor cursor = db.query(TABLE_NAME, COLUMN, null, null, null, null, null);

		// The query passes no selection and no ORDER BY, so every row comes back in an order
		// SQLite does not fix.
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
	 * Delete rows matching the given expense form id
	 **/
	public void special_delete(String exp_form_id) {
		open();
		// Every row whose exp_form_id equals the bound value is deleted; the id is bound, not
		// spliced into the SQL.
		db.delete(TABLE_NAME, EXP_FORM_ID + "=?", new String[] { exp_form_id });
		close();
	}

	/**
	 * Delete all row from database
	 **/
	public void delete_all() {
		open();
		// Empties the table but keeps it and its AUTOINCREMENT counter, so row_id values keep
		// rising afterward.
		db.delete(TABLE_NAME, null, null);
		close();
	}

	/** Get Model From Table **/
	public ExpenseFormModel getModel(Cursor cursor) {
		// Passes cursor positions 0 to 9, read with getString, as the ten constructor arguments in
		// order.
		return new ExpenseFormModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
				cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
				cursor.getString(9));
	}	
	
}
