// Replacement of the projektY library, written for this project from its callers.
package projektY.database;

import java.util.Map;

import projektY.base.YException;
import projektY.base.YProgramException;

/** One row of a list, read by field name. */
public class YRowValues {

  private final YRowObjectList list;
  private final Map<String, Object> values;

  YRowValues(YRowObjectList list, Map<String, Object> values) {
    this.list = list;
    this.values = values;
  }

  public Object get(String name) {
    return values.get(name);
  }

  private Object getChecked(String name) throws YException {
    if (!values.containsKey(name))
      throw new YProgramException(list, "Das Feld " + name + " gibt es in der Liste nicht.");
    return values.get(name);
  }

  public int getAsInt(String name) throws YException {
    Object value = getChecked(name);
    if (value instanceof Number)
      return ((Number) value).intValue();
    try {
      return Integer.parseInt(String.valueOf(value));
    } catch (NumberFormatException e) {
      throw new YException("Das Feld " + name + " ist keine Zahl: " + value);
    }
  }

  public String getAsString(String name) throws YException {
    Object value = getChecked(name);
    return value == null ? "" : value.toString();
  }

  /** The list's to-string field(s), joined. */
  @Override
  public String toString() {
    StringBuilder text = new StringBuilder();
    for (String name : list.toStringFields) {
      if (text.length() > 0)
        text.append(list.toStringSeparator);
      Object value = values.get(name);
      text.append(value == null ? "" : value);
    }
    return text.toString();
  }
}
