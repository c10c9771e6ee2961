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
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows one suggested pairing at a time from parallel arrays. Reroll steps forward through them,
 * and the positive button reports the index currently shown to the host activity.
 */
public class PairingDialog extends DialogFragment
{

    /**
     * Used to bind this dialog to an activity.
     */
    PairingDialogListener listener;

    public interface PairingDialogListener
    {
        public void fightHappened(DialogFragment dialog, int fight);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try {
            // The host activity must implement PairingDialogListener; any other host fails here
            // with a clearer message instead of on the first click.
            listener = (PairingDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("This activity must implement PairingDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        //Variables to hold the dialog to be built, and it's layout. Also links variables to their views.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();

        View mView = inflater.inflate(R.layout.pairing_dialog, null);

        final TextView pairingText = mView.findViewById(R.id.pairingText);
        Button rerollButton = mView.findViewById(R.id.rerollButton);

        //Variables to hold the arguments for this fragment, as well as the ability to "interact" with them.
        final String[] pNames = getArguments().getStringArray("pNames");
        final int[] pWins = getArguments().getIntArray("pWins");
        final int[] pLoss = getArguments().getIntArray("pLoss");
        final int[] p1 = getArguments().getIntArray("p1");
        final int[] p2 = getArguments().getIntArray("p2");
        final int[] fights = getArguments().getIntArray("fights");
        final int stopAt = getArguments().getInt("stopAt");
        // One-element array so the anonymous listeners can change the position. It is not saved,
        // so a recreated dialog starts again at 0.
        final int atNow[] = {0};

        //Initialize the text in the text view
        pairingText.setText(pNames[p1[0]] + " (" + pWins[p1[0]] + "-" + pLoss[p1[0]] + ")" + " vs. " + pNames[p2[0]] + " (" + pWins[p2[0]] + "-" + pLoss[p2[0]] + ")");

        //Declares that it's a rematch, and how many times if more than 0.
        switch (fights[0]){
            case 0:
                break;

            case 1:
                pairingText.append("\n(rematch)");
                break;

            case 2:
                pairingText.append("\n(2nd rematch)");
                break;

            case 3:
                pairingText.append("\n(3rd rematch)");
                break;

            default:
                pairingText.append("\n(" + fights[0] + "th rematch)");
        }

        //Sets the title of the dialog and what buttons to add.
        builder.setTitle(R.string.pair_title)
                .setView(mView)
                .setPositiveButton(R.string.pair_pos, new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                //Sends the current index of arrays back to the activity. This is where the interface comes in
                listener.fightHappened(PairingDialog.this, atNow[0]);
            }
        }).setNeutralButton(R.string.pair_neg, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                //Does nothing. It simply shuts down the dialog box.
            }
        });

        //Listens for our reroll button to be hit. Once it is, it goes to the next array item. If there are no more, it shows a message.
        rerollButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // stopAt is how many pairings may be shown, so the last index is stopAt - 1. With
                // stopAt 3, indices 0, 1 and 2 are reachable; with stopAt 1 or less, reroll only
                // shows the end message.
                if (atNow[0] >= stopAt - 1)
                {
                    String endPair = getString(R.string.pair_end);
                    Toast.makeText(getContext(), endPair, Toast.LENGTH_SHORT).show();
                } else
                {
                    atNow[0]++;
                    // Same text format as the first pairing; keep both in step.
                    pairingText.setText(pNames[p1[atNow[0]]] + " (" + pWins[p1[atNow[0]]] + "-" + pLoss[p1[atNow[0]]] + ")" + " vs. " + pNames[p2[atNow[0]]] + " (" + pWins[p2[atNow[0]]] + "-" + pLoss[p2[atNow[0]]] + ")");

                    //Checks for rematches
                    switch (fights[atNow[0]]){
                        case 0:
                            break;

                        case 1:
                            pairingText.append("\n(rematch)");
                            break;

                        case 2:
                            pairingText.append("\n(2nd rematch)");
                            break;

                        case 3:
                            pairingText.append("\n(3rd rematch)");
                            break;

                        default:
                            pairingText.append("\n(" + fights[atNow[0]] + "th rematch)");
                    }
                }
            }
        });

        return builder.create();
    }

    //Creates the dialog with its arrays stored as arguments
    public static PairingDialog newInstance(String[] pNames, int[] pWins, int[] pLoss, int[] p1, int[] p2, int[] fights, int stopAt){
        // Data goes through arguments so the framework can restore it when it recreates the
        // fragment. stopAt must not exceed the length of p1, p2 or fights.
        PairingDialog pairingDialog = new PairingDialog();
        Bundle args = new Bundle();

        args.putStringArray("pNames", pNames);
        args.putIntArray("pWins", pWins);
        args.putIntArray("pLoss", pLoss);
        args.putIntArray("p1", p1);
        args.putIntArray("p2", p2);
        args.putIntArray("fights", fights);
        args.putInt("stopAt", stopAt);
        pairingDialog.setArguments(args);
        return pairingDialog;
    }
}
