package lanvevio;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;

/** Makes the test database from the shipped schema and the test data, and opens sessions on it. */
public class TestDb {

  static final String HOST = System.getenv().getOrDefault("LANVEVIO_TEST_HOST", "127.0.0.1");
  static final String USER = "postgres";
  static final String URL = "jdbc:postgresql://" + HOST + "/lanvevio_test";

  /** A fresh database, then a session logged in as the test user. */
  public static YLanvevioSession freshSession() throws Exception {
    try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + HOST + "/postgres", USER, "");
         Statement s = c.createStatement()) {
      s.execute("DROP DATABASE IF EXISTS lanvevio_test WITH (FORCE)");
      s.execute("CREATE DATABASE lanvevio_test");
    }
    try (Connection c = DriverManager.getConnection(URL, USER, ""); Statement s = c.createStatement()) {
      s.execute(Files.readString(Paths.get("src/main/sql/schema.sql")));
      s.execute(Files.readString(Paths.get("src/test/resources/testdata.sql")));
    }
    YLanvevioDatabase db = new YLanvevioDatabase("org.postgresql.Driver", URL, Locale.GERMANY);
    return new YLanvevioSession(db, USER, "", null);
  }

  /** The first value of a query, read past the program's own connection. */
  public static Object value(String sql) throws Exception {
    try (Connection c = DriverManager.getConnection(URL, USER, ""); Statement s = c.createStatement();
         ResultSet rs = s.executeQuery(sql)) {
      return rs.next() ? rs.getObject(1) : null;
    }
  }

  public static void execute(String sql) throws Exception {
    try (Connection c = DriverManager.getConnection(URL, USER, ""); Statement s = c.createStatement()) {
      s.execute(sql);
    }
  }
}
