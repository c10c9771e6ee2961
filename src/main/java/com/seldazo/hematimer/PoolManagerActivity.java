package com.seldazo.hematimer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public class PoolManagerActivity extends AppCompatActivity
{

    /**
     * Starts empty so the field is not null when no message was passed.
     */
    private ArrayList<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle("HEMA Pool Manager");

        //Attach intent
        Intent intent = getIntent();

        //Get the message string passed in with the intent
        String message = intent.getStringExtra(DisplayMessageActivity.EXTRA_MESSAGE);

        //Check if a string was passed in
        if (message == null) {
            //Set view to something without a list
            setContentView(R.layout.activity_pool_manager_blank);
        } else if (message.equals("")){

            //Set view to something without a list
            setContentView(R.layout.activity_pool_manager_blank);
        } else {

            //Set content view to the list
            setContentView(R.layout.activity_pool_manager);

            //Get list if fighters
            names = intent.getStringArrayListExtra("fighters");

            PoolListAdapter adapter = new PoolListAdapter(names, this);

            //Set list filled with names
            ListView listView = findViewById(R.id.list);
            listView.setAdapter(adapter);
        }
    }

    //Starts the CreatePool activity
    public void create_pool(View view)
    {

        //Create and send an intent to CreatePoolActivity.
        Intent intent = new Intent(this, CreatePoolActivity.class);
        // CLEAR_TOP finishes any activities above an existing CreatePoolActivity in the task and
        // brings it forward instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //When back button is hit, send to home screen
    @Override
    public void onBackPressed()
    {
        // Back goes to the home screen instead of finishing, so this activity stays in its task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //Get top bar menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.pool_menu, menu);
        return true;
    }

    //Do stuff on top bar item select
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the mode item is reported as handled; other items return false.
        boolean return_val = false;
        //Change mode
        if (item.getItemId() == R.id.mode)
        {
            change_mode();
            return_val = true;
        }
        return return_val;
    }

    //Change from Pool Manager to Single Fight mode
    public void change_mode()
    {
        //Make an intent and send user to the Main Activity
        Intent intent = new Intent(this, MainActivity.class);
        // An existing MainActivity is brought forward with everything above it finished, as in
        // create_pool.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
