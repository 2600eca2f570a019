// Replacement of the projektY library, written for this project from its callers.
package projektY.database;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import projektY.base.YException;

/** A plain SQL statement whose result rows are read one after the other. */
public class YSQLQuery {

  private final YPGDatabase db;
  private List<Map<String, Object>> rows = Collections.emptyList();
  private int row = -1;

  public YSQLQuery(YPGDatabase db) {
    this.db = db;
  }

  public void execute(String sql) throws YException {
    rows = db.query(sql, Collections.emptyList(), 0);
    row = -1;
  }

  public boolean next() {
    return ++row < rows.size();
  }

  public int getInt(String column) {
    Object value = rows.get(row).get(column.toLowerCase());
    return value == null ? 0 : ((Number) value).intValue();
  }

  public void close() {
    rows = Collections.emptyList();
    row = -1;
  }
}
