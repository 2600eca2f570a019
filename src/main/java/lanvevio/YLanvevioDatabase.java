package lanvevio;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import projektY.base.YException;
import projektY.base.YProgramException;
import projektY.base.YUserException;
import projektY.database.YPGDatabase;

public class YLanvevioDatabase extends YPGDatabase {

  private PasswdRequestListener passwdRequestListener;
  private String lastUser;

  /**
   * @param driver
   * @param URL
   * @param locale
   * @throws YException
   */
  public YLanvevioDatabase(String driver, String URL, Locale locale) throws YException {
    super(driver, URL, locale);
  }

  /**
   * Gibt die nächste gültige ID eines Datensatzes einer Tabelle tableName
   * zurück. Funktioniert gemäß Definition der Basisversion nur innerhalb
   * Transaktionen.
   */
  public int nextId(String tableName) throws YException {
    // Outside a transaction, one is started only when initializedTransaction is set. Otherwise the
    // method throws.
    if (!inTransaction) {
      if (!initializedTransaction)
        throw new YException("Zur Bereitstellung von next_id muß sich die Datenbank in einer Transaktion befinden.");
      begin();
    }
    // The "vs1_" prefix is dropped, so "vs1_bestellpos" and "bestellpos" both use sequence
    // seq_bestellpos.
    if (tableName.startsWith("vs1_"))
      tableName = tableName.substring(4);
    sqlQuery.execute("SELECT nextval('seq_" + tableName + "') AS next_id");
    if (sqlQuery.next())
      return sqlQuery.getInt("next_id");
    else
      throw new YException("next_id für Tabelle " + tableName + " konnte nicht ermittelt werden.");
  }

  @Override
  public void connect(String user, String password) throws YException {
    super.connect(user, password);
    // lastUser is set only after super.connect returns, so a failed connect keeps the previous
    // user for reconnects.
    lastUser = user;
  }

  /**
   * Dient dem Anmelden an der Datenbank. Gibt die benutzer_id des Benutzers
   * zurück, der unter dem Namen user angemeldet ist.
   */
  public int login(String user, String password) throws YException {
    connect(user, password);
    // Single quotes in the name are doubled for the SQL literal, so O'Neil becomes 'O''Neil'. The
    // method returns 0 when no benutzer row has this name.
    sqlQuery.execute("SELECT benutzer_id FROM benutzer WHERE name='" + String.valueOf(user).replace("'", "''") + "'");
    if (sqlQuery.next())
      return sqlQuery.getInt("benutzer_id");
    else
      return 0;
  }

  /**
   * Setzt den PasswdRequestListener, der bei einem erforderlichen Reconnect auf
   * die Datenbank den Passwort-Dialog aufruft.
   */
  public void setPasswdRequestListener(PasswdRequestListener passwdRequestListener) {
    this.passwdRequestListener = passwdRequestListener;
  }

  /**
   * Stellt sicher, daß die Datenbank verbunden ist, und führt bei Bedarf einen
   * Reconnect aus, um Timeouts von Verbindungen sauber zu behandeln. Bei einem
   * Reconnect wird das Passwort über den PasswdRequestListener neu beschafft.
   */
  protected boolean ensureConnection(Connection dbconn) throws YException {
    boolean tryReconnect = false;
    boolean reconnected = false;
    // The check and the reconnect run under the object lock, so concurrent callers do not
    // reconnect twice.
    synchronized (this) {
      if (isConnected()) {
        try {
          // A closed connection and an error while checking are both treated as a lost connection.
          if (getConnection().isClosed())
            tryReconnect = true;
        } catch (SQLException e) {
          tryReconnect = true;
        }
      }
      else
        tryReconnect = true;
      if (tryReconnect) {
        // Ohne PasswdRequestListener kann kein Passwort erfragt werden:
        if (passwdRequestListener == null)
          throw new YProgramException(this, "PasswortRequestListener ist nicht definiert.");

        Vector<Character> passwd = new Vector<Character>(40);
        if (passwdRequestListener.requestPassword(passwd, lastUser)) {
          // After login, the vector is cleared and the char array is overwritten with zeros.
          char pwdArray[] = new char[passwd.size()];
          for (int i = 0; i < pwdArray.length; i++) {
            pwdArray[i] = passwd.get(i).charValue();
          }
          login(lastUser, new String(pwdArray));
          passwd.clear();
          for (int i = 0; i < pwdArray.length; i++) {
            pwdArray[i] = 0;
          }
          reconnected = true;
        }
        else
          throw new YUserException("Wiederherstellen der Verbindung ist nicht möglich.\n" + "Das Passwort wurde nicht angegeben.");
      }
      // Einen evtl. laufenden TimeoutManager unterbrechen:
      if (timeoutManager != null)
        timeoutManager.interrupt();
    }
    // Also returns true when the caller's dbconn is no longer the current connection, even without
    // a reconnect here.
    return reconnected || dbconn != getConnection();
  }

}
