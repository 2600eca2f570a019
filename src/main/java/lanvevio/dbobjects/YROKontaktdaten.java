/*
 * Maps one row of kontaktdaten; YROHaendler embeds it through kontdat_id and shows telefon, fax
 * and email as aliases, while mobil is not aliased there.
 */
package lanvevio.dbobjects;

import lanvevio.YLanvevioSession;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObject;

/**
 * Repräsentiert einen Datensatz der Daten-Tabelle kontaktdaten.
 */
public class YROKontaktdaten extends YRowObject {


  public YROKontaktdaten(YLanvevioSession session) throws YException {
    super(session, 5);
    addPkField("kontdat_id", false);
    addDBField("telefon", FieldType.STRING).setLabel("Telefon");
    addDBField("fax", FieldType.STRING).setLabel("Fax");
    addDBField("mobil", FieldType.STRING).setLabel("Handy");
    addDBField("email", FieldType.STRING).setLabel("Email");
    setTableName("kontaktdaten");
    setName("kontaktdaten");
    finalizeDefinition();
  }
}
