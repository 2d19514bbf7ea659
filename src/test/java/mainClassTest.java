/*
 * Drives the program's main window from a JUnit test as a user would, and checks what it shows,
 * which URLs it opens and which files it writes. Name lookups come from the file at HOSTS, which
 * setup fills from stubs/hosts. Opened URLs are read back from the file at OPENED. One window,
 * opened once in open(), is shared by every test, except the exit test, which runs main below in
 * its own JVM. Helpers find components by walking the Swing tree and find modal dialogs by polling
 * the open windows.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the window that mainClass.main opens, as a user would; the build gives the stand-ins. */
class mainClassTest {
	/**
	 * Path of the JDK's hosts file, which the resolver reads instead of DNS; tests rewrite it to
	 * control what a search finds.
	 */
	static final Path HOSTS = Path.of(System.getProperty("jdk.net.hosts.file"));

	/**
	 * assertOpened polls this file for a line equal to the URL it expects the program to have
	 * opened.
	 */
	static final Path OPENED = Path.of(System.getenv("OPENED_URLS"));

	static mainClass frame;

	@BeforeAll
	static void open() throws Exception {
		// Failed lookups are otherwise cached for 10 seconds; read before the first lookup.
		Security.setProperty("networkaddress.cache.negative.ttl", "0");
		// Resets lookups to the baseline entries before the window opens. Deleting OPENED keeps
		// lines from an earlier run from satisfying assertOpened.
		Files.copy(Path.of("stubs/hosts"), HOSTS, StandardCopyOption.REPLACE_EXISTING);
		Files.deleteIfExists(OPENED);
		frame = start();
	}

	/**
	 * Works only if main has created the frame by the time it returns. Returns the first mainClass
	 * among all frames, else fails.
	 */
	static mainClass start() throws Exception {
		mainClass.main(new String[0]);
		for (Frame f : Frame.getFrames()) {
			if (f instanceof mainClass) {
				return (mainClass) f;
			}
		}
		throw new AssertionError("no window");
	}

	/** The forked JVM of the exit test: opens the window and presses the exit button. */
	public static void main(String[] args) throws Exception {
		mainClass window = start();
		// Runs the click on the event thread; exitEndsTheProcessWithStatusZero expects it to end
		// this JVM with status 0.
		SwingUtilities.invokeAndWait(window.btn_exit::doClick);
	}

	/**
	 * Depth-first and parent before children, in getComponents order, so index 0 is the top row of
	 * the device list.
	 */
	static <T> List<T> all(Component c, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(c)) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				found.addAll(all(child, type));
			}
		}
		return found;
	}

	static List<MenuItem> locate() throws Exception {
		// invokeAndWait lets the click handler finish before the list is scanned.
		SwingUtilities.invokeAndWait(frame.btn_locateServers::doClick);
		return all(frame.lst_deviceList, MenuItem.class);
	}

	/** Waits for a shown dialog that holds a component of the type. */
	static <T> T await(Class<T> type) throws Exception {
		// The sleep runs after each pass, so the wait gives up after about 100 × 100 ms = 10 s.
		for (int i = 0; i < 100; i++, Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				List<T> found = all(w, type);
				// Skips windows that are hidden or disposed but still listed by getWindows.
				if (w instanceof JDialog && w.isShowing() && !found.isEmpty()) {
					return found.get(0);
				}
			}
		}
		throw new AssertionError("no dialog with " + type.getSimpleName());
	}

	/** Closes the message dialog that is up and returns its text, once its caller has finished. */
	static String message() throws Exception {
		JOptionPane pane = await(JOptionPane.class);
		// Disposing ends the modal call, so the event that showed it resumes; the empty task
		// queued next runs only after that event returns.
		SwingUtilities.invokeAndWait(SwingUtilities.getWindowAncestor(pane)::dispose);
		SwingUtilities.invokeAndWait(() -> { });
		return String.valueOf(pane.getMessage());
	}

	static void assertOpened(String url) throws Exception {
		// The URL is opened through an external command, so the line may appear later; polls for
		// up to 50 × 100 ms.
		for (int i = 0; i < 50 && !(Files.exists(OPENED) && Files.readAllLines(OPENED).contains(url)); i++) {
			Thread.sleep(100);
		}
		assertTrue(Files.readAllLines(OPENED).contains(url), url);
	}

	@Test
	void startOpensTheWindow() {
		assertTrue(frame.isShowing());
		assertFalse(frame.isResizable());
		assertEquals(new Dimension(610, 400), frame.getSize());
		assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
		assertTrue(SwingUtilities.isDescendingFrom(frame.btn_locateServers, frame));
		assertTrue(SwingUtilities.isDescendingFrom(frame.lst_deviceList, frame));
		assertTrue(SwingUtilities.isDescendingFrom(frame.btn_exit, frame));
	}

	@Test
	void locateListsEachAddressOnce() throws Exception {
		locate();
		// A second search must replace the first's rows, not add to them.
		List<MenuItem> rows = locate();
		assertEquals(2, rows.size());
		assertEquals("IP Address: 127.0.0.1", rows.get(0).lbl_ipaddress.getText());
		assertEquals("IP Address: 127.0.0.2", rows.get(1).lbl_ipaddress.getText());
		assertTrue(frame.btn_locateServers.isEnabled());
	}

	@Test
	void locateWithNoAnswerShowsTheDialogAndNoRows() throws Exception {
		// Only a different name resolves, so the program's lookup fails; the finally block
		// restores the baseline.
		Files.writeString(HOSTS, "127.0.0.1 elsewhere\n");
		try {
			// invokeLater, because the click blocks in a modal dialog until message() closes it.
			SwingUtilities.invokeLater(frame.btn_locateServers::doClick);
			assertTrue(message().startsWith("Unable to perform a search the local network."));
			assertTrue(all(frame.lst_deviceList, MenuItem.class).isEmpty());
			assertTrue(frame.btn_locateServers.isEnabled());
		} finally {
			Files.copy(Path.of("stubs/hosts"), HOSTS, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@Test
	void remoteInterfaceOpensTheDevice() throws Exception {
		SwingUtilities.invokeAndWait(locate().get(0).btn_goToRemoteInterface::doClick);
		assertOpened("http://127.0.0.1");
	}

	@Test
	void helpOpensTheOnlineHelp() throws Exception {
		// Fires the "AppHelp" command directly, without a button.
		frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "AppHelp"));
		assertOpened("http://www.vendor.example/docs/locator/index.htm");
	}

	@Test
	void createShortcutWritesTheUrlFileOnWindowsOnly(@TempDir Path dir) throws Exception {
		MenuItem row = locate().get(0);
		SwingUtilities.invokeLater(row.btn_createShortCut::doClick);
		assertTrue(message().startsWith("This option is only avaiable on Windows"));
		// On a non-Windows name, nothing is written to the folder.
		assertEquals(0, dir.toFile().list().length);

		String osName = System.getProperty("os.name");
		// Changing os.name switches the shortcut path to its Windows branch; the finally block
		// restores it for later tests.
		System.setProperty("os.name", "Windows 10");
		try {
			SwingUtilities.invokeLater(row.btn_createShortCut::doClick);
			// The name has no extension, yet dev.url is expected.
			approve(new File(dir.toFile(), "dev"));
			SwingUtilities.invokeAndWait(() -> { });
			assertEquals("[InternetShortcut]\nURL=http://127.0.0.1//", Files.readString(dir.resolve("dev.url")));

			SwingUtilities.invokeLater(row.btn_createShortCut::doClick);
			// The parent folder does not exist, so the write fails and an error dialog is shown.
			approve(new File(dir.toFile(), "missing/dev"));
			assertTrue(message().startsWith("An unexpected error occured creating the shortcut file."));
		} finally {
			System.setProperty("os.name", osName);
		}
	}

	static void approve(File file) throws Exception {
		JFileChooser chooser = await(JFileChooser.class);
		assertTrue(chooser.getFileFilter() instanceof MyFilter);
		// The filter must accept folders so the user can move between them.
		assertTrue(chooser.accept(chooser.getCurrentDirectory()), "the chooser lists folders");
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	@Test
	void filterShowsLowerCaseUrlFilesOnly() {
		assertTrue(new MyFilter().accept(new File("dev.url")));
		// The suffix test is case-sensitive.
		assertFalse(new MyFilter().accept(new File("dev.URL")));
	}

	@Test
	void exitEndsTheProcessWithStatusZero() throws Exception {
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		// A child JVM with the same hosts file and classpath runs this class's main, so the exit
		// ends that process, not the test run; waitFor returns false after 30 s.
		Process p = new ProcessBuilder(java, "-Djdk.net.hosts.file=" + HOSTS,
			"-cp", System.getProperty("java.class.path"), "mainClassTest").inheritIO().start();
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}
}
