/*
 * Runs the applet against a small RFB server on a loopback ServerSocket. startViewer gives the
 * applet a proxy stub that answers PORT with the server's port and records the URL passed to
 * showDocument. handshake plays the server's side up to ServerInit, and assertKey reads back one
 * 8-byte KeyEvent message. The tests check that panel clicks and typed keys reach the server as
 * keysyms, that a closed connection brings up the login-again panel which reloads the page, and
 * that handshake errors end with the server's reason.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;

//
// The RFB session as the applet joins VncViewer, FkeysPanel and RfbProto, against a small RFB
// peer on loopback.
//

public class VncViewerTest {
  ServerSocket server;
  URL page;
  URL shown;

  public VncViewerTest() throws IOException {
    // Port 0 takes any free port; the socket is bound to localhost only.
    server = new ServerSocket(0, 5, InetAddress.getByName("localhost"));
    // HOST is left unset, so the viewer connects to this URL's host, localhost.
    page = new URL("http://localhost/vnc.html");
  }

  @After
  public void stopServer() throws IOException {
    server.close();
  }

  // The applet as the browser starts it, with a PORT parameter and no HOST, so that it connects
  // to the code base's host.
  VncViewer startViewer() {
    VncViewer viewer = new VncViewer();
    // One proxy implements both interfaces, so getAppletContext can return the proxy itself; every
    // other method returns null.
    viewer.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { AppletStub.class, AppletContext.class }, (proxy, method, a) -> {
          switch (method.getName()) {
            case "getParameter":
              return a[0].equals("PORT") ? "" + server.getLocalPort() : null;
            case "getDocumentBase":
            case "getCodeBase":
              return page;
            case "getAppletContext":
              return proxy;
            case "showDocument":
              shown = (URL) a[0];
          }
          return null;
        }));
    viewer.init();
    viewer.start();
    return viewer;
  }

  // The server's side of the handshake, up to ServerInit.
  static DataInputStream handshake(Socket s) throws IOException {
    // The timeout makes a missing message fail the test instead of blocking it.
    s.setSoTimeout(5000);
    DataInputStream in = new DataInputStream(s.getInputStream());
    DataOutputStream out = new DataOutputStream(s.getOutputStream());
    out.writeBytes("RFB 003.008\n");
    byte[] version = new byte[12];
    in.readFully(version);
    assertEquals("RFB 003.008\n", new String(version, "US-ASCII"));
    // A count of 2, then types 2 and 1; the client must answer 1, None.
    out.write(new byte[] { 2, 2, 1 }); // VNC authentication and None
    assertEquals(1, in.read());
    out.writeInt(0);
    assertEquals(1, in.read()); // shared
    // ServerInit with all-zero size and pixel format, then a name length of 0, so the name is
    // empty.
    out.write(new byte[20]);
    out.writeInt(0);
    return in;
  }

  static void assertKey(DataInputStream in, int down, int keysym) throws IOException {
    // The layout is type 4, the down flag, two padding bytes, then the 32-bit keysym.
    assertEquals(4, in.readUnsignedByte());
    assertEquals(down, in.readUnsignedByte());
    assertEquals(0, in.readUnsignedShort());
    assertEquals(keysym, in.readInt());
  }

  static void click(Component c) {
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Polls up to 100 times at 50 ms, about 5 seconds, then asserts once more, so a timeout fails.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
      Thread.sleep(50);
    assertTrue(condition.getAsBoolean());
  }

  static ReloginPanel relogin(VncViewer viewer) {
    for (Component c : viewer.getComponents())
      if (c instanceof ReloginPanel)
        return (ReloginPanel) c;
    return null;
  }

  @Test
  public void panelKeysAndTypingReachTheServer() throws Exception {
    VncViewer viewer = startViewer();
    FkeysPanel panel = viewer.fkeysPanel;
    // Disabled before the session: the click sends nothing (rfb is not even set yet).
    click(panel.f1Button);
    try (Socket s = server.accept()) {
      DataInputStream in = handshake(s);
      // The button is enabled only after RfbProto's constructor returns, so the handshake is
      // complete by then.
      waitFor(() -> panel.f1Button.isEnabled());
      click(panel.f1Button);
      click(panel.homeButton);
      // Typed on the desktop, through the listener that it was given.
      viewer.desktop.getKeyListeners()[0].keyPressed(new KeyEvent(viewer.desktop,
          KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
      // Each click is read back as a press then a release. F1 maps to 0xffbe + (VK_F1 - VK_F1) =
      // 0xffbe, Home to 0xff50, and 'a' is not in the table, so its char is sent.
      assertKey(in, 1, 0xffbe);
      assertKey(in, 0, 0xffbe);
      assertKey(in, 1, 0xff50);
      assertKey(in, 0, 0xff50);
      assertKey(in, 1, 'a');
    }
  }

  @Test
  public void sessionEndShowsLoginAgainWhichReloadsThePage() throws Exception {
    VncViewer viewer = startViewer();
    try (Socket s = server.accept()) {
      handshake(s);
      waitFor(() -> viewer.fkeysPanel.f1Button.isEnabled());
    }
    // Closing the socket ends the viewer's read loop with -1, so run swaps the desktop for the
    // relogin panel.
    waitFor(() -> relogin(viewer) != null);
    assertNull(viewer.desktop.getParent());
    assertFalse(viewer.fkeysPanel.f1Button.isEnabled());

    ReloginPanel relogin = relogin(viewer);
    relogin.reloginButton.dispatchEvent(
        new ActionEvent(relogin.reloginButton, ActionEvent.ACTION_PERFORMED, ""));
    assertEquals(page, shown);
  }

  @Test
  public void handshakeErrorsCarryTheServersReason() throws Exception {
    // After the server's version: a refusal, VNC authentication alone, a failed SecurityResult.
    String[] replies = { "\0\0\0\0\4busy", "\1\2", "\1\1\0\0\0\1\0\0\0\6denied" };
    String[] reasons = { "busy", "None", "denied" };
    for (int i = 0; i < replies.length; i++) {
      // ISO-8859-1 turns each char into exactly one byte.
      byte[] reply = ("RFB 003.008\n" + replies[i]).getBytes("ISO-8859-1");
      // The server side runs in its own thread because the RfbProto constructor blocks until its
      // reads are answered.
      new Thread(() -> {
        try {
          server.accept().getOutputStream().write(reply);
        } catch (IOException e) {
        }
      }).start();
      try {
        new RfbProto("localhost", server.getLocalPort());
        fail();
      } catch (IOException e) {
        assertTrue(e.getMessage(), e.getMessage().endsWith(reasons[i]));
      }
    }
  }
}
