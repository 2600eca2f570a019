/*
 * Maps one row of anschriften; the name parameter lets YROHaendler embed this type twice, as
 * anschrift and as lieferanschrift.
 */
package lanvevio.dbobjects;

import lanvevio.YLanvevioSession;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObject;

/**
 * Repräsentiert eine Anschrift aus der Daten-Tabelle anschriften.
 */
public class YROAnschrift extends YRowObject {
  
  
  public YROAnschrift(YLanvevioSession session, String name) throws YException {
    super(session, 5);
    addPkField("anschr_id", false);
    addDBField("str_nr", FieldType.STRING).setLabel("Straße/Nr.");
    // land_kz is looked up in the session's country list, so getLaender must already return that
    // list; the session builds it in its own constructor.
    addLookUpDBField("land_kz", session.getLaender(), "land_kz");
    addDBField("plz", FieldType.STRING).setLabel("PLZ");
    addDBField("ort", FieldType.STRING).setLabel("Ort");
    setTableName("anschriften");
    setName(name);
    finalizeDefinition();
  }
  
  
  public YROAnschrift(YLanvevioSession session) throws YException {
    this(session, "anschrift");
  }
}
