package com.telratix.rilaevents.base;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telratix.rilaevents.R;

/**
 * Dialog over a page. The blur of the page behind it is left to the renderer and not drawn here.
 */
public class BlurDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog);
    }

    protected void setCloseButtonClickListener(View rootLayout, final String tag) {
        rootLayout.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected void toast(Throwable e) {
        Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
    }

    protected void toast(int stringId) {
        Toast.makeText(getActivity(), stringId, Toast.LENGTH_SHORT).show();
    }

    /** Whether the hosting activity shows the loading view of its page. */
    protected boolean isLoadingViewShowing() {
        View loadingView = getActivity().findViewById(R.id.loading_view);
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }
}
