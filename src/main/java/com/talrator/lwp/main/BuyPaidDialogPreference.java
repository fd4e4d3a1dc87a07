/*
 * Non-persisting dialog preference whose layout carries its own close and buy buttons in place of
 * the dialog's standard ones. It is registered as a listener on a private shared preference file
 * from construction until the activity is destroyed. The buy button sets a boolean flag in that
 * file and then closes the dialog.
 */
package com.talrator.lwp.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.talrator.lwp.vividbubbles.R;

public class BuyPaidDialogPreference extends DialogPreference implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private Context mContext = null;
	private SharedPreferences mSharedPrefs = null;
	
	public BuyPaidDialogPreference(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		mContext = context;
		
		this.setPersistent(false);
		this.setDialogLayoutResource(R.layout.buypaiddialog);
		this.setDialogIcon(R.drawable.thumbsup); 
		
		// If the file cannot be opened or registered, the error is logged, and with mSharedPrefs
		// left null the buy button only closes the dialog.
		try{
			mSharedPrefs = mContext.getSharedPreferences("UU_VBS_LWP_SETTINGS", 
					Context.MODE_PRIVATE);
			mSharedPrefs.registerOnSharedPreferenceChangeListener(this);
			
		}catch(Exception e){
			Log.e(this.getClass().getSimpleName(), "ERROR IN SETTINGS ");
		}
	}
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) 
	{
		builder.setTitle(R.string.buy_title);
	    // Passing null removes the standard buttons, leaving the layout's own buttons to close the
	    // dialog.
	    builder.setPositiveButton(null, null); 
	    builder.setNegativeButton(null, null); 
	    super.onPrepareDialogBuilder(builder); 
	}
	@Override
	public void onBindDialogView(View view)
	{
		Button close_but = (Button)view.findViewById(R.id.buy_close_but);
		close_but.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				BuyPaidDialogPreference.this.getDialog().dismiss();
			}
		});
		Button buy_but = (Button)view.findViewById(R.id.buy_but);
		buy_but.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try {
					if (mSharedPrefs != null)
					{
						// commit writes synchronously, so the flag is stored before the dialog
						// closes.
						mSharedPrefs.edit().putBoolean("lol_buy", true).commit();
					}
				}catch(Exception e){
					Log.e("BUY DIALOG ", " WRITTING BUY_BUTTON_KEY");
				}
				BuyPaidDialogPreference.this.getDialog().dismiss();
			}
		});
		super.onBindDialogView(view);
	}
	/**
	 * Required by the interface; changes to keys are not acted on.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) 
	{
	}
	@Override
	public void onActivityDestroy() 
	{
		if (mSharedPrefs != null){
			// Ends the registration made in the constructor; once mSharedPrefs is null, the buy
			// button skips the write.
			mSharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
			mSharedPrefs = null;
		}
		super.onActivityDestroy();
	}
	



}
