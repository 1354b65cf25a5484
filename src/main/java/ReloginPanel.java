/*
 * Shows a centred "Login again" button; pressing it asks the browser, through the applet context,
 * to show the applet's own document base page again.
 */
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//
// Panel with a button to log in again.
//

class ReloginPanel extends Panel implements ActionListener {
    
    Button reloginButton;
    Button closeButton;
    VncViewer viewer;

    // Constructor
    public ReloginPanel(VncViewer v) {

	viewer = v;

	setLayout(new FlowLayout(FlowLayout.CENTER));
	reloginButton = new Button("Login again");
	add(reloginButton);
	reloginButton.addActionListener(this);

    }

    // Button pressed.
    synchronized public void actionPerformed (ActionEvent evt) {
	if (evt.getSource() == reloginButton) {
	    // Only the relogin button is registered with this listener, so it is the one source
	    // handled.
	    viewer.getAppletContext().showDocument(viewer.getDocumentBase());
	}
    }

}
