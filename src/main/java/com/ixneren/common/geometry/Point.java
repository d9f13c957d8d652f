package com.ixneren.common.geometry;

public final class Point {
    public float x;
    public float y;

    
    @Override
	public final boolean equals(Object obj) {
		
		if (obj instanceof Point) {
			Point p = (Point) obj;
			// Uses float ==, so NaN never equals itself and 0.0 equals -0.0.
			return (x==p.x) && (y==p.y);
		}
    	
		return false;
    }
    
    @Override
	public final int hashCode() {
    	// Points that give equal x*3+y share a hash code, for example (1,0) and (0,3). Adding 0 turns
    	// -0.0 into 0.0, which equals treats as the same.
    	return Float.floatToIntBits(x*3+y+0f);
    }
    
	@Override
	public final String toString() {
		float fx = x;
		float fy = y;
		// Whole numbers print without a decimal part, for example [2,3.5].
		return "[" + (fx == (int)fx ? (int)fx : fx+"") 
				 + "," + (fy == (int)fy ? (int)fy : fy+"") + "]";
	}
}
