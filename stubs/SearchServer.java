/*
 * Stand-in for the Twitter search server, which is gone. It answers
 * search.atom?q=@NAME&rpp=N with the tweets of stubs/tweets.txt that mention
 * @NAME, and each author's avatar as a PNG of one colour. Start it with
 * java stubs/SearchServer.java; the program reaches it as its HTTP proxy.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SearchServer {
	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/search.atom", SearchServer::buscar);
		// Any path under /profile_images/ gets a generated 48-pixel PNG whatever the host in the
		// proxied URL, whereas the real service returned the user's uploaded picture.
		server.createContext("/profile_images/", SearchServer::avatar);
		server.start();
	}

	static void buscar(HttpExchange ex) throws IOException {
		String name = "" ;
		int rpp = 0 ;
		for (String param : ex.getRequestURI().getRawQuery().split("&")) {
			String valor = URLDecoder.decode(param.substring(param.indexOf('=')+1), StandardCharsets.UTF_8);
			if (param.startsWith("q="))
				name = valor.startsWith("@") ? valor.substring(1) : valor ;
			else if (param.startsWith("rpp="))
				rpp = Integer.parseInt(valor);
		}
		Pattern mencion = Pattern.compile("@" + Pattern.quote(name) + "\\b", Pattern.CASE_INSENSITIVE);
		StringBuilder feed = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<feed xmlns=\"http://www.w3.org/2005/Atom\">\n"
				+ "<id>tag:search.twitter.com,2005:search/@" + name + "</id>\n"
				+ "<title>@" + name + " - Twitter Search</title>\n");
		List<String> tweets = Files.readAllLines(Paths.get("stubs/tweets.txt"));
		// rpp caps the entries; without an rpp parameter it stays 0 and the feed has none, where
		// the real search used a default count.
		for (int i = tweets.size() - 1 ; i >= 0 && rpp > 0 ; i--) {
			String[] tweet = tweets.get(i).split(" ", 3);
			if (tweet.length < 3 || !mencion.matcher(tweet[2]).find())
				continue ;
			rpp--;
			feed.append("<entry>\n<id>tag:search.twitter.com,2005:" + (i+1) + "</id>\n"
					+ "<published>" + tweet[0] + "</published>\n"
					+ "<title>" + tweet[2].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;") + "</title>\n"
					+ "<link type=\"image/png\" href=\"http://a0.twimg.com/profile_images/" + tweet[1] + ".png\" rel=\"image\"/>\n"
					+ "<author>\n<name>" + tweet[1] + "</name>\n<uri>http://twitter.com/" + tweet[1] + "</uri>\n</author>\n</entry>\n");
		}
		responder(ex, "application/atom+xml; charset=utf-8", feed.append("</feed>\n").toString().getBytes(StandardCharsets.UTF_8));
	}

	static void avatar(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String autor = path.substring(path.lastIndexOf('/')+1, path.lastIndexOf('.'));
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(new Color(autor.hashCode() | 0x404040));
		g.fillRect(0, 0, 48, 48);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		responder(ex, "image/png", png.toByteArray());
	}

	static void responder(HttpExchange ex, String tipo, byte[] cuerpo) throws IOException {
		ex.getResponseHeaders().set("Content-Type", tipo);
		ex.sendResponseHeaders(200, cuerpo.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(cuerpo);
		}
	}
}
