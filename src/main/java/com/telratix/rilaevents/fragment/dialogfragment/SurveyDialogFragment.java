/*
 * Runs one stored survey as a dialog: it loads the Survey from the user database through
 * UserService, shows a welcome screen, then steps through the questions one at a time. Start and
 * each valid Submit call showNextQuestion, which advances mCurrentQuestionIndex and records the
 * question type in mCurrentQuestionType; saveAnswer uses that type to pick which input widget to
 * read. Valid answers collect in mAnswers. Past the last question the thanks screen is shown, all
 * answers go out in one JSON POST, and a SurveyFinishedEvent is posted. When opened with
 * isShowSequent, skipping or completing asks the application to check for the next survey dialog.
 */
package com.telratix.rilaevents.fragment.dialogfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.telratix.rilaevents.Constant;
import com.telratix.rilaevents.TelratixApplication;
import com.telratix.rilaevents.R;
import com.telratix.rilaevents.adapter.SurveyOptionsAdapter;
import com.telratix.rilaevents.base.BlurDialogFragment;
import com.telratix.rilaevents.db.DbHandler;
import com.telratix.rilaevents.di.conponent.UserServiceComponent;
import com.telratix.rilaevents.eventbus.SurveyFinishedEvent;
import com.telratix.rilaevents.general.util.GeneralUtil;
import com.telratix.rilaevents.model.Survey;
import com.telratix.rilaevents.model.SurveyAnswer;
import com.telratix.rilaevents.model.SurveyQuestion;
import com.telratix.rilaevents.service.UserService;
import com.telratix.rilaevents.util.FlurryParamBuilder;
import com.telratix.rilaevents.view.RatingView;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class SurveyDialogFragment extends BlurDialogFragment {
    private static final String ARG_IS_SHOW_SEQUENT = "ARG_IS_SHOW_SEQUENT";
    private static final String ARG_SURVEY_ID = "ARG_SURVEY_ID";

    public static final String TAG = SurveyDialogFragment.class.getSimpleName();

    /**
     * Stays null if the fragment has no arguments; otherwise holds the id passed to newInstance.
     */
    private Long mSurveyId;
    private boolean mIsShowSequent;

    @Bind(R.id.event_name) TextView mEventNameText;

    @Bind(R.id.welcome_text) TextView mWelcomeText;

    @Bind(R.id.thanks_text) TextView mThanksText;

    @Bind(R.id.question) TextView mQuestion;
    @Bind(R.id.question_number) TextView mQuestionNumberText;
    @Bind(R.id.answer_text) EditText mAnswerText;
    @Bind(R.id.rating_view) RatingView mRatingView;
    @Bind(R.id.options_list) ListView mOptionsListView;

    @Bind(R.id.questions_layout) LinearLayout mQuestionsLayout;
    @Bind(R.id.survey_starting_buttons_layout) LinearLayout mSurveyStartingButtonsLayout;

    @Bind(R.id.submit_btn) Button mSubmitButton;
    @Bind(R.id.complete_btn) Button mCompleteButton;

    private SurveyOptionsAdapter mOptionsAdapter;

    private View mRootLayout;

    /**
     * Starts at -1 so that the first showNextQuestion, from the Start button, moves it to 0.
     */
    private int mCurrentQuestionIndex = -1;
    private Survey mSurvey;
    /**
     * Collects one answer per submitted question and is sent as a whole once the last question is
     * passed.
     */
    private List<SurveyAnswer> mAnswers = new ArrayList<>();
    /**
     * Set by showNextQuestion and read by saveAnswer; one of "text", "rating" or "options" decides
     * which widget holds the answer.
     */
    private String mCurrentQuestionType;

    @Inject UserService mUserService;

    public static SurveyDialogFragment newInstance(long surveyId, boolean isShowSequent) {
        SurveyDialogFragment fragment = new SurveyDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_SURVEY_ID, surveyId);
        args.putBoolean(ARG_IS_SHOW_SEQUENT, isShowSequent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The skipped survey is recorded with the application before closing; in sequent mode the
     * activity check then lets the next survey be offered.
     */
    @OnClick(R.id.skip_btn)
    public void onSkipButtonClick() {
        TelratixApplication.addSkipedSurveys(mSurveyId);
        dismiss();
        if (mIsShowSequent && getActivity() != null) {
            ((TelratixApplication) getActivity().getApplication()).checkSurveyDialog(getActivity());
        }
    }

    /**
     * Hides the welcome text and buttons and shows the first question.
     */
    @OnClick(R.id.start_btn)
    public void onStartButtonClick() {
        hideWelcomeLayout();
        showQuestionsLayout();

        showNextQuestion();
    }

    @OnClick(R.id.submit_btn)
    public void onSubmitButtonClick() {
        // An invalid answer leaves the index unchanged, so the same question stays on screen with
        // a toast explaining what is missing.
        if (saveAnswer()) {
            showNextQuestion();
        }
    }

    @OnClick(R.id.complete_btn)
    public void onCompleteButtonClick() {
        // Taps are ignored while the loading view is showing.
        if (!isLoadingViewShowing()) {
            dismiss();

            if (mIsShowSequent) {
                ((TelratixApplication)getActivity().getApplication()).checkSurveyDialog(getActivity());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before bindLayoutWithDb, which uses mUserService.
        UserServiceComponent.Initializer.init().inject(this);

        if (getArguments() != null) {
            mSurveyId = getArguments().getLong(ARG_SURVEY_ID);
            mIsShowSequent = getArguments().getBoolean(ARG_IS_SHOW_SEQUENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootLayout = inflater.inflate(R.layout.dialog_fragment_survey, container, false);
        setCloseButtonClickListener(mRootLayout, TAG);

        // Views must be bound before bindLayoutWithDb, because its result writes into
        // mEventNameText, mWelcomeText and mThanksText.
        ButterKnife.bind(this, mRootLayout);

        bindLayoutWithDb();
        return mRootLayout;
    }

    private void bindLayoutWithDb() {
        // The result is observed on the main thread because onNext writes to views; mSurvey, which
        // the question flow reads, is only set here.
        mUserService.getSurveysByIdFromDB(DbHandler.getInstance().getUserRealm(), mSurveyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Survey>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("getSurveysByIdFromDB error: " + e.getMessage());
                        toast(e);
                    }

                    @Override
                    public void onNext(Survey survey) {
                        mSurvey = survey;
                        initLayout(survey);
                    }
                });
    }

    private void initLayout(Survey survey) {
        mEventNameText.setText(survey.getName());
        mWelcomeText.setText(GeneralUtil.replaceNonBreakingSpace(survey.getWelcomeText()));
        mWelcomeText.setLinkTextColor(Color.WHITE);
        mThanksText.setText(GeneralUtil.replaceNonBreakingSpace(survey.getThanksText()));
        mThanksText.setLinkTextColor(Color.WHITE);
    }

    private void showNextQuestion() {
        // If the stored survey object is no longer valid, the dialog closes instead of reading its
        // questions.
        if (!mSurvey.isValid()) {
            dismiss();
            return;
        }

        mCurrentQuestionIndex++;

        // For example, with 3 questions the third valid Submit raises the index to 3, which is at
        // least 3, so the thanks screen appears and the upload starts.
        if (mCurrentQuestionIndex >= mSurvey.getSurveyQuestions().size()) {
            initThanksLayout();

            uploadAnswersAsync();

            EventBus.getDefault().post(new SurveyFinishedEvent(mSurvey, true));
            return;
        }

        // The counter is 1-based: index 0 of 3 questions formats the hint with 1 and 3.
        mQuestionNumberText.setText(String.format(TelratixApplication.getResString(R.string.survey_question_number_hint),
                mCurrentQuestionIndex + 1, mSurvey.getSurveyQuestions().size()));

        SurveyQuestion q = mSurvey.getSurveyQuestions().get(mCurrentQuestionIndex);
        // A type other than the three known ones leaves the previous widgets showing, and
        // saveAnswer then matches no branch and returns false.
        if ("text".equals(q.getType())) {
            initTextQuestion(q);
        } else if ("rating".equals(q.getType())) {
            initRatingQuestion(q);
        } else if ("options".equals(q.getType())) {
            initOptionsQuestion(q);
        }

        mCurrentQuestionType = q.getType();

    }

    /**
     * @return true if the answer is valid, false otherwise.
     */
    private boolean saveAnswer() {
        // Every answer is tagged with the user id and email when logged in, and with "anonymous"
        // otherwise.
        boolean isSuccess = false;
        SurveyAnswer answer = new SurveyAnswer();
        if (mUserService.isLogin()) {
            answer.setUserId(mUserService.getCurrentUser().getId());
            answer.setInterviewee(mUserService.getCurrentUser().getEmail());
        } else {
            answer.setInterviewee("anonymous");
        }
        // Links the answer to the question at the current index, the one on screen.
        answer.setSurveyQuestionId(mSurvey.getSurveyQuestions().get(mCurrentQuestionIndex).getId());


        if ("text".equals(mCurrentQuestionType)) {

            String answerText = mAnswerText.getText().toString().trim();

            // The text is trimmed first, so input made only of whitespace is rejected.
            if (answerText.length() > 0) {
                answer.setAnswer(answerText);
                // Clearing the field means the next text question starts empty; the rating is
                // reset to 0 for the same reason.
                mAnswerText.setText("");

                mAnswers.add(answer);
                isSuccess = true;
            } else {
                toast(R.string.type_something);
            }

        } else if ("rating".equals(mCurrentQuestionType)) {

            int rating = mRatingView.getRating();

            // A rating of 0 counts as no rating given.
            if (rating > 0) {
                answer.setRating(rating);
                mRatingView.setRating(0);

                mAnswers.add(answer);
                isSuccess = true;
            } else {
                toast(R.string.give_a_rating);
            }

        } else if ("options".equals(mCurrentQuestionType)) {

            // The selection is the one stored by the item click listener set in
            // initOptionsQuestion.
            if (mOptionsAdapter.getSelectedOption() != null) {
                answer.setOption(mOptionsAdapter.getSelectedOption());

                mAnswers.add(answer);
                isSuccess = true;
            } else {
                toast(R.string.select_one);
            }

        }

        return isSuccess;
    }

    private void uploadAnswersAsync() {
        // With no answers collected, no request is made.
        if (mAnswers.size() == 0) return;

        // A new client is built for each upload, with an SSL socket factory loaded from the
        // bundled raw keystore.
        OkHttpClient client = new OkHttpClient();
        GeneralUtil.setOkHttpClientSSLSocketFactory(TelratixApplication.getAppContext(),
                R.raw.ssl_keystore, "<keystore-password>", client);

        // When the server answers with an authentication challenge, the request is retried with
        // basic credentials from Constant; returning null gives up the retry.
        client.setAuthenticator(new Authenticator() {
            @Override// basic auth
            public Request authenticate(Proxy proxy, Response resp) throws IOException {
                // Without a configured account the challenge is given up.
                if (Constant.API_USER == null) return null;
                String credential = Credentials.basic(Constant.API_USER, Constant.API_PASSWORD);
                return resp.request().newBuilder().header("Authorization", credential).build();
            }

            @Override
            public Request authenticateProxy(Proxy proxy, Response resp) throws IOException {
                // Proxy authentication challenges are never answered.
                return null;
            }
        });

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // All collected answers are serialized together as one JSON array.
        String jsonStr = TelratixApplication.GSON.toJson(mAnswers);

        RequestBody body = RequestBody.create(JSON, jsonStr);
        // The event id header tells the server which event the answers belong to.
        Request.Builder builder = new Request.Builder()
                .url(Constant.SERVER_API_URL + "/SurveyAnswers")
                .addHeader("Telratix-Event-Id", String.valueOf(TelratixApplication.getEventId()))
                .post(body);

        if (mUserService.isLogin()) {
            // The header is removed first so that only the user's token is sent as Authorization.
            builder.removeHeader("Authorization")
                    .addHeader("Authorization", mUserService.getCurrentUser().getToken().getValue());
        }

        Request request = builder.build();

        Logger.d("uploadAnswersAsync start, size: " + mAnswers.size());

        // The call runs asynchronously and its callbacks only log the outcome; mAnswers is not
        // cleared and there is no retry.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Logger.e("uploadAnswersAsync error" + e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Reading the body as a string for the log also consumes it; the success
                    // branch closes the body explicitly.
                    Logger.e("uploadAnswersAsync is not success: " + response
                            + ", body: " + response.body().string());
                } else {
                    Logger.d("uploadAnswersAsync succeess");
                    response.body().close();
                }
            }
        });
    }

    private void initTextQuestion(SurveyQuestion q) {
        // Only text questions pass through replaceNonBreakingSpace; rating and options questions
        // set the raw text.
        mQuestion.setText(GeneralUtil.replaceNonBreakingSpace(q.getText()));
        mQuestion.setLinkTextColor(Color.WHITE);

        mAnswerText.setVisibility(View.VISIBLE);
        mRatingView.setVisibility(View.GONE);
        mOptionsListView.setVisibility(View.GONE);
    }

    private void initRatingQuestion(SurveyQuestion q) {
        mQuestion.setText(q.getText());
        mQuestion.setLinkTextColor(Color.WHITE);

        mAnswerText.setVisibility(View.GONE);
        mRatingView.setVisibility(View.VISIBLE);
        mOptionsListView.setVisibility(View.GONE);
    }

    private void initOptionsQuestion(SurveyQuestion q) {
        mQuestion.setText(q.getText());
        mQuestion.setLinkTextColor(Color.WHITE);

        mAnswerText.setVisibility(View.GONE);
        mRatingView.setVisibility(View.GONE);

        mOptionsListView.setVisibility(View.VISIBLE);

        // A new adapter for each options question means no earlier selection carries over.
        mOptionsAdapter = new SurveyOptionsAdapter(getActivity(), q.getOptionsNormal());
        mOptionsListView.setAdapter(mOptionsAdapter);
        mOptionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mOptionsAdapter.setSelectedIndex(position);
            }
        });
    }

    private void showQuestionsLayout() {
        mQuestionsLayout.setVisibility(View.VISIBLE);
        mSubmitButton.setVisibility(View.VISIBLE);
    }

    private void hideQuestionsLayout() {
        mQuestionsLayout.setVisibility(View.GONE);
        mSubmitButton.setVisibility(View.GONE);
    }

    private void hideWelcomeLayout() {
        mWelcomeText.setVisibility(View.GONE);
        mSurveyStartingButtonsLayout.setVisibility(View.GONE);
    }

    private void initThanksLayout() {
        // The thanks screen takes the place of the question area and the Submit button, leaving
        // Complete as the way out.
        hideQuestionsLayout();

        mThanksText.setVisibility(View.VISIBLE);
        mCompleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only on first display.
        FlurryAgent.logEvent("SurveyPage", new FlurryParamBuilder()
                .put("surveyId", mSurveyId).create());
    }
}
