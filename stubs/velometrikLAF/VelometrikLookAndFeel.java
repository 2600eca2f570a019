// Stand-in for the program's own Linux look and feel: plain Swing Metal under another name.
package velometrikLAF;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class VelometrikLookAndFeel extends MetalLookAndFeel {

  @Override
  public String getName() {
    return "Velometrik";
  }
}
