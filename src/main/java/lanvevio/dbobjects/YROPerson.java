package lanvevio.dbobjects;

import lanvevio.YLanvevioSession;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObject;

/**
 * Repräsentiert eine Person aus der Daten-Tabelle personen.
 */
public class YROPerson extends YRowObject {


  public YROPerson(YLanvevioSession session, String name) throws YException {
    super(session, 3);
    addPkField("pers_id", false);
    addDBField("name", FieldType.STRING).setLabel("Name");
    addDBField("vorname", FieldType.STRING).setLabel("Vorname");
    setTableName("personen");
    // The name tells the person apart in its parent, such as ansprechpartner in YROHaendler.
    setName(name);
    finalizeDefinition();
  }
}
