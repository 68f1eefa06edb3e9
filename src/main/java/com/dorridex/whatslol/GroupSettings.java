package com.dorridex.whatslol;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

/**
 * The group filter: which groups get replies (stored under "group_options") and the list of group
 * names that the filter reads.
 */
public class GroupSettings extends AppCompatActivity implements NumberListener, SelectionListener {

    public static String optionKey = "group_options";

    EditText nameEdit;
    NumberAdapter groupAdapter;
    DatabaseHelper groupStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView optionsRecycler = findViewById(R.id.recyclerView);
        RecyclerView groupRecycler = findViewById(R.id.recyclerView2);
        nameEdit = findViewById(R.id.groupName);

        groupStore = new DatabaseHelper(this);
        groupAdapter = new NumberAdapter(this, groupStore.getGroupNames(), this);
        optionsRecycler.setLayoutManager(new LinearLayoutManager(this));
        optionsRecycler.setAdapter(new RadioAdapter(this, getResources().getStringArray(R.array.group_options),
                PrefsHelper.getInt(this, optionKey), this));
        groupRecycler.setLayoutManager(new LinearLayoutManager(this));
        groupRecycler.setAdapter(groupAdapter);

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEdit.getText().toString().trim();
                if (name.isEmpty()) {
                    nameEdit.setError(getString(R.string.str_cant_be_empty));
                    return;
                }
                NumberItem item = new NumberItem();
                item.setName(name);
                if (!groupStore.groupExists(name))
                    groupAdapter.addItem(item);
                nameEdit.setText("");
            }
        });
    }

    @Override
    public void onSelectionChanged(int position) {
        PrefsHelper.putInt(this, optionKey, position);
    }

    @Override
    public void onItemInserted(NumberItem item) {
        groupStore.insertGroupName(item);
    }

    @Override
    public void onItemDeleted(NumberItem item) {
        groupStore.deleteGroupName(item);
    }

    @Override
    public void onListEmpty() {
    }

    @Override
    public void onItemsChanged() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
