/*
 * Gives the card list and card detail screens cursors over card_insert. One shared instance holds
 * a DataBaseHandle built on the application context, so it never keeps an activity alive. Callers
 * own the returned cursors and must close them.
 */
package sixth.sense.sixthsensecrm.screen;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

/**
 * Reads the business cards that DataBaseHandle keeps in card_insert. That table declares no id
 * column, so SQLite's rowid serves as the card id.
 */
public class ProfileDao {

  private static ProfileDao instance;
  private final DataBaseHandle dataBaseHandle;

  private ProfileDao(Context context) {
    dataBaseHandle = new DataBaseHandle(context.getApplicationContext());
  }

  /**
   * synchronized so two threads calling at once still end up with one instance. Only the first
   * caller's context is used.
   */
  public static synchronized ProfileDao getInstance(Context context) {
    if (instance == null) {
      instance = new ProfileDao(context);
    }
    return instance;
  }

  /**
   * Columns: 0 the id, 1 the name, 2 the company. Null when the table can't be read.
   */
  public Cursor loadDataForMinimalList() {
    try {
      return dataBaseHandle.getReadableDatabase().rawQuery("SELECT rowid, name, company FROM card_insert", null);
    } catch (SQLException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Every column of the card with this id, by the names DataBaseHandle declares.
   */
  public Cursor loadProfile(int id) {
    // Unlike the list query, this one does not catch SQLException, so a read failure reaches the
    // caller. An id with no row gives an empty cursor, not null.
    return dataBaseHandle.getReadableDatabase().rawQuery("SELECT * FROM card_insert WHERE rowid=?",
        new String[]{String.valueOf(id)});
  }
}
