package com.talrator.lwp;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** A batch that counts the sprites drawn into it. */
public class CountingBatch extends SpriteBatch {
	private int mDraws = 0;

	@Override
	public void draw(Texture pTexture, float[] pVertices, int pOffset, int pCount) {
		mDraws++;
	}

	/** How many sprites a drawing's image puts on the screen, the bubble itself included. */
	public static int draws(DrawingInterface pDrawing) {
		CountingBatch batch = new CountingBatch();
		pDrawing.DrawImage(batch);
		return batch.mDraws;
	}
}
