package gui;

// An element of a dialog.
public abstract class Elm1
{
	public abstract void framemove(float fEt);
	public abstract void framedraw(float fEt);
}
