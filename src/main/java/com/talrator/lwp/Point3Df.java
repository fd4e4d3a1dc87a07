/*
 * Mutable float 3D point used for centers and light positions and changed in place through Set.
 */
package com.talrator.lwp;

public class Point3Df {
	public float x, y, z;
	
	public Point3Df() {
		x = y = z = 0;
	}
	
	public Point3Df(float pX, float pY, float pZ) {
		Set(pX, pY, pZ);
	}
	
	public Point3Df(Point3D pPoint) {
		Set(pPoint.x, pPoint.y, pPoint.z);
	}
	
	public Point3Df(Point3Df pPoint) {
		Set(pPoint);
	}
	
	public void Set(Point3Df pPoint) {
		x = pPoint.x;
		y = pPoint.y;
		z = pPoint.z;
	}
	
	public void Set(float pX, float pY, float pZ) {
		x = pX;
		y = pY;
		z = pZ;
	}
}
