/*
 * Connects SurveyDialogFragment's view fields and click handlers to its inflated survey layout.
 * bind looks up each view by id through the Finder and casts it to the field's type. For the
 * submit, complete, skip and start buttons, bind also sets a DebouncingOnClickListener that calls
 * the matching fragment method. findRequiredView fails when an id is absent, so the layout must
 * contain every id listed here. unbind clears the twelve view fields but leaves the click
 * listeners on the views.
 */
package com.telratix.rilaevents.fragment.dialogfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telratix.rilaevents.R;

public class SurveyDialogFragment$$ViewBinder<T extends SurveyDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can call back into it; source is the root view
   * handed to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.options_list, "field 'mOptionsListView'");
    target.mOptionsListView = finder.castView(view, R.id.options_list, "field 'mOptionsListView'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitButton' and method 'onSubmitButtonClick'");
    target.mSubmitButton = finder.castView(view, R.id.submit_btn, "field 'mSubmitButton'");
    // Set on the same view just stored in mSubmitButton, so both the field and the click route
    // come from R.id.submit_btn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.survey_starting_buttons_layout, "field 'mSurveyStartingButtonsLayout'");
    target.mSurveyStartingButtonsLayout = finder.castView(view, R.id.survey_starting_buttons_layout, "field 'mSurveyStartingButtonsLayout'");
    view = finder.findRequiredView(source, R.id.question_number, "field 'mQuestionNumberText'");
    target.mQuestionNumberText = finder.castView(view, R.id.question_number, "field 'mQuestionNumberText'");
    view = finder.findRequiredView(source, R.id.answer_text, "field 'mAnswerText'");
    target.mAnswerText = finder.castView(view, R.id.answer_text, "field 'mAnswerText'");
    view = finder.findRequiredView(source, R.id.rating_view, "field 'mRatingView'");
    target.mRatingView = finder.castView(view, R.id.rating_view, "field 'mRatingView'");
    view = finder.findRequiredView(source, R.id.thanks_text, "field 'mThanksText'");
    target.mThanksText = finder.castView(view, R.id.thanks_text, "field 'mThanksText'");
    view = finder.findRequiredView(source, R.id.questions_layout, "field 'mQuestionsLayout'");
    target.mQuestionsLayout = finder.castView(view, R.id.questions_layout, "field 'mQuestionsLayout'");
    view = finder.findRequiredView(source, R.id.complete_btn, "field 'mCompleteButton' and method 'onCompleteButtonClick'");
    target.mCompleteButton = finder.castView(view, R.id.complete_btn, "field 'mCompleteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCompleteButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.welcome_text, "field 'mWelcomeText'");
    target.mWelcomeText = finder.castView(view, R.id.welcome_text, "field 'mWelcomeText'");
    view = finder.findRequiredView(source, R.id.question, "field 'mQuestion'");
    target.mQuestion = finder.castView(view, R.id.question, "field 'mQuestion'");
    view = finder.findRequiredView(source, R.id.event_name, "field 'mEventNameText'");
    target.mEventNameText = finder.castView(view, R.id.event_name, "field 'mEventNameText'");
    // The skip and start buttons have no field on the fragment, only a click route, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.skip_btn, "method 'onSkipButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkipButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.start_btn, "method 'onStartButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStartButtonClick();
      }
    });
  }

  /**
   * Dropping the references lets the views be released after the fragment's view is gone; any
   * later access to these fields finds null.
   */
  @Override public void unbind(T target) {
    target.mOptionsListView = null;
    target.mSubmitButton = null;
    target.mSurveyStartingButtonsLayout = null;
    target.mQuestionNumberText = null;
    target.mAnswerText = null;
    target.mRatingView = null;
    target.mThanksText = null;
    target.mQuestionsLayout = null;
    target.mCompleteButton = null;
    target.mWelcomeText = null;
    target.mQuestion = null;
    target.mEventNameText = null;
  }
}
