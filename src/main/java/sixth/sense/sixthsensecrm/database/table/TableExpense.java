/*
 * Persists expense records, 23 text fields plus a row_id key, in one SQLite table and maps them to
 * ExpenseModel objects. Every operation opens a writable database through the DatabaseHelper from
 * the constructor, runs one statement and closes it, sharing the db field between open() and
 * close(). getContentValue builds the write values and getModel rebuilds a model from a cursor by
 * position, so every read must return the columns in COLUMN order. A second select_list_model,
 * with no arguments, runs a fixed raw query that picks rows with a local attachment but an empty
 * uploaded one.
 */
package sixth.sense.sixthsensecrm.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import sixth.sense.sixthsensecrm.model.ExpenseModel;

public class TableExpense {

	/**
	 * Names the autoincrement key declared in TABLE_CREATE; it is not in COLUMN, so it is never
	 * read into a model.
	 */
	public static final String KEY_ROWID = "row_id";

	public static final String ID = "id";
	public static final String EXPENSES_ID = "expenses_id";
	public static final String EXPENSES_CATEGORY_ID = "expenses_category_id";
	public static final String EXPENSES_AMT = "expenses_amt";
	public static final String EXPENSES_NARRATION = "expenses_narration";
	public static final String EXPENSES_ATTACHMENT = "expenses_attachment";
	public static final String USER_ID = "user_id";
	public static final String USER_ALL_LEVEL = "user_all_level";
	public static final String EXPENSES_LAT = "expenses_lat";
	public static final String EXPENSES_LONG = "expenses_long";
	public static final String EXPENSES_DATE = "expenses_date";
	public static final String EXPENSES_STATUS = "expenses_status";
	public static final String EXPENSES_LOCAL_ATTACHMENT = "expenses_local_attachment";
	public static final String CREATE_BY = "create_by";
	public static final String UPDATE_BY = "update_by";
	public static final String CREATE_DATE = "create_date";
	public static final String UPDATE_DATE = "update_date";
	public static final String SYNC_DATE_TIME = "sync_date_time";
	public static final String ACTION_STATUS = "action_status";
	public static final String EXPENSES_AMT_MONTHLY = "expenses_amt_monthly";
	public static final String NOTIFICATION_STATUS = "notification_status";
	public static final String NOTIFICATION_SHOW_STATUS = "notification_show_status";
	public static final String FORM_DESCRIPTION_REPLY = "form_description_reply";

	/**
	 * The trailing numbers are the cursor positions getModel reads; adding a column means changing
	 * TABLE_CREATE, getContentValue, getModel and the raw query in select_list_model() together.
	 */
	public static final String[] COLUMN = new String[] { ID, //0
			EXPENSES_ID, //1
			EXPENSES_CATEGORY_ID, //2
			EXPENSES_AMT, //3
			EXPENSES_NARRATION, //4
			EXPENSES_ATTACHMENT, //5
			USER_ID, //6
			USER_ALL_LEVEL, //7
			EXPENSES_LAT, //8
			EXPENSES_LONG, //9
			EXPENSES_DATE, //10
			EXPENSES_STATUS, //11
			EXPENSES_LOCAL_ATTACHMENT, //12
			CREATE_BY, //13
			UPDATE_BY, //14
			CREATE_DATE, //15
			UPDATE_DATE, //16
			SYNC_DATE_TIME, //17
			ACTION_STATUS,//18
			EXPENSES_AMT_MONTHLY,//19
			NOTIFICATION_STATUS,//20
			NOTIFICATION_SHOW_STATUS,//21
			FORM_DESCRIPTION_REPLY};//22

	public static final String TABLE_NAME = "TableExpense";
	/**
	 * Every field is stored as text, including the amounts, coordinates and dates, so comparisons
	 * and sorting in a selection work on strings: "100" sorts before "20".
	 */
	public static final String TABLE_CREATE = "create table "
			+ TABLE_NAME
			+ " (row_id integer primary key autoincrement,"
			+ ID
			+ " text,"
			+ EXPENSES_ID
			+ " text,"
			+ EXPENSES_CATEGORY_ID
			+ " text,"
			+ EXPENSES_AMT
			+ " text,"
			+ EXPENSES_NARRATION
			+ " text,"
			+ EXPENSES_ATTACHMENT
			+ " text,"
			+ USER_ID
			+ " text,"
			+ USER_ALL_LEVEL
			+ " text,"
			+ EXPENSES_LAT
			+ " text,"
			+ EXPENSES_LONG
			+ " text,"
			+ EXPENSES_DATE
			+ " text,"
			+ EXPENSES_STATUS
			+ " text,"
			+ EXPENSES_LOCAL_ATTACHMENT
			+ " text,"
			+ CREATE_BY
			+ " text,"
			+ UPDATE_BY
			+ " text,"
			+ CREATE_DATE
			+ " text,"
			+ UPDATE_DATE
			+ " text,"
			+ SYNC_DATE_TIME
			+ " text,"
			+ ACTION_STATUS
			+ " text,"
			+ EXPENSES_AMT_MONTHLY
			+ " text,"
			+ NOTIFICATION_STATUS
			+ " text,"
			+ NOTIFICATION_SHOW_STATUS
			+ " text,"
			+ FORM_DESCRIPTION_REPLY
			+ " text)";
	public DatabaseHelper dbhelper;
	public SQLiteDatabase db;

	public TableExpense(Context ctx) {
		dbhelper = new DatabaseHelper(ctx);
	}

	/**
	 * Fills all 23 columns from the model, so an update with this object overwrites every stored
	 * field of the matched rows, not only the changed ones.
	 */
	public ContentValues getContentValue(ExpenseModel obj) {
		ContentValues cv = new ContentValues();
		
		System.out.println("sasasasasasasas="+obj.form_description_reply);

		cv.put(ID, obj.id);	
		cv.put(EXPENSES_ID, obj.expenses_id);
		cv.put(EXPENSES_CATEGORY_ID, obj.expenses_category_id);
		cv.put(EXPENSES_AMT, obj.expenses_amt);
		cv.put(EXPENSES_NARRATION, obj.expenses_narration);
		cv.put(EXPENSES_ATTACHMENT, obj.expenses_attachment);
		cv.put(USER_ID, obj.user_id);
		cv.put(USER_ALL_LEVEL, obj.user_all_level);
		cv.put(EXPENSES_LAT, obj.expenses_lat);
		cv.put(EXPENSES_LONG, obj.expenses_long);
		cv.put(EXPENSES_DATE, obj.expenses_date);
		cv.put(EXPENSES_STATUS, obj.expenses_status);
		cv.put(EXPENSES_LOCAL_ATTACHMENT, obj.expenses_local_attachment);
		cv.put(CREATE_BY, obj.create_by);
		cv.put(UPDATE_BY, obj.update_by);
		cv.put(CREATE_DATE, obj.create_date);
		cv.put(UPDATE_DATE, obj.update_date);
		cv.put(SYNC_DATE_TIME, obj.sync_date_time);
		cv.put(ACTION_STATUS, obj.action_status);
		cv.put(EXPENSES_AMT_MONTHLY, obj.expenses_amt_monthly);
		cv.put(NOTIFICATION_STATUS, obj.notification_status);
		cv.put(NOTIFICATION_SHOW_STATUS, obj.notification_show_status);
		cv.put(FORM_DESCRIPTION_REPLY, obj.form_description_reply);

		return cv;
	}

	public TableExpense open() {
		db = dbhelper.getWritableDatabase();
		return this;
	}

	public void close() {
		db.close();
	}

	public void insertData(ExpenseModel obj) {
		open();
		// insertOrThrow throws SQLException on failure rather than returning -1.
		db.insertOrThrow(TABLE_NAME, null, getContentValue(obj));
		close();
	}

	public void updateData(ExpenseModel obj, String whereClause,
			String[] whereArgs) {
		open();
		db.update(TABLE_NAME, getContentValue(obj), whereClause, whereArgs);
		close();
	}

	public void updateData(ContentValues cv, String whereClause,
			String[] whereArgs) {
		open();
		// Use this overload to change only some columns: only the keys present in cv are written,
		// and the returned row count is dropped.
		db.update(TABLE_NAME, cv, whereClause, whereArgs);
		close();
	}

	/** Select Single Model **/
	public ExpenseModel select_single_model(String[] columns, String selection,
			String[] selectionArgs, boolean distinct, String groupBy,
			String having, String orderBy, String limit) {
		ExpenseModel obj = null;
		open();
		// getModel reads 23 positions; a columns array that is shorter than COLUMN or in another
		// order breaks that mapping, and null puts row_id at position 0.
		Cursor cursor = db.query(distinct, TABLE_NAME, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);

		// The loop keeps only the last row, so the result depends on orderBy; null is returned
		// when no row matches.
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
	public List<ExpenseModel> select_list_model(String[] columns,
			String selection, String[] selectionArgs, boolean distinct,
			String groupBy, String having, String orderBy, String limit) {
		ExpenseModel obj = null;
		open();
		List<ExpenseModel> dataslist = new ArrayList<ExpenseModel>();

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
	public List<ExpenseModel> select_list_model() {
		ExpenseModel obj = null;
		open();
		List<ExpenseModel> dataslist = new ArrayList<ExpenseModel>();
		//-- here list will contain those entry for whom image has not been uploaded yet
		String query="SELECT  "+
				ID+" ,"+
				EXPENSES_ID+" ,"+
				EXPENSES_CATEGORY_ID+" ,"+
				EXPENSES_AMT+" ,"+
				EXPENSES_NARRATION+" ,"+
				EXPENSES_ATTACHMENT+" ,"+
				USER_ID+" ,"+
				USER_ALL_LEVEL+" ,"+
				EXPENSES_LAT+" ,"+
				EXPENSES_LONG+" ,"+
				EXPENSES_DATE+" ,"+
				EXPENSES_STATUS+" ,"+
				EXPENSES_LOCAL_ATTACHMENT+" ,"+
				CREATE_BY+" ,"+
				UPDATE_BY+" ,"+
				CREATE_DATE+" ,"+
				UPDATE_DATE+" ,"+
				SYNC_DATE_TIME+" ,"+
				ACTION_STATUS+" ,"+
				EXPENSES_AMT_MONTHLY+" ,"+
				NOTIFICATION_STATUS+" ,"+
				NOTIFICATION_SHOW_STATUS+" ,"+
				FORM_DESCRIPTION_REPLY+
				" FROM "+TABLE_NAME+
				" WHERE "+EXPENSES_ATTACHMENT+" ='' AND "+EXPENSES_LOCAL_ATTACHMENT+" !=''";
		
		// The SELECT lists the fields in the same order as COLUMN, so getModel's positions line
		// up. A row with NULL in either attachment column matches neither = '' nor != '' and is
		// left out; only rows whose uploaded attachment is an empty string and whose local
		// attachment is a non-empty value come back.
		Cursor cursor = db.rawQuery(query, null);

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
	 * Delete rows matching the given expense id
	 **/
	public void special_delete(String expenses_id) {
		open();
		// Matches on expenses_id and removes every row that has it.
		db.delete(TABLE_NAME, EXPENSES_ID + "=?", new String[] { expenses_id });
		close();
	}

	/**
	 * Delete all row from database
	 **/
	public void delete_all() {
		open();
		// Removes all rows in one statement; the AUTOINCREMENT counter for row_id is not reset, so
		// new rows keep counting up.
		db.delete(TABLE_NAME, null, null);
		close();
	}

	/** Get Model From Table **/
	public ExpenseModel getModel(Cursor cursor) {
		// Passes cursor positions 0 through 22 in order as the 23 constructor arguments, each read
		// with getString.
		return new ExpenseModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
				cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
				cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12),
				cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16),
				cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20),
				cursor.getString(21), cursor.getString(22));
	}	
	
}
