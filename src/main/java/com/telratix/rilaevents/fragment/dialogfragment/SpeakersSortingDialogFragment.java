/*
 * Shows a dialog that lets the user sort a speakers list by name, company or title. The app page
 * id travels from newInstance through the arguments bundle and is read in onCreate, so it is in
 * place before any button can be pressed. Pressing a button posts a SortSpeakersListEvent on the
 * default EventBus with that id and the chosen key, then closes the dialog.
 */
package com.telratix.rilaevents.fragment.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.telratix.rilaevents.TelratixApplication;
import com.telratix.rilaevents.R;
import com.telratix.rilaevents.base.BlurDialogFragment;
import com.telratix.rilaevents.eventbus.SortSpeakersListEvent;
import com.telratix.rilaevents.general.listener.DebouncedOnClickListener;
import com.telratix.rilaevents.speakers.SpeakersFragment;
import com.telratix.rilaevents.util.FlurryParamBuilder;
import com.telratix.rilaevents.view.LetterSpacingTextView;

import de.greenrobot.event.EventBus;

public class SpeakersSortingDialogFragment extends BlurDialogFragment {
    /**
     * Bundle key under which newInstance stores the page id and onCreate reads it back.
     */
    private static final String ARG_PARAM_APP_PAGE_ID = "ARG_PARAM_APP_PAGE_ID";

    public static final String TAG = SpeakersSortingDialogFragment.class.getSimpleName();

    private long mAppPageId;

    /**
     * Putting the id in the arguments rather than a field lets it survive the fragment being
     * recreated by the system.
     */
    public static SpeakersSortingDialogFragment newInstance(long appPageId) {
        SpeakersSortingDialogFragment fragment = new SpeakersSortingDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM_APP_PAGE_ID, appPageId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments mAppPageId keeps its default of 0, and that is the id the posted
        // events carry.
        if (bundle != null) {
            mAppPageId = bundle.getLong(ARG_PARAM_APP_PAGE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.dialog_fragment_speakers_sorting, container, false);
        setCloseButtonClickListener(rootLayout, TAG);

        LetterSpacingTextView titleTextView = rootLayout.findViewById(R.id.title);
        titleTextView.setSpacing(10);
        titleTextView.setText(TelratixApplication.getResString(R.string.sort_by));

        // The three buttons differ only in the sort key they post; each posts first and then
        // dismisses the dialog.
        rootLayout.findViewById(R.id.name_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                invokeSortList(SpeakersFragment.SPEAKERS_SORT_KEY.NAME);
                dismiss();
            }
        });

        rootLayout.findViewById(R.id.company_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                invokeSortList(SpeakersFragment.SPEAKERS_SORT_KEY.COMPANY);
                dismiss();
            }
        });

        rootLayout.findViewById(R.id.title_button).setOnClickListener(new DebouncedOnClickListener(300) {
            @Override
            public void onDebouncedClick(View v) {
                invokeSortList(SpeakersFragment.SPEAKERS_SORT_KEY.TITLE);
                dismiss();
            }
        });

        return rootLayout;
    }

    private void invokeSortList(SpeakersFragment.SPEAKERS_SORT_KEY key) {
        // The event carries mAppPageId alongside the key, so the receiver gets both the page and
        // the sort order in one object.
        EventBus.getDefault().post(new SortSpeakersListEvent(mAppPageId, key));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only on first display.
        FlurryAgent.logEvent("SpeakerSortingPage", new FlurryParamBuilder()
                .put("appPageId", mAppPageId).create());
    }

}
