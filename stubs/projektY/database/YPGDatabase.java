// Replacement of the projektY library, written for this project from its callers.
package projektY.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import projektY.base.YException;

/**
 * A PostgreSQL database reached over JDBC. Every statement goes through ensureConnection first, so
 * a subclass can reconnect a connection that the timeout closed.
 */
public abstract class YPGDatabase {

  private final String url;
  private final Locale locale;
  private Connection connection;
  private boolean sqlLog;
  private volatile int timeout;

  protected boolean inTransaction;
  /** Set while a posting runs: its first write, or nextId, begins the transaction. */
  protected boolean initializedTransaction;
  protected YSQLQuery sqlQuery;
  protected volatile Thread timeoutManager;

  public YPGDatabase(String driver, String url, Locale locale) throws YException {
    try {
      Class.forName(driver);
    } catch (ClassNotFoundException e) {
      throw new YException("Der Datenbanktreiber " + driver + " wurde nicht gefunden.");
    }
    this.url = url;
    this.locale = locale;
    sqlQuery = new YSQLQuery(this);
  }

  /** The next key of the table, taken inside the running transaction. */
  public abstract int nextId(String tableName) throws YException;

  public void connect(String user, String password) throws YException {
    disconnect();
    try {
      connection = DriverManager.getConnection(url, user, password);
    } catch (SQLException e) {
      throw new YException(e.getMessage());
    }
  }

  public synchronized void disconnect() {
    inTransaction = false;
    if (connection != null) {
      try {
        connection.close();
      } catch (SQLException e) {
        // the connection is dropped all the same
      }
      connection = null;
    }
  }

  public boolean isConnected() {
    return connection != null;
  }

  public Connection getConnection() {
    return connection;
  }

  public Locale getLocale() {
    return locale;
  }

  public void setSqlLog(boolean sqlLog) {
    this.sqlLog = sqlLog;
  }

  /**
   * Seconds without a statement after which the connection is closed; 0 switches it off. Each
   * interrupt of the timeoutManager thread starts the count again.
   */
  public synchronized void setTimeout(int seconds) {
    timeout = seconds;
    if (timeoutManager != null)
      timeoutManager.interrupt();
    timeoutManager = null;
    if (seconds > 0) {
      timeoutManager = new Thread(this::watchTimeout, "YPGDatabase-Timeout");
      timeoutManager.setDaemon(true);
      timeoutManager.start();
    }
  }

  private void watchTimeout() {
    Thread me = Thread.currentThread();
    while (timeoutManager == me) {
      try {
        Thread.sleep(timeout * 1000L);
        synchronized (this) {
          if (Thread.interrupted() || timeoutManager != me)
            continue;
          if (connection != null)
            connection.close();
        }
        Thread.sleep(Long.MAX_VALUE); // until the next use
      } catch (InterruptedException | SQLException e) {
        // a use of the database: count again
      }
    }
  }

  /** Makes sure that the connection is usable; true when it is not the one handed in. */
  protected boolean ensureConnection(Connection c) throws YException {
    if (!isConnected())
      throw new YException("Keine Verbindung zur Datenbank.");
    if (timeoutManager != null)
      timeoutManager.interrupt();
    return c != getConnection();
  }

  public void begin() throws YException {
    ensureConnection(connection);
    try {
      getConnection().setAutoCommit(false);
    } catch (SQLException e) {
      throw new YException(e.getMessage());
    }
    inTransaction = true;
  }

  public void commit() throws YException {
    try {
      if (inTransaction) {
        connection.commit();
        connection.setAutoCommit(true);
      }
    } catch (SQLException e) {
      throw new YException(e.getMessage());
    } finally {
      inTransaction = false;
      initializedTransaction = false;
    }
  }

  public void rollback() {
    try {
      if (inTransaction) {
        connection.rollback();
        connection.setAutoCommit(true);
      }
    } catch (SQLException e) {
      // a lost connection has rolled back already
    } finally {
      inTransaction = false;
      initializedTransaction = false;
    }
  }

  private PreparedStatement prepare(String sql, List<Object> params) throws YException, SQLException {
    ensureConnection(connection);
    if (initializedTransaction && !inTransaction)
      begin();
    if (sqlLog)
      System.out.println(params.isEmpty() ? sql : sql + "  " + params);
    PreparedStatement statement = getConnection().prepareStatement(sql);
    for (int i = 0; i < params.size(); i++) {
      if (params.get(i) == null)
        statement.setNull(i + 1, Types.NULL);
      else
        statement.setObject(i + 1, params.get(i));
    }
    return statement;
  }

  /** Runs a SELECT; each row maps the lower-case column labels to their values. */
  List<Map<String, Object>> query(String sql, List<Object> params, int maxRows) throws YException {
    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    try (PreparedStatement statement = prepare(sql, params)) {
      statement.setMaxRows(Math.max(maxRows, 0));
      ResultSet rs = statement.executeQuery();
      ResultSetMetaData meta = rs.getMetaData();
      while (rs.next()) {
        Map<String, Object> row = new HashMap<String, Object>();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
          Object value;
          switch (meta.getColumnType(i)) {
            case Types.DATE: value = rs.getDate(i); break;
            case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
            case Types.NUMERIC: case Types.DECIMAL: case Types.REAL: case Types.DOUBLE:
            case Types.BIT: case Types.BOOLEAN: value = rs.getObject(i); break;
            default: value = rs.getString(i);
          }
          row.put(meta.getColumnLabel(i).toLowerCase(), value);
        }
        rows.add(row);
      }
    } catch (SQLException e) {
      throw new YException(e.getMessage());
    }
    return rows;
  }

  /** Runs an INSERT or UPDATE; gives the number of rows. */
  int update(String sql, List<Object> params) throws YException {
    try (PreparedStatement statement = prepare(sql, params)) {
      return statement.executeUpdate();
    } catch (SQLException e) {
      throw new YException(e.getMessage());
    }
  }
}
