// Replacement of the projektY library, written for this project from its callers.
package projektY.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import projektY.base.YException;
import projektY.base.YLookUpDomain;
import projektY.base.YProgramException;
import projektY.database.YColumnDefinition.FieldType;

/**
 * The rows of a SELECT, narrowed by the filters that have a value, in the set order and up to
 * maxRows rows. Listeners (the table managers) are told after each fetch.
 */
public class YRowObjectList {

  private final YSession session;
  private final Map<String, YColumnDefinition> columns;
  private String name;
  private String label;
  private String tableName;
  private String sqlSelect;
  private String pkName;
  private String[] order;
  private String[] dispFields;
  String[] toStringFields = new String[0];
  String toStringSeparator = "";
  private final Map<String, String> filterConditions = new LinkedHashMap<String, String>();
  private final Map<String, FieldType> filterTypes = new LinkedHashMap<String, FieldType>();
  private final Map<String, Object> filterValues = new LinkedHashMap<String, Object>();
  private int maxRows;
  private boolean moreRows;
  private List<YRowValues> rows = new ArrayList<YRowValues>();
  private int activeRow = -1;
  private final List<Runnable> listeners = new ArrayList<Runnable>();

  public YRowObjectList(YSession session, int capacity) {
    this.session = session;
    this.columns = new LinkedHashMap<String, YColumnDefinition>(capacity * 2);
  }

  public YSession getSession() {
    return session;
  }

  YColumnDefinition addColumn(String name, FieldType type) {
    YColumnDefinition column = new YColumnDefinition(name, type);
    columns.put(name, column);
    return column;
  }

  public YColumnDefinition addPkField(String name) {
    pkName = name;
    return addColumn(name, FieldType.INT);
  }

  public YColumnDefinition addDBField(String name, FieldType type) {
    return addColumn(name, type);
  }

  /** A column of the SELECT only, not of the table. */
  public YColumnDefinition addROField(String name, FieldType type) {
    return addColumn(name, type).setReadOnly();
  }

  public YColumnDefinition addLookUpDomainField(String name, YLookUpDomain domain) {
    YColumnDefinition column = addColumn(name, FieldType.SHORT);
    column.domain = domain;
    return column;
  }

  YColumnDefinition getColumn(String name) {
    return columns.get(name);
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setName(String name) {
    this.name = name;
  }

  String getName() {
    return name;
  }

  public void setSQLSelect(String sqlSelect) {
    this.sqlSelect = sqlSelect;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public void setOrder(String[] order) {
    this.order = order;
  }

  /** condition holds :value:, which becomes a parameter bound by type. */
  public void addFilter(String name, String condition, FieldType type) {
    filterConditions.put(name, condition);
    filterTypes.put(name, type);
  }

  /** Without an own SELECT, the fields are selected from the table. */
  public void finalizeDefinition() {
    if (sqlSelect == null)
      sqlSelect = "SELECT " + String.join(", ", columns.keySet()) + " FROM " + tableName;
  }

  public void setDispFields(String[] dispFields) {
    this.dispFields = dispFields;
  }

  /** The fields a table shows, in order: those set, or all. */
  public List<YColumnDefinition> getDispColumns() {
    List<YColumnDefinition> disp = new ArrayList<YColumnDefinition>();
    for (String field : dispFields == null ? columns.keySet().toArray(new String[0]) : dispFields)
      disp.add(columns.get(field));
    return disp;
  }

  public void setToStringField(String name) {
    setToStringFields(new String[] {name}, "");
  }

  public void setToStringFields(String[] names, String separator) {
    toStringFields = names;
    toStringSeparator = separator;
  }

  public void clearFilterValues() {
    filterValues.clear();
  }

  /** The text is converted by the filter's type; text that does not parse is refused. */
  public void setFilterValue(String name, String text) throws YException {
    if (!filterTypes.containsKey(name))
      throw new YProgramException(this, "Den Filter " + name + " gibt es nicht.");
    filterValues.put(name, YColumnDefinition.parse(filterTypes.get(name), text, session.getLocale()));
  }

  /** 0 or less: no limit. */
  public void setMaxRows(int maxRows) {
    this.maxRows = maxRows;
  }

  public void fetch() throws YException {
    StringBuilder sql = new StringBuilder(sqlSelect);
    List<Object> params = new ArrayList<Object>();
    String and = " WHERE ";
    for (Map.Entry<String, Object> filter : filterValues.entrySet()) {
      if (filter.getValue() == null)
        continue;
      String[] parts = filterConditions.get(filter.getKey()).split(":value:", -1);
      for (int i = 1; i < parts.length; i++)
        params.add(filter.getValue());
      sql.append(and).append(String.join("?", parts));
      and = " AND ";
    }
    if (order != null)
      sql.append(" ORDER BY ").append(String.join(", ", order));
    List<YRowValues> fetched = new ArrayList<YRowValues>();
    for (Map<String, Object> raw : session.getDatabase().query(sql.toString(), params, maxRows > 0 ? maxRows + 1 : 0)) {
      Map<String, Object> values = new LinkedHashMap<String, Object>();
      for (YColumnDefinition column : columns.values())
        values.put(column.getName(), column.fromDb(raw.get(column.getName())));
      fetched.add(new YRowValues(this, values));
    }
    moreRows = maxRows > 0 && fetched.size() > maxRows;
    rows = moreRows ? fetched.subList(0, maxRows) : fetched;
    activeRow = -1;
    for (Runnable listener : listeners)
      listener.run();
  }

  /** Whether the last fetch found more rows than maxRows allowed. */
  public boolean hasMoreRows() {
    return moreRows;
  }

  public List<YRowValues> getRows() {
    return rows;
  }

  public int getRowCount() {
    return rows.size();
  }

  /** -1: none. */
  public int getActiveRow() {
    return activeRow;
  }

  public void setActiveRow(int row) {
    activeRow = row < rows.size() ? row : -1;
  }

  /** null: none. */
  public YRowValues getActiveRowValues() {
    return activeRow < 0 ? null : rows.get(activeRow);
  }

  public int getPkAsInt(int row) throws YException {
    return rows.get(row).getAsInt(pkName);
  }

  /** Called after each fetch. */
  public void addFetchListener(Runnable listener) {
    listeners.add(listener);
  }
}
