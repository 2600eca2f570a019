/*
 * Defines an overview list of dealers that joins each haendler row with its address postcode and
 * its country name. Columns are registered first, then the select and the filters;
 * finalizeDefinition follows, and only after it is the toString field set.
 */
package lanvevio.dbobjects;

import lanvevio.YLanvevioSession;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YEvaluationList;

/**
 * Diese Liste liefert eine Übersicht über alle in der Datenbank hinterlegten
 * Händler - Adressen.
 */
public class YEVHaendler extends YEvaluationList {

  public YEVHaendler(YLanvevioSession session) throws YException {
    super(session, 5);

    setLabel("Händler");
    
    addDBField("haendler_id", FieldType.STRING);
    addDBField("firma", FieldType.STRING).setLabel("Firma");
    // land and plz come from the joined tables laender and anschriften, not from haendler, and are
    // added with addROField.
    addROField("land", FieldType.STRING).setLabel("Land");
    addDBField("region", FieldType.STRING).setLabel("Region");
    addROField("plz", FieldType.STRING).setLabel("PLZ");
    addROField("kundennr", FieldType.STRING).setLabel("Kundennummer");
    // The LEFT OUTER JOINs keep dealers that have no address or no country, and plz or land is
    // then null for them.
    setSQLSelect("SELECT h.haendler_id, h.firma, l.land, h.region, a.plz, h.kundennr "
               + "FROM haendler h "
               + "LEFT OUTER JOIN anschriften a ON (a.anschr_id = h.anschr_id) "
               + "LEFT OUTER JOIN laender l ON (l.land_id = h.land_id)");
    setTableName("haendler");

    addFilter("land_id", "h.land_id=:value:", FieldType.INT); 
    addFilter("region", "h.region=:value:", FieldType.STRING);
    // The prefix filters append '%' to the value, so firma "Rad" matches "Radsport" but not "Das
    // Rad".
    addFilter("firma", "h.firma LIKE :value:||'%'", FieldType.STRING);
    addFilter("plz", "a.plz LIKE :value:||'%'", FieldType.STRING);
    addFilter("kundennr", "h.kundennr LIKE :value:||'%'", FieldType.STRING);
    
    finalizeDefinition();
    
    setToStringField("firma");
  }
  
  
}
