package gf1;

// Base of a game model: BelneRel calls these through super.
public class Agf1Game
{
	public Agf1Game()
	{
	}
	public void framemove(float fEt,boolean bPause)
	{
	}
	public boolean loadresource()
	{
		return true;
	}
}
