/*
 * Places each component of a container at an absolute point stored for it, sized to its preferred
 * size. Callers register points with setCompGeometry. The preferred and minimum sizes are both the
 * bounding box of the visible registered components plus the container's insets, and
 * layoutContainer applies the stored points shifted by those insets.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.util.Hashtable;

/*

  Layout manager that places each component at a fixed position
  with its preferred size.

*/

public class GeometryLayout implements LayoutManager {

  // Hashtable which keeps components.
  //
  private Hashtable m_compHash;

  // Preffered width/height.
  //
  private int m_iPrefWidth = 0;
  private int m_iPrefHeight = 0;

  // CONSTRUCTOR
  //
  public GeometryLayout() {
    // Maps each Component to its Point; a component with no entry gets no position.
    m_compHash = new Hashtable();
  }

  // addLayoutComponent
  //
  public void addLayoutComponent(String name, Component comp) {

    // Because this drops the stored point, a component added with a name after setCompGeometry
    // loses its position and is hidden at layout time.
    if (m_compHash.containsKey(comp))
	m_compHash.remove(comp);
  }

  // removeLayoutComponent
  //
  public void removeLayoutComponent(Component comp) {
    
    if (m_compHash.containsKey(comp))
	m_compHash.remove(comp);
    
  }

  private void setSizes(Container parent) {
    
    int i, nComps = parent.getComponentCount();
    Dimension d;

    // Reset before every scan, so the sizes reflect only the components that are visible now.
    m_iPrefWidth = m_iPrefHeight = 0;

    // Go through all components in the container
    //
    for (i = 0; i < nComps; i++) {
      
      Component c = parent.getComponent(i);
      
      // Component visible ?
      //
      if (c.isVisible() && m_compHash.containsKey(c)) {
	
	Point p = (Point) m_compHash.get(c);
	d = c.getPreferredSize();
	
	// Extent is the right and bottom edge: a component at (30,100) preferring 26x30 makes the
	// width at least 56 and the height at least 130.
	if (m_iPrefWidth < p.x + d.width)
	    m_iPrefWidth = p.x + d.width;
	
	if (m_iPrefHeight < p.y + d.height)
	    m_iPrefHeight = p.y + d.height;
      }
    }

  }

  // setCompGeometry
  //
  public void setCompGeometry(Component comp, int x, int y) {
    
    m_compHash.put(comp, new Point(x, y));

  }


  // preferredLayoutSize
  //
  public Dimension preferredLayoutSize(Container parent) {
    
    Dimension dim = new Dimension(0, 0);

    setSizes(parent);
    Insets insets = parent.getInsets();
    dim.width = m_iPrefWidth + insets.left + insets.right;
    dim.height = m_iPrefHeight + insets.top + insets.bottom;

    return dim;

  }

  // minimumLayoutSize
  //
  public Dimension minimumLayoutSize(Container parent) {

    Dimension dim = new Dimension(0, 0);

    setSizes(parent);
    Insets insets = parent.getInsets();
    dim.width = m_iPrefWidth + insets.left + insets.right;
    dim.height = m_iPrefHeight + insets.top + insets.bottom;

    return dim;
  }

  // layoutContainer
  //
  public void layoutContainer(Container parent) {
    
    int i; 
    Insets insets = parent.getInsets();
    Dimension d;
    Point p;
    int nComps = parent.getComponentCount();
    setSizes(parent);

    for (i = 0; i < nComps; i++) {

      Component c = parent.getComponent(i);

      // A visible component with no stored point is hidden; once hidden, it matches neither branch
      // in later layouts and is left as it is.
      if (c.isVisible() && (!m_compHash.containsKey(c)))
	c.setVisible(false);
      else if (c.isVisible() && m_compHash.containsKey(c)) {

	p = (Point) m_compHash.get(c);
	d = c.getPreferredSize();
	// The insets shift every stored point, matching the insets added in the size methods.
	c.setBounds(insets.left + p.x, insets.top + p.y,
		    d.width, d.height);
      }
    }
  }

  public String toString() {
    return getClass().getName();
  }

}
