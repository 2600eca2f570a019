/*
 * Defines the country table, which the session fetches once at start; YROHaendler looks up land_id
 * in it and YROAnschrift looks up land_kz.
 */
package lanvevio.dbobjects;

import lanvevio.YLanvevioSession;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObjectList;

/**
 * Repräsentiert die Daten-Tabelle Laender.
 */
public class YRLLaender extends YRowObjectList {

  public YRLLaender(YLanvevioSession session) throws YException {
    super(session, 4);
    
    addPkField("land_id");    
    addDBField("land_kz", FieldType.STRING).setLabel("Kürzel").setNotNull(true); 
    addDBField("land", FieldType.STRING).setLabel("Land").setNotNull(true);
    addDBField("mwstsatz", FieldType.INT).setLabel("MwSt.[%]");
    
    setTableName("laender");
    finalizeDefinition();
    
    // Each row shows as land_kz and land joined by "-", for example "DE-Deutschland".
    setToStringFields(new String[]{"land_kz", "land"}, "-");
  }
  
   
}
