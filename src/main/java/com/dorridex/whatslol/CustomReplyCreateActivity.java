package com.dorridex.whatslol;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dorridex.whatslol.binding.SearchFormBinding;

/**
 * Creates a custom reply, or edits one when the launching intent carries EXTRA_ID. The result goes
 * back through CustomReplyCreateViewModel.saveReply.
 */
public class CustomReplyCreateActivity extends AppCompatActivity {

    public static final int MATCH_EXACT = 0;
    public static final int MATCH_CONTAINS = 1;
    public static final int DEFAULT_KIND = MATCH_EXACT;

    public static final String EXTRA_CENTER_X = "center_x";
    public static final String EXTRA_CENTER_Y = "center_y";
    public static final String EXTRA_ORIGIN_X = "origin_x";
    public static final String EXTRA_ORIGIN_Y = "origin_y";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BODY = "body";
    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_INCOMING = "incoming";
    public static final String EXTRA_REPLY = "reply";
    public static final String EXTRA_MATCH_MODE = "match_mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchFormBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_reply_create);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CustomReplyCreateViewModel viewModel = new CustomReplyCreateViewModel(this);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_ID)) {
            viewModel.setKeyword(intent.getStringExtra(EXTRA_TITLE));
            viewModel.setReply(intent.getStringExtra(EXTRA_BODY));
            viewModel.setMatchMode(intent.getIntExtra(EXTRA_KIND, DEFAULT_KIND));
            viewModel.setEditPosition(intent.getIntExtra(EXTRA_POSITION, -1));
            viewModel.setEditId(intent.getLongExtra(EXTRA_ID, -1));
        }
        binding.setFormState(viewModel);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
