import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Main window with a locate button, a list of devices found by host name lookup, and an exit
 * button, all over a backdrop image.
 */
public class mainClass extends JFrame implements ActionListener {
	// Create JScrollPane
	JScrollPane scrollPane;

	// The icon that is used as the back drop
	ImageIcon icon;

	Image image;

	ImageIcon img_icon = null;

	// The next couple of statements will house the locate button
	JButton btn_locateServers = null;

	Icon img_buttonImage = null;

	MainItemPanel lst_deviceList = null;

	// Next we show the logo
	JLabel lbl_ripfactoryLogo = null;

	// The logo icon
	Icon img_labelLogo = null;

	ImageIcon img_labelHelp = null;

	JButton btn_help = null;

	ImageIcon img_labelExit = null;

	JButton btn_exit = null;

	// Initialise classLoader for all classes
	ClassLoader classLoader = null;

	public mainClass() {
		// Initialise classLoader
		classLoader = this.getClass().getClassLoader();

		// Initialis backdrop
		icon = new ImageIcon(classLoader
			.getResource("img/locatorbackdrop.jpg"));

		// Initialis window icon
		img_icon = new ImageIcon(classLoader
			.getResource("img/RO-Mx1-64_magnifying-glass.png"));

		// Initialise locate button icon
		img_buttonImage = new ImageIcon(classLoader
			.getResource("img/RO-Mx1-32_magnifying-glass.png"));

		// Initialis the logo icon
		img_labelLogo = new ImageIcon(classLoader
			.getResource("img/Ripfactory logo_300dpi.png"));

		// Initialis the Exit label icon
		img_labelExit = new ImageIcon(classLoader
			.getResource("img/RO-Mx1-48_door-2.png"));

		// Initialise panel
		final JPanel panel = new JPanel() {

			// The image is drawn before super.paintComponent. Because the panel is not opaque, the
			// superclass leaves the background unfilled and the image stays visible.
			protected void paintComponent(Graphics g) {
				// background
				g.drawImage(icon.getImage(),
					0,
					0,
					null);

				super.paintComponent(g);
			}

		};
		// Making this panel opaque would paint its background colour over the backdrop.
		panel.setOpaque(false);

		// Slightly smaller than the 610 by 400 frame set in main, leaving room for its borders and
		// title bar.
		panel.setPreferredSize(new Dimension(600, 360));

		// Initialise ScrollPane
		scrollPane = new JScrollPane(panel);

		// Set the JFrame icon
		setIconImage(img_icon.getImage());

		// Set the layout
		panel.setLayout(new GridBagLayout());

		// Here we define the constraints for the Locate button label
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.weighty = 0;
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		// The 260-pixel right inset keeps the button to the left and leaves space for the logo in
		// column 2.
		gridBagConstraints1.insets = new Insets(1, 0, 0, 260);

		gridBagConstraints1.anchor = GridBagConstraints.FIRST_LINE_START;

		btn_locateServers = new JButton("Locate musicm8",
			img_buttonImage);

		btn_locateServers
			.setVerticalTextPosition(SwingConstants.TOP);
		btn_locateServers
			.setHorizontalTextPosition(SwingConstants.CENTER);

		btn_locateServers.setActionCommand("ScanNetwork");

		btn_locateServers.addActionListener(this);

		panel.add(btn_locateServers,
			gridBagConstraints1);

		// Here we define the constraints for the logo label
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.weighty = 0;
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.gridwidth = 100;

		gridBagConstraints3.anchor = GridBagConstraints.FIRST_LINE_START;

		lbl_ripfactoryLogo = new JLabel(img_labelLogo);

		panel.add(lbl_ripfactoryLogo,
			gridBagConstraints3);

		// Here we show the device list
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.weighty = 0;
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 3;
		// A span wider than any other row's lets the list stretch across all columns.
		gridBagConstraints4.gridwidth = 1000;
		// Adds 60 pixels to the list's minimum height so it has room before any rows are added.
		gridBagConstraints4.ipady = 60;

		gridBagConstraints4.anchor = GridBagConstraints.PAGE_START;

		gridBagConstraints4.insets = new Insets(30,
			0,
			0,
			0);
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;

		lst_deviceList = new MainItemPanel();

		panel.add(lst_deviceList,
			gridBagConstraints4);

		// Here we define the constraints for the exit button label
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.weighty = 0;
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 4;
		gridBagConstraints7.insets = new Insets(1, 0, 0, 260);

		gridBagConstraints7.anchor = GridBagConstraints.LAST_LINE_START;

		btn_exit = new JButton(img_labelExit);

		btn_exit.setActionCommand("ExitApp");
		btn_exit.addActionListener(this);

		btn_exit.setBackground(Color.white);
		btn_exit.setBorderPainted(false);
		btn_exit.setOpaque(false);
		btn_exit.setRolloverEnabled(true);

		panel.add(btn_exit,
			gridBagConstraints7);

		getContentPane().add(scrollPane);

	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("ScanNetwork")) {
			// Disabled for the length of the lookup, which runs on the event thread and blocks the
			// window until name resolution finishes.
			btn_locateServers.setEnabled(false);
			
			//Remove the old items
			lst_deviceList.RemoveAllItems();

			try {

				// Every address the resolver returns for the fixed host name becomes one row. A
				// name with no address raises UnknownHostException, which is handled below.
				// Perform inet scan
				InetAddress[] addresses = InetAddress
					.getAllByName("musicm8");

				// Need to see if we found anything!
				if (addresses == null) {
					JOptionPane
						.showMessageDialog(this,
							"Unable to perform a search the local network",
							"musicm8 - Locator",
							JOptionPane.INFORMATION_MESSAGE);

				} else if (addresses.length == 0) {// Scan with no results

					JOptionPane
						.showMessageDialog(this,
							"No musicm8s located on the local network.",
							"musicm8 - Locator",
							JOptionPane.INFORMATION_MESSAGE);

				} else {
					// Scan with some musicm8s found

					// For each musicm8 I want to create an entry

					try {
						for (int i = 0; i < addresses.length; i++) {
							// A failure on one address skips only that row.
							try {
								// Add the address to the device list
								lst_deviceList
									.AddNewLabel(addresses[i]
										.getHostAddress());
								
								System.out.println(addresses[i]
									.getHostAddress());
								
							} catch (Exception e6) {
								// Skip this entry and carry on with the next one.
							} // catch

						} // for

					} catch (Exception e7) {
						JOptionPane
							.showMessageDialog(this,
								"Unable to locate a musicm8 on the local network",
								"musicm8 - Locator",
								JOptionPane.INFORMATION_MESSAGE);

					}

				}
			} catch (UnknownHostException e1) {
				JOptionPane
					.showMessageDialog(this,
						"Unable to perform a search the local network.\n\n"
							+ "Are you connected to a local network?\n"
							+ "Are you sure that your musicm8 is connected to the local network?",
						"Ripserver - Locator", JOptionPane.INFORMATION_MESSAGE);

			} catch (java.lang.SecurityException e14) {
				JOptionPane
					.showMessageDialog(this,
						"Unable to perform a search the local network.\n\nA security violation occured.",
						"musicm8 - Locator", JOptionPane.INFORMATION_MESSAGE);

			}

			// Reached after every caught outcome, so the button is usable for the next scan.
			btn_locateServers.setEnabled(true);

		} else if (e.getActionCommand().equals("ExitApp")) {
			// Do the exiting from the application work!
			Runtime.getRuntime().exit(0);

		} else if (e.getActionCommand().equals("AppHelp")) {
			try {

				// Open the browser to show the on-line help
				BareBonesBrowserLaunch
					.openURL("http://www.vendor.example/docs/locator/index.htm");

			} catch (Exception e2) {
				JOptionPane
					.showMessageDialog(this,
						"Unable to open help file.",
						"musicm8 - Locator",
						JOptionPane.INFORMATION_MESSAGE);

			}

		}

	} // actionPerformed

	public static void main(String args[]) {
		mainClass frame = new mainClass();
		// Closing the window ends the process, as the exit button does.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setTitle("XiVA musicm8 Locator");
		// Resizing is off, so the layout insets stay matched to the 610 by 400 window set next.
		frame.setResizable(false);

		// set size
		frame.setSize(610,
			400);

		// Passing null centres the window on the screen.
		frame.setLocationRelativeTo(null);

		frame.setVisible(true);

	}

}
