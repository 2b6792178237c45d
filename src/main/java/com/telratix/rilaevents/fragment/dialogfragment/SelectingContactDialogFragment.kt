/*
 * A BlurDialogFragment with no behavior of its own. It declares only OnContactSelectListener, a
 * callback that takes one UserRelationship.
 */
package com.telratix.rilaevents.fragment.dialogfragment

import com.telratix.rilaevents.base.BlurDialogFragment
import com.telratix.rilaevents.model.UserRelationship

class SelectingContactDialogFragment : BlurDialogFragment() {
    interface OnContactSelectListener {
        fun onContactSelect(userRelationship: UserRelationship)
    }
}
