package lanvevio.dbobjects.domains;

import projektY.base.YLookUpDomain;

/**
 * Wertebereich des Status einer Bestellung (Spalte status, SHORT).
 */
public class YLUDBestellstatus extends YLookUpDomain {

  /**
   * The statuses in the order an order passes through them; asInt() is the stored number.
   */
  public enum Key {
    ausgeloest(1, "ausgel\u00f6st"),
    bearbeitet(2, "in Bearbeitung"),
    versandt(3, "versandt"),
    storniert(4, "storniert");

    private final int value;
    private final String label;

    Key(int value, String label) {
      this.value = value;
      this.label = label;
    }

    public int asInt() {
      return value;
    }
  }

  public YLUDBestellstatus() {
    // Entries are added in key order, so lists and combo boxes show them in this order.
    for (Key key : Key.values())
      addValue(key.asInt(), key.label);
  }
}
