package com.dorridex.whatslol;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import com.dorridex.whatslol.binding.SettingsBinding;

/**
 * The custom reply screen. Request 1 returns a new reply from CustomReplyCreateActivity and
 * request 2 an edited one.
 */
public class CustomReplyActivity extends AppCompatActivity {

    CustomReplyListViewModel viewModel;
    DatabaseHelper repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes in first, because the view model adds its list fragment into it.
        SettingsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_reply);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        repository = new DatabaseHelper(this);
        viewModel = new CustomReplyListViewModel(this, repository);
        binding.setViewState(viewModel);

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                viewModel.fragment.adapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;

        CustomReply reply = new CustomReply(data.getStringExtra(CustomReplyCreateActivity.EXTRA_INCOMING),
                data.getStringExtra(CustomReplyCreateActivity.EXTRA_REPLY));
        reply.setKind(data.getIntExtra(CustomReplyCreateActivity.EXTRA_MATCH_MODE, CustomReplyCreateActivity.DEFAULT_KIND));

        if (requestCode == 1) {
            reply.setId(repository.insertCustomReply(reply));
            viewModel.onReplyClicked(reply);
        } else if (requestCode == 2) {
            reply.setId(data.getLongExtra(CustomReplyCreateActivity.EXTRA_ID, -1));
            repository.updateCustomReply(reply);
            viewModel.onReplyChanged(reply, data.getIntExtra(CustomReplyCreateActivity.EXTRA_POSITION, -1));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
