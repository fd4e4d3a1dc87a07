package com.badlogic.gdx.graphics.g2d;

import static com.badlogic.gdx.graphics.g2d.Batch.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

/** A Sprite whose position is its center. Scaling, rotation and drawing take the center position into account.
 * Offsets of all points of the rectangle are pre-calculated for easy rotation and scaling.
 * @see SpriteBatch
 * @see TextureAtlas */

public class CenteredSprite extends Sprite {
	private float width,height;
	private float halfWidth, halfHeight;
	
	/**
	 * Base corner offsets from the center (x, y): 1 bottom-left, 2 top-left, 3 top-right, 4
	 * bottom-right. A 10x4 sprite has corner 1 at (-5, -2) and corner 3 at (5, 2).
	 */
	private float offsetX1,offsetX2,offsetX3,offsetX4;
	private float offsetY1,offsetY2,offsetY3,offsetY4;
	
	/**
	 * Current corner offsets from (cX, cY). rotate, scale and the translateV methods change only
	 * these, and reset() overwrites them with the base offsets.
	 */
	private float cOffsetX1,cOffsetX2,cOffsetX3,cOffsetX4;
	private float cOffsetY1,cOffsetY2,cOffsetY3,cOffsetY4;
	
	/**
	 * Base center, copied into cX, cY by reset(). translate moves only cX, cY, so getOriginX/Y
	 * keep reporting this value.
	 */
	private float x,y;
	private float cX,cY;
	
	/** All x,y offsets have been modified so need to recalculate vertices. Do not desync values. */
	private boolean dirty = false;

	private final Color color = new Color(1, 1, 1, 1);

	/** Creates an uninitialized sprite. The sprite will need a texture, texture region, and bounds specified before it can be
	 * used. */
	public CenteredSprite () {
	}

	/** Creates a sprite with width, height, and texture region equal to the size of the texture. */
	public CenteredSprite (Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}
	/** Creates a sprite with width, height, and texture region equal to the specified size. The texture region's upper left corner
	 * will be 0,0.
	 * @param srcWidth The width of the texture region. May be negative to flip the sprite when drawn.
	 * @param srcHeight The height of the texture region. May be negative to flip the sprite when drawn. */
	public CenteredSprite (Texture texture, int srcWidth, int srcHeight) {
		this(texture, 0, 0, srcWidth, srcHeight);
	}

	/** Creates a sprite with width, height, and texture region equal to the specified size.
	 * @param srcWidth The width of the texture region. May be negative to flip the sprite when drawn.
	 * @param srcHeight The height of the texture region. May be negative to flip the sprite when drawn. */
	public CenteredSprite (Texture texture, int srcX, int srcY, int srcWidth, int srcHeight) {
		if (texture == null) throw new IllegalArgumentException("texture cannot be null.");
		this.texture = texture;
		setRegion(srcX, srcY, srcWidth, srcHeight);
		setColor(1, 1, 1, 1);
		// Absolute values keep the sprite size positive while a negative source size still flips
		// the texture through the region.
		setSize(Math.abs(srcWidth), Math.abs(srcHeight));
	}

	/** Creates a sprite based on a specific TextureRegion, with width and height equal to the region's size. */
	public CenteredSprite (TextureRegion region) {
		setRegion(region);
		setColor(1, 1, 1, 1);
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	/** Creates a sprite based on a specific TextureRegion, with the specified sprite width, height, and texture region offsets.
	 * @param srcWidth The width of the texture region. May be negative to flip the sprite when drawn.
	 * @param srcHeight The height of the texture region. May be negative to flip the sprite when drawn. */
	public CenteredSprite (TextureRegion region, int srcX, int srcY, int srcWidth, int srcHeight) {
		setRegion(region, srcX, srcY, srcWidth, srcHeight);
		setColor(1, 1, 1, 1);
		setSize(Math.abs(srcWidth), Math.abs(srcHeight));
	}

	/** Creates a sprite that is a copy in every way of the specified sprite. */
	public CenteredSprite (CenteredSprite sprite) {
		set(sprite);
	}

	/** Make this sprite a copy in every way of the specified sprite */
	@Override
	public void set (Sprite sprite) {
		if (sprite == null) throw new IllegalArgumentException("sprite cannot be null.");
		System.arraycopy(sprite.vertices, 0, vertices, 0, 20);
		texture = sprite.texture;
		u = sprite.u;
		v = sprite.v;
		u2 = sprite.u2;
		v2 = sprite.v2;
		if (sprite instanceof CenteredSprite) {
			// A CenteredSprite keeps its center and size in its own fields, not in Sprite's.
			CenteredSprite centered = (CenteredSprite) sprite;
			this.x = centered.x;
			this.y = centered.y;
			this.width = centered.width;
			this.height = centered.height;
		} else {
			this.x = sprite.getX();
			this.y = sprite.getY();
			this.width = sprite.width;
			this.height = sprite.height;
		}
		this.halfWidth = width*0.5f;
		this.halfHeight = height*0.5f;
		this.regionWidth = sprite.regionWidth;
		this.regionHeight = sprite.regionHeight;
		color.set(sprite.getColor());
		
		this.offsetX1 = -halfWidth;
		this.offsetY1 = -halfHeight;
		this.offsetX2 = -halfWidth;
		this.offsetY2 = halfHeight;
		this.offsetX3 = halfWidth;
		this.offsetY3 = halfHeight;
		this.offsetX4 = halfWidth;
		this.offsetY4 = -halfHeight;
		dirty = true;
		// Positions are rebuilt from the copied center and size, so rotation, scaling or
		// translation in the source vertices is not carried over. Texture coordinates and color in
		// the copied vertices remain.
		reset();
	}

	/** Sets the bottom left position and the size of the sprite. The center is placed in the middle of these bounds. */
	@Override
	public void setBounds (float newX, float newY, float newWidth, float newHeight) {
		this.width = newWidth;
		this.height = newHeight;
		this.halfWidth = width*0.5f;
		this.halfHeight = height*0.5f;
		// Takes the bottom-left corner: setBounds(0, 0, 10, 4) places the center at (5, 2).
		this.x = halfWidth+newX;
		this.y = halfHeight+newY;
		setSize(newWidth,newHeight);
	}

	/** Sets the size of the sprite around its center and resets the offsets of all corners. */
	@Override
	public void setSize (float newWidth, float newHeight) {
		width = newWidth;
		height = newHeight;
		halfWidth=width*0.5f;
		halfHeight=height*0.5f;
		
		this.offsetX1 = -halfWidth;
		this.offsetY1 = -halfHeight;
		this.offsetX2 = -halfWidth;
		this.offsetY2 = halfHeight;
		this.offsetX3 = halfWidth;
		this.offsetY3 = halfHeight;
		this.offsetX4 = halfWidth;
		this.offsetY4 = -halfHeight;
		dirty = true;
		reset();
	}

	/** Sets the center position of the sprite. */
	@Override
	public void setPosition (float newX, float newY) {
		this.x = newX;
		this.y = newY;
		dirty = true;
		reset();
	}

	/** Sets the x position of the sprite's center. */
	@Override
	public void setX (float newX) {
		this.x = newX;
		dirty = true;
		reset();
	}

	/** Sets the y position of the sprite's center. */
	@Override
	public void setY (float newY) {
		this.y = newY;
		dirty = true;
		reset();
	}

	/** Sets the x position so that it is centered on the given value */
	@Override
	@Deprecated
	public void setCenterX (float newX) {
		this.setX(newX);
	}

	/** Sets the y position so that it is centered on the given value */
	@Override
	@Deprecated
	public void setCenterY (float newY) {
		this.setY(newY);
	}

	/** Sets the x and y positions so that it is centered on the given position */
	@Override
	@Deprecated
	public void setCenter (float newX, float newY) {
		setPosition(newX,newY);
	}

	/** Translates the vertices with the given values. */
	@Override
	public void translateX (float xAmount) {
		// Moves only the current center and vertices while the base center stays, so the next
		// reset() snaps the sprite back.
		cX += xAmount;
		vertices[SpriteBatch.X1] += xAmount;
		vertices[SpriteBatch.X2] += xAmount;
		vertices[SpriteBatch.X3] += xAmount;
		vertices[SpriteBatch.X4] += xAmount;
		dirty = true;
	}

	/** Translates the vertices with the given values. */
	@Override
	public void translateY (float yAmount) {
		cY += yAmount;
		vertices[SpriteBatch.Y1] += yAmount;
		vertices[SpriteBatch.Y2] += yAmount;
		vertices[SpriteBatch.Y3] += yAmount;
		vertices[SpriteBatch.Y4] += yAmount;
		dirty = true;
	}

	/** Translates the vertices with the given values. */
	@Override
	public void translate (float xAmount, float yAmount) {
		cX += xAmount;
		cY += yAmount;
		vertices[SpriteBatch.X1] += xAmount;
		vertices[SpriteBatch.Y1] += yAmount;
		vertices[SpriteBatch.X2] += xAmount;
		vertices[SpriteBatch.Y2] += yAmount;
		vertices[SpriteBatch.X3] += xAmount;
		vertices[SpriteBatch.Y3] += yAmount;
		vertices[SpriteBatch.X4] += xAmount;
		vertices[SpriteBatch.Y4] += yAmount;
		dirty = true;
	}

	/**
	 * Moves one corner and its current offset, so the quad is no longer a rectangle. Later rotate
	 * and scale act on that shape until reset() restores it.
	 */
	public void translateV1 (float xAmount, float yAmount) {
		vertices[SpriteBatch.X1] += xAmount;
		vertices[SpriteBatch.Y1] += yAmount;
		cOffsetX1 += xAmount;
		cOffsetY1 += yAmount;
		dirty = true;
	}

	public void translateV2 (float xAmount, float yAmount) {
		vertices[SpriteBatch.X2] += xAmount;
		vertices[SpriteBatch.Y2] += yAmount;
		cOffsetX2 += xAmount;
		cOffsetY2 += yAmount;
		dirty = true;
	}

	public void translateV3 (float xAmount, float yAmount) {
		vertices[SpriteBatch.X3] += xAmount;
		vertices[SpriteBatch.Y3] += yAmount;
		cOffsetX3 += xAmount;
		cOffsetY3 += yAmount;
		dirty = true;
	}

	public void translateV4 (float xAmount, float yAmount) {
		vertices[SpriteBatch.X4] += xAmount;
		vertices[SpriteBatch.Y4] += yAmount;
		cOffsetX4 += xAmount;
		cOffsetY4 += yAmount;
		dirty = true;
	}

	/** Sets the absolute origin used for scaling and rotation. */
	@Override
	public void setOrigin (float originX, float originY) {
		// Resetting first puts the vertices at the base corners. The new offsets are taken from
		// them, so the corners stay put and only the pivot moves: a 10x4 sprite centered at (0, 0)
		// given setOrigin(5, 2) has corner 1 at offset (-10, -4).
		dirty=true;
		reset();
		this.x = originX;
		this.y = originY;
		this.offsetX1 = vertices[SpriteBatch.X1]-x;
		this.offsetY1 = vertices[SpriteBatch.Y1]-y;
		this.offsetX2 = vertices[SpriteBatch.X2]-x;
		this.offsetY2 = vertices[SpriteBatch.Y2]-y;
		this.offsetX3 = vertices[SpriteBatch.X3]-x;
		this.offsetY3 = vertices[SpriteBatch.Y3]-y;
		this.offsetX4 = vertices[SpriteBatch.X4]-x;
		this.offsetY4 = vertices[SpriteBatch.Y4]-y;
		dirty=true;
		reset();
	}

	@Override
	public void setOriginCenter () {
		dirty = true;
		reset();
		// X1 and X3 are opposite corners, and Y1 and Y2 are bottom and top. This holds because the
		// reset above leaves the vertices at the rectangular base corners.
		this.x = (vertices[SpriteBatch.X1]+vertices[SpriteBatch.X3])*0.5f;
		this.y = (vertices[SpriteBatch.Y1]+vertices[SpriteBatch.Y2])*0.5f;
		this.offsetX1 = vertices[SpriteBatch.X1]-x;
		this.offsetY1 = vertices[SpriteBatch.Y1]-y;
		this.offsetX2 = vertices[SpriteBatch.X2]-x;
		this.offsetY2 = vertices[SpriteBatch.Y2]-y;
		this.offsetX3 = vertices[SpriteBatch.X3]-x;
		this.offsetY3 = vertices[SpriteBatch.Y3]-y;
		this.offsetX4 = vertices[SpriteBatch.X4]-x;
		this.offsetY4 = vertices[SpriteBatch.Y4]-y;
		dirty = true;
		reset();
	}

	/**
	 * No angle is stored, because rotation lives only in the current corner offsets.
	 */
	@Deprecated
	@Override
	public void setRotation (float degrees) {
		throw new UnsupportedOperationException("Not available in CenteredSprite");
	}

	@Deprecated
	@Override
	public float getRotation () {
		throw new UnsupportedOperationException("Not available in CenteredSprite");
	}

	/**
	 * Acts only when dirty. It rebuilds the current corners and center from the base offsets and
	 * base center, so any rotate, scale, translate or single-corner move since the last rebuild is
	 * discarded.
	 */
	public void reset() {
		if(dirty) {
			this.cOffsetX1 = this.offsetX1;
			this.cOffsetY1 = this.offsetY1;
			this.cOffsetX2 = this.offsetX2;
			this.cOffsetY2 = this.offsetY2;
			this.cOffsetX3 = this.offsetX3;
			this.cOffsetY3 = this.offsetY3;
			this.cOffsetX4 = this.offsetX4;
			this.cOffsetY4 = this.offsetY4;
			this.cX = this.x;
			this.cY = this.y;
			syncVertices();
			// Cleared after syncVertices, which sets the flag itself; swapping the two would leave
			// the sprite marked dirty right after a rebuild.
			dirty=false;
		}
	}

	/** Draws the sprite to the batch if it has a texture. */
	@Override
	public void draw (Batch batch) {
		// An uninitialized sprite draws nothing instead of failing.
		if (texture != null) super.draw(batch);
	}

	/** Rotates the sprite by the given degrees around its current center. */
	@Override
	public void rotate(float degrees) {
		// Positive degrees turn counterclockwise in a y-up space; cosDeg(-degrees) equals
		// cosDeg(degrees). Turns accumulate in the current offsets until reset().
		rotate(MathUtils.sinDeg(degrees), MathUtils.cosDeg(-degrees));
	}

	/** Rotates the sprite around its current center.
	 * @param sin Number of degrees expressed as sine function value for performance.
	 * @param cos Number of degrees expressed as cosine function value for performance.
	 */
	public void rotate(float sin, float cos) {
		// dX and dY hold the results so the new y is computed from the old x. Each call rounds, so
		// many small steps can drift the corners slightly.
		float dX = this.cOffsetX1*cos-this.cOffsetY1*sin;
		float dY = this.cOffsetX1*sin+this.cOffsetY1*cos;
		this.cOffsetX1 = dX;
		this.cOffsetY1 = dY;

		dX = this.cOffsetX2*cos-this.cOffsetY2*sin;
		dY = this.cOffsetX2*sin+this.cOffsetY2*cos;
		this.cOffsetX2 = dX;
		this.cOffsetY2 = dY;

		dX = this.cOffsetX3*cos-this.cOffsetY3*sin;
		dY = this.cOffsetX3*sin+this.cOffsetY3*cos;
		this.cOffsetX3 = dX;
		this.cOffsetY3 = dY;

		dX = this.cOffsetX4*cos-this.cOffsetY4*sin;
		dY = this.cOffsetX4*sin+this.cOffsetY4*cos;
		this.cOffsetX4 = dX;
		this.cOffsetY4 = dY;
		syncVertices();
	}

	/** Rotates the sprite by the given degrees around the given point.
	 * @param degrees Number of degrees expressed as angle.
	 * @param rotCenterX	X origin point of rotation.
	 * @param rotCenterY	Y origin point of rotation.
	 */
	public void rotate(float degrees, float rotCenterX, float rotCenterY) {
		rotate(MathUtils.sinDeg(degrees), MathUtils.cosDeg(-degrees), rotCenterX, rotCenterY);
	}

	/** Rotates the sprite around the given point.
	 * @param sin Number of degrees expressed as sine function value for performance.
	 * @param cos Number of degrees expressed as cosine function value for performance.
	 * @param rotCenterX	X origin point of rotation.
	 * @param rotCenterY	Y origin point of rotation.
	 */
	public void rotate(float sin, float cos, float rotCenterX, float rotCenterY) {
		// Rotates positions about an arbitrary point while cX, cY stay fixed. syncOffsets below
		// folds the displacement into the current offsets, so later center rotations still pivot
		// on the unmoved center.
		float dX = this.vertices[SpriteBatch.X1]-rotCenterX;
		float dY = this.vertices[SpriteBatch.Y1]-rotCenterY;
		this.vertices[SpriteBatch.X1] = cos*dX-sin*dY+rotCenterX;
		this.vertices[SpriteBatch.Y1] = sin*dX+cos*dY+rotCenterY;

		dX = this.vertices[SpriteBatch.X2]-rotCenterX;
		dY = this.vertices[SpriteBatch.Y2]-rotCenterY;
		this.vertices[SpriteBatch.X2] = cos*dX-sin*dY+rotCenterX;
		this.vertices[SpriteBatch.Y2] = sin*dX+cos*dY+rotCenterY;

		dX = this.vertices[SpriteBatch.X3]-rotCenterX;
		dY = this.vertices[SpriteBatch.Y3]-rotCenterY;
		this.vertices[SpriteBatch.X3] = cos*dX-sin*dY+rotCenterX;
		this.vertices[SpriteBatch.Y3] = sin*dX+cos*dY+rotCenterY;

		dX = this.vertices[SpriteBatch.X4]-rotCenterX;
		dY = this.vertices[SpriteBatch.Y4]-rotCenterY;
		this.vertices[SpriteBatch.X4] = cos*dX-sin*dY+rotCenterX;
		this.vertices[SpriteBatch.Y4] = sin*dX+cos*dY+rotCenterY;
		syncOffsets();
	}

	/** Rotates the sprite 90 degrees in-place by rotating the texture coordinates. */
	@Override
	public void rotate90 (boolean clockwise) {
		// Only texture coordinates cycle. The quad keeps its shape and the image turns inside it.
		float temp;
		if (clockwise) {
			temp = vertices[U1];
			vertices[U1] = vertices[U4];
			vertices[U4] = vertices[U3];
			vertices[U3] = vertices[U2];
			vertices[U2] = temp;

			temp = vertices[V1];
			vertices[V1] = vertices[V4];
			vertices[V4] = vertices[V3];
			vertices[V3] = vertices[V2];
			vertices[V2] = temp;
		} else {
			temp = vertices[U1];
			vertices[U1] = vertices[U2];
			vertices[U2] = vertices[U3];
			vertices[U3] = vertices[U4];
			vertices[U4] = temp;

			temp = vertices[V1];
			vertices[V1] = vertices[V2];
			vertices[V2] = vertices[V3];
			vertices[V3] = vertices[V4];
			vertices[V4] = temp;
		}
	}

	/** Multiplies the base offsets and size by the given scale for both the x and y axis, then resets the vertices.
	 */
	@Override
	public void setScale(float scaleXY) {
		// Multiplies the base offsets, so repeated calls compound: setScale(2) twice turns a 10x4
		// sprite into 40x16. The reset below discards any current rotation.
		this.offsetX1 *= scaleXY;
		this.offsetY1 *= scaleXY;
		this.offsetX2 *= scaleXY;
		this.offsetY2 *= scaleXY;
		this.offsetX3 *= scaleXY;
		this.offsetY3 *= scaleXY;
		this.offsetX4 *= scaleXY;
		this.offsetY4 *= scaleXY;

		// width and height feed scroll(), so a scaled sprite scrolls a proportionally wider
		// texture span.
		width *= scaleXY;
		height *= scaleXY;
		dirty = true;
		reset();
	}

	/** Multiplies the base offsets and size by the given scales for the x and y axis, then resets the vertices.
	 */
	@Override
	public void setScale(float scaleX,float scaleY) {
		this.offsetX1 *= scaleX;
		this.offsetY1 *= scaleY;
		this.offsetX2 *= scaleX;
		this.offsetY2 *= scaleY;
		this.offsetX3 *= scaleX;
		this.offsetY3 *= scaleY;
		this.offsetX4 *= scaleX;
		this.offsetY4 *= scaleY;

		width *= scaleX;
		height *= scaleY;
		dirty = true;
		reset();
	}

	protected void syncVertices () {
		vertices[SpriteBatch.X1] = this.cX+this.cOffsetX1;
		vertices[SpriteBatch.Y1] = this.cY+this.cOffsetY1;

		vertices[SpriteBatch.X2] = this.cX+this.cOffsetX2;
		vertices[SpriteBatch.Y2] = this.cY+this.cOffsetY2;

		vertices[SpriteBatch.X3] = this.cX+this.cOffsetX3;
		vertices[SpriteBatch.Y3] = this.cY+this.cOffsetY3;

		vertices[SpriteBatch.X4] = this.cX+this.cOffsetX4;
		vertices[SpriteBatch.Y4] = this.cY+this.cOffsetY4;
		// Marks the current geometry as diverged from the base so the next reset() rebuilds it.
		dirty = true;
	}

	protected void syncOffsets () {
		this.cOffsetX1 = vertices[SpriteBatch.X1]-cX;
		this.cOffsetY1 = vertices[SpriteBatch.Y1]-cY;

		this.cOffsetX2 = vertices[SpriteBatch.X2]-cX;
		this.cOffsetY2 = vertices[SpriteBatch.Y2]-cY;

		this.cOffsetX3 = vertices[SpriteBatch.X3]-cX;
		this.cOffsetY3 = vertices[SpriteBatch.Y3]-cY;

		this.cOffsetX4 = vertices[SpriteBatch.X4]-cX;
		this.cOffsetY4 = vertices[SpriteBatch.Y4]-cY;
		dirty = true;
	}

	/** Scales the current sprite based on center.
	 * @param amount	Amount to scale sprite with respect to origin.
	 */
	@Override
	public void scale (float amount) {
		// Scales the current offsets about (cX, cY). An amount of 0 collapses every corner onto
		// the center, and later scale calls cannot undo it before reset().
		this.cOffsetX1 *= amount;
		this.cOffsetY1 *= amount;

		this.cOffsetX2 *= amount;
		this.cOffsetY2 *= amount;

		this.cOffsetX3 *= amount;
		this.cOffsetY3 *= amount;

		this.cOffsetX4 *= amount;
		this.cOffsetY4 *= amount;
		syncVertices();
	}

	/** Scales the current sprite around the given point.
	 * @param amount	Amount to scale sprite with respect to origin.
	 * @param scaleCenterX	X origin point to scale the sprite.
	 * @param scaleCenterY	Y origin point to scale the sprite.
	 */
	public void scale(float amount,float scaleCenterX,float scaleCenterY) {
		// The scale point need not be the center; syncOffsets then measures the new corners from
		// the unchanged cX, cY.
		vertices[SpriteBatch.X1] = (vertices[SpriteBatch.X1]-scaleCenterX)*amount+scaleCenterX;
		vertices[SpriteBatch.Y1] = (vertices[SpriteBatch.Y1]-scaleCenterY)*amount+scaleCenterY;

		vertices[SpriteBatch.X2] = (vertices[SpriteBatch.X2]-scaleCenterX)*amount+scaleCenterX;
		vertices[SpriteBatch.Y2] = (vertices[SpriteBatch.Y2]-scaleCenterY)*amount+scaleCenterY;

		vertices[SpriteBatch.X3] = (vertices[SpriteBatch.X3]-scaleCenterX)*amount+scaleCenterX;
		vertices[SpriteBatch.Y3] = (vertices[SpriteBatch.Y3]-scaleCenterY)*amount+scaleCenterY;

		vertices[SpriteBatch.X4] = (vertices[SpriteBatch.X4]-scaleCenterX)*amount+scaleCenterX;
		vertices[SpriteBatch.Y4] = (vertices[SpriteBatch.Y4]-scaleCenterY)*amount+scaleCenterY;
		syncOffsets();
	}
	
	@Override
	public float[] getVertices() {
		return this.vertices;
	}
	
	@Override
	public float getOriginX() {
		return x;
	}
	
	@Override
	public float getOriginY() {
		return y;
	}
	
	/**
	 * No scale factor is stored; scaling is baked into the offsets.
	 */
	@Deprecated
	@Override
	public float getScaleX() {
		throw new UnsupportedOperationException("Not available in CenteredSprite");
	}
	
	@Deprecated
	@Override
	public float getScaleY() {
		throw new UnsupportedOperationException("Not available in CenteredSprite");
	}
	
	@Override
	public void setRegion (float u, float v, float u2, float v2) {
		super.setRegion(u, v, u2, v2);
		// Matches the corner layout: corner 1 (bottom-left) takes (u, v2), 2 (u, v), 3 (u2, v), 4
		// (u2, v2).
		vertices[U1] = u;
		vertices[V1] = v2;

		vertices[U2] = u;
		vertices[V2] = v;

		vertices[U3] = u2;
		vertices[V3] = v;

		vertices[U4] = u2;
		vertices[V4] = v2;
	}

	@Override
	public void setFlip (boolean x, boolean y) {
		setRegion(u, v, u2, v2);
		// XOR flips only the axes whose requested state differs from the current one.
		flip(isFlipX() ^ x, isFlipY() ^ y);
		// Corners 2 and 4 carry the (u, v) and (u2, v2) slots. Re-reading them stores the flipped
		// result in u, v, u2, v2 and rewrites all corners.
		setRegion(vertices[U2], vertices[V2], vertices[U4], vertices[V4]);
	}

	@Override
	public void flip (boolean x, boolean y) {
		// Sprite.flip would swap the vertex coordinates too, and the swaps below would undo it, so
		// only the region's coordinates are swapped here.
		float temp;
		if (x) {
			temp = u;
			u = u2;
			u2 = temp;
			temp = vertices[U1];
			vertices[U1] = vertices[U3];
			vertices[U3] = temp;
			temp = vertices[U2];
			vertices[U2] = vertices[U4];
			vertices[U4] = temp;
		}
		if (y) {
			temp = v;
			v = v2;
			v2 = temp;
			temp = vertices[V1];
			vertices[V1] = vertices[V3];
			vertices[V3] = temp;
			temp = vertices[V2];
			vertices[V2] = vertices[V4];
			vertices[V4] = temp;
		}
	}

	/** Scrolls the texture coordinate using the x/y amount provided.
	 * @param xAmount	Horizontal offset.
	 * @param yAmount	Vertical offset.
	 */
	@Override
	public void scroll(float xAmount,float yAmount) {
		if(xAmount != 0) {
			// Java % keeps the dividend's sign, so a negative scroll can give a negative u; 0.9 +
			// 0.3 wraps to 0.2. The span is re-added: 64 px of a 256 px texture gives u2 = 0.45. A
			// texture is required.
			float u = (vertices[SpriteBatch.U1]+xAmount) % 1;
			float u2 = u+width/texture.getWidth();
			this.u = u;
			this.u2 = u2;
			vertices[U1] = u;
			vertices[U2] = u;
			vertices[U3] = u2;
			vertices[U4] = u2;
		}
		if(yAmount != 0) {
			// Wraps from V2, the top edge; v2 lies height/texture height below it.
			float v = (vertices[SpriteBatch.V2]+yAmount) % 1;
			float v2 = v+height/texture.getHeight();
			this.v = v;
			this.v2 = v2;
			vertices[V1] = v2;
			vertices[V2] = v;
			vertices[V3] = v;
			vertices[V4] = v2;
		}
	}
	
	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}
}
