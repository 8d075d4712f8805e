/*
 * Turns the four named entities and decimal numeric references in a string back into characters;
 * any other text passes through unchanged.
 */
import java.util.Hashtable;

public class HTMLEntity {
	static Hashtable entidades = new Hashtable();
	static {
		entidades.put("amp", "&");
		entidades.put("lt", "<");
		entidades.put("gt", ">");
		entidades.put("quot", "\"");
	}

	public static String unescape(String texto) {
		StringBuffer sb = new StringBuffer();
		int i = 0 ;
		while (i < texto.length()) {
			int fin = texto.indexOf(';', i);
			if (texto.charAt(i) == '&' && fin > i) {
				String nombre = texto.substring(i+1, fin);
				String valor = (String) entidades.get(nombre);
				// Seven digits at most keep parseInt from overflowing, and hex forms such as
				// &#x41; stay as text.
				if (valor == null && nombre.matches("#[0-9]{1,7}")) {
					int codigo = Integer.parseInt(nombre.substring(1));
					if (Character.isValidCodePoint(codigo))
						valor = new String(Character.toChars(codigo));
				}
				if (valor != null) {
					sb.append(valor);
					// Scanning resumes after the semicolon, so each entity is decoded once:
					// "&amp;amp;" gives "&amp;".
					i = fin + 1 ;
					continue ;
				}
			}
			sb.append(texto.charAt(i));
			i++;
		}
		return sb.toString();
	}
}
