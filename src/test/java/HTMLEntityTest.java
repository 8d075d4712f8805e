/*
 * Checks that unescape decodes named and numeric entities once and leaves plain text alone.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HTMLEntityTest {
	@Test
	public void unescapeTurnsEntitiesBackAndLeavesTheRest() {
		assertEquals("a & b <c> \"d\" 'e' \u00e9", HTMLEntity.unescape("a &amp; b &lt;c&gt; &quot;d&quot; &#39;e&#39; &#233;"));
		assertEquals("&amp;", HTMLEntity.unescape("&amp;amp;"));
		assertEquals("sin entidades", HTMLEntity.unescape("sin entidades"));
		// Unknown names, a bare ampersand, hex and eight-digit references all stay literal.
		assertEquals("&nada; & ; &#x41; &#99999999;", HTMLEntity.unescape("&nada; & ; &#x41; &#99999999;"));
	}
}
