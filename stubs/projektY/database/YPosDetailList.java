// Replacement of the projektY library, written for this project from its callers.
package projektY.database;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;

/** The rows of a detail table that belong to the parent record, ordered by position. */
public class YPosDetailList extends YRowObjectList {

  private final YRowObject parent;
  private String fkField;

  public YPosDetailList(YSession session, int capacity, YRowObject parent) {
    super(session, capacity);
    this.parent = parent;
  }

  /** The column that holds the parent's key. */
  public YColumnDefinition addRowObjectFkField(String name) {
    fkField = name;
    addFilter(name, name + "=:value:", FieldType.INT);
    return addDBField(name, FieldType.INT).setReadOnly();
  }

  /** The position number, the list's order. */
  public YColumnDefinition addPosField(String name) {
    setOrder(new String[] {name});
    return addDBField(name, FieldType.INT);
  }

  /** Fetches the rows of the parent's current key. */
  @Override
  public void fetch() throws YException {
    clearFilterValues();
    setFilterValue(fkField, String.valueOf(parent.getPk().getValue()));
    super.fetch();
  }
}
