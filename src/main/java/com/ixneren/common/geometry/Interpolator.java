package com.ixneren.common.geometry;

public final class Interpolator {

    /**
     * x --> interpolate to y between fromx, tox 
     */
    public static float interpolate(float fromx, float tox, float x, float fromy, float toy) {
        // When fromy equals toy the result is constant, so this also avoids dividing by zero when
        // fromx equals tox.
        if (fromy == toy) {
            //special case for optimization
            return fromy;
        }
        
        
        // Does not clamp, so x outside fromx..tox extrapolates; for example fromx 0, tox 10, x 5,
        // fromy 0, toy 100 gives 50.
        return fromy + (x-fromx)/(tox-fromx) * (toy-fromy);
    }
}
