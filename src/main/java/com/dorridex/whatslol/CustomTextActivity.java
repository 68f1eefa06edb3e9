package com.dorridex.whatslol;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Edits the status text. The edited text goes back under AutoReplyFragment.statusExtra, and a
 * non-empty one is kept in the status history.
 */
public class CustomTextActivity extends AppCompatActivity {

    EditText statusEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_text);
        statusEdit = findViewById(R.id.statusEdit);
        statusEdit.setText(getIntent().getStringExtra(AutoReplyFragment.statusExtra));

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String status = statusEdit.getText().toString();
                if (!status.isEmpty())
                    new DatabaseHelper(CustomTextActivity.this).insertStatus(status);
                setResult(RESULT_OK, new Intent().putExtra(AutoReplyFragment.statusExtra, status));
                finish();
            }
        });
    }
}
