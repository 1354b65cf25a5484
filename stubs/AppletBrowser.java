//
// Stand-in for the web browser that loads the applet: no browser that runs applets can be had.
// It does the browser's part and no more: it shows a VncViewer in a window, hands it the page's
// parameters HOST and PORT (given on the command line), the page's address (http://HOST/) as its
// document and code base, and an applet context whose showDocument reloads the applet's page.
//
// Usage: java -cp target/classes stubs/AppletBrowser.java HOST PORT
//

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.net.URL;

@SuppressWarnings("removal")
public class AppletBrowser {
  public static void main(String[] args) throws Exception {
    URL page = new URL("http://" + args[0] + "/");
    Frame frame = new Frame("VncViewer");
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    AppletStub stub = (AppletStub) Proxy.newProxyInstance(AppletBrowser.class.getClassLoader(),
        new Class<?>[] { AppletStub.class, AppletContext.class }, (proxy, method, a) -> {
          switch (method.getName()) {
            case "getParameter":
              return a[0].equals("HOST") ? args[0] : a[0].equals("PORT") ? args[1] : null;
            case "getDocumentBase":
            case "getCodeBase":
              return page;
            case "getAppletContext":
              return proxy;
            case "showDocument":
              System.out.println("showDocument " + a[0]);
              // The applet's own page: reload it, which starts a fresh applet.
              if (a[0].toString().equals(page.toString()))
                load(frame, (AppletStub) proxy);
              return null;
            default:
              return null;
          }
        });
    load(frame, stub);
    frame.setSize(640, 480);
    frame.setVisible(true);
  }

  static void load(Frame frame, AppletStub stub) {
    frame.removeAll();
    VncViewer applet = new VncViewer();
    applet.setStub(stub);
    frame.add(applet);
    applet.init();
    applet.start();
    frame.validate();
  }
}
