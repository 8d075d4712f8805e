/*
 * Drives a MainApp through the local search server, which acts as its HTTP proxy on port 8080, and
 * compares what its graf component holds with the lines of stubs/tweets.txt that mention a name.
 * Helpers type into the app's text fields and send mouse events to graf. The server starts once
 * for the class, and motor is stopped after each test.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Image;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainAppTest {
	MainApp app = new MainApp();

	@BeforeClass
	public static void arrancarServidor() throws Exception {
		// Runs in this JVM; main returns once the server is started, and the server keeps
		// answering for every test.
		SearchServer.main(new String[0]);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "8080");
	}

	@After
	public void parar() {
		app.motor.stop();
	}

	/** The lines of tweets.txt that mention @name, newest first: "published author text". */
	static Vector menciones(String name) throws Exception {
		List<String> tweets = Files.readAllLines(Paths.get("stubs/tweets.txt"));
		Vector lineas = new Vector();
		// Walks backwards because the server lists the file's last lines first; each match is
		// split into published, author and text.
		for (int i = tweets.size() - 1 ; i >= 0 ; i--)
			if (tweets.get(i).matches(".*@" + name + "\\b.*"))
				lineas.addElement(tweets.get(i).split(" ", 3));
		return lineas;
	}

	void assertMuestra(Vector esperado) {
		assertEquals(esperado.size(), app.graf.entrys.size());
		assertEquals(esperado.size(), app.graf.images.size());
		for (int i = 0 ; i < esperado.size() ; i++) {
			String[] tweet = (String[]) esperado.elementAt(i);
			assertEquals(tweet[1], ((Entry) app.graf.entrys.elementAt(i)).getTwitterName());
			// Offset by one because titles starts with the feed's own title; the text is compared
			// after unescaping.
			assertEquals(tweet[2], HTMLEntity.unescape((String) app.graf.titles.elementAt(i+1)));
		}
	}

	TextField campo(int i) {
		return (TextField) ((Panel) app.getComponent(0)).getComponent(i);
	}

	void escribir(int i, String texto) {
		TextField field = campo(i);
		field.setText(texto);
		// setText alone raises no action event, so one is dispatched directly to run the field's
		// listeners.
		field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, texto));
	}

	void raton(int id, int boton, int x, int y) {
		app.graf.dispatchEvent(new MouseEvent(app.graf, id, 0, 0, x, y, 1, false, boton));
	}

	@Test
	public void startShowsTheMentionsOfTheFirstName() throws Exception {
		assertMuestra(menciones("usuario_demo"));
		assertEquals(48, new ImageIcon((Image) app.graf.images.elementAt(0)).getIconWidth());
	}

	@Test
	public void nameFieldShowsThatNamesMentions() throws Exception {
		escribir(0, "ana_garcia");
		assertMuestra(menciones("ana_garcia"));
		// Port 1 makes the next lookup fail, and the test expects the list to be empty afterwards;
		// finally restores the proxy for later tests.
		System.setProperty("http.proxyPort", "1");
		try {
			escribir(0, "lucia_m");
		} finally {
			System.setProperty("http.proxyPort", "8080");
		}
		assertEquals(0, app.graf.entrys.size());
	}

	@Test
	public void numberFieldLimitsTheEntriesAndFallsBackTo100() throws Exception {
		escribir(1, "3");
		assertEquals(3, app.graf.entrys.size());
		escribir(1, "abc");
		assertEquals("100", campo(1).getText());
		assertMuestra(menciones("usuario_demo"));
	}

	@Test
	public void hoverShowsTheCellsAuthor() throws Exception {
		raton(MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, 125, 70);
		// With cells 50 pixels wide and ten to a row, as the click test assumes, (125, 70) is
		// column 2 of row 1, so cell 12.
		assertEquals(((String[]) menciones("usuario_demo").elementAt(12))[1], app.graf.nameEntry);
	}

	@Test
	public void leftClickShowsTheCellsTweet() throws Exception {
		Vector esperado = menciones("usuario_demo");
		for (int celda = 0 ; celda < 10 ; celda++) {
			raton(MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 50 * celda + 25, 20);
			assertEquals(((String[]) esperado.elementAt(celda))[2], HTMLEntity.unescape(app.graf.texto));
			// Repaints between clicks so painting with each selected tweet runs too.
			app.graf.paint(new BufferedImage(500, 800, BufferedImage.TYPE_INT_RGB).getGraphics());
		}
	}

	@Test
	public void rightClickShowsTheAuthorsMentions() throws Exception {
		// Cell 0 holds the newest mention of usuario_demo, whose author is expected to be
		// ana_garcia.
		raton(MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3, 25, 20);
		assertEquals("ana_garcia", app.name);
		assertMuestra(menciones("ana_garcia"));
	}
}
