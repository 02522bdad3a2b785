/*
 * Pairs a drawable resource id with a count, both public and mutable.
 */
package com.plattysoft.leonids;

public class ParticleDrawable {

	public int drawableRedId;
	public int drawableCount;
	
	public ParticleDrawable(int drawableRedId, int drawableCount) {
		this.drawableRedId = drawableRedId;
		this.drawableCount = drawableCount;
	}

}
