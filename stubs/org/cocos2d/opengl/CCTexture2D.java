/* Stand-in for the cocos2d-android engine (not served on Maven Central): a texture is only the
 * image's name and size here, since the stand-in draws nothing. */
package org.cocos2d.opengl;

public class CCTexture2D {
	/** The asset file the image came from, or null for a bitmap. */
	public final String file;
	public final float width, height;

	public CCTexture2D(String file, float width, float height) {
		this.file = file;
		this.width = width;
		this.height = height;
	}
}
