/*
 * Shared integer codes for the game: mode codes, object and item type ids, texture indices for
 * Fs1Dcm.drawInrect1, paint-table and sound codes, and effect ids, plus static display metrics.
 * getGmtName and getItName turn mode and item codes into short labels. Codes inside one group must
 * stay distinct, since the switch statements here and in the buttons select on them.
 */
package com.belnerel;

public class Cmn {

	/**
	 * Game mode codes start at 1, so 0 is not a mode.
	 */
	public final static int GmtGs = 1;
	public final static int GmtKnd = 2;
	public final static int GmtTrn = 3; 
	public final static int GmtStrategy = 4; 
	/**
	 * GmtStg is an alias of GmtStrategy, so both give the same label.
	 */
	public final static int GmtStg=GmtStrategy;
	
	/**
	 * GmtTrn has no case of its own, so 3 yields GmtNone like any unknown code.
	 */
	public static String getGmtName(int gmt) {
		String ans;
		switch(gmt) {
		case GmtGs: ans="Gs";
			break;
		case GmtKnd: ans="Kns";
			break;
		case GmtStg: ans="Rts";
			break;

		default:
			ans="GmtNone";
			break;
		}
		return ans;
	}
	/**
	 * Maps weapon item codes to display names; barricade items and any other code yield an empty
	 * string.
	 */
	public static String getItName(int rot) {
		String n="";
		switch(rot) {
		case ItWpGun: n="Rifle"; break;
		case ItWpLs: n="Laser"; break;
		case ItWpCn: n="Cannon"; break;
		case ItWpGn: n="Grenade"; break;
		case ItWpApcn: n="Airplane"; break;
		case ItWpNuclear: n="Nuclear"; break;
		default: n="";
			break;
		}
		return n;
	}
	/**
	 * Object type ids are not declared in numeric order, and 33 and 34 belong to Indicate and
	 * RandSolarRock, so check the full set before choosing a new id.
	 */
	public final static int Human1 = 3; 
	public final static int HumanIt = 4; 
	public final static int ObjSolier1 = 2;
	public final static int ObjBurrow = 5;
	public final static int Zombie1 = 6;
	public final static int Zombie2 = 7;
	public final static int ObjThief1 = 8;
	public final static int Py = 1;
	public final static int Boomer1 = 9;
	public final static int ObjZbdrumcan = 10;
	public final static int ObjBossBoomer = 11;
	public final static int ObjBossFire	= 23;
	public final static int ObjZbfire = 22;
	public final static int ObjZbarmy1 = 24;
	public final static int ObjZbarmy2 = 25;
	public final static int ObjZbarmy3 = 26;
	public final static int ObjZbarmy4 = 27;
	public final static int ObjZbShield1 = 12; 
	public final static int ObjBsShield1 = 13; 
	public final static int ObjRock1 = 14; 
	public final static int ObjZbRock1 = 15; 
	public final static int ObjBsRock1 = 16; 
	public final static int ObjRocket1 = 17; 
	public final static int ObjZbRocket1 = 18; 
	public final static int ObjBsRocket1 = 19; 
	public final static int ObjLeader1 = 20;

	public final static int ObjFire1 = 21; 
	public final static int ObjBarricade1 = 28;
	public final static int ObjBarricade2 = 29;
	public final static int ObjEscape1 = 30;
	public final static int ObjFather1 = 31;
	public final static int ObjChild1 = 32;
	public final static int Indicate = 33;
	/**
	 * Weapon item ids 35 to 42, used by BtnWsi to choose a menu icon and by getItName for a label.
	 */
	public final static int ItWpGun = 35;
	public final static int ItWpLs = 36;
	public final static int ItWpCn = 37;
	public final static int ItWpGn = 38;
	public final static int ItWpApcn = 39;
	public final static int ItWpNuclear = 40;
	public final static int ItWpBarricade1 = 41;
	public final static int ItWpBarricade2 = 42;
	public final static int RandSolarRock = 34; 
	
	// ROI, resource index
	public final static int RoiNull = -1;
	public final static int RoiBegin = 0;

	// Res ptable const code
	public final static int ResPtDefault = 0;
	/**
	 * Paint table codes; ResPt_End_ equals the last code, 5, so a table indexed by all of them
	 * needs 6 entries.
	 */
	public final static int ResPtScore1 = 1;
	public final static int ResPtScore2 = 2;
	public final static int ResPtAmmor = 3;
	public final static int ResPtLine1 = 4;
	public final static int ResPtTimer1 = 5;
	public final static int ResPt_End_ = 5;
	// Resource index for Texture draw, Fs1Dcm.drawInrect1(sx, sy, ex, ey, tt, gv);
	public static final int TtNone = -1;
	/**
	 * TtNone, -1, means no texture; valid indices start at 0.
	 */
	public static final int TtPy1 = 0;
	public static final int TtPy1Eg = 1;
	public static final int TtHuman1Move = 2;
	public static final int TtHuman1Infect = 3;
	public static final int TtHuman1Death = 4;
	public static final int TtHuman2Move = 5;
	public static final int TtHuman2Infect = 6;
	public static final int TtHuman2Death = 7;
	public static final int TtObjSoldier1 = 8;
	public static final int TtIndicate1 = 9;
	
	public static final int TtZombie1 = 10;
	public static final int TtZombie2 = 11;
	// Obj
	public static final int TtObjThief1Rt = 12;
	public static final int TtObjThief1Lt = 13;
	public static final int TtObjBoomer1 = 14;
	public static final int TtObjRock1 = 15;
	public static final int TtObjZbRock1 = 16;

	public static final int TtObjZbShield1 = 17;
	public static final int TtObjZbShield1Move = 18;
	public static final int TtObjZbdrumcan = 19;

	public static final int TtObjBarricade1 = 20;
	public static final int TtObjBarricade2 = 21;
	public static final int TtObjEscape1 = 22;
	public static final int TtObj1 = 23;
	public static final int TtEnemy1 = 24;
	
	/**
	 * Overlays BtnWsi draws over a weapon icon for the current and for unusable weapons.
	 */
	public static final int TtBtnSelected = 25;
	public static final int TtBtnDisable = 26;
	public static final int TtIt1 = 27;
	
	public static final int TtPgbarBg = 28;
	public static final int TtPgbarFt = 29;

	public static final int TtMenuWpGun = 30;
	public static final int TtMenuWpLs = 31;
	public static final int TtMenuWpGn = 32;
	public static final int TtMenuWpApcn = 33;

	public static final int TtMenuWpNuclear = 34;
	public static final int TtMenuWpBarricade1 = 35;
	public static final int TtMenuWpBarricade2 = 36;
	public static final int TtAirplane1 = 37;

	public static final int TtEftAmmoEmpty = 38;
	public static final int TtEftWpGn1 = 39;
	public static final int TtEftWpNuclear1 = 40;
	public static final int TtEftZbburst1 = 41;
	
	public static final int TtEftZbburst2 = 42;
	public static final int TtEftZbburst3 = 43;
	public static final int TtStgSelBg = 44;
	public static final int TtStgResComplete = 45;
	
	public static final int TtStgResFailure = 46;
	/**
	 * Stage button looks that BtnStg picks from its stage state.
	 */
	public static final int TtStgBtnLock = 47;
	public static final int TtStgBtnWait = 48;
	public static final int TtStgBtnClear = 49;
	
	public static final int TtStgMsgBoss= 50;
	public static final int TtStgMsgFwave = 51;
	
	/**
	 * Equals the last texture index, 51, so a texture table covering every code needs 52 slots.
	 */
	public static final int Tt_End_ = 51;
	
	// Resource index for Sound play
	public static final int SndNull = 0;
	/**
	 * Sound codes; SndNull, 0, is the no-sound code.
	 */
	public static final int SndPyShot = 1;
	public static final int SndPyWpChg = 2;
	public static final int SndWpGunShot = 3;
	public static final int SndWpLsShot = 4;
	public static final int SndWpGnShot = 5;
	public static final int SndWpApcnShot = 6;
	public static final int SndWpNuclearShot = 7;
	public static final int SndZombieBurst = 8;
	public static final int SndZombieArrive = 9;
	public static final int SndHmDeathFromPy = 10;
	
	// Resource index for Rotation draw
	public static final int RotNull = 0;
	
	/**
	 * Effect ids continue from 43 and overlap values with texture indices 43 to 51, so effect
	 * codes and texture indices are separate spaces.
	 */
	public static final int EftShottar = 43;
	public static final int EftShotline = 44;
	public static final int EftAmmoEmpty = 45;
	public static final int EftWpGnExplode = 46;
	
	public static final int EftWpNuclear1 = 47;
	public static final int EftZbBurst1 = 48;
	public static final int EftZbBurst2 = 49;
	public static final int EftZbBurst3 = 50;

	public static final int EftMessage1 = 51;
	public static final int EftAirplane1 = 52;

	/**
	 * Sizes start at -1 and scale factors at 1.0f; code reading these mutable statics before they
	 * are assigned gets these defaults.
	 */
	public static int DspW = -1;
	public static int DspH = -1;
	public static float DspSw = 1.0f;
	public static float DspSh = 1.0f;
	public static float DspIs = 1.0f;
	public static float DspDensity = 1.0f;
	public static int DspSmx = -1;
	/**
	 * These codes start at 1, so 0 matches none of them.
	 */
	public static final int GizNone = 1;
	public static final int GizFd = 2;
	public static final int GizPy = 3;
	public static final int GizSm = 4;
	
	
}
