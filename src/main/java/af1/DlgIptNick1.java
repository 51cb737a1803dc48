package af1;

import android.app.Activity;
import android.text.InputFilter;

// Nickname input dialog: the message dialog with the text limited to maxLen characters.
public class DlgIptNick1 extends DlgIptMsg1
{
	public DlgIptNick1(Activity owner,int layoutRes,int editTextId,String title,String s,int maxLen)
	{
		super(owner,layoutRes,editTextId,title,s);
		mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
	}
}
