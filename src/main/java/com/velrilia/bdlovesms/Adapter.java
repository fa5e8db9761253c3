/*
 * Feeds a ListView one row per entry of the name array, inflating sms_cat_row and putting that
 * name into its names TextView. The row count is Name.length, so every position the list asks for
 * is a valid index into Name.
 */
package com.velrilia.bdlovesms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class Adapter extends BaseAdapter {
  
    Context context;
 
     String  Name[];
    String Number[];
 
    // Constructor 
    Adapter(Context context,
            String AutoSmsListName[],
            String AutoSmsListNumber[]) {
        this.context = context;
        
        this.Number = AutoSmsListNumber;
        this.Name = AutoSmsListName;
       
 
    }
 
    @Override
    public int getCount() {
        return Name.length;
    }
 
    @Override
    public Object getItem(int i) {
        return null;
    }
 
    @Override
    public long getItemId(int i) {
        return 0;
    }
 
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      
        // A non-null view is a row the ListView recycles, so only its text is reset. Inflating
        // with attachToRoot false keeps the parent's layout params and lets the ListView add the
        // row itself.
        if (view == null) {
            view = ((LayoutInflater)context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.sms_cat_row, viewGroup, false);
        }
      
        ((TextView) view.findViewById(R.id.names)).setText(Name[i]);
       
        return view; // return the created view !
    }
}
