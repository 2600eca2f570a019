/*
 * Describes the position rows of one order, linked to the order object passed in as bestellung.
 * The fields are registered first, then the table name is set and finalizeDefinition is called,
 * and only after that are the display columns set.
 */
package lanvevio.dbobjects;

import lanvevio.YLanvevioSession;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YPosDetailList;
import projektY.database.YRowObject;

/**
 * Repräsentiert eine Liste von Positionen einer Bestellung.
 */
public class YPDLBestellpos extends YPosDetailList {

  public YPDLBestellpos(YLanvevioSession session, YRowObject bestellung) throws YException {
    super(session, 10, bestellung);
    
    setName("bestellpos");
    setLabel("Bestellpositionen");
    
    addPkField("bestellpos_id");
    // bestellung_id is the foreign key to the owning order that the constructor receives.
    addRowObjectFkField("bestellung_id");
    
    addPosField("pos_nr").setLabel("Pos.");

    addDBField("ausfuehrung_id", FieldType.INT); // Die ausfuehrung_id bleibt editierbar, ist aber nicht sichtbar.
    
    addDBField("bezeichnung", FieldType.STRING).setNotNull(true).setLabel("Bezeichnung");
    addDBField("wawinummer", FieldType.STRING).setNotNull(true).setLabel("Wawi#");
    addDBField("menge", FieldType.INT).setNotNull(true).setLabel("Menge");
    addDBField("ekpreis", FieldType.FLOAT).setNotNull(true).setNumFormat("#.##").setLabel("EKPreis");
    addDBField("preiseinheit", FieldType.INT).setNotNull(true).setLabel("PreisEH");
    addDBField("gesamtpreis", FieldType.FLOAT).setNotNull(true).setNumFormat("#.##").setLabel("Gesamt");

    setTableName("bestellpos");
    finalizeDefinition();
    
    // ausfuehrung_id and preiseinheit are defined but left out here, so they stay in the data but
    // are not displayed.
    setDispFields(new String[]{"pos_nr", "menge", "bezeichnung", "wawinummer", "ekpreis", "gesamtpreis"});
  }
}
