/*
 * Checks where GeometryLayout puts components, first in the F-key panel that VncViewer.init builds
 * and then in a bare panel with insets. The second test shows that positions are offset by the
 * left and top insets, that a component without a geometry is hidden, and that the preferred size
 * reaches the furthest right and bottom edges plus the insets.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import org.junit.Test;

//
// The F-key panel as VncViewer builds it, and GeometryLayout's own rules.
//

public class GeometryLayoutTest {

  @Test
  public void panelHasItsButtonsAtTheirPositions() {
    VncViewer viewer = new VncViewer();
    viewer.init();
    // The viewer is sized and laid out before the panel, so the panel has its bounds (108 by 480,
    // asserted below) when its own layout runs.
    viewer.setSize(640, 480);
    viewer.doLayout();
    FkeysPanel p = viewer.fkeysPanel;
    p.doLayout();

    assertEquals(new Rectangle(0, 0, 108, 480), p.getBounds());
    // The power button is expected to stay out of the panel, so it has no parent.
    assertNull(p.powerButton.getParent());
    FkeyButton[] buttons = { p.f1Button, p.f2Button, p.f3Button, p.f4Button, p.homeButton,
        p.upButton, p.leftButton, p.rightButton, p.downButton, p.enterButton, p.escButton };
    // Each row is x, y, width and height, in the same order as the buttons array.
    int[][] at = { {0, 58, 26, 48}, {0, 116, 26, 48}, {0, 174, 26, 48}, {0, 232, 26, 48},
        {45, 0, 48, 48}, {56, 60, 26, 26}, {30, 86, 26, 26}, {82, 86, 26, 26}, {56, 112, 26, 26},
        {45, 150, 48, 48}, {45, 210, 48, 48} };
    for (int i = 0; i < buttons.length; i++)
      assertEquals(new Rectangle(at[i][0], at[i][1], at[i][2], at[i][3]), buttons[i].getBounds());
  }

  @Test
  public void insetsShiftPositionsAndUnplacedComponentsAreHidden() {
    Panel panel = new Panel() {
      public Insets getInsets() {
        return new Insets(5, 7, 11, 13);
      }
    };
    GeometryLayout layout = new GeometryLayout();
    panel.setLayout(layout);
    Canvas low = sized(10, 20), wide = sized(30, 5), unplaced = sized(400, 400);
    // With left inset 7 and top inset 5, low at (0, 40) lands at (7, 45) and wide at (50, 0) lands
    // at (57, 5).
    layout.setCompGeometry(low, 0, 40);
    layout.setCompGeometry(wide, 50, 0);
    panel.add(low);
    panel.add(wide);
    panel.add(unplaced);

    // Preferred size: wide's right edge is 50 + 30 = 80 and low's bottom edge is 40 + 20 = 60, so
    // 80 + 7 + 13 by 60 + 5 + 11 gives 100 by 76.
    panel.doLayout();
    assertEquals(new Rectangle(7, 45, 10, 20), low.getBounds());
    assertEquals(new Rectangle(57, 5, 30, 5), wide.getBounds());
    assertFalse(unplaced.isVisible());
    // The furthest right edge is wide's, the furthest bottom edge low's.
    assertEquals(new Dimension(80 + 7 + 13, 60 + 5 + 11), panel.getPreferredSize());
  }

  static Canvas sized(int width, int height) {
    Canvas c = new Canvas();
    // The asserted bounds take their width and height from this preferred size.
    c.setPreferredSize(new Dimension(width, height));
    return c;
  }
}
