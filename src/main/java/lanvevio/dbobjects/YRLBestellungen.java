/*
 * Defines the list of orders together with each dealer's company name; every column except the
 * status lookup is read-only. The list is sorted by eingangsstempel, filters cover a date range,
 * the dealer and the status, and the display columns are set after finalizeDefinition.
 */
package lanvevio.dbobjects;

import lanvevio.YLanvevioSession;
import lanvevio.dbobjects.domains.YLUDBestellstatus;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObjectList;

/**
 * Diese Liste liefert eine Übersicht über die durchgeführten Bestellvorgänge.
 */
public class YRLBestellungen extends YRowObjectList {

  public YRLBestellungen(YLanvevioSession session) throws YException {
    super(session, 6);

    setLabel("Bestellungen");
    
    addPkField("bestellung_id");
    addDBField("eingangsstempel", FieldType.STRING).setLabel("Eingangsstempel").setReadOnly();
    addDBField("bestelldatum", FieldType.DATE).setLabel("Bestelldatum").setReadOnly();
    // This is STRING rather than DATE because the select yields either the word 'sofort' or the
    // date formatted as DD.MM.YYYY.
    addDBField("lieferdatum", FieldType.STRING).setLabel("Lieferwunsch").setReadOnly();
    addDBField("firma", FieldType.STRING).setLabel("Händler").setReadOnly();
    addLookUpDomainField("status", new YLUDBestellstatus()).setLabel("Status");
    
    // The inner JOIN drops any order whose haendler_id matches no dealer row.
    setSQLSelect("SELECT b.bestellung_id, b.eingangsstempel, b.bestelldatum, "
                     + "CASE WHEN b.sofort THEN 'sofort' ELSE TO_CHAR(b.lieferdatum, 'DD.MM.YYYY') END AS lieferdatum, " 
                     + "h.firma, b.status "
               + "FROM bestellungen b "
               + "JOIN haendler h ON (h.haendler_id=b.haendler_id)");
    setTableName("bestellungen");
    
    setOrder(new String[]{"eingangsstempel"});

    addFilter("bestelldatum_ab", "bestelldatum>=:value:", FieldType.DATE); 
    addFilter("bestelldatum_bis", "bestelldatum<=:value:", FieldType.DATE); 
    addFilter("haendler_id", "b.haendler_id=:value:", FieldType.INT); 
    // status keeps only one exact value, while status_bis 2 keeps every order with a status of 2
    // or lower.
    addFilter("status", "status=:value:", FieldType.SHORT); 
    addFilter("status_bis", "status<=:value:", FieldType.SHORT); 

    finalizeDefinition();
    
    setDispFields(new String[]{"eingangsstempel", "bestelldatum", "lieferdatum", "firma", "status"});
    
  }
}
