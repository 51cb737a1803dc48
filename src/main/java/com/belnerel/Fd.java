/*
 * Field model: holds the field's current position and the previous one, takes its width and height
 * from Ggv, converts object coordinates into render coordinates, and clamps objects into the
 * field. xyUpdate saves the old position into mOx/mOy before storing the new one, and mLgY is a
 * separate marker whose distance from mY is getLgd. Each frame step is handed to the FdBc this
 * field creates and resets at construction.
 */
package com.belnerel;

public class Fd {
	static public int BcNone = 0;
	static public int BcShut = 1;
	static public int BcOpen = 2;
	static public int BcDestroy = 3;

	Ggv 	mGv = null;

	public FdBc	mBc = null;

	public float mY;			// Y
	public float mX;			// X

	public float mOy;
	public float mOx;

	public float mLgY;
	public float mGet;

	public Fd( Ggv gv ) {
		mGv = gv;
		mBc = new FdBc( gv );

		mY = 0;
		mX = 0;
		mOy = 0;
		mOx = 0;

		mLgY = 0;
		mGet = 0;

		mBc.resetdata();
	}

	//-------------------------------------------------
	public float getX_old() {
		return mX;
	};

	public float getY_old() {
		return mY;
	}

	public float getRdw_old() {
		return mGv.getFdDw();
	}

	public float getRdh_old() {
		return mGv.getFdDh();
	}

	public float getDsx_old() {
		return mX;
	}

	public float getDsy_old() {
		return mY;
	}

	public float getDex_old() {
		return mX+getRdw();
	}

	public float getDey_old() {
		return mY-getRdh();
	}

	//-------------------------------------------------
	public float getGenSx(float radw) {
		// Spawn range insets 1.1 radii on each side, so the width shrinks by 2.2 radii: with x 0,
		// width 100 and radw 5, spawning starts at 5.5 over a width of 89.
		return getX()+radw*1.1f;
	}
	public float getGenW(float radw) {
		return getRdw()-radw*2.2f;
	}
	public float getGenY(float radh) {
		// Spawn Y lies beyond the far edge y+height by 1.1 radii, so a new object starts fully
		// outside the field.
		return getY()+getRdh()+radh*1.1f;
	}


	//-------------------------------------------------
	public boolean isRdzoneInside( float objx, float objy, float rad ) {
		// True only when the object's centre is at least rad inside all four edges; with x 0,
		// width 100 and rad 5, objx must lie in 5..95.
		boolean	bIsin = true;
		if ( getX() + rad > objx ) {
			bIsin = false;
		} else if ( getX() + getRdw() - rad < objx ) {
			bIsin = false;
		} else if ( getY() + rad > objy ) {
			bIsin = false;
		} else if ( getY() + getRdh() - rad < objy ) {
			bIsin = false;
		}
		return bIsin;
	}
	//-------------------------------------------------
	public float getDspX() {
		// Render X negates the field position and adds Ggv's getRsmx offset; render Y only
		// negates.
		return -mX + mGv.getRsmx();
	}

	public float getDspY() {
		return -mY;
	}

	public float getX() {
		return mX;
	}
	public float getY() {
		return mY;
	}
	public float getRdex2() {
		return getX()+getRdw();
	}
	public float getRdey2() {
		return getY()+getRdh();
	}

	public float getRdw() {
		return mGv.getFdDw();
	}

	public float getRdh() {
		return mGv.getFdDh();
	}


	public float getH() {
		return mGv.getFdDh();
	}

	public float getW() {
		return mGv.getFdDw();
	}


	/**
	@param objx	Static coordinate value of the object or other
	@return Coordinate value for rendering the corresponding
	*/
	public float cnvDx( float objx ) {
		return mGv.getRsmx()+objx;
	}
	/**
	@param objy	Static Y-coordinate value of the object or other
	@return Y-coordinate value for rendering the corresponding
	*/
	public float cnvDy( float objy ) {
		// Unlike cnvDx, no offset is added; only the sign flips.
		return -objy;
	}

	//-------------------------------------------------
	public float getOx() {
		return mOx;
	}
	public float getOy() {
		return mOy;
	}

	public float getGet() {
		return mGet;
	}

	//-------------------------------------------------
	public float getLgY() {
		return mLgY;
	}
	public float getLgd() {
		// Positive while mY is ahead of the marker; plusLgd moves the marker toward it.
		return mY - mLgY;
	}
	public void plusLgd( float v ) {
		mLgY += v;
	}

	//-------------------------------------------------
	public void	xyUpdate( float nx, float ny ) {
		// The old position must be saved before the overwrite so getOx/getOy report the previous
		// frame's position.
		mOx = mX;
		mOy = mY;
		mX = nx;
		mY = ny;
	}

	//-------------------------------------------------
	/**
	 * Keeps the object inside the field horizontally.
	 * @param	bAdjH : also keep it inside vertically
	 */
	void fdinsideAdjust( Fs1Obj o, boolean bAdjH ) {
		float x = o.getX();
		float y = o.getY();
		float rw = o.getRw();
		float rh = o.getRh();

		float sx = x - rw;
		float ex = x + rw;
		float sy = y - rh;
		float ey = y + rh;

		// Clamping is against 0..getW and 0..getH, not the field's moving position; the left and
		// bottom checks win, so an object wider than the field ends up touching the left edge.
		if ( 0+0 > sx ) {
			// For example, x 3 with rw 5 gives sx -2, so x becomes 5.
			x = 0+rw;
		} else if ( getW() < ex ) {
			x = getW() - rw;
		}

		if ( bAdjH ) {
			if ( 0+0 > sy ) {
				y = 0+rh;
			} else if ( getH() < ey ) {
				y = getH() - rh;
			}
		}

		if ( bAdjH ) {
			o.setXy( x,y );
		} else {
			// Without bAdjH only X is written, leaving the object's Y untouched.
			o.setX( x );
		}
	}


	//-------------------------------------------------
	void framemove( float fEt ) {
		mBc.framemove( fEt );
	}
	//-------------------------------------------------
};
