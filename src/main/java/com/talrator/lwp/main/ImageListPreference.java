/*
 * List preference whose dialog shows an image beside each entry. The constructor turns a string
 * array of image paths, taken from the styled attributes, into drawable resource IDs. The dialog
 * builder then gets an adapter that highlights the stored choice.
 */
package com.talrator.lwp.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.talrator.lwp.vividbubbles.R;

public class ImageListPreference extends ListPreference 
{
	private int[] m_ResIds = null;
	private Context m_Context = null;
	
	public ImageListPreference(Context context, AttributeSet attrs) 
	{
	    super(context, attrs);
	    m_Context = context;
	    
	    TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomIconListPreference);
	    // The path array comes from the resource of the last attribute index in the styled set.
	    String[] imgArray = context.getResources().getStringArray(styledAttrs.getResourceId(styledAttrs.getIndexCount() -1,-1));
	    //Parse each item and get the resource IDs
	    String imgName = "";
	    m_ResIds = new int[imgArray.length];
	    for(int i = 0; i < imgArray.length;i++){
	    	// Keeps the text between the first '/' and the last '.': "res/drawable/star.png" gives
	    	// "drawable/star", which getIdentifier accepts in type/name form with a null type; a
	    	// name that is not found yields 0.
	    	imgName = imgArray[i].substring(imgArray[i].indexOf('/')+1, imgArray[i].lastIndexOf('.'));
	    	m_ResIds[i] = context.getResources().getIdentifier(imgName, null, m_Context.getPackageName());
	    }
	    styledAttrs.recycle();
   }
	 
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) 
	{
	       // With no stored value, "1" is looked up; findIndexOfValue returns -1 for a value not
	       // in the list, and then no row is highlighted.
	       int index = findIndexOfValue(getSharedPreferences().getString(getKey(), "1"));
	       ListAdapter la = new ImageRowAdapter(m_Context, R.layout.listpreferencewithicons, getEntries(), m_ResIds, index); 
	       builder.setAdapter(la, this);
	       super.onPrepareDialogBuilder(builder); 
	}
}
