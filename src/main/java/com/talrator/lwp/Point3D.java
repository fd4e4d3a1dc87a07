/*
 * Mutable integer 3D point, built from or set to another point.
 */
package com.talrator.lwp;

public class Point3D {
	public int x, y, z;
	
	public Point3D() {
		x = y = z = 0;
	}
	
	public Point3D(int pX, int pY, int pZ) {
		Set(pX, pY, pZ);
	}
	
	public Point3D(Point3D pPoint) {
		Set(pPoint);
	}
	
	/**
	 * The casts truncate toward zero: 2.7 becomes 2 and -2.7 becomes -2.
	 */
	public Point3D(Point3Df pPoint) {
		Set((int)pPoint.x, (int)pPoint.y, (int)pPoint.z);
	}
	
	public void Set(Point3D pPoint) {
		x = pPoint.x;
		y = pPoint.y;
		z = pPoint.z;
	}
	
	public void Set(int pX, int pY, int pZ) {
		x = pX;
		y = pY;
		z = pZ;
	}
}
