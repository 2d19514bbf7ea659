import javax.swing.JOptionPane;

/*
 * Stand-in for the third-party utility BareBonesBrowserLaunch, which no registry serves: only the
 * member the program calls. It hands the address to the platform's own opener and, since callers
 * use it without a try, shows an error dialog instead of throwing.
 */
public class BareBonesBrowserLaunch {

	public static void openURL(String url) {
		String osName = System.getProperty("os.name");
		try {
			if (osName.startsWith("Windows")) {
				Runtime.getRuntime().exec(new String[] { "rundll32", "url.dll,FileProtocolHandler", url });
			} else if (osName.startsWith("Mac OS")) {
				Runtime.getRuntime().exec(new String[] { "open", url });
			} else {
				Runtime.getRuntime().exec(new String[] { "xdg-open", url });
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null,
				"Error attempting to launch web browser:\n" + e.getLocalizedMessage());
		}
	}
}
