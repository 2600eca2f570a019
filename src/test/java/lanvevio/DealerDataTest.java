/*
 * Tests that edits made through DlgHaendler go into the dealer row of an order, and that the
 * order's post writes them or refuses them. text finds a bound component by its name anywhere in
 * the dialog's component tree.
 */
package lanvevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import lanvevio.dbobjects.YROBestellung;
import lanvevio.dbobjects.YROHaendler;
import lanvevio.forms.DlgHaendler;
import projektY.base.YUserException;

public class DealerDataTest {

  /**
   * Searches the nested tree through StartTest.components and fails with the name as message if no
   * component carries it. The cast fails if the match is not a text component.
   */
  static JTextComponent text(DlgHaendler dialog, String name) {
    for (Component c : StartTest.components(dialog.getContentPane())) {
      if (name.equals(c.getName()))
        return (JTextComponent) c;
    }
    throw new AssertionError(name);
  }

  @Test
  public void correctionsInTheDialogAreSavedWithTheOrder() throws Exception {
    YROBestellung order = new YROBestellung(TestDb.freshSession());
    // Order 2 is used because its dealer has no delivery address yet, as the assertions below
    // show.
    order.fetch(2);
    DlgHaendler dialog = new DlgHaendler(null, (YROHaendler) order.getRowObject("haendler"));
    text(dialog, "telefon").setText("0662 999");
    text(dialog, "lief_plz").setText("4020");
    text(dialog, "lief_ort").setText("Linz");
    order.post();
    assertEquals("0662 999", TestDb.value("SELECT telefon FROM kontaktdaten WHERE kontdat_id=2"));
    // the dealer had no delivery address: it is inserted with the next key of seq_anschriften
    assertEquals(6, TestDb.value("SELECT liefanschr_id FROM haendler WHERE haendler_id=2"));
    assertEquals("Linz", TestDb.value("SELECT ort FROM anschriften WHERE anschr_id=6"));
    assertFalse(order.hasChanged());

    // Fetching another order refreshes the same dialog, so it shows the dealer of order 1 without
    // being rebuilt.
    order.fetch(1);
    assertEquals("Radhaus Berlin", text(dialog, "firma").getText());
    assertEquals("Berlin", text(dialog, "lief_ort").getText());
  }

  @Test
  public void emptyRequiredAliasFieldStopsTheSave() throws Exception {
    YROBestellung order = new YROBestellung(TestDb.freshSession());
    order.fetch(1);
    DlgHaendler dialog = new DlgHaendler(null, (YROHaendler) order.getRowObject("haendler"));
    // Blanking both fields makes the save fail with a message that names eMail. The check below
    // shows that fax keeps its stored value.
    text(dialog, "email").setText("");
    text(dialog, "fax").setText("");
    YUserException e = assertThrows(YUserException.class, order::post);
    assertTrue(e.getMessage().contains("eMail"));
    assertEquals("030 1235", TestDb.value("SELECT fax FROM kontaktdaten WHERE kontdat_id=1"));
  }
}
