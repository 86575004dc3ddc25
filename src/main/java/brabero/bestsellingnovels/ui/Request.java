package brabero.bestsellingnovels.ui;

import brabero.bestsellingnovels.R;

/**
 * The feedback screen, asking for the novel the user wants to read.
 */
public class Request extends FeedBack {

    @Override
    int titleId() {
        return R.string.request_title;
    }

    @Override
    int hintId() {
        return R.string.request_hint;
    }

    @Override
    int subjectId() {
        return R.string.request_subject;
    }
}
