package lanvevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import lanvevio.dbobjects.YRLBestellungen;
import projektY.base.YUserException;

public class TimeoutTest {

  final List<String> asked = new ArrayList<String>();

  /**
   * Installs a password listener that records each user it is asked for, appends 'x' to the
   * password and answers with givePassword, so a false stands for a cancelled request.
   */
  YLanvevioDatabase database(YLanvevioSession session, boolean givePassword) {
    YLanvevioDatabase db = (YLanvevioDatabase) session.getDatabase();
    db.setPasswdRequestListener((password, user) -> {
      asked.add(user);
      password.add('x');
      return givePassword;
    });
    return db;
  }

  @Test
  public void afterTheTimeoutThePasswordIsAskedAndTheActionGoesOn() throws Exception {
    YLanvevioSession session = TestDb.freshSession();
    YLanvevioDatabase db = database(session, true);
    db.setTimeout(1);
    // The 1600 ms sleep outlasts the one-second timeout, so the watcher thread has closed the
    // connection. The connection object stays set, so isConnected is still true.
    Thread.sleep(1600);
    assertTrue(db.getConnection().isClosed());
    YRLBestellungen list = new YRLBestellungen(session);
    list.fetch();
    // Exactly one password request, for the user postgres, shows that the reconnection happened
    // once before the fetch.
    assertEquals(List.of("postgres"), asked);
    assertEquals(5, list.getRowCount());
  }

  @Test
  public void cancelledPasswordRequestIsRefused() throws Exception {
    YLanvevioSession session = TestDb.freshSession();
    YLanvevioDatabase db = database(session, false);
    db.setTimeout(1);
    Thread.sleep(1600);
    YUserException e = assertThrows(YUserException.class, () -> new YRLBestellungen(session).fetch());
    // Only the start of the message is checked; more text may follow it.
    assertTrue(e.getMessage().startsWith("Wiederherstellen der Verbindung ist nicht m\u00f6glich."));
  }
}
