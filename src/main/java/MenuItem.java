/*
 * Builds one row for a located address: a logo, the address text, and two buttons whose action
 * commands route back to actionPerformed. "RemoteInterface" opens the address in a browser.
 * "CreateShortCut", on Windows only, asks for a folder and writes a .url Internet Shortcut file
 * through WriteShortCutFile. _s_urlHost is worked out once in the constructor and used by both
 * actions.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/*
 * A row for one located device: shows its IP address and offers buttons
 * to open its remote interface in a browser or to save a shortcut to it.
 */
public class MenuItem extends Panel implements ActionListener {
	JLabel lbl_ipaddress = null;

	JLabel lbl_computer = null;

	String _s_ipAddress = null;

	// The address as a URL host: an IPv6 address goes in brackets.
	String _s_urlHost = null;

	Icon img_labelLogo = null;

	// Get the class loader for this class to load some images
	ClassLoader classLoader = this.getClass().getClassLoader();

	JButton btn_goToRemoteInterface = null;

	JButton btn_createShortCut = null;

	public MenuItem(String strIPAddress) {
		_s_ipAddress = strIPAddress;
		_s_urlHost = strIPAddress.contains(":") ? "[" + strIPAddress + "]" : strIPAddress;

		img_labelLogo = new ImageIcon(classLoader
			.getResource("img/musicmate_sm.jpg"));

		// Device icon label
		lbl_computer = new JLabel(img_labelLogo);

		// Initialise ipaddress label, text color & font
		lbl_ipaddress = new JLabel();
		lbl_ipaddress.setForeground(Color.BLACK);
		lbl_ipaddress.setFont(new Font("Arial",
			Font.PLAIN,
			16));
		// A fixed preferred size gives every row the same address column width.
		lbl_ipaddress.setPreferredSize(new Dimension(220, 50));
		
		//Set the label
		lbl_ipaddress.setText("IP Address: "+strIPAddress);

		// Create Go to online interface button
		btn_goToRemoteInterface = new JButton("Go to Remote Interface");
		btn_goToRemoteInterface.setFont(new Font("Arial",
			Font.PLAIN,
			10));

		// The command strings must match those tested in actionPerformed, or a click is ignored.
		btn_goToRemoteInterface.setActionCommand("RemoteInterface");
		btn_goToRemoteInterface.addActionListener(this);

		// Create shortcut button
		btn_createShortCut = new JButton("Create Shortcut");
		btn_createShortCut.setFont(new Font("Arial",
			Font.PLAIN,
			10));

		btn_createShortCut.setActionCommand("CreateShortCut");
		btn_createShortCut.addActionListener(this);

		// Set the layout
		setLayout(new GridBagLayout());

		// Columns run left to right by gridx: logo at 1, address at 6 spanning 10, remote button
		// at 17, a blank spacer at 19 and the shortcut button at 21. REMAINDER height keeps them
		// all on one row.
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.gridwidth = 1;
		gridBagConstraints4.gridheight = GridBagConstraints.REMAINDER;
		gridBagConstraints4.ipadx = 10;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		add(lbl_computer,
			gridBagConstraints4);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 6;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = 10;
		gridBagConstraints1.gridheight = GridBagConstraints.REMAINDER;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		add(lbl_ipaddress,
			gridBagConstraints1);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 17;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.gridwidth = 1;
		gridBagConstraints2.gridheight = GridBagConstraints.REMAINDER;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		add(btn_goToRemoteInterface,
			gridBagConstraints2);

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 19;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.gridwidth = 1;
		gridBagConstraints3.gridheight = GridBagConstraints.REMAINDER;
		gridBagConstraints3.ipadx = 1;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		// The blank label keeps a small gap between the two buttons.
		add(new JLabel(" "), gridBagConstraints3);

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 21;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.gridwidth = 1;
		gridBagConstraints5.gridheight = GridBagConstraints.REMAINDER;
		gridBagConstraints5.ipadx = 10;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		add(btn_createShortCut,
			gridBagConstraints5);

		setVisible(true);

	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("RemoteInterface")) {

			BareBonesBrowserLaunch
				.openURL("http://" + _s_urlHost);

		} else if (e.getActionCommand().equals("CreateShortCut")) {

			//Check that we are on a windows based OS
			if (System.getProperty("os.name").startsWith("Windows")) {
				JFileChooser filechooser = new JFileChooser();
				filechooser
					.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				filechooser.show(true);
				filechooser.setDialogTitle("Save Shortcut");
				// The filter lists folders and .url files, so existing shortcuts are visible while
				// choosing.
				filechooser.setFileFilter(new MyFilter());

				// Only an approved dialog goes on; cancelling or closing does nothing.
				if (filechooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {

					String strFilePath = filechooser.getSelectedFile().getPath();
					// An empty path is skipped silently; a false result from WriteShortCutFile
					// shows an error dialog.
					if (!strFilePath.isEmpty()) {
						if (!WriteShortCutFile(strFilePath)) {
							// failure
							JOptionPane
								.showMessageDialog(this,
									"An unexpected error occured creating the shortcut file.",
									"musicm8 - Locator",
									JOptionPane.ERROR_MESSAGE); // failed write

						}

					} // if
				}
				
			} else {
				// Other systems get an error dialog instead of a file chooser.
				JOptionPane
					.showMessageDialog(this,
						"This option is only avaiable on Windows Operating Systems",
						"musicm8 - Locator",
						JOptionPane.ERROR_MESSAGE);

			}//if

		} // else if

	} // actionPerformed

	/**
	 * Returns true after writing and closing the file, and false on any exception, which is
	 * swallowed so the caller can show its own message.
	 */
	private boolean WriteShortCutFile(String strFileName) {
		//Attempt to get a writer
		try {
			// The selected directory path itself gets .url appended: choosing C:\Shortcuts writes
			// C:\Shortcuts.url beside that folder, not inside it.
			FileWriter fw = new FileWriter(strFileName + ".url");
			BufferedWriter output = new BufferedWriter(fw);
			//Write the file information
			output.write("[InternetShortcut]" + "\n"
				+ "URL=http://"+_s_urlHost+"//");
			//Close the file
			output.close();
			return true;
		} catch (Exception e) {
			return false;
		}

	}

}
