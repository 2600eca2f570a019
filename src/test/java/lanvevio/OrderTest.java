/*
 * Tests the life cycle of one YROBestellung: fetch, change, post, revert, and a failed post. It
 * also tests the discard question that FrmMain asks when another order is fetched over unsaved
 * changes. Each test starts from TestDb.freshSession, so the keys and values asserted are those of
 * the test data.
 */
package lanvevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import lanvevio.dbobjects.YROBestellung;
import projektY.base.YException;
import projektY.database.YPosDetailList;
import projektY.database.YRowObject;

public class OrderTest {

  @Test
  public void openChangeAndSaveAnOrder() throws Exception {
    YROBestellung order = new YROBestellung(TestDb.freshSession());
    // saving with no order open, even with a typed note, writes nothing and takes no key
    String state = "SELECT (SELECT count(*) FROM bestellungen) || ' ' || last_value || ' ' || is_called FROM seq_bestellungen";
    Object before = TestDb.value(state);
    order.getFieldValue("vermerk").setValue("ohne Bestellung");
    order.post();
    assertEquals(before, TestDb.value(state));
    order.fetch(1);
    assertEquals("Radhaus Berlin", order.getFieldValue("haendler").getValue());
    assertEquals("Bitte schnell", order.getFieldValue("mitteilung").getValue());
    // summe is compared as a Double within a tolerance.
    assertEquals(109.9, (Double) order.getFieldValue("summe").getValue(), 0.001);
    YPosDetailList positions = order.getDetailList("bestellpos");
    assertEquals(2, positions.getRowCount());
    assertEquals("Sattel Tour", positions.getRows().get(0).getAsString("bezeichnung"));
    // A freshly fetched order counts as unchanged.
    assertFalse(order.hasChanged());

    order.getFieldValue("status").setValue(2);
    order.getFieldValue("vermerk").setValue("erledigt");
    assertTrue(order.hasChanged());
    // changed by somebody else meanwhile: only the changed columns are written
    TestDb.execute("UPDATE bestellungen SET mitteilung='neu' WHERE bestellung_id=1");
    order.post();
    assertFalse(order.hasChanged());
    assertEquals(2, ((Number) TestDb.value("SELECT status FROM bestellungen WHERE bestellung_id=1")).intValue());
    assertEquals("erledigt", TestDb.value("SELECT vermerk FROM bestellungen WHERE bestellung_id=1"));
    // mitteilung keeps the other writer's value, because the order writes only status and vermerk.
    assertEquals("neu", TestDb.value("SELECT mitteilung FROM bestellungen WHERE bestellung_id=1"));

    // Fetching again shows that the saved values come back from the database.
    order.fetch(1);
    assertEquals(2, order.getFieldValue("status").getValue());
    assertEquals("erledigt", order.getFieldValue("vermerk").getValue());
  }

  @Test
  public void closingTheDiscardQuestionKeepsTheChangedOrder() throws Exception {
    FrmMain frmMain = new FrmMain(TestDb.freshSession());
    // Emptying the start date removes the preset lower bound of the search.
    OrderSearchTest.<JTextField>field(frmMain, "fldBestelldatumAb").setText("");
    OrderSearchTest.<AbstractButton>field(frmMain, "cmdBestellungen").doClick(); // orders 1 and 4
    JTable table = OrderSearchTest.field(frmMain, "tblBestellungen");
    AbstractButton fetch = OrderSearchTest.field(frmMain, "cmdFetchBestellung");
    table.setRowSelectionInterval(0, 0);
    fetch.doClick();
    YROBestellung order = OrderSearchTest.field(frmMain, "bestellung");
    order.getFieldValue("vermerk").setValue("ungesichert");

    table.setRowSelectionInterval(1, 1);
    CountDownLatch done = new CountDownLatch(1);
    // The click runs on the event thread, where the modal question blocks it; the latch shows when
    // the click returns.
    SwingUtilities.invokeLater(() -> { fetch.doClick(); done.countDown(); });
    Window question = null;
    // Polls every 50 ms for a showing window owned by the main window, which is the question.
    while (question == null) {
      Thread.sleep(50);
      for (Window w : Window.getWindows())
        if (w.getOwner() == frmMain && w.isShowing()) question = w;
    }
    Window closed = question;
    // Closing the question window is dispatched on the event thread. The fetch must then return
    // and keep the changed order 1.
    SwingUtilities.invokeAndWait(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
    assertTrue(done.await(10, TimeUnit.SECONDS));
    // Still order 1, with the unsaved note.
    assertEquals("Radhaus Berlin", order.getFieldValue("haendler").getValue());
    assertEquals("ungesichert", order.getFieldValue("vermerk").getValue());
    frmMain.dispose();
  }

  @Test
  public void revertGoesBackToTheSavedValues() throws Exception {
    YROBestellung order = new YROBestellung(TestDb.freshSession());
    order.fetch(2);
    order.getFieldValue("vermerk").setValue("neu");
    // A change in the dealer row counts towards the order's hasChanged, and revert restores it
    // too.
    order.getRowObject("haendler").getFieldValue("telefon").setValue("1");
    assertTrue(order.hasChanged());
    order.revert();
    assertFalse(order.hasChanged());
    assertEquals("gepr\u00fcft", order.getFieldValue("vermerk").getValue());
    assertEquals("0662 777", order.getRowObject("haendler").getFieldValue("telefon").getValue());
  }

  @Test
  public void failedWriteRollsBackTheWholeOrder() throws Exception {
    YROBestellung order = new YROBestellung(TestDb.freshSession());
    order.fetch(1);
    YRowObject dealer = order.getRowObject("haendler");
    dealer.getFieldValue("firma").setValue("Radhaus Neu");
    order.getFieldValue("vermerk").setValue("x".repeat(501)); // longer than the column
    assertThrows(YException.class, order::post);
    // The dealer change is not in the database, and the order still holds its changes, so a later
    // post can try again.
    assertEquals("Radhaus Berlin", TestDb.value("SELECT firma FROM haendler WHERE haendler_id=1"));
    assertTrue(order.hasChanged());

    // Once the note is short enough, the same changes are posted, the dealer change included.
    order.getFieldValue("vermerk").setValue("kurz");
    order.post();
    assertEquals("Radhaus Neu", TestDb.value("SELECT firma FROM haendler WHERE haendler_id=1"));
  }
}
