import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;

//
// The applet: the F-key panel beside the remote desktop.
//

public class VncViewer extends Applet implements Runnable, KeyListener {
  RfbProto rfb;
  FkeysPanel fkeysPanel;
  Canvas desktop;

  //
  // Build the face: the F-key panel at the left, the desktop beside it.
  //
  public void init() {
    setLayout(new BorderLayout());
    fkeysPanel = new FkeysPanel(this);
    fkeysPanel.enableRemoteAccessControls(false);
    add(fkeysPanel, BorderLayout.WEST);
    desktop = new Canvas();
    desktop.addKeyListener(this);
    add(desktop, BorderLayout.CENTER);
  }

  //
  // Open the session in a thread of its own.
  //
  public void start() {
    new Thread(this).start();
  }

  //
  // The session: connect, then read until the server closes the connection. What the server
  // sends is not drawn. When the session ends, the "Login again" panel takes the desktop's place.
  //
  public void run() {
    try {
      String host = getParameter("HOST");
      if (host == null)
        host = getCodeBase().getHost();
      rfb = new RfbProto(host, Integer.parseInt(getParameter("PORT")));
      fkeysPanel.enableRemoteAccessControls(true);
      while (rfb.is.read() >= 0)
        ;
    } catch (IOException e) {
      System.err.println("Session ended: " + e);
    }
    fkeysPanel.enableRemoteAccessControls(false);
    remove(desktop);
    add(new ReloginPanel(this), BorderLayout.CENTER);
    validate();
  }

  void moveFocusToDesktop() {
    desktop.requestFocus();
  }

  //
  // Keys typed on the desktop go to the server.
  //
  public void keyPressed(KeyEvent evt) {
    writeKeyEvent(evt);
  }

  public void keyReleased(KeyEvent evt) {
    writeKeyEvent(evt);
  }

  public void keyTyped(KeyEvent evt) {
  }

  void writeKeyEvent(KeyEvent evt) {
    try {
      if (rfb != null)
        rfb.writeKeyEvent(evt);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
