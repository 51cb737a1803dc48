package gf1;

// Base of the game's shared variables (com.tortetor.Gv); handed to Agf1Appmain1.initFirst.
public abstract class Agf1Gv1
{
}
