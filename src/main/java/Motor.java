/**
 * Runs a background thread that repaints the panel about every 0.1 seconds; the hilo field guards
 * start and stop, so repeated calls to either do nothing.
 */
public class Motor implements Runnable {
	Thread hilo ;
	PantallaGrafica pantalla ;
	float segundos = 0.1f ;
	public Motor(PantallaGrafica pantalla) {
		this.pantalla = pantalla ;
	}
	public void start() {
		if (hilo == null) {
			System.out.println("[ON]");
			hilo = new Thread(this) ;
			hilo.start() ;
		}
	}
	
	public void run() {
		while (true) {
			try {
				Thread.sleep((long)(segundos * 1000));
			} catch (InterruptedException e) {
			}
			pantalla.repaint();
		}
	}
	public void stop() {
		if (hilo!=null) {
			System.out.println("[OFF]");
			hilo.stop();
			hilo = null ;
		}
	}
}
