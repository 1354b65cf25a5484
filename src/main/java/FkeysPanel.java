/*
 * Builds a fixed-position strip of image buttons for a VNC viewer: a column of save, history, help
 * and lock buttons, and a cursor pad with home, enter and escape, each placed through
 * GeometryLayout at pixel offsets. The constructor keeps a running vertical offset h and adds each
 * button's preferred height, plus a gap, before placing the next one. Every button reports to this
 * panel's actionPerformed. That method moves focus to the desktop, maps the source button to a key
 * code, and has simulateKeyPress send it to the server as a press followed by a release.
 */
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

//
// The panel which holds Fkeys and cursor keys.
//

class FkeysPanel extends Panel implements ActionListener {
  /**
   * Supplies the rfb connection that keys are written to, and the focus call made before each
   * send.
   */
  VncViewer viewer;

  FkeyButton powerButton;
  FkeyButton f1Button;
  FkeyButton f2Button;
  FkeyButton f3Button;
  FkeyButton f4Button;
  FkeyButton f5Button;
  FkeyButton f6Button;
  FkeyButton f7Button;
  FkeyButton f8Button;
  FkeyButton f9Button;

  FkeyButton homeButton;
  FkeyButton upButton;
  FkeyButton leftButton;
  FkeyButton rightButton;
  FkeyButton downButton;
  FkeyButton enterButton;
  FkeyButton escButton;

  //
  // Constructor
  //
  FkeysPanel(VncViewer v) {

    //
    // Member initialization
    //
    viewer = v;

    // Nominal cell size of one cursor button; the centring below uses these constants, not the
    // buttons' real preferred sizes.
    int buttWidth=26, buttHeight=48;
    // h is the running top offset, leftW the left offset of the cursor pad, and gap the vertical
    // space between groups.
    int h=0, leftW=0, gap=0;

    GeometryLayout layout=new GeometryLayout();
    setLayout(layout);

    //
    // Power button
    //
    h=0;gap=10;
    powerButton = new FkeyButton("v400-fkeysres/btpower.png");
    // The function column starts at x 0; each later button goes below the previous one's preferred
    // height plus gap 10.
    layout.setCompGeometry(powerButton, 0, h);
    powerButton.addActionListener(this);

    //
    // Save
    //
    h += powerButton.getPreferredSize().height+gap;
    f1Button = new FkeyButton("v400-fkeysres/btsave.png");
    layout.setCompGeometry(f1Button, 0, h);
    add(f1Button);
    f1Button.addActionListener(this);

    //
    // History
    //
    h += f1Button.getPreferredSize().height+gap;
    f2Button = new FkeyButton("v400-fkeysres/bthistory.png");
    layout.setCompGeometry(f2Button, 0, h);
    add(f2Button);
    f2Button.addActionListener(this);

    //
    // Help
    //
    h += f2Button.getPreferredSize().height+gap;
    f3Button = new FkeyButton("v400-fkeysres/bthelp.png");
    layout.setCompGeometry(f3Button, 0, h);
    add(f3Button);
    f3Button.addActionListener(this);

    //
    // Lock
    //
    h += f2Button.getPreferredSize().height+gap;
    f4Button = new FkeyButton("v400-fkeysres/btlock.png");
    layout.setCompGeometry(f4Button, 0, h);
    add(f4Button);
    f4Button.addActionListener(this);

    //
    // The remaining Fkeys are not used.
    // They stay null, so their branches in actionPerformed never match.
    //
    h += f2Button.getPreferredSize().height+gap;
    f5Button=null;
    f6Button=null;
    f7Button=null;
    f8Button=null;
    f9Button=null;

    //
    // Home panel
    //
    h=0;leftW=30; 
    gap=12;
    homeButton = new FkeyButton("v400-fkeysres/bthome.png");
    layout.setCompGeometry(homeButton, leftW, h);
    if(buttWidth*3 > buttHeight) {
      // Since 3*26=78 exceeds 48, this branch is taken: x = 30 + (78-48)/2 = 45, which centres a
      // 48-wide button over the three-cell cursor row. This call replaces the position set just
      // above, because the layout keeps one point per component.
      layout.setCompGeometry(homeButton, leftW+(buttWidth*3-buttHeight)/2, h);
    } else {
      layout.setCompGeometry(homeButton, leftW+(buttHeight-buttWidth*3)/2, h);
    }
    add(homeButton);
    homeButton.addActionListener(this);

    h += homeButton.getPreferredSize().height+gap;
    upButton = new FkeyButton("v400-fkeysres/btup.png");
    // Up sits in the middle cell at x = 30+26 = 56; no gap is added after it, so the left/right
    // row starts directly below it.
    layout.setCompGeometry(upButton, leftW+buttWidth, h);
    add(upButton);
    upButton.addActionListener(this);

    h += upButton.getPreferredSize().height;
    leftButton = new FkeyButton("v400-fkeysres/btleft.png");
    layout.setCompGeometry(leftButton, leftW, h);
    add(leftButton);
    leftButton.addActionListener(this);
    rightButton = new FkeyButton("v400-fkeysres/btright.png");
    // Right takes the third cell at x = 30 + 2*26 = 82 and left the first at x 30, leaving the
    // middle cell empty between them.
    layout.setCompGeometry(rightButton, leftW+buttWidth*2, h);
    add(rightButton);
    rightButton.addActionListener(this);

    // Advances by the mean of the two side buttons' heights, so down sits below that row even if
    // their images differ in height.
    h += (leftButton.getPreferredSize().height+rightButton.getPreferredSize().height)/2;
    downButton = new FkeyButton("v400-fkeysres/btdown.png");
    layout.setCompGeometry(downButton, leftW+buttWidth, h);
    add(downButton);
    downButton.addActionListener(this);

    h += downButton.getPreferredSize().height+gap;
    enterButton = new FkeyButton("v400-fkeysres/btenter.png");
    if(buttWidth*3 > buttHeight) {
      // Same centring as home, giving x 45 for enter and again for escape below it.
      layout.setCompGeometry(enterButton, leftW+(buttWidth*3-buttHeight)/2, h);
    } else {
      layout.setCompGeometry(enterButton, leftW+(buttHeight-buttWidth*3)/2, h);
    }
    add(enterButton);
    enterButton.addActionListener(this);

    h += enterButton.getPreferredSize().height+gap;
    escButton = new FkeyButton("v400-fkeysres/btesc.png");
    if(buttWidth*3 > buttHeight) {
      layout.setCompGeometry(escButton, leftW+(buttWidth*3-buttHeight)/2, h);
    } else {
      layout.setCompGeometry(escButton, leftW+(buttHeight-buttWidth*3)/2, h);
    }
    add(escButton);
    escButton.addActionListener(this);

    h += escButton.getPreferredSize().height+gap;

  }

  //
  // Enable/Disable save, history, help and lock buttons
  //
  public void enableRemoteAccessControls(boolean enable) {
    // Only the four function buttons change; the cursor pad is untouched. f1 through f4 are all
    // assigned in the constructor, so none is null here.
    f1Button.setEnabled(enable);
    f2Button.setEnabled(enable);
    f3Button.setEnabled(enable);
    f4Button.setEnabled(enable);
  }

  //
  // Simulate Fkeys Key event
  //
  public void simulateKeyPress(int keyCode, char keyChar) {
    KeyEvent ke;
    try {
      // Both events carry zero time and modifiers and the caller's key char; writing a press and
      // then a release gives the server a full keystroke.
      ke = new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, keyCode, keyChar);
      viewer.rfb.writeKeyEvent(ke);
      ke = new KeyEvent(this, KeyEvent.KEY_RELEASED, 0, 0, keyCode, keyChar);
      viewer.rfb.writeKeyEvent(ke);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  //
  // Callback method. Send the key of the pressed button
  //
  public void actionPerformed(ActionEvent evt) {

    // Focus is moved first for every event, even one whose source matches no branch below.
    viewer.moveFocusToDesktop();
    // Buttons are matched by reference, and an unmatched source sends nothing.
    if(evt.getSource() == f1Button) {
      simulateKeyPress(KeyEvent.VK_F1,'\0');
    } else if(evt.getSource() == f2Button) {
      simulateKeyPress(KeyEvent.VK_F2,'\0');
    } else if(evt.getSource() == f3Button) {
      simulateKeyPress(KeyEvent.VK_F3,'\0');
    } else if(evt.getSource() == f4Button) {
      simulateKeyPress(KeyEvent.VK_F4,'\0');
    } else if(evt.getSource() == f5Button) {
      simulateKeyPress(KeyEvent.VK_F5,'\0');
    } else if(evt.getSource() == f6Button) {
      simulateKeyPress(KeyEvent.VK_F6,'\0');
    } else if(evt.getSource() == f7Button) {
      simulateKeyPress(KeyEvent.VK_F7,'\0');
    } else if(evt.getSource() == f8Button) {
      simulateKeyPress(KeyEvent.VK_F8,'\0');
    } else if(evt.getSource() == f9Button) {
      simulateKeyPress(KeyEvent.VK_F9,'\0');

    } else if(evt.getSource() == homeButton) {
      simulateKeyPress(KeyEvent.VK_HOME,'\0');
    } else if(evt.getSource() == upButton) {
      simulateKeyPress(KeyEvent.VK_UP,'\0');
    } else if(evt.getSource() == leftButton) {
      simulateKeyPress(KeyEvent.VK_LEFT,'\0');
    } else if(evt.getSource() == rightButton) {
      simulateKeyPress(KeyEvent.VK_RIGHT,'\0');
    } else if(evt.getSource() == downButton) {
      simulateKeyPress(KeyEvent.VK_DOWN,'\0');
    } else if(evt.getSource() == enterButton) {
      simulateKeyPress(KeyEvent.VK_ENTER,'\0');
    } else if(evt.getSource() == escButton) {
      simulateKeyPress(KeyEvent.VK_ESCAPE,'\0');
    }
  }
}
