import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import javax.swing.ImageIcon;

//
// A button which shows an image from the class path.
//

class FkeyButton extends Canvas {
  Image image;
  ActionListener actionListener;

  //
  // Constructor. imagePath is the image's path on the class path.
  //
  FkeyButton(String imagePath) {
    image = new ImageIcon(FkeyButton.class.getResource(imagePath)).getImage();
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  public void addActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  // The button is as large as its image.
  public Dimension getPreferredSize() {
    return new Dimension(image.getWidth(null), image.getHeight(null));
  }

  public void paint(Graphics g) {
    g.drawImage(image, 0, 0, this);
  }

  //
  // A click sends an ActionEvent, unless the button is disabled.
  //
  protected void processMouseEvent(MouseEvent evt) {
    if (evt.getID() == MouseEvent.MOUSE_CLICKED && isEnabled() && actionListener != null) {
      actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
    }
    super.processMouseEvent(evt);
  }
}
