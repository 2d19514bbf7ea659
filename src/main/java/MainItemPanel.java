/*
 * Keeps a white, top-to-bottom list of MenuItem rows inside an AWT ScrollPane wrapped in this
 * Swing scroll pane. AddNewLabel appends one row per address and RemoveAllItems clears them,
 * keeping al_items in step with the panel.
 */
import java.awt.Color;
import java.awt.ScrollPane;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MainItemPanel extends JScrollPane {
	private int _i_noOfItems;

	private ScrollPane sp_scrollableArea;

	private JPanel jp_area;

	private ArrayList al_items = new ArrayList();

	public MainItemPanel() {
		sp_scrollableArea = new ScrollPane();
		jp_area = new JPanel();
		// PAGE_AXIS stacks rows vertically in the order they are added.
		jp_area.setLayout(new BoxLayout(jp_area,
			BoxLayout.PAGE_AXIS));
		jp_area.setSize(50, 50);
		jp_area.setBackground(Color.WHITE);
		sp_scrollableArea.setSize(50, 50);
		sp_scrollableArea.add(jp_area);
		setBackground(Color.WHITE);
		setViewportView(sp_scrollableArea);
	}

	public void AddNewLabel(String strLabel) {
		MenuItem menuItem = new MenuItem(strLabel);
		jp_area.add(menuItem);
		al_items.add(menuItem);
		jp_area.updateUI();

	}

	public void RemoveAllItems() {
		jp_area.removeAll();
		al_items.clear();
		jp_area.updateUI();
	}

}
