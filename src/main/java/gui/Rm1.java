package gui;

import android.content.Context;

// Resource manager of the gui layer. Its elements draw through the game's own resources, so
// restore has nothing of its own to reload.
public class Rm1
{
	public Rm1(Context ctx)
	{
	}
	public void restore()
	{
	}
}
