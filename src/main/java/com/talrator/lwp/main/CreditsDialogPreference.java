/*
 * Non-persisting dialog preference that shows a credits layout and closes when that layout is
 * tapped.
 */
package com.talrator.lwp.main;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

import com.talrator.lwp.vividbubbles.R;

public class CreditsDialogPreference extends DialogPreference implements View.OnClickListener 
{
	public CreditsDialogPreference(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		this.setPersistent(false);
		this.setDialogLayoutResource(R.layout.creditsdialog);
		this.setDialogIcon(R.drawable.thumbsup); 
	}
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) 
	{
		builder.setTitle(R.string.credits_title);
	    // With both standard buttons removed, a tap on the content view is the way to close it.
	    builder.setPositiveButton(null, null); 
	    builder.setNegativeButton(null, null); 
	    super.onPrepareDialogBuilder(builder); 
	}
	@Override
	public void onBindDialogView(View view)
	{
		// The whole content view is the click target, so a tap anywhere inside it dismisses the
		// dialog.
		view.setOnClickListener(this);
		super.onBindDialogView(view);
	}	
	
	@Override
	public void onClick(View v) 
	{
		//Close dialog
		CreditsDialogPreference.this.getDialog().dismiss();
		return;
	}
}
