// Replacement of the projektY library, written for this project from its callers.
package projektY.database;

import java.util.GregorianCalendar;
import java.util.Locale;

import projektY.base.YException;

/** Keeps the database and the user of a session; the login is the subclass's. */
public class YSession {

  private final YPGDatabase database;
  private final String user;

  public YSession(YPGDatabase database, String user, String password) throws YException {
    this.database = database;
    this.user = user;
  }

  public YPGDatabase getDatabase() {
    return database;
  }

  public String getUser() {
    return user;
  }

  public Locale getLocale() {
    return database.getLocale();
  }

  /** A new calendar set to today. */
  public GregorianCalendar getCal() {
    return new GregorianCalendar(getLocale());
  }
}
