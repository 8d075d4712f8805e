/*
 * Parses the fetched feed lines into entry records, avatar images and titles, then draws the
 * avatars as a grid of 50-pixel cells, ten per row. Moving the mouse shows the author of the cell
 * under the pointer, a left click shows a title in a wrapped box, and a right click asks MainApp
 * to reload the feed for that author. Parsing works line by line: each tag must sit on its own
 * line, and values are cut out by tag length rather than read as XML.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

public class PantallaGrafica extends JPanel implements MouseListener,MouseMotionListener {
    Vector dataLines ;

    Vector images = new Vector() ;

	Vector titles = new Vector() ;
	/**
	 * Image cache keyed by the full feed line, so the same avatar line reuses its Image on later
	 * fetches.
	 */
	Hashtable himages = new Hashtable() ;
	
	MainApp mainApp ;
    PantallaGrafica() {
    	super();
    	addMouseListener(this);
    	addMouseMotionListener(this);
    }

    public void setMainApp(MainApp app) {
		mainApp = app ;
	}

    public void setDataVectorLineas(Vector lineas) {
    	this.dataLines = lineas ;
    	processData(dataLines);
    }
     
    Vector entrys = new Vector();
    private void processData(Vector lines) {
		int i = 0 ;
		// All three lists are rebuilt from scratch, so entries from an earlier feed never mix with
		// the new one.
		images.removeAllElements();
		titles.removeAllElements();
		entrys.removeAllElements();
		Entry currEntry = null ;
		while (i < lines.size()) {
			String str = (String)lines.elementAt(i);
			boolean inAutor = false ;
			if (str.contains("<entry>")) {
				Entry entry = new Entry();
				entrys.addElement(entry);
				currEntry = entry ;
			} else if (str.contains("</entry>")) {
				currEntry = null ;
			} else if (str.contains("<id>") && currEntry!=null) {
				// Assumes the line is exactly an opening tag, a value and a closing tag; this
				// works because LeerURL has already trimmed the whitespace.
				currEntry.setID(str.substring("<id>".length(),str.length()-"</id>".length()));
			} else if (str.contains("<published>")) {
				currEntry.setPublished(str.substring("<published>".length(),str.length()-"</published>".length()));
			} else if (str.contains("<author>")) {
				inAutor = true ;
			} else if (str.contains("</author>")) {
				inAutor = false ;
			} else if (str.contains("<name>")) {
				currEntry.setAutorName(str.substring("<name>".length(),str.length()-"</name>".length()));
			} else if (str.contains("<uri>")) {
				currEntry.setURI(str.substring("<uri>".length(),str.length()-"</uri>".length()));
				System.out.println("LOCALIZADO "+currEntry.getTwitterName());
			} else if (str.contains("image/png") ) {
				System.out.println(getURL(str));
				try {
					Image img = (Image) himages.get(str);
					if (img == null) {
						URL url;
						url = new URL(getURL(str));
						img = Toolkit.getDefaultToolkit().createImage(url);
						himages.put(str,img);
					}
					images.addElement(img);
					currEntry.setImage(img);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			} else if (str.contains("<title>")) { 
					String tit = "" ;
					try {
						// The text runs up to the first closing tag. If that tag is missing,
						// substring throws, and an empty title is still added.
						tit = tit + str.substring("<title>".length(),str.indexOf("</title>"));
					} catch (Exception ex) {
						System.out.println("ERROR TITLE "+tit);
					}
					titles.addElement(tit);
			} else {
				System.out.println(str);
			}
			
			i++;
		}
	}

	private String getURL(String str) {
		// Returns the text from the first http: up to the next double quote, which is the
		// attribute value when the link is quoted.
		return str.substring(str.indexOf("http:"), str.indexOf('"',str.indexOf("http:")));
	}
	/**
	 * Cell width, cell height and cells per row are shared by paint and both mouse handlers, so
	 * drawing and hit-testing must change together.
	 */
	int sepx = 50 ;
	int sepy = 50 ;
	int ncolumn = 10  ;	

	String texto = "" ;

	String nameEntry = "" ;
	int xx = 0, yy = 0 ;
	public void paint(Graphics g) {
		g.fillRect(0, 0, 500,500);
		
		int dx = 0, dy = 0;
		int pos = 0 ;
		for (int i =0 ; i < images.size() ; i++ ) {
			pos ++ ;
			Image im = (Image) images.elementAt(i);
			g.drawImage(im, 0+dx, 0+dy, null);
			// After ten images, x goes back to 0 and the row moves down 50, so image 11 is drawn
			// at (0, 50).
			if (pos == ncolumn) {
				dy += sepy ;
				dx = 0;
				pos = 0 ;
			} else
				dx += sepx ;
		}
		if (texto.length() > 0) { 
			drawTexto(HTMLEntity.unescape(texto),g,xx,yy);
		}
		if (nameEntry.length() > 0) {
			g.setColor(Color.white);
			g.fillRect(((xxrat)-5),yyrat-15,100,20);
			g.setColor(Color.black);
			g.drawRect(((xxrat)-5),yyrat-15,100,20);
			g.setColor(Color.blue);
			g.drawString(nameEntry, xxrat, yyrat);
		}
	}
	
	
	/**
	 * Chooses a layout by length: under 80 characters it uses one line, under 120 it splits into
	 * two lines at the first space after the midpoint, and otherwise into three lines at spaces
	 * after one third and two thirds. For example, a 100-character text splits at the first space
	 * from position 50. x is capped at 70, 150 or 200, depending on the layout.
	 */
	void drawTexto(String texto, Graphics g , int x, int y) {
		if (texto.length() < 80) {
			if (x>70) x = 70 ;
			g.setColor(Color.white);
			g.fillRect((x), y-20+30,400,30);
			g.setColor(Color.black);
			g.drawRect((x), y-20+30,400,30);
			g.setColor(Color.blue);
			g.drawString(texto, (x), yy+30);
		} else if (texto.length() < 120) {
			if (x>150) x = 150 ;
			int index = texto.indexOf(' ',texto.length()/2);
			String str1 = texto.substring(0,index);
			String str2 = texto.substring(index);
			g.setColor(Color.white);
			g.fillRect((x), y-20+30,400,50);
			g.setColor(Color.black);
			g.drawRect((x), y-20+30,400,50);
			g.setColor(Color.blue);
			g.drawString(str1, (x), yy+30);
			g.drawString(str2, (x), yy+50);
		} else {
			if (x>200) x = 200 ;
			int index = texto.indexOf(' ',texto.length()/3);
			int index2 = texto.indexOf(' ',2*texto.length()/3);

			String str1 = texto.substring(0,index);
			String str2 = texto.substring(index,index2);
			String str3 = texto.substring(index2);
			
			g.setColor(Color.white);
			g.fillRect((x), y-20+30,300,50);
			g.setColor(Color.black);
			g.drawRect((x), y-20+30,300,50);
			g.setColor(Color.blue);
			g.drawString(str1, (x), yy+20);
			g.drawString(str2, (x), yy+35);
			g.drawString(str3, (x), yy+50);
		}
	}


	public void mouseClicked(MouseEvent e) {
		// A click at (120, 60) gives column 2, row 1 and index 2+10+1 = 13, so the click reads
		// title 13 and entry 12.
		int i = (e.getX()/sepx);
		int j = (e.getY()/sepy);
		xx = e.getX();
		yy = e.getY();
		int index = i+(j*ncolumn)+1 ;
		if(e.getButton() == MouseEvent.BUTTON1) {    
			try {
				texto = (String)titles.elementAt(index);
			} catch (Exception ex) {
				texto = "" ;
			}
		} else if(e.getButton() == MouseEvent.BUTTON3) {
			try {
				// The refetch for the clicked author's feed runs on the event thread.
				mainApp.updateName(((Entry)entrys.elementAt(index-1)).getTwitterName());
			} catch (Exception ex) {
				texto = "" ;
			}
		}
		repaint();
	}
	public void mouseEntered(MouseEvent arg0) {}
	public void mouseExited(MouseEvent arg0) {}
	public void mousePressed(MouseEvent arg0) {}
	public void mouseReleased(MouseEvent arg0) {}
	public void mouseDragged(MouseEvent arg0) {}
	/**
	 * Last pointer position; paint uses it to place the hover name label.
	 */
	int xxrat = 0, yyrat = 0 ;

	public void mouseMoved(MouseEvent e) {
		int i = (e.getX()/sepx);
		int j = (e.getY()/sepy);
		xxrat = e.getX();
		yyrat = e.getY();
		// Same cell arithmetic as a click; index-1 makes the top-left cell show the first entry.
		int index = i+(j*ncolumn)+1 ;
		try {
			nameEntry = ((Entry)entrys.elementAt(index-1)).getTwitterName();
		} catch (Exception ex) {
			nameEntry = "" ;
		}
	}



}
