// Replacement of the projektY library, written for this project from its callers.
package projektY.database;

/** A read-only list over a join: its rows are looked at, never written. */
public class YEvaluationList extends YRowObjectList {

  public YEvaluationList(YSession session, int capacity) {
    super(session, capacity);
  }
}
