// Replacement of the projektY library, written for this project from its callers.
package projektY.database;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import projektY.base.YLookUpDomain;
import projektY.base.YLookUpValue;
import projektY.base.YUserException;

/**
 * One field of a record or a list: its definition and, in a record, its current and its saved
 * value. An alias field stands for a field of a sub-record and reads and writes that one.
 */
public class YColumnDefinition {

  public enum FieldType { STRING, INT, SHORT, FLOAT, DATE }

  private final String name;
  private final FieldType type;
  private String label;
  private boolean notNull;
  private boolean readOnly;
  private String numFormat;
  YColumnDefinition alias;
  YRowObjectList lookUpList;
  String lookUpKey;
  YLookUpDomain domain;

  Object value;
  Object savedValue;

  YColumnDefinition(String name, FieldType type) {
    this.name = name;
    this.type = type;
    this.label = name;
  }

  public YColumnDefinition setLabel(String label) {
    this.label = label;
    return this;
  }

  public YColumnDefinition setNotNull(boolean notNull) {
    this.notNull = notNull;
    return this;
  }

  public YColumnDefinition setReadOnly() {
    this.readOnly = true;
    return this;
  }

  public YColumnDefinition setNumFormat(String numFormat) {
    this.numFormat = numFormat;
    return this;
  }

  public String getName() {
    return name;
  }

  FieldType getType() {
    return type;
  }

  public String getLabel() {
    return label;
  }

  public boolean isReadOnly() {
    return readOnly || (alias != null && alias.isReadOnly());
  }

  boolean isNotNull() {
    return notNull;
  }

  /** The field that holds the value: this one, or the one an alias stands for. */
  private YColumnDefinition target() {
    return alias == null ? this : alias.target();
  }

  public Object getValue() {
    return target().value;
  }

  public void setValue(Object value) {
    target().value = value;
  }

  boolean hasChanged() {
    return !Objects.equals(value, savedValue);
  }

  /** The items of a look-up field: YRowValues of its list or YLookUpValues of its domain; else null. */
  public List<?> getLookUpItems() {
    YColumnDefinition t = target();
    if (t.domain != null)
      return t.domain.getValues();
    return t.lookUpList == null ? null : t.lookUpList.getRows();
  }

  /** The key that a look-up item stands for. */
  public Object keyOf(Object item) {
    if (item instanceof YLookUpValue)
      return ((YLookUpValue) item).getKey();
    return item instanceof YRowValues ? ((YRowValues) item).get(target().lookUpKey) : null;
  }

  /** The look-up item of a key, or null. */
  public Object lookUp(Object key) {
    List<?> items = getLookUpItems();
    if (items != null) {
      for (Object item : items) {
        if (key != null && key.equals(keyOf(item)))
          return item;
      }
    }
    return null;
  }

  /** The value as the user reads it: in the locale's form, a look-up by its label. */
  public String format(Object value, Locale locale) {
    if (value == null)
      return "";
    Object item = lookUp(value);
    if (item != null)
      return item.toString();
    switch (type) {
      case DATE:
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(value);
      case FLOAT:
        NumberFormat nf = numFormat == null ? NumberFormat.getInstance(locale)
            : new DecimalFormat(numFormat, DecimalFormatSymbols.getInstance(locale));
        return nf.format(value);
      default:
        return value.toString();
    }
  }

  /** Text typed by the user, converted by the type; empty text is null. */
  public Object parse(String text, Locale locale) throws YUserException {
    return parse(type, text, locale);
  }

  static Object parse(FieldType type, String text, Locale locale) throws YUserException {
    if (text == null || text.length() == 0)
      return null;
    try {
      switch (type) {
        case INT: case SHORT:
          return Integer.valueOf(text.trim());
        case FLOAT:
          return NumberFormat.getInstance(locale).parse(text.trim()).doubleValue();
        case DATE:
          try {
            return new java.sql.Date(DateFormat.getDateInstance(DateFormat.MEDIUM, locale).parse(text).getTime());
          } catch (ParseException e) {
            return new java.sql.Date(DateFormat.getDateInstance(DateFormat.SHORT, locale).parse(text).getTime());
          }
        default:
          return text;
      }
    } catch (NumberFormatException | ParseException e) {
      throw new YUserException((type == FieldType.DATE ? "Ungültiges Datum: " : "Ungültige Zahl: ") + text);
    }
  }

  /** A value as JDBC gave it, in the Java type of this field. */
  Object fromDb(Object raw) {
    if (raw == null)
      return null;
    switch (type) {
      case INT: case SHORT: return ((Number) raw).intValue();
      case FLOAT: return ((Number) raw).doubleValue();
      case DATE: return raw;
      default: return raw.toString();
    }
  }
}
