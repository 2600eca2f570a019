/*
 * Tests the order search in two ways. The first goes through FrmMain, setting its private filter
 * fields by reflection and clicking the search button. The second sets single filter values on
 * YRLBestellungen directly. field and ids are also used by the other test classes.
 */
package lanvevio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import lanvevio.dbobjects.YRLBestellungen;

public class OrderSearchTest {

  @SuppressWarnings("unchecked")
  static <T> T field(Object owner, String name) throws Exception {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return (T) field.get(owner);
  }

  /**
   * Primary keys in row order, so the assertions also check how the list is sorted.
   */
  static List<Integer> ids(YRLBestellungen list) throws Exception {
    List<Integer> ids = new ArrayList<Integer>();
    for (int i = 0; i < list.getRowCount(); i++)
      ids.add(list.getPkAsInt(i));
    return ids;
  }

  @Test
  public void searchButtonListsTheMatchingOrders() throws Exception {
    FrmMain frmMain = new FrmMain(TestDb.freshSession());
    this.<JTextField>field(frmMain, "fldBestelldatumAb").setText("01.12.2026");
    this.<JTextField>field(frmMain, "fldBestelldatumBis").setText("04.12.2026");
    JComboBox<?> status = field(frmMain, "cmbFilterStatus");
    status.setSelectedIndex(1); // in Bearbeitung, with "bis" as preset
    this.<AbstractButton>field(frmMain, "cmdBestellungen").doClick();

    YRLBestellungen bestellungen = field(frmMain, "bestellungen");
    // Orders 1, 2 and 4 fall inside the date range with a status up to in Bearbeitung.
    assertEquals(List.of(1, 2, 4), ids(bestellungen));
    JTable table = field(frmMain, "tblBestellungen");
    // Row 1 holds order 2, and its cells show display values, such as the formatted date, the firm
    // and the status label rather than the status number.
    assertEquals("02.12.2026", table.getValueAt(1, 1));
    assertEquals("sofort", table.getValueAt(1, 2));
    assertEquals("Bike Gruber", table.getValueAt(1, 3));
    assertEquals("in Bearbeitung", table.getValueAt(1, 4));
    // Selecting a table row moves the list's active row to it.
    table.setRowSelectionInterval(1, 1);
    assertEquals(2, bestellungen.getPkAsInt(bestellungen.getActiveRow()));
    frmMain.dispose();
  }

  @Test
  public void filterRules() throws Exception {
    YRLBestellungen list = new YRLBestellungen(TestDb.freshSession());
    // status matches exactly, so only order 2 is found. status_bis is an upper bound, and together
    // with haendler_id only order 1 is left.
    list.setFilterValue("status", "2");
    list.fetch();
    assertEquals(List.of(2), ids(list));

    list.clearFilterValues();
    list.setFilterValue("status_bis", "2");
    list.setFilterValue("haendler_id", "1");
    list.fetch();
    assertEquals(List.of(1), ids(list));

    list.clearFilterValues();
    list.setFilterValue("bestelldatum_ab", "03.12.26"); // the locale's SHORT form
    list.fetch();
    assertEquals(List.of(3, 4, 5), ids(list));

    list.clearFilterValues();
    // With no filter every order is listed, in key order.
    list.fetch();
    assertEquals(List.of(1, 2, 3, 4, 5), ids(list));
  }
}
