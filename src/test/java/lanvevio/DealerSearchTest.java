/*
 * Tests the dealer search in two ways. The first goes through the SDlgHaendler dialog: its
 * PanHaendlersuche panel is found in the component tree, and its private fields are read by
 * reflection through OrderSearchTest.field. The second applies single filters to YEVHaendler
 * directly. firms returns the firm names sorted, so the assertions do not depend on row order.
 */
package lanvevio;

import static lanvevio.OrderSearchTest.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import lanvevio.dbobjects.YEVHaendler;
import lanvevio.forms.SDlgHaendler;
import lanvevio.panels.PanHaendlersuche;

public class DealerSearchTest {

  /**
   * Reads the rows by index up to getRowCount; sort(null) uses the natural String order.
   */
  static List<String> firms(YEVHaendler list) throws Exception {
    List<String> firms = new ArrayList<String>();
    for (int i = 0; i < list.getRowCount(); i++)
      firms.add(list.getRows().get(i).getAsString("firma"));
    firms.sort(null);
    return firms;
  }

  @Test
  public void searchAndSelectADealerInTheDialog() throws Exception {
    SDlgHaendler dialog = new SDlgHaendler(null, TestDb.freshSession());
    PanHaendlersuche panel = (PanHaendlersuche) StartTest.components(dialog.getContentPane()).stream()
        .filter(c -> c instanceof PanHaendlersuche).findFirst().get();
    JTextField name = field(panel, "fldFilterName");
    JTextField max = field(panel, "fldMaxResults");
    AbstractButton search = field(panel, "cmdRequery");
    JLabel more = field(panel, "lblMoreResults");

    // With a limit of 1 and two matching dealers the more-results label shows. With a limit of 50
    // it hides and both rows are listed.
    name.setText("Radhaus");
    max.setText("1");
    search.doClick();
    assertTrue(more.isVisible());
    max.setText("50");
    search.doClick();
    assertFalse(more.isVisible());
    assertEquals(2, OrderSearchTest.<JTable>field(panel, "tblHaendler").getRowCount());

    // Narrowing the search to one dealer leaves its row selected at index 0, so cmdSelect picks
    // dealer 1.
    name.setText("Radhaus B");
    search.doClick();
    assertEquals(0, OrderSearchTest.<JTable>field(panel, "tblHaendler").getSelectedRow());
    OrderSearchTest.<AbstractButton>field(dialog, "cmdSelect").doClick();
    assertEquals(1, dialog.getHaendlerId());
    assertEquals("Radhaus Berlin", dialog.getHaendler());
  }

  @Test
  public void prefixFilters() throws Exception {
    YEVHaendler list = new YEVHaendler(TestDb.freshSession());
    // Each filter is checked on its own. clearFilterValues between the fetches keeps an earlier
    // filter from narrowing a later one.
    list.setFilterValue("land_id", "2");
    list.fetch();
    assertEquals(List.of("Bike Gruber"), firms(list));

    list.clearFilterValues();
    list.setFilterValue("kundennr", "K10");
    list.fetch();
    assertEquals(List.of("Radhaus Berlin", "Radhaus M\u00fcnchen"), firms(list));

    list.clearFilterValues();
    // firma matches only from the start of the name, so Berlin, which appears inside Radhaus
    // Berlin, finds nothing.
    list.setFilterValue("firma", "Berlin");
    list.fetch();
    assertEquals(0, list.getRowCount());
  }
}
