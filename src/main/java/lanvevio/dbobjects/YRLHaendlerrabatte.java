/*
 * Defines the dealer-discount table, whose rows show as their bezeichnung; the session fetches it
 * once, and YROHaendler uses it as the lookup for haendrab_id.
 */
package lanvevio.dbobjects;

import lanvevio.YLanvevioSession;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObjectList;

/**
 * Repräsentiert die Daten-Tabelle Haendlerrabatte.
 */
public class YRLHaendlerrabatte extends YRowObjectList {

  public YRLHaendlerrabatte(YLanvevioSession session) throws YException {
    super(session, 2);
    
    addPkField("haendrab_id");    
    addDBField("bezeichnung", FieldType.STRING).setLabel("Händlerrabatt").setNotNull(true);
    
    setTableName("haendlerrabatte");
    finalizeDefinition();
    
    setToStringField("bezeichnung");
  }
}
