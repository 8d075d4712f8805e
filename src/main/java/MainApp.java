/*
 * Fetches an Atom search feed for a user name and passes its lines to the drawing panel, which
 * shows the results in a window. Two text fields under the panel change the name and the result
 * count, and each one refetches when Enter is pressed. LeerURL builds the query from the shared
 * fields name, nentradas and menciones, so those must be set before it is called.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;


public class MainApp extends Applet {
	PantallaGrafica graf;
	Motor motor;
	/**
	 * Default number of results requested per query; it is also the fallback when the count field
	 * does not parse.
	 */
	protected static final int NENTRADAS_INICIALES = 100 ;
	int nentradas = NENTRADAS_INICIALES ;
	String name = "usuario_demo" ;
	/**
	 * Chooses the query form: true searches for mentions of the name, false for messages addressed
	 * to it.
	 */
	boolean menciones = true ;
	
	public MainApp()
	throws HeadlessException {
		graf = new PantallaGrafica();
		motor = new Motor(graf);
		// The panel needs this back reference before a right click can ask for another user.
		graf.setMainApp(this);
		Vector lineas = LeerURL();
		graf.setDataVectorLineas(lineas);
		
		Panel control = new Panel();
		control.setLayout(new GridLayout());
		
		final TextField campoNombre = new TextField();
		campoNombre.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				 name = campoNombre.getText();
				 Vector lineas = LeerURL();
				 graf.setDataVectorLineas(lineas);
			}
		});
		final TextField campoEntradas = new TextField();
		campoEntradas.setText(""+NENTRADAS_INICIALES);
		campoEntradas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Any parse failure, such as "abc", restores 100, and the field is then
					// rewritten to show the value actually used.
					nentradas = Integer.valueOf(campoEntradas.getText());
				} catch (Exception ex) {
					nentradas = NENTRADAS_INICIALES ;
				}
				campoEntradas.setText(""+nentradas);
				 Vector lineas = LeerURL();
				 graf.setDataVectorLineas(lineas);
			}
		});
		control.add(campoNombre);
		control.add(campoEntradas);
		
		setLayout(new BorderLayout());
		 add(control,BorderLayout.SOUTH);
		 add(graf, BorderLayout.CENTER);
		 // Starts the repaint loop only after the panel has been added to the layout.
		 motor.start();
	}

	public static void main(String[] args) {
		final Frame frame = new Frame();
		frame.setSize(520, 800);
		final MainApp app = new MainApp();
		frame.add(app);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}

			public void exit() {
				app.motor.stop();
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}
	
	/**
	 * Reads the response line by line and returns the trimmed lines. Failures to open the stream
	 * are wrapped as IOException, so every fetch error prints a message and returns an empty
	 * Vector, which clears the display.
	 */
	public Vector LeerURL() {
        try {
        	URL url ;
        	if(menciones)
        		 url = new URL("http://search.twitter.com/search.atom?q=@"+name+"&rpp="+nentradas);
        	else
        		url = new URL("http://search.twitter.com/search.atom?q=to%3A"+name+"&rpp="+nentradas);
            BufferedReader in = null ;
            try {
            	in = new BufferedReader(new InputStreamReader(url.openStream()));
            } catch (Throwable T) {
            	throw new IOException(T);
            }
            String inputLine;
            String inputText ="" ;
            Vector lines = new Vector();
            while ((inputLine = in.readLine()) != null){
            	inputText = inputText + inputLine;
            		lines.addElement(inputLine.trim());
            		System.out.println(lines.lastElement());
            }
            System.out.println("El contenido de la URL es: "+inputText);
     
            in.close();
            return lines;
        } catch (MalformedURLException me) {
                System.out.println("URL erronea");
       } catch (IOException ioe) {
                System.out.println("Error IO");
       }
       return new Vector() ;
	}

    /**
     * Called from a right click on the panel; it repaints at once instead of waiting for the next
     * engine tick.
     */
    public void updateName(String twitterName) {
		 name = twitterName;
		 Vector lineas = LeerURL();
		 graf.setDataVectorLineas(lineas);
		 graf.repaint();
    }
}
