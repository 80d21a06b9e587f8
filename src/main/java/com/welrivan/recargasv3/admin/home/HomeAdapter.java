/*
 * Turns the list of HomeADT menu entries into rows for the home ListView. Each row shows an icon
 * looked up by drawable name, plus a label. It also carries its HomeADT as the view tag, which
 * HomeHandler.onItemClick reads to pick the action. Item ids come from the entries themselves, not
 * from their positions.
 */
package com.welrivan.recargasv3.admin.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.utils.Define;

import java.util.ArrayList;

public class HomeAdapter extends BaseAdapter {

    public static final String TAG = "HOME_ADP";

    protected Activity objActivity;
    protected ArrayList<HomeADT> objItems;

    public HomeAdapter(Activity objActivity, ArrayList<HomeADT> objItems){
        this.objActivity = objActivity;
        this.objItems	 = objItems;
    }

    @Override
    public int getCount() {
        return objItems.size();
    }

    @Override
    public Object getItem(int position) {
        return objItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return objItems.get(position).getId();
    }

    @Override
    public View getView(int position, View vItem, ViewGroup parent) {
        // Rows handed back by the ListView are reused, and only a null view is inflated, so every
        // property below must be set again on each call.
        if(vItem==null){
            LayoutInflater inflater = (LayoutInflater)objActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vItem = inflater.inflate(R.layout.home_item, null);
        }
        HomeADT objHomeADT = (HomeADT) getItem(position);
        // HOME_MENU_LOGOUT is the logout entry, which gets its own background; a reused row of another
        // entry loses it.
        if(objHomeADT.getId()==Define.HOME_MENU_LOGOUT){
            vItem.setBackgroundResource(R.drawable.background_negative_item);
        }else{
            vItem.setBackgroundResource(0);
        }
        ImageView icon      = (ImageView) vItem.findViewById(R.id.img_icono_menu);
        TextView label      = (TextView) vItem.findViewById(R.id.tv_label_menu);
        // getIcon holds a resource name such as "bg_menu_cupo". getIdentifier turns it into an id
        // and gives 0 when no drawable has that name.
        icon.setImageResource( objActivity.getResources().getIdentifier(objHomeADT.getIcon(), "drawable", objActivity.getPackageName()));
        label.setText(objHomeADT.getLabel());
        vItem.setTag(objHomeADT);
        return vItem;
    }
}
