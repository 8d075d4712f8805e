/*
 * Feeds setDataVectorLineas an Atom feed split into one tag per line, then checks that titles,
 * entries, ids, authors and images come out in order.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class PantallaGraficaTest {
	@Test
	public void feedTitleComesFirstAndEachEntryKeepsItsAuthor() {
		PantallaGrafica graf = new PantallaGrafica();
		// The second entry has no id, author block or image link, yet it still yields an entry
		// named from its uri alone.
		graf.setDataVectorLineas(new Vector(Arrays.asList(
				"<feed xmlns=\"http://www.w3.org/2005/Atom\">",
				"<id>tag:search.twitter.com,2005:search/@ana</id>",
				"<title>@ana - Twitter Search</title>",
				"<entry>", "<id>tag:1</id>", "<published>2010-05-01T10:00:00Z</published>",
				"<title>hola @ana</title>",
				"<link type=\"image/png\" href=\"http://a0.twimg.com/profile_images/luis.png\" rel=\"image\"/>",
				"<author>", "<name>luis</name>", "<uri>http://twitter.com/luis</uri>", "</author>", "</entry>",
				"<entry>", "<title>@ana adios</title>", "<uri>http://twitter.com/eva</uri>", "</entry>",
				"</feed>")));
		assertEquals(Arrays.asList("@ana - Twitter Search", "hola @ana", "@ana adios"), graf.titles);
		assertEquals(2, graf.entrys.size());
		assertEquals("tag:1", ((Entry) graf.entrys.elementAt(0)).id);
		assertEquals("luis", ((Entry) graf.entrys.elementAt(0)).getTwitterName());
		assertEquals("eva", ((Entry) graf.entrys.elementAt(1)).getTwitterName());
		// Only the first entry carries an image link, so there is one image for two entries.
		assertEquals(1, graf.images.size());
	}
}
