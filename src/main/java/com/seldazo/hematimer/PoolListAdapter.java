package com.seldazo.hematimer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Rows show the strings in list. Win counts are kept in wins, one for each entry of list, and each
 * bind puts its count in the row's button text.
 */
public class PoolListAdapter extends BaseAdapter implements ListAdapter
{
    private ArrayList<String> list;
    private ArrayList<Integer> wins;
    private Context context;

    public PoolListAdapter(ArrayList<String> list, Context context)
    {
        this.list = list;
        this.wins = new ArrayList<>(Collections.nCopies(list.size(), 0));
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int pos)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // Reuses a recycled row when one is given. The listeners below replace the old ones on
        // every bind.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item, null);
        }

        //Set the string in the list entry
        TextView listItem = view.findViewById(R.id.list_item_string);
        listItem.setText(list.get(position));

        //Get the button to delete an entry
        Button deleteBtn = view.findViewById(R.id.edit_btn);
        final Button winBtn = view.findViewById(R.id.win_btn);
        winBtn.setText(String.format("Wins: %d", wins.get(position)));

        //Listen for button click
        deleteBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                //Delete entry from list and notify change
                list.remove(position);
                wins.remove(position);
                notifyDataSetChanged();
            }
        });

        //Listen for button click for increasing wins
        winBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Increment win
                int win_val = wins.get(position);
                wins.set(position, win_val + 1);
                winBtn.setText(String.format("Wins: %d", win_val + 1));

                //Update list
                notifyDataSetChanged();
            }
        });

        //Listen for long click for resetting wins
        winBtn.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                //Reset Win to 0
                wins.set(position, 0);
                winBtn.setText("Wins: 0");

                //Update List
                notifyDataSetChanged();
                return true;
            }
        });

        return view;
    }
}
