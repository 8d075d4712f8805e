/*
 * Plain holder for one feed entry, filled through setters; only getTwitterName derives anything.
 */
import java.awt.Image;

public class Entry {
	String id ;
	String published ;
	String autorName ;
	String uri = "" ;
	Image image ;

	public void setID(String id) {
		this.id = id ;
	}

	public void setPublished(String published) {
		this.published = published ;
	}

	public void setAutorName(String autorName) {
		this.autorName = autorName ;
	}

	public void setURI(String uri) {
		this.uri = uri ;
	}

	public void setImage(Image image) {
		this.image = image ;
	}

	public String getTwitterName() {
		return uri.substring(uri.lastIndexOf('/')+1);
	}
}
