// Replacement of the projektY library, written for this project from its callers.
package projektY.swing;

import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import projektY.database.YColumnDefinition;
import projektY.database.YRowObjectList;

/**
 * Shows a list's display fields under their labels in a table, refilled on each fetch; the
 * selected row is the list's active row.
 */
public class YJTableManager extends AbstractTableModel {

  private final YRowObjectList list;
  private final List<YColumnDefinition> columns;

  private YJTableManager(YRowObjectList list) {
    this.list = list;
    this.columns = list.getDispColumns();
  }

  public static YJTableManager createTableManager(JTable table, YRowObjectList list, boolean selects) {
    YJTableManager manager = new YJTableManager(list);
    table.setModel(manager);
    list.addFetchListener(manager::fireTableDataChanged);
    if (selects) {
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.getSelectionModel().addListSelectionListener(e -> list.setActiveRow(table.getSelectedRow()));
    }
    return manager;
  }

  @Override
  public int getRowCount() {
    return list.getRowCount();
  }

  @Override
  public int getColumnCount() {
    return columns.size();
  }

  @Override
  public String getColumnName(int column) {
    return columns.get(column).getLabel();
  }

  @Override
  public Object getValueAt(int row, int column) {
    YColumnDefinition definition = columns.get(column);
    return definition.format(list.getRows().get(row).get(definition.getName()), list.getSession().getLocale());
  }
}
