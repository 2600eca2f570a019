// Replacement of the projektY library, written for this project from its callers.
package projektY.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import projektY.base.YException;
import projektY.base.YLookUpDomain;
import projektY.base.YProgramException;
import projektY.base.YUserException;
import projektY.database.YColumnDefinition.FieldType;

/**
 * One record of a table with its sub-records (whose keys stand in its columns) and its detail
 * lists, loaded and saved as a whole. Listeners (the panel managers) are told after fetch and
 * revert.
 */
public class YRowObject {

  private final YSession session;
  private final Map<String, YColumnDefinition> fields;
  private final Map<YRowObject, YColumnDefinition> subRecords = new LinkedHashMap<YRowObject, YColumnDefinition>();
  private final List<YPosDetailList> detailLists = new ArrayList<YPosDetailList>();
  private final List<Runnable> listeners = new ArrayList<Runnable>();
  private YColumnDefinition pk;
  private String tableName;
  private String name;
  private String label;
  private String toStringField;
  private String sqlSelect;

  public YRowObject(YSession session, int capacity) {
    this.session = session;
    this.fields = new LinkedHashMap<String, YColumnDefinition>(capacity * 2);
  }

  public YSession getSession() {
    return session;
  }

  private YColumnDefinition addField(String name, FieldType type) {
    YColumnDefinition field = new YColumnDefinition(name, type);
    fields.put(name, field);
    return field;
  }

  /** The key; a record that is not shown to the user passes shown = false. */
  public YColumnDefinition addPkField(String name, boolean shown) {
    pk = addField(name, FieldType.INT).setReadOnly();
    return pk;
  }

  YColumnDefinition getPk() {
    return pk;
  }

  public YColumnDefinition addDBField(String name, FieldType type) {
    return addField(name, type);
  }

  /** A column whose value is a key of the list's keyField. */
  public YColumnDefinition addLookUpDBField(String name, YRowObjectList list, String keyField) {
    YColumnDefinition field = addField(name, list.getColumn(keyField).getType());
    field.lookUpList = list;
    field.lookUpKey = keyField;
    return field;
  }

  public YColumnDefinition addLookUpDomainField(String name, YLookUpDomain domain) {
    YColumnDefinition field = addField(name, FieldType.SHORT);
    field.domain = domain;
    return field;
  }

  /** The sub-record whose key stands in this record's column fkField. */
  public void addRowObject(YRowObject subRecord, String fkField) {
    subRecords.put(subRecord, addField(fkField, FieldType.INT));
  }

  /** The field of that name, or null. */
  public YColumnDefinition getFieldValue(String name) {
    return fields.get(name);
  }

  /** A sub-record's field, shown under another name. */
  public YColumnDefinition addAliasField(String name, YColumnDefinition fieldValue) {
    YColumnDefinition field = new YColumnDefinition(name, fieldValue.getType());
    field.alias = fieldValue;
    fields.put(name, field);
    return field;
  }

  public void addDetailList(YPosDetailList list) {
    detailLists.add(list);
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setToStringField(String toStringField) {
    this.toStringField = toStringField;
  }

  /** A SELECT that the key condition is added to. */
  public void setSQLSelect(String sqlSelect) {
    this.sqlSelect = sqlSelect;
  }

  public void finalizeDefinition() {
    if (sqlSelect == null)
      sqlSelect = "SELECT * FROM " + tableName;
  }

  /** Called after fetch and revert. */
  public void addChangeListener(Runnable listener) {
    listeners.add(listener);
  }

  private void changed() {
    for (Runnable listener : listeners)
      listener.run();
  }

  /** The fields of this table's row: no aliases. */
  private List<YColumnDefinition> ownFields() {
    List<YColumnDefinition> own = new ArrayList<YColumnDefinition>();
    for (YColumnDefinition field : fields.values()) {
      if (field.alias == null)
        own.add(field);
    }
    return own;
  }

  /** Loads the row, each sub-record by its key and each detail list by this key. */
  public void fetch(int id) throws YException {
    List<Map<String, Object>> rows = session.getDatabase().query(
        sqlSelect + " WHERE " + tableName + "." + pk.getName() + "=?", Collections.singletonList(id), 0);
    if (rows.isEmpty())
      throw new YException(label + " " + id + " wurde nicht gefunden.");
    for (YColumnDefinition field : ownFields()) {
      if (!rows.get(0).containsKey(field.getName()))
        throw new YProgramException(this, "Die Spalte " + field.getName() + " fehlt in " + tableName + ".");
      field.value = field.savedValue = field.fromDb(rows.get(0).get(field.getName()));
    }
    for (Map.Entry<YRowObject, YColumnDefinition> sub : subRecords.entrySet()) {
      if (sub.getValue().value == null)
        sub.getKey().clear();
      else
        sub.getKey().fetch((Integer) sub.getValue().value);
    }
    for (YPosDetailList list : detailLists)
      list.fetch();
    changed();
  }

  /** Leaves the record new and empty. */
  private void clear() {
    for (YColumnDefinition field : ownFields())
      field.value = field.savedValue = null;
    for (YRowObject sub : subRecords.keySet())
      sub.clear();
    changed();
  }

  public boolean hasChanged() throws YException {
    for (YColumnDefinition field : ownFields()) {
      if (field.hasChanged())
        return true;
    }
    for (YRowObject sub : subRecords.keySet()) {
      if (sub.hasChanged())
        return true;
    }
    return false;
  }

  /**
   * Writes the changes in one transaction; afterwards revert goes back to the saved values. A
   * record that was never loaded writes nothing; new sub-records are written with their parent.
   */
  public void post() throws YException {
    if (pk.value == null)
      return;
    checkNotNull();
    YPGDatabase db = session.getDatabase();
    db.initializedTransaction = true;
    try {
      write(db);
      db.commit();
    } catch (YException e) {
      db.rollback();
      restoreKeys();
      throw e;
    }
    accept();
  }

  private void checkNotNull() throws YException {
    for (YColumnDefinition field : fields.values()) {
      Object value = field.getValue();
      if (field.isNotNull() && (value == null || "".equals(value)))
        throw new YUserException("Das Feld \"" + field.getLabel() + "\" darf nicht leer sein.");
    }
    for (YRowObject sub : subRecords.keySet()) {
      if (sub.hasChanged())
        sub.checkNotNull();
    }
  }

  /** Changed sub-records first, so that their keys are known; then this table's changed columns. */
  private void write(YPGDatabase db) throws YException {
    for (Map.Entry<YRowObject, YColumnDefinition> sub : subRecords.entrySet()) {
      if (sub.getKey().hasChanged()) {
        sub.getKey().write(db);
        sub.getValue().value = sub.getKey().pk.value;
      }
    }
    List<String> columns = new ArrayList<String>();
    List<Object> params = new ArrayList<Object>();
    boolean insert = pk.value == null;
    if (insert)
      pk.value = db.nextId(tableName);
    for (YColumnDefinition field : ownFields()) {
      if (!field.isReadOnly() && (insert ? field.value != null : field.hasChanged())) {
        columns.add(field.getName());
        params.add(field.value);
      }
    }
    if (insert) {
      columns.add(0, pk.getName());
      params.add(0, pk.value);
      db.update("INSERT INTO " + tableName + " (" + String.join(", ", columns) + ") VALUES ("
          + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")", params);
    } else if (!columns.isEmpty()) {
      params.add(pk.value);
      db.update("UPDATE " + tableName + " SET " + String.join("=?, ", columns) + "=? WHERE "
          + pk.getName() + "=?", params);
    }
  }

  /** After a failed post: records that were new are new again. */
  private void restoreKeys() {
    if (pk.savedValue == null)
      pk.value = null;
    for (Map.Entry<YRowObject, YColumnDefinition> sub : subRecords.entrySet()) {
      if (sub.getKey().pk.savedValue == null)
        sub.getValue().value = sub.getValue().savedValue;
      sub.getKey().restoreKeys();
    }
  }

  private void accept() {
    for (YColumnDefinition field : ownFields())
      field.savedValue = field.value;
    for (YRowObject sub : subRecords.keySet())
      sub.accept();
  }

  /** Back to the values as loaded or last saved. */
  public void revert() throws YException {
    for (YColumnDefinition field : ownFields())
      field.value = field.savedValue;
    for (YRowObject sub : subRecords.keySet())
      sub.revert();
    changed();
  }

  public YPosDetailList getDetailList(String name) {
    for (YPosDetailList list : detailLists) {
      if (name.equals(list.getName()))
        return list;
    }
    return null;
  }

  /** The sub-record of the name set with setName. */
  public YRowObject getRowObject(String name) throws YException {
    for (YRowObject sub : subRecords.keySet()) {
      if (name.equals(sub.name))
        return sub;
    }
    throw new YProgramException(this, "Den Unterdatensatz " + name + " gibt es nicht.");
  }

  @Override
  public String toString() {
    if (toStringField == null)
      return String.valueOf(label);
    Object value = fields.get(toStringField).getValue();
    return value == null ? "" : value.toString();
  }
}
