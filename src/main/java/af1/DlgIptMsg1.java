package af1;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Text input dialog over the given layout, with its EditText mEt and an OK button below it. OK or
 * Enter puts the text in mResult and sets state 2; closing it otherwise (back) sets state 3 and
 * keeps the text in mEt. The owner resets the state to 0 once it has handled it.
 */
public class DlgIptMsg1 extends Dialog
{
	public EditText	mEt;
	public String	mResult="";
	int				mState=0;

	public DlgIptMsg1(Activity owner,int layoutRes,int editTextId,String title,String s)
	{
		super(owner);
		setTitle(title);
		LinearLayout ll=new LinearLayout(owner);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(getLayoutInflater().inflate(layoutRes,ll,false));
		Button ok=new Button(owner);
		ok.setText("OK");
		ll.addView(ok);
		setContentView(ll);
		mEt=(EditText)ll.findViewById(editTextId);
		mEt.setText(s);
		ok.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v){innConfirm();}
		});
		mEt.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v,int keyCode,KeyEvent e)
			{
				if(keyCode!=KeyEvent.KEYCODE_ENTER)return false;
				if(e.getAction()==KeyEvent.ACTION_UP)innConfirm();
				return true;
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			public void onCancel(DialogInterface d){mState=3;}
		});
	}
	void innConfirm()
	{
		mResult=mEt.getText().toString();
		mState=2;
		dismiss();
	}
	public int stateGet()
	{
		return mState;
	}
	public void stateChg(int s)
	{
		mState=s;
	}
}
