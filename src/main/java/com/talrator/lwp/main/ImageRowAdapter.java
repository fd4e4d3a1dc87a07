package com.talrator.lwp.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrator.lwp.vividbubbles.R;

/**
 * Builds list rows that pair each entry with its icon, highlighting the current selection.
 */
public class ImageRowAdapter extends ArrayAdapter<CharSequence> 
{
	private Context m_Context = null;
	private int m_Index = 0;
	private int[] m_ResourceIds = null;
	
	public ImageRowAdapter(Context p_Cont, int p_TextViewResId, CharSequence[] p_Objs,int[] p_Ids, int p_Ind) 
	{
		super(p_Cont, p_TextViewResId, p_Objs);
		
		m_Context = p_Cont;
		m_Index = p_Ind;
		m_ResourceIds = p_Ids;
	}
	
	@Override
	public View getView(int p_ItemIndex, View p_View, ViewGroup p_Parent) 
	{
		// Obtain the LayoutInflater service from the Activity
		LayoutInflater li = ( (Activity)m_Context).getLayoutInflater();
		
		// Inflate a new row View, using the given XML definition
		View row = li.inflate(R.layout.listpreferencewithicons, p_Parent, false);
		
		// Set the View's image: get the image View from the row View
		// and set it to the current position's image resource
		ImageView iv;
		iv = (ImageView)row.findViewById(R.id.listitem_icon);
		// m_ResourceIds must have at least as many items as the entries.
		iv.setImageResource(m_ResourceIds[p_ItemIndex]);
		
		// Set the View's text: get the TextView from the row View
		// and set it to the current position's text label
		TextView tv;
		tv = (TextView)row.findViewById(R.id.listitem_text);
		tv.setText(getItem(p_ItemIndex));
		
		// create a new text and background color scheme for current index selection
		if ( p_ItemIndex == m_Index ) {
		  row.setBackgroundColor( Color.WHITE );
		  tv.setTextColor( Color.BLACK );
		}
		// Return the row view to display
		return row;
	}
}
