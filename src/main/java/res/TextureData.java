package res;

/**
 * A GL texture name and the size of the image uploaded to it.
 */
public class TextureData {

	public int id;
	public int w;
	public int h;

	public TextureData(int id, int w, int h) {
		this.id = id;
		this.w = w;
		this.h = h;
	}
}
