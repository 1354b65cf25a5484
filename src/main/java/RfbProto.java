import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

//
// The viewer's connection to the VNC server over the RFB protocol (version 3.8).
//

class RfbProto {
  DataInputStream is;
  OutputStream os;

  //
  // Constructor. Connects and goes through the handshake up to ServerInit.
  //
  RfbProto(String host, int port) throws IOException {
    Socket sock = new Socket(host, port);
    is = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
    os = sock.getOutputStream();

    // ProtocolVersion: the server's, then the client's answer.
    byte[] version = new byte[12];
    is.readFully(version);
    os.write("RFB 003.008\n".getBytes("US-ASCII"));

    // Security: a count of types, or 0 and the reason for a refusal.
    int nTypes = is.readUnsignedByte();
    if (nTypes == 0)
      throw new IOException("Connection refused by server: " + readString());
    byte[] types = new byte[nTypes];
    is.readFully(types);
    boolean none = false;
    for (byte type : types)
      none |= (type == 1);
    if (!none)
      throw new IOException("Server offers no security type None");
    os.write(1);
    if (is.readInt() != 0)
      throw new IOException("Authentication failed: " + readString());

    // ClientInit (shared), then ServerInit: size, pixel format and desktop name.
    os.write(1);
    is.readFully(new byte[20]);
    readString();
  }

  String readString() throws IOException {
    byte[] s = new byte[is.readInt()];
    is.readFully(s);
    return new String(s, "ISO-8859-1");
  }

  //
  // Write a KeyEvent message with the X keysym of the key.
  //
  synchronized void writeKeyEvent(KeyEvent evt) throws IOException {
    int keyCode = evt.getKeyCode();
    int key;
    if (keyCode >= KeyEvent.VK_F1 && keyCode <= KeyEvent.VK_F9)
      key = 0xffbe + keyCode - KeyEvent.VK_F1;
    else if (keyCode == KeyEvent.VK_HOME)
      key = 0xff50;
    else if (keyCode == KeyEvent.VK_LEFT)
      key = 0xff51;
    else if (keyCode == KeyEvent.VK_UP)
      key = 0xff52;
    else if (keyCode == KeyEvent.VK_RIGHT)
      key = 0xff53;
    else if (keyCode == KeyEvent.VK_DOWN)
      key = 0xff54;
    else if (keyCode == KeyEvent.VK_ENTER)
      key = 0xff0d;
    else if (keyCode == KeyEvent.VK_ESCAPE)
      key = 0xff1b;
    else if (evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
      key = evt.getKeyChar();
    else
      return;

    boolean down = (evt.getID() == KeyEvent.KEY_PRESSED);
    os.write(new byte[] { 4, (byte) (down ? 1 : 0), 0, 0,
                          (byte) (key >> 24), (byte) (key >> 16), (byte) (key >> 8), (byte) key });
  }
}
