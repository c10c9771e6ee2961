/*
 * Collects player names and passes each non-blank one to the host activity through the listener
 * that activity must implement. The positive button sends the typed name and closes the dialog.
 * The add-next button sends it and clears the field, so more names can be typed without reopening
 * the dialog.
 */
package com.seldazo.hematimer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class AddPlayerDialog extends DialogFragment {

    // The activity that creates an instance of this dialog fragment must implement this interface
    public interface AddDialogListener{
        /**
         * Called once for each accepted name, with this dialog as the first argument; the name is
         * passed as typed, not trimmed.
         */
        void nameIn(DialogFragment dialog, String pn);
    }

    AddDialogListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Casting the host here makes a host without the listener fail as soon as the dialog is
        // attached, not on the first click.
        try{
            listener = (AddDialogListener) context;
        } catch (ClassCastException e){
            throw new ClassCastException("This activity must implement AddDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View dialoglayout = inflater.inflate(R.layout.add_dialog, null);
        final EditText name_entry = dialoglayout.findViewById(R.id.nameEntry);
        final Button addnext = dialoglayout.findViewById(R.id.addNextButton);

        builder.setTitle(R.string.add_title)
                .setView(dialoglayout)
                .setPositiveButton(R.string.add_neg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = name_entry.getText().toString();
                        // A name that is empty or only whitespace is dropped without a message,
                        // and the dialog still closes.
                        if(!name.trim().equals(""))
                        {
                            listener.nameIn(AddPlayerDialog.this, name);
                        }
                    }
                });

        name_entry.requestFocus();

        addnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = name_entry.getText().toString();
                if(!name.trim().equals(""))
                {
                    listener.nameIn(AddPlayerDialog.this, name);
                }
                // The field is cleared even when the name was rejected, so a blank entry only
                // resets the field; this button is part of the layout, not a dialog button, so the
                // dialog stays open.
                name_entry.setText("");
            }
        });

        return builder.create();
    }

}
