public class Motor implements Runnable {
	Thread hilo ;
	PantallaGrafica bot ;
	float segundos = (float) 0.1 ;
	public Motor(PantallaGrafica bot) {
		this.bot = bot ;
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
			bot.repaint();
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
