/* Stand-in for the cocos2d-android engine (not served on Maven Central): a sprite takes its size
 * from an image in the app's assets or from a bitmap; nothing is drawn. */
package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.opengl.CCTexture2D;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private int opacity = 255;

	public CCSprite(Bitmap bitmap) {
		setTexture(new CCTexture2D(null, bitmap.getWidth(), bitmap.getHeight()));
	}

	private CCSprite(CCTexture2D texture) {
		setTexture(texture);
	}

	/** Fails, as the engine does, when the asset file is missing. */
	public static CCSprite sprite(String file) {
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(file)) {
			BitmapFactory.decodeStream(in, null, size);
		} catch (IOException e) {
			throw new IllegalArgumentException("no image " + file, e);
		}
		return new CCSprite(new CCTexture2D(file, size.outWidth, size.outHeight));
	}

	public static CCSprite sprite(Bitmap bitmap) {
		return new CCSprite(bitmap);
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
		contentSize.width = texture.width;
		contentSize.height = texture.height;
	}

	public void setOpacity(int opacity) {
		// Only stored; the engine draws the sprite with it.
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}
}
