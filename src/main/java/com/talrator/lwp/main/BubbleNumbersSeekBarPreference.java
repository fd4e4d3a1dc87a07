/*
 * Dialog preference that picks a bubble count with a seek bar and stores it as an int. A seek
 * bar's progress starts at zero, so it holds the value minus mMin: with mMin 3 and mMax 42 the bar
 * runs 0..39 and shows 3..42. The value is read when the dialog opens, tracked on every bar move,
 * and written only when the dialog closes with a positive result.
 */
package com.talrator.lwp.main;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrator.lwp.vividbubbles.R;

public class BubbleNumbersSeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener 
{

	private static final String androidns = "http://schemas.android.com/apk/res/android";
	 
	private SeekBar mSeekBar = null;
	private TextView mValueText = null;
	private String mSuffix = "bubble";
	/**
	 * mMax can be replaced by the XML max attribute; mDefault is used while nothing has been
	 * stored yet.
	 */
	private int mDefault = 12,mMax = 42,mMin = 3, mCurrent = 0;
	 
	public BubbleNumbersSeekBarPreference(Context context, AttributeSet attrs) {
	    super(context,attrs);
	    initPreference(context,attrs);
	}
	 
	public BubbleNumbersSeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
	    super(context,attrs,defStyle);
	    initPreference(context,attrs);
	}
	
	private void initPreference(Context context, AttributeSet attrs)
	{
	    mMax = attrs.getAttributeIntValue(androidns,"max",42);
	    mSuffix = context.getResources().getString(R.string.bubbles_text);
	}
	
	@Override
	protected View onCreateDialogView()
	{
	    mCurrent = getPersistedInt(mDefault);
	    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = inflater.inflate(R.layout.seekbardialog, null);

	    mSeekBar = (SeekBar)view.findViewById(R.id.theseekbar);
	    mSeekBar.setMax(mMax - mMin);
	    // The default 12 gives progress 9.
	    mSeekBar.setProgress(mCurrent - mMin);
	    mSeekBar.setOnSeekBarChangeListener(this);
	 
	    mValueText = (TextView)view.findViewById(R.id.bartext);
	    mValueText.setText(new StringBuilder().append(Integer.toString(mCurrent)).append(" ").append(mSuffix).toString());
	    return view;
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
	    super.onDialogClosed(positiveResult);
	    // A cancel leaves the stored value unchanged; the next opening re-reads it into mCurrent.
	    if(positiveResult){
	        if(shouldPersist()){
	            persistInt(mCurrent);
	        }
	        notifyChanged();
	    }
	}
	
	@Override
	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch)
	{
	    // Progress 0 maps back to mMin, so the value never drops below it.
	    mCurrent = mMin + value;
	    mValueText.setText(new StringBuilder().append(Integer.toString(mCurrent)).append(" ").append(mSuffix).toString());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seek) {}

	@Override
	public void onStopTrackingTouch(SeekBar seek) 
	{
		notifyChanged();
	}
}
