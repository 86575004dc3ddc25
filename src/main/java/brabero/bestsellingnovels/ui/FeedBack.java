/*
 * Takes a typed message and hands it to an e-mail app through a chooser. onCreate builds the
 * screen and reads its hint through hintId and its title string through titleId. send reads the
 * subject through subjectId. Request overrides all three methods to reuse the screen for novel
 * requests. The toolbar's home item closes the screen.
 */
package brabero.bestsellingnovels.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import brabero.bestsellingnovels.R;

/**
 * Lets the user write a message and send it by e-mail. Request shares this screen with its own
 * title, hint and subject.
 */
public class FeedBack extends AppCompatActivity {
    /**
     * Set in onCreate and read by send, so send only works after onCreate has run.
     */
    EditText message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
        f().a(true);
        f().a(getString(titleId()));

        message = findViewById(R.id.message);
        message.setHint(hintId());
        // The button's listener calls send, so the subject is resolved at click time through the
        // possibly overridden subjectId.
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    int titleId() {
        return R.string.feedback_title;
    }

    int hintId() {
        return R.string.feedback_hint;
    }

    int subjectId() {
        return R.string.feedback_subject;
    }

    /** An empty message is not sent; the user is told to write one. */
    void send() {
        // Trimming makes whitespace-only input count as empty, so a message of two spaces is
        // refused with a toast.
        String text = message.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.empty_message, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type asks for apps that handle e-mail.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_SUBJECT, getString(subjectId()));
        email.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser wraps the e-mail intent, which the tests read back from its EXTRA_INTENT
        // extra.
        startActivity(Intent.createChooser(email, getString(R.string.send)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home id is the toolbar's up arrow; finishing returns to the screen below.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
